/*
 * Redeems a sale key through the auto-charge web service and keeps the amount, charge type name
 * and mobile number that it returns. A caller builds an instance with a context and a sale key,
 * then calls call(). call checks the token, fills Input's token, session and names with
 * setInterface, builds the request and enqueues it. The response callback records the status on
 * reasonModel keyed by webActionName, replaces Output only on code G00000 and reports the timing.
 * The failure callback maps the exception type to a code or retries on a socket timeout, and
 * tryFlag and the timing fields are shared across those retries.
 */
package ir.valrovex.newsimpay.Classes.Model.Base.autocharge;

import android.content.Context;
import android.util.Log;

import ir.valrovex.newsimpay.Classes.Helper;
import ir.valrovex.newsimpay.Classes.Model.AnalyticsApplication;
import ir.valrovex.newsimpay.Classes.Model.CheckWebToken;
import ir.valrovex.newsimpay.Classes.Model.ReasonModel;
import ir.valrovex.newsimpay.Classes.Model.Request.autocharge.RedeemChargeAutoChargeRequestModel;
import ir.valrovex.newsimpay.Classes.Model.Response.autocharge.RedeemChargeAutoChargeResponseModel;
import ir.valrovex.newsimpay.Classes.Network.WebService;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RedeemChargeAutoCharge extends ReasonModel{

    private String TAG = "@@@ LOG tag --->";
    /**
     * setInterface sends this value as the request's service name, and the action sent is
     * "RedeemCharge". webActionName is used only for reason records and analytics.
     */
    private String webServiceName = "autocharge";
    private String webActionName = "RedeemChargeAutoCharge";
    /**
     * Counts socket-timeout retries in a row: values 0, 1 and 2 start another attempt, and 3 ends
     * the sequence.
     */
    private int tryFlag = 0;
    /**
     * This field belongs to this RedeemChargeAutoCharge instance. Its constructor or setInput
     * replaces it, and later requests and analytics use whatever was set last.
     */
    private RedeemChargeAutoChargeInput Input;
    private RedeemChargeAutoChargeOutput Output;
    private CheckWebToken checkWebToken;
    /**
     * Outcomes are recorded on this separate instance through a three-argument set_Reason, which
     * carries no request ID.
     */
    private ReasonModel reasonModel;
    private Context mContext;
    /**
     * Each retry resets startTime without a report, so the single report after a retry covers only
     * the last attempt.
     */
    private Long startTime;
    private Long endTime;

    /**
     * Leaves mContext null, and call() passes mContext as it stands to CheckWebToken and
     * Helper.loginPageInflater.
     */
    public RedeemChargeAutoCharge(){
        Input = new RedeemChargeAutoChargeInput();
        Output = new RedeemChargeAutoChargeOutput();
        reasonModel = new ReasonModel();
    }

    /**
     * Output stays null until a G00000 response, so getOutput() returns null before that.
     */
    public RedeemChargeAutoCharge(Context context, String saleKey){
        mContext = context;
        Input = new RedeemChargeAutoChargeInput();
        Input.setSaleKey(saleKey);
        reasonModel = new ReasonModel();
    }

    /**
     * This reads only Input, so setInterface must already have filled the token,
     * session and names.
     */
    private RedeemChargeAutoChargeRequestModel generateChargeRequestModel(){

        RedeemChargeAutoChargeRequestModel sendingRequestModel;
        RedeemChargeAutoChargeRequestModel.Identity identity;
        RedeemChargeAutoChargeRequestModel.Parameters parameters;

        identity = new RedeemChargeAutoChargeRequestModel.Identity();
        identity.setActionName(Input.getActionName());
        identity.setJsonWebToken(Input.getJsonWebToken());
        identity.setServiceName(Input.getServiceName());

        parameters = new RedeemChargeAutoChargeRequestModel.Parameters();
        parameters.setSaleKey(Input.getSaleKey());
        parameters.setSessionID(Input.getSessionID());

        sendingRequestModel = new RedeemChargeAutoChargeRequestModel();
        sendingRequestModel.setIdentity(identity);
        sendingRequestModel.setParameters(parameters);

        return sendingRequestModel;
    }

    /**
     * Runs on every call, retries included, so each attempt sends the token and session that
     * CheckWebToken holds at that moment; it never touches the sale key.
     */
    private void setInterface(){
        Input.setJsonWebToken(CheckWebToken.webToken);
        Input.setSessionID(Long.valueOf(CheckWebToken.sessionID));
        Input.setActionName("RedeemCharge");
        Input.setServiceName(webServiceName);

    }//End setInterface

    public RedeemChargeAutoChargeInput getInput() {
        return Input;
    }

    /**
     * RedeemChargeAutoChargeInput is an inner (non-static) class, so a replacement must be made as
     * redeem.new RedeemChargeAutoChargeInput(). Its sale key must be set by the caller, because
     * setInterface fills only the token, session and names.
     */
    public void setInput(RedeemChargeAutoChargeInput input) {
        Input = input;
    }

    public RedeemChargeAutoChargeOutput getOutput() {
        return Output;
    }

    public void setOutput(RedeemChargeAutoChargeOutput output) {
        Output = output;
    }

    /**
     * When Expire() returns false, nothing is sent and the login page opens; no reason is recorded
     * and no timing is started on that path.
     */
    public void call (){

        checkWebToken = new CheckWebToken(mContext, "non-optional");

        if (checkWebToken.Expire()) {

            setInterface();
            show();
            startTrackEvents();

            Call<RedeemChargeAutoChargeResponseModel> call = WebService.redeemChargeAutoChargeResponseModelCall(generateChargeRequestModel());

            // enqueue returns at once, so Output and the recorded reason change only later in a
            // callback.
            call.enqueue(new Callback<RedeemChargeAutoChargeResponseModel>() {

                @Override
                public void onResponse(Call<RedeemChargeAutoChargeResponseModel> call, Response<RedeemChargeAutoChargeResponseModel> response) {
                    try {

                        if (response.isSuccessful()) {

                            // Only G00000 replaces Output, with the amount, charge type show name
                            // and mobile number taken from the response parameters; other codes
                            // leave the previous Output.
                            if(response.body().getStatus().getCode().contentEquals("G00000")) {
                                Output = new RedeemChargeAutoChargeOutput(response.body().getParameters().getAmount(),
                                        response.body().getParameters().getChargeTypeShowName(),
                                        response.body().getParameters().getMobileNumber());
                            }

                            // The reason is keyed by webActionName, not by the service name.
                            reasonModel.set_Reason(webActionName, response.body().getStatus().getCode(), response.body().getStatus().getDescription());

                        } else {
                            // A non-2xx HTTP response is recorded as G00003 with an empty
                            // description.
                            reasonModel.set_Reason(webActionName, "G00003", "");
                        }
                    } catch (Exception e) {
                        // Any exception while reading the body, such as a null body or null
                        // status, is recorded as G00004, and finally still hides and reports.
                        reasonModel.set_Reason(webActionName, "G00004", "");
                        Log.d(TAG, e.toString());
                    } finally {
                        hide();
                        endTrackEvents();
                        // Any response ends the retry sequence, so a later timeout starts counting
                        // from zero.
                        tryFlag =0;
                    }
                }

                @Override
                public void onFailure(Call<RedeemChargeAutoChargeResponseModel> call, Throwable t) {

                    // Unknown host maps to G00005, TimeoutException to G00006, and anything else
                    // that is not a socket timeout to G00007; these paths leave tryFlag unchanged.
                    if(t instanceof UnknownHostException) {
                        reasonModel.set_Reason(webActionName, "G00005", "");
                    } else if (t instanceof TimeoutException) {
                        reasonModel.set_Reason(webActionName, "G00006", "");
                    } else if (t instanceof SocketTimeoutException) {
                        // Retry the request up to three times on socket timeout
                        if (tryFlag < 3) {
                            // Trace: timeouts at tryFlag 0, 1 and 2 retry, and the fourth
                            // consecutive timeout sees 3, records G00006 and resets it, so at most
                            // four attempts are made.
                            call();
                            tryFlag++;
                            return;
                        } else {
                            reasonModel.set_Reason(webActionName, "G00006", "");
                            tryFlag = 0;
                        }
                    } else {
                        reasonModel.set_Reason(webActionName, "G00007", "");
                    }
                    // This runs only when no retry was started, so the display stays up while a
                    // retry is in flight.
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
     * The sale key comes from this instance's Input. startTime must be non-null, or unboxing
     * throws NullPointerException.
     */
    public void endTrackEvents(){
        // The report passes the action name first and the service name second. With
        // reasonErrorCode "G00000" and sale key "abc", the label is "G00000$$ abc", and a start of
        // 1000 with an end of 1850 reports 850.
        endTime = System.currentTimeMillis();
        AnalyticsApplication.reportAnalyticsAction(webActionName, webServiceName, ReasonModel.reasonErrorCode + "$$ " + Input.getSaleKey() , endTime - startTime);
    }

    /**
     * Only saleKey comes from the caller; setInterface fills the other four fields before
     * generateChargeRequestModel reads them.
     */
    public  class RedeemChargeAutoChargeInput{

        private String actionName;
        private String jsonWebToken;
        private String serviceName;
        private String saleKey;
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
            return saleKey;
        }

        public void setSaleKey(String saleKey) {
            this.saleKey = saleKey;
        }

        public Long getSessionID() {
            return sessionID;
        }

        public void setSessionID(Long sessionID) {
            this.sessionID = sessionID;
        }
    }

    /**
     * Filled only from a G00000 response, and the no-argument constructor leaves all three fields
     * null.
     */
    public class RedeemChargeAutoChargeOutput{

        private Long amount;
        private String chargeTypeShowName;
        private String mobileNumber;

        public RedeemChargeAutoChargeOutput(){}

        public RedeemChargeAutoChargeOutput(Long amount, String chargeTypeShowName, String mobileNumber){
            this.amount = amount;
            this.chargeTypeShowName = chargeTypeShowName;
            this.mobileNumber = mobileNumber;
        }

        public Long getAmount() {
            return amount;
        }

        public void setAmount(Long amount) {
            this.amount = amount;
        }

        public String getChargeTypeShowName() {
            return chargeTypeShowName;
        }

        public void setChargeTypeShowName(String chargeTypeShowName) {
            this.chargeTypeShowName = chargeTypeShowName;
        }

        public String getMobileNumber() {
            return mobileNumber;
        }

        public void setMobileNumber(String mobileNumber) {
            this.mobileNumber = mobileNumber;
        }
    }
}
