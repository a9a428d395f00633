/*
 * Fetches the IPG list for one sale key and keeps it for callers. The caller builds it with a
 * context and the sale key, then calls call() with a request id. call() validates the web token,
 * fills Input through setInterface(), builds the request model and sends it asynchronously with
 * Retrofit. The callback stores the list in Output only on status G00000 and records each outcome,
 * tagged with the request id, on the separate reasonModel field. Socket timeouts retry call() up
 * to three times, and each finished attempt reports its duration and sale key to analytics.
 */
package ir.valrovex.newsimpay.Classes.Model.Base.core;

import android.content.Context;
import android.util.Log;

import ir.valrovex.newsimpay.Classes.Helper;
import ir.valrovex.newsimpay.Classes.Model.AnalyticsApplication;
import ir.valrovex.newsimpay.Classes.Model.CheckWebToken;
import ir.valrovex.newsimpay.Classes.Model.ReasonModel;
import ir.valrovex.newsimpay.Classes.Model.Request.core.GetIPGsListRequestModel;
import ir.valrovex.newsimpay.Classes.Model.Response.core.GetIPGsListResponseModel;
import ir.valrovex.newsimpay.Classes.Network.WebService;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.List;
import java.util.concurrent.TimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetIPGsList extends ReasonModel {
    private String TAG = "@@@ LOG tag --->";

    private GetIPGsListOutput Output;
    /**
     * Input belongs to this instance, so the sale key and token sent and reported are the ones
     * given to this instance's constructor or setInput() call.
     */
    private GetIPGsListInput Input;
    private String webActionName = "GetIPGsList";
    private String webServiceName = "core";

    private Context mContext;
    private CheckWebToken checkWebToken;
    /**
     * Receives every outcome through the four-argument set_Reason, together with the caller's
     * requestID.
     */
    private ReasonModel reasonModel;
    private Long startTime;
    private Long endTime;

    /**
     * Counts socket-timeout retries. It is raised before each retry and reset to 0 after a
     * response or after any failure that is not retried.
     */
    private int tryFlag = 0;

    public GetIPGsList() {
        this.Input = new GetIPGsListInput();
        Output = new GetIPGsListOutput();
        reasonModel = new ReasonModel();
    }

    /**
     * Output is not created here, so getOutput() returns null until a G00000 response or
     * setOutput() supplies one.
     */
    public GetIPGsList(Context context, String mSaleKey) {
        mContext = context;
        this.Input = new GetIPGsListInput();
        Input.setSaleKey(mSaleKey);
        reasonModel = new ReasonModel();
    }

    public class GetIPGsListInput {
        private String actionName;
        private String jsonWebToken;
        private String serviceName;
        private String  saleKey;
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
     * data is public and also reachable through getData(). It holds the list from the last G00000
     * response.
     */
    public class GetIPGsListOutput {
        public List<GetIPGsListResponseModel.GetIPGsListParameter> data = null;

        public List<GetIPGsListResponseModel.GetIPGsListParameter> getData() {
            return data;
        }

        public void setData(List<GetIPGsListResponseModel.GetIPGsListParameter> data) {
            this.data = data;
        }

        public GetIPGsListOutput() {

        }

        public GetIPGsListOutput(List<GetIPGsListResponseModel.GetIPGsListParameter> _data) {
            this.data = _data;
        }
    }

    /**
     * Reads this instance's Input, so it uses whatever setInterface() last stored there.
     */
    private GetIPGsListRequestModel generateGetIPGesListRequestModel() {
        GetIPGsListRequestModel.Identity identity = new GetIPGsListRequestModel.Identity();
        identity.setActionName(Input.getActionName());
        identity.setJsonWebToken(Input.getJsonWebToken());
        identity.setServiceName(Input.getServiceName());

        GetIPGsListRequestModel.Parameters parameters = new GetIPGsListRequestModel.Parameters();
        parameters.setSaleKey(Input.getSaleKey());
        parameters.setSessionID(Input.getSessionID());

        GetIPGsListRequestModel getIPGsListRequestModel = new GetIPGsListRequestModel();
        getIPGsListRequestModel.setIdentity(identity);
        getIPGsListRequestModel.setParameters(parameters);

        return getIPGsListRequestModel;
    }

    /**
     * Overwrites the token, session and names on this instance's Input before each request.
     */
    private void setInterface() {
        this.Input.setJsonWebToken(checkWebToken.webToken);
        this.Input.setSessionID(Long.valueOf(checkWebToken.sessionID));
        this.Input.setActionName(webActionName);
        this.Input.setServiceName(webServiceName);
    }

    public GetIPGsListInput getInput() {
        return Input;
    }

    public void setInput(GetIPGsList.GetIPGsListInput getIPGsListInput) {
        Input = getIPGsListInput;
    }

    public GetIPGsListOutput getOutput() {
        return Output;
    }

    public void setOutput(GetIPGsListOutput getIPGsListOutput) {
        Output = getIPGsListOutput;
    }

    /**
     * requestID passes unchanged to each set_Reason call and to every retry, so a caller can match
     * a recorded outcome to its request. A false Expire() skips the request and opens the login
     * page instead.
     */
    public void call(final int requestID) {
        checkWebToken = new CheckWebToken(mContext, "non-optional");
        if (checkWebToken.Expire()) {
            setInterface();
            show();
            startTrackEvents();
            // The callback runs after this method returns, so Output and reasonModel change later,
            // not here.
            Call<GetIPGsListResponseModel> getIPGsListResponseModelCall = WebService.getIPGsListResponseModelCall(generateGetIPGesListRequestModel());
            getIPGsListResponseModelCall.enqueue(new Callback<GetIPGsListResponseModel>() {
                @Override
                public void onResponse(Call<GetIPGsListResponseModel> call, Response<GetIPGsListResponseModel> response) {
                    // A non-2xx reply records G00003, and an exception while reading the body,
                    // such as a null body, records G00004.
                    try {
                        if (response.isSuccessful()) {
                            // Only G00000 replaces Output. Other codes keep the earlier Output and
                            // are still recorded below.
                            if (response.body().getStatus().getCode().contentEquals("G00000"))
                                Output = new GetIPGsListOutput(response.body().getParameters());
                            reasonModel.set_Reason(webActionName, response.body().getStatus().getCode(), response.body().getStatus().getDescription(), requestID);
                        } else
                            reasonModel.set_Reason(webActionName, "G00003", "", requestID);
                    } catch (Exception e) {
                        reasonModel.set_Reason(webActionName, "G00004", "", requestID);
                        Log.d(TAG, e.toString());
                    } finally {
                        // Runs on every response, so hiding, reporting and clearing the retry
                        // count happen whatever the outcome.
                        hide();
                        endTrackEvents();
                        tryFlag = 0;
                    }
                }

                @Override
                public void onFailure(Call<GetIPGsListResponseModel> call, Throwable t) {
                    if (t instanceof UnknownHostException)
                        reasonModel.set_Reason(webActionName, "G00005", "", requestID);
                    else if (t instanceof TimeoutException)
                        reasonModel.set_Reason(webActionName, "G00006", "", requestID);
                    else if (t instanceof SocketTimeoutException) {
                        // With tryFlag at 0, 1 and 2 it retries and raises the count to 1, 2 and
                        // 3. At 3, the fourth timeout records G00006. hide() runs before the
                        // retry, and the new call() runs show() again. endTrackEvents() is skipped
                        // here and the new call() resets startTime.
                        if (tryFlag < 3) {
                            tryFlag = tryFlag + 1;
                            hide();
                            call(requestID);
                            return;
                        } else
                            reasonModel.set_Reason(webActionName, "G00006", "", requestID);
                    } else
                        reasonModel.set_Reason(webActionName, "G00007", "", requestID);
                    // Reached for every failure that is not retried. tryFlag returns to 0 so a
                    // later call() starts with three retries available.
                    hide();
                    endTrackEvents();
                    tryFlag = 0;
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
        // The label joins reasonModel.reasonErrorCode, "$$ " and the sale key. For example, a code
        // of G00000 and a key of K1 give "G00000$$ K1". The duration is endTime minus startTime in
        // milliseconds.
        AnalyticsApplication.reportAnalyticsAction(webServiceName, webActionName,
                reasonModel.reasonErrorCode +"$$ "+ Input.getSaleKey()
                , endTime - startTime);
    }

}
