/*
 * Requests, from the busticket web service, the destination terminals for a source terminal code
 * and a state code, and keeps the returned list in an Output object. A caller builds the object
 * with a context and both codes, then calls call(). call() checks the web token, copies the token,
 * session ID and action and service names into the shared static Input, builds the request from
 * Input and enqueues it. Either callback records a result code through set_Reason, calls hide()
 * and reports the elapsed time to analytics. A socket timeout re-runs call() up to three times
 * before it is recorded.
 */
package ir.valrovex.newsimpay.Classes.Model.Base.busticket;

import android.content.Context;
import android.util.Log;

import ir.valrovex.newsimpay.Classes.Helper;
import ir.valrovex.newsimpay.Classes.Model.AnalyticsApplication;
import ir.valrovex.newsimpay.Classes.Model.CheckWebToken;
import ir.valrovex.newsimpay.Classes.Model.ReasonModel;
import ir.valrovex.newsimpay.Classes.Model.Request.busticket.GetDestinationTerminalsListRequestModel;
import ir.valrovex.newsimpay.Classes.Model.Response.busticket.GetDestinationTerminalsListResponseModel;
import ir.valrovex.newsimpay.Classes.Network.WebService;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.List;
import java.util.concurrent.TimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetDestinationTerminalsList extends ReasonModel {

    /**
     * Static, so each constructor and each setInput call replaces it for every instance. The
     * static request builder reads whichever Input was set last.
     */
    private static GetDestinationTerminalsListInput Input;
    private String TAG = "@@@ LOG tag --->";
    private String webActionName;
    private String webServiceName;
    private Context mContext;
    private GetDestinationTerminalsListOutput Output;
    private ReasonModel reasonModel;
    private Long startTime;
    private Long endTime;
    private CheckWebToken checkWebToken;


    /**
     * Counts repeats after a SocketTimeoutException. It goes back to 0 after any response and
     * after the timeout that ends the repeats.
     */
    private int tryFlag = 0;

    /**
     * Leaves mContext null, so call() on an object built here passes a null context to
     * CheckWebToken and to the login page helper. Output starts as an empty holder here.
     */
    public GetDestinationTerminalsList() {
        this.webActionName = "GetDestinationTerminalsList";
        this.webServiceName = "busticket";
        Input = new GetDestinationTerminalsListInput();
        Output = new GetDestinationTerminalsListOutput();
        reasonModel = new ReasonModel();

    }

    /**
     * Unlike the no-argument constructor, leaves Output null, so getOutput() returns null until a
     * response with code G00000 arrives. setInterface() fills the token, session and name fields
     * later.
     */
    public GetDestinationTerminalsList(Context context, Long sourceTerminalCode, Long stateCode) {
        this.webActionName = "GetDestinationTerminalsList";
        this.webServiceName = "busticket";
        mContext = context;
        Input = new GetDestinationTerminalsListInput();

        Input.setSourceTerminalCode(sourceTerminalCode);
        Input.setStateCode(stateCode);


        reasonModel = new ReasonModel();

    }


    /**
     * Being static, it reads the shared Input, not any one instance's state. setInterface() must
     * run first, or the identity fields and session ID are still null on a fresh Input.
     */
    private static GetDestinationTerminalsListRequestModel generateGetDestinationTerminalsListRequestModel() {

        GetDestinationTerminalsListRequestModel.Identity identity = new GetDestinationTerminalsListRequestModel.Identity();
        identity.setActionName(Input.getActionName());
        identity.setJsonWebToken(Input.getJsonWebToken());
        identity.setServiceName(Input.getServiceName());

        GetDestinationTerminalsListRequestModel.Parameters parameters = new GetDestinationTerminalsListRequestModel.Parameters();
        parameters.setSourceTerminalCode(Input.getSourceTerminalCode());
        parameters.setSessionID(Input.getSessionID());
        parameters.setStateCode(Input.getStateCode());


        GetDestinationTerminalsListRequestModel send = new GetDestinationTerminalsListRequestModel();
        send.setIdentity(identity);
        send.setParameters(parameters);


        return send;
    }

    private void setInterface() {
        // Reads the values held statically in CheckWebToken when call() runs, so every attempt,
        // repeats included, sends the current token and session.
        Input.setJsonWebToken(CheckWebToken.webToken);
        Input.setSessionID(Long.valueOf(CheckWebToken.sessionID));
        Input.setActionName(webActionName);
        Input.setServiceName(webServiceName);
    }

    public GetDestinationTerminalsListInput getInput() {
        return Input;
    }

    public void setInput(GetDestinationTerminalsListInput input) {
        Input = input;
    }

    public GetDestinationTerminalsListOutput getOutput() {
        return Output;
    }

    public void setOutput(GetDestinationTerminalsListOutput output) {
        Output = output;
    }

    public void call() {

        // The true result of Expire() is the path that sends the request; false logs and opens the
        // login page instead.
        checkWebToken = new CheckWebToken(mContext, "optional");
        if (checkWebToken.Expire()) {
            setInterface();

            // startTrackEvents() sets the boxed startTime that endTrackEvents() unboxes, so it
            // must run before either callback can fire.
            show();
            startTrackEvents();

            Call<GetDestinationTerminalsListResponseModel> call = WebService.getDestinationTerminalsListResponseModelCall(generateGetDestinationTerminalsListRequestModel());

            call.enqueue(new Callback<GetDestinationTerminalsListResponseModel>() {
                @Override
                public void onResponse(Call<GetDestinationTerminalsListResponseModel> call, Response<GetDestinationTerminalsListResponseModel> response) {
                    try {
                        if (response.isSuccessful()) {

                            // A successful HTTP reply carrying any other status code leaves Output
                            // as it was, yet still has its code and description recorded just
                            // below. A null body or status throws and ends up as G00004.
                            if (response.body().getStatus().getCode().contentEquals("G00000")) {

                                Output = new GetDestinationTerminalsListOutput(response.body().getParameters());

                            }
                            // Runs for G00000 as well, so a success is recorded with the same call
                            // as a service-side error.
                            reasonModel.set_Reason(webActionName, response.body().getStatus().getCode(), response.body().getStatus().getDescription());
                        } else {
                            // The HTTP status was outside the success range; no body is read.
                            reasonModel.set_Reason(webActionName, "G00003", "");
                        }
                    } catch (Exception e) {
                        // Catches anything thrown while reading the reply, such as a null body, so
                        // the finally block still runs.
                        reasonModel.set_Reason(webActionName, "G00004", "");

                        Log.d(TAG, e.toString());
                    } finally {

                        // The finally block runs on every path through onResponse, so hide() and
                        // the analytics report always follow a reply. Resetting tryFlag gives the
                        // next call() its full three repeats.
                        hide();
                        endTrackEvents();
                        tryFlag = 0;
                    }
                }

                @Override
                public void onFailure(Call<GetDestinationTerminalsListResponseModel> call, Throwable t) {
                    if (t instanceof UnknownHostException) {
                        reasonModel.set_Reason(webActionName, "G00005", "");

                    } else if (t instanceof TimeoutException) {
                        reasonModel.set_Reason(webActionName, "G00006", "");

                    } else if (t instanceof SocketTimeoutException) {
                        // tryFlag values 0, 1 and 2 each start a repeat, so up to four attempts
                        // are sent in all. The fourth timeout, at tryFlag 3, takes the else
                        // branch.
                        if (tryFlag < 3) {
                            hide();
                            endTrackEvents();
                            // call() re-runs the token check, setInterface(), show() and
                            // startTrackEvents(), so the repeat gets fresh token values and a new
                            // start time. tryFlag rises only after call() returns, which it does
                            // without waiting for the reply.
                            call();
                            tryFlag++;
                            Log.d(TAG, t.toString());
                            return;
                        } else {
                            reasonModel.set_Reason(webActionName, "G00006", "");
                            tryFlag = 0;

                        }
                    } else {
                        reasonModel.set_Reason(webActionName, "G00007", "");

                    }

                    // A repeat hides and reports before it is enqueued, so hide and an
                    // analytics event follow every failed attempt, not just the last.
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
        this.startTime = System.currentTimeMillis();


    }

    public void endTrackEvents() {
        this.endTime = System.currentTimeMillis();
        // Sends the static ReasonModel.reasonErrorCode with a "$$ " suffix and the elapsed
        // milliseconds. For example, a start at 1000 and an end at 1450 report 450.
        AnalyticsApplication.reportAnalyticsAction(webServiceName, webActionName, ReasonModel.reasonErrorCode + "$$ ", endTime - startTime);
    }

    /**
     * Non-static inner class, so creating one needs an enclosing GetDestinationTerminalsList. It
     * holds the identity fields set by setInterface() and the two search codes set by the
     * constructor.
     */
    public class GetDestinationTerminalsListInput {
        private String actionName;
        private String jsonWebToken;
        private String serviceName;
        private Long sourceTerminalCode;
        private Long sessionID;
        private Long stateCode;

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

        public Long getSourceTerminalCode() {
            return sourceTerminalCode;
        }

        public void setSourceTerminalCode(Long sourceTerminalCode) {
            this.sourceTerminalCode = sourceTerminalCode;
        }

        public Long getSessionID() {
            return sessionID;
        }

        public void setSessionID(Long sessionID) {
            this.sessionID = sessionID;
        }

        public Long getStateCode() {
            return stateCode;
        }

        public void setStateCode(Long stateCode) {
            this.stateCode = stateCode;
        }

    }

    /**
     * Holds the response's parameter list exactly as returned, with no copy or filtering. It is
     * null in the empty constructor.
     */
    public class GetDestinationTerminalsListOutput {
        private List<GetDestinationTerminalsListResponseModel.GetDestinationTerminalsListParameter> parameters = null;

        public GetDestinationTerminalsListOutput() {
        }

        public GetDestinationTerminalsListOutput(List<GetDestinationTerminalsListResponseModel.GetDestinationTerminalsListParameter> parameters) {
            this.parameters = parameters;
        }

        public List<GetDestinationTerminalsListResponseModel.GetDestinationTerminalsListParameter> getParameters() {
            return parameters;
        }

        public void setParameters(List<GetDestinationTerminalsListResponseModel.GetDestinationTerminalsListParameter> parameters) {
            this.parameters = parameters;
        }

    }

}
