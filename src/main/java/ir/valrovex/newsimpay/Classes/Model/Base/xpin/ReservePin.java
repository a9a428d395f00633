/*
 * Reserves a pin for a sub-product ID through the xpin web service and keeps the sale key it
 * returns in Output. call() checks the token in "non-optional" mode, fills Input from
 * CheckWebToken's static token and session, builds the request body and enqueues it. The callbacks
 * record a reason code through reasonModel, then close with the inherited hide() and with
 * endTrackEvents(). Socket timeouts are retried up to three times and counted in tryFlag, which
 * any response resets.
 */
package ir.valrovex.newsimpay.Classes.Model.Base.xpin;

import android.content.Context;
import android.util.Log;

import ir.valrovex.newsimpay.Classes.Helper;
import ir.valrovex.newsimpay.Classes.Model.AnalyticsApplication;
import ir.valrovex.newsimpay.Classes.Model.CheckWebToken;
import ir.valrovex.newsimpay.Classes.Model.ReasonModel;
import ir.valrovex.newsimpay.Classes.Model.Request.xpin.ReservePinRequestModel;
import ir.valrovex.newsimpay.Classes.Model.Response.xpin.ReservePinResponseModel;
import ir.valrovex.newsimpay.Classes.Network.WebService;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReservePin extends ReasonModel {
    private CheckWebToken checkWebToken;
    private String TAG = "@@@ LOG tag --->";
    private Context mContext;
    private ReservePinInput Input;
    private ReservePinOutput Output;
    private ReasonModel reasonModel;
    private Long startTime;
    private Long endTime;
    private String webActionName = "ReservePin";
    private String webServiceName = "xpin";
    /**
     * Counts socket-timeout retries. It is reset to 0 in onResponse's finally block or when the
     * retries run out.
     */
    private int tryFlag = 0;

    /**
     * Leaves mContext null. Output starts as an empty holder with a null sale key.
     */
    public ReservePin() {
        Input = new ReservePinInput();
        Output = new ReservePinOutput();
        reasonModel = new ReasonModel();
    }

    /**
     * Output is not created here, so getOutput() returns null until a G00000 response. Only
     * subProductID is set now.
     */
    public ReservePin(Context mContext, Long SubProductID) {
        this.mContext = mContext;
        Input = new ReservePinInput();
        Input.setSubProductID(SubProductID);
        reasonModel = new ReasonModel();
    }

    public ReservePinInput getInput() {
        return Input;
    }

    public void setInput(ReservePinInput input) {
        Input = input;
    }

    /**
     * Builds the request from Input: Identity gets action, token and service, and Parameters gets
     * the sub-product and session IDs. It relies on setInterface() having run first.
     */
    private ReservePinRequestModel generateReservePinRequestModel() {
        ReservePinRequestModel.Identity identity = new ReservePinRequestModel.Identity();
        identity.setActionName(Input.getActionName());
        identity.setJsonWebToken(Input.getJsonWebToken());
        identity.setServiceName(Input.getServiceName());
        ReservePinRequestModel.Parameters parameters = new ReservePinRequestModel.Parameters();
        parameters.setSubProductID(Input.getSubProductID());
        parameters.setSessionID(Input.getSessionID());
        ReservePinRequestModel send = new ReservePinRequestModel();
        send.setIdentity(identity);
        send.setParameters(parameters);
        return send;
    }

    /**
     * Overwrites token, session, action and service on every call; subProductID is kept.
     */
    private void setInterface() {
        Input.setJsonWebToken(CheckWebToken.webToken);
        Input.setSessionID(Long.valueOf(CheckWebToken.sessionID));
        Input.setActionName(webActionName);
        Input.setServiceName(webServiceName);
    }

    public ReservePinOutput getOutput() {
        return Output;
    }

    public void setOutput(ReservePinOutput output) {
        Output = output;
    }

    public void call() {
        checkWebToken = new CheckWebToken(mContext, "non-optional");
        // A true result lets the request go ahead. Otherwise the code logs and opens the login
        // page, and nothing is sent.
        if (checkWebToken.Expire()) {
            setInterface();
            // Runs again on each retry, which resets startTime, so the reported duration covers
            // only the final attempt.
            show();
            startTrackEvents();
            Call<ReservePinResponseModel> call = WebService
                    .reservePinResponse(generateReservePinRequestModel());
            call.enqueue(new Callback<ReservePinResponseModel>() {
                @Override
                public void onResponse(Call<ReservePinResponseModel> call,
                                       Response<ReservePinResponseModel> response) {
                    try {
                        if (response.isSuccessful()) {
                            // Only G00000 replaces Output, here with the response's sale key.
                            // Other codes leave Output unchanged but are still recorded.
                            if (response.body().getStatus().getCode().contentEquals("G00000")) {
                                Output = new ReservePinOutput(response.body().getParameters().getSaleKey());
                            }
                            reasonModel.set_Reason(webActionName, response.body().getStatus().getCode(),
                                    response.body().getStatus().getDescription());
                        } else {
                            // A non-2xx HTTP status is recorded as G00003.
                            reasonModel.set_Reason(webActionName, "G00003", "");
                        }
                    } catch (Exception e) {
                        // Exceptions while reading the body, such as a null body or null status,
                        // are recorded as G00004.
                        reasonModel.set_Reason(webActionName, "G00004", "");
                        Log.d(TAG, e.toString());
                    } finally {
                        // Runs for every response, so tracking always ends and the retry count
                        // starts from 0 for the next call.
                        hide();
                        endTrackEvents();
                        tryFlag = 0;
                    }
                }

                @Override
                public void onFailure(Call<ReservePinResponseModel> call, Throwable t) {
                    // Failures map to codes: unknown host gives G00005; TimeoutException or
                    // used-up socket-timeout retries give G00006; anything else gives G00007.
                    if (t instanceof UnknownHostException) {
                        reasonModel.set_Reason(webActionName, "G00005", "");
                    } else if (t instanceof TimeoutException) {
                        reasonModel.set_Reason(webActionName, "G00006", "");
                    } else if (t instanceof SocketTimeoutException) {
                        // tryFlag values 0, 1 and 2 allow a retry, so at most four attempts are
                        // sent.
                        if (tryFlag < 3) {
                            // Calls hide() before the retry, pairing it with the show() that the
                            // retried call() makes.
                            hide();
                            call();
                            tryFlag++;
                            // Skips hide() and endTrackEvents() below; the retried request's
                            // callback runs them.
                            return;
                        } else {
                            tryFlag = 0;
                            reasonModel.set_Reason(webActionName, "G00006", "");
                        }
                    } else {
                        reasonModel.set_Reason(webActionName, "G00007", "");
                    }
                    // Skipped when a retry was just started.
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
        this.startTime = System.currentTimeMillis();
    }

    public void endTrackEvents() {
        this.endTime = System.currentTimeMillis();
        // The label is the reason code followed by "$$ ", for example "G00000$$ ". The duration is
        // the milliseconds since startTrackEvents, which must have run first.
        AnalyticsApplication.reportAnalyticsAction(webServiceName,
                webActionName, reasonModel.reasonErrorCode + "$$ ",
                this.endTime - this.startTime);
    }

    /**
     * A non-static inner class holding what call() sends. subProductID comes from the constructor,
     * and setInterface() fills the rest.
     */
    public class ReservePinInput {
        private String jsonWebToken;
        private String actionName;
        private String serviceName;
        private Long subProductID;
        private Long sessionID;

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

        public Long getSubProductID() {
            return subProductID;
        }

        public void setSubProductID(Long subProductID) {
            this.subProductID = subProductID;
        }
    }

    /**
     * A non-static inner class whose sale key stays null until a G00000 response fills it.
     */
    public class ReservePinOutput {

        private String saleKey;

        public ReservePinOutput() {
        }

        public ReservePinOutput(String saleKey) {
            this.saleKey = saleKey;
        }

        public String getSaleKey() {
            return saleKey;
        }

        public void setSaleKey(String saleKey) {
            this.saleKey = saleKey;
        }
    }
}
