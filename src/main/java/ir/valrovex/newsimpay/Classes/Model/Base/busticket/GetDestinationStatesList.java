/*
 * Fetches, from the busticket web service, the destination states that can be reached from a
 * source terminal code. call() checks the web token in "optional" mode, fills Input through
 * setInterface, builds a request model and enqueues it with Retrofit. The callback stores the
 * returned list in Output on status G00000, records a reason code and reports the timing. Input is
 * a static field, so all instances share one input object, and constructing an instance or calling
 * setInput replaces the terminal code that the next call() of any instance sends. Socket timeouts
 * are retried, with the count kept in tryFlag.
 */
package ir.valrovex.newsimpay.Classes.Model.Base.busticket;

import android.content.Context;
import android.util.Log;

import ir.valrovex.newsimpay.Classes.Helper;
import ir.valrovex.newsimpay.Classes.Model.AnalyticsApplication;
import ir.valrovex.newsimpay.Classes.Model.CheckWebToken;
import ir.valrovex.newsimpay.Classes.Model.ReasonModel;
import ir.valrovex.newsimpay.Classes.Model.Request.busticket.GetDestinationStatesListRequestModel;
import ir.valrovex.newsimpay.Classes.Model.Response.busticket.GetDestinationStatesListResponseModel;
import ir.valrovex.newsimpay.Classes.Network.WebService;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.List;
import java.util.concurrent.TimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetDestinationStatesList extends ReasonModel {

    private String TAG = "@@@ LOG tag --->";

    private String webActionName = "GetDestinationStatesList";
    private String webServiceName = "busticket";
    private CheckWebToken checkWebToken;
    private Context mContext;

    private ReasonModel reasonModel;
    /**
     * Because this field is static, the static request builder can read it without an instance.
     * Both constructors and setInput overwrite it, and the last write wins for every instance.
     */
    private static GetDestinationStatesListInput Input;
    private GetDestinationStatesListOutput Output;

    public GetDestinationStatesList() {
        Input = new GetDestinationStatesListInput();
        Output = new GetDestinationStatesListOutput();
        reasonModel = new ReasonModel();
    }

    /**
     * Overwrites the shared Input, so an earlier instance whose call() has not run yet will send
     * this terminal code instead of its own.
     */
    public GetDestinationStatesList(Context context, Long sourceTerminalCode) {
        mContext = context;
        Input = new GetDestinationStatesListInput();
        Input.setSourceTerminalCode(sourceTerminalCode);
        reasonModel = new ReasonModel();
    }

    /**
     * Reads the shared Input. setInterface must run before it, or the token, session and names in
     * the request are null.
     */
    private static GetDestinationStatesListRequestModel generateGetDestinationStatesListRequestModel() {
        GetDestinationStatesListRequestModel.Identity Identity = new GetDestinationStatesListRequestModel.Identity();
        Identity.setActionName(Input.getActionName());
        Identity.setJsonWebToken(Input.getJsonWebToken());
        Identity.setServiceName(Input.getServiceName());

        // set Parameters for body request
        GetDestinationStatesListRequestModel.Parameters Parameters = new GetDestinationStatesListRequestModel.Parameters();
        // The terminal code comes from the latest constructor or setInput call; setInterface never
        // changes it.
        Parameters.setSourceTerminalCode(Input.getSourceTerminalCode());
        Parameters.setSessionID(Input.getSessionID());

        // Create the request
        GetDestinationStatesListRequestModel send = new GetDestinationStatesListRequestModel();
        send.setIdentity(Identity);
        send.setParameters(Parameters);

        return send;
    }


    /**
     * Writes into the shared Input, so token, session and names are copied from the static
     * CheckWebToken values when call() runs.
     */
    private void setInterface() {
        Input.setJsonWebToken(CheckWebToken.webToken);
        Input.setSessionID(Long.valueOf(CheckWebToken.sessionID));
        Input.setActionName(webActionName);
        Input.setServiceName(webServiceName);
    }

    public GetDestinationStatesListInput getInput() {
        return Input;
    }

    public void setInput(GetDestinationStatesListInput input) {
        Input = input;
    }

    public GetDestinationStatesListOutput getOutput() {
        return Output;
    }

    public void setOutput(GetDestinationStatesListOutput output) {
        Output = output;
    }


    /**
     * Set back to 0 on each final outcome: in onResponse's finally block and in every onFailure
     * branch that does not retry.
     */
    private int tryFlag = 0;
    public void call() {
        checkWebToken = new CheckWebToken(mContext , "optional");
        if (checkWebToken.Expire()){
            setInterface();
            show();
            startTrackEvents();
            // The request is built from the static Input as it stands at this moment.
            Call<GetDestinationStatesListResponseModel> call = WebService.getDestinationStatesListResponseModelCall(generateGetDestinationStatesListRequestModel());
            call.enqueue(new Callback<GetDestinationStatesListResponseModel>() {
                @Override
                public void onResponse(Call<GetDestinationStatesListResponseModel> call, Response<GetDestinationStatesListResponseModel> response) {
                    try {
                        if(response.isSuccessful()){
                            // A null body or a missing status throws here; the catch below records
                            // G00004.
                            if (response.body().getStatus().getCode().contentEquals("G00000") ) {
                                // Output keeps the same list reference that getParameters()
                                // returned. An empty list still counts as success.
                                Output = new GetDestinationStatesListOutput(response.body().getParameters());
                            }
                            // Runs for every status, G00000 included, so the server's code and
                            // description are always recorded on a successful HTTP response.
                            reasonModel.set_Reason(webActionName, response.body().getStatus().getCode(), response.body().getStatus().getDescription());
                        } else{
                            reasonModel.set_Reason(webActionName, "G00003" , "");
                        }

                    } catch (Exception e) {
                        reasonModel.set_Reason(webActionName, "G00004" , "");
                        Log.d(TAG, e.toString());
                    } finally {
                        // Runs whether the body parsed or threw, so every response closes the
                        // show() and the timer that call() started.
                        hide();
                        endTrackEvents();
                        tryFlag = 0;
                    }
                }

                @Override
                public void onFailure(Call<GetDestinationStatesListResponseModel> call, Throwable t) {
                    if (t instanceof UnknownHostException) {
                        reasonModel.set_Reason(webActionName , "G00005" , "");
                        tryFlag = 0;
                    } else if (t instanceof TimeoutException) {
                        reasonModel.set_Reason(webActionName , "G00006" , "");
                        tryFlag = 0;
                    } else if (t instanceof SocketTimeoutException) {
                        // retry on socket timeout, up to three times
                        if(tryFlag < 3){
                            // Trace: with tryFlag at 0, 1 and 2, each timeout starts another
                            // call() and counts up; when it reaches 3, the fourth timeout records
                            // G00006 and resets the count to 0.
                            call();
                            tryFlag++;
                            // The return skips hide() and endTrackEvents(). The retry's own
                            // callback then closes the show() and the timer that the new call()
                            // started.
                            return;
                        } else {
                            reasonModel.set_Reason(webActionName , "G00006" , "");
                            tryFlag = 0;
                        }
                    } else {
                        reasonModel.set_Reason(webActionName , "G00007" , "");
                        tryFlag = 0;
                    }
                    hide();
                    endTrackEvents();
                    Log.d(TAG, t.toString());
                }
            });
        } else {
            Log.d(TAG  , "WebToken Expire");
            Helper.loginPageInflater(mContext);
        }



    }

    /**
     * These are boxed Longs. endTrackEvents unboxes startTime, so startTrackEvents must run first
     * or the subtraction throws NullPointerException.
     */
    private Long startTime;
    private Long endTime;

    public void startTrackEvents() {
        startTime = System.currentTimeMillis();
    }

    public void endTrackEvents() {
        endTime = System.currentTimeMillis();
        // Reports the static ReasonModel.reasonErrorCode with "$$ " appended and the elapsed
        // milliseconds; for example, a start of 5000 and an end of 5300 report 300.
        AnalyticsApplication.reportAnalyticsAction(webServiceName, webActionName, ReasonModel.reasonErrorCode + "$$ " , (endTime - startTime));
    }


    /**
     * This is an inner class, so creating one needs an enclosing instance; both constructors
     * supply the current one.
     */
    public class GetDestinationStatesListInput {

        private String actionName;
        private String jsonWebToken;
        private String serviceName;
        private Long sourceTerminalCode;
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
    }

    /**
     * Holds the destination list from a G00000 response; with the no-arg constructor, parameters
     * stays null.
     */
    public class GetDestinationStatesListOutput {

        private List<GetDestinationStatesListResponseModel.GetDestinationStatesListParameter> parameters = null;

        public GetDestinationStatesListOutput() {
        }

        public GetDestinationStatesListOutput(
                List<GetDestinationStatesListResponseModel.GetDestinationStatesListParameter> parameters) {
            this.parameters = parameters;
        }

        public List<GetDestinationStatesListResponseModel.GetDestinationStatesListParameter> getParameters() {
            return parameters;
        }

        public void setParameters(List<GetDestinationStatesListResponseModel.GetDestinationStatesListParameter> parameters) {
            this.parameters = parameters;
        }
    }

}
