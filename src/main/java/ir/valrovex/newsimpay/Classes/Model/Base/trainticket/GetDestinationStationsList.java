/*
 * Fetches from the train-ticket web service the destination stations reachable from a source
 * station code, and keeps the returned list. call() checks the web token, puts the token, session
 * ID and names into Input, builds the request model from Input and enqueues it with Retrofit.
 * onResponse stores the list in Output on code G00000 and records a status. onFailure maps each
 * error to a code; on a SocketTimeoutException it runs call() again, up to three times, counted by
 * tryFlag. Input is static, so all instances and the static request builder share one Input, and
 * the latest constructor or setInput decides what every call() sends.
 */
package ir.valrovex.newsimpay.Classes.Model.Base.trainticket;

import android.content.Context;
import android.util.Log;

import ir.valrovex.newsimpay.Classes.Helper;
import ir.valrovex.newsimpay.Classes.Model.AnalyticsApplication;
import ir.valrovex.newsimpay.Classes.Model.CheckWebToken;
import ir.valrovex.newsimpay.Classes.Model.ReasonModel;
import ir.valrovex.newsimpay.Classes.Model.Request.trainticket.GetDestinationStationsListRequestModel;
import ir.valrovex.newsimpay.Classes.Model.Response.trainticket.GetDestinationStationsListResponseModel;
import ir.valrovex.newsimpay.Classes.Network.WebService;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.List;
import java.util.concurrent.TimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetDestinationStationsList extends ReasonModel {

    private String TAG = "@@@ LOG tag --->";

    private CheckWebToken checkWebToken;
    private String webActionName = "GetDestinationStationsList";
    private String webServiceName = "trainticket";

    private Context mContext;
    /**
     * These are boxed Longs that stay null until the tracking methods set them. Each retry resets
     * startTime.
     */
    private Long startTime, endTime;

    /**
     * This counts the retries made after a SocketTimeoutException. It is reset to 0 after any
     * reply or recorded failure.
     */
    private int tryFlag = 0;
    /**
     * Statuses are recorded here without a request ID, unlike in CalculatePassengerCost.
     */
    private ReasonModel reasonModel;

    /**
     * This replaces the shared static Input with an empty one, which also clears the source
     * station set by any other instance.
     */
    public GetDestinationStationsList() {
        Input = new GetDestinationStationsListInput();
        Output = new GetDestinationStationsListOutput();
        this.reasonModel = new ReasonModel();
    }

    /**
     * This also replaces the shared static Input, so an instance built earlier will now send this
     * sourceStationCode. Output stays null until a reply with code G00000 arrives.
     */
    public GetDestinationStationsList(Context context, Long sourceStationCode) {
        this.mContext = context;
        this.Input = new GetDestinationStationsListInput();
        this.Input.setSourceStationCode(sourceStationCode);
        this.reasonModel = new ReasonModel();
    }

    //region -------------- Variables -----------------

    //region GetDestinationStationsListInput class
    public class GetDestinationStationsListInput {
        /**
         * The first three fields go into the request's Identity part and are written by
         * setInterface(). The station code and session ID go into its Parameters part.
         */
        private String actionName;
        private String jsonWebToken;
        private String serviceName;
        private Long sourceStationCode;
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

        public Long getSourceStationCode() {
            return sourceStationCode;
        }

        public void setSourceStationCode(Long sourceStationCode) {
            this.sourceStationCode = sourceStationCode;
        }

        public Long getSessionID() {
            return sessionID;
        }

        public void setSessionID(Long sessionID) {
            this.sessionID = sessionID;
        }
    }
    //endregion

    //region GetDestinationStationsListOutput class

    public class GetDestinationStationsListOutput {

        /**
         * This holds the reply's parameter list as received, and stays null until it is set.
         */
        private List<GetDestinationStationsListResponseModel.GetDestinationTerminalsListParameter> parameters = null;

        public GetDestinationStationsListOutput() {
        }

        public GetDestinationStationsListOutput(List<GetDestinationStationsListResponseModel.GetDestinationTerminalsListParameter> parameters) {
            this.parameters = parameters;
        }

        public List<GetDestinationStationsListResponseModel.GetDestinationTerminalsListParameter> getParameters() {
            return parameters;
        }

        public void setParameters(List<GetDestinationStationsListResponseModel.GetDestinationTerminalsListParameter> parameters) {
            this.parameters = parameters;
        }
    }
    //endregion

    public GetDestinationStationsListInput getInput() {
        return Input;
    }

    /**
     * Input is static, so this change applies to every instance at once.
     */
    public void setInput(GetDestinationStationsListInput input) {
        Input = input;
    }

    private GetDestinationStationsListOutput Output;

    public GetDestinationStationsListOutput getOutput() {
        return Output;
    }

    public void setOutput(GetDestinationStationsListOutput output) {
        Output = output;
    }

    /**
     * It has to be static because the static request builder below reads it.
     */
    private static GetDestinationStationsListInput Input;

    //endregion

    //region -------------- Methods -----------------

    //region Generate Request Model

    private static GetDestinationStationsListRequestModel generateGetDestinationStationsListRequestModel() {
        // This static method reads the shared Input, so setInterface() must already have filled
        // the Identity fields and session ID.
        GetDestinationStationsListRequestModel.Identity identity = new GetDestinationStationsListRequestModel.Identity();
        identity.setActionName(Input.getActionName());
        identity.setJsonWebToken(Input.getJsonWebToken());
        identity.setServiceName(Input.getServiceName());

        GetDestinationStationsListRequestModel.Parameters parameters = new GetDestinationStationsListRequestModel.Parameters();
        parameters.setSourceStationCode(Input.getSourceStationCode());
        parameters.setSessionID(Input.getSessionID());

        GetDestinationStationsListRequestModel send = new GetDestinationStationsListRequestModel();
        send.setIdentity(identity);
        send.setParameters(parameters);

        return send;
    }

    //endregion

    //region init input data
    private void setInterface() {
        // The static CheckWebToken values are read after the token check, on every attempt
        // including retries.
        Input.setJsonWebToken(CheckWebToken.webToken);
        Input.setSessionID(Long.valueOf(CheckWebToken.sessionID));
        Input.setActionName(this.webActionName);
        Input.setServiceName(this.webServiceName);
    }
    //endregion

    //region Call WebService
    public void call() {

        // A true result from Expire() lets the request go ahead. On false, the request is skipped
        // and the user is sent to the login page instead.
        this.checkWebToken = new CheckWebToken(mContext, "optional");

        if (checkWebToken.Expire()) {

            setInterface();

            // A retry calls call() again, so show() and startTrackEvents() run once per attempt,
            // while hide() and endTrackEvents() run only once, when the final attempt ends.
            show();

            startTrackEvents();

            // enqueue returns at once, so Output has not changed yet when call() returns.
            Call<GetDestinationStationsListResponseModel> call = WebService.getDestinationStationsListResponseModelCall(generateGetDestinationStationsListRequestModel());
            call.enqueue(new Callback<GetDestinationStationsListResponseModel>() {
                @Override
                public void onResponse(Call<GetDestinationStationsListResponseModel> call, Response<GetDestinationStationsListResponseModel> response) {
                    try {
                        if (response.isSuccessful()) {
                            // A null body, status or code throws NullPointerException, which is
                            // caught below as G00004. Any code other than G00000 keeps the
                            // previous Output.
                            if (response.body().getStatus().getCode().contentEquals("G00000")) {
                                Output = new GetDestinationStationsListOutput(response.body().getParameters());
                            }
                            reasonModel.set_Reason(webActionName, response.body().getStatus().getCode(), response.body().getStatus().getDescription());
                        } else {
                            reasonModel.set_Reason(webActionName, "G00003", "");
                        }
                    } catch (Exception ex) {
                        reasonModel.set_Reason(webActionName, "G00004", "");
                        Log.d(TAG, ex.toString());
                    } finally {
                        hide();
                        endTrackEvents();
                        tryFlag = 0;
                    }
                }

                @Override
                public void onFailure(Call<GetDestinationStationsListResponseModel> call, Throwable t) {
                    // UnknownHostException gives G00005, TimeoutException gives G00006, and
                    // anything unmatched gives G00007. SocketTimeoutException is not a
                    // TimeoutException, so it falls through to its own branch.
                    if (t instanceof UnknownHostException)
                        reasonModel.set_Reason(webActionName, "G00005", "");
                    else if (t instanceof TimeoutException)
                        reasonModel.set_Reason(webActionName, "G00006", "");
                    else if (t instanceof SocketTimeoutException) {
                        // retry up to three times before reporting the timeout
                        if (tryFlag < 3) {
                            // call() re-checks the token and rebuilds the request from Input, then
                            // only enqueues it. Trace: timeouts seen while tryFlag is 0, 1 and 2
                            // each retry and raise it to 1, 2 and 3. A fourth timeout finds 3,
                            // which is not below 3, and records G00006, so at most four attempts
                            // are sent.
                            GetDestinationStationsList.this.call();
                            tryFlag++;
                            return;
                        }
                        else
                            reasonModel.set_Reason(webActionName, "G00006", "");
                    } else
                        reasonModel.set_Reason(webActionName, "G00007", "");
                    // This is skipped when a retry has been started.
                    tryFlag = 0;
                    // This closes the single show() left open across all attempts.
                    hide();
                    endTrackEvents();
                    Log.d(TAG, t.toString());
                }
            });
        }
        else {
            Log.d(TAG, "WebToken Expire");
            Helper.loginPageInflater(mContext);
        }
    }
    //endregion

    public void startTrackEvents() {
        // This is the wall-clock start in milliseconds, overwritten on every attempt.
        startTime = System.currentTimeMillis();
    }

    public void endTrackEvents() {
        // Example: if the last attempt started at 5000 and ended at 5200, 200 ms is reported, even
        // when timed-out attempts came before it. The label is reasonErrorCode followed by "$$ ".
        endTime = System.currentTimeMillis();
        AnalyticsApplication.reportAnalyticsAction(webServiceName, webActionName, reasonErrorCode + "$$ ", endTime - startTime);
    }

    //endregion

}
