/*
 * Redeems a pin by sale key through the xpin web service and stores the description and pin code
 * it returns in Output. call() checks the token with CheckWebToken in "non-optional" mode and
 * fills Input from CheckWebToken's static token and session. It then builds the request body and
 * enqueues it. Each outcome is recorded through reasonModel without a request ID, and the
 * inherited hide() and endTrackEvents() close the request. Here endTrackEvents also adds the sale
 * key to the analytics label. Socket timeouts lead to up to three retries, counted in tryFlag.
 */
package ir.valrovex.newsimpay.Classes.Model.Base.xpin;

import android.content.Context;
import android.util.Log;

import ir.valrovex.newsimpay.Classes.Helper;
import ir.valrovex.newsimpay.Classes.Model.AnalyticsApplication;
import ir.valrovex.newsimpay.Classes.Model.CheckWebToken;
import ir.valrovex.newsimpay.Classes.Model.ReasonModel;
import ir.valrovex.newsimpay.Classes.Model.Request.xpin.RedeemPinRequestModel;
import ir.valrovex.newsimpay.Classes.Model.Response.xpin.RedeemPinResponseModel;
import ir.valrovex.newsimpay.Classes.Network.WebService;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RedeemPin extends ReasonModel {
    private CheckWebToken checkWebToken;
    private String TAG = "@@@ LOG tag --->";
    private Context mContext;
    private RedeemPinInput Input;
    private RedeemPinOutput Output;
    private ReasonModel reasonModel;
    private Long startTime;
    private Long endTime;
    private String webActionName = "RedeemPin";
    private String webServiceName = "xpin";
    /**
     * Counts socket-timeout retries. It is reset to 0 only when retries run out or the token check
     * fails; a response leaves it as it is. For example, if a timeout is followed by a success,
     * tryFlag stays 1, so a later timeout on this instance gets two retries.
     */
    private int tryFlag = 0;

    /**
     * Leaves mContext null. Output starts as an empty holder with null description and pin code.
     */
    public RedeemPin() {
        Input = new RedeemPinInput();
        Output = new RedeemPinOutput();
        reasonModel = new ReasonModel();
    }

    /**
     * Output is not created here, so getOutput() returns null until a G00000 response. Only the
     * sale key is set now; setInterface() supplies the other Input fields at call time.
     */
    public RedeemPin(Context mContext, String SaleKey) {

        this.mContext = mContext;
        Input = new RedeemPinInput();
        Input.setSaleKey(SaleKey);
        reasonModel = new ReasonModel();
    }

    public RedeemPinInput getInput() {
        return Input;
    }

    public void setInput(RedeemPinInput input) {
        Input = input;
    }

    /**
     * Builds the request from Input: Identity gets action, token and service, and Parameters gets
     * the sale key and session ID. It relies on setInterface() having run first.
     */
    private RedeemPinRequestModel generateRedeemPinRequestModel() {
        RedeemPinRequestModel.Identity identity = new RedeemPinRequestModel.Identity();
        identity.setActionName(Input.getActionName());
        identity.setJsonWebToken(Input.getJsonWebToken());
        identity.setServiceName(Input.getServiceName());
        RedeemPinRequestModel.Parameters parameters = new RedeemPinRequestModel.Parameters();
        parameters.setSaleKey(Input.getSaleKey());
        parameters.setSessionID(Input.getSessionID());
        RedeemPinRequestModel send = new RedeemPinRequestModel();
        send.setIdentity(identity);
        send.setParameters(parameters);
        return send;
    }

    /**
     * Replaces token, session, action and service on every call, so those values set through
     * setInput() do not survive; the sale key is kept.
     */
    private void setInterface() {
        Input.setJsonWebToken(CheckWebToken.webToken);
        Input.setSessionID(Long.valueOf(CheckWebToken.sessionID));
        Input.setActionName(webActionName);
        Input.setServiceName(webServiceName);
    }

    public RedeemPinOutput getOutput() {
        return Output;
    }

    public void setOutput(RedeemPinOutput output) {
        Output = output;
    }

    public void call() {
        // Uses mode "non-optional", where GetSubProductsList passes "optional". A true result from
        // Expire() lets the request go ahead.
        checkWebToken = new CheckWebToken(mContext, "non-optional");
        if (checkWebToken.Expire()) {
            setInterface();
            // Repeated on each retry, which resets startTime, so the reported duration covers only
            // the final attempt.
            show();
            startTrackEvents();
            Call<RedeemPinResponseModel> call = WebService
                    .redeemPinResponse(generateRedeemPinRequestModel());
            call.enqueue(new Callback<RedeemPinResponseModel>() {
                @Override
                public void onResponse(Call<RedeemPinResponseModel> call,
                                       Response<RedeemPinResponseModel> response) {
                    try {
                        if (response.isSuccessful()) {
                            // On G00000, Output is replaced with the description and pin code from
                            // the response parameters. Other codes leave Output alone but are
                            // still recorded.
                            if (response.body().getStatus().getCode().contentEquals("G00000")) {
                                Output = new RedeemPinOutput(
                                        response.body().getParameters().getDescription(),
                                        response.body().getParameters().getPinCode());
                            }
                            // Every set_Reason call in this class uses the three-argument form
                            // with no request ID.
                            reasonModel.set_Reason(webActionName, response.body().getStatus().getCode(),
                                    response.body().getStatus().getDescription());
                        } else {
                            // A non-2xx HTTP status is recorded as G00003, and Output is left
                            // unchanged.
                            reasonModel.set_Reason(webActionName, "G00003", "");
                        }
                    } catch (Exception e) {
                        // Exceptions while reading the body, such as a null body, null parameters
                        // or a null status code, are recorded as G00004.
                        reasonModel.set_Reason(webActionName, "G00004", "");
                        Log.d(TAG, e.toString());
                    } finally {
                        // This finally block does not touch tryFlag, so any retry count from this
                        // request carries over.
                        hide();
                        endTrackEvents();
                    }
                }

                @Override
                public void onFailure(Call<RedeemPinResponseModel> call, Throwable t) {
                    // Failures map to codes: unknown host gives G00005; TimeoutException or
                    // used-up socket-timeout retries give G00006; anything else gives G00007.
                    if (t instanceof UnknownHostException) {
                        reasonModel.set_Reason(webActionName, "G00005", "");
                    } else if (t instanceof TimeoutException) {
                        reasonModel.set_Reason(webActionName, "G00006", "");
                    } else if (t instanceof SocketTimeoutException) {
                        // tryFlag values 0, 1 and 2 allow a retry, so at most four attempts are
                        // sent before G00006 is recorded.
                        if (tryFlag < 3) {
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
            // No callback follows a blocked request, so the count is cleared here when the token
            // check fails, including during a retry.
            tryFlag = 0;
        }
    }

    /**
     * in method ra call konid ta kar haye lazem baray track kardan zaman shuro
     * doride service ra anjam dahad
     */
    public void startTrackEvents() {
        this.startTime = System.currentTimeMillis();
    }

    /**
     * in method ra call konid ta kar haye lazem baray track kardan zaman payan
     * service ra anjam shavad
     */
    public void endTrackEvents() {
        // The label is the reason code, then "$$ ", then the sale key. For example, code G00000
        // with sale key K gives "G00000$$ K". The duration is the milliseconds since
        // startTrackEvents, which must have run first.
        this.endTime = System.currentTimeMillis();
        AnalyticsApplication.reportAnalyticsAction(webServiceName,
                webActionName, reasonModel.reasonErrorCode + "$$ " + Input
                        .getSaleKey(),
                this.endTime - this.startTime);
    }

    /**
     * A non-static inner class holding what call() sends. SaleKey comes from the constructor or
     * from setInput(), and setInterface() fills the rest.
     */
    public class RedeemPinInput {
        private String jsonWebToken;
        private String actionName;
        private String serviceName;
        private String SaleKey;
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

        public String getSaleKey() {
            return SaleKey;
        }

        public void setSaleKey(String saleKey) {
            SaleKey = saleKey;
        }

        public Long getSessionID() {
            return sessionID;
        }

        public void setSessionID(Long sessionID) {
            this.sessionID = sessionID;
        }
    }

    /**
     * A non-static inner class. Both fields are null until a G00000 response fills them.
     */
    public class RedeemPinOutput {
        private String description;
        private String pinCode;

        public RedeemPinOutput() {
        }

        public RedeemPinOutput(String description, String pinCode) {
            this.description = description;
            this.pinCode = pinCode;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getPinCode() {
            return pinCode;
        }

        public void setPinCode(String pinCode) {
            this.pinCode = pinCode;
        }
    }
}
