/*
 * Fetches the list of source terminals for one state code from the busticket web service and keeps
 * the result for callers to read through getOutput. call() first checks the web token. If Expire()
 * returns true, setInterface copies the token, session ID, action name and service name into the
 * shared Input, generateGetSourceTerminalsListRequestModel turns Input into a request, and
 * Retrofit sends it asynchronously. The callback records a status code in reasonModel, and
 * endTrackEvents reports that code to analytics with the time elapsed since startTrackEvents. A
 * socket timeout restarts call() up to three times before a final failure is recorded.
 */
package ir.valrovex.newsimpay.Classes.Model.Base.busticket;

import android.content.Context;
import android.util.Log;

import ir.valrovex.newsimpay.Classes.Helper;
import ir.valrovex.newsimpay.Classes.Model.AnalyticsApplication;
import ir.valrovex.newsimpay.Classes.Model.CheckWebToken;
import ir.valrovex.newsimpay.Classes.Model.ReasonModel;
import ir.valrovex.newsimpay.Classes.Model.Request.busticket.GetSourceTerminalsListRequestModel;
import ir.valrovex.newsimpay.Classes.Model.Response.busticket.GetSourceTerminalsListResponseModel;
import ir.valrovex.newsimpay.Classes.Network.WebService;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.List;
import java.util.concurrent.TimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetSourceTerminalsList extends ReasonModel {
    private String TAG = "@@@ LOG tag --->";
    private GetSourceTerminalsListOutput Output;
    private String webActionName = "GetSourceTerminalsList";
    private String webServiceName = "busticket";
    private Long startTime, endTime;
    /**
     * Input is static, so every instance shares one object. Constructing any instance or calling
     * setInput replaces it for all of them, and the static request builder reads it directly.
     */
    private static GetSourceTerminalsListInput Input;
    private Context mContext;
    private CheckWebToken checkWebToken;
    /**
     * A separate ReasonModel from this object's inherited state: set_Reason writes the outcome
     * here, and endTrackEvents reads reasonErrorCode from it.
     */
    private ReasonModel reasonModel;
    /**
     * Counts socket-timeout retries, from 0 to 3. It goes back to 0 after any response and after
     * the timeout that finally gives up.
     */
    private int tryFlag = 0;

    /**
     * Builds an empty Input and Output with no context or state code set.
     */
    public GetSourceTerminalsList() {
        Input = new GetSourceTerminalsListInput();
        Output = new GetSourceTerminalsListOutput();
        reasonModel = new ReasonModel();

    }

    /**
     * Output is not created here, so getOutput returns null until a response with code G00000
     * arrives.
     */
    public GetSourceTerminalsList(Context context, Long StateCode) {
        mContext = context;
        Input = new GetSourceTerminalsListInput();
        Input.setStateCode(StateCode);
        reasonModel = new ReasonModel();
    }

    /**
     * Copies Input's identity fields and parameters into a new request model. It reads whatever
     * Input holds at that moment, so setInterface must run first or the token, session and names
     * are null.
     */
    private static GetSourceTerminalsListRequestModel generateGetSourceTerminalsListRequestModel() {
        GetSourceTerminalsListRequestModel.Identity identity = new GetSourceTerminalsListRequestModel.Identity();
        identity.setActionName(Input.getActionName());
        identity.setJsonWebToken(Input.getJsonWebToken());
        identity.setServiceName(Input.getServiceName());

        GetSourceTerminalsListRequestModel.Parameters parameter = new GetSourceTerminalsListRequestModel.Parameters();
        parameter.setSessionID(Input.getSessionID());
        parameter.setStateCode(Input.getStateCode());
        GetSourceTerminalsListRequestModel sendRequestModel = new GetSourceTerminalsListRequestModel();
        sendRequestModel.setIdentity(identity);
        sendRequestModel.setParameters(parameter);
        return sendRequestModel;

    }

    /**
     * Fills Input from the CheckWebToken that call() creates; checkWebToken is null before the
     * first call(), so this runs only from there.
     */
    private void setInterface() {

        Input.setJsonWebToken(checkWebToken.webToken);
        Input.setSessionID(Long.valueOf(checkWebToken.sessionID));
        Input.setActionName(this.webActionName);
        Input.setServiceName(this.webServiceName);
    }

    public GetSourceTerminalsListInput getInput() {
        return Input;
    }

    public void setInput(GetSourceTerminalsListInput input) {
        Input = input;
    }

    public GetSourceTerminalsListOutput getOutput() {
        return Output;
    }

    public void setOutput(GetSourceTerminalsListOutput output) {
        Output = output;
    }

    public void call() {

        checkWebToken = new CheckWebToken(mContext, "optional");

        // The request is sent only when Expire() returns true. Otherwise the login page is opened,
        // and no show, timing or analytics happen.
        if (checkWebToken.Expire()) {

            // Order matters here: Input must be filled before the request is built, and
            // startTrackEvents must run before the callback reaches endTrackEvents, which
            // subtracts startTime.
            setInterface();
            show();
            startTrackEvents();

            Call<GetSourceTerminalsListResponseModel> call = WebService.getSourceTerminalsListResponseModelCall(generateGetSourceTerminalsListRequestModel());

            call.enqueue(new Callback<GetSourceTerminalsListResponseModel>() {
                @Override
                public void onResponse(Call<GetSourceTerminalsListResponseModel> call, Response<GetSourceTerminalsListResponseModel> response) {

                    try {

                        if (response.isSuccessful()) {

                            // Only code G00000 replaces Output; any other code keeps the previous
                            // Output but is still recorded below. A null body throws here and is
                            // caught as G00004.
                            if (response.body().getStatus().getCode().contentEquals("G00000")) {
                                Output = new GetSourceTerminalsListOutput(response.body().getParameters());
                            }

                            reasonModel.set_Reason(webActionName, response.body().getStatus().getCode(), response.body().getStatus().getDescription());

                        } else {
                            // A non-2xx HTTP status is recorded as G00003 without the body being
                            // read.
                            reasonModel.set_Reason(webActionName, "G00003","");
                        }

                    } catch (Exception ex) {
                        reasonModel.set_Reason(webActionName, "G00004","");

                        Log.d(TAG, ex.toString());

                    } finally {

                        // This runs after a success, after another status code and after an
                        // exception, closing the timing and clearing the retry count.
                        hide();
                        endTrackEvents();
                        tryFlag = 0;
                    }
                }

                @Override
                public void onFailure(Call<GetSourceTerminalsListResponseModel> call, Throwable t) {
                    // Failures map to codes: UnknownHostException gives G00005, TimeoutException
                    // and exhausted socket timeouts give G00006, and anything else gives G00007.
                    if (t instanceof UnknownHostException) {
                        reasonModel.set_Reason(webActionName, "G00005","");

                    } else if (t instanceof TimeoutException) {
                        reasonModel.set_Reason(webActionName, "G00006","");

                    } else if (t instanceof SocketTimeoutException) {
                        // Trace: timeouts with tryFlag at 0, 1 and 2 each start a new call() and
                        // return. The fourth timeout, with tryFlag at 3, records G00006. Each
                        // retry repeats the token check, show() and startTrackEvents, so the
                        // reported time starts from the last attempt.
                        if (tryFlag < 3) {
                            // call() only enqueues, so the increment below still runs before the
                            // retry's callback reads tryFlag.
                            call();
                            tryFlag++;
                            return;
                        } else {
                            reasonModel.set_Reason(webActionName, "G00006","");
                            tryFlag = 0;
                        }

                    } else {
                        reasonModel.set_Reason(webActionName, "G00007","");
                    }
                    // These run only when no retry was started.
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
        // The label is the code followed by "$$ ", for example G00006$$ . endTime-startTime
        // unboxes both Longs, so startTrackEvents must have run first.
        AnalyticsApplication.reportAnalyticsAction(webServiceName, webActionName,reasonModel.reasonErrorCode+"$$ ", endTime-startTime);
    }

    /**
     * Holds the request fields. setInterface fills all of them except StateCode, which the
     * constructor or setStateCode supplies.
     */
    public class GetSourceTerminalsListInput {
        private String jsonWebToken;
        private Long sessionID;
        private String actionName;
        private String serviceName;
        private Long StateCode;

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

        public Long getStateCode() {
            return StateCode;
        }

        public void setStateCode(Long StateCode) {
            this.StateCode = StateCode;
        }
    }

    /**
     * Wraps the terminal list from a G00000 response; parameters is null in the empty form.
     */
    public class GetSourceTerminalsListOutput {
        private List<GetSourceTerminalsListResponseModel.GetSourceTerminalsListParameter> parameters = null;

        public GetSourceTerminalsListOutput() {
        }

        public GetSourceTerminalsListOutput(List<GetSourceTerminalsListResponseModel.GetSourceTerminalsListParameter> parameter) {
            this.parameters = parameter;
        }

        public List<GetSourceTerminalsListResponseModel.GetSourceTerminalsListParameter> getParameters() {
            return parameters;
        }

        public void setParameters(List<GetSourceTerminalsListResponseModel.GetSourceTerminalsListParameter> parameter) {
            this.parameters = parameter;
        }
    }


}
