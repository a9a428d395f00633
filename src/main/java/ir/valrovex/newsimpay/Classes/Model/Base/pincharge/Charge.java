/*
 * Sends a charge request with an amount and a charge type ID, keeps the returned sale key in
 * Output, and records the outcome per request ID. The context constructor fills Input.
 * call(requestID) then checks the web token, copies the shared token, session ID and fixed names
 * into Input, builds the request, and enqueues it. A G00000 status replaces Output, and every
 * outcome code is stored in reasonModel tagged with requestID. Socket timeouts retry through
 * tryFlag, and each finished request reports its duration through endTrackEvents.
 */
package ir.valrovex.newsimpay.Classes.Model.Base.pincharge;

import android.content.Context;
import android.util.Log;

import ir.valrovex.newsimpay.Classes.Helper;
import ir.valrovex.newsimpay.Classes.Model.AnalyticsApplication;
import ir.valrovex.newsimpay.Classes.Model.CheckWebToken;
import ir.valrovex.newsimpay.Classes.Model.ReasonModel;
import ir.valrovex.newsimpay.Classes.Model.Request.pincharge.ChargeRequestModel;
import ir.valrovex.newsimpay.Classes.Model.Response.pincharge.ChargeResponseModel;
import ir.valrovex.newsimpay.Classes.Network.WebService;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Charge extends ReasonModel {

    private ChargeInput Input;
    private CheckWebToken checkWebToken;
    private String TAG="@@@ LOG tag --->";
    private String webActionName = "Charge";
    private String webServiceName = "pincharge";
    private ChargeOutput Output;
    private ReasonModel reasonModel;
    private Context mContext;
    /**
     * Socket-timeout retry count, shared by every retry of one call(requestID) and reset to 0 when
     * a reply arrives or the limit is reached.
     */
    private int tryFlag=0;
    private Long startTime;
    private Long endTime;

    public Charge() {
        Input = new ChargeInput();
        Output = new ChargeOutput();
        reasonModel = new ReasonModel();
    }

    /**
     * Output is left null here and is set only by a G00000 reply.
     */
    public Charge(Context context,Long amount,Long chargeTypeID) {
        this.mContext = context;
        Input = new ChargeInput();
        Input.setAmount(amount);
        Input.setChargeTypeID(chargeTypeID);
        reasonModel = new ReasonModel();
    }

    /**
     * Builds the request purely from Input, so setInterface must have run for the identity fields
     * and session ID to be filled.
     */
    private ChargeRequestModel generateChargeRequestModel() {
        ChargeRequestModel.Identity _Identity = new ChargeRequestModel.Identity();
        _Identity.setActionName(Input.getActionName());
        _Identity.setJsonWebToken(Input.getJsonWebToken());
        _Identity.setServiceName(Input.getServiceName());

        ChargeRequestModel.Parameters _Parameters = new ChargeRequestModel.Parameters();
        _Parameters.setAmount(Input.getAmount());
        _Parameters.setChargeTypeID(Input.getChargeTypeID());
        _Parameters.setSessionID(Input.getSessionID());

        ChargeRequestModel send = new ChargeRequestModel();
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
     * A non-static inner class, so creating one from outside needs an existing Charge, e.g.
     * charge.new ChargeInput().
     */
    public class ChargeInput{
        private String actionName; //Charge
        private String jsonWebToken;
        private String serviceName; //pincharge
        private Long  Amount;   //Payment amount
        private Long  ChargeTypeID; //The type of pin mobile charging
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

        public Long getAmount() {
            return Amount;
        }

        public void setAmount(Long amount) {
            Amount = amount;
        }

        public Long getChargeTypeID() {
            return ChargeTypeID;
        }

        public void setChargeTypeID(Long chargeTypeID) {
            ChargeTypeID = chargeTypeID;
        }

        public Long getSessionID() {
            return sessionID;
        }

        public void setSessionID(Long sessionID) {
            this.sessionID = sessionID;
        }
    }
    public class ChargeOutput{
        private String saleKey;

        public ChargeOutput() {
        }

        public ChargeOutput(String saleKey) {
            this.saleKey = saleKey;
        }

        public String getSaleKey() {
            return saleKey;
        }

        public void setSaleKey(String saleKey) {
            this.saleKey = saleKey;
        }
    }

    public ChargeInput getInput() {
        return Input;
    }
    public void setInput(ChargeInput input) {
        Input = input;
    }
    public ChargeOutput getOutput() {
        return Output;
    }

    public void setOutput(ChargeOutput output) {
        Output = output;
    }

    public void call(int requestID){
        checkWebToken = new CheckWebToken(mContext,"non-optional");
        // When Expire() returns true the charge is sent; when false, nothing is sent and the login
        // page is opened.
        if(checkWebToken.Expire()){
        setInterface();
        show();
        startTrackEvents();
        Call<ChargeResponseModel> call =WebService.chargeResponseModelCall(generateChargeRequestModel());
        call.enqueue(new Callback<ChargeResponseModel>() {
            @Override
            public void onResponse(Call<ChargeResponseModel> call, Response<ChargeResponseModel> response) {
                try {
                    if(response.isSuccessful()){


                        // Only G00000 sets a new sale key; any other code keeps the previous
                        // Output, which may be null.
                        if(response.body().getStatus().getCode().contentEquals("G00000")){
                            Output = new ChargeOutput(
                                    response.body().getParameters().getSaleKey()
                            );
                        }
                        // Every code is stored with requestID, so each result is tied to the
                        // call(requestID) that started it.
                        reasonModel.set_Reason(webServiceName
                                ,response.body().getStatus().getCode()
                                ,response.body().getStatus().getDescription()
                                ,requestID
                        );
                    }else{
                        reasonModel.set_Reason(webServiceName
                                ,"G00003"
                                ,""
                                ,requestID);
                    }
                }catch (Exception e){
                    // A null body or status lands here as G00004, still tagged with requestID.
                    reasonModel.set_Reason(webServiceName,"G00004","",requestID);
                    Log.d(TAG,e.toString());
                }finally {
                    hide();
                    endTrackEvents();
                    tryFlag=0;
                }
            }
            @Override
            public void onFailure(Call<ChargeResponseModel> call, Throwable t) {
                if(t instanceof  UnknownHostException){
                    reasonModel.set_Reason(webServiceName,"G00005","",requestID);
                }else if(t instanceof TimeoutException){
                    reasonModel.set_Reason(webServiceName,"G00006","",requestID);
                }else if(t instanceof SocketTimeoutException){
                    // retry up to three times on socket timeout
                    if(tryFlag<3){
                        // Retries with the same requestID, so the final code is stored under the
                        // original ID. Timeouts at tryFlag 0, 1 and 2 retry, and a fourth timeout
                        // records G00006.
                        call(requestID);
                        tryFlag++;
                        // Returning skips hide() and endTrackEvents() here; the retry's callback
                        // runs them, and its startTrackEvents has already reset startTime.
                        return;
                    }else{
                        reasonModel.set_Reason(webServiceName,"G00006","",requestID);
                        tryFlag=0;
                    }
                }else{
                    reasonModel.set_Reason(webServiceName,"G00007","",requestID);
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
        // Must follow startTrackEvents, because both Long times are unboxed; e.g. 2000 to 2600
        // reports 600 ms for the last attempt only.
        AnalyticsApplication.reportAnalyticsAction(webServiceName,webActionName,ReasonModel.reasonErrorCode+"$$ ",( endTime-startTime ));
    }
}
