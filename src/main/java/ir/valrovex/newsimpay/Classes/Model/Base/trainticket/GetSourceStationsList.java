/*
 * Fetches the list of source stations from the trainticket web service. call() checks the web
 * token, then writes the token, session ID and action and service names into the static Input
 * through setInterface. It builds a request whose only parameter is the session ID and sends it
 * asynchronously with Retrofit. On a G00000 status the returned station list becomes Output. Every
 * callback outcome records a code on reasonModel except a socket timeout that is retried, each
 * attempt's duration is reported, and socket timeouts are retried up to three extra times by
 * calling call() again.
 */
package ir.valrovex.newsimpay.Classes.Model.Base.trainticket;

import android.content.Context;
import android.util.Log;

import ir.valrovex.newsimpay.Classes.Helper;
import ir.valrovex.newsimpay.Classes.Model.AnalyticsApplication;
import ir.valrovex.newsimpay.Classes.Model.CheckWebToken;
import ir.valrovex.newsimpay.Classes.Model.ReasonModel;
import ir.valrovex.newsimpay.Classes.Model.Request.trainticket.GetSourceStationsListRequestModel;
import ir.valrovex.newsimpay.Classes.Model.Response.trainticket.GetSourceStationsListResponseModel;
import ir.valrovex.newsimpay.Classes.Network.WebService;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.List;
import java.util.concurrent.TimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Takes no search criteria: the request carries only the identity values and the session ID.
 */
public class GetSourceStationsList extends ReasonModel {

    //<editor-fold desc="Fields">
    //--------------------------------------------------------------------------------------------------------------------------------------------
    private String TAG = "@@@ LOG tag --->";
    /**
     * Used as the identity action name, the analytics action name and the first argument of every
     * set_Reason call.
     */
    private String webActionName = "GetSourceStationsList";
    private String webServiceName = "trainticket";
    /**
     * Null when the no-argument constructor is used; call() passes it to CheckWebToken and to the
     * login page helper.
     */
    private Context mContext;
    /**
     * Static and shared by every instance. The Context constructor replaces it, and the static
     * request builder reads it directly.
     */
    private static GetSourceStationsListInput Input;
    /**
     * The Context constructor does not create it, so getOutput() returns null until a G00000
     * response arrives.
     */
    private GetSourceStationsListOutput Output;

    /**
     * Counts socket-timeout retries. It is reset to 0 after a response arrives or when retries run
     * out.
     */
    private int tryFlag = 0;

    /**
     * Receives the server's code and description, or a local G000xx code with an empty
     * description, for each finished attempt.
     */
    private ReasonModel reasonModel = null;

    private CheckWebToken checkWebToken;
    private Long endTime;
    private Long startTime;

    //--------------------------------------------------------------------------------------------------------------------------------------------
    //</editor-fold>

    //<editor-fold desc="Constructor">
    //--------------------------------------------------------------------------------------------------------------------------------------------
    public GetSourceStationsList() {
        Input = new GetSourceStationsListInput();
        Output = new GetSourceStationsListOutput();
        reasonModel = new ReasonModel();
    }
    //--------------------------------------------------------------------------------------------------------------------------------------------

    public GetSourceStationsList(Context context) {

        mContext = context;
        Input = new GetSourceStationsListInput();
        reasonModel = new ReasonModel();
    }
    //--------------------------------------------------------------------------------------------------------------------------------------------
    //</editor-fold>

    //<editor-fold desc="Interface">
    //--------------------------------------------------------------------------------------------------------------------------------------------
    // Map data to Send Web Server
    private static GetSourceStationsListRequestModel generateGetSourceStationsListRequestModel() {

        // Generate Identity Step 1
        GetSourceStationsListRequestModel.Identity identity = new GetSourceStationsListRequestModel.Identity();
        // Must run after setInterface in the same call(), since setInterface is what fills these
        // values.
        identity.setActionName(Input.getActionName());
        identity.setJsonWebToken(Input.getJsonWebToken());
        identity.setServiceName(Input.getServiceName());

        // Generate Parameters Step 2
        GetSourceStationsListRequestModel.Parameters parameters = new GetSourceStationsListRequestModel.Parameters();
        // The session ID is the only parameter this request sends.
        parameters.setSessionID(Input.getSessionID());

        // Generate Request in Step 3
        GetSourceStationsListRequestModel send = new GetSourceStationsListRequestModel();
        send.setIdentity(identity);
        send.setParameters(parameters);

        // Return Generate Request in Step 4
        return send;
    }
    //--------------------------------------------------------------------------------------------------------------------------------------------
    private void setInterface() {

        // Generate GetSourceStationsListInput
        Input.setJsonWebToken(CheckWebToken.webToken);
        // Read from CheckWebToken's static fields on every attempt, retries included.
        Input.setSessionID(Long.valueOf(CheckWebToken.sessionID));
        Input.setActionName(webActionName);
        Input.setServiceName(webServiceName);
    }
    // مدل get set ها
    //--------------------------------------------------------------------------------------------------------------------------------------------
    //</editor-fold>

    //<editor-fold desc="Methods">
    public GetSourceStationsListInput getInput() {
        // Returns the static Input shared by all instances.
        return Input;
    }

    public void setInput(GetSourceStationsListInput input) {
        Input = input;
    }

    public GetSourceStationsListOutput getOutput() {
        return Output;
    }

    public void setOutput(GetSourceStationsListOutput output) {
        Output = output;
    }
    //--------------------------------------------------------------------------------------------------------------------------------------------
    public void call() {

        // Recreated for every attempt, retries included. This class passes "optional" here, where
        // GetServicesList passes "non-optional".
        checkWebToken = new CheckWebToken(mContext, "optional");

        // A false result sends nothing, sets no reason code and starts no timing, and the login
        // page is opened instead.
        if (checkWebToken.Expire()) {

            // setInterface must fill Input before the builder reads it, and startTrackEvents must
            // set startTime before a callback's endTrackEvents subtracts it.
            setInterface();
            show();
            startTrackEvents();
            Call<GetSourceStationsListResponseModel> call =
                    WebService.getSourceStationsListResponseModelCall(generateGetSourceStationsListRequestModel());

            // The callbacks run after call() has returned, so Output and reasonModel update later.
            call.enqueue(new Callback<GetSourceStationsListResponseModel>() {
                @Override
                public void onResponse(Call<GetSourceStationsListResponseModel> call, Response<GetSourceStationsListResponseModel> response) {

                    try {

                        if (response.isSuccessful()) {
                            // Only G00000 replaces Output. There is no null check, so a G00000
                            // answer with null parameters stores a wrapper holding null. Any other
                            // code leaves the earlier Output in place.
                            if (response.body().getStatus().getCode().contentEquals("G00000")) {
                                Output = new GetSourceStationsListOutput(response.body().getParameters());
                            }
                            // Recorded for every 2xx answer, whatever status code it carries.
                            reasonModel.set_Reason(webActionName, response.body().getStatus().getCode(), response.body().getStatus().getDescription());

                        } else {

                            // A non-2xx HTTP status records G00003 without reading the body.
                            reasonModel.set_Reason(webActionName, "G00003", "");
                        }
                    } catch (Exception e) {

                        // A null body or a null status ends here and records G00004.
                        reasonModel.set_Reason(webActionName, "G00004", "");
                        Log.d(TAG, e.toString());
                    } finally {
                        hide();
                        endTrackEvents();
                        // Any answer ends the retry sequence.
                        tryFlag = 0;
                    }
                }

                @Override
                public void onFailure(Call<GetSourceStationsListResponseModel> call, Throwable t) {
                    if (t instanceof UnknownHostException) {

                        reasonModel.set_Reason(webActionName, "G00005", "");

                    } else if (t instanceof TimeoutException) {

                        reasonModel.set_Reason(webActionName, "G00006", "");

                    } else if (t instanceof SocketTimeoutException) {
                        // Failures seen at tryFlag 0, 1 and 2 are retried, so at most four
                        // attempts are sent; the failure seen at 3 records G00006.
                        if (tryFlag < 3) {

                            hide();
                            // Reports with whatever ReasonModel.reasonErrorCode already holds,
                            // since no reason is set for a retried attempt.
                            endTrackEvents();
                            Log.d(TAG, t.toString());
                            tryFlag += 1;
                            call();
                            // Returning here skips the shared hide, report and log steps below,
                            // which this branch has already run.
                            return;

                        } else {
                            // Reset so that the caller's next call() starts with a full set of
                            // retries.
                            tryFlag = 0;
                            reasonModel.set_Reason(webActionName, "G00006", "");

                        }

                    } else {
                        reasonModel.set_Reason(webActionName, "G00007", "");
                    }

                    // An attempt being retried has already run these before its retry started.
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
    //--------------------------------------------------------------------------------------------------------------------------------------------
    //</editor-fold>

    //<editor-fold desc="TrackEvent">
    //--------------------------------------------------------------------------------------------------------------------------------------------
    public void startTrackEvents() {
        startTime = System.currentTimeMillis();
    }
    //--------------------------------------------------------------------------------------------------------------------------------------------
    public void endTrackEvents() {
        endTime = System.currentTimeMillis();
        // Reports the duration of the latest attempt along with the static
        // ReasonModel.reasonErrorCode as it reads at this moment.
        AnalyticsApplication.reportAnalyticsAction(webServiceName, webActionName, ReasonModel.reasonErrorCode + "$$ ", endTime - startTime);
    }
    //--------------------------------------------------------------------------------------------------------------------------------------------
    //</editor-fold>

    //<editor-fold desc="Model">
    //--------------------------------------------------------------------------------------------------------------------------------------------
    // داده هایی که ارسال میشود مرکب است از آبجکت های سریالایز و بجز آبجکت ها تکی ارسالی خود آبجکت سطح اول (کلاس های داخلی ) نیز سطح دوم هم میکنند
    public class GetSourceStationsListInput {

        /**
         * All four fields are overwritten by setInterface on every call(). Because this is an
         * inner class, creating one needs an enclosing GetSourceStationsList.
         */
        private String actionName;
        private String jsonWebToken;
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

    //--------------------------------------------------------------------------------------------------------------------------------------------

    // داده هایی که  دریافت میشود مرکب است از آبجکت های سریالایز و بجز آبجکت ها تکی ارسالی خود آبجکت سطح اول (کلاس های داخلی ) نیز سطح دوم هم میکنند
    public class GetSourceStationsListOutput {
        /**
         * Holds the list object returned by the response's getParameters(); it may be null after a
         * G00000 answer without parameters.
         */
        private List<GetSourceStationsListResponseModel.GetSourceStationsListParameter> parameters = null;

        public GetSourceStationsListOutput() {

        }

        public GetSourceStationsListOutput(List<GetSourceStationsListResponseModel.GetSourceStationsListParameter> parameters) {
            this.parameters = parameters;
        }

        public List<GetSourceStationsListResponseModel.GetSourceStationsListParameter> getParameters() {
            return parameters;
        }

        public void setParameters(List<GetSourceStationsListResponseModel.GetSourceStationsListParameter> parameters) {
            this.parameters = parameters;
        }


    }
    //--------------------------------------------------------------------------------------------------------------------------------------------
    //</editor-fold>


}
