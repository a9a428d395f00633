/*
 * Sends one purchase request for a mobile number, amount and service type to the tmtnservices web
 * service and keeps the returned sale key. A constructor fills the shared static Input. call()
 * checks the web token, copies token, session and names into Input through setInterface, builds
 * the request from Input and enqueues it with Retrofit. The callbacks record an outcome code in
 * reasonModel and replace Output only on code G00000, then run hide() and endTrackEvents, which
 * reports the elapsed time to analytics. When Expire() returns false, no request is sent and the
 * login page is shown instead.
 */
package ir.valrovex.newsimpay.Classes.Model.Base.tmtnservices;

import android.content.Context;
import android.util.Log;

import ir.valrovex.newsimpay.Classes.Helper;
import ir.valrovex.newsimpay.Classes.Model.AnalyticsApplication;
import ir.valrovex.newsimpay.Classes.Model.CheckWebToken;
import ir.valrovex.newsimpay.Classes.Model.ReasonModel;
import ir.valrovex.newsimpay.Classes.Model.Request.tmtnservices.BuyServiceRequestModel;
import ir.valrovex.newsimpay.Classes.Model.Response.tmtnservices.BuyServiceResponseModel;
import ir.valrovex.newsimpay.Classes.Network.WebService;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Subclassing ReasonModel supplies show(), hide() and the static reasonErrorCode read in
 * endTrackEvents, while outcome codes are written through the separate reasonModel instance.
 */
public class BuyService extends ReasonModel{

    private String TAG = "@@@ LOG tag --->";
    /**
     * Labels every reason code and analytics report, and goes into the request identity.
     */
    private String webActionName = "BuyService";
    private String webServiceName = "tmtnservices";
    /**
     * Set by startTrackEvents and required by endTrackEvents, where endTime - startTime unboxes
     * it, so a null here throws NullPointerException.
     */
    private  Long startTime;
    private  Long endTime;
    private  Context mContext;
    private CheckWebToken checkWebToken;
    private  ReasonModel reasonModel;
    /**
     * Static, so every BuyService instance shares one Input: each constructor or setInput replaces
     * it, and the request is built from whichever Input is current when call() runs.
     */
    private static BuyServiceInput Input;
    /**
     * Left null by the four-argument constructor until a G00000 response arrives.
     */
    private BuyServiceOutput Output;

    /**
     * mContext stays null here, and call() passes it on to CheckWebToken and loginPageInflater.
     */
    public BuyService() {
        BuyService.Input = new BuyServiceInput();
        this.Output = new BuyServiceOutput();
        reasonModel = new ReasonModel();
    }

    public BuyService(Context context, Long Amount, String MobileNumber, Long ServiceTypeID) {
        this.mContext = context ;
        BuyService.Input = new BuyServiceInput();
        Input.setAmount(Amount);
        Input.setMobileNumber(MobileNumber);
        Input.setServiceTypeID(ServiceTypeID);
        reasonModel = new ReasonModel();
    }

    /**
     * Reads only the static Input, so setInterface must run first or the identity fields and
     * session id go out as null.
     */
    private static BuyServiceRequestModel generateBuyServiceRequestModel() {
        BuyServiceRequestModel.Identity identity = new BuyServiceRequestModel.Identity();
        identity.setActionName(Input.getActionName());
        identity.setJsonWebToken(Input.getJsonWebToken());
        identity.setServiceName(Input.getServiceName());

        BuyServiceRequestModel.Parameters parameters = new BuyServiceRequestModel.Parameters();
        parameters.setAmount(Input.getAmount());
        parameters.setMobileNumber(Input.getMobileNumber());
        parameters.setServiceTypeID(Input.getServiceTypeID());
        parameters.setSessionID(Input.getSessionID());

        BuyServiceRequestModel send = new BuyServiceRequestModel();
        send.setIdentity(identity);
        send.setParameters(parameters);

        return send;
    }

    /**
     * Runs on each call(), so the request carries the token and session held in CheckWebToken at
     * that moment.
     */
    private void setInterface() {
        Input.setJsonWebToken(CheckWebToken.webToken);
        Input.setSessionID(Long.valueOf(CheckWebToken.sessionID));
        Input.setActionName(webActionName);
        Input.setServiceName(webServiceName);
    }

    public BuyServiceInput getInput() {
        return Input;
    }

    public void setInput(BuyServiceInput input) {
        BuyService.Input = input;
    }

    public BuyServiceOutput getOutput() {
        return Output;
    }

    public void setOutput(BuyServiceOutput output) {
        this.Output = output;
    }

    public class BuyServiceInput {
        private String actionName;
        private String jsonWebToken;
        private String serviceName;
        private Long amount;
        private String mobileNumber;
        private Long serviceTypeID;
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

        public String getMobileNumber() {
            return mobileNumber;
        }

        public void setMobileNumber(String mobileNumber) {
            this.mobileNumber = mobileNumber;
        }

        public Long getServiceTypeID() {
            return serviceTypeID;
        }

        public void setServiceTypeID(Long serviceTypeID) {
            this.serviceTypeID = serviceTypeID;
        }

        public Long getSessionID() {
            return sessionID;
        }

        public void setSessionID(Long sessionID) {
            this.sessionID = sessionID;
        }
    }

    public class BuyServiceOutput {
        private  String saleKey;

        public BuyServiceOutput() {
        }

        public BuyServiceOutput(String SaleKey) {
            this.saleKey = SaleKey;
        }

        public String getSaleKey() {
            return saleKey;
        }

        public void setSaleKey(String saleKey) {
            this.saleKey = saleKey;
        }
    }

    public void call() {
        checkWebToken = new CheckWebToken(mContext,"non-optional");
        // Proceeds only when Expire() returns true. The else branch neither calls show() nor
        // starts tracking, so it has nothing to hide or report.
        if (checkWebToken.Expire()) {
            setInterface();
            show();
            startTrackEvents();
            // enqueue is asynchronous: call() returns before either callback runs, so Output read
            // straight after call() still holds its earlier value.
            Call<BuyServiceResponseModel> call = WebService.buyServiceResponseModelCall(generateBuyServiceRequestModel());
            call.enqueue(new Callback<BuyServiceResponseModel>() {
                @Override
                public void onResponse(Call<BuyServiceResponseModel> call, Response<BuyServiceResponseModel> response) {
                    try {
                        // A non-2xx reply becomes G00003. A null body or status throws inside the
                        // try and becomes G00004.
                        if (response.isSuccessful()) {
                                // Any other code leaves Output as it was but is still recorded
                                // below with the server's description.
                                if (response.body().getStatus().getCode().contentEquals("G00000")) {
                                    Output = new BuyServiceOutput(response.body().getParameters().getSaleKey());
                                }
                            reasonModel.set_Reason(webActionName,response.body().getStatus().getCode(),response.body().getStatus().getDescription());
                        } else {
                            reasonModel.set_Reason(webActionName,"G00003","");
                        }
                    }
                    catch (Exception e){
                        reasonModel.set_Reason(webActionName,"G00004","");
                        Log.d(TAG, e.toString());
                    }
                    finally {
                        // The finally block hides and reports for a success, an error status and a
                        // thrown exception alike.
                        hide();
                        endTrackEvents();
                    }
                }

                @Override
                public void onFailure(Call<BuyServiceResponseModel> call, Throwable t) {
                    // G00005 is no host resolved, G00006 is a socket timeout or TimeoutException
                    // and G00007 is any other failure. No retry happens here.
                    if (t instanceof UnknownHostException) {
                        reasonModel.set_Reason(webActionName,"G00005","");
                    }
                    else if (t instanceof SocketTimeoutException || t instanceof TimeoutException) {
                        reasonModel.set_Reason(webActionName,"G00006","");
                    }
                    else {
                        reasonModel.set_Reason(webActionName,"G00007","");
                    }
                    // Runs after the code is chosen, matching the finally block in onResponse.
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

    public void startTrackEvents(){
        startTime = System.currentTimeMillis();
    }

    /**
     * The label is reasonErrorCode followed by "$$ ", so a code of G00006 is reported as "G00006$$
     * " with the duration in milliseconds.
     */
    public void endTrackEvents(){
        endTime = System.currentTimeMillis();
        AnalyticsApplication.reportAnalyticsAction(webServiceName,webActionName,ReasonModel.reasonErrorCode+"$$ ",endTime-startTime);
    }
}
