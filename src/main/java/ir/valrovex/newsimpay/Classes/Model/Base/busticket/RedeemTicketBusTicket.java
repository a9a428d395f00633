/*
 * Redeems one bus ticket by sale key through the busticket RedeemTicket action and stores the
 * returned ticket details for callers to read through getOutput. call() checks the web token with
 * CheckWebToken. When Expire() returns true, setInterface fills this instance's Input, the request
 * model is built from it, and Retrofit sends it asynchronously. The callback copies the response
 * parameters into a new Output on code G00000 and records the outcome code in reasonModel.
 * endTrackEvents then reports that code, the sale key and the elapsed time to analytics. A socket
 * timeout starts up to three retries before a final failure is recorded.
 */
package ir.valrovex.newsimpay.Classes.Model.Base.busticket;

import android.content.Context;
import android.util.Log;

import ir.valrovex.newsimpay.Classes.Helper;
import ir.valrovex.newsimpay.Classes.Model.AnalyticsApplication;
import ir.valrovex.newsimpay.Classes.Model.CheckWebToken;
import ir.valrovex.newsimpay.Classes.Model.ReasonModel;
import ir.valrovex.newsimpay.Classes.Model.Request.busticket.RedeemTicketBusTicketRequestModel;
import ir.valrovex.newsimpay.Classes.Model.Response.busticket.RedeemTicketBusTicketResponseModel;
import ir.valrovex.newsimpay.Classes.Network.WebService;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RedeemTicketBusTicket extends ReasonModel {
    private String TAG = "@@@ LOG tag --->";
    private RedeemTicketBusTicketOutput Output;
    private String webActionName = "RedeemTicket";
    private String webServiceName = "busticket";
    /**
     * Set by startTrackEvents and endTrackEvents, and null until those run.
     */
    private Long startTime, endTime;
    /**
     * Input belongs to this instance and holds the sale key that each built request and the
     * analytics label read.
     */
    private RedeemTicketBusTicketInput Input;
    private Context mContext;
    private CheckWebToken checkWebToken;
    private ReasonModel reasonModel;
    /**
     * Counts socket-timeout retries, from 0 to 3. It goes back to 0 after any response and after
     * any final failure.
     */
    private int again = 0;

    /**
     * Sets up empty Input and Output holders with no context or sale key.
     */
    public RedeemTicketBusTicket() {
        Input = new RedeemTicketBusTicketInput();
        Output = new RedeemTicketBusTicketOutput();
        reasonModel = new ReasonModel();
    }

    /**
     * Output is not created here, so getOutput returns null until a G00000 response replaces it.
     */
    public RedeemTicketBusTicket(Context context, String SaleKey) {
        mContext = context;
        Input = new RedeemTicketBusTicketInput();
        Input.setSaleKey(SaleKey);
        reasonModel = new ReasonModel();
    }

    /**
     * Reads this instance's Input, so setInterface must have run first, or the token, session ID
     * and names in the request are null.
     */
    private RedeemTicketBusTicketRequestModel generateRedeemTicketBusTicketRequestModel() {
        RedeemTicketBusTicketRequestModel.Identity identity = new RedeemTicketBusTicketRequestModel.Identity();
        identity.setActionName(Input.getActionName());
        identity.setJsonWebToken(Input.getJsonWebToken());
        identity.setServiceName(Input.getServiceName());

        RedeemTicketBusTicketRequestModel.Parameters parameter = new RedeemTicketBusTicketRequestModel.Parameters();
        parameter.setSaleKey(Input.getSaleKey());
        parameter.setSessionID(Input.getSessionID());
        RedeemTicketBusTicketRequestModel sendRequestModel = new RedeemTicketBusTicketRequestModel();
        sendRequestModel.setIdentity(identity);
        sendRequestModel.setParameters(parameter);
        return sendRequestModel;

    }

    /**
     * checkWebToken is created in call(), so this works only after call() has set it.
     */
    private void setInterface() {

        Input.setJsonWebToken(checkWebToken.webToken);
        Input.setSessionID(Long.valueOf(checkWebToken.sessionID));
        Input.setActionName(this.webActionName);
        Input.setServiceName(this.webServiceName);
    }

    public RedeemTicketBusTicketInput getInput() {
        return Input;
    }

    public void setInput(RedeemTicketBusTicketInput input) {
        // Replacing Input changes the sale key that the next request and analytics label use, and
        // the object that setInterface fills on the next call().
        Input = input;
    }

    public RedeemTicketBusTicketOutput getOutput() {
        return Output;
    }

    public void setOutput(RedeemTicketBusTicketOutput output) {
        Output = output;
    }

    public void call() {

        checkWebToken = new CheckWebToken(mContext, "non-optional");

        // When Expire() returns false, the request is skipped and the login page opens, with no
        // show, timing or analytics.
        if (checkWebToken.Expire()) {

            // Input must be filled before the request model is built from it, and startTime must
            // be set before any callback can reach endTrackEvents.
            setInterface();
            show();
            startTrackEvents();

            Call<RedeemTicketBusTicketResponseModel> call = WebService.redeemTicketBusTicketResponseModelCall(generateRedeemTicketBusTicketRequestModel());

            call.enqueue(new Callback<RedeemTicketBusTicketResponseModel>() {
                @Override
                public void onResponse(Call<RedeemTicketBusTicketResponseModel> call, Response<RedeemTicketBusTicketResponseModel> response) {

                    try {

                        if (response.isSuccessful()) {

                            // Only G00000 builds a new Output from all eleven fields of the
                            // response parameters; other codes leave the previous Output as it
                            // was. A null body or null parameters throws here and lands in the
                            // catch as G00004.
                            if (response.body().getStatus().getCode().contentEquals("G00000"))
                                Output = new RedeemTicketBusTicketOutput(
                                        response.body().getParameters().getCorporationName(),
                                        response.body().getParameters().getDepartureDateTime(),
                                        response.body().getParameters().getDestinationTerminalShowName(),
                                        response.body().getParameters().getPassengerName(),
                                        response.body().getParameters().getPurchaseDateTime(),
                                        response.body().getParameters().getPurchaseID(),
                                        response.body().getParameters().getSeats(),
                                        response.body().getParameters().getSeatsCount(),
                                        response.body().getParameters().getSourceTerminalShowName(),
                                        response.body().getParameters().getTicketNumber(),
                                        response.body().getParameters().getTotalAmount());
                            // Recorded for every 2xx response, success or not, under the literal
                            // name RedeemTicketBusTicket. The request and analytics use
                            // webActionName, RedeemTicket.
                            reasonModel.set_Reason("RedeemTicketBusTicket", response.body().getStatus().getCode(), response.body().getStatus().getDescription());
                        } else {
                            // A non-2xx HTTP status is recorded as G00003 without the body being
                            // read.
                            reasonModel.set_Reason("RedeemTicketBusTicket", "G00003", "");

                        }

                    } catch (Exception ex) {
                        // Any exception while reading the response is recorded as G00004 and
                        // logged.
                        reasonModel.set_Reason("RedeemTicketBusTicket", "G00004", "");
                        Log.d(TAG, ex.toString());

                    } finally {

                        // Runs after a success, another code or an exception, so timing is always
                        // reported and the retry count cleared once a response arrives.
                        hide();
                        endTrackEvents();
                        again = 0;
                    }
                }

                @Override
                public void onFailure(Call<RedeemTicketBusTicketResponseModel> call, Throwable t) {
                    // Failures map to codes: UnknownHostException gives G00005, TimeoutException
                    // and exhausted socket timeouts give G00006, and anything else gives G00007.
                    if (t instanceof UnknownHostException) {
                        reasonModel.set_Reason("RedeemTicketBusTicket", "G00005", "");

                    } else if (t instanceof TimeoutException) {
                        reasonModel.set_Reason("RedeemTicketBusTicket", "G00006", "");

                    } else if (t instanceof SocketTimeoutException) {
                        // Trace: timeouts with again at 0, 1 and 2 each hide, start a fresh call()
                        // and return without reporting. The fourth, with again at 3, falls through
                        // to G00006. hide() runs before call(), which calls show() and
                        // startTrackEvents again.
                        if (again < 3) {
                            hide();
                            call();
                            // call() only enqueues, so this increment lands before the retry's
                            // callback checks again.
                            again++;
                            Log.d(TAG, t.toString());
                            return;
                        } else {
                            reasonModel.set_Reason("RedeemTicketBusTicket", "G00006", "");
                        }

                    } else {
                        reasonModel.set_Reason("RedeemTicketBusTicket", "G00007", "");
                    }
                    // These run only for a final outcome; a started retry returns above. The
                    // timeout counter is reset so a later call gets a fresh set of retries.
                    hide();
                    endTrackEvents();
                    again = 0;
                    Log.d(TAG, t.toString());
                }
            });
        } else {
            Log.d(TAG, "WebToken Expire");
            Helper.loginPageInflater(mContext);
        }
    }

    public void startTrackEvents() {
        startTime = System.currentTimeMillis();
    }

    public void endTrackEvents() {
        endTime = System.currentTimeMillis();
        // The label is the recorded code, then "$$ ", then the sale key. endTime - startTime
        // unboxes both Longs, so startTrackEvents must have run first. After retries, the time
        // counts only from the last attempt.
        AnalyticsApplication.reportAnalyticsAction(webServiceName, webActionName, reasonModel.reasonErrorCode + "$$ " + Input.getSaleKey(), endTime - startTime);
    }

    /**
     * Request fields; setInterface fills all of them except saleKey, which the constructor or
     * setSaleKey supplies.
     */
    public class RedeemTicketBusTicketInput {
        private String jsonWebToken;
        private Long sessionID;
        private String actionName;
        private String serviceName;
        private String saleKey;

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

        public String getSaleKey() {
            return saleKey;
        }

        public void setSaleKey(String saleKey) {
            this.saleKey = saleKey;
        }
    }

    /**
     * Holds the redeemed ticket details. The full constructor is used on G00000, and the empty one
     * leaves every field null.
     */
    public class RedeemTicketBusTicketOutput {
        private String corporationName;
        private Date departureDateTime;
        private String destinationTerminalShowName;
        private String passengerName;
        private Date purchaseDateTime;
        private String purchaseID;
        private List<String> seats = null;
        private Long seatsCount;
        private String sourceTerminalShowName;
        private String ticketNumber;
        private Long totalAmount;

        public RedeemTicketBusTicketOutput() {
        }

        /**
         * Stores each argument as given, including the seats list reference, so changes made to
         * that list later show through getSeats.
         */
        public RedeemTicketBusTicketOutput(String corporationName, Date departureDateTime, String destinationTerminalShowName, String passengerName, Date purchaseDateTime, String purchaseID, List<String> seats, Long seatsCount, String sourceTerminalShowName, String ticketNumber, Long totalAmount) {
            this.corporationName = corporationName;
            this.departureDateTime = departureDateTime;
            this.destinationTerminalShowName = destinationTerminalShowName;
            this.passengerName = passengerName;
            this.purchaseDateTime = purchaseDateTime;
            this.purchaseID = purchaseID;
            this.seats = seats;
            this.seatsCount = seatsCount;
            this.sourceTerminalShowName = sourceTerminalShowName;
            this.ticketNumber = ticketNumber;
            this.totalAmount = totalAmount;
        }

        public String getCorporationName() {
            return corporationName;
        }

        public void setCorporationName(String corporationName) {
            this.corporationName = corporationName;
        }

        public Date getDepartureDateTime() {
            return departureDateTime;
        }

        public void setDepartureDateTime(Date departureDateTime) {
            this.departureDateTime = departureDateTime;
        }

        public String getDestinationTerminalShowName() {
            return destinationTerminalShowName;
        }

        public void setDestinationTerminalShowName(String destinationTerminalShowName) {
            this.destinationTerminalShowName = destinationTerminalShowName;
        }

        public String getPassengerName() {
            return passengerName;
        }

        public void setPassengerName(String passengerName) {
            this.passengerName = passengerName;
        }

        public Date getPurchaseDateTime() {
            return purchaseDateTime;
        }

        public void setPurchaseDateTime(Date purchaseDateTime) {
            this.purchaseDateTime = purchaseDateTime;
        }

        public String getPurchaseID() {
            return purchaseID;
        }

        public void setPurchaseID(String purchaseID) {
            this.purchaseID = purchaseID;
        }

        public List<String> getSeats() {
            return seats;
        }

        public void setSeats(List<String> seats) {
            this.seats = seats;
        }

        public Long getSeatsCount() {
            return seatsCount;
        }

        public void setSeatsCount(Long seatsCount) {
            this.seatsCount = seatsCount;
        }

        public String getSourceTerminalShowName() {
            return sourceTerminalShowName;
        }

        public void setSourceTerminalShowName(String sourceTerminalShowName) {
            this.sourceTerminalShowName = sourceTerminalShowName;
        }

        public String getTicketNumber() {
            return ticketNumber;
        }

        public void setTicketNumber(String ticketNumber) {
            this.ticketNumber = ticketNumber;
        }

        public Long getTotalAmount() {
            return totalAmount;
        }

        public void setTotalAmount(Long totalAmount) {
            this.totalAmount = totalAmount;
        }
    }


}
