/*
 * Fetches a page of club event history from the web service and keeps the result for the caller to
 * read. A caller builds the object with an event id, a date range, a limit and an offset, then
 * runs call(). call() checks the token, fills the identity fields in Input, turns Input into a
 * request model and sends it asynchronously. The Retrofit callback fills Output only on status
 * G00000, records a status code through reasonModel, and times each attempt for analytics. tryFlag
 * carries the retry count across socket-timeout retries and is reset once an attempt ends without
 * a retry.
 */
package ir.valrovex.newsimpay.Classes.Model.Base.club;

import android.content.Context;
import android.util.Log;

import ir.valrovex.newsimpay.Classes.Helper;
import ir.valrovex.newsimpay.Classes.Model.AnalyticsApplication;
import ir.valrovex.newsimpay.Classes.Model.CheckWebToken;
import ir.valrovex.newsimpay.Classes.Model.ReasonModel;
import ir.valrovex.newsimpay.Classes.Model.Request.club.GetEventsHistoryRequestModel;
import ir.valrovex.newsimpay.Classes.Model.Response.club.GetEventsHistoryResponseModel;
import ir.valrovex.newsimpay.Classes.Network.WebService;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetEventsHistory extends ReasonModel{

    private String TAG="@@@ LOG tag --->";
    private GetEventsHistoryInput Input;
    private GetEventsHistoryOutput Output;
    /**
     * Status codes are recorded on this separate instance, not through the inherited ReasonModel
     * state of this object.
     */
    private ReasonModel reasonModel;
    private String webActionName="GetEventsHistory";
    private String webServiceName="club";
    /**
     * Wall-clock milliseconds for the current attempt; startTrackEvents must run before
     * endTrackEvents, which subtracts startTime and would throw on unboxing a null value if it
     * were never set.
     */
    private Long startTime,endTime;
    private Context mContext;
    private CheckWebToken checkWebToken;
    /**
     * Count of socket-timeout retries already made; every retry reuses this object, so the
     * callback of each attempt reads and updates the same counter.
     */
    private int tryFlag=0;

    /**
     * Input and Output start empty here and mContext stays null; query fields are then set through
     * getInput().
     */
    public GetEventsHistory() {
        Input=new GetEventsHistoryInput();
        Output=new GetEventsHistoryOutput();
        reasonModel = new ReasonModel();
    }

    /**
     * Output is not created in this form, so getOutput() returns null until a response with status
     * G00000 arrives.
     */
    public GetEventsHistory(Context mContext, Long eventID, Date fromDateTime, Long limit, Long offset, Date toDateTime) {
        this.mContext = mContext;
        this.Input=new GetEventsHistoryInput();
        this.Input.setEventID(eventID);
        this.Input.setFromDateTime(fromDateTime);
        this.Input.setLimit(limit);
        this.Input.setOffset(offset);
        this.Input.setToDateTime(toDateTime);
        reasonModel = new ReasonModel();
    }

    public GetEventsHistoryInput getInput() {
        return Input;
    }

    public void setInput(GetEventsHistoryInput input) {
        Input = input;
    }

    /**
     * Copies Input as it stands: the token, action and service names go into Identity, and the
     * query fields plus sessionID go into Parameters. setInterface() must run first, or the
     * identity fields and sessionID are sent as null.
     */
    private GetEventsHistoryRequestModel generateGetEventsHistoryRequestModel(){
        GetEventsHistoryRequestModel.Identity identity=new GetEventsHistoryRequestModel.Identity();
        identity.setActionName(Input.getActionName());
        identity.setJsonWebToken(Input.getJsonWebToken());
        identity.setServiceName(Input.getServiceName());
        GetEventsHistoryRequestModel.Parameters parameters=new GetEventsHistoryRequestModel.Parameters();
        parameters.setEventID(Input.getEventID());
        parameters.setFromDateTime(Input.getFromDateTime());
        parameters.setLimit(Input.getLimit());
        parameters.setOffset(Input.getOffset());
        parameters.setToDateTime(Input.getToDateTime());
        parameters.setSessionID(Input.getSessionID());
        GetEventsHistoryRequestModel send=new GetEventsHistoryRequestModel();
        send.setIdentity(identity);
        send.setParameters(parameters);
        return send;
    }

    /**
     * Fills the per-request identity from the static token and session held by CheckWebToken and
     * the fixed action and service names. It runs on every attempt, so a retry picks up the
     * current token.
     */
    private void setInterface(){
        Input.setJsonWebToken(CheckWebToken.webToken);
        Input.setSessionID(Long.valueOf(CheckWebToken.sessionID));
        Input.setActionName(webActionName);
        Input.setServiceName(webServiceName);
    }

    public GetEventsHistoryOutput getOutput() {
        return Output;
    }

    public void setOutput(GetEventsHistoryOutput output) {
        Output = output;
    }

    /**
     * Sends only when the token check returns true; otherwise no request is made and the login
     * page is shown. The result arrives later on the callback, so Output and the reason code are
     * not ready when call() returns.
     */
    public void call() {
        checkWebToken=new CheckWebToken(mContext,"non-optional");
        if (checkWebToken.Expire()) {
            setInterface();
            show();
            startTrackEvents();
            Call<GetEventsHistoryResponseModel> call = WebService.getEventsHistoryResponse(generateGetEventsHistoryRequestModel());
            call.enqueue(new Callback<GetEventsHistoryResponseModel>() {
                @Override
                public void onResponse(Call<GetEventsHistoryResponseModel> call, Response<GetEventsHistoryResponseModel> response) {
                    // A successful HTTP response whose body, status or parameters are null throws
                    // inside this block and is recorded as G00004 by the catch.
                    try {
                        if (response.isSuccessful()) {
                            // Only G00000 replaces Output; any other server code leaves the
                            // previous Output in place, but that code and its description are
                            // still recorded below.
                            if (response.body().getStatus().getCode().contentEquals("G00000")) {
                                Output = new GetEventsHistoryOutput(response.body().getParameters().getDetail(), response.body().getParameters().getHasMore());
                            }
                            reasonModel.set_Reason(webActionName, response.body().getStatus().getCode(), response.body().getStatus().getDescription());
                        } else {
                            // Any non-2xx HTTP response gets G00003 without its body being read.
                            reasonModel.set_Reason(webActionName, "G00003", "");
                        }
                    } catch (Exception ex) {
                        reasonModel.set_Reason(webActionName, "G00004", "");
                        Log.d(TAG, ex.toString());
                    } finally {
                        // Runs on every response path: it closes the timing started in call() and
                        // resets the retry count, so the next call() starts again from zero.
                        hide();
                        endTrackEvents();
                        tryFlag=0;
                    }
                }
                @Override
                public void onFailure(Call<GetEventsHistoryResponseModel> call, Throwable t) {
                    // UnknownHostException maps to G00005, TimeoutException to G00006, a socket
                    // timeout past the retry limit also to G00006, and any other failure to
                    // G00007.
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
                            Log.d(TAG, t.toString());
                            call();
                            // call() only enqueues, so the count is raised before the retried
                            // request reports back. Example: timeouts seen at tryFlag 0, 1 and 2
                            // each retry; the fourth timeout finds 3 and records G00006.
                            tryFlag++;
                            return;
                        } else {
                            reasonModel.set_Reason(webActionName, "G00006", "");
                        }
                    } else {
                        reasonModel.set_Reason(webActionName, "G00007", "");
                    }
                    // Reached only when no retry was started: the count is reset and this
                    // attempt's timing is closed.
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
     * Reports the attempt's duration in milliseconds along with whatever
     * ReasonModel.reasonErrorCode holds at that moment. On the retry path nothing new is recorded
     * before this runs.
     */
    public void endTrackEvents(){
        endTime=System.currentTimeMillis();
        AnalyticsApplication.reportAnalyticsAction(webServiceName,webActionName,ReasonModel.reasonErrorCode+"$$ ",(endTime-startTime));
    }

    /**
     * Inner (non-static) class, so it can only be created through a GetEventsHistory object. It
     * carries both the caller's query fields and the identity fields that setInterface()
     * overwrites before each send.
     */
    public class GetEventsHistoryInput{
        private String actionName;
        private String jsonWebToken;
        private String serviceName;
        private Long sessionID;

        private Long eventID;
        private Date fromDateTime;
        private Long limit;
        private Long offset;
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

        public Long getEventID() {
            return eventID;
        }

        public void setEventID(Long eventID) {
            this.eventID = eventID;
        }

        public Date getFromDateTime() {
            return fromDateTime;
        }

        public void setFromDateTime(Date fromDateTime) {
            this.fromDateTime = fromDateTime;
        }

        public Long getLimit() {
            return limit;
        }

        public void setLimit(Long limit) {
            this.limit = limit;
        }

        public Long getOffset() {
            return offset;
        }

        public void setOffset(Long offset) {
            this.offset = offset;
        }

        public Date getToDateTime() {
            return toDateTime;
        }

        public void setToDateTime(Date toDateTime) {
            this.toDateTime = toDateTime;
        }
    }

    /**
     * Holds the detail list and hasMore flag exactly as the last G00000 response gave them; the
     * no-arg form leaves both null.
     */
    public class GetEventsHistoryOutput{
        private List<GetEventsHistoryResponseModel.GetEventsHistoryDetail> detail;
        private Boolean hasMore;

        public GetEventsHistoryOutput() {
            detail=null;
        }

        public GetEventsHistoryOutput(List<GetEventsHistoryResponseModel.GetEventsHistoryDetail> detail, Boolean hasMore) {
            this.detail = detail;
            this.hasMore = hasMore;
        }

        public List<GetEventsHistoryResponseModel.GetEventsHistoryDetail> getDetail() {
            return detail;
        }

        public void setDetail(List<GetEventsHistoryResponseModel.GetEventsHistoryDetail> detail) {
            this.detail = detail;
        }

        public Boolean getHasMore() {
            return hasMore;
        }

        public void setHasMore(Boolean hasMore) {
            this.hasMore = hasMore;
        }
    }
}
