/*
 * Requests a page of ticket history from the core web service through Retrofit, using only a begin
 * record and an offset with no ticket ID. The constructor fills Input. call() checks the web
 * token, copies the identity fields and session ID into Input, builds the request from Input and
 * enqueues it. The callback stores the list in Output on G00000 and records every outcome as a
 * reason code in reasonModel. Socket timeouts are resent up to three times before G00006 is
 * recorded, and each request's duration is reported to analytics.
 */
package ir.valrovex.newsimpay.Classes.Model.Base.core;

import android.content.Context;
import android.util.Log;

import ir.valrovex.newsimpay.Classes.Helper;
import ir.valrovex.newsimpay.Classes.Model.AnalyticsApplication;
import ir.valrovex.newsimpay.Classes.Model.CheckWebToken;
import ir.valrovex.newsimpay.Classes.Model.ReasonModel;
import ir.valrovex.newsimpay.Classes.Model.Request.core.GetTicketsHistoryRequestModel;
import ir.valrovex.newsimpay.Classes.Model.Response.core.GetTicketsHistoryResponseModel;
import ir.valrovex.newsimpay.Classes.Network.WebService;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.List;
import java.util.concurrent.TimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetTicketsHistory extends ReasonModel{

    private String TAG = "@@@ LOG tag --->";
    /**
     * Static, so all instances share one Input: a new instance or a setInput call on any of them
     * changes what generateGetTicketsHistoryRequestModel() sends.
     */
    private static GetTicketsHistoryInput Input;
    private GetTicketsHistoryOutput Output;
    private String webActionName = "GetTicketsHistory";
    private String webServiceName = "core";
    /**
     * Number of resends made after SocketTimeoutException. It returns to 0 on any response and
     * when resending stops.
     */
    private int tryFlag=0;
    private Context mContext;
    private Long startTime;
    private Long endTime;

    private CheckWebToken checkWebToken;

    private ReasonModel reasonModel;

    public GetTicketsHistory(){

        Input = new GetTicketsHistoryInput();
        Output = new GetTicketsHistoryOutput();
        reasonModel = new ReasonModel();
    }

    /**
     * Output is left unset here, so getOutput() returns null until a G00000 response arrives.
     */
    public GetTicketsHistory(Context mContext, Long BeginRecordID,Long Offset){

        this.mContext = mContext;
        Input=new GetTicketsHistoryInput();
        Input.setBeginRecordID(BeginRecordID);
        Input.setOffset(Offset);
        reasonModel = new ReasonModel();
    }

    /**
     * Reads only the static Input, so it must follow setInterface(); otherwise the token, names
     * and session ID go out as null.
     */
    private static GetTicketsHistoryRequestModel generateGetTicketsHistoryRequestModel() {
        GetTicketsHistoryRequestModel.Identity identity = new GetTicketsHistoryRequestModel.Identity();
        identity.setActionName(Input.getActionName());
        identity.setJsonWebToken(Input.getJsonWebToken());
        identity.setServiceName(Input.getServiceName());

        GetTicketsHistoryRequestModel.Parameters parameters = new GetTicketsHistoryRequestModel.Parameters();
        parameters.setBeginRecordID(Input.getBeginRecordID());
        parameters.setOffset(Input.getOffset());
        parameters.setSessionID(Input.getSeSSionID());

        GetTicketsHistoryRequestModel send = new GetTicketsHistoryRequestModel();
        send.setIdentity(identity);
        send.setParameters(parameters);

        return send;
    }

    /**
     * Refreshed on every call(), including resends, from CheckWebToken's static token and session
     * ID.
     */
    private void setInterface() {
        Input.setJsonWebToken(CheckWebToken.webToken);
        Input.setSeSSionID(Long.valueOf(CheckWebToken.sessionID));
        Input.setActionName(webActionName);
        Input.setServiceName(webServiceName);
    }

    public GetTicketsHistoryInput getInput() {
        return Input;
    }

    public void setInput(GetTicketsHistoryInput input) {
        Input = input;
    }

    public GetTicketsHistoryOutput getOutput() {
        return Output;
    }

    public void setOutput(GetTicketsHistoryOutput output) {
        Output = output;
    }

    /**
     * Returns before any reply; Output and reasonModel change later inside the Retrofit callback.
     */
    public void call() {
        checkWebToken = new CheckWebToken(mContext, "non-optional");
        // Proceeds only when Expire() returns true; otherwise it logs and opens the login page.
        if (checkWebToken.Expire()) {
            setInterface();
            show();
            // Reset on each resend, so analytics sees the time of the final attempt only.
            startTrackEvents();
            Call<GetTicketsHistoryResponseModel> call = WebService
                    .getTicketsHistoryResponseModelCall(generateGetTicketsHistoryRequestModel());

            call.enqueue(new Callback<GetTicketsHistoryResponseModel>() {
                @Override
                public void onResponse(Call<GetTicketsHistoryResponseModel> call,
                                       Response<GetTicketsHistoryResponseModel> response) {
                    try {
                        if (response.isSuccessful()) {
                            // Only G00000 replaces Output; other codes keep the earlier Output and
                            // are recorded with the server's description.
                            if (response.body().getStatus().getCode().contentEquals("G00000")) {
                                Output = new GetTicketsHistoryOutput(response.body().getParameters());
                            }
                            reasonModel.set_Reason(webActionName, response.body().getStatus().getCode(),
                                    response.body().getStatus().getDescription());
                        } else {
                            // HTTP status outside 2xx is recorded as G00003 without reading the
                            // body.
                            reasonModel.set_Reason(webActionName, "G00003", "");
                        }
                    } catch (Exception e) {
                        // Any exception while reading the body, such as a null body or status,
                        // becomes G00004.
                        reasonModel.set_Reason(webActionName, "G00004", "");
                        Log.d(TAG, e.toString());
                    } finally {
                        hide();
                        endTrackEvents();
                        // Reset after every response, so a later timeout starts again with three
                        // resends.
                        tryFlag=0;
                    }
                }

                @Override
                public void onFailure(Call<GetTicketsHistoryResponseModel> call, Throwable t) {
                    if (t instanceof UnknownHostException) {
                        reasonModel.set_Reason(webActionName, "G00005", "");
                    } else if (t instanceof TimeoutException) {
                        reasonModel.set_Reason(webActionName, "G00006", "");
                    }else if (t instanceof SocketTimeoutException) {
                        // Trace: tryFlag 0, 1 and 2 each resend and step to 1, 2 and 3. At 3 the
                        // fourth timeout records G00006 and resets the count, for four attempts at
                        // most.
                        if (tryFlag < 3) {
                            // Resends with the same static Input; setInterface() refreshes only
                            // the identity fields and session ID.
                            GetTicketsHistory.this.call();
                            tryFlag++;
                            // Nothing is logged for a resent timeout; only the final failure logs
                            // t.
                            return;
                        } else {
                            reasonModel.set_Reason(webActionName, "G00006", "");
                            tryFlag = 0;
                        }
                    } else {
                        reasonModel.set_Reason(webActionName, "G00007", "");
                    }

                    // Skipped when a resend was queued; runs only on the final failure.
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
        // Reports the class-wide ReasonModel.reasonErrorCode with "$$ " appended.
        // startTrackEvents() must have run first, or the null startTime fails on unboxing.
        AnalyticsApplication.reportAnalyticsAction(webServiceName, webActionName, ReasonModel.reasonErrorCode + "$$ ", endTime - startTime);

    }

    /**
     * Inner class tied to a GetTicketsHistory instance, holding identity fields from
     * setInterface() and paging fields from the constructor.
     */
    public class GetTicketsHistoryInput {

        private String actionName;

        private String jsonWebToken;

        private String serviceName;

        private Long beginRecordID;

        private Long offset;

        /**
         * Set from CheckWebToken.sessionID in setInterface() and sent as the request's session ID.
         */
        private Long seSSionID;

        public GetTicketsHistoryInput() {
        }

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

        public Long getBeginRecordID() {
            return beginRecordID;
        }

        public void setBeginRecordID(Long beginRecordID) {
            this.beginRecordID = beginRecordID;
        }

        public Long getOffset() {
            return offset;
        }

        public void setOffset(Long offset) {
            this.offset = offset;
        }

        public Long getSeSSionID() {
            return seSSionID;
        }

        public void setSeSSionID(Long seSSionID) {
            this.seSSionID = seSSionID;
        }
    }

    /**
     * Holds the response's parameter list; data is null until a list is passed in or set.
     */
    public class GetTicketsHistoryOutput {

        public List<GetTicketsHistoryResponseModel.GetTicketsHistoryParameter> data = null;

        public GetTicketsHistoryOutput() {
        }

        public GetTicketsHistoryOutput(List<GetTicketsHistoryResponseModel.GetTicketsHistoryParameter> data) {
            this.data = data;
        }

        public List<GetTicketsHistoryResponseModel.GetTicketsHistoryParameter> getData() {
            return data;
        }

        public void setData(List<GetTicketsHistoryResponseModel.GetTicketsHistoryParameter> data) {
            this.data = data;
        }
    }

}
