/*
 * Fetches the list of source airports for the current session and keeps the parsed list and a
 * status code. It follows the same sequence as the other request classes: call() validates the web
 * token, fills Input through setInterface, builds a request carrying only identity fields and the
 * session id, and enqueues it. The callback sets Output on a G00000 response, records a status
 * code in reasonModel, and reports timing through endTrackEvents. Socket timeouts re-run call()
 * while the shared tryFlag counter is below three.
 */
package ir.valrovex.newsimpay.Classes.Model.Base.airplaneticket;

import android.content.Context;
import android.util.Log;

import ir.valrovex.newsimpay.Classes.Helper;
import ir.valrovex.newsimpay.Classes.Model.AnalyticsApplication;
import ir.valrovex.newsimpay.Classes.Model.CheckWebToken;
import ir.valrovex.newsimpay.Classes.Model.ReasonModel;
import ir.valrovex.newsimpay.Classes.Model.Request.airplaneticket.GetSourceAirPortsListRequestModel;
import ir.valrovex.newsimpay.Classes.Model.Response.airplaneticket.GetSourceAirPortsListResponseModel;
import ir.valrovex.newsimpay.Classes.Network.WebService;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.List;
import java.util.concurrent.TimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetSourceAirPortsList extends ReasonModel {

    private String TAG = "@@@ LOG tag --->";
    /**
     * Used both as the action name sent in the request (via setInterface) and as the action name
     * in reasons and analytics.
     */
    private String webActionName = "GetSourceAirportsList";
    private String webServiceName = "airplaneticket";

    private GetSourceAirPortsListInput Input;
    private GetSourceAirPortsListOutput Output;

    private ReasonModel reasonModel;
    private Context mContext;

    private CheckWebToken checkWebToken;

    /**
     * Socket-timeout retry counter shared by re-entrant call() invocations. It is cleared after a
     * response or once retries are exhausted.
     */
    private int tryFlag = 0;
    private Long startTime;
    private Long endTime;

    public GetSourceAirPortsList() {
        Input = new GetSourceAirPortsListInput();
        Output = new GetSourceAirPortsListOutput();
        reasonModel = new ReasonModel();
    }

    /**
     * Output stays null until a G00000 response assigns it.
     */
    public GetSourceAirPortsList(Context context) {
        this.mContext = context;
        Input = new GetSourceAirPortsListInput();
        reasonModel = new ReasonModel();
    }

    public GetSourceAirPortsList.GetSourceAirPortsListInput getInput() {
        return Input;
    }
    public void setInput(GetSourceAirPortsList.GetSourceAirPortsListInput input) {
        Input = input;
    }
    /**
     * The only parameter sent is the session id; the identity carries the token, action and
     * service names set by setInterface.
     */
    private GetSourceAirPortsListRequestModel generateGetSourceAirPortsListRequestModel() {
        GetSourceAirPortsListRequestModel.Identity identity = new GetSourceAirPortsListRequestModel.Identity();
        identity.setActionName(Input.getActionName());
        identity.setJsonWebToken(Input.getJsonWebToken());
        identity.setServiceName(Input.getServiceName());
        GetSourceAirPortsListRequestModel.Parameters parameters = new GetSourceAirPortsListRequestModel.Parameters();
        parameters.setSessionID(Input.getSessionID());
        GetSourceAirPortsListRequestModel send = new GetSourceAirPortsListRequestModel();
        send.setIdentity(identity);
        send.setParameters(parameters);
        return send;
    }
    private void setInterface() {
        Input.setJsonWebToken(checkWebToken.webToken);
        Input.setSessionID(Long.valueOf(checkWebToken.sessionID));
        Input.setActionName(webActionName);
        Input.setServiceName(webServiceName);
    }
    public GetSourceAirPortsList.GetSourceAirPortsListOutput getOutput() {
        return Output;
    }
    public void setOutput(GetSourceAirPortsList.GetSourceAirPortsListOutput output) {
        Output = output;
    }

    /**
     * Each invocation, retries included, creates a new CheckWebToken, re-fills Input and restarts
     * timing before enqueueing.
     */
    public void call() {

        // When Expire() returns false, the login page is shown and no request, callback or
        // analytics happen.
        checkWebToken = new CheckWebToken(mContext, "optional");

        if (checkWebToken.Expire()) {

            setInterface();

            show();

            startTrackEvents();
            Call<GetSourceAirPortsListResponseModel> call = WebService.getSourceAirPortsListResponse(generateGetSourceAirPortsListRequestModel());

            call.enqueue(new Callback<GetSourceAirPortsListResponseModel>() {
                @Override
                public void onResponse(Call<GetSourceAirPortsListResponseModel> call, Response<GetSourceAirPortsListResponseModel> response) {
                    try {
                        if (response.isSuccessful()) {
                            // On G00000, Output wraps the response parameters list as-is, even if
                            // it is null. Any other code leaves the previous Output in place.
                            if (response.body().getStatus().getCode().contentEquals("G00000")) {
                                Output = new GetSourceAirPortsListOutput(
                                        response.body().getParameters());
                            }
                            // Recorded for every 2xx response, so non-G00000 server codes reach
                            // reasonModel with the server's description.
                            reasonModel.set_Reason(webActionName, response.body().getStatus().getCode(), response.body().getStatus().getDescription());
                        } else {
                            reasonModel.set_Reason(webActionName, "G00003", "");
                        }
                    } catch (Exception ex) {
                        // A null body or status throws on the lines above and is recorded here as
                        // G00004.
                        reasonModel.set_Reason(webActionName, "G00004", "");
                        Log.d(TAG, ex.toString());
                    } finally {
                        // Runs for every response outcome, so hiding, reporting and resetting
                        // tryFlag are never skipped by an exception.
                        hide();
                        endTrackEvents();
                        tryFlag = 0;
                    }
                }

                @Override
                public void onFailure(Call<GetSourceAirPortsListResponseModel> call, Throwable t) {
                    // Unknown host maps to G00005, timeouts to G00006 and other failures to
                    // G00007.
                    if (t instanceof UnknownHostException) {
                        reasonModel.set_Reason(webActionName, "G00005", "");
                    } else if (t instanceof TimeoutException) {
                        reasonModel.set_Reason(webActionName, "G00006", "");
                    } else if (t instanceof SocketTimeoutException) {
                        // Retry up to three times on socket timeout
                        if (tryFlag < 3) {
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
    /**
     * Sends the status code with "$$ " appended and the milliseconds since the latest
     * startTrackEvents. It throws on unboxing if startTime was never set.
     */
    public void endTrackEvents() {
        endTime = System.currentTimeMillis();
        AnalyticsApplication.reportAnalyticsAction(webServiceName, webActionName, reasonModel.reasonErrorCode + "$$ ", (endTime - startTime));
    }

    /**
     * Carries only the identity values and session id that setInterface fills in before each
     * request.
     */
    public class GetSourceAirPortsListInput {
        private String jsonWebToken;
        private String actionName;
        private String serviceName;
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
    }
    /**
     * Wraps the airport entries from the response without copying them, so changes to the returned
     * list are visible through getParameters.
     */
    public class GetSourceAirPortsListOutput {
        private List<GetSourceAirPortsListResponseModel.GetSourceAirPortsListParameter> parameters = null;

        public GetSourceAirPortsListOutput(){

        }

        public GetSourceAirPortsListOutput(List<GetSourceAirPortsListResponseModel.GetSourceAirPortsListParameter> parameters) {
            this.parameters = parameters;
        }

        public List<GetSourceAirPortsListResponseModel.GetSourceAirPortsListParameter> getParameters() {
            return parameters;
        }

        public void setParameters(List<GetSourceAirPortsListResponseModel.GetSourceAirPortsListParameter> parameters) {
            this.parameters = parameters;
        }
    }
}
