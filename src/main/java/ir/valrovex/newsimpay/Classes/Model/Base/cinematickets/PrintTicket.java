/*
 * Asks the cinematicket service for the printable details of a sold ticket, identified by its sale
 * key, and holds them in Output. call() checks the web token, copies the token and session into
 * this instance's Input, builds the request from that Input and enqueues it. The callback maps a
 * G00000 reply into a PrintTicketOutput and records a reason code for every outcome. Socket
 * timeouts are retried up to three times. Every attempt that ends without a retry runs hide() and
 * reports its elapsed time to analytics, tagged with the sale key. Output stays null after the
 * context constructor until a successful reply arrives.
 */
package ir.valrovex.newsimpay.Classes.Model.Base.cinematickets;

import android.content.Context;
import android.util.Log;

import ir.valrovex.newsimpay.Classes.Helper;
import ir.valrovex.newsimpay.Classes.Model.AnalyticsApplication;
import ir.valrovex.newsimpay.Classes.Model.CheckWebToken;
import ir.valrovex.newsimpay.Classes.Model.ReasonModel;
import ir.valrovex.newsimpay.Classes.Model.Request.cinematickets.PrintTicketRequestModel;
import ir.valrovex.newsimpay.Classes.Model.Response.cinematickets.PrintTicketResponseModel;
import ir.valrovex.newsimpay.Classes.Network.WebService;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * show() and hide() are not declared here, so they come from ReasonModel or its supertypes.
 * Reasons are recorded through the separate reasonModel field, while endTrackEvents reads the
 * static ReasonModel.reasonErrorCode.
 */
public class PrintTicket extends ReasonModel{

    private ReasonModel reasonModel;
    private CheckWebToken checkWebToken;
    private Context mContext;
    /**
     * Set by startTrackEvents on each attempt. A retry overwrites it, so the reported time covers
     * only the last attempt.
     */
    private Long startTime;
    private Long endTime;
    private String TAG = "@@@ LOG tag --->";
    private String webActionName  = "PrintTicket";
    private String webServiceName = "cinematicket";
    /**
     * Counts retries after socket timeouts. It is set back to 0 after every response and after a
     * failure that is not retried.
     */
    private int    tryFlag = 0;
    /**
     * Replaced as a whole by a G00000 reply. Other statuses leave the previous value, and after
     * the context constructor it is null until such a reply.
     */
    private PrintTicketOutput Output;
    /**
     * Each PrintTicket keeps its own Input, so the request builder and endTrackEvents read the
     * sale key this instance was built with.
     */
    private PrintTicketInput Input;

    //constructor

    public PrintTicket(){

        this.Input = new PrintTicketInput();
        this.Output = new PrintTicketOutput();
        reasonModel = new ReasonModel();
    }

    /**
     * Only the sale key is set here. The token, session ID, action and service are filled by
     * setInterface() inside call(), so getInput() before call() returns them as null.
     */
    public PrintTicket(Context context, String saleKey  ){
        this.mContext = context;
        this.Input = new PrintTicketInput();
        this.Input.setSaleKey(saleKey);
        reasonModel = new ReasonModel();

    }



    //creates The requestModel and sets the values as their correct positions

    private PrintTicketRequestModel generatePrintTicketRequestModel(){

        // Reads the instance Input, so setInterface() must have run first; call() keeps that order
        // before it builds the request.
        PrintTicketRequestModel.Identity identity = new PrintTicketRequestModel.Identity();
        identity.setActionName(Input.getActionName());
        identity.setJsonWebToken(Input.getJsonWebToken());
        identity.setServiceName(Input.getServiceName());

        PrintTicketRequestModel.Parameters parameters = new PrintTicketRequestModel.Parameters();
        parameters.setSaleKey(Input.getSaleKey());
        parameters.setSessionID(Input.getSessionID());

        PrintTicketRequestModel send = new PrintTicketRequestModel();
        send.setIdentity(identity);
        send.setParameters(parameters);
        return send;
    }

    /**
     * Rereads CheckWebToken's static token and session ID on every call(), retries included, so
     * each attempt carries the values current at that moment.
     */
    private void setInterface()
    {
        Input.setJsonWebToken(CheckWebToken.webToken);
        Input.setSessionID(Long.valueOf(CheckWebToken.sessionID));
        Input.setActionName(webActionName);
        Input.setServiceName(webServiceName);

    }


    //Inputs Initial

    public class  PrintTicketInput {

        private String actionName;
        private String jsonWebToken;
        private String serviceName;

        //Parameters
        private String saleKey;
        private Long   sessionID;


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
        public String getSaleKey() {
            return saleKey;
        }
        public void setSaleKey(String saleKey) {
            this.saleKey = saleKey;
        }



        public Long getSessionID() {
            return sessionID;
        }

        public void setSessionID(Long sessionID) {
            this.sessionID = sessionID;
        }
    }

    //OutPuts Initial

    public class  PrintTicketOutput {

        /**
         * The twelve-argument constructor copies each field straight from the reply parameters.
         * seats holds the reply's own list reference, because the constructor assigns it directly.
         */
        private Long cinemaCode;
        private String cinemaName;
        private Date date;
        private String filmName;
        private String fullName;
        private String reserveCode;
        private String salonName;
        private Long   sansCode;
        private List<PrintTicketResponseModel.PrintTicketSeat> seats = null;
        private Long ticketCount;
        private String time;
        private Long totalAmount;


        public PrintTicketOutput() {
            super();
        }

        /**
         * The argument order must match the call in onResponse, which passes the reply parameters
         * in this sequence. Several neighbouring arguments share a type (String or Long), so a
         * swap would still compile and put values in the wrong fields.
         */
        public PrintTicketOutput(Long cinemaCode, String cinemaName, Date date, String filmName, String fullName, String reserveCode, String salonName, Long sansCode, List<PrintTicketResponseModel.PrintTicketSeat> seats, Long ticketCount, String time, Long totalAmount) {
            super();
            this.cinemaCode = cinemaCode;
            this.cinemaName = cinemaName;
            this.date = date;
            this.filmName = filmName;
            this.fullName = fullName;
            this.reserveCode = reserveCode;
            this.salonName = salonName;
            this.sansCode = sansCode;
            this.seats = seats;
            this.ticketCount = ticketCount;
            this.time = time;
            this.totalAmount = totalAmount;
        }

        public Long getCinemaCode() {
            return cinemaCode;
        }

        public void setCinemaCode(Long cinemaCode) {
            this.cinemaCode = cinemaCode;
        }

        public String getCinemaName() {
            return cinemaName;
        }

        public void setCinemaName(String cinemaName) {
            this.cinemaName = cinemaName;
        }

        public Date getDate() {
            return date;
        }

        public void setDate(Date date) {
            this.date = date;
        }

        public String getFilmName() {
            return filmName;
        }

        public void setFilmName(String filmName) {
            this.filmName = filmName;
        }

        public String getReserveCode() {
            return reserveCode;
        }

        public void setReserveCode(String reserveCode) {
            this.reserveCode = reserveCode;
        }

        public String getSalonName() {
            return salonName;
        }

        public void setSalonName(String salonName) {
            this.salonName = salonName;
        }

        public Long getSansCode() {
            return sansCode;
        }

        public void setSansCode(Long sansCode) {
            this.sansCode = sansCode;
        }

        public List<PrintTicketResponseModel.PrintTicketSeat> getSeats() {
            return seats;
        }

        public void setSeats(List<PrintTicketResponseModel.PrintTicketSeat> seats) {
            this.seats = seats;
        }

        public Long getTicketCount() {
            return ticketCount;
        }

        public void setTicketCount(Long ticketCount) {
            this.ticketCount = ticketCount;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public Long getTotalAmount() {
            return totalAmount;
        }

        public void setTotalAmount(Long totalAmount) {
            this.totalAmount = totalAmount;
        }

        public String getFullName() {
            return fullName;
        }
        public void setFullName(String fullName) {
            this.fullName = fullName;
        }
    }






    //Setter and getters
    public PrintTicketInput getInput() {
        return Input;
    }
    public void setInput(PrintTicketInput input) {
        this.Input = input;
    }
    public PrintTicketOutput getOutput() {
        return Output;
    }
    public void setOutput(PrintTicketOutput output) {
        Output = output;
    }




    /**
     * Sends nothing unless checkWebToken.Expire() returns true. Otherwise it logs and opens the
     * login page, and there is no show(), no callback and no analytics report.
     */
    public void call() {

        checkWebToken =  new CheckWebToken(mContext,"non-optional");
        if (checkWebToken.Expire()) {

            setInterface();
            show();
            startTrackEvents();
            // enqueue sends the request asynchronously, so call() returns before Output or the
            // reason changes. Those values are updated only when a callback runs.
            Call<PrintTicketResponseModel> call = WebService.printTicketResponseModelCall(generatePrintTicketRequestModel());

            call.enqueue(new Callback<PrintTicketResponseModel>()
            {
                @Override
                public void onResponse(Call<PrintTicketResponseModel> call, Response<PrintTicketResponseModel> response) {

                    try
                    {
                        if(response.isSuccessful())
                        {

                            // Only G00000 fills Output. Any other server code is still recorded
                            // below, together with the server's description.
                            if (response.body().getStatus().getCode().contentEquals("G00000")) {

                                // Calls getParameters() once for each field. If the parameters are
                                // absent, the resulting NullPointerException is caught below and
                                // recorded as G00004.
                                Output = new PrintTicketOutput(

                                         response.body().getParameters().getCinemaCode()
                                        ,response.body().getParameters().getCinemaName()
                                        ,response.body().getParameters().getDate()
                                        ,response.body().getParameters().getFilmName()
                                        ,response.body().getParameters().getFullName()
                                        ,response.body().getParameters().getReserveCode()
                                        ,response.body().getParameters().getSalonName()
                                        ,response.body().getParameters().getSansCode()
                                        ,response.body().getParameters().getSeats()
                                        ,response.body().getParameters().getTicketCount()
                                        ,response.body().getParameters().getTime()
                                        ,response.body().getParameters().getTotalAmount()

                                        );

                            }

                            reasonModel.set_Reason(webActionName, response.body().getStatus().getCode(), response.body().getStatus().getDescription());
                        }
                        else
                        {
                            // A non-2xx response records G00003 without reading the body.
                            reasonModel.set_Reason(webActionName, "G00003", "");
                        }
                    }
                    catch (Exception e) {
                        // Covers failures while reading the body, such as a null body, status or
                        // parameters, and logs the exception.
                        reasonModel.set_Reason(webActionName, "G00004", "");
                        Log.d(TAG, e.toString());
                    }
                    finally{
                        // Runs for every response outcome: hide(), one analytics report, and the
                        // retry count back to 0, so a later timeout starts a fresh set of three
                        // retries.
                        hide();
                        endTrackEvents();
                        tryFlag = 0;

                    }
                }

                @Override
                public void onFailure(Call<PrintTicketResponseModel> call, Throwable t) {

                    // UnknownHostException maps to G00005 and TimeoutException to G00006. A socket
                    // timeout is retried first, and any other throwable maps to G00007.
                    if(t instanceof UnknownHostException){
                        reasonModel.set_Reason(webActionName, "G00005", "");
                    }else if(t instanceof TimeoutException){
                        reasonModel.set_Reason(webActionName, "G00006", "");
                    }else if(t instanceof SocketTimeoutException){

                        // With tryFlag at 0, 1 and 2 the request is sent again, so at most three
                        // retries follow the first attempt. The fourth timeout in a row records
                        // G00006. Enqueue returns at once, so the increment lands before the retried
                        // request's callback.
                        if (tryFlag < 3) {
                            call();
                            tryFlag++;
                            // Returning here skips the reset, hide() and the analytics report. The
                            // pending retry therefore keeps the count, and only the attempt that
                            // ends the chain reports.
                            return;
                        } else {
                            reasonModel.set_Reason(webActionName, "G00006", "");
                        }

                    }else{
                        reasonModel.set_Reason(webActionName, "G00007", "");
                    }

                    // Reached only when no retry was started: either a failure other than a socket
                    // timeout, or the fourth socket timeout in a row.
                    tryFlag = 0;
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


    /**
     * Must run before endTrackEvents, which subtracts startTime from endTime.
     */
    public void startTrackEvents(){

        startTime =  System.currentTimeMillis();

    }
    public void endTrackEvents(){

        endTime =  System.currentTimeMillis();
        // The label is the reason code, then "$$ ", then the sale key. For example, with code
        // G00000 and sale key K1 it reads "G00000$$ K1", and a start at 1000 with an end at 1350
        // reports 350 ms.
        AnalyticsApplication.reportAnalyticsAction(webServiceName, webActionName, ReasonModel.reasonErrorCode +"$$ " + Input.getSaleKey() , endTime-startTime);

    }

}
