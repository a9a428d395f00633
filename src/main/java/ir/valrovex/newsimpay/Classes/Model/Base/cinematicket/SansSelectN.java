/*
 * Fetches a cinema's daily plan list from the cinematicket web service and keeps the result for
 * the caller. call() first checks the local web token through CheckWebToken. It then copies the
 * token and session into the static Input, builds a request model from it and enqueues that with
 * Retrofit. The callback stores the returned parameters in Output only on status code G00000 and
 * records a reason code for every outcome through reasonModel. Each request is timed by
 * startTrackEvents and endTrackEvents, and socket timeouts restart call() up to three times,
 * counted in tryFlag, before a failure is reported.
 */
package ir.valrovex.newsimpay.Classes.Model.Base.cinematicket;

import android.content.Context;
import android.util.Log;

import ir.valrovex.newsimpay.Classes.Helper;
import ir.valrovex.newsimpay.Classes.Model.AnalyticsApplication;
import ir.valrovex.newsimpay.Classes.Model.CheckWebToken;
import ir.valrovex.newsimpay.Classes.Model.ReasonModel;
import ir.valrovex.newsimpay.Classes.Model.Request.cinematicket.SansSelectNRequestModel;
import ir.valrovex.newsimpay.Classes.Model.Response.cinematicket.SansSelectNResponseModel;
import ir.valrovex.newsimpay.Classes.Network.WebService;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.List;
import java.util.concurrent.TimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * show() and hide() are not defined here, so they come from ReasonModel and bracket each request.
 * Outcome codes go to the separate reasonModel instance instead.
 */
public class SansSelectN extends ReasonModel {

    //***********************************************
    //Logcat tag
    //***********************************************
    private String TAG = "@@@ LOG tag --->";
    private SansSelectNOutput Output;
    private ReasonModel reasonModel;
    /**
     * Static, so every SansSelectN instance shares one Input. Each constructor replaces it, and
     * the static request builder reads it without an instance.
     */
    private static SansSelectNInput Input;
    private Context mContext;
    /**
     * Boxed Long that stays null until startTrackEvents runs. endTrackEvents unboxes it, so the
     * start must always come first.
     */
    private Long startTime;
    private Long endTime;
    /**
     * Sent as the identity's action name, used as the key for every reason code, and used as the
     * analytics action label.
     */
    private String webActionName = "GetCinemaDailyPlansList";
    /**
     * Sent as the identity's service name and used as the analytics service label.
     */
    private String webServiceName = "cinematicket";
    private CheckWebToken checkWebToken;
    /**
     * Counts timeout retries. It is reset to 0 on any response and on a failure that is not retried,
     * so the limit applies to one run of consecutive timeouts.
     */
    private int tryFlag = 0;


    //***********************************************
    //Constructor
    //***********************************************
    public SansSelectN() {
        Input = new SansSelectNInput();
        // Creates an empty Output so that getOutput() is non-null before any response arrives.
        Output = new SansSelectNOutput();
        reasonModel = new ReasonModel();
    }


    //***********************************************
    //Constructor with params
    //***********************************************
    public SansSelectN(Context context, Long cinemaCode) {
        mContext = context;
        // Output is not created here, so getOutput() returns null until a response with code
        // G00000 arrives.
        Input = new SansSelectNInput();
        Input.setCinemaCode(cinemaCode);
        reasonModel = new ReasonModel();
    }


    //***********************************************
    //binder SansSelectNRequestModel
    //***********************************************
    private static SansSelectNRequestModel generateSansSelectNRequestModel() {
        //Generate Identity part
        SansSelectNRequestModel.Identity identity = new SansSelectNRequestModel.Identity();
        // Reads the values setInterface stored, so call() must run setInterface before this
        // builder.
        identity.setActionName(Input.getActionName());
        identity.setJsonWebToken(Input.getJsonWebToken());
        identity.setServiceName(Input.getServiceName());

        //Generate Parameter part
        SansSelectNRequestModel.Parameters parameters = new SansSelectNRequestModel.Parameters();
        // The cinema code comes from the constructor and the session ID from setInterface, and
        // both go into the parameters part.
        parameters.setCinemaCode(Input.getCinemaCode());
        parameters.setSessionID(Input.getSessionID());

        //Make request model
        SansSelectNRequestModel send = new SansSelectNRequestModel();
        send.setIdentity(identity);
        send.setParameters(parameters);

        return send;
    }


    //***********************************************
    //Web Token Interface
    //***********************************************
    private void setInterface() {
        // Read from CheckWebToken's static fields at call time, so every call, including a retry,
        // sends the values current then.
        Input.setJsonWebToken(CheckWebToken.webToken);
        // Long.valueOf turns sessionID into the Long that Input holds.
        Input.setSessionID(Long.valueOf(CheckWebToken.sessionID));
        Input.setActionName(webActionName);
        Input.setServiceName(webServiceName);
    }


    //***********************************************
    //Getter and setter INPUT
    //***********************************************
    public SansSelectNInput getInput() {
        return Input;
    }

    public void setInput(SansSelectNInput input) {
        // Replaces the static Input, so the change is seen by every SansSelectN instance.
        Input = input;
    }


    //***********************************************
    //Getter and setter OUTPUT
    //***********************************************
    public SansSelectNOutput getOutput() {
        return Output;
    }

    public void setOutput(SansSelectNOutput output) {
        Output = output;
    }


    //***********************************************
    //API call method
    //***********************************************
    public void call() {

        //***********************************************
        //Get local checkWebToken
        //***********************************************
        checkWebToken = new CheckWebToken(mContext, "non-optional");
        // The request goes out only when Expire() returns true. Otherwise the else branch logs and
        // hands the context to Helper.loginPageInflater without sending anything.
        if (checkWebToken.Expire()) {

            //***********************************************
            //Set WebToken data for local CheckWebToken
            //***********************************************
            setInterface();

            //***********************************************
            //Add loading start event
            //***********************************************
            show();

            //***********************************************
            //Start Tracker
            //***********************************************
            startTrackEvents();


            //***********************************************
            //Retrofit Calling
            //***********************************************
          final Call<SansSelectNResponseModel> call = WebService.sansSelectNResponseModelCall(generateSansSelectNRequestModel());
            // enqueue sends the request asynchronously, so call() returns before Output or the
            // reason code change.
            call.enqueue(new Callback<SansSelectNResponseModel>() {
                @Override
                public void onResponse(Call<SansSelectNResponseModel> call, Response<SansSelectNResponseModel> response) {
                    try {
                        if (response.isSuccessful()) {
                            // Output is replaced only on code G00000. On any other code the
                            // previous Output is kept, but the code and description are still
                            // recorded below.
                            if (response.body().getStatus().getCode().contentEquals("G00000")) {
                                Output = new SansSelectNOutput(response.body().getParameters());
                            }
                            reasonModel.set_Reason(webActionName, response.body().getStatus().getCode(), response.body().getStatus().getDescription());
                        } else {
                            // Retrofit's isSuccessful is false for HTTP codes outside 200 to 299,
                            // and these are recorded as G00003 with an empty description.
                            reasonModel.set_Reason(webActionName, "G00003", "");
                        }
                    } catch (Exception e) {
                        // Any exception while reading the body, such as a null body or status, is
                        // recorded as G00004.
                        reasonModel.set_Reason(webActionName, "G00004", "");
                        Log.d(TAG, e.toString());
                    } finally {
                        // Runs on success and on exceptions alike, so loading ends and timing is
                        // reported once per response.
                        hide();
                        endTrackEvents();
                        tryFlag = 0;
                    }
                }

                @Override
                public void onFailure(Call<SansSelectNResponseModel> call, Throwable t) {
                    //***********************************************
                    //Error Reason Report
                    //***********************************************
                    if (t instanceof UnknownHostException) {
                        // Unknown host is recorded as G00005 and not retried.
                        reasonModel.set_Reason(webActionName, "G00005", "");
                    } else if (t instanceof TimeoutException) {
                        // A java.util.concurrent.TimeoutException is recorded as G00006 at once,
                        // with no retry.
                        reasonModel.set_Reason(webActionName, "G00006", "");
                    } else if (t instanceof SocketTimeoutException) {

                        // tryFlag values 0, 1 and 2 allow a retry, so a run of timeouts makes at
                        // most four attempts. The fourth timeout records G00006.
                        if (tryFlag < 3) {

                            // hide() ends this attempt's loading because call() shows it again.
                            // call() also restarts the timer, so the reported duration covers only
                            // the last attempt.
                            hide();
                            // The retry repeats the token check and setInterface before sending
                            // again.
                            call();
                            tryFlag++;
                            // Nothing is reported for this attempt, because the retried call's own
                            // callback does the reporting.
                            return;

                        } else {
                            reasonModel.set_Reason(webActionName, "G00006", "");
                        }

                    } else {
                        // Any other failure type is recorded as G00007.
                        reasonModel.set_Reason(webActionName, "G00007", "");
                    }

                    // This runs only when no retry was started, so loading is hidden and the
                    // result is reported once for the final attempt.
                    tryFlag = 0;
                    hide();
                    endTrackEvents();
                    Log.d(TAG, t.toString());
                }
            });
        }else {
            Log.d(TAG,"WebToken Expire");
            Helper.loginPageInflater(mContext);
        }
    }


    //***********************************************
    //Start tracker method
    //***********************************************
    public void startTrackEvents() {
        startTime = System.currentTimeMillis();
    }


    //***********************************************
    //End tracker method
    //***********************************************
    public void endTrackEvents() {
        endTime = System.currentTimeMillis();
        // Reports the elapsed milliseconds, so a start of 1000 and an end of 1350 give 350. The
        // label is the static ReasonModel.reasonErrorCode followed by "$$ ".
        AnalyticsApplication.reportAnalyticsAction(webServiceName, webActionName, ReasonModel.reasonErrorCode + "$$ ", endTime - startTime);
    }


    //***********************************************
    //Input class details
    //***********************************************
    public class SansSelectNInput {

        /**
         * Non-static inner class, so each instance needs an enclosing SansSelectN. The identity
         * fields are filled by setInterface, while cinemaCode is set by the constructor.
         */
        private String actionName;
        private String jsonWebToken;
        private String serviceName;
        private Long cinemaCode;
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

        public Long getCinemaCode() {
            return cinemaCode;
        }

        public void setCinemaCode(Long cinemaCode) {
            this.cinemaCode = cinemaCode;
        }

        public Long getSessionID() {
            return sessionID;
        }

        public void setSessionID(Long sessionID) {
            this.sessionID = sessionID;
        }
    }


    /**
     * Inner class, so it needs an enclosing SansSelectN. The callback builds it from the
     * response's parameter list, which leaves date and films null.
     */
    public class SansSelectNOutput {

        private List<SansSelectNResponseModel.SansSelectNParameter> parameter;
        private SansSelectNResponseModel.SansSelectNDate date;
        private List<SansSelectNResponseModel.SansSelectNFilm> films = null;

        public SansSelectNOutput() {
        }

        public SansSelectNOutput(SansSelectNResponseModel.SansSelectNDate date, List<SansSelectNResponseModel.SansSelectNFilm> films) {
            this.date = date;
            this.films = films;
        }

        public SansSelectNOutput(List<SansSelectNResponseModel.SansSelectNParameter> parameter) {
            this.parameter = parameter;
        }

        public List<SansSelectNResponseModel.SansSelectNParameter> getParameter() {
            return parameter;
        }

        public void setParameter(List<SansSelectNResponseModel.SansSelectNParameter> parameter) {
            this.parameter = parameter;
        }

        public SansSelectNResponseModel.SansSelectNDate getDate() {
            return date;
        }

        public void setDate(SansSelectNResponseModel.SansSelectNDate date) {
            this.date = date;
        }

        public List<SansSelectNResponseModel.SansSelectNFilm> getFilms() {
            return films;
        }

        public void setFilms(List<SansSelectNResponseModel.SansSelectNFilm> films) {
            this.films = films;
        }
    }
}
