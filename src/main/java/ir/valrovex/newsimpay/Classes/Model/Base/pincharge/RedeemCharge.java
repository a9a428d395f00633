/*
 * Redeems one charge, identified by a sale key given to the constructor, through the pincharge web
 * service. The returned description, PIN code, charge type name and amount are kept in Output.
 * call() checks the web token, fills the shared Input with the token, the session and the fixed
 * names, builds the request from Input and enqueues it. The callback fills Output only on status
 * G00000 and records a reason code on reasonModel for every answer. show() and hide() bracket the
 * request, the timing and the sale key go to AnalyticsApplication, and each SocketTimeoutException
 * re-enters call(), up to three times.
 */
package ir.valrovex.newsimpay.Classes.Model.Base.pincharge;

import android.content.Context;
import android.util.Log;

import ir.valrovex.newsimpay.Classes.Helper;
import ir.valrovex.newsimpay.Classes.Model.AnalyticsApplication;
import ir.valrovex.newsimpay.Classes.Model.CheckWebToken;
import ir.valrovex.newsimpay.Classes.Model.ReasonModel;
import ir.valrovex.newsimpay.Classes.Model.Request.pincharge.RedeemChargeRequestModel;
import ir.valrovex.newsimpay.Classes.Model.Response.pincharge.RedeemChargeResponseModel;
import ir.valrovex.newsimpay.Classes.Network.WebService;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RedeemCharge extends ReasonModel {
    /**
     * This field is static and shared by every instance. The Context constructor writes its sale
     * key into a fresh Input, so a later construction replaces the key that call() and
     * endTrackEvents() read.
     */
    private static RedeemChargeInput Input;
    private  RedeemChargeOutput Output;
    private ReasonModel reasonModel;
    private CheckWebToken checkWebToken;
    private Context mContext;
    private String TAG ="@@@ LOG tag --->";

    private String webActionName= "RedeemCharge";
    private String webServiceName = "pincharge";

    private Long startTime;
    private Long endTime;
    /**
     * Retry counter read and updated by onFailure. The token-check branch in call() clears it as
     * well.
     */
    private int tryFlag = 0;

    public RedeemCharge() {
        super();
        Input=new RedeemChargeInput();
        Output=new RedeemChargeOutput();
        reasonModel = new ReasonModel();
    }

    /**
     * The sale key is the only request value the caller supplies. setInterface() adds the token,
     * session and names inside call(). Output stays null until a G00000 response arrives.
     */
    public RedeemCharge(Context mContext,String thisSaleKey) {
        this.mContext = mContext;
        Input=new RedeemChargeInput();
        Input.setSaleKey(thisSaleKey);
        reasonModel = new ReasonModel();
    }

    public class RedeemChargeInput {
        private Long sessionID;
        private String saleKey;
        private String actionName;
        private String jsonWebToken;
        private String serviceName;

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
     * Holds the result of one successful redemption. The response handler builds it with the
     * four-argument constructor.
     */
    public class RedeemChargeOutput {
        private String description;
        private String pinCode;
        private String chargeTypeShowName;
        private Long Amount;

        public RedeemChargeOutput() {
            super();
        }

        public String getChargeTypeShowName() {
            return chargeTypeShowName;
        }

        public void setChargeTypeShowName(String chargeTypeShowName) {
            this.chargeTypeShowName = chargeTypeShowName;
        }

        public Long getAmount() {
            return Amount;
        }

        public void setAmount(Long amount) {
            Amount = amount;
        }

        public RedeemChargeOutput(String description, String pinCode, String chargeTypeShowName, Long amount) {
            super();
            this.description = description;
            this.pinCode = pinCode;
            this.chargeTypeShowName = chargeTypeShowName;
            Amount = amount;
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

    /**
     * Fills the identity block from the names and token in Input, and the parameters from the sale
     * key and session ID. It depends on setInterface() having run first, and on a sale key set by
     * the constructor or by setInput().
     */
    private static RedeemChargeRequestModel generateRedeemChargeRequestModel(){
        RedeemChargeRequestModel redeemChargeRequestModel = new RedeemChargeRequestModel();

        RedeemChargeRequestModel.Identity identity = new RedeemChargeRequestModel.Identity();

        identity.setActionName(Input.getActionName());
        identity.setJsonWebToken(Input.getJsonWebToken());
        identity.setServiceName(Input.getServiceName());

        RedeemChargeRequestModel.Parameters parameters =new RedeemChargeRequestModel.Parameters();

        parameters.setSaleKey(Input.getSaleKey());
        parameters.setSessionID(Input.getSessionID());

        redeemChargeRequestModel.setIdentity(identity);
        redeemChargeRequestModel.setParameters(parameters);

        return redeemChargeRequestModel;
    }

    /**
     * Overwrites only the token, the session and the names. The sale key in Input is left
     * untouched, so retries resend the same key.
     */
    private void setInterface(){
        Input.setJsonWebToken(CheckWebToken.webToken);
        Input.setSessionID(Long.valueOf(CheckWebToken.sessionID));
        Input.setActionName(webActionName);
        Input.setServiceName(webServiceName);
    }

    public RedeemChargeInput getInput() {
        return Input;
    }

    public void setInput(RedeemChargeInput input) {
        Input = input;
    }

    public RedeemChargeOutput getOutput() {
        return Output;
    }

    public void setOutput(RedeemChargeOutput output) {
        Output = output;
    }

    public void call() {
        // Passes "non-optional" where GetChargesList passes "optional". The request goes out only
        // when Expire() returns true.
        checkWebToken = new CheckWebToken(mContext,"non-optional");
        if (checkWebToken.Expire()) {
            setInterface();
            show();
            startTrackEvents();
            Call<RedeemChargeResponseModel> call = WebService.redeemChargeResponseModelCall(generateRedeemChargeRequestModel());
            call.enqueue(new Callback<RedeemChargeResponseModel>() {
                @Override
                public void onResponse(Call<RedeemChargeResponseModel> call, Response<RedeemChargeResponseModel> response) {
                    try {
                    if (response.isSuccessful()){
                        // On G00000 each Output field is taken from
                        // response.body().getParameters(). If that is null, the
                        // NullPointerException lands in the catch and is recorded as G00004.
                        if(response.body().getStatus().getCode().contentEquals("G00000")) {
                            Output=new RedeemChargeOutput(response.body().getParameters().getDescription(),
                                    response.body().getParameters().getPinCode(),
                                    response.body().getParameters().getChargeTypeShowName(),
                                    response.body().getParameters().getAmount());
                        }
                        // Records the server's own code and description for every successful HTTP
                        // response, whether or not Output was replaced.
                        reasonModel.set_Reason(webActionName,response.body().getStatus().getCode(),response.body().getStatus().getDescription());
                    }else{
                        // An HTTP error status reaches this branch without the body being read.
                        reasonModel.set_Reason(webActionName,"G00003","");
                    }
                    }catch(Exception e){
                    reasonModel.set_Reason(webActionName,"G00004","");
                    Log.d(TAG, e.toString());
                    }
                    finally {
                        // tryFlag is not reset after an answered request here, only once the
                        // retries run out or the token check fails.
                        hide();
                        endTrackEvents();
                    }


                }

                @Override
                public void onFailure(Call<RedeemChargeResponseModel> call, Throwable t) {
                    if (t instanceof UnknownHostException) {
                        reasonModel.set_Reason(webActionName,"G00005","");
                    } else if (t instanceof TimeoutException) {
                        reasonModel.set_Reason(webActionName,"G00006","");
                    } else if(t instanceof SocketTimeoutException ){
                        // The limit matches GetChargesList: values 0, 1 and 2 each start a retry,
                        // giving three retries after the first timeout. Here call() follows with
                        // no hide() first, and it runs show() and startTrackEvents() again.
                        if(tryFlag<3){
                            // call() checks the token again. If that check fails, its else branch
                            // sets tryFlag to 0 synchronously, and the tryFlag++ that follows then
                            // leaves it at 1.
                            call();
                            tryFlag++;
                            return;
                        }else{
                            reasonModel.set_Reason(webActionName,"G00006","");
                            tryFlag = 0;
                        }
                    }else{
                        reasonModel.set_Reason(webActionName,"G00007","");
                    }
                    // Skipped when a retry has been started, so the retry's show() and start time
                    // stay in place until it is answered.
                    hide();
                    endTrackEvents();
                    Log.d(TAG,t.toString());

                }
            });
        }else{
            Log.d(TAG,"WebToken Expire");
            Helper.loginPageInflater(mContext);
            // Clears the retry count, as running out of retries does.
            tryFlag = 0;
        }
    }



    public void startTrackEvents(){
        startTime = System.currentTimeMillis();
    }

    public void endTrackEvents(){
        endTime = System.currentTimeMillis();
        // Appends the sale key from the shared Input after the reason code and "$$ ". The duration
        // is measured from the most recent startTrackEvents(), which each retry resets.
        AnalyticsApplication.reportAnalyticsAction(webServiceName,webActionName,ReasonModel.reasonErrorCode +"$$ " + Input.getSaleKey(),endTime - startTime );
    }
}
