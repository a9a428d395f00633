/*
 * Requests, from the airplaneticket web service, the destination airports for one source airport
 * code and keeps the returned list. The source code is set on Input by the two-argument
 * constructor or through setInput(), and call() adds the token, session ID, action and service
 * name from CheckWebToken and the fixed names before building the request model. The response is
 * handled asynchronously: Output changes only on status G00000, a reason code is recorded through
 * reasonModel in each case, and the progress display and timing report are closed. Socket timeouts
 * trigger up to three fresh calls, counted in the shared tryFlag.
 */
package ir.valrovex.newsimpay.Classes.Model.Base.airplaneticket;

import android.content.Context;
import android.util.Log;

import ir.valrovex.newsimpay.Classes.Helper;
import ir.valrovex.newsimpay.Classes.Model.AnalyticsApplication;
import ir.valrovex.newsimpay.Classes.Model.CheckWebToken;
import ir.valrovex.newsimpay.Classes.Model.ReasonModel;
import ir.valrovex.newsimpay.Classes.Model.Request.airplaneticket.GetDestinationAirPortsListRequestModel;
import ir.valrovex.newsimpay.Classes.Model.Response.airplaneticket.GetDestinationAirPortsListResponseModel;
import ir.valrovex.newsimpay.Classes.Network.WebService;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.List;
import java.util.concurrent.TimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * show() and hide() come from the ReasonModel superclass; status codes go through the separate
 * reasonModel field.
 */
public class GetDestinationAirPortsList extends ReasonModel {

    private Context mContext;
    private CheckWebToken checkWebToken;
    private ReasonModel reasonModel;

    private String TAG = "@@@ LOG tag --->";
    private Long startTime,endTime;
    private String webActionName = "GetDestinationAirportsList";
    private String webServiceName = "airplaneticket";
    /**
     * Retry counter for socket timeouts, cleared to 0 by any response and by the last allowed
     * timeout.
     */
    private int tryFlag = 0;


    private GetDestinationAirPortsList.GetDestinationAirPortsListInput Input;
    private GetDestinationAirPortsList.GetDestinationAirPortsListOutput Output;

    /**
     * sourceAirPortCode is the only field here that setInterface() leaves alone, so it is the only
     * caller-supplied value that reaches the request.
     */
    public class GetDestinationAirPortsListInput {

        private String actionName;
        private String jsonWebToken;
        private String serviceName;
        private String sourceAirPortCode;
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

        public Long getSessionID() {
            return sessionID;
        }

        public void setSessionID(Long sessionID) {
            this.sessionID = sessionID;
        }

        public String getSourceAirPortCode() {
            return sourceAirPortCode;
        }

        public void setSourceAirPortCode(String sourceAirPortCode) {
            this.sourceAirPortCode = sourceAirPortCode;
        }
    }
    public class GetDestinationAirPortsListOutput {

        private List<GetDestinationAirPortsListResponseModel.GetDestinationAirPortsListParameter> parameters = null;

        public GetDestinationAirPortsListOutput() {

        }

        public GetDestinationAirPortsListOutput(List<GetDestinationAirPortsListResponseModel.GetDestinationAirPortsListParameter> parameters) {
            this.parameters = parameters;
        }

        public List<GetDestinationAirPortsListResponseModel.GetDestinationAirPortsListParameter> getParameters() {
            return parameters;
        }

        public void setParameters(List<GetDestinationAirPortsListResponseModel.GetDestinationAirPortsListParameter> parameters) {
            this.parameters = parameters;
        }

    }



    /**
     * No context or source code is set here, so the request's source code stays null unless
     * setInput() supplies an Input that holds one.
     */
    public GetDestinationAirPortsList() {
        this.Input = new GetDestinationAirPortsList.GetDestinationAirPortsListInput();
        this.Output = new GetDestinationAirPortsList.GetDestinationAirPortsListOutput();
        this.reasonModel = new ReasonModel();
    }

    /**
     * Output is not created here, so getOutput() returns null until a G00000 response arrives.
     */
    public GetDestinationAirPortsList(Context context,String sourceAirPortCode) {

        this.mContext = context;
        this.Input = new GetDestinationAirPortsList.GetDestinationAirPortsListInput();
        this.Input.setSourceAirPortCode(sourceAirPortCode);
        this.reasonModel = new ReasonModel();
    }


    public GetDestinationAirPortsList.GetDestinationAirPortsListInput getInput() {
        return Input;
    }

    public void setInput(GetDestinationAirPortsList.GetDestinationAirPortsListInput input) {
        Input = input;
    }

    /**
     * Splits Input into the identity block (action, token, service) and the parameters block
     * (source airport code, session ID) of the request.
     */
    private GetDestinationAirPortsListRequestModel generateGetDestinationAirPortsListRequestModel() {

        GetDestinationAirPortsListRequestModel.Parameters parameters = new GetDestinationAirPortsListRequestModel.Parameters();
        GetDestinationAirPortsListRequestModel.Identity identity = new GetDestinationAirPortsListRequestModel.Identity();
        GetDestinationAirPortsListRequestModel request = new GetDestinationAirPortsListRequestModel();

        identity.setActionName(this.Input.getActionName());
        identity.setJsonWebToken(this.Input.getJsonWebToken());
        identity.setServiceName(this.Input.getServiceName());

        parameters.setSourceAirPortCode(this.Input.getSourceAirPortCode());
        parameters.setSessionID(this.Input.getSessionID());


        request.setIdentity(identity);
        request.setParameters(parameters);
        return request;
    }

    /**
     * Replaces token, session ID, action and service name on each call(), so earlier values in
     * Input for these fields are discarded.
     */
    private void setInterface() {
        this.Input.setJsonWebToken(CheckWebToken.webToken);
        this.Input.setSessionID(Long.valueOf(CheckWebToken.sessionID));
        this.Input.setActionName(webActionName);
        this.Input.setServiceName(webServiceName);
    }

    public GetDestinationAirPortsList.GetDestinationAirPortsListOutput getOutput() {
        return Output;
    }

    public void setOutput(GetDestinationAirPortsList.GetDestinationAirPortsListOutput Output) {
        this.Output = Output;
    }

    public void call() {
        this.checkWebToken = new CheckWebToken(mContext, "optional");
        // Only a true result from Expire() lets the request go out; a false result logs and opens
        // the login page without showing progress or starting the timer.
        if (checkWebToken.Expire()) {
            setInterface();
            show();
            startTrackEvents();
            // The call is queued and this method returns before any result, so callers must read
            // getOutput() from later code, not straight after call().
            Call<GetDestinationAirPortsListResponseModel> call = WebService.getDestinationAirPortsListResponse(generateGetDestinationAirPortsListRequestModel());
            call.enqueue(new Callback<GetDestinationAirPortsListResponseModel>() {
                @Override
                public void onResponse(Call<GetDestinationAirPortsListResponseModel> call, Response<GetDestinationAirPortsListResponseModel> response) {
                    try {
                        if(response.isSuccessful()) {
                            // Any other status leaves the earlier Output in place, yet the next
                            // line still records the code and description.
                            if (response.body().getStatus().getCode().contentEquals("G00000")) {
                                Output = new GetDestinationAirPortsListOutput(response.body().getParameters());
                            }
                            reasonModel.set_Reason(webActionName, response.body().getStatus().getCode(), response.body().getStatus().getDescription());

                        } else {
                            // An unsuccessful HTTP status is recorded as G00003 without touching
                            // the body.
                            reasonModel.set_Reason(webActionName, "G00003", "");
                        }

                    } catch (Exception e) {
                        // Reached when the body or its status is null, or when anything else in
                        // the try throws; recorded as G00004.
                        reasonModel.set_Reason(webActionName, "G00004", "");
                        Log.d(TAG, e.toString());

                    } finally {
                        // Clears the retry counter after any response, so a later timeout starts a
                        // fresh set of three retries.
                        hide();
                        endTrackEvents();
                        tryFlag = 0 ;
                    }

                }

                @Override
                public void onFailure(Call<GetDestinationAirPortsListResponseModel> call, Throwable t) {
                    if (t instanceof UnknownHostException) {
                        reasonModel.set_Reason(webActionName, "G00005", "");

                    } else if (t instanceof TimeoutException) {
                        reasonModel.set_Reason(webActionName, "G00006", "");
                    } else if (t instanceof SocketTimeoutException){//this exception means it reached Timeout
                        // With tryFlag at 0, 1 and 2 a timeout retries and increments it; the
                        // timeout seen at 3 records G00006 and resets it, giving at most four
                        // requests in all.
                        if(tryFlag < 3){//try 3 times
                            // The retry goes through the whole call() again, re-checking the token
                            // and rebuilding the request from the same source airport code.
                            call();
                            tryFlag ++;
                            Log.d(TAG, t.toString());
                            return;

                        }else {
                            // Uses the same code as a plain TimeoutException, so both kinds of
                            // timeout report G00006 once retries are exhausted.
                            reasonModel.set_Reason(webActionName, "G00006", "");
                            tryFlag = 0;

                        }
                    }
                    else {

                        reasonModel.set_Reason(webActionName, "G00007", "");
                    }
                    // These run on every failure except one that has just enqueued a retry.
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


    /**
     * A retry overwrites this value, so the duration reported at the end measures only the last
     * attempt.
     */
    public void startTrackEvents(){
        startTime = System.currentTimeMillis();
    }
    public void endTrackEvents(){
        endTime = System.currentTimeMillis();
        // Sends the static ReasonModel.reasonErrorCode with "$$ " appended and endTime minus
        // startTime; for example 2000 and 2300 give 300 ms.
        AnalyticsApplication.reportAnalyticsAction(webServiceName, webActionName , ReasonModel.reasonErrorCode + "$$ ", (endTime-startTime));

    }

}
