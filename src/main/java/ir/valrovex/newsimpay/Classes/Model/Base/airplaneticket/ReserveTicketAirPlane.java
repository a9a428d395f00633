/*
 * Reserves an airplane ticket through an asynchronous web service call and records how the call
 * ended. Callers supply the passenger list, sale key and outbound and return service identifiers,
 * then invoke call(). call() checks the stored web token, copies the token and session into Input,
 * builds a request from Input and enqueues it. The callback fills Output when the status is
 * G00000, stores a status code in reasonModel on every outcome, and reports the time between
 * startTrackEvents and endTrackEvents to analytics. Socket timeouts re-run call() on the same
 * instance, with tryFlag as the shared retry counter.
 */
package ir.valrovex.newsimpay.Classes.Model.Base.airplaneticket;

import android.content.Context;
import android.util.Log;

import ir.valrovex.newsimpay.Classes.Helper;
import ir.valrovex.newsimpay.Classes.Model.AnalyticsApplication;
import ir.valrovex.newsimpay.Classes.Model.CheckWebToken;
import ir.valrovex.newsimpay.Classes.Model.ReasonModel;
import ir.valrovex.newsimpay.Classes.Model.Request.airplaneticket.ReserveTicketAirPlaneRequestModel;
import ir.valrovex.newsimpay.Classes.Model.Response.airplaneticket.ReserveTicketAirPlaneResponseModel;
import ir.valrovex.newsimpay.Classes.Network.WebService;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.List;
import java.util.concurrent.TimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds one reservation's input, result and outcome code, so an instance is reused across retries
 * and read after the callback has run.
 */
public class ReserveTicketAirPlane extends ReasonModel {

    /**
     * Replaced on every call(), so each attempt, including retries, checks the token again.
     */
    private CheckWebToken checkWebToken;
    /**
     * Wall-clock milliseconds set by startTrackEvents and endTrackEvents. Both are boxed Longs, so
     * endTrackEvents needs startTrackEvents to have run first.
     */
    private Long startTime, endTime;
    private String TAG = "@@@ LOG tag --->";
    /**
     * Used as the reason key and the analytics action name. It differs from the action name
     * "ReserveTicket" sent to the server.
     */
    private String webActionName = "ReserveTicketAirPlane";
    private String webServiceName = "airplaneticket";
    /**
     * Counts consecutive socket-timeout retries. Any response that reaches onResponse sets it back
     * to 0.
     */
    private int tryFlag = 0;
    /**
     * Passed to CheckWebToken and to the login page helper, so call() needs an instance built with
     * the context constructor.
     */
    private Context mContext;

    /**
     * Leaves mContext null, so this instance is suited to holding data rather than to running
     * call().
     */
    public ReserveTicketAirPlane() {
        Input = new ReserveTicketAirPlaneInput();
        Output = new ReserveTicketAirPlaneOutput();
        reasonModel = new ReasonModel();

    }

    /**
     * Output is not created here, so getOutput() returns null until a response with status G00000
     * arrives.
     */
    public ReserveTicketAirPlane(Context context, List<String> passengersInfo, String SaleKey
            , String WayGOServiceUniqueIdentifier, String WayReturnServiceUniqueIdentifier) {

        mContext = context;
        Input = new ReserveTicketAirPlaneInput();
        Input.setPassengersInfo(passengersInfo);
        Input.setSaleKey(SaleKey);
        Input.setWayGOServiceUniqueIdentifier(WayGOServiceUniqueIdentifier);
        Input.setWayReturnServiceUniqueIdentifier(WayReturnServiceUniqueIdentifier);
        reasonModel = new ReasonModel();
    }

    /**
     * Getters/setters region
     */
    private ReserveTicketAirPlaneInput Input;

    public ReserveTicketAirPlaneInput getInput() {
        return Input;
    }

    public void setInput(ReserveTicketAirPlaneInput input) {
        Input = input;
    }

    /**
     * Reads every Input field, so it must run after setInterface(), or the identity part would
     * carry null token, action and service names.
     */
    private ReserveTicketAirPlaneRequestModel generateReserveTicketAirPlaneRequestModel() {

        ReserveTicketAirPlaneRequestModel.Identity objIdentity = new ReserveTicketAirPlaneRequestModel.Identity();
        objIdentity.setActionName(Input.getActionName());
        objIdentity.setJsonWebToken(Input.getJsonWebToken());
        objIdentity.setServiceName(Input.getServiceName());

        ReserveTicketAirPlaneRequestModel.Parameters objParameters = new ReserveTicketAirPlaneRequestModel.Parameters();

        objParameters.setPassengersInfo(Input.getPassengersInfo());
        objParameters.setSaleKey(Input.getSaleKey());
        objParameters.setWayGOServiceUniqueIdentifier(Input.getWayGOServiceUniqueIdentifier());
        objParameters.setWayReturnServiceUniqueIdentifier(Input.getWayReturnServiceUniqueIdentifier());
        objParameters.setSessionID(Input.getSessionID());


        ReserveTicketAirPlaneRequestModel obj = new ReserveTicketAirPlaneRequestModel();
        obj.setIdentity(objIdentity);
        obj.setParameters(objParameters);

        return obj;
    }

    /**
     * Takes the token and session from the CheckWebToken made in call(), so it depends on call()
     * having created checkWebToken first.
     */
    private void setInterface() {
        this.Input.setJsonWebToken(checkWebToken.webToken);
        this.Input.setSessionID(Long.valueOf(checkWebToken.sessionID));
        this.Input.setActionName("ReserveTicket");
        this.Input.setServiceName(webServiceName);

    }

    private ReserveTicketAirPlaneOutput Output;

    public ReserveTicketAirPlaneOutput getOutput() {
        return Output;
    }

    public void setOutput(ReserveTicketAirPlaneOutput output) {
        Output = output;
    }

    public void call() {

        // When Expire() returns true the request goes ahead; otherwise no request is sent and the
        // login page is shown.
        checkWebToken = new CheckWebToken(mContext, "non-optional");
        if (checkWebToken.Expire()) {
            setInterface();
            show();
            startTrackEvents();

            // show() and startTrackEvents() run before the request is built, so every completion
            // path below calls hide() and endTrackEvents() to close them.
            final Call<ReserveTicketAirPlaneResponseModel> reserveTicketAirPlaneResponseModelCall = WebService.reserveTicketAirPlaneResponse(generateReserveTicketAirPlaneRequestModel());
            reserveTicketAirPlaneResponseModelCall.enqueue(new Callback<ReserveTicketAirPlaneResponseModel>() {
                @Override
                public void onResponse(Call<ReserveTicketAirPlaneResponseModel> call, Response<ReserveTicketAirPlaneResponseModel> response) {
                    try {
                        if (response.isSuccessful()) {

                            // Only G00000 replaces Output. Any other code keeps the previous
                            // Output, and a missing body or status throws and ends in G00004.
                            if (response.body().getStatus().getCode().contentEquals("G00000")) {
                                Output = new ReserveTicketAirPlaneOutput(response.body().getParameters().getTotalAmount(),
                                        response.body().getParameters().getTwoWay(), response.body().getParameters().getWayGOPassengersList(),
                                        response.body().getParameters().getWayGOService(), response.body().getParameters().getWayReturnPassengersList(),
                                        response.body().getParameters().getWayReturnService());
                            }

                            // Stores the server's own code and description for every successful
                            // HTTP reply, including G00000.
                            reasonModel.set_Reason(webActionName, response.body().getStatus().getCode(), response.body().getStatus().getDescription());
                        } else {
                            // An HTTP error status (for example 500) has no usable body, so a
                            // fixed client code G00003 is stored instead.
                            reasonModel.set_Reason(webActionName, "G00003", "");

                        }
                    } catch (Exception e) {
                        // Covers any exception while reading the body, such as a null body or null
                        // parameters.
                        reasonModel.set_Reason(webActionName, "G00004", "");
                        Log.d(TAG, e.toString());
                    } finally {
                        // Runs on every response path and resets the retry counter.
                        hide();
                        endTrackEvents();
                        tryFlag = 0;
                    }
                }

                @Override
                public void onFailure(Call<ReserveTicketAirPlaneResponseModel> call, Throwable t) {

                    // java.net.SocketTimeoutException does not extend
                    // java.util.concurrent.TimeoutException, so socket timeouts skip the
                    // TimeoutException branch and reach the retry branch. Any other Throwable ends
                    // in G00007.
                    if (t instanceof UnknownHostException)
                        reasonModel.set_Reason(webActionName, "G00005", "");
                    else if (t instanceof TimeoutException)
                        reasonModel.set_Reason(webActionName, "G00006", "");
                    else if (t instanceof SocketTimeoutException) {
                        // Retries happen only on SocketTimeoutException. While tryFlag is 0, 1 and
                        // 2 the call is repeated, which gives at most 3 retries (4 attempts).
                        // After that the reason is G00006 and the counter is reset, so a later
                        // call of this instance gets its retries again.
                        if (tryFlag < 3) {
                            // Closes this attempt's progress display and timing, because the
                            // repeated call() opens them again.
                            hide();
                            endTrackEvents();
                            Log.d(TAG, t.toString());
                            tryFlag++;
                            // Starts a fresh token check and request. The return stops the
                            // reporting code below from running a second time for this attempt.
                            ReserveTicketAirPlane.this.call();
                            return;
                        } else {
                            reasonModel.set_Reason(webActionName, "G00006", "");
                            tryFlag = 0;
                        }
                    } else
                        reasonModel.set_Reason(webActionName, "G00007", "");

                    // A retried attempt is reported before the retry starts, so each attempt is
                    // reported to analytics separately.
                    hide();
                    endTrackEvents();
                    Log.d(TAG, t.toString());
                }
            });

        } else {

            Log.d(TAG, "WebToken Expire");
            // No request is made on this path, so reasonModel, Output and tryFlag are left as they
            // were.
            Helper.loginPageInflater(mContext);

        }
    }

    /**
     * Called once per attempt, so each retry restarts the timer.
     */
    public void startTrackEvents() {
        startTime = System.currentTimeMillis();
    }

    /**
     * The label joins the current reason code and the sale key. Code G00000 with sale key K1 gives
     * "G00000$$ K1", and a start of 1000 with an end of 1450 reports 450 ms.
     */
    public void endTrackEvents() {
        endTime = System.currentTimeMillis();
        AnalyticsApplication.reportAnalyticsAction(webServiceName, webActionName,
                reasonModel.reasonErrorCode + "$$ " + Input.getSaleKey(), (endTime - startTime));
    }

    /**
     * Getters/setters region (INPUT)
     */
    public class ReserveTicketAirPlaneInput {

        /**
         * actionName, jsonWebToken, serviceName and sessionID are filled by setInterface() during
         * call(). The passenger and service fields come from the context constructor or the
         * setters.
         */
        private String actionName;
        private String jsonWebToken;
        private String serviceName;
        private Long sessionID;
        private List<String> passengersInfo = null;
        private String saleKey;
        private String wayGOServiceUniqueIdentifier;
        private String wayReturnServiceUniqueIdentifier;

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

        public List<String> getPassengersInfo() {
            return passengersInfo;
        }

        public void setPassengersInfo(List<String> passengersInfo) {
            this.passengersInfo = passengersInfo;
        }

        public String getSaleKey() {
            return saleKey;
        }

        public void setSaleKey(String saleKey) {
            this.saleKey = saleKey;
        }

        public String getWayGOServiceUniqueIdentifier() {
            return wayGOServiceUniqueIdentifier;
        }

        public void setWayGOServiceUniqueIdentifier(String wayGOServiceUniqueIdentifier) {
            this.wayGOServiceUniqueIdentifier = wayGOServiceUniqueIdentifier;
        }

        public String getWayReturnServiceUniqueIdentifier() {
            return wayReturnServiceUniqueIdentifier;
        }

        public void setWayReturnServiceUniqueIdentifier(String wayReturnServiceUniqueIdentifier) {
            this.wayReturnServiceUniqueIdentifier = wayReturnServiceUniqueIdentifier;
        }
    }

    /**
     * Getters/setters region (OUTPUT)
     */
    public class ReserveTicketAirPlaneOutput {

        /**
         * Stores the response parameters as given, so these lists and objects are those read from
         * the response body.
         */
        public ReserveTicketAirPlaneOutput(Long totalAmount, Boolean twoWay, List<ReserveTicketAirPlaneResponseModel.ReserveTicketAirPlaneWayGOPassengersList> wayGOPassengersList, ReserveTicketAirPlaneResponseModel.ReserveTicketAirPlaneWayGOService wayGOService, List<ReserveTicketAirPlaneResponseModel.ReserveTicketAirPlaneWayReturnPassengersList> wayReturnPassengersList, ReserveTicketAirPlaneResponseModel.ReserveTicketAirPlaneWayReturnService wayReturnService) {
            this.totalAmount = totalAmount;
            this.twoWay = twoWay;
            this.wayGOPassengersList = wayGOPassengersList;
            this.wayGOService = wayGOService;
            this.wayReturnPassengersList = wayReturnPassengersList;
            this.wayReturnService = wayReturnService;
        }

        /**
         * Used by the no-argument outer constructor, so getOutput() returns an object with null
         * fields before any successful response.
         */
        public ReserveTicketAirPlaneOutput(){}

        private Long totalAmount;
        private Boolean twoWay;
        private List<ReserveTicketAirPlaneResponseModel.ReserveTicketAirPlaneWayGOPassengersList> wayGOPassengersList = null;
        private ReserveTicketAirPlaneResponseModel.ReserveTicketAirPlaneWayGOService wayGOService;
        private List<ReserveTicketAirPlaneResponseModel.ReserveTicketAirPlaneWayReturnPassengersList> wayReturnPassengersList = null;
        private ReserveTicketAirPlaneResponseModel.ReserveTicketAirPlaneWayReturnService wayReturnService;

        public Long getTotalAmount() {
            return totalAmount;
        }

        public void setTotalAmount(Long totalAmount) {
            this.totalAmount = totalAmount;
        }

        public Boolean getTwoWay() {
            return twoWay;
        }

        public void setTwoWay(Boolean twoWay) {
            this.twoWay = twoWay;
        }

        public List<ReserveTicketAirPlaneResponseModel.ReserveTicketAirPlaneWayGOPassengersList> getWayGOPassengersList() {
            return wayGOPassengersList;
        }

        public void setWayGOPassengersList(List<ReserveTicketAirPlaneResponseModel.ReserveTicketAirPlaneWayGOPassengersList> wayGOPassengersList) {
            this.wayGOPassengersList = wayGOPassengersList;
        }

        public ReserveTicketAirPlaneResponseModel.ReserveTicketAirPlaneWayGOService getWayGOService() {
            return wayGOService;
        }

        public void setWayGOService(ReserveTicketAirPlaneResponseModel.ReserveTicketAirPlaneWayGOService wayGOService) {
            this.wayGOService = wayGOService;
        }

        public List<ReserveTicketAirPlaneResponseModel.ReserveTicketAirPlaneWayReturnPassengersList> getWayReturnPassengersList() {
            return wayReturnPassengersList;
        }

        public void setWayReturnPassengersList(List<ReserveTicketAirPlaneResponseModel.ReserveTicketAirPlaneWayReturnPassengersList> wayReturnPassengersList) {
            this.wayReturnPassengersList = wayReturnPassengersList;
        }

        public ReserveTicketAirPlaneResponseModel.ReserveTicketAirPlaneWayReturnService getWayReturnService() {
            return wayReturnService;
        }

        public void setWayReturnService(ReserveTicketAirPlaneResponseModel.ReserveTicketAirPlaneWayReturnService wayReturnService) {
            this.wayReturnService = wayReturnService;
        }
    }

    /**
     * Holds the outcome code of the last finished attempt. It is set before each endTrackEvents()
     * call because the analytics label reads reasonErrorCode.
     */
    private ReasonModel reasonModel;


}
