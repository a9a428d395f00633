/*
 * Requests a member's club summary for a date range: credit, level colour, level display name,
 * level icon and score. The caller constructs it with a context and the two dates, then invokes
 * call(). That method validates the token, stamps identity data onto Input, builds the request
 * model and enqueues it through Retrofit. The callback builds Output from a G00000 reply, passes
 * each status code to reasonModel, and times each attempt for analytics. tryFlag counts retries
 * made after socket timeouts and returns to zero once an attempt finishes without retrying.
 */
package ir.valrovex.newsimpay.Classes.Model.Base.club;

import android.content.Context;
import android.util.Log;

import ir.valrovex.newsimpay.Classes.Helper;
import ir.valrovex.newsimpay.Classes.Model.AnalyticsApplication;
import ir.valrovex.newsimpay.Classes.Model.CheckWebToken;
import ir.valrovex.newsimpay.Classes.Model.ReasonModel;
import ir.valrovex.newsimpay.Classes.Model.Request.club.GetEventsSummaryRequestModel;
import ir.valrovex.newsimpay.Classes.Model.Response.club.GetEventsSummaryResponseModel;
import ir.valrovex.newsimpay.Classes.Network.WebService;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Date;
import java.util.concurrent.TimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetEventsSummary extends ReasonModel{

    private String TAG="@@@ LOG tag --->";
    private GetEventsSummaryInput Input;
    private GetEventsSummaryOutput Output;
    /**
     * Receives every set_Reason call; this object's own inherited ReasonModel state is left
     * untouched here.
     */
    private ReasonModel reasonModel;
    private String webActionName="GetEventsSummary";
    private String webServiceName="club";
    /**
     * Start and end of the current attempt in milliseconds; endTrackEvents relies on
     * startTrackEvents having set startTime for that attempt.
     */
    private Long startTime,endTime;
    private Context mContext;
    private CheckWebToken checkWebToken;
    /**
     * Retry counter shared by the callbacks of all attempts, because each retry calls call() on
     * this same object.
     */
    private int tryFlag=0;

    /**
     * Empty Input and Output with no context; the dates are expected to be set through getInput()
     * before call().
     */
    public GetEventsSummary() {
        Input=new GetEventsSummaryInput();
        Output=new GetEventsSummaryOutput();
        reasonModel = new ReasonModel();
    }

    /**
     * No Output is built in this form, so getOutput() yields null until a G00000 reply is
     * received.
     */
    public GetEventsSummary(Context mContext,Date fromDateTime, Date toDateTime) {
        this.mContext = mContext;
        this.Input=new GetEventsSummaryInput();
        this.Input.setFromDateTime(fromDateTime);
        this.Input.setToDateTime(toDateTime);
        reasonModel = new ReasonModel();
    }

    public GetEventsSummaryInput getInput() {
        return Input;
    }

    public void setInput(GetEventsSummaryInput input) {
        Input = input;
    }

    /**
     * Maps Input straight into the request: identity fields into Identity, the two dates and
     * sessionID into Parameters. It depends on setInterface() having run, since nothing else sets
     * the identity fields or sessionID.
     */
    private GetEventsSummaryRequestModel generateGetEventsSummaryRequestModel(){
        GetEventsSummaryRequestModel.Identity identity=new GetEventsSummaryRequestModel.Identity();
        identity.setActionName(Input.getActionName());
        identity.setJsonWebToken(Input.getJsonWebToken());
        identity.setServiceName(Input.getServiceName());
        GetEventsSummaryRequestModel.Parameters parameters=new GetEventsSummaryRequestModel.Parameters();
        parameters.setFromDateTime(Input.getFromDateTime());
        parameters.setToDateTime(Input.getToDateTime());
        parameters.setSessionID(Input.getSessionID());
        GetEventsSummaryRequestModel send=new GetEventsSummaryRequestModel();
        send.setIdentity(identity);
        send.setParameters(parameters);
        return send;
    }

    /**
     * Reloads token and session from CheckWebToken's static fields on every attempt, so a retried
     * request uses the values current at that moment.
     */
    private void setInterface(){
        Input.setJsonWebToken(CheckWebToken.webToken);
        Input.setSessionID(Long.valueOf(CheckWebToken.sessionID));
        Input.setActionName(webActionName);
        Input.setServiceName(webServiceName);
    }

    public GetEventsSummaryOutput getOutput() {
        return Output;
    }

    public void setOutput(GetEventsSummaryOutput output) {
        Output = output;
    }

    /**
     * The request goes out only when Expire() returns true; a false result logs the event and
     * opens the login page instead. Output is filled asynchronously, after call() has returned.
     */
    public void call() {
        checkWebToken=new CheckWebToken(mContext,"non-optional");
        if (checkWebToken.Expire()) {
            setInterface();
            show();
            startTrackEvents();
            Call<GetEventsSummaryResponseModel> call = WebService.getEventsSummaryResponse(generateGetEventsSummaryRequestModel());
            call.enqueue(new Callback<GetEventsSummaryResponseModel>() {
                @Override
                public void onResponse(Call<GetEventsSummaryResponseModel> call, Response<GetEventsSummaryResponseModel> response) {
                    // A 2xx reply with a null body, status or parameters throws here and ends up
                    // as G00004 in the catch.
                    try {
                        if (response.isSuccessful()) {
                            // Output is rebuilt from the five parameter fields only for G00000.
                            // Other server codes keep the old Output while their code and
                            // description are still recorded.
                            if (response.body().getStatus().getCode().contentEquals("G00000")) {
                                Output = new GetEventsSummaryOutput(response.body().getParameters().getCredit(), response.body().getParameters().getLevelColor(), response.body().getParameters().getLevelShowName(),response.body().getParameters().getLevelIcon(), response.body().getParameters().getScore());
                            }
                            reasonModel.set_Reason(webActionName, response.body().getStatus().getCode(), response.body().getStatus().getDescription());
                        } else {
                            // Non-2xx replies are recorded as G00003 and their body is not read.
                            reasonModel.set_Reason(webActionName, "G00003", "");
                        }
                    } catch (Exception ex) {
                        reasonModel.set_Reason(webActionName, "G00004", "");
                        Log.d(TAG, ex.toString());
                    } finally {
                        // Always runs after a response, so timing is closed and the retry counter
                        // is cleared whether parsing worked or failed.
                        hide();
                        endTrackEvents();
                        tryFlag=0;
                    }
                }
                @Override
                public void onFailure(Call<GetEventsSummaryResponseModel> call, Throwable t) {
                    // Failure mapping: unknown host gives G00005, TimeoutException gives G00006, a
                    // socket timeout with no retries left also gives G00006, and anything else
                    // gives G00007.
                    if (t instanceof UnknownHostException) {
                        reasonModel.set_Reason(webActionName, "G00005", "");
                    } else if (t instanceof TimeoutException) {
                        reasonModel.set_Reason(webActionName, "G00006", "");
                    } else if (t instanceof SocketTimeoutException) {
                        // retry up to three times on socket timeout
                        if (tryFlag < 3) {
                            // A retry goes back through call(), which checks the token again,
                            // calls show() and restarts the timer. This failed attempt runs
                            // hide() and endTrackEvents() first.
                            hide();
                            endTrackEvents();
                            call();
                            // Incremented right after the new attempt is enqueued. With the limit
                            // check above, timeouts at counts 0, 1 and 2 each trigger a retry, so
                            // at most three retries follow the first request.
                            tryFlag++;
                            Log.d(TAG, t.toString());
                            return;
                        } else {
                            reasonModel.set_Reason(webActionName, "G00006", "");
                        }
                    } else {
                        reasonModel.set_Reason(webActionName, "G00007", "");
                    }
                    // Only reached on a final failure: the counter resets so later calls get the
                    // full retry allowance again.
                    tryFlag = 0;
                    hide();
                    endTrackEvents();
                    Log.d(TAG, t.toString());
                }
            });
        }else{
            Log.d(TAG, "WebToken Expire");
            Helper.loginPageInflater(mContext);
        }
    }

    public void startTrackEvents(){
        startTime= System.currentTimeMillis();
    }

    /**
     * Sends service name, action name, the current static ReasonModel.reasonErrorCode and the
     * elapsed milliseconds to analytics. A retried timeout records no new reason before this runs.
     */
    public void endTrackEvents(){
        endTime=System.currentTimeMillis();
        AnalyticsApplication.reportAnalyticsAction(webServiceName,webActionName,ReasonModel.reasonErrorCode+"$$ ",(endTime-startTime));
    }

    /**
     * Non-static inner class tied to a GetEventsSummary instance; setInterface() rewrites its
     * identity fields each time a request is sent.
     */
    public class GetEventsSummaryInput{
        private String actionName;
        private String jsonWebToken;
        private String serviceName;
        private Long sessionID;

        private Date fromDateTime;
        private Date toDateTime;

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


        public Date getFromDateTime() {
            return fromDateTime;
        }

        public void setFromDateTime(Date fromDateTime) {
            this.fromDateTime = fromDateTime;
        }

        public Date getToDateTime() {
            return toDateTime;
        }

        public void setToDateTime(Date toDateTime) {
            this.toDateTime = toDateTime;
        }
    }

    /**
     * Values from the last G00000 reply, taken as given; the no-arg constructor leaves every field
     * null.
     */
    public class GetEventsSummaryOutput{
        private Long credit;
        private String levelColor;
        private String levelShowName;
        private String levelIcon;
        private Long score;

        public GetEventsSummaryOutput(Long credit, String levelColor, String levelShowName,String levelIcon, Long score) {
            this.credit = credit;
            this.levelColor = levelColor;
            this.levelShowName = levelShowName;
            this.levelIcon = levelIcon;
            this.score = score;
        }

        public String getLevelIcon() {
            return levelIcon;
        }

        public void setLevelIcon(String levelIcon) {
            this.levelIcon = levelIcon;
        }

        public GetEventsSummaryOutput() {
        }

        public Long getCredit() {
            return credit;
        }

        public void setCredit(Long credit) {
            this.credit = credit;
        }

        public String getLevelColor() {
            return levelColor;
        }

        public void setLevelColor(String levelColor) {
            this.levelColor = levelColor;
        }

        public String getLevelShowName() {
            return levelShowName;
        }

        public void setLevelShowName(String levelShowName) {
            this.levelShowName = levelShowName;
        }

        public Long getScore() {
            return score;
        }

        public void setScore(Long score) {
            this.score = score;
        }
    }
}
