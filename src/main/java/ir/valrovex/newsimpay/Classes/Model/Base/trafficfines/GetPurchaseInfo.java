/*
 * Fetches the purchase details for one sale key from the trafficfines web service and keeps the
 * returned parameter list. The constructor stores the sale key in the static Input. call() checks
 * the web token, fills token, session and names through setInterface, builds the request and
 * enqueues it with Retrofit. onResponse replaces Output only on code G00000 and records an outcome
 * code. onFailure maps errors to codes and, for socket timeouts, calls call() again while tryFlag
 * allows. Each path that does not retry ends with hide() and endTrackEvents, which reports the
 * code, the sale key and the elapsed time to analytics.
 */
package ir.valrovex.newsimpay.Classes.Model.Base.trafficfines;

import android.content.Context;
import android.util.Log;

import ir.valrovex.newsimpay.Classes.Helper;
import ir.valrovex.newsimpay.Classes.Model.AnalyticsApplication;
import ir.valrovex.newsimpay.Classes.Model.CheckWebToken;
import ir.valrovex.newsimpay.Classes.Model.ReasonModel;
import ir.valrovex.newsimpay.Classes.Model.Request.trafficfines.GetPurchaseInfoRequestModel;
import ir.valrovex.newsimpay.Classes.Model.Response.trafficfines.GetPurchaseInfoResponseModel;
import ir.valrovex.newsimpay.Classes.Network.WebService;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.List;
import java.util.concurrent.TimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Subclassing ReasonModel supplies show(), hide() and the static reasonErrorCode, while codes are
 * written through the reasonModel instance.
 */
public class GetPurchaseInfo extends ReasonModel {


    private String TAG = "@@@ LOG tag --->";
    private String webActionName = "GetPurchaseInfo";
    private String webServiceName = "trafficfines";
    private Long startTime;
    private Long endTime;
    private Context mContext;
    /**
     * Counts retries after SocketTimeoutException. It is set back to 0 in onResponse and in
     * onFailure once the retries are spent.
     */
    private int tryFlag = 0;
    private CheckWebToken checkWebToken;
    private ReasonModel reasonModel;
    /**
     * Static and shared by all instances, with static accessors. Constructing another
     * GetPurchaseInfo replaces the sale key that a pending retry and endTrackEvents of an earlier
     * instance will read.
     */
    private static GetPurchaseInfoInput Input;
    /**
     * Stays null after the two-argument constructor until a G00000 response arrives.
     */
    private GetPurchaseInfoOutput Output;

    public GetPurchaseInfo() {
        GetPurchaseInfo.Input = new GetPurchaseInfoInput();
        this.Output = new GetPurchaseInfoOutput();
        reasonModel = new ReasonModel();
    }

    /**
     * The stored context is reused by every retry for the token check and the login page.
     */
    public GetPurchaseInfo(Context context,String SaleKey) {
        this.mContext = context;
        GetPurchaseInfo.Input = new GetPurchaseInfoInput();
        Input.setSaleKey(SaleKey);
        reasonModel = new ReasonModel();
    }

    public static GetPurchaseInfoInput getInput() {
        return Input;
    }

    public static void setInput(GetPurchaseInfoInput input) {
        GetPurchaseInfo.Input = input;
    }

    /**
     * Reads only the static Input, so setInterface must have run for the identity fields and
     * session id to be set.
     */
    private static GetPurchaseInfoRequestModel generateGetPurchaseInfoRequestModel() {
        GetPurchaseInfoRequestModel.Identity identity = new GetPurchaseInfoRequestModel.Identity();
        identity.setActionName(Input.getActionName());
        identity.setJsonWebToken(Input.getJsonWebToken());
        identity.setServiceName(Input.getServiceName());

        GetPurchaseInfoRequestModel.Parameters parameters = new GetPurchaseInfoRequestModel.Parameters();
        parameters.setSaleKey(Input.getSaleKey());
        parameters.setSessionID(Input.getSessionID());

        GetPurchaseInfoRequestModel send = new GetPurchaseInfoRequestModel();
        send.setIdentity(identity);
        send.setParameters(parameters);

        return send;
    }

    /**
     * Runs again on each retry, so a retried request carries the token and session current at that
     * moment rather than those of the first attempt.
     */
    private void setInterface() {
        Input.setJsonWebToken(CheckWebToken.webToken);
        Input.setSessionID(Long.valueOf(CheckWebToken.sessionID));
        Input.setActionName(webActionName);
        Input.setServiceName(webServiceName);
    }

    public GetPurchaseInfoOutput getOutput() {
        return Output;
    }

    public void setOutput(GetPurchaseInfoOutput output) {
        this.Output = output;
    }

    public class GetPurchaseInfoInput {

        private String actionName;
        private String jsonWebToken;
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

    public class GetPurchaseInfoOutput {
        /**
         * Null until set. On G00000 it holds the response's list as given.
         */
        private List<GetPurchaseInfoResponseModel.GetPurchaseInfoParameter> parameters = null;


        public GetPurchaseInfoOutput() {
        }

        public GetPurchaseInfoOutput(List<GetPurchaseInfoResponseModel.GetPurchaseInfoParameter> parameters) {
            this.parameters = parameters;
        }

        public List<GetPurchaseInfoResponseModel.GetPurchaseInfoParameter> getParameters() {
            return parameters;
        }

        public void setParameters(List<GetPurchaseInfoResponseModel.GetPurchaseInfoParameter> parameters) {
            this.parameters = parameters;
        }
    }

    public void call() {
        checkWebToken = new CheckWebToken(mContext, "non-optional");
        if (checkWebToken.Expire()) {
            setInterface();
            show();
            startTrackEvents();
            Call<GetPurchaseInfoResponseModel> call = WebService.getPurchaseInfoResponseModelCall(generateGetPurchaseInfoRequestModel());
            call.enqueue(new Callback<GetPurchaseInfoResponseModel>() {
                @Override
                public void onResponse(Call<GetPurchaseInfoResponseModel> call, Response<GetPurchaseInfoResponseModel> response) {
                    try {
                        // A non-2xx reply becomes G00003. A null body or status throws and becomes
                        // G00004.
                        if (response.isSuccessful()) {
                            // Other codes keep the previous Output but are still recorded with the
                            // server's description.
                            if (response.body().getStatus().getCode().contentEquals("G00000")) {
                                Output = new GetPurchaseInfoOutput(response.body().getParameters());
                            }
                            reasonModel.set_Reason(webActionName, response.body().getStatus().getCode(), response.body().getStatus().getDescription());
                        } else {
                            reasonModel.set_Reason(webActionName, "G00003", "");
                        }
                    } catch (Exception e) {
                        reasonModel.set_Reason(webActionName, "G00004", "");
                        Log.d(TAG, e.toString());
                    } finally {
                        hide();
                        endTrackEvents();
                        // Resetting here means a success after some retries gives the next call()
                        // chain its full three retries again.
                        tryFlag = 0;
                    }
                }

                @Override
                public void onFailure(Call<GetPurchaseInfoResponseModel> call, Throwable t) {
                    if (t instanceof UnknownHostException) {
                        reasonModel.set_Reason(webActionName, "G00005", "");
                    } else if (t instanceof TimeoutException) {
                        reasonModel.set_Reason(webActionName, "G00006", "");
                    } else if (t instanceof SocketTimeoutException) {
                        // retry the request up to three times on socket timeouts
                        if (tryFlag < 3) {
                            // call() rechecks the token, shows again and restarts startTime, so
                            // this handler returns before hide() and endTrackEvents. Retries are
                            // allowed while tryFlag is 0, 1 or 2, giving up to four attempts
                            // before G00006.
                            GetPurchaseInfo.this.call();
                            // call() only enqueues and returns, so the count rises before the
                            // retried request reports back.
                            tryFlag++;
                            return;
                        } else {
                            // Trace: timeouts seen with tryFlag at 0, 1 and 2 retry and raise it
                            // to 1, 2 and 3, and the fourth timeout, seen at 3, lands here.
                            reasonModel.set_Reason(webActionName, "G00006", "");
                            tryFlag = 0;
                        }
                    } else {
                        // Any other failure gives G00007 with no retry.
                        reasonModel.set_Reason(webActionName, "G00007", "");
                    }
                    // Reached only when no retry was started, so show() from the first attempt is
                    // matched by a single hide().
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

    public void endTrackEvents() {
        endTime = System.currentTimeMillis();
        // Each retry resets startTime, so the reported duration covers only the last attempt. A
        // code of G00005 with sale key ABC is labelled "G00005$$ ABC".
        AnalyticsApplication.reportAnalyticsAction(webServiceName, webActionName, ReasonModel.reasonErrorCode+"$$ "+Input.getSaleKey(), endTime - startTime);
    }
}
