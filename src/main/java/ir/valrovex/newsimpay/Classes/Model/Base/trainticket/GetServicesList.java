/*
 * Fetches the train services for a route from the trainticket web service and keeps the result for
 * callers. A constructor stores the route, date and seat criteria in the static Input. call() then
 * checks the web token, stamps Input with the token, session ID and action and service names
 * through setInterface, builds the request from Input, and sends it asynchronously with Retrofit.
 * The callback fills Output on a G00000 status with the lists that direction needs, and records a
 * status code on reasonModel in every callback outcome except a retried socket timeout. Each
 * attempt's duration is reported through startTrackEvents and endTrackEvents, and socket timeouts
 * are retried by calling call() again, up to three extra times.
 */
package ir.valrovex.newsimpay.Classes.Model.Base.trainticket;

import android.content.Context;
import android.util.Log;

import ir.valrovex.newsimpay.Classes.Helper;
import ir.valrovex.newsimpay.Classes.Model.AnalyticsApplication;
import ir.valrovex.newsimpay.Classes.Model.CheckWebToken;
import ir.valrovex.newsimpay.Classes.Model.ReasonModel;
import ir.valrovex.newsimpay.Classes.Model.Request.trainticket.GetServicesListRequestModel;
import ir.valrovex.newsimpay.Classes.Model.Response.trainticket.GetServicesListResponseModel;
import ir.valrovex.newsimpay.Classes.Network.WebService;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

// این کد به قرار زیر مسئولیت دست یابی به قطار های ممکن بین دو شهر شروع و بازگشت مشخص شده را دارد
// مثلا قطار های رفت از شهر مشهد به تهران عازم سساعت فلان و قطار های برگشت از تهران به مشهد عازم در ساعت فلان را برمیگرداند که این لیست بسته به هر دو مدت متعاقبا تعداد بلیط ها و نوع درجه ها متفاوت میباشند
public class GetServicesList extends ReasonModel {

    //<editor-fold desc="Fields">
    //--------------------------------------------------------------------------------------------------------------------------------------------
    private String TAG = "@@@ LOG tag --->";
    /**
     * Sent as the identity action name. It is also the analytics action name and the first
     * argument of every set_Reason call below.
     */
    private String webActionName = "GetServicesList";
    /**
     * Sent as the identity service name and also used as the analytics service name.
     */
    private String webServiceName = "trainticket";
    /**
     * Set only by the parameterized constructor. With the no-argument constructor it stays null,
     * and call() passes that null to CheckWebToken and to Helper.loginPageInflater.
     */
    private Context mContext;
    /**
     * Static, so every GetServicesList instance reads and writes the same Input. Constructing
     * another instance or calling setInput replaces it for all of them. The static
     * generateGetServicesListRequestModel reads it directly rather than through an instance.
     */
    private static GetServicesListInput Input;
    /**
     * Stays null after the parameterized constructor until a G00000 response with the required
     * lists arrives. Every other outcome leaves the previous value untouched.
     */
    private GetServicesListOutput Output;

    /**
     * Counts socket-timeout retries. It is reset to 0 after a response arrives or when retries run
     * out, not on other failures.
     */
    private int tryFlag = 0;

    /**
     * Receives the result of each finished attempt: either the server's own code and description,
     * or one of the local G000xx codes set in the callback with an empty description.
     */
    private ReasonModel reasonModel = null;

    /**
     * Recreated on every call(), retries included, so the token is checked again before each
     * attempt.
     */
    private CheckWebToken checkWebToken;
    /**
     * startTime is set in call() and subtracted in endTrackEvents. endTrackEvents therefore needs
     * startTrackEvents to have run first, otherwise the null Long cannot be unboxed.
     */
    private Long endTime;
    private Long startTime;

    //--------------------------------------------------------------------------------------------------------------------------------------------
    //</editor-fold>

    //<editor-fold desc="Constructor">
    //--------------------------------------------------------------------------------------------------------------------------------------------
    public GetServicesList() {
        // Input and Output start empty here, and every search field, twoWay included, stays null
        // until filled through getInput() or setInput().
        Input = new GetServicesListInput();
        Output = new GetServicesListOutput();
        reasonModel = new ReasonModel();
    }

    //--------------------------------------------------------------------------------------------------------------------------------------------
    public GetServicesList(Context context, Long destinationStationCode, Boolean justCompartment, Long seatCount, Long sourceStationCode, Long ticketTypeCode, Boolean twoWay,
                          Date wayGODateTime, Date wayReturnDateTime) {

        mContext = context;

        // Replaces the shared static Input with this search's criteria. Output is not created
        // here, so getOutput() returns null until a successful response.
        Input = new GetServicesListInput();
        Input.setDestinationStationCode(destinationStationCode);
        Input.setJustCompartment(justCompartment);
        Input.setSeatCount(seatCount);
        Input.setSourceStationCode(sourceStationCode);
        Input.setTicketTypeCode(ticketTypeCode);
        Input.setTwoWay(twoWay);
        Input.setWayGODateTime(wayGODateTime);
        Input.setWayReturnDateTime(wayReturnDateTime);

        reasonModel = new ReasonModel();

    }

    //--------------------------------------------------------------------------------------------------------------------------------------------
    //</editor-fold>

    //<editor-fold desc="Interface">
    //--------------------------------------------------------------------------------------------------------------------------------------------
    private static GetServicesListRequestModel generateGetServicesListRequestModel() {

        // Generate Identity
        GetServicesListRequestModel.Identity identity = new GetServicesListRequestModel.Identity();
        // Reads the identity values that setInterface stored, so this must run after setInterface
        // in the same call(); otherwise the token and names would be null or left over from an
        // earlier attempt.
        identity.setActionName(Input.getActionName());
        identity.setJsonWebToken(Input.getJsonWebToken());
        identity.setServiceName(Input.getServiceName());

        // Generate Parameters
        GetServicesListRequestModel.Parameters parameters = new GetServicesListRequestModel.Parameters();
        // Every search criterion and the session ID are copied unchanged from Input into the
        // request parameters.
        parameters.setDestinationStationCode(Input.getDestinationStationCode());
        parameters.setJustCompartment(Input.getJustCompartment());
        parameters.setSeatCount(Input.getSeatCount());
        parameters.setSessionID(Input.getSessionID());
        parameters.setSourceStationCode(Input.getSourceStationCode());
        parameters.setTicketTypeCode(Input.getTicketTypeCode());
        parameters.setTwoWay(Input.getTwoWay());
        parameters.setWayGODateTime(Input.getWayGODateTime());
        parameters.setWayReturnDateTime(Input.getWayReturnDateTime());

        // Generate GetServicesListRequestModel
        GetServicesListRequestModel send = new GetServicesListRequestModel();
        // The request pairs an Identity part, naming the caller's token, action and service, with
        // a Parameters part holding the search itself.
        send.setIdentity(identity);
        send.setParameters(parameters);

        return send;
    }

    //--------------------------------------------------------------------------------------------------------------------------------------------
    private void setInterface() {

        // Generate GetServicesListInput
        Input.setJsonWebToken(CheckWebToken.webToken);
        // Read from CheckWebToken's static fields on every attempt, retries included, so each
        // request carries whatever those fields hold at that moment.
        Input.setSessionID(Long.valueOf(CheckWebToken.sessionID));
        Input.setActionName(webActionName);
        Input.setServiceName(webServiceName);
    }

    //--------------------------------------------------------------------------------------------------------------------------------------------
    //</editor-fold>

    //<editor-fold desc="Methods">
    //--------------------------------------------------------------------------------------------------------------------------------------------
    public void call() {

        // Runs again for each retry, so every attempt repeats the token check, setInterface,
        // show() and startTrackEvents.
        checkWebToken = new CheckWebToken(mContext, "non-optional");

        // A true result lets the request proceed. A false result sends nothing, sets no reason
        // code and starts no timing; the login page is opened instead.
        if (checkWebToken.Expire()) {

            // Order matters here. setInterface fills Input before the request builder reads it,
            // and startTrackEvents sets startTime before any callback's endTrackEvents subtracts
            // it.
            setInterface();
            show();
            startTrackEvents();
            Call<GetServicesListResponseModel> call =
                    WebService.getServicesListResponseModelCall(generateGetServicesListRequestModel());

            // enqueue returns at once and the callbacks run later, so Output and reasonModel are
            // not yet updated when call() returns.
            call.enqueue(new Callback<GetServicesListResponseModel>() {
                @Override
                public void onResponse(Call<GetServicesListResponseModel> call, Response<GetServicesListResponseModel> response) {

                    // Any exception thrown inside lands in the catch and records G00004, for
                    // example from a null body or from a null twoWay that cannot be unboxed. The
                    // finally block still runs afterwards.
                    try {

                        // A non-2xx HTTP status records G00003 without reading the body.
                        if (response.isSuccessful()) {

                            String code = response.body().getStatus().getCode();
                            // G00000 is the only server code that can fill Output. Any other code
                            // is passed to reasonModel together with the server's description.
                            if (code.contentEquals("G00000")) {

                                // Can hasReturnWay or not
                                if (getInput().getTwoWay()) {

                                    // A two-way search needs saleKey and both lists. For example,
                                    // a response with saleKey and a go list but a null return list
                                    // records G00010 and leaves Output as it was.
                                    if (response.body().getParameters().getSaleKey() != null &&
                                            response.body().getParameters().getWayGOServicesList() != null &&
                                            response.body().getParameters().getWayReturnServicesList() != null) {
                                        // Output is replaced as a whole, so saleKey and both lists
                                        // always come from the same response.
                                        Output = new GetServicesListOutput(response.body().getParameters().getSaleKey(), response.body().getParameters().getWayGOServicesList(),
                                                response.body().getParameters().getWayReturnServicesList());
                                        // *********************************************************************************************************
                                        reasonModel.set_Reason(webActionName, response.body().getStatus().getCode(), response.body().getStatus().getDescription());
                                        // *********************************************************************************************************
                                    } else {
                                        // *********************************************************************************************************
                                        reasonModel.set_Reason(webActionName, "G00010", "");
                                        // G00010 = 'onResponse'
                                        // Has Two Way but One of elements of Parameters Object are null.
                                        // *********************************************************************************************************
                                    }
                                } else {

                                    // A one-way search needs only saleKey and the go list; if
                                    // either is null, G00008 is recorded.
                                    if (response.body().getParameters().getSaleKey() != null &&
                                            response.body().getParameters().getWayGOServicesList() != null) {
                                        // The return list is stored exactly as received, so for a
                                        // one-way search it may be null.
                                        Output = new GetServicesListOutput(response.body().getParameters().getSaleKey(), response.body().getParameters().getWayGOServicesList(),
                                                response.body().getParameters().getWayReturnServicesList());
                                        // *********************************************************************************************************
                                        reasonModel.set_Reason(webActionName, response.body().getStatus().getCode(), response.body().getStatus().getDescription());
                                        // *********************************************************************************************************
                                    } else {
                                        // *********************************************************************************************************
                                        reasonModel.set_Reason(webActionName, "G00008", "");
                                        // G00008 = 'onResponse'
                                        // Has not Two Way but One of elements of Parameters Object are null.
                                        // *********************************************************************************************************
                                    }
                                }
                            } else {
                                // *********************************************************************************************************
                                reasonModel.set_Reason(webActionName, response.body().getStatus().getCode(), response.body().getStatus().getDescription());
                                // *********************************************************************************************************
                            }
                        } else {
                            // *********************************************************************************************************
                            reasonModel.set_Reason(webActionName, "G00003", "");
                            // G00003 = 'onResponse'
                            // is Not Successful
                            // *********************************************************************************************************
                        }
                    } catch (Exception e) {
                        // *********************************************************************************************************
                        reasonModel.set_Reason(webActionName, "G00004", "");
                        // G00004 = 'onResponse'
                        // Exception
                        // *********************************************************************************************************
                        Log.d(TAG, e.toString());
                    } finally {
                        // Reached on every onResponse path, exceptions included, so hiding and the
                        // timing report happen once for each answered attempt.
                        hide();
                        endTrackEvents();
                        // Any answer, even an error status, ends the retry sequence, so a later
                        // socket timeout starts counting from zero.
                        tryFlag = 0;
                    }
                }

                @Override
                public void onFailure(Call<GetServicesListResponseModel> call, Throwable t) {
                    // Each failure type maps to its own code. SocketTimeoutException is the only
                    // one retried; TimeoutException and the socket timeout after its last retry
                    // share G00006.
                    if (t instanceof UnknownHostException) {
                        // *********************************************************************************************************
                        reasonModel.set_Reason(webActionName, "G00005", "");
                        // G00005 = 'onFailure'
                        // UnknownHostException

                    } else if (t instanceof TimeoutException) {
                        // *********************************************************************************************************
                        reasonModel.set_Reason(webActionName, "G00006", "");
                        // G00006 = 'onFailure'
                        // TimeoutException

                    } else if (t instanceof SocketTimeoutException) {
                        // tryFlag counts the retries already made. Failures seen at 0, 1 and 2
                        // each trigger a retry, so at most four attempts are sent. The failure
                        // seen at 3 records G00006 and resets the count.
                        if (tryFlag < 3) {

                            tryFlag += 1;
                            hide();
                            // Reports with the current ReasonModel.reasonErrorCode, because no
                            // reason is set for an attempt that is retried.
                            endTrackEvents();
                            Log.d(TAG, t.toString());
                            call();
                            // Returning here keeps this attempt from running the shared hide,
                            // report and log steps below a second time.
                            return;

                        } else {
                            // Reset so that the caller's next call() gets a fresh set of retries.
                            tryFlag = 0;
                            // *********************************************************************************************************
                            reasonModel.set_Reason(webActionName, "G00006", "");
                            // G00006 = 'onFailure'
                            // SocketTimeoutException after retries
                        }
                    } else {
                        // *********************************************************************************************************
                        reasonModel.set_Reason(webActionName, "G00007", "");
                        // G00007 = 'onFailure'
                        // Unhandled Exeptions On Retrofit
                        // *********************************************************************************************************
                    }

                    // An attempt that is being retried runs these in its branch before call(), so
                    // each attempt reports its own duration.
                    hide();
                    endTrackEvents();
                    Log.d(TAG, t.toString());
                }
            });


        } else {
            // Logs the expired token, then hands mContext to Helper.loginPageInflater instead of
            // sending the request.
            Log.d(TAG, "WebToken Expire");
            Helper.loginPageInflater(mContext);

        }

    }

    //--------------------------------------------------------------------------------------------------------------------------------------------
    //</editor-fold>

    //<editor-fold desc="TrackEvent">
    //--------------------------------------------------------------------------------------------------------------------------------------------
    public void startTrackEvents() {
        startTime = System.currentTimeMillis();
    }

    //--------------------------------------------------------------------------------------------------------------------------------------------
    public void endTrackEvents() {
        endTime = System.currentTimeMillis();
        // Reads the static ReasonModel.reasonErrorCode at the moment it runs and appends "$$ ". In
        // onResponse it runs after the response's set_Reason; in onFailure it runs after the
        // branch's set_Reason.
        AnalyticsApplication.reportAnalyticsAction(webServiceName, webActionName, ReasonModel.reasonErrorCode + "$$ ", endTime - startTime);
    }

    //--------------------------------------------------------------------------------------------------------------------------------------------
    //</editor-fold>

    //<editor-fold desc="Getter Setter">
    //--------------------------------------------------------------------------------------------------------------------------------------------
    public GetServicesListInput getInput() {
        // The callback reads twoWay through this getter. Because Input is static, replacing it
        // before the response arrives changes which branch that response takes.
        return Input;
    }

    public void setInput(GetServicesListInput input) {
        // Replaces the static Input for every instance, not only this one.
        Input = input;
    }

    public GetServicesListOutput getOutput() {
        return Output;
    }

    public void setOutput(GetServicesListOutput output) {
        // Lets a caller clear or seed Output; the next accepted response overwrites it.
        Output = output;
    }

    //--------------------------------------------------------------------------------------------------------------------------------------------
    //</editor-fold>

    //<editor-fold desc="sub-classes">
    //--------------------------------------------------------------------------------------------------------------------------------------------

    // داده هایی که ارسال میشود مرکب است از آبجکت های سریالایز و بجز آبجکت ها تکی ارسالی خود آبجکت سطح اول (کلاس های داخلی ) نیز سطح دوم هم میکنند
    public class GetServicesListInput {

        /**
         * actionName, jsonWebToken, serviceName and sessionID are overwritten by setInterface on
         * every call(); the other fields come from the constructor or the setters. Because this is
         * an inner class, creating one needs an enclosing GetServicesList.
         */
        private String actionName;
        private String jsonWebToken;
        private String serviceName;
        private Long destinationStationCode;
        private Boolean justCompartment;
        private Long seatCount;
        private Long sessionID;
        private Long sourceStationCode;
        private Long ticketTypeCode;
        private Boolean twoWay;
        private Date wayGODateTime;
        private Date wayReturnDateTime;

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

        public Long getDestinationStationCode() {
            return destinationStationCode;
        }

        public void setDestinationStationCode(Long destinationStationCode) {
            this.destinationStationCode = destinationStationCode;
        }

        public Boolean getJustCompartment() {
            return justCompartment;
        }

        public void setJustCompartment(Boolean justCompartment) {
            this.justCompartment = justCompartment;
        }

        public Long getSeatCount() {
            return seatCount;
        }

        public void setSeatCount(Long seatCount) {
            this.seatCount = seatCount;
        }

        public Long getSessionID() {
            return sessionID;
        }

        public void setSessionID(Long sessionID) {
            this.sessionID = sessionID;
        }

        public Long getSourceStationCode() {
            return sourceStationCode;
        }

        public void setSourceStationCode(Long sourceStationCode) {
            this.sourceStationCode = sourceStationCode;
        }

        public Long getTicketTypeCode() {
            return ticketTypeCode;
        }

        public void setTicketTypeCode(Long ticketTypeCode) {
            this.ticketTypeCode = ticketTypeCode;
        }

        public Boolean getTwoWay() {
            return twoWay;
        }

        public void setTwoWay(Boolean twoWay) {
            this.twoWay = twoWay;
        }

        public Date getWayGODateTime() {
            return wayGODateTime;
        }

        public void setWayGODateTime(Date wayGODateTime) {
            this.wayGODateTime = wayGODateTime;
        }

        public Date getWayReturnDateTime() {
            return wayReturnDateTime;
        }

        public void setWayReturnDateTime(Date wayReturnDateTime) {
            this.wayReturnDateTime = wayReturnDateTime;
        }
    }

    //--------------------------------------------------------------------------------------------------------------------------------------------
    // داده هایی که  دریافت میشود مرکب است از آبجکت های سریالایز و بجز آبجکت ها تکی ارسالی خود آبجکت سطح اول (کلاس های داخلی ) نیز سطح دوم هم میکنند
    public class GetServicesListOutput {

        /**
         * Filled only by the callback, from a single response, so saleKey always belongs to the
         * lists stored beside it.
         */
        private String saleKey;
        private List<GetServicesListResponseModel.WayGOServicesList> wayGOServicesList = null;
        private List<GetServicesListResponseModel.WayReturnServicesList> wayReturnServicesList = null;

        public GetServicesListOutput() {
        }

        /**
         * The callback calls this only after the null checks for the search's direction have
         * passed.
         */
        public GetServicesListOutput(String saleKey, List<GetServicesListResponseModel.WayGOServicesList> wayGOServicesList, List<GetServicesListResponseModel.WayReturnServicesList> wayReturnServicesList) {
            this.saleKey = saleKey;
            this.wayGOServicesList = wayGOServicesList;
            this.wayReturnServicesList = wayReturnServicesList;
        }

        public String getSaleKey() {
            return saleKey;
        }

        public void setSaleKey(String saleKey) {
            this.saleKey = saleKey;
        }

        public List<GetServicesListResponseModel.WayGOServicesList> getWayGOServicesList() {
            return wayGOServicesList;
        }

        public void setWayGOServicesList(List<GetServicesListResponseModel.WayGOServicesList> wayGOServicesList) {
            this.wayGOServicesList = wayGOServicesList;
        }

        public List<GetServicesListResponseModel.WayReturnServicesList> getWayReturnServicesList() {
            return wayReturnServicesList;
        }

        public void setWayReturnServicesList(List<GetServicesListResponseModel.WayReturnServicesList> wayReturnServicesList) {
            this.wayReturnServicesList = wayReturnServicesList;
        }
    }
    //--------------------------------------------------------------------------------------------------------------------------------------------
    //</editor-fold>
}
