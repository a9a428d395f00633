/*
 * Fetches the list of source states from the busticket web service and stores the returned list in
 * Output. call() checks the web token, copies the identity values into the shared static Input,
 * builds a request that holds only the identity fields and the session ID, and enqueues it. The
 * callback records a status code through reasonModel, closes the inherited show/hide bracket and
 * reports the elapsed time to analytics. A socket timeout starts a new call() instead of
 * finishing.
 */
package ir.valrovex.newsimpay.Classes.Model.Base.busticket;

import android.content.Context;
import android.util.Log;

import ir.valrovex.newsimpay.Classes.Helper;
import ir.valrovex.newsimpay.Classes.Model.AnalyticsApplication;
import ir.valrovex.newsimpay.Classes.Model.CheckWebToken;
import ir.valrovex.newsimpay.Classes.Model.ReasonModel;
import ir.valrovex.newsimpay.Classes.Model.Request.busticket.GetSourceStatesListRequestModel;
import ir.valrovex.newsimpay.Classes.Model.Response.busticket.GetSourceStatesListResponseModel;
import ir.valrovex.newsimpay.Classes.Network.WebService;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.List;
import java.util.concurrent.TimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetSourceStatesList extends ReasonModel {
    private String TAG = "@@@ LOG tag --->";
    /**
     * Static, so all instances share one Input, and the last constructor or setInput call decides
     * what the request reads.
     */
    private static GetSourceStatesListInput Input;
    private GetSourceStatesListOutput Output;

    private String webActionName = "GetSourceStatesList";
    private String webServiceName = "busticket";
    private Long startTime;
    private Long endTime;
    /**
     * Counts timeout retries so far; any response and the give-up branch set it back to 0. Because
     * the values 0, 1 and 2 each allow a retry, one run makes at most four attempts.
     */
    private int tryFlag = 0;
    private Context mContext;

    private CheckWebToken checkWebToken;

    private ReasonModel reasonModel;

    /**
     * Constructor Zero parameter
     */
    public GetSourceStatesList() {

        Input = new GetSourceStatesListInput();
        Output = new GetSourceStatesListOutput();

        reasonModel = new ReasonModel();

    }

    /**
     * Constructor with some parameters
     */
    public GetSourceStatesList(Context context) {
        // Unlike the no-argument constructor, this one leaves Output null, so getOutput() returns
        // null until a G00000 response arrives.
        mContext = context;

        Input = new GetSourceStatesListInput();

        reasonModel = new ReasonModel();
    }

    /**
     * Create GetSourceStatesListRequestModel from Model Asli. In GetSourceStatesListRequestModel each field must have getter and setter
     */
    private static GetSourceStatesListRequestModel generateGetSourceStatesListRequestModel() {
        // This action sends no trip parameters: the request carries only Input's identity fields
        // and session ID, so setInterface must have run first.
        GetSourceStatesListRequestModel.Identity identity = new GetSourceStatesListRequestModel.Identity();
        identity.setActionName(Input.getActionName());
        identity.setJsonWebToken(Input.getJsonWebToken());
        identity.setServiceName(Input.getServiceName());

        GetSourceStatesListRequestModel.Parameters parameters = new GetSourceStatesListRequestModel.Parameters();
        parameters.setSessionID(Input.getSessionID());

        GetSourceStatesListRequestModel send = new GetSourceStatesListRequestModel();
        send.setIdentity(identity);
        send.setParameters(parameters);

        return send;
    }

    /** this method set properties from checkWebToken object*/
    private void setInterface() {
        Input.setJsonWebToken(CheckWebToken.webToken);
        Input.setSessionID(Long.valueOf(CheckWebToken.sessionID));
        Input.setActionName(webActionName);
        Input.setServiceName(webServiceName);
    }

    public GetSourceStatesListInput getInput() {
        return Input;
    }

    public void setInput(GetSourceStatesListInput input) {
        Input = input;
    }

    public GetSourceStatesListOutput getOutput() {
        return Output;
    }

    public void setOutput(GetSourceStatesListOutput output) {
        Output = output;
    }

    /**
     * Call Web Service
     */
    public void call() {
        // Passes "optional" where the services-list call passes "non-optional"; this class acts
        // only on the result of Expire().
        checkWebToken = new CheckWebToken(mContext,"optional");

        if (checkWebToken.Expire()) {
            setInterface();

            show();
            startTrackEvents();

            Call<GetSourceStatesListResponseModel> call = WebService.getSourceStatesListResponseModelCall(generateGetSourceStatesListRequestModel());
            call.enqueue(new Callback<GetSourceStatesListResponseModel>() {
                @Override
                public void onResponse(Call<GetSourceStatesListResponseModel> call, Response<GetSourceStatesListResponseModel> response) {
                    try {
                        if (response.isSuccessful()) {
                            // Output is replaced only on G00000, but the server's code and
                            // description are recorded for every 2xx response, success or not.
                            if (response.body().getStatus().getCode().contentEquals("G00000")) {
                                Output = new GetSourceStatesListOutput(response.body().getParameters());
                            }
                            reasonModel.set_Reason(webActionName, response.body().getStatus().getCode(), response.body().getStatus().getDescription());
                        } else {
                            // A non-2xx HTTP status is recorded as G00003 with an empty
                            // description.
                            reasonModel.set_Reason(webActionName, "G00003", "");
                        }

                    } catch (Exception ex) {
                        // Any exception while reading the body, such as a null body or status, is
                        // recorded as G00004.
                        reasonModel.set_Reason(webActionName, "G00004", "");
                        Log.d(TAG, ex.toString());
                    } finally {
                        // Each response closes its attempt's show/hide bracket, reports one
                        // analytics event and clears the retry count.
                        hide();
                        endTrackEvents();
                        tryFlag = 0;
                    }
                }

                @Override
                public void onFailure(Call<GetSourceStatesListResponseModel> call, Throwable t) {

                    // Unknown host gives G00005, TimeoutException gives G00006 and any other
                    // Throwable gives G00007; socket timeouts retry first and record G00006 only
                    // after the limit.
                    if (t instanceof UnknownHostException) {
                        reasonModel.set_Reason(webActionName, "G00005", "");
                    } else if (t instanceof TimeoutException) {
                        reasonModel.set_Reason(webActionName, "G00006", "");
                    } else if (t instanceof SocketTimeoutException) {
                        if (tryFlag < 3) {
                            // call() only enqueues the next request, so tryFlag is incremented
                            // before that request's callback can read it; the return also skips
                            // logging this attempt's Throwable.
                            call();
                            tryFlag++;
                            return;
                        } else {
                            reasonModel.set_Reason(webActionName, "G00006", "");
                            tryFlag = 0;
                        }
                    } else {
                        reasonModel.set_Reason(webActionName, "G00007", "");
                    }


                    // This runs only when no retry has been started, so the retried attempt
                    // reports on its own completion.
                    hide();
                    endTrackEvents();


                    Log.d(TAG, t.toString());
                }
            });
        }else
        {
            Log.d(TAG, "WebToken Expire");
            Helper.loginPageInflater(mContext);
        }
    }

    /**
     * Set start time before request to server for analytics
     */
    public void startTrackEvents() {
        startTime = System.currentTimeMillis();
    }

    /**
     * Set end time after call and display result. for analytics
     */
    public void endTrackEvents() {
        // Needs startTrackEvents first, because startTime is a boxed Long. The duration is in
        // milliseconds and, after timeout retries, counts only from the last attempt's start,
        // since each call() resets startTime.
        endTime = System.currentTimeMillis();

        // report Analytics events
        AnalyticsApplication.reportAnalyticsAction(webServiceName, webActionName, ReasonModel.reasonErrorCode + "$$" + " ", endTime - startTime);
    }

    /**
     * Wraps the list of source-state entries from a G00000 response; as an inner class it is
     * created through an enclosing instance.
     */
    public class GetSourceStatesListOutput {

        public GetSourceStatesListOutput() {
        }

        public GetSourceStatesListOutput(List<GetSourceStatesListResponseModel.GetSourceStatesListParameter> parameters) {
            this.parameters = parameters;
        }

        private List<GetSourceStatesListResponseModel.GetSourceStatesListParameter> parameters = null;

        public List<GetSourceStatesListResponseModel.GetSourceStatesListParameter> getParameters() {
            return parameters;
        }

        public void setParameters(List<GetSourceStatesListResponseModel.GetSourceStatesListParameter> parameters) {
            this.parameters = parameters;
        }

    }

    /**
     * setInterface fills every field here on each call(); neither constructor sets any of them.
     */
    public class GetSourceStatesListInput {

        private String actionName;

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

        private String jsonWebToken;
        private String serviceName;
        private Long sessionID;

        public Long getSessionID() {
            return sessionID;
        }

        public void setSessionID(Long sessionID) {
            this.sessionID = sessionID;
        }
    }
}
