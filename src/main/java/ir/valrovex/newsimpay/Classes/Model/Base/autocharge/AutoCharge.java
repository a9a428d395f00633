/*
 * Sends one mobile charge purchase to the web service and keeps the sale key it returns. A caller
 * builds an instance with a context, amount, charge type and number, then calls call(RequestID).
 * call checks the token and fills Input's token, session and names through setInterface. It then
 * builds the request from Input and enqueues it. The callbacks record a status on reasonModel,
 * replace Output on code G00000 and close the timing that startTrackEvents opened. tryFlag is
 * shared across the retries that socket timeouts start, and it is reset after any response and
 * after the retries run out.
 */
package ir.valrovex.newsimpay.Classes.Model.Base.autocharge;

import android.content.Context;
import android.util.Log;

import ir.valrovex.newsimpay.Classes.Helper;
import ir.valrovex.newsimpay.Classes.Model.AnalyticsApplication;
import ir.valrovex.newsimpay.Classes.Model.CheckWebToken;
import ir.valrovex.newsimpay.Classes.Model.ReasonModel;
import ir.valrovex.newsimpay.Classes.Model.Request.autocharge.AutoChargeRequestModel;
import ir.valrovex.newsimpay.Classes.Model.Response.autocharge.AutoChargeResponseModel;
import ir.valrovex.newsimpay.Classes.Network.WebService;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AutoCharge extends ReasonModel{

    private String TAG = "@@@ LOG tag --->";
    /**
     * setInterface copies these two names into every request's identity, and endTrackEvents uses
     * them to label the analytics report.
     */
    private String webActionName = "Charge";
    private String webServiceName = "autocharge";
    /**
     * Counts socket-timeout retries in a row: values 0, 1 and 2 start another attempt, and at 3
     * the next timeout stops retrying.
     */
    private int tryFlag = 0;
    /**
     * Each AutoCharge instance has its own input. The constructor or setInput replaces it, and a
     * request built later sends whatever was set last on this instance.
     */
    private AutoChargeInput Input;
    private AutoChargeOutput Output;
    private CheckWebToken checkWebToken;
    /**
     * A ReasonModel instance separate from this object, which itself extends ReasonModel; every
     * outcome of call is recorded on it with set_Reason and the caller's RequestID.
     */
    private ReasonModel reasonModel;
    private Context mContext;
    /**
     * These are boxed, so endTrackEvents throws NullPointerException when it unboxes startTime if
     * startTrackEvents never ran.
     */
    private Long startTime;
    private Long endTime;

    /**
     * Leaves mContext null, and call() passes mContext as it stands to CheckWebToken and
     * Helper.loginPageInflater.
     */
    public AutoCharge(){
        Input = new AutoChargeInput();
        Output = new AutoChargeOutput();
        reasonModel = new ReasonModel();
    }

    /**
     * Output stays null here until a response with code G00000 arrives, so getOutput() returns
     * null before that.
     */
    public AutoCharge(Context context, Long amount, Long chargeTypeID, String mobileNumber){
        mContext = context;
        Input = new AutoChargeInput();
        Input.setAmount(amount);
        Input.setChargeTypeID(chargeTypeID);
        Input.setMobileNumber(mobileNumber);
        reasonModel = new ReasonModel();
    }

    /**
     * This reads only this instance's Input, so setInterface must already have filled the token,
     * session and names.
     */
    private AutoChargeRequestModel generateChargeRequestModel(){

        AutoChargeRequestModel sendingRequestModel;
        AutoChargeRequestModel.Identity identity;
        AutoChargeRequestModel.Parameters parameters;

        identity = new AutoChargeRequestModel.Identity();
        identity.setActionName(Input.getActionName());
        identity.setJsonWebToken(Input.getJsonWebToken());
        identity.setServiceName(Input.getServiceName());

        parameters = new AutoChargeRequestModel.Parameters();
        parameters.setAmount(Input.getAmount());
        parameters.setChargeTypeID(Input.getChargeTypeID());
        parameters.setMobileNumber(Input.getMobileNumber());
        parameters.setSessionID(Input.getSessionID());

        sendingRequestModel = new AutoChargeRequestModel();
        sendingRequestModel.setIdentity(identity);
        sendingRequestModel.setParameters(parameters);

        return sendingRequestModel;
    }

    /**
     * Runs on every call, retries included, so each attempt carries the token and session that
     * CheckWebToken holds at that moment.
     */
    private void setInterface(){
        Input.setJsonWebToken(CheckWebToken.webToken);
        Input.setSessionID(Long.valueOf(CheckWebToken.sessionID));
        Input.setActionName(webActionName);
        Input.setServiceName(webServiceName);

    }//End setInterface

    public AutoChargeInput getInput() {
        return Input;
    }

    /**
     * AutoChargeInput is an inner (non-static) class, so a replacement must be made from an
     * instance, for example charge.new AutoChargeInput(). The next call overwrites its token,
     * session and names.
     */
    public void setInput(AutoChargeInput input) {
        Input = input;
    }

    public AutoChargeOutput getOutput() {
        return Output;
    }

    public void setOutput(AutoChargeOutput output) {
        Output = output;
    }

    /**
     * When Expire() returns false, nothing is sent and the login page is opened instead; no reason
     * is recorded and no timing is started on that path.
     */
    public void call (final int RequestID){

        checkWebToken = new CheckWebToken(mContext, "non-optional");

        if (checkWebToken.Expire()) {

            setInterface();
            show();
            startTrackEvents();

            Call<AutoChargeResponseModel> call = WebService.autoChargeResponseModelCall(generateChargeRequestModel());

            // enqueue returns at once and both callbacks run later, so Output and the recorded
            // reason are not yet updated when call returns.
            call.enqueue(new Callback<AutoChargeResponseModel>() {

                @Override
                public void onResponse(Call<AutoChargeResponseModel> call, Response<AutoChargeResponseModel> response) {
                    try {

                        if (response.isSuccessful()) {

                            // Only code G00000 replaces Output; any other code is still recorded
                            // below but leaves the previous Output in place.
                            if(response.body().getStatus().getCode().contentEquals("G00000")) {
                                Output = new AutoChargeOutput(response.body().getParameters().getSaleKey());
                            }

                            reasonModel.set_Reason(webServiceName, response.body().getStatus().getCode(), response.body().getStatus().getDescription(), RequestID);

                        } else {
                            // A non-2xx HTTP response is recorded as G00003 with an empty
                            // description.
                            reasonModel.set_Reason(webServiceName, "G00003", "", RequestID);
                        }
                    } catch (Exception e) {
                        // Any exception while reading the body, such as a null body, status or
                        // parameters, is recorded as G00004; finally still hides and reports
                        // timing.
                        reasonModel.set_Reason(webServiceName, "G00004", "", RequestID);
                        Log.d(TAG, e.toString());
                    } finally {
                        hide();
                        endTrackEvents();
                        // Any response ends the retry sequence, so a later timeout starts counting
                        // from zero again.
                        tryFlag =0;
                    }
                }

                @Override
                public void onFailure(Call<AutoChargeResponseModel> call, Throwable t) {

                    // Failures are mapped by exception type: unknown host to G00005,
                    // TimeoutException to G00006, and anything else that is not a socket timeout
                    // to G00007. These paths leave tryFlag unchanged.
                    if(t instanceof UnknownHostException) {
                        reasonModel.set_Reason(webServiceName, "G00005", "", RequestID);
                    } else if (t instanceof TimeoutException) {
                        reasonModel.set_Reason(webServiceName, "G00006", "", RequestID);
                    } else if (t instanceof SocketTimeoutException) {
                        // Retry the request up to three times on socket timeout
                        if (tryFlag < 3) {
                            hide();
                            endTrackEvents();
                            Log.d(TAG, t.toString());
                            // Trace: timeouts seen at tryFlag 0, 1 and 2 each retry, and a fourth
                            // consecutive timeout sees 3, records G00006 and resets, so at most
                            // four attempts are made.
                            call(RequestID);
                            tryFlag++;
                            return;
                        } else {
                            reasonModel.set_Reason(webServiceName, "G00006", "", RequestID);
                            tryFlag = 0;
                        }
                    } else {
                        reasonModel.set_Reason(webServiceName, "G00007", "", RequestID);
                    }
                    // A failure that starts a retry returns above; the retry calls show() and
                    // startTrackEvents() again.
                    hide();
                    endTrackEvents();
                    Log.d(TAG, t.toString());
                }
            });
        }else {
            Log.d(TAG, "WebToken Expire");
            Helper.loginPageInflater(mContext);
        }
    }

    public void startTrackEvents(){
        startTime = System.currentTimeMillis();
    }

    /**
     * Reports the static ReasonModel.reasonErrorCode followed by "$$ ", plus the elapsed
     * milliseconds: a start of 1000 and an end of 1850 report 850.
     */
    public void endTrackEvents(){
        endTime = System.currentTimeMillis();
        AnalyticsApplication.reportAnalyticsAction(webServiceName, webActionName, ReasonModel.reasonErrorCode + "$$ " , endTime - startTime);
    }

    /**
     * Holds what generateChargeRequestModel copies into the request. The three identity strings
     * and the session come from setInterface, and the amount, charge type and number come from the
     * caller.
     */
    public class AutoChargeInput{

        private String actionName;
        private String jsonWebToken;
        private String serviceName;
        private Long amount;
        private Long chargeTypeID;
        private String mobileNumber;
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

        public Long getAmount() {
            return amount;
        }

        public void setAmount(Long amount) {
            this.amount = amount;
        }

        public Long getChargeTypeID() {
            return chargeTypeID;
        }

        public void setChargeTypeID(Long chargeTypeID) {
            this.chargeTypeID = chargeTypeID;
        }

        public String getMobileNumber() {
            return mobileNumber;
        }

        public void setMobileNumber(String mobileNumber) {
            this.mobileNumber = mobileNumber;
        }

        public Long getSessionID() {
            return sessionID;
        }

        public void setSessionID(Long sessionID) {
            this.sessionID = sessionID;
        }
    }

    public class AutoChargeOutput{

        private String saleKey;

        public AutoChargeOutput(){}

        public AutoChargeOutput(String saleKey){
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
