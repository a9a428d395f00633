/*
 * Places a cinema ticket order with the cinematicket service and keeps the amount and sale key the
 * service returns. A caller builds an instance with a context, cinema code, count and sans code,
 * then calls call(). call() checks the web token, fills the shared Input with token, session and
 * action data, builds the request and enqueues it. The Retrofit callback fills Output on status
 * G00000, records a reason code for every outcome and retries socket timeouts up to three times.
 * Each finished attempt ends with hide() and an analytics report of its duration. Input is static,
 * so every instance reads and writes one input object.
 */
package ir.valrovex.newsimpay.Classes.Model.Base.cinematickets;

import android.content.Context;
import android.util.Log;

import ir.valrovex.newsimpay.Classes.Helper;
import ir.valrovex.newsimpay.Classes.Model.AnalyticsApplication;
import ir.valrovex.newsimpay.Classes.Model.CheckWebToken;
import ir.valrovex.newsimpay.Classes.Model.ReasonModel;
import ir.valrovex.newsimpay.Classes.Model.Request.cinematickets.OrderTicketRequestModel;
import ir.valrovex.newsimpay.Classes.Model.Response.cinematickets.OrderTicketResponseModel;
import ir.valrovex.newsimpay.Classes.Network.WebService;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * show() and hide() are not declared here, so they come from ReasonModel or its supertypes.
 * Reasons are recorded through the separate reasonModel field, while endTrackEvents reads the
 * static ReasonModel.reasonErrorCode.
 */
public class OrderTicket extends ReasonModel {
    private ReasonModel reasonModel;
    private CheckWebToken checkWebToken;
    private Context mContext;
    private Long startTime;
    private Long endTime;
    private String TAG = "@@@ LOG tag --->";
    private String webActionName  = "OrderTicket";
    private String webServiceName = "cinematicket";
    /**
     * Counts retries after socket timeouts. It is cleared on any response and in onFailure, once a
     * failure is not retried.
     */
    private int tryFlag = 0;
    /**
     * Null after the context constructor until a response with status G00000 replaces it. A
     * response with any other status leaves the previous value in place.
     */
    private OrderTicketOutput Output;
    /**
     * Static, so every OrderTicket instance shares it. Each constructor replaces it, so call() on
     * any instance sends whatever the most recently constructed or set input holds.
     */
    private static OrderTicketInput Input;

    //constructor

    public OrderTicket(){
        this.Input = new OrderTicketInput();
        this.Output = new OrderTicketOutput();
        reasonModel = new ReasonModel();
    }

    /**
     * Writes the three order parameters into a new shared Input. The token, session, action and
     * service are filled later by setInterface() inside call(), and Output stays null here.
     */
    public OrderTicket(Context context, Long cinemaCode, Long count, Long sansCode ){
        this.mContext = context;
        this.Input = new OrderTicketInput();
        this.Input.setCinemaCode(cinemaCode);
        this.Input.setCount(count);
        this.Input.setSansCode(sansCode);
        reasonModel = new ReasonModel();
    }


    //creates The requestModel and sets the values as their correct positions

    private static OrderTicketRequestModel generateOrderTicketRequestModel(){

        // Static because it reads only the static Input. setInterface() must have run first,
        // otherwise the identity fields and the session ID are still null; call() keeps that
        // order.
        OrderTicketRequestModel.Identity identity = new OrderTicketRequestModel.Identity();
        identity.setActionName(Input.getActionName());
        identity.setJsonWebToken(Input.getJsonWebToken());
        identity.setServiceName(Input.getServiceName());

        OrderTicketRequestModel.Parameters parameters = new OrderTicketRequestModel.Parameters();
        parameters.setCinemaCode(Input.getCinemaCode());
        parameters.setCount(Input.getCount());
        parameters.setSansCode(Input.getSansCode());
        parameters.setSessionID(Input.getSessionID());

        OrderTicketRequestModel send = new OrderTicketRequestModel();
        send.setIdentity(identity);
        send.setParameters(parameters);
        return send;
    }

    /**
     * Reads the token and session ID from CheckWebToken's static fields on every call(), retries
     * included, so each attempt sends the values current at that moment.
     */
    private void setInterface()
    {

        Input.setJsonWebToken(CheckWebToken.webToken);
        Input.setSessionID(Long.valueOf(CheckWebToken.sessionID));
        Input.setActionName(webActionName);
        Input.setServiceName(webServiceName);

    }


    //Inputs Initial
    public class OrderTicketInput {

        private String actionName;
        private String jsonWebToken;
        private String serviceName;

        //Parameters
        private Long cinemaCode;
        private Long count;
        private Long sansCode;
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
        public Long getCount() {
            return count;
        }
        public void setCount(Long count) {
            this.count = count;
        }
        public Long getSansCode() {
            return sansCode;
        }
        public void setSansCode(Long sansCode) {
            this.sansCode = sansCode;
        }
        public Long getSessionID() {
            return sessionID;
        }
        public void setSessionID(Long sessionID) {
            this.sessionID = sessionID;
        }

    }

    //OutPuts Initial
    public class OrderTicketOutput {

        private Long amount;
        private String saleKey;

        public OrderTicketOutput() {
            super();
        }

        public OrderTicketOutput(Long amount, String saleKey) {
            super();
            this.amount = amount;
            this.saleKey = saleKey;
        }

        public Long getAmount() {
            return amount;
        }
        public void setAmount(Long amount) {
            this.amount = amount;
        }
        public String getSaleKey() {
            return saleKey;
        }
        public void setSaleKey(String saleKey) {
            this.saleKey = saleKey;
        }

    }


    //Setter and getters
    public OrderTicketInput getInput() {
        return Input;
    }
    public void setInput(OrderTicketInput input) {
        this.Input = input;
    }
    public OrderTicketOutput getOutput() {
        return Output;
    }
    public void setOutput(OrderTicketOutput output) {
        Output = output;
    }



    /**
     * Sends the request only when checkWebToken.Expire() returns true. Otherwise it logs and opens
     * the login page through Helper, and there is no show(), no callback and no analytics report.
     */
    public void call() {

        checkWebToken =  new CheckWebToken(mContext,"non-optional");
        if (checkWebToken.Expire()) {

            setInterface();

            show();
            // Resets startTime on each attempt, so after retries the reported duration covers only
            // the last attempt.
            startTrackEvents();

            Call<OrderTicketResponseModel> call = WebService.orderTicketResponseModelCall(generateOrderTicketRequestModel());
            call.enqueue(new Callback<OrderTicketResponseModel>()
            {
                @Override
                public void onResponse(Call<OrderTicketResponseModel> call, Response<OrderTicketResponseModel> response) {

                    try
                    {
                        if(response.isSuccessful())
                        {

                            // Only status G00000 fills Output. Any other server code still reaches
                            // set_Reason below with the server's own code and description.
                            if(response.body().getStatus().getCode().contentEquals("G00000")){
                                Output = new OrderTicketOutput(
                                         response.body().getParameters().getAmount()
                                        ,response.body().getParameters().getSaleKey()
                                );

                            }

                            reasonModel.set_Reason(webActionName, response.body().getStatus().getCode(), response.body().getStatus().getDescription());
                        }
                        else
                        {
                            // A non-2xx HTTP response is recorded as G00003 without reading the
                            // body.
                            reasonModel.set_Reason(webActionName, "G00003", "");
                        }
                    }
                    catch (Exception e) {
                        // Catches any exception while reading the body, such as a null body or
                        // status, records G00004 and logs it.
                        reasonModel.set_Reason(webActionName, "G00004", "");
                        Log.d(TAG, e.toString());
                    }
                    finally{
                        // Runs for every response outcome, so each answered attempt ends with
                        // hide(), one analytics report and a retry count back at 0.
                        hide();
                        endTrackEvents();
                        tryFlag = 0;
                    }

                }

                @Override
                public void onFailure(Call<OrderTicketResponseModel> call, Throwable t) {

                    // Set only on the retry branch, so the cleanup below runs just for a failure
                    // that ends the chain of attempts.
                    boolean retrying = false;
                    if(t instanceof UnknownHostException){
                        reasonModel.set_Reason(webActionName, "G00005", "");
                    }else if(t instanceof TimeoutException){
                        reasonModel.set_Reason(webActionName, "G00006", "");
                    }else if(t instanceof SocketTimeoutException){

                        // With tryFlag at 0, 1 and 2 a new attempt follows, which gives up to
                        // three retries; the fourth socket timeout in a row records G00006. hide()
                        // runs first because the retried call() calls show() again. The increment
                        // lands after call() returns, because enqueue does not wait for the reply.
                        if (tryFlag < 3) {
                            hide();
                            call();
                            tryFlag++;
                            retrying = true;
                        } else {
                            reasonModel.set_Reason(webActionName, "G00006", "");
                        }

                    }else{
                        reasonModel.set_Reason(webActionName, "G00007", "");
                    }

                    if (!retrying) {
                        hide();
                        endTrackEvents();
                    }
                    Log.d(TAG, t.toString());
                    // keep the retry count while a retry is pending
                    if (!retrying) {
                        tryFlag=0;
                    }
                }
            });
        } else {
            Log.d(TAG, "WebToken Expire");
            Helper.loginPageInflater(mContext);
        }
    }

    /**
     * Must run before endTrackEvents, which subtracts startTime from endTime.
     */
    public void startTrackEvents(){

        startTime =  System.currentTimeMillis();

    }
    /**
     * Reports the attempt's elapsed milliseconds, labelled with the static
     * ReasonModel.reasonErrorCode followed by "$$ ". For example, a start at 1000 and an end at
     * 1350 report 350.
     */
    public void endTrackEvents(){

        endTime =  System.currentTimeMillis();
        AnalyticsApplication.reportAnalyticsAction(webServiceName, webActionName, ReasonModel.reasonErrorCode +"$$ ", endTime-startTime);

    }

}
