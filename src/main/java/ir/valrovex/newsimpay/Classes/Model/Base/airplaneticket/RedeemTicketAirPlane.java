/*
 * Sends a redeem-ticket request for one sale key to the airplaneticket web service and records
 * only the result status, keeping no response data. call() checks the web token, fills Input
 * through setInterface(), builds the identity/parameters request from Input and enqueues it. The
 * callbacks store a result code through the reasonModel instance, then call hide() and report the
 * elapsed time to analytics. Socket timeouts re-enter call() up to three times before G00006 is
 * recorded.
 */
package ir.valrovex.newsimpay.Classes.Model.Base.airplaneticket;

import android.content.Context;
import android.util.Log;

import ir.valrovex.newsimpay.Classes.Helper;
import ir.valrovex.newsimpay.Classes.Model.AnalyticsApplication;
import ir.valrovex.newsimpay.Classes.Model.CheckWebToken;
import ir.valrovex.newsimpay.Classes.Model.ReasonModel;
import ir.valrovex.newsimpay.Classes.Model.Request.airplaneticket.RedeemTicketAirPlaneRequestModel;
import ir.valrovex.newsimpay.Classes.Model.Response.airplaneticket.RedeemTicketAirPlaneResponseModel;
import ir.valrovex.newsimpay.Classes.Network.WebService;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RedeemTicketAirPlane extends ReasonModel {

    private String TAG = "@@@ LOG tag --->";
    private String webActionName = "RedeemTicketAirPlane";
    private String webServiceName = "airplaneticket";

    /**
     * Retry counter shared by the re-entrant call() invocations; it returns to 0 after any
     * response or after the final timeout.
     */
    private int tryFlag = 0;

    private ReasonModel reasonModel;
    private CheckWebToken checkWebToken;

    private Context mContext;

    /**
     * Overwritten by every attempt, so the analytics duration covers only the last retry.
     */
    private Long startTime;
    private Long endTime;

    private RedeemTicketAirPlaneInput Input;

    public RedeemTicketAirPlane(){
        this.Input = new RedeemTicketAirPlaneInput();
        reasonModel = new ReasonModel();
    }

    /**
     * Only this constructor stores a Context, which call() needs for CheckWebToken and for opening
     * the login page.
     */
    public RedeemTicketAirPlane(Context context , String saleKey){
        mContext = context;
        this.Input = new RedeemTicketAirPlaneInput();
        this.Input.setSaleKey(saleKey);
        reasonModel = new ReasonModel();
    }

    public RedeemTicketAirPlaneInput getInput() {
        return Input;
    }

    public void setInput(RedeemTicketAirPlaneInput input) {
        Input = input;
    }

    /**
     * Uses only Input, so it depends on setInterface() having filled the identity fields on the
     * same attempt.
     */
    private RedeemTicketAirPlaneRequestModel generateRedeemTicketAirPlaneRequestModel() {
        RedeemTicketAirPlaneRequestModel.Identity identity = new RedeemTicketAirPlaneRequestModel.Identity();
        identity.setActionName(Input.getActionName());
        identity.setJsonWebToken(Input.getJsonWebToken());
        identity.setServiceName(Input.getServiceName());

        RedeemTicketAirPlaneRequestModel.Parameters parameters = new RedeemTicketAirPlaneRequestModel.Parameters();
        parameters.setSaleKey(Input.getSaleKey());
        parameters.setSessionID(Input.getSessionID());

        RedeemTicketAirPlaneRequestModel send = new RedeemTicketAirPlaneRequestModel();
        send.setIdentity(identity);
        send.setParameters(parameters);

        return send;
    }

    /**
     * Takes the current token and session from the CheckWebToken statics; the server action is
     * RedeemTicket, which differs from webActionName.
     */
    private void setInterface(){
        this.Input.setJsonWebToken(CheckWebToken.webToken);
        this.Input.setSessionID(Long.valueOf(CheckWebToken.sessionID));
        this.Input.setActionName("RedeemTicket");
        this.Input.setServiceName(webServiceName);
    }

    /**
     * Returns at once; the outcome is known only through the reason recorded in the callbacks.
     * Retries call this method again, repeating the token check, show() and startTrackEvents().
     */
    public void call() {
        checkWebToken = new CheckWebToken(mContext , "non-optional");

        // Proceeds only when Expire() returns true; otherwise it logs and opens the login page
        // without sending anything.
        if (checkWebToken.Expire()) {
            setInterface();
            show();
            startTrackEvents();

            Call<RedeemTicketAirPlaneResponseModel> call = WebService.redeemTicketAirPlaneResponse(
                    generateRedeemTicketAirPlaneRequestModel());

            call.enqueue(new Callback<RedeemTicketAirPlaneResponseModel>() {
                @Override
                public void onResponse(Call<RedeemTicketAirPlaneResponseModel> call,
                                       Response<RedeemTicketAirPlaneResponseModel> response) {
                    try {
                        // The server's status code and description are recorded as they are,
                        // whatever the code. A null body or status throws and is recorded as
                        // G00004.
                        if (response.isSuccessful()) {
                            reasonModel.set_Reason(webActionName,
                                    response.body().getStatus().getCode(),
                                    response.body().getStatus().getDescription());
                        } else {
                            // A non-2xx HTTP status gets the local code G00003.
                            reasonModel.set_Reason(webActionName, "G00003", "");
                        }
                    } catch (Exception e) {
                        reasonModel.set_Reason(webActionName, "G00004", "");
                        Log.d(TAG, e.toString());
                    } finally {
                        hide();
                        endTrackEvents();
                        tryFlag = 0 ;
                    }
                }

                @Override
                public void onFailure(Call<RedeemTicketAirPlaneResponseModel> call, Throwable t) {
                    // Unknown host gives G00005, either timeout type gives G00006, and any other
                    // failure gives G00007.
                    if (t instanceof UnknownHostException) {
                        reasonModel.set_Reason(webActionName , "G00005", "");
                    } else if (t instanceof TimeoutException) {
                        reasonModel.set_Reason(webActionName , "G00006", "");
                    } else if (t instanceof SocketTimeoutException) {
                        // The counter goes from 0 to 3 over three retries; the fourth consecutive
                        // socket timeout records G00006 instead of retrying.
                        if (tryFlag < 3) {
                            call();
                            tryFlag++;
                            return;
                        }else {
                            reasonModel.set_Reason(webActionName , "G00006", "");
                            tryFlag = 0;
                        }
                    } else {
                        reasonModel.set_Reason(webActionName , "G00007", "");
                    }
                    // Skipped when a retry is started, so the view stays shown and only the final
                    // attempt reports.
                    hide();
                    endTrackEvents();
                    Log.d(TAG, t.toString());
                }
            });
        }else {
            Log.d(TAG,"WebToken Expire");
            Helper.loginPageInflater(mContext);
        }
    }

    public class RedeemTicketAirPlaneInput {
        private String serviceName;
        private String actionName;
        private String jsonWebToken;
        private Long sessionID;
        private String saleKey;

        public String getActionName() {
            return actionName;
        }

        public void setActionName(String actionName) {
            this.actionName = actionName;
        }

        public String getJsonWebToken() {
            return jsonWebToken;
        }

        public void setJsonWebToken(String jsonWebToken) {
            this.jsonWebToken = jsonWebToken;
        }

        public String getServiceName() {
            return serviceName;
        }

        public void setServiceName(String serviceName) {
            this.serviceName = serviceName;
        }

        public Long getSessionID() {
            return sessionID;
        }

        public void setSessionID(Long sessionID) {
            this.sessionID = sessionID;
        }

        public String getSaleKey() {
            return saleKey;
        }

        public void setSaleKey(String saleKey) {
            this.saleKey = saleKey;
        }
    }

    //Track Action
    public void startTrackEvents() {
        startTime = System.currentTimeMillis();
    }

    /**
     * Runs after set_Reason on every callback path. It reports the value of
     * ReasonModel.reasonErrorCode followed by "$$ " and the sale key, together with the elapsed
     * milliseconds.
     */
    public void endTrackEvents() {
        endTime = System.currentTimeMillis();
        AnalyticsApplication.reportAnalyticsAction(webServiceName , webActionName,
                ReasonModel.reasonErrorCode + "$$ " + Input.getSaleKey(), endTime - startTime);
    }
}
