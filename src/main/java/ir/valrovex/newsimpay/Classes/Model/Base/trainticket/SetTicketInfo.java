/*
 * Sends a train-ticket sale key and passenger lists to the web service and keeps the priced
 * result. The context constructor stores the inputs in a static Input. call() first checks the web
 * token, fills the identity fields through setInterface, then builds the request and sends it
 * asynchronously with Retrofit. Each outcome records a status code in reasonModel, and Output is
 * replaced only on code G00000. The timer starts before sending and is read on every callback
 * path, so the wait and the analytics report always close.
 */
package ir.valrovex.newsimpay.Classes.Model.Base.trainticket;

import android.content.Context;
import android.util.Log;

import ir.valrovex.newsimpay.Classes.Helper;
import ir.valrovex.newsimpay.Classes.Model.AnalyticsApplication;
import ir.valrovex.newsimpay.Classes.Model.CheckWebToken;
import ir.valrovex.newsimpay.Classes.Model.ReasonModel;
import ir.valrovex.newsimpay.Classes.Model.Request.trainticket.SetTicketInfoRequestModel;
import ir.valrovex.newsimpay.Classes.Model.Response.trainticket.SetTicketInfoResponseModel;
import ir.valrovex.newsimpay.Classes.Network.WebService;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.List;
import java.util.concurrent.TimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SetTicketInfo extends ReasonModel {
    /**
     * Log tag used for the exception text, the transport error and the expired-token message.
     */
    private String TAG = "@@@ LOG tag --->";
    /**
     * Static, so every SetTicketInfo instance shares one Input. Constructing another instance
     * replaces it. generateSetTicketInfoRequestModel reads this shared field when call() runs, so
     * the request carries whatever the latest instance stored.
     */
    private static SetTicketInfoInput Input;
    /**
     * Stays null under the context constructor until a response with code G00000 arrives.
     */
    private SetTicketInfoOutput Output;
    /**
     * Receives the status code for every outcome of call(), both success and failure codes.
     */
    private ReasonModel reasonModel;
    /**
     * Sent as the identity action name, passed to set_Reason and reported to analytics.
     */
    private String webActionName="SetTicketInfo";
    private String webServiceName = "trainticket";
    private CheckWebToken checkWebToken;
    /**
     * Boxed, and endTrackEvents subtracts them. startTrackEvents must run first, because unboxing
     * a null startTime would throw; call() keeps that order.
     */
    private Long startTime, endTime;

    /**
     * Inner class holding two groups of values. The identity fields (action, token, service) are
     * filled by setInterface. The parameters (sale key, session, passenger lists) come from the
     * constructor and setInterface.
     */
    public class SetTicketInfoInput {

        public String getActionName() {
            return actionName;
        }

        public void setActionName(String actionName) {
            this.actionName = actionName;
        }

        private String actionName;
        private String jsonWebToken;

        public String getJsonWebToken() {
            return jsonWebToken;
        }

        public void setJsonWebToken(String jsonWebToken) {
            this.jsonWebToken = jsonWebToken;
        }private String serviceName;

        public String getServiceName() {
            return serviceName;
        }

        public void setServiceName(String serviceName) {
            this.serviceName = serviceName;
        }

        private String saleKey;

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

        private Long sessionID;

        /**
         * The lists are stored as the references passed in, and the request parameters receive the
         * same references.
         */
        private List<String> wayGOPassengersInfo = null;
        private List<String> wayReturnPassengersInfo = null;

        public List<String> getWayGOPassengersInfo() {
            return wayGOPassengersInfo;
        }

        public void setWayGOPassengersInfo(List<String> wayGOPassengersInfo) {
            this.wayGOPassengersInfo = wayGOPassengersInfo;
        }

        public List<String> getWayReturnPassengersInfo() {
            return wayReturnPassengersInfo;
        }

        public void setWayReturnPassengersInfo(List<String> wayReturnPassengersInfo) {
            this.wayReturnPassengersInfo = wayReturnPassengersInfo;
        }
    }

    /**
     * Holds the values copied from a G00000 response. After the no-arg constructor, the numbers
     * are 0, the flags false and the lists and services null.
     */
    public class SetTicketInfoOutput {
        private long compartmentAmount;
        private boolean justCompartment;
        private long seatAmount;
        private long seatCount;
        private long ticketTypeCode;
        private long totalAmount;
        private boolean twoWay;


        public long getCompartmentAmount() {
            return compartmentAmount;
        }

        public void setCompartmentAmount(long compartmentAmount) {
            this.compartmentAmount = compartmentAmount;
        }

        public boolean isJustCompartment() {
            return justCompartment;
        }

        public void setJustCompartment(boolean justCompartment) {
            this.justCompartment = justCompartment;
        }

        public long getSeatAmount() {
            return seatAmount;
        }

        public void setSeatAmount(long seatAmount) {
            this.seatAmount = seatAmount;
        }

        public long getSeatCount() {
            return seatCount;
        }

        public void setSeatCount(long seatCount) {
            this.seatCount = seatCount;
        }

        public long getTicketTypeCode() {
            return ticketTypeCode;
        }

        public void setTicketTypeCode(long ticketTypeCode) {
            this.ticketTypeCode = ticketTypeCode;
        }

        public long getTotalAmount() {
            return totalAmount;
        }

        public void setTotalAmount(long totalAmount) {
            this.totalAmount = totalAmount;
        }

        public boolean isTwoWay() {
            return twoWay;
        }

        public void setTwoWay(boolean twoWay) {
            this.twoWay = twoWay;
        }

        private List<SetTicketInfoResponseModel.SetTicketInfoWayGOPassengersList> wayGOPassengersList = null;
        private List<SetTicketInfoResponseModel.SetTicketInfoWayReturnPassengersList> wayReturnPassengersList = null;

        public List<SetTicketInfoResponseModel.SetTicketInfoWayGOPassengersList> getWayGOPassengersList() {
            return wayGOPassengersList;
        }

        public void setWayGOPassengersList(List<SetTicketInfoResponseModel.SetTicketInfoWayGOPassengersList> wayGOPassengersList) {
            this.wayGOPassengersList = wayGOPassengersList;
        }

        public SetTicketInfoResponseModel.SetTicketInfoWayGOService getWayGOService() {
            return wayGOService;
        }

        public void setWayGOService(SetTicketInfoResponseModel.SetTicketInfoWayGOService wayGOService) {
            this.wayGOService = wayGOService;
        }

        public List<SetTicketInfoResponseModel.SetTicketInfoWayReturnPassengersList> getWayReturnPassengersList() {
            return wayReturnPassengersList;
        }

        public void setWayReturnPassengersList(List<SetTicketInfoResponseModel.SetTicketInfoWayReturnPassengersList> wayReturnPassengersList) {
            this.wayReturnPassengersList = wayReturnPassengersList;
        }

        public SetTicketInfoResponseModel.SetTicketInfoWayReturnService getWayReturnService() {
            return wayReturnService;
        }

        public void setWayReturnService(SetTicketInfoResponseModel.SetTicketInfoWayReturnService wayReturnService) {
            this.wayReturnService = wayReturnService;
        }

        private SetTicketInfoResponseModel.SetTicketInfoWayGOService wayGOService;
        private SetTicketInfoResponseModel.SetTicketInfoWayReturnService wayReturnService;

        public SetTicketInfoOutput() {
        }

        /**
         * Parameter order matches the argument order used in onResponse, so reordering either side
         * silently swaps amounts or flags.
         */
        public SetTicketInfoOutput(long compartmentAmount, boolean justCompartment, long seatAmount, long seatCount, long ticketTypeCode, long totalAmount, boolean twoWay, List<SetTicketInfoResponseModel.SetTicketInfoWayGOPassengersList> wayGOPassengersList, SetTicketInfoResponseModel.SetTicketInfoWayGOService wayGOService, List<SetTicketInfoResponseModel.SetTicketInfoWayReturnPassengersList> wayReturnPassengersList, SetTicketInfoResponseModel.SetTicketInfoWayReturnService wayReturnService) {
            this.compartmentAmount = compartmentAmount;
            this.justCompartment = justCompartment;
            this.seatAmount = seatAmount;
            this.seatCount = seatCount;
            this.ticketTypeCode = ticketTypeCode;
            this.totalAmount = totalAmount;
            this.twoWay = twoWay;
            this.wayGOPassengersList = wayGOPassengersList;
            this.wayGOService = wayGOService;
            this.wayReturnPassengersList = wayReturnPassengersList;
            this.wayReturnService = wayReturnService;
        }
    }

    /**
     * Leaves mContext null, yet call() passes mContext to CheckWebToken and Helper. Use the
     * context constructor before calling call().
     */
    public SetTicketInfo() {
        Input = new SetTicketInfoInput();
        Output = new SetTicketInfoOutput();
        reasonModel = new ReasonModel();
    }

    private Context mContext;

    /**
     * Does not create Output, so getOutput returns null until a G00000 response sets it.
     */
    public SetTicketInfo(Context context, String saleKey,List<String> wayGOPassengersInfo,List<String> wayReturnPassengersInfo) {
        mContext = context;
        Input = new SetTicketInfoInput();
        Input.setSaleKey(saleKey);
        Input.setWayGOPassengersInfo(wayGOPassengersInfo);
        Input.setWayReturnPassengersInfo(wayReturnPassengersInfo);
        reasonModel = new ReasonModel();
    }

    /**
     * Static, so it reads the shared Input. setInterface must have run first, or the token,
     * session ID, action and service name would go out unset.
     */
    private static SetTicketInfoRequestModel generateSetTicketInfoRequestModel() {

        SetTicketInfoRequestModel.Identity identity = new SetTicketInfoRequestModel.Identity();
        identity.setActionName(Input.getActionName());
        identity.setJsonWebToken(Input.getJsonWebToken());
        identity.setServiceName(Input.getServiceName());

        SetTicketInfoRequestModel.Parameters parameters = new SetTicketInfoRequestModel.Parameters();
        parameters.setSaleKey(Input.getSaleKey());
        parameters.setSessionID(Input.getSessionID());
        parameters.setWayGOPassengersInfo(Input.getWayGOPassengersInfo());
        parameters.setWayReturnPassengersInfo(Input.getWayReturnPassengersInfo());

        SetTicketInfoRequestModel send = new SetTicketInfoRequestModel();
        send.setIdentity(identity);
        send.setParameters(parameters);
        return send;
    }

    /**
     * Copies the current token and session ID from CheckWebToken's static fields. This happens on
     * each call(), just before the request is built, so a token refreshed by the check is picked
     * up.
     */
    private void setInterface() {
        Input.setJsonWebToken(CheckWebToken.webToken);
        // The static session ID is converted with Long.valueOf to match the Long field in Input.
        Input.setSessionID(Long.valueOf(CheckWebToken.sessionID));
        Input.setActionName(webActionName);
        Input.setServiceName(webServiceName);
    }

    public SetTicketInfoInput getInput() {
        return Input;
    }

    public void setInput(SetTicketInfoInput input) {
        Input = input;
    }

    public SetTicketInfoOutput getOutput() {
        return Output;
    }

    public void setOutput(SetTicketInfoOutput output) {
        Output = output;
    }

    public void call() {
        checkWebToken = new CheckWebToken(mContext , "non-optional");
        // Only a true result leads to sending the request. A false result takes the else branch,
        // which logs and opens the login page instead.
        if (checkWebToken.Expire()) {
            setInterface();
            show();
            startTrackEvents();
            Call<SetTicketInfoResponseModel> call = null;
            // Built after setInterface, so the identity fields are already in Input.
            call = WebService.setTicketInfoResponseModelCall(generateSetTicketInfoRequestModel());

            call.enqueue(new Callback<SetTicketInfoResponseModel>() {
                @Override
                public void onResponse(Call<SetTicketInfoResponseModel> call, Response<SetTicketInfoResponseModel> response) {
                    try {
                        if (response.isSuccessful()) {
                            // Only code G00000 replaces Output. Any other code leaves the previous
                            // Output untouched but is still recorded on the next line. A null body
                            // or parameters throws here and is caught as G00004.
                            if (response.body().getStatus().getCode().contentEquals("G00000"))
                                Output = new SetTicketInfoOutput(
                                        response.body().getParameters().getCompartmentAmount(),
                                        response.body().getParameters().getJustCompartment(),
                                        response.body().getParameters().getSeatAmount(),
                                        response.body().getParameters().getSeatCount(),
                                        response.body().getParameters().getTicketTypeCode(),
                                        response.body().getParameters().getTotalAmount(),
                                        response.body().getParameters().getsTwoWay(),
                                        response.body().getParameters().getWayGOPassengersList(),
                                        response.body().getParameters().getWayGOService(),
                                        response.body().getParameters().getWayReturnPassengersList(),
                                        response.body().getParameters().getWayReturnService()

                                );
                            // Runs for every HTTP-successful response, whatever the status code,
                            // passing the server's code and description.
                            reasonModel.set_Reason(webActionName, response.body().getStatus().getCode(),response.body().getStatus().getDescription() );

                        } else {
                            // A non-2xx HTTP status is recorded as G00003 with an empty
                            // description.
                            reasonModel.set_Reason(webActionName,"G00003","");
                        }


                    } catch (Exception e) {
                        // Any exception while reading the body is recorded as G00004. The return
                        // still lets the finally block run, so the wait is hidden and timing ends
                        // on this path too.
                        reasonModel.set_Reason(webActionName,"G00004","");
                        Log.d(TAG, e.toString());
                        return;
                    }
                    finally {
                        // In finally, so every onResponse path, including the exception, closes
                        // the wait and reports timing exactly once.
                        hide();
                        endTrackEvents();

                    }

                }

                @Override
                public void onFailure(Call<SetTicketInfoResponseModel> call, Throwable t) {

                    // Transport errors map to G00005 when the host cannot be resolved and G00006
                    // for java.util.concurrent.TimeoutException or a socket timeout. Any other
                    // Throwable maps to G00007.
                    if (t instanceof UnknownHostException) {
                        reasonModel.set_Reason(webActionName,"G00005","");

                    } else if (t instanceof TimeoutException || t instanceof SocketTimeoutException) {
                        reasonModel.set_Reason(webActionName,"G00006","");

                    } else {
                        reasonModel.set_Reason(webActionName,"G00007","");

                    }
                    // Repeats onResponse's cleanup so the failure path also hides the wait and
                    // reports timing.
                    hide();
                    endTrackEvents();
                    Log.d(TAG, t.toString());

                }
            });
        }
        else{
            Log.d(TAG,"WebToken Expire");
            Helper.loginPageInflater(mContext);
        }
    }
    /**
     * Marks the send time in milliseconds. Called by call() just before the request is enqueued.
     */
    public void startTrackEvents(){
        startTime =  System.currentTimeMillis();
    }
    /**
     * Reports the elapsed time since startTrackEvents. For example, a start of 1000 and an end of
     * 1450 report 450 ms.
     */
    public void endTrackEvents(){
        endTime =System.currentTimeMillis();
        // The label joins ReasonModel.reasonErrorCode, "$$ " and the sale key. For example, code
        // G00000 and sale key "123" give "G00000$$ 123".
        AnalyticsApplication.reportAnalyticsAction(webServiceName,webActionName,ReasonModel.reasonErrorCode +"$$ "+Input.getSaleKey(),endTime-startTime);
    }
}
