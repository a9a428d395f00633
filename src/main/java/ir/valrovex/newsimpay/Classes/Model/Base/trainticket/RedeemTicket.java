/*
 * Redeems the tickets of one sale through the trainticket web service and only records the result
 * code; nothing from the reply body is kept. The object is built with a context and a sale key,
 * then call() runs. call() checks the token, fills the static Input, sends the request and handles
 * the reply or failure. The server's code goes to reasonModel. A SocketTimeoutException makes
 * call() run again, counted in tryFlag, until the retry limit sends it to the timeout code.
 */
package ir.valrovex.newsimpay.Classes.Model.Base.trainticket;

import android.content.Context;
import android.util.Log;

import ir.valrovex.newsimpay.Classes.Helper;
import ir.valrovex.newsimpay.Classes.Model.AnalyticsApplication;
import ir.valrovex.newsimpay.Classes.Model.CheckWebToken;
import ir.valrovex.newsimpay.Classes.Model.ReasonModel;
import ir.valrovex.newsimpay.Classes.Model.Request.trainticket.RedeemTicketRequestModel;
import ir.valrovex.newsimpay.Classes.Model.Response.trainticket.RedeemTicketResponseModel;
import ir.valrovex.newsimpay.Classes.Network.WebService;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RedeemTicket extends ReasonModel {

    private String TAG = "@@@ LOG tag --->";
    private String webActionName = "RedeemTicket";
    private String webServiceName = "trainticket";
    /**
     * Static and shared by all RedeemTicket objects, so creating another one replaces the sale key
     * that a retry of this one will send.
     */
    private static RedeemTicketInput Input;
    private Context mContext;
    private CheckWebToken checkWebToken;
    /**
     * Holds the result of the last attempt; on a retried timeout nothing is written until a later
     * attempt ends.
     */
    private ReasonModel reasonModel;
    private Long startTime;
    private Long endTime;
    /**
     * This counts SocketTimeoutException retries for this instance. It is reset to 0 after any
     * HTTP reply or when retries run out.
     */
    private int tryFlag = 0;

    public RedeemTicket() {
        Input = new RedeemTicketInput();
        reasonModel = new ReasonModel();
    }


    /**
     * The context is used by the token check and by the login fallback on every attempt, including
     * retries.
     */
    public RedeemTicket(Context context,String SaleKey) {
        this.mContext = context;
        Input = new RedeemTicketInput();
        Input.setSaleKey(SaleKey);
        reasonModel = new ReasonModel();

    }


    /**
     * Reads the static Input, so it depends on setInterface having run earlier in the same call().
     */
    private static RedeemTicketRequestModel generateRedeemTicketRequestModel() {
        RedeemTicketRequestModel.Identity identity = new RedeemTicketRequestModel.Identity();
        identity.setActionName(Input.getActionName());
        identity.setJsonWebToken(Input.getJsonWebToken());
        identity.setServiceName(Input.getServiceName());
        RedeemTicketRequestModel.Parameters parameters = new RedeemTicketRequestModel.Parameters();
        parameters.setSaleKey(Input.getSaleKey());
        parameters.setSessionID(Input.getSessionID());
        RedeemTicketRequestModel send = new RedeemTicketRequestModel();
        send.setIdentity(identity);
        send.setParameters(parameters);
        return send;
    }


    //region getter setter
    public RedeemTicketInput getInput() {
        return Input;
    }

    /**
     * A new RedeemTicketInput must come from an outer object, since it is an inner class, and it
     * replaces Input for all instances.
     */
    public void setInput(RedeemTicketInput input) {
        Input = input;
    }
    //endregion


    public void call() {


        /*******SetWebToken*******/
        checkWebToken = new CheckWebToken(mContext, "non-optional");

        // Checked again on each retry, because retries re-enter call(). If it fails then, the code
        // opens the login page and leaves tryFlag at its current count.
        if (checkWebToken.Expire()) {

            /*******SetInterface*******/
            setInterface();

            show();

            startTrackEvents();
            Call<RedeemTicketResponseModel> call = WebService.redeemTicketResponseModelCall(generateRedeemTicketRequestModel());
            call.enqueue(new Callback<RedeemTicketResponseModel>() {
                @Override
                public void onResponse(Call<RedeemTicketResponseModel> call, Response<RedeemTicketResponseModel> response) {

                    try {
                        if (response.isSuccessful()) {

                            // Only the status code and description are used; the reply's
                            // parameters are not read.
                            reasonModel.set_Reason(webActionName, response.body().getStatus().getCode(), response.body().getStatus().getDescription());
                        } else {

                            // Non-2xx replies get G00003 and are not retried.
                            reasonModel.set_Reason(webActionName,"G00003","");
                        }
                    } catch (Exception ex) {

                        // A missing body or status throws above and is reported as G00004.
                        reasonModel.set_Reason(webActionName,"G00004","");
                        Log.d(TAG,ex.toString());

                    } finally {
                        hide();
                        endTrackEvents();
                        // Reset for any HTTP reply, even an error status, so the next call()
                        // starts a fresh retry count.
                        tryFlag = 0;
                    }
                }

                @Override
                public void onFailure(Call<RedeemTicketResponseModel> call, Throwable t) {



                    if (t instanceof UnknownHostException) {
                        reasonModel.set_Reason(webActionName, "G00005", "");
                    } else if (t instanceof TimeoutException) {
                        // A concurrent TimeoutException is reported as G00006 at once, without the
                        // retries given to a socket timeout.
                        reasonModel.set_Reason(webActionName, "G00006", "");
                    }else if (t instanceof SocketTimeoutException) {
                        // retry up to three times before reporting a timeout
                        if (tryFlag < 3) {
                            // While tryFlag is 0, 1 or 2, a socket timeout closes this attempt and
                            // starts another, so there are at most four attempts. The fourth
                            // timeout finds tryFlag at 3 and takes the else.
                            hide();
                            endTrackEvents();
                            Log.d(TAG, t.toString());
                            tryFlag++;
                            // Re-runs the whole call(), so the token check, setInterface, show and
                            // a new start time all happen again before the next request.
                            RedeemTicket.this.call();
                            return;
                        } else {
                            // Reset before reporting, so a later call() gets its full set of
                            // retries.
                            tryFlag = 0;
                            reasonModel.set_Reason(webActionName, "G00006", "");
                        }
                    }
                    else {
                        reasonModel.set_Reason(webActionName, "G00007", "");
                    }

                    // A retried attempt reports its own duration before the retry starts; this
                    // reports the duration of an attempt that is not retried.
                    hide();
                    endTrackEvents();
                    Log.d(TAG, t.toString());
                }
            });
        } else {
            Log.d(TAG, "WebToken Expire");
            Helper.loginPageInflater(mContext);
        }
    }

    public void startTrackEvents() {
        startTime = System.currentTimeMillis();
    }

    /**
     * A retried attempt reports its own duration here as well, so one redeem can produce up to
     * four reports.
     */
    public void endTrackEvents() {
        endTime = System.currentTimeMillis();
        AnalyticsApplication.reportAnalyticsAction(webServiceName, webActionName, reasonErrorCode + "$$ " + Input.getSaleKey(), (endTime - startTime));
    }

    /**
     * Reads CheckWebToken's static token and session on each attempt, so each retry sends the
     * values current at that moment.
     */
    private void setInterface() {

        //** Basic
        Input.setJsonWebToken(CheckWebToken.webToken);
        Input.setSessionID(Long.valueOf(CheckWebToken.sessionID));
        Input.setActionName(webActionName);
        Input.setServiceName(webServiceName);
    }


    public class RedeemTicketInput {

        private String ActionName;
        private String JsonWebToken;
        private String ServiceName;
        private String SaleKey;
        private Long SessionID;


        //region getter&setter
        public String getActionName() {
            return ActionName;
        }

        public void setActionName(String actionName) {
            ActionName = actionName;
        }

        public String getJsonWebToken() {
            return JsonWebToken;
        }

        public void setJsonWebToken(String jsonWebToken) {
            JsonWebToken = jsonWebToken;
        }

        public String getServiceName() {
            return ServiceName;
        }

        public void setServiceName(String serviceName) {
            ServiceName = serviceName;
        }

        public String getSaleKey() {
            return SaleKey;
        }

        public void setSaleKey(String saleKey) {
            SaleKey = saleKey;
        }

        public Long getSessionID() {
            return SessionID;
        }

        public void setSessionID(Long sessionID) {
            SessionID = sessionID;
        }
        //endregion
    }



}
