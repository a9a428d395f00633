/*
 * Fetches purchase information for a sale key from a remote insurance service and keeps the
 * returned parameter list in Output. The caller supplies the sale key through the constructor.
 * call() then checks the web token and copies the token, session ID, action name and service name
 * into Input via setInterface(). It builds a nested identity/parameters request from Input and
 * enqueues it with Retrofit. The asynchronous callback records a status code and description in
 * reasonModel, replaces Output only on code G00000, and ends with hide() and endTrackEvents(),
 * which reports the time elapsed since startTrackEvents().
 */
package ir.valrovex.newsimpay.Classes.Model.Base.AlborzInsurance;

import android.content.Context;
import android.util.Log;

import ir.valrovex.newsimpay.Classes.Helper;
import ir.valrovex.newsimpay.Classes.Model.AnalyticsApplication;
import ir.valrovex.newsimpay.Classes.Model.CheckWebToken;
import ir.valrovex.newsimpay.Classes.Model.ReasonModel;
import ir.valrovex.newsimpay.Classes.Model.Request.AlborzInsurance.GetPurchaseInfoInsuranceRequestModel;
import ir.valrovex.newsimpay.Classes.Model.Response.AlborzInsurance.GetPurchaseInfoInsuranceResponseModel;
import ir.valrovex.newsimpay.Classes.Network.WebService;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.List;
import java.util.concurrent.TimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetPurchaseInfoInsurance extends ReasonModel {

    private String TAG = "@@@ LOG tag --->";
    private CheckWebToken checkWebToken;
    private GetPurchaseInfoInsuranceInput Input;
    private GetPurchaseInfoInsuranceOutput Output;
    private ReasonModel reasonModel;
    /**
     * webActionName goes into the request identity and analytics, while webActionNameForCallBack
     * labels each reason the callbacks record.
     */
    private String webActionName = "GetPurchaseInfo";
    private String webActionNameForCallBack = "GetPurchaseInfoInsurance";
    private String webServiceName = "alborzinsurance";
    /**
     * Counts consecutive socket-timeout retries; it is reset to 0 after any response and once the
     * retry limit is reached.
     */
    private int tryFlag = 0;
    private Context mContext;

    /**
     * Boxed, so both start as null; endTrackEvents() unboxes them, so startTrackEvents() must run
     * before it or the subtraction throws.
     */
    private Long startTime;
    private Long endTime;

    public GetPurchaseInfoInsurance() {
        // Unlike the other constructor, this one creates an empty Output so getOutput() is
        // non-null before any call; mContext stays null.
        Input = new GetPurchaseInfoInsuranceInput();
        Output = new GetPurchaseInfoInsuranceOutput();
        reasonModel = new ReasonModel();
    }


    public GetPurchaseInfoInsurance(Context context, String saleKey) {
        mContext = context;
        // Output is left null here and is only assigned when a response arrives with code G00000,
        // so getOutput() returns null until then.
        Input = new GetPurchaseInfoInsuranceInput();
        Input.setSaleKey(saleKey);
        reasonModel = new ReasonModel();

    }

    public GetPurchaseInfoInsuranceInput getInput() {
        return Input;
    }


    public void setInput(GetPurchaseInfoInsuranceInput input) {
        Input = input;
    }

    // generate RequestModel Object
    private GetPurchaseInfoInsuranceRequestModel generateGetPurchaseInfoRequestModel() {
        // Reads every field from Input, so setInterface() must have run first or the identity and
        // session ID go out as null.
        GetPurchaseInfoInsuranceRequestModel.Identity identity = new GetPurchaseInfoInsuranceRequestModel.Identity();
        identity.setActionName(Input.getActionName());
        identity.setJsonWebToken(Input.getJsonWebToken());
        identity.setServiceName(Input.getServiceName());

        GetPurchaseInfoInsuranceRequestModel.Parameters parameters = new GetPurchaseInfoInsuranceRequestModel.Parameters();
        parameters.setSaleKey(Input.getSaleKey());
        parameters.setSessionID(Input.getSessionID());

        GetPurchaseInfoInsuranceRequestModel send = new GetPurchaseInfoInsuranceRequestModel();
        send.setIdentity(identity);
        send.setParameters(parameters);
        return send;
    }

    /**
     * Refreshes the token and session ID from CheckWebToken's static fields on every call(), so a
     * retried request picks up the current values.
     */
    private void setInterface() {
        Input.setJsonWebToken(CheckWebToken.webToken);
        Input.setSessionID(Long.valueOf(CheckWebToken.sessionID));
        Input.setActionName(webActionName);
        Input.setServiceName(webServiceName);
    }

    public GetPurchaseInfoInsuranceOutput getOutput() {
        return Output;
    }


    public void setOutput(GetPurchaseInfoInsuranceOutput output) {
        Output = output;
    }


    /**
     * Wraps the parameter list of a successful response; the constructor stores the list reference
     * as given.
     */
    public class GetPurchaseInfoInsuranceOutput {
        private List<GetPurchaseInfoInsuranceResponseModel.GetPurchaseInfoInsuranceParameter> parameters = null;

        public GetPurchaseInfoInsuranceOutput() {
        }

        public GetPurchaseInfoInsuranceOutput(List<GetPurchaseInfoInsuranceResponseModel.GetPurchaseInfoInsuranceParameter> parameters) {
            this.parameters = parameters;
        }

        public List<GetPurchaseInfoInsuranceResponseModel.GetPurchaseInfoInsuranceParameter> getParameters() {
            return parameters;
        }

        public void setParameters(List<GetPurchaseInfoInsuranceResponseModel.GetPurchaseInfoInsuranceParameter> parameters) {
            this.parameters = parameters;
        }

    } // end class GetPurchaseInfoInsuranceOutput

    /**
     * Holds both the caller's sale key and the identity fields that setInterface() fills just
     * before each send.
     */
    public class GetPurchaseInfoInsuranceInput {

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
    }    // end class GetPurchaseInfoInsuranceInput


    public void call() {

        // A new CheckWebToken is created on every call(), including each timeout retry.
        checkWebToken = new CheckWebToken(mContext, "non-optional");
        // When Expire() returns true the request goes ahead; otherwise the else branch logs and
        // opens the login page, and no request is sent.
        if (checkWebToken.Expire()) {
            setInterface();
            // show() and startTrackEvents() run before enqueue and are paired with hide() and
            // endTrackEvents() on every callback path.
            show();
            startTrackEvents();
            Call<GetPurchaseInfoInsuranceResponseModel> call = WebService.getPurchaseInfoInsuranceResponseModelCall(generateGetPurchaseInfoRequestModel());
            call.enqueue(new Callback<GetPurchaseInfoInsuranceResponseModel>() {
                @Override
                public void onResponse(Call<GetPurchaseInfoInsuranceResponseModel> call, Response<GetPurchaseInfoInsuranceResponseModel> response) {
                    try {
                        if (response.isSuccessful()) {
                            // Any other server code still records a reason below but leaves the
                            // previous Output in place.
                            if (response.body().getStatus().getCode().contentEquals("G00000")) {
                                Output = new GetPurchaseInfoInsuranceOutput(response.body().getParameters());
                            }
                            reasonModel.set_Reason(webActionNameForCallBack, response.body().getStatus().getCode(),
                                    response.body().getStatus().getDescription());
                        } else {
                            // A non-2xx HTTP status has no readable body status, so a fixed code
                            // is recorded.
                            reasonModel.set_Reason(webActionNameForCallBack, "G00003", "");
                        }
                    } catch (Exception e) {
                        // Any exception while reading the body, such as a null body or status, is
                        // recorded as G00004.
                        reasonModel.set_Reason(webActionNameForCallBack, "G00004", "");
                        Log.d(TAG, e.toString());
                    } finally {
                        // finally makes hide(), the timing report and the retry reset run on every
                        // response, including after an exception.
                        hide();
                        endTrackEvents();
                        tryFlag = 0;
                    }
                }

                @Override
                public void onFailure(Call<GetPurchaseInfoInsuranceResponseModel> call, Throwable t) {
                    // SocketTimeoutException is not a subclass of
                    // java.util.concurrent.TimeoutException, so it falls through to its own branch
                    // below.
                    if (t instanceof UnknownHostException) {
                        reasonModel.set_Reason(webActionNameForCallBack, "G00005", "");
                    } else if (t instanceof TimeoutException) {
                        reasonModel.set_Reason(webActionNameForCallBack, "G00006", "");
                    } else if (t instanceof SocketTimeoutException) {
                        // Retries while tryFlag is 0, 1 or 2. The first timeout moves tryFlag from
                        // 0 to 1, then to 2, then to 3, so four requests are sent in all before
                        // the fourth timeout records G00006 and resets the counter.
                        if (tryFlag < 3) {
                            // Closes this attempt's show and timing pair before call() opens a new
                            // one; the return skips the shared cleanup below.
                            hide();
                            endTrackEvents();
                            call();
                            // Incremented after call() has only enqueued the retry, so the new
                            // value is in place before that retry's callback reads it.
                            tryFlag++;
                            Log.d(TAG, t.toString());
                            return;
                        } else {
                            reasonModel.set_Reason(webActionNameForCallBack, "G00006", "");
                            tryFlag = 0;
                        }
                    } else {
                        reasonModel.set_Reason(webActionNameForCallBack, "G00007", "");
                    }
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
        // Reports the elapsed milliseconds with a label that joins the inherited reasonErrorCode
        // to the sale key; for example, code G00000 and key K1 give "G00000$$ K1".
        AnalyticsApplication.reportAnalyticsAction(webServiceName, webActionName, reasonErrorCode + "$$ " + Input.getSaleKey(), endTime - startTime);
    }


}
