/*
 * Fetches the list of charges from the pincharge web service and keeps it in Output. call() checks
 * the web token, copies the token, the session ID and the fixed action and service names into the
 * shared Input, builds a request model from Input and enqueues it. The callback stores the
 * returned parameter list only when the status code is G00000, and every branch that does not
 * retry records a reason code on reasonModel. show() and hide() bracket the request, and
 * startTrackEvents() and endTrackEvents() time it and report it to AnalyticsApplication. Each
 * SocketTimeoutException re-enters call(), up to three times, before a timeout reason is recorded.
 */
package ir.valrovex.newsimpay.Classes.Model.Base.pincharge;

import android.content.Context;
import android.util.Log;

import ir.valrovex.newsimpay.Classes.Helper;
import ir.valrovex.newsimpay.Classes.Model.AnalyticsApplication;
import ir.valrovex.newsimpay.Classes.Model.CheckWebToken;
import ir.valrovex.newsimpay.Classes.Model.ReasonModel;
import ir.valrovex.newsimpay.Classes.Model.Request.pincharge.GetChargesListRequestModel;
import ir.valrovex.newsimpay.Classes.Model.Response.pincharge.GetChargesListResponseModel;
import ir.valrovex.newsimpay.Classes.Network.WebService;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.List;
import java.util.concurrent.TimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetChargesList extends ReasonModel {
    /**
     * This field is static, so every instance shares one Input. Each constructor replaces it, and
     * the static generateGetChargesListRequestModel reads it without an instance.
     */
    private static GetChargesListInput Input;
    private GetChargesListOutput Output;
    private ReasonModel reasonModel;
    private CheckWebToken checkWebToken;
    private Context mContext;
    private String TAG ="@@@ LOG tag --->";

    private String webActionName= "GetChargesList";
    private String webServiceName = "pincharge";

    private Long startTime;
    private Long endTime;
    /**
     * Counts retries after a SocketTimeoutException. It is checked before call() re-enters, and it
     * is set back to 0 when the response handler finishes or when the retries run out.
     */
    private int tryFlag = 0;

    public GetChargesList() {
        super();
        Input=new GetChargesListInput();
        Output=new GetChargesListOutput();
        reasonModel = new ReasonModel();
    }

    /**
     * Unlike the no-arg constructor, this one leaves Output null. Output is first set when a
     * response carries status G00000.
     */
    public GetChargesList(Context mContext) {
        this.mContext = mContext;
        Input=new GetChargesListInput();
        reasonModel = new ReasonModel();
    }

    public class GetChargesListInput {
        private Long sessionID;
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

        public Long getSessionID() {
            return sessionID;
        }

        public void setSessionID(Long sessionID) {
            this.sessionID = sessionID;
        }
    }


    public class GetChargesListOutput {
        public List<GetChargesListResponseModel.Parameter> data=null;

        public GetChargesListOutput() {
        }

        public GetChargesListOutput(List<GetChargesListResponseModel.Parameter> data) {
            this.data = data;
        }

        public List<GetChargesListResponseModel.Parameter> getData() {
            return data;
        }

        public void setData(List<GetChargesListResponseModel.Parameter> data) {
            this.data = data;
        }
    }


    /**
     * Copies the action, token and service names into the identity block and the session ID into
     * the parameters. setInterface() must already have filled Input, or these fields are sent as
     * null.
     */
    private static GetChargesListRequestModel generateGetChargesListRequestModel(){
        GetChargesListRequestModel getChargesListRequestModel = new GetChargesListRequestModel();

        GetChargesListRequestModel.Identity identity = new GetChargesListRequestModel.Identity();

        identity.setActionName(Input.getActionName());
        identity.setJsonWebToken(Input.getJsonWebToken());
        identity.setServiceName(Input.getServiceName());

        GetChargesListRequestModel.Parameters parameters =new GetChargesListRequestModel.Parameters();

        parameters.setSessionID(Input.getSessionID());

        getChargesListRequestModel.setIdentity(identity);
        getChargesListRequestModel.setParameters(parameters);

        return getChargesListRequestModel;
    }

    /**
     * Refreshes Input from the static CheckWebToken values on every call(), so a retry sends the
     * current token and session.
     */
    private void setInterface(){
        Input.setJsonWebToken(CheckWebToken.webToken);
        Input.setSessionID(Long.valueOf(CheckWebToken.sessionID));
        Input.setActionName(webActionName);
        Input.setServiceName(webServiceName);
    }

    public GetChargesListInput getInput() {
        return Input;
    }
    public void setInput(GetChargesListInput input) {
        Input = input;
    }
    public GetChargesListOutput getOutput() {
        return Output;
    }
    public void setOutput(GetChargesListOutput output) {
        Output = output;
    }

    public void call() {
        checkWebToken = new CheckWebToken(mContext,"optional");
        // The request is sent only when Expire() returns true. Otherwise the login page is shown
        // and nothing is enqueued.
        if (checkWebToken.Expire()) {
            setInterface();
            show();
            // This runs again on each retry, so the duration reported later covers only the last
            // attempt.
            startTrackEvents();
            Call<GetChargesListResponseModel> call = WebService.getChargesListResponseModelCall(generateGetChargesListRequestModel());
            call.enqueue(new Callback<GetChargesListResponseModel>() {
                @Override
                public void onResponse(Call<GetChargesListResponseModel> call, Response<GetChargesListResponseModel> response) {
                    try {
                        if (response.isSuccessful()){
                            // Only status G00000 replaces Output. Any other code keeps the
                            // previous Output and is recorded as the reason, together with the
                            // server's description.
                            if(response.body().getStatus().getCode().contentEquals("G00000")) {

                                Output=new GetChargesListOutput(response.body().getParameters());
                            }
                            reasonModel.set_Reason(webActionName,response.body().getStatus().getCode(),response.body().getStatus().getDescription());
                        }else{
                            reasonModel.set_Reason(webActionName,"G00003","");
                        }
                    }catch(Exception e){
                        // A null body or status, or any other exception in the block above, ends
                        // here and is recorded as G00004.
                        reasonModel.set_Reason(webActionName,"G00004","");
                        Log.d(TAG, e.toString());
                    }
                    finally {
                        hide();
                        endTrackEvents();
                        tryFlag =0;
                    }
                }

                @Override
                public void onFailure(Call<GetChargesListResponseModel> call, Throwable t) {
                    if (t instanceof UnknownHostException) {
                        reasonModel.set_Reason(webActionName,"G00005","");
                    } else if (t instanceof TimeoutException) {
                        reasonModel.set_Reason(webActionName,"G00006","");
                    } else if(t instanceof SocketTimeoutException ){
                        // tryFlag is read before it is incremented. Values 0, 1 and 2 each start a
                        // retry, so at most three retries follow the first timeout, and the fourth
                        // timeout records G00006.
                        if(tryFlag<3){
                            hide();
                            // call() only enqueues and returns, so the tryFlag++ below runs before
                            // the retried request's callback.
                            call();
                            tryFlag++;
                            Log.d(TAG,t.toString());
                            return;
                        }else{
                            reasonModel.set_Reason(webActionName,"G00006","");
                            tryFlag =0;
                        }
                    }else {
                        reasonModel.set_Reason(webActionName,"G00007","");
                    }
                    // Runs on every failure that has not started a retry.
                    hide();
                    endTrackEvents();
                    Log.d(TAG,t.toString());
                }
            });
        }else{
            Log.d(TAG,"WebToken Expire");
            Helper.loginPageInflater(mContext);
        }
    }

    public void startTrackEvents(){
        startTime = System.currentTimeMillis();
    }

    public void endTrackEvents(){
        endTime = System.currentTimeMillis();
        // Reads the static ReasonModel.reasonErrorCode rather than a field of reasonModel.
        // startTrackEvents() must have set startTime first, because unboxing a null Long here
        // throws.
        AnalyticsApplication.reportAnalyticsAction(webServiceName,webActionName,ReasonModel.reasonErrorCode +"$$ " ,endTime - startTime);
    }
}
