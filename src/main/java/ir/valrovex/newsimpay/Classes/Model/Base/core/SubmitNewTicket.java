/*
 * Submits a new support ticket to the core web service and records the outcome. A caller builds
 * the object with a context and the ticket's body, category and title, then calls call(). call()
 * checks the web token, copies the token, session and action names into Input, builds the request
 * from Input and sends it asynchronously through Retrofit. The callbacks record a status code and
 * description through reasonModel, keep the returned ticket ID in Output when the status is
 * G00000, and report the elapsed time to analytics. Socket timeouts re-run call() up to three
 * times, counted in tryFlag.
 */
package ir.valrovex.newsimpay.Classes.Model.Base.core;

import android.content.Context;
import android.util.Log;

import ir.valrovex.newsimpay.Classes.Helper;
import ir.valrovex.newsimpay.Classes.Model.AnalyticsApplication;
import ir.valrovex.newsimpay.Classes.Model.CheckWebToken;
import ir.valrovex.newsimpay.Classes.Model.ReasonModel;
import ir.valrovex.newsimpay.Classes.Model.Request.core.SubmitNewTicketRequestModel;
import ir.valrovex.newsimpay.Classes.Model.Response.core.SubmitNewTicketResponseModel;
import ir.valrovex.newsimpay.Classes.Network.WebService;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SubmitNewTicket extends ReasonModel {

    private String TAG = "@@@ LOG tag --->";
    private String webActionName = "SubmitNewTicket";
    private String webServiceName = "core";
    /**
     * Counts retries after socket timeouts. Every attempt of this object shares it, and it is
     * reset to 0 after any response and after the final timeout.
     */
    private int tryFlag = 0;
    private SubmitNewTicketInput Input;
    private CheckWebToken checkWebToken;
    /**
     * Stays null under the four-argument constructor until a response with status G00000 replaces
     * it. The no-argument constructor gives an empty one whose ticket ID is null.
     */
    private SubmitNewTicketOutput Output ;
    /**
     * Receives the reason code and description of each finished request from the callbacks below.
     */
    private ReasonModel reasonModel ;
    private Context mContext;
    private Long startTime;
    private Long endTime;

    public SubmitNewTicket() {
        Input = new SubmitNewTicketInput();
        Output = new SubmitNewTicketOutput();
        reasonModel = new ReasonModel();
    }
    /**
     * Fills only the user fields of Input. The token, session ID and names are set by call()
     * through setInterface() just before sending, and Output is not created here.
     */
    public SubmitNewTicket(Context context , String body, Long categoryID, String title) {
        mContext = context ;
        Input = new SubmitNewTicketInput();
        Input.setBody(body);
        Input.setCategoryID(categoryID);
        Input.setTitle(title);
        reasonModel = new ReasonModel();
    }
    /**
     * Copies Input into the two parts of the request: identity carries the action, service and
     * token, and parameters carry the ticket fields plus the session ID. It must run after
     * setInterface(), or the identity fields and session ID are still null.
     */
    private SubmitNewTicketRequestModel generateSubmitNewTicketRequestModel() {
        SubmitNewTicketRequestModel.Identity identity = new SubmitNewTicketRequestModel.Identity();
        identity.setActionName(Input.getActionName());
        identity.setJsonWebToken(Input.getJsonWebToken());
        identity.setServiceName(Input.getServiceName());

        SubmitNewTicketRequestModel.Parameters parameters = new SubmitNewTicketRequestModel.Parameters();
        parameters.setBody(Input.getBody());
        parameters.setCategoryID(Input.getCategoryID());
        parameters.setSessionID(Input.getSessionID());
        parameters.setTitle(Input.getTitle());

        SubmitNewTicketRequestModel send = new SubmitNewTicketRequestModel();
        send.setIdentity(identity);
        send.setParameters(parameters);
        return send;
    }
    /**
     * Takes the token and session from the CheckWebToken that call() has just built, so it depends
     * on call() having set checkWebToken first.
     */
    private void setInterface() {
        Input.setJsonWebToken(checkWebToken.webToken);
        Input.setSessionID(Long.valueOf(checkWebToken.sessionID));
        Input.setActionName(webActionName);
        Input.setServiceName(webServiceName);
    }
    /*
        Input Parameters Interface
     */
    public class SubmitNewTicketInput {
        private String actionName;
        private String jsonWebToken;
        private String serviceName;
        private String body;
        private Long categoryID;
        private Long sessionID;
        private String title;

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

        public String getBody() {
            return body;
        }

        public void setBody(String body) {
            this.body = body;
        }

        public Long getCategoryID() {
            return categoryID;
        }

        public void setCategoryID(Long categoryID) {
            this.categoryID = categoryID;
        }

        public Long getSessionID() {
            return sessionID;
        }

        public void setSessionID(Long sessionID) {
            this.sessionID = sessionID;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
    public SubmitNewTicketInput getInput() {
        return Input;
    }
    public void setInput(SubmitNewTicketInput input) {
        this.Input = input;
    }


    /*
        Output Parameters Interface
     */
    public class SubmitNewTicketOutput {
        private Long TicketID ;

        public SubmitNewTicketOutput() {
        }

        public SubmitNewTicketOutput(Long ticketID) {
            TicketID = ticketID;
        }

        public Long getTicketID() {
            return TicketID;
        }

        public void setTicketID(Long ticketID) {
            TicketID = ticketID;
        }
    }
    public SubmitNewTicketOutput getOutput() {
        return Output;
    }
    public void setOutput(SubmitNewTicketOutput output) {
        this.Output = output;
    }

    /*
        Method:: Call Web Service
     */
    public void call() {
        // A new CheckWebToken is built on every attempt, retries included, so each retry re-reads
        // the token. If Expire() returns false, nothing is sent and the login page is opened
        // instead.
        checkWebToken = new CheckWebToken(mContext,"non-optional");
        if (checkWebToken.Expire()) {
            setInterface();
            show();
            // Restarted on each retry, so the reported duration covers only the last attempt. For
            // example, three 10 s timeouts followed by a 2 s success report about 2000 ms.
            startTrackEvents();
            // enqueue returns at once, and the result arrives later in one of the two callbacks
            // below.
            Call<SubmitNewTicketResponseModel> call = WebService.submitNewTicketResponseModelCall(generateSubmitNewTicketRequestModel());
            call.enqueue(new Callback<SubmitNewTicketResponseModel>() {
                @Override
                public void onResponse(Call<SubmitNewTicketResponseModel> call, Response<SubmitNewTicketResponseModel> response) {
                    try {
                        if (response.isSuccessful()) {
                            // A null body or status makes this line throw NullPointerException,
                            // which the catch turns into G00004.
                            if (response.body().getStatus().getCode().contentEquals("G00000")) {
                                Output = new SubmitNewTicketOutput(response.body().getParameters().getTicketID());
                            }
                            // Recorded for every 2xx reply whether or not the status matched, so
                            // other server codes pass through with their own description.
                            reasonModel.set_Reason(webActionName , response.body().getStatus().getCode(), response.body().getStatus().getDescription());
                        } else {
                            // A non-2xx HTTP reply gets G00003 with an empty description.
                            reasonModel.set_Reason(webActionName , "G00003", "");
                        }
                    } catch (Exception e) {
                        reasonModel.set_Reason(webActionName , "G00004", "");
                        Log.d(TAG, "" + e);
                    } finally {
                        // Reached after both branches and after an exception, so each response
                        // reports analytics once and the retry counter starts over for the next
                        // call.
                        hide();
                        endTrackEvents();
                        tryFlag = 0;
                    }
                }
                @Override
                public void onFailure(Call<SubmitNewTicketResponseModel> call, Throwable t) {
                    // Maps the failure type to a reason code: an unknown host gives G00005,
                    // TimeoutException gives G00006, and anything not matched gives G00007.
                    if(t instanceof UnknownHostException) {
                        reasonModel.set_Reason(webActionName , "G00005", "");
                    }else if(t instanceof TimeoutException){
                        reasonModel.set_Reason(webActionName , "G00006", "");
                    } else if (t instanceof SocketTimeoutException) {
                        // Allows three retries. tryFlag goes 0→1, 1→2 and 2→3 across the first
                        // three socket timeouts, and the fourth finds 3, records G00006 and resets
                        // the counter.
                        if(tryFlag < 3){
                            // call() only enqueues the next attempt, so the increment below is in
                            // place before that attempt's callback reads tryFlag.
                            call();
                            tryFlag++;
                            return;
                        }else{
                            reasonModel.set_Reason(webActionName , "G00006", "");
                            tryFlag = 0;
                        }
                    } else{
                        reasonModel.set_Reason(webActionName , "G00007", "");
                    }
                    // Skipped when a retry was started, so only the final failure reports its
                    // analytics event.
                    hide();
                    endTrackEvents();
                    Log.d(TAG, "" + t);
                }
            });
        } else {
            Log.d(TAG, "WebToken Expire");
            Helper.loginPageInflater(mContext);
        }
    }
    /*
       Method:: Application Analytic Start Event
     */
    public void startTrackEvents( ){
        // Overwritten by each call(), retries included.
        startTime = System.currentTimeMillis();
    }
    /*
       Method:: Application Analytic End Event
     */
    public void endTrackEvents( ){
        endTime = System.currentTimeMillis();
        // The duration is endTime minus startTime in milliseconds. reasonErrorCode is the
        // inherited field, sent with a fixed $$ suffix.
        AnalyticsApplication.reportAnalyticsAction( webServiceName, webActionName, reasonErrorCode +"$$ " , endTime - startTime );
    }
}
