/*
 * Runs a mobile bill inquiry for one number, keeping the result in Output and the outcome code in
 * reasonModel. The three-argument constructor fills Input. call() then checks the web token,
 * copies the shared token, session ID and fixed names into Input via setInterface, builds the
 * request from Input, and enqueues it. A G00000 status replaces Output with the amount, bill ID
 * and payment ID, while every other outcome only records a code. Socket timeouts re-run call()
 * while tryFlag counts attempts, and each finished request reports its duration and code through
 * endTrackEvents.
 */
package ir.valrovex.newsimpay.Classes.Model.Base.mcimobilebill;

import android.content.Context;
import android.util.Log;

import ir.valrovex.newsimpay.Classes.Helper;
import ir.valrovex.newsimpay.Classes.Model.AnalyticsApplication;
import ir.valrovex.newsimpay.Classes.Model.CheckWebToken;
import ir.valrovex.newsimpay.Classes.Model.ReasonModel;
import ir.valrovex.newsimpay.Classes.Model.Request.mcimobilebill.BillInquiryRequestModel;
import ir.valrovex.newsimpay.Classes.Model.Response.mcimobilebill.BillInquiryResponseModel;
import ir.valrovex.newsimpay.Classes.Network.WebService;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BillInquiry extends ReasonModel {

    private CheckWebToken checkWebToken;
    private String TAG="@@@ LOG tag --->";
    private String webActionName = "BillInquiry";
    private String webServiceName = "mcimobilebill";
    private BillInquiryInput Input;
    private BillInquiryOutput Output;
    private ReasonModel reasonModel;
    private Context mContext;
    /**
     * Counts socket-timeout retries; it is reset to 0 after any response and once the retry limit
     * is hit, so a later call() starts fresh.
     */
    private int tryFlag=0;
    private Long startTime;
    private Long endTime;

    /**
     * Only this constructor creates Output; mContext stays null and is passed to CheckWebToken as
     * it is.
     */
    public BillInquiry() {
        Input = new BillInquiryInput();
        Output = new BillInquiryOutput();
        reasonModel = new ReasonModel();
    }

    /**
     * Output is not created here, so getOutput() returns null until a G00000 response arrives.
     */
    public BillInquiry(Context context,Boolean _final,String mobileNumber) {
        this.mContext = context;
        Input = new BillInquiryInput();
        Input.set_final(_final);
        Input.setMobileNumber(mobileNumber);
        reasonModel = new ReasonModel();
    }

    /**
     * Reads Input only, so setInterface must run first or the identity and session fields go out
     * as whatever Input holds, null by default.
     */
    private BillInquiryRequestModel generateBillInquiryRequestModel() {
        BillInquiryRequestModel.Identity _Identity = new BillInquiryRequestModel.Identity();
        _Identity.setActionName(Input.getActionName());
        _Identity.setJsonWebToken(Input.getJsonWebToken());
        _Identity.setServiceName(Input.getServiceName());

        BillInquiryRequestModel.Parameters _Parameters = new BillInquiryRequestModel.Parameters();
        _Parameters.setFinal(Input.get_final());
        _Parameters.setMobileNumber(Input.getMobileNumber());
        _Parameters.setSessionID(Input.getSessionID());

        BillInquiryRequestModel send = new BillInquiryRequestModel();
        send.setIdentity(_Identity);
        send.setParameters(_Parameters);

        return  send;
    }
    private void setInterface(){
        Input.setJsonWebToken(CheckWebToken.webToken);
        Input.setSessionID(Long.valueOf(CheckWebToken.sessionID));
        Input.setActionName(webActionName);
        Input.setServiceName(webServiceName);
    }

    /**
     * A non-static inner class, so outside code needs an existing BillInquiry to create one, e.g.
     * inquiry.new BillInquiryInput().
     */
    public class BillInquiryInput{
        private String actionName;
        private String jsonWebToken;
        private String serviceName;
        private Boolean  _final;
        private String  MobileNumber;
        private Long  sessionID;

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

        public Boolean get_final() {
            return _final;
        }

        public void set_final(Boolean _final) {
            this._final = _final;
        }

        public String getMobileNumber() {
            return MobileNumber;
        }

        public void setMobileNumber(String mobileNumber) {
            MobileNumber = mobileNumber;
        }

        public Long getSessionID() {
            return sessionID;
        }

        public void setSessionID(Long sessionID) {
            this.sessionID = sessionID;
        }
    }
    public class BillInquiryOutput{
        private Long amount;
        private String billID;
        private String paymentID;

        public BillInquiryOutput() {
        }

        public BillInquiryOutput(Long amount, String billID, String paymentID) {
            this.amount = amount;
            this.billID = billID;
            this.paymentID = paymentID;
        }

        public Long getAmount() {
            return amount;
        }

        public void setAmount(Long amount) {
            this.amount = amount;
        }

        public String getBillID() {
            return billID;
        }

        public void setBillID(String billID) {
            this.billID = billID;
        }

        public String getPaymentID() {
            return paymentID;
        }

        public void setPaymentID(String paymentID) {
            this.paymentID = paymentID;
        }
    }

    public BillInquiryInput getInput() {
        return Input;
    }
    public void setInput(BillInquiryInput input) {
        Input = input;
    }
    public BillInquiryOutput getOutput() {
        return Output;
    }
    public void setOutput(BillInquiryOutput output) {
        Output = output;
    }

    public void call(){

        checkWebToken = new CheckWebToken(mContext,"non-optional");
        // When Expire() returns true the request goes ahead; when false, nothing is sent and the
        // login page is opened instead.
        if(checkWebToken.Expire()){
        setInterface();
        show();
        startTrackEvents();
        Call<BillInquiryResponseModel> call =WebService.billInquiryResponseModelCall(generateBillInquiryRequestModel());
        call.enqueue(new Callback<BillInquiryResponseModel>() {
            @Override
            public void onResponse(Call<BillInquiryResponseModel> call, Response<BillInquiryResponseModel> response) {
                try {
                    if(response.isSuccessful()){


                        // Only the G00000 status replaces Output; with any other code the previous
                        // Output, possibly null, is kept.
                        if(response.body().getStatus().getCode().contentEquals("G00000")){
                            Output = new BillInquiryOutput(
                                    response.body().getParameters().getAmount()
                                    ,response.body().getParameters().getBillID()
                                    ,response.body().getParameters().getPaymentID()
                            );
                        }
                        // Recorded for every HTTP success, G00000 or not, keyed by the service
                        // name.
                        reasonModel.set_Reason(webServiceName,response.body().getStatus().getCode(),response.body().getStatus().getDescription());
                    }else{
                        reasonModel.set_Reason(webServiceName,"G00003","");
                    }
                }catch (Exception e){
                    reasonModel.set_Reason(webServiceName,"G00004","");
                    Log.d(TAG,e.toString());
                }finally {
                    hide();
                    endTrackEvents();
                    // Reset here so a reply that follows some timeouts gives the next call() a
                    // full set of retries.
                    tryFlag=0;
                }
            }
            @Override
            public void onFailure(Call<BillInquiryResponseModel> call, Throwable t) {
                if(t instanceof  UnknownHostException){
                    reasonModel.set_Reason(webServiceName,"G00005","");
                }else if(t instanceof TimeoutException){
                    reasonModel.set_Reason(webServiceName,"G00006","");
                }else if(t instanceof SocketTimeoutException){
                    // retry up to three times on socket timeout
                    if(tryFlag<3){
                        // enqueue returns at once, so tryFlag is raised before the retry can fail.
                        // Trace: timeouts at tryFlag 0, 1 and 2 each retry, leaving 3, and a
                        // fourth timeout records G00006, so a request gets up to four attempts.
                        call();
                        tryFlag++;
                        Log.d(TAG,t.toString());
                        // Returning skips hide() and endTrackEvents() for this attempt; the
                        // retry's own callback runs them, and since the retry reset startTime the
                        // reported time covers only the last attempt.
                        return;
                    }else{
                        reasonModel.set_Reason(webServiceName,"G00006","");
                        tryFlag=0;
                    }
                }else{
                    reasonModel.set_Reason(webServiceName,"G00007","");
                }
                hide();
                endTrackEvents();
                Log.d(TAG,t.toString());
            }
        });
    }else {
            Log.d(TAG,"WebToken Expire");
            Helper.loginPageInflater(mContext);
        }
    }
    public void startTrackEvents() {
        startTime = System.currentTimeMillis();
    }
    public void endTrackEvents() {
        endTime = System.currentTimeMillis();
        // Must follow startTrackEvents, because both Long times are unboxed; e.g. start 1000 and
        // end 1350 report 350 ms, with the static reasonErrorCode plus "$$ " as the third
        // argument.
        AnalyticsApplication.reportAnalyticsAction(webServiceName,webActionName,ReasonModel.reasonErrorCode+"$$ ",( endTime-startTime ));
    }
}
