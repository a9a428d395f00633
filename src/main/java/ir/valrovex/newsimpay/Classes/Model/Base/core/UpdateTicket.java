/*
 * Sends a reply body for an existing ticket to the core web service and records the outcome. The
 * caller builds the object with a context, body and ticket ID, then calls call(). call() checks
 * the web token, fills the identity fields of Input, builds the request from Input and sends it
 * asynchronously. The callbacks record a status code and description through reasonModel and
 * report the elapsed time to analytics, and no result data is kept. Input is static, so all
 * instances share one Input, and the latest constructor or setInput call decides what is sent.
 */
package ir.valrovex.newsimpay.Classes.Model.Base.core;

import android.content.Context;
import android.util.Log;

import ir.valrovex.newsimpay.Classes.Helper;
import ir.valrovex.newsimpay.Classes.Model.AnalyticsApplication;
import ir.valrovex.newsimpay.Classes.Model.CheckWebToken;
import ir.valrovex.newsimpay.Classes.Model.ReasonModel;
import ir.valrovex.newsimpay.Classes.Model.Request.core.UpdateTicketRequestModel;
import ir.valrovex.newsimpay.Classes.Model.Response.core.UpdateTicketResponseModel;
import ir.valrovex.newsimpay.Classes.Network.WebService;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpdateTicket extends ReasonModel {

    private String TAG = "@@@ LOG tag --->";
    private String webActionName = "UpdateTicket";
    private String webServiceName = "core";
    private int tryFlag = 0;
    /**
     * Static, so it belongs to the class: building a second UpdateTicket before the first one
     * sends replaces the body and ticket ID that the first one will send.
     */
    private static UpdateTicketInput Input;
    private CheckWebToken checkWebToken;
    private ReasonModel reasonModel ;
    private Context mContext;
    private Long startTime;
    private Long endTime;

    public UpdateTicket() {
        Input = new UpdateTicketInput();
        reasonModel = new ReasonModel();
    }
    /**
     * Fills only the user fields. The identity fields and session ID come from setInterface()
     * inside call().
     */
    public UpdateTicket(Context context , String body, Long ticketID) {
        mContext = context ;
        Input = new UpdateTicketInput();
        Input.setBody(body);
        Input.setTicketID(ticketID);
        reasonModel = new ReasonModel();
    }
    /**
     * Static because it reads the static Input. setInterface() must run first so that the identity
     * fields and session ID are set.
     */
    private static UpdateTicketRequestModel generateUpdateTicketRequestModel() {
        UpdateTicketRequestModel.Identity identity = new UpdateTicketRequestModel.Identity();
        identity.setActionName(Input.getActionName());
        identity.setJsonWebToken(Input.getJsonWebToken());
        identity.setServiceName(Input.getServiceName());

        UpdateTicketRequestModel.Parameters parameters = new UpdateTicketRequestModel.Parameters();
        parameters.setBody(Input.getBody());
        parameters.setSessionID(Input.getSessionID());
        parameters.setTicketID(Input.getTicketID());

        UpdateTicketRequestModel send = new UpdateTicketRequestModel();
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
    /*
        Input Parameters Interface
     */
    public class UpdateTicketInput {
        private String actionName;
        private String jsonWebToken;
        private String serviceName;
        private String body;
        private Long sessionID;
        private Long ticketID;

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

        public Long getSessionID() {
            return sessionID;
        }

        public void setSessionID(Long sessionID) {
            this.sessionID = sessionID;
        }

        public Long getTicketID() {
            return ticketID;
        }

        public void setTicketID(Long ticketID) {
            this.ticketID = ticketID;
        }
    }
    public UpdateTicketInput getInput() {
        return Input;
    }
    public void setInput(UpdateTicketInput input) {
        // Writes the static field through this, so the new Input applies to every instance.
        this.Input = input;
    }
    /*
        Method:: Call Web Service
     */
    public void call() {
        // Built anew on each attempt, so retries re-read the token. If Expire() returns false, the
        // request is not sent and the login page is opened instead.
        checkWebToken = new CheckWebToken(mContext,"non-optional");
        if (checkWebToken.Expire()) {
            setInterface();
            show();
            // Reset on each retry, so the reported time covers only the last attempt.
            startTrackEvents();
            Call<UpdateTicketResponseModel> call = WebService.updateTicketResponseModelCall(generateUpdateTicketRequestModel());
            call.enqueue(new Callback<UpdateTicketResponseModel>() {
                @Override
                public void onResponse(Call<UpdateTicketResponseModel> call, Response<UpdateTicketResponseModel> response) {
                    try {
                        if (response.isSuccessful()) {
                            // Any status code from a 2xx reply is recorded as it comes, with its
                            // description. A null body or status throws and is caught as G00004.
                            reasonModel.set_Reason(webActionName , response.body().getStatus().getCode(), response.body().getStatus().getDescription());
                        } else {
                            reasonModel.set_Reason(webActionName , "G00003", "");
                        }
                    } catch (Exception e) {
                        reasonModel.set_Reason(webActionName , "G00004", "");
                        Log.d(TAG, "" + e);
                    } finally {
                        // Reached after every response path, so each response reports once and
                        // resets the retry counter.
                        hide();
                        endTrackEvents();
                        tryFlag = 0;
                    }
                }
                @Override
                public void onFailure(Call<UpdateTicketResponseModel> call, Throwable t) {
                    // An unknown host yields G00005, TimeoutException yields G00006, and unmatched
                    // failures yield G00007.
                    if(t instanceof UnknownHostException) {
                        reasonModel.set_Reason(webActionName , "G00005", "");
                    }else if(t instanceof TimeoutException){
                        reasonModel.set_Reason(webActionName , "G00006", "");
                    }  else if (t instanceof SocketTimeoutException) {
                        // Counter values 0, 1 and 2 each start a retry. On the fourth socket
                        // timeout the counter is 3, so G00006 is recorded and the counter is
                        // reset.
                        if(tryFlag < 3){
                            // tryFlag++ follows call() because call() only enqueues, so the next
                            // attempt's callback sees the raised count.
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
                    // Runs for every failed attempt that did not start a retry.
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
        // Holds milliseconds since the epoch, which endTrackEvents subtracts.
        startTime = System.currentTimeMillis();
    }
    /*
       Method:: Application Analytic End Event
    */
    public void endTrackEvents( ){
        endTime = System.currentTimeMillis();
        // Reports the inherited reasonErrorCode with a $$ suffix and the elapsed milliseconds; for
        // example, a start of 1000 and an end of 3500 give 2500.
        AnalyticsApplication.reportAnalyticsAction( webServiceName, webActionName, reasonErrorCode +"$$ " , endTime - startTime );
    }
}
