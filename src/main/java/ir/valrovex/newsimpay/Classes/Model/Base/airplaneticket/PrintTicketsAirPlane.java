/*
 * Sends a print-tickets request for one sale key to the airplaneticket web service and keeps the
 * returned outbound and return ticket lists. call() first checks the web token through
 * CheckWebToken. When that check passes, setInterface() fills Input with the token, session ID,
 * action and service names, generatePrintTicketsAirPlaneRequestModel() copies Input into an
 * identity/parameters request, and the request is enqueued asynchronously. Both callbacks record a
 * result code through the reasonModel instance, then call hide() and endTrackEvents() to report
 * the elapsed time to analytics. Output is replaced only by a response whose status code is
 * G00000, so getOutput() is meaningful only after the callback has run.
 */
package ir.valrovex.newsimpay.Classes.Model.Base.airplaneticket;

import android.content.Context;
import android.util.Log;

import ir.valrovex.newsimpay.Classes.Helper;
import ir.valrovex.newsimpay.Classes.Model.AnalyticsApplication;
import ir.valrovex.newsimpay.Classes.Model.CheckWebToken;
import ir.valrovex.newsimpay.Classes.Model.ReasonModel;
import ir.valrovex.newsimpay.Classes.Model.Request.airplaneticket.PrintTicketsAirPlaneRequestModel;
import ir.valrovex.newsimpay.Classes.Model.Response.airplaneticket.PrintTicketsAirPlaneResponseModel;
import ir.valrovex.newsimpay.Classes.Network.WebService;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.List;
import java.util.concurrent.TimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PrintTicketsAirPlane extends ReasonModel {

    private String TAG = "@@@ LOG tag --->";
    /**
     * Used as the analytics action name and as the first argument of every set_Reason call; the
     * action name sent to the server is set separately in setInterface().
     */
    private String webActionName = "PrintTicketsAirPlane";
    private String webServiceName = "airplaneticket";

    /**
     * Counts socket-timeout retries across re-entrant call() invocations; it is reset to 0 after
     * any response and after the last allowed timeout, so each new request sequence starts with
     * the full retry budget.
     */
    private int tryFlag = 0;

    private ReasonModel reasonModel;
    private CheckWebToken checkWebToken;

    private Context mContext;

    /**
     * Set by startTrackEvents() each time a request is enqueued; a retry sets it again, so the
     * reported duration covers only the last attempt.
     */
    private Long startTime;
    private Long endTime;

    private PrintTicketsAirPlaneInput Input;
    private PrintTicketsAirPlaneOutput Output;

    public PrintTicketsAirPlane(){
        this.Input = new PrintTicketsAirPlaneInput();
        this.Output = new PrintTicketsAirPlaneOutput();
        reasonModel = new ReasonModel();
    }

    /**
     * Output is not created here; it stays null until a G00000 response assigns it in onResponse.
     */
    public PrintTicketsAirPlane(Context context , String saleKey){
        mContext = context;
        this.Input = new PrintTicketsAirPlaneInput();
        this.Input.setSaleKey(saleKey);
        reasonModel = new ReasonModel();
    }

    public PrintTicketsAirPlaneInput getInput() {
        return Input;
    }

    public void setInput(PrintTicketsAirPlaneInput input) {
        Input = input;
    }

    /**
     * Builds the request from Input alone, so setInterface() must run first or the identity fields
     * are null; call() builds a fresh request on every attempt.
     */
    private PrintTicketsAirPlaneRequestModel generatePrintTicketsAirPlaneRequestModel() {
        PrintTicketsAirPlaneRequestModel.Identity identity = new PrintTicketsAirPlaneRequestModel.Identity();
        identity.setActionName(Input.getActionName());
        identity.setJsonWebToken(Input.getJsonWebToken());
        identity.setServiceName(Input.getServiceName());

        PrintTicketsAirPlaneRequestModel.Parameters parameters = new PrintTicketsAirPlaneRequestModel.Parameters();
        parameters.setSaleKey(Input.getSaleKey());
        parameters.setSessionID(Input.getSessionID());

        PrintTicketsAirPlaneRequestModel send = new PrintTicketsAirPlaneRequestModel();
        send.setIdentity(identity);
        send.setParameters(parameters);

        return send;
    }

    /**
     * Reads the token and session ID from the CheckWebToken statics on every attempt, so a retry
     * sends whatever values are current then. The server action is PrintTickets, not
     * webActionName.
     */
    private void setInterface(){
        this.Input.setJsonWebToken(CheckWebToken.webToken);
        this.Input.setSessionID(Long.valueOf(CheckWebToken.sessionID));
        this.Input.setActionName("PrintTickets");
        this.Input.setServiceName(webServiceName);
    }

    public PrintTicketsAirPlaneOutput getOutput() {
        return Output;
    }

    public void setOutput(PrintTicketsAirPlaneOutput output) {
        Output = output;
    }

    /**
     * Returns as soon as the request is enqueued and reports its result only through the
     * callbacks. Each retry re-enters this method, which re-checks the token, calls show() and
     * restarts timing.
     */
    public void call() {
        checkWebToken = new CheckWebToken(mContext , "non-optional");

        // A true result from Expire() lets the request go ahead; otherwise no request is made and
        // the login page is opened with mContext.
        if (checkWebToken.Expire()) {
            setInterface();
            show();
            startTrackEvents();

            Call<PrintTicketsAirPlaneResponseModel> call = WebService.printTicketsAirPlaneResponse(
                    generatePrintTicketsAirPlaneRequestModel());

            call.enqueue(new Callback<PrintTicketsAirPlaneResponseModel>() {
                @Override
                public void onResponse(Call<PrintTicketsAirPlaneResponseModel> call,
                                       Response<PrintTicketsAirPlaneResponseModel> response) {
                    try {
                        if (response.isSuccessful()) {
                            // A successful HTTP response with a null body or status throws here
                            // and ends up as G00004 in the catch. Only G00000 replaces Output; any
                            // other code keeps the previous Output, but its code and description
                            // are still recorded.
                            if (response.body().getStatus().getCode().contentEquals("G00000")) {
                                Output = new PrintTicketsAirPlaneOutput(
                                        response.body().getParameters().getTwoWay(),
                                        response.body().getParameters().getWayGOTicketsList(),
                                        response.body().getParameters().getWayReturnTicketsList());

                            }
                            reasonModel.set_Reason(webActionName,
                                    response.body().getStatus().getCode(),
                                    response.body().getStatus().getDescription());
                        } else {
                            // A non-2xx HTTP status gets the local code G00003 with an empty
                            // description.
                            reasonModel.set_Reason(webActionName, "G00003", "");
                        }
                    } catch (Exception e) {
                        reasonModel.set_Reason(webActionName, "G00004", "");
                        Log.d(TAG, e.toString());
                    } finally {
                        hide();
                        endTrackEvents();
                        tryFlag = 0 ;
                    }
                }

                @Override
                public void onFailure(Call<PrintTicketsAirPlaneResponseModel> call, Throwable t) {
                    // Maps the failure type to a local code: unknown host gives G00005, either
                    // timeout type gives G00006, and anything else gives G00007.
                    if (t instanceof UnknownHostException) {
                        reasonModel.set_Reason(webActionName , "G00005", "");
                    } else if (t instanceof TimeoutException) {
                        reasonModel.set_Reason(webActionName , "G00006", "");
                    } else if (t instanceof SocketTimeoutException) {
                        // Trace: at tryFlag 0, 1 and 2 a retry starts and the counter steps to 1,
                        // 2 and 3. The fourth timeout sees 3, records G00006 and resets, so one
                        // request gets at most three retries.
                        if (tryFlag < 3) {
                            call();
                            tryFlag++;
                            return;
                        }else {
                            reasonModel.set_Reason(webActionName , "G00006", "");
                            tryFlag = 0;
                        }
                    } else {
                        reasonModel.set_Reason(webActionName , "G00007", "");
                    }
                    // Skipped when a retry was just started, so only the final attempt hides and
                    // reports.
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

    public class PrintTicketsAirPlaneInput {
        private String serviceName;
        private String actionName;
        private String jsonWebToken;
        private Long sessionID;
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
     * Holds the parsed ticket lists; both lists stay null when built with the empty constructor.
     */
    public class PrintTicketsAirPlaneOutput {

        private Boolean twoWay;
        private List<PrintTicketsAirPlaneResponseModel.PrintTicketsAirPlaneWayGOTicketsList> wayGOServicesList = null;
        private List<PrintTicketsAirPlaneResponseModel.PrintTicketsAirPlaneWayReturnTicketsList> wayReturnServicesList = null;

        public PrintTicketsAirPlaneOutput() {
        }

        public PrintTicketsAirPlaneOutput(Boolean twoWay,
                                          List<PrintTicketsAirPlaneResponseModel.PrintTicketsAirPlaneWayGOTicketsList> wayGOServicesList,
                                          List<PrintTicketsAirPlaneResponseModel.PrintTicketsAirPlaneWayReturnTicketsList> wayReturnServicesList) {
            this.twoWay = twoWay;
            this.wayGOServicesList = wayGOServicesList;
            this.wayReturnServicesList = wayReturnServicesList;
        }

        /**
         * Despite its name, this getter and setSaleKey below read and write the twoWay flag from
         * the response.
         */
        public Boolean getSaleKey() {
            return twoWay;
        }

        public void setSaleKey(Boolean saleKey) {
            this.twoWay = saleKey;
        }

        public List<PrintTicketsAirPlaneResponseModel.PrintTicketsAirPlaneWayGOTicketsList> getWayGOServicesList() {
            return wayGOServicesList;
        }

        public void setWayGOServicesList(List<PrintTicketsAirPlaneResponseModel.PrintTicketsAirPlaneWayGOTicketsList> wayGOServicesList) {
            this.wayGOServicesList = wayGOServicesList;
        }

        public List<PrintTicketsAirPlaneResponseModel.PrintTicketsAirPlaneWayReturnTicketsList> getWayReturnServicesList() {
            return wayReturnServicesList;
        }

        public void setWayReturnServicesList(List<PrintTicketsAirPlaneResponseModel.PrintTicketsAirPlaneWayReturnTicketsList> wayReturnServicesList) {
            this.wayReturnServicesList = wayReturnServicesList;
        }
    }

    //Track Action
    public void startTrackEvents() {
        startTime = System.currentTimeMillis();
    }

    /**
     * Every callback path calls set_Reason before this method. The label joins
     * ReasonModel.reasonErrorCode with the sale key, so code G00005 and key K give "G00005$$ K".
     * The duration is endTime minus the startTime of the latest attempt.
     */
    public void endTrackEvents() {
        endTime = System.currentTimeMillis();
        AnalyticsApplication.reportAnalyticsAction(webServiceName, webActionName,
                ReasonModel.reasonErrorCode + "$$ " + Input.getSaleKey(), endTime - startTime);
    }
}
