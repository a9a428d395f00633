/*
 * Locks seats for one sale key through the trainticket web service and keeps the outcome. A caller
 * builds the object with a context and a sale key, then calls call(). call() checks the web token
 * and fills the shared Input with the token, session and fixed names. It then turns Input into a
 * request and enqueues it with Retrofit. The callback records a status code in reasonModel, keeps
 * the two way objects in Output only when the code is G00000, and closes the show/hide and timing
 * pair opened before the request.
 */
package ir.valrovex.newsimpay.Classes.Model.Base.trainticket;

import android.content.Context;
import android.util.Log;

import ir.valrovex.newsimpay.Classes.Helper;
import ir.valrovex.newsimpay.Classes.Model.AnalyticsApplication;
import ir.valrovex.newsimpay.Classes.Model.CheckWebToken;
import ir.valrovex.newsimpay.Classes.Model.ReasonModel;
import ir.valrovex.newsimpay.Classes.Model.Request.trainticket.LockSeatRequestModel;
import ir.valrovex.newsimpay.Classes.Model.Response.trainticket.LockSeatResponseModel;
import ir.valrovex.newsimpay.Classes.Network.WebService;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LockSeat extends ReasonModel {

    private String TAG = "@@@ LOG tag --->";
    private String webActionName = "LockSeat";
    private String webServiceName = "trainticket";
    /**
     * Static, so every LockSeat object shares one Input: each constructor replaces it, and the
     * static request builder and endTrackEvents read whichever instance was set last.
     */
    private static LockSeatInput Input;
    /**
     * Stays null after the context constructor and is replaced only on a G00000 reply, so any
     * other outcome leaves the previous value in place.
     */
    private LockSeatOutput Output;
    private Context mContext;
    private CheckWebToken checkWebToken;
    /**
     * Receives the code and description for every outcome of call(); it is a different ReasonModel
     * object from this instance.
     */
    private ReasonModel reasonModel;
    /**
     * Set by startTrackEvents and unboxed in endTrackEvents, so endTrackEvents must only run after
     * startTrackEvents.
     */
    private Long startTime;
    private Long endTime;


    public LockSeat() {
        Input = new LockSeatInput();
        Output = new LockSeatOutput();
        reasonModel = new ReasonModel();
    }


    /**
     * mContext is needed by the token check and by the login fallback in call(); this constructor
     * does not create Output.
     */
    public LockSeat(Context context,String SaleKey) {
        this.mContext = context;
        Input = new LockSeatInput();
        Input.setSaleKey(SaleKey);
        reasonModel = new ReasonModel();

    }


    /**
     * Reads only the static Input, so setInterface must run first or the identity fields and
     * session ID go out unset.
     */
    private static LockSeatRequestModel generateLockSeatRequestModel() {
        LockSeatRequestModel.Identity identity = new LockSeatRequestModel.Identity();
        identity.setActionName(Input.getActionName());
        identity.setJsonWebToken(Input.getJsonWebToken());
        identity.setServiceName(Input.getServiceName());
        LockSeatRequestModel.Parameters parameters = new LockSeatRequestModel.Parameters();
        parameters.setSaleKey(Input.getSaleKey());
        parameters.setSessionID(Input.getSessionID());
        LockSeatRequestModel send = new LockSeatRequestModel();
        send.setIdentity(identity);
        send.setParameters(parameters);
        return send;
    }


    //region getter setter
    public LockSeatInput getInput() {
        return Input;
    }

    /**
     * LockSeatInput is an inner class, so a replacement is made through an outer object, as
     * lockSeat.new LockSeatInput(); all instances then see it.
     */
    public void setInput(LockSeatInput input) {
        Input = input;
    }

    public LockSeatOutput getOutput() {
        return Output;
    }

    public void setOutput(LockSeatOutput output) {
        Output = output;
    }
    //endregion


    public void call() {


        /*******SetWebToken*******/
        checkWebToken = new CheckWebToken(mContext, "non-optional");

        // Only a true result sends the request; otherwise the code logs, opens the login page, and
        // starts neither show nor timing.
        if (checkWebToken.Expire()) {



            /*******SetInterface*******/
            setInterface();

            show();
            startTrackEvents();
            Call<LockSeatResponseModel> call = WebService.lockSeatResponseModelCall(generateLockSeatRequestModel());
            call.enqueue(new Callback<LockSeatResponseModel>() {
                @Override
                public void onResponse(Call<LockSeatResponseModel> call, Response<LockSeatResponseModel> response) {

                    try {
                        if (response.isSuccessful()) {

                            // A null body or status code throws here and is caught as G00004; any
                            // other code skips Output but still reaches set_Reason below.
                            if (response.body().getStatus().getCode().contentEquals("G00000")) {

                                Output = new LockSeatOutput(response.body().getParameters().getWayGO(),
                                        response.body().getParameters().getWayReturn());

                            }


                            // Runs for every parsed reply, so the server's own code and
                            // description are kept even when the lock is refused.
                            reasonModel.set_Reason(webActionName,response.body().getStatus().getCode(),response.body().getStatus().getDescription());
                        } else {

                            // Non-2xx replies are not parsed and get the fixed code G00003.
                            reasonModel.set_Reason(webActionName,"G00003","");
                        }
                    } catch (Exception ex) {

                        reasonModel.set_Reason(webActionName,"G00004","");
                        Log.d(TAG,ex.toString());

                    } finally {
                        // In finally, so hide and the timing report also run when parsing throws.
                        hide();
                        endTrackEvents();
                    }
                }

                @Override
                public void onFailure(Call<LockSeatResponseModel> call, Throwable t) {


                    // Transport failures map to codes: unknown host gives G00005, TimeoutException
                    // or a socket timeout gives G00006, anything else gives G00007.
                    if (t instanceof UnknownHostException) {
                        reasonModel.set_Reason(webActionName, "G00005", "");
                    } else if (t instanceof TimeoutException || t instanceof SocketTimeoutException) {
                        reasonModel.set_Reason(webActionName, "G00006", "");
                    } else {
                        reasonModel.set_Reason(webActionName, "G00007", "");
                    }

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
     * With reasonErrorCode G00000 and sale key K1, the label is "G00000$$ K1". Starting at 1000
     * and ending at 1450 reports 450 ms.
     */
    public void endTrackEvents() {
        endTime = System.currentTimeMillis();
        AnalyticsApplication.reportAnalyticsAction(webServiceName, webActionName, reasonErrorCode + "$$ " + Input.getSaleKey(), (endTime - startTime));
    }

    /**
     * Reads the token and session from CheckWebToken's static fields on each call, so every
     * request carries the current values.
     */
    private void setInterface() {

        //** Basic
        Input.setJsonWebToken(CheckWebToken.webToken);
        Input.setSessionID(Long.valueOf(CheckWebToken.sessionID));
        Input.setActionName(webActionName);
        Input.setServiceName(webServiceName);
    }


    public class LockSeatInput {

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

    public class LockSeatOutput {

        private LockSeatResponseModel.LockSeatWayGO wayGO;
        private LockSeatResponseModel.LockSeatWayReturn wayReturn;

        public LockSeatOutput() {
        }

        public LockSeatOutput(LockSeatResponseModel.LockSeatWayGO wayGO, LockSeatResponseModel.LockSeatWayReturn wayReturn) {
            this.wayGO = wayGO;
            this.wayReturn = wayReturn;
        }

        public LockSeatResponseModel.LockSeatWayGO getWayGO() {
            return wayGO;
        }

        public void setWayGO(LockSeatResponseModel.LockSeatWayGO wayGO) {
            this.wayGO = wayGO;
        }

        public LockSeatResponseModel.LockSeatWayReturn getWayReturn() {
            return wayReturn;
        }

        public void setWayReturn(LockSeatResponseModel.LockSeatWayReturn wayReturn) {
            this.wayReturn = wayReturn;
        }
    }

}
