/*
 * Fetches the list of available flight services for a passenger count, an airport pair, a trip
 * type and travel dates, then keeps the parsed result and a status code. The caller fills the
 * search criteria through the second constructor and then invokes call(). call() checks the web
 * token and copies the token, session id and names into Input with setInterface. It then turns
 * Input into a request model and enqueues it through Retrofit. The callback replaces Output on a
 * usable success, records a status code in reasonModel and reports the elapsed time, so getOutput
 * only holds fresh data after that callback has run.
 */
package ir.valrovex.newsimpay.Classes.Model.Base.airplaneticket;

import android.content.Context;
import android.util.Log;

import ir.valrovex.newsimpay.Classes.Helper;
import ir.valrovex.newsimpay.Classes.Model.AnalyticsApplication;
import ir.valrovex.newsimpay.Classes.Model.CheckWebToken;
import ir.valrovex.newsimpay.Classes.Model.ReasonModel;
import ir.valrovex.newsimpay.Classes.Model.Request.airplaneticket.GetServicesListAirPlaneRequestModel;
import ir.valrovex.newsimpay.Classes.Model.Response.airplaneticket.GetServicesListAirPlaneResponseModel;
import ir.valrovex.newsimpay.Classes.Network.WebService;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetServicesListAirPlane extends ReasonModel {

    private String TAG = "@@@ LOG tag --->";
    /**
     * Used as the action name in status reasons and analytics, while setInterface sends
     * "GetServicesList" as the action name of the request itself.
     */
    private String webActionName = "GetServicesListAirPlane";
    private String webServiceName = "airplaneticket";

    /**
     * Input is filled by the constructor and completed by setInterface. Output is replaced only
     * when a response passes the checks in onResponse.
     */
    private GetServicesListAirPlaneInput Input;
    private GetServicesListAirPlaneOutput Output;

    /**
     * Holds the latest status code for this call. endTrackEvents reads reasonErrorCode from it, so
     * each callback branch sets a reason before reporting.
     */
    private ReasonModel reasonModel;
    private Context mContext;

    private CheckWebToken checkWebToken;

    /**
     * Counts socket-timeout retries across re-entrant call() invocations. It is reset to 0 after
     * any response and when retries run out.
     */
    private int tryFlag = 0;
    /**
     * Boxed timestamps: endTrackEvents unboxes startTime, so startTrackEvents must run before it.
     */
    private Long startTime;
    private Long endTime;

    /**
     * Leaves mContext unset, so this instance only carries Input and Output data until a
     * context-bearing path is used.
     */
    public GetServicesListAirPlane() {
        Input = new GetServicesListAirPlaneInput();
        Output = new GetServicesListAirPlaneOutput();
        reasonModel = new ReasonModel();
    }

    /**
     * Output is not created here, so getOutput returns null until a successful response assigns
     * it.
     */
    public GetServicesListAirPlane(Context context, Long adultCount, Long childCount, String destinationAirPortCode,
                                   Long infantCount, String sourceAirPortCode, Boolean twoWay, Date wayGODateTime, Date wayReturnDateTime) {
        this.mContext = context;
        Input = new GetServicesListAirPlaneInput();
        Input.setAdultCount(adultCount);
        Input.setChildCount(childCount);
        Input.setDestinationAirPortCode(destinationAirPortCode);
        Input.setInfantCount(infantCount);
        Input.setSourceAirPortCode(sourceAirPortCode);
        Input.setTwoWay(twoWay);
        Input.setWayGODateTime(wayGODateTime);
        Input.setWayReturnDateTime(wayReturnDateTime);

        reasonModel = new ReasonModel();
    }

    public GetServicesListAirPlaneInput getInput() {
        return Input;
    }
    public void setInput(GetServicesListAirPlaneInput input) {
        Input = input;
    }
    /**
     * Splits Input into Identity (token, action, service name) and Parameters (session id and
     * search criteria). setInterface must run first, or the token and session id are sent as null.
     */
    private GetServicesListAirPlaneRequestModel generateGetServicesListAirPlaneRequestModel() {
        GetServicesListAirPlaneRequestModel.Identity identity = new GetServicesListAirPlaneRequestModel.Identity();
        identity.setActionName(Input.getActionName());
        identity.setJsonWebToken(Input.getJsonWebToken());
        identity.setServiceName(Input.getServiceName());
        GetServicesListAirPlaneRequestModel.Parameters parameters = new GetServicesListAirPlaneRequestModel.Parameters();
        parameters.setSessionID(Input.getSessionID());
        parameters.setAdultCount(Input.getAdultCount());
        parameters.setChildCount(Input.getChildCount());
        parameters.setDestinationAirPortCode(Input.getDestinationAirPortCode());
        parameters.setInfantCount(Input.getInfantCount());
        parameters.setSourceAirPortCode(Input.getSourceAirPortCode());
        parameters.setTwoWay(Input.getTwoWay());
        parameters.setWayGODateTime(Input.getWayGODateTime());
        parameters.setWayReturnDateTime(Input.getWayReturnDateTime());
        GetServicesListAirPlaneRequestModel send = new GetServicesListAirPlaneRequestModel();
        send.setIdentity(identity);
        send.setParameters(parameters);
        return send;
    }
    /**
     * Copies the values from the CheckWebToken built in call() into Input, so it must run after
     * checkWebToken is assigned.
     */
    private void setInterface() {
        Input.setJsonWebToken(checkWebToken.webToken);
        Input.setSessionID(Long.valueOf(checkWebToken.sessionID));
        Input.setActionName("GetServicesList");
        Input.setServiceName(webServiceName);
    }
    public GetServicesListAirPlaneOutput getOutput() {
        return Output;
    }
    public void setOutput(GetServicesListAirPlaneOutput output) {
        Output = output;
    }

    /**
     * Each invocation, including a retry from onFailure, builds a new CheckWebToken and a new
     * request from the current Input, and restarts the timer.
     */
    public void call() {


        checkWebToken = new CheckWebToken(mContext, "non-optional");

        // The request only proceeds when Expire() returns true; otherwise the user is sent to the
        // login page and no callback or analytics run.
        if (checkWebToken.Expire()) {

            setInterface();

            show();

            startTrackEvents();
            Call<GetServicesListAirPlaneResponseModel> call = WebService.getServicesListAirPlaneResponse(generateGetServicesListAirPlaneRequestModel());

            // The request runs asynchronously; call() returns before onResponse or onFailure
            // update Output and reasonModel.
            call.enqueue(new Callback<GetServicesListAirPlaneResponseModel>() {
                @Override
                public void onResponse(Call<GetServicesListAirPlaneResponseModel> call, Response<GetServicesListAirPlaneResponseModel> response) {
                    try {
                        // A non-2xx HTTP status is recorded as G00003 without reading the body.
                        if (response.isSuccessful()) {
                            // A null body or status would throw here, and the catch below records
                            // that as G00004.
                            if (response.body().getStatus().getCode().contentEquals("G00000")) {
                                // A two-way trip also needs the return services list
                                if (Input.getTwoWay()) {
                                    // A two-way result is accepted only when the sale key, the
                                    // outbound list and the return list are all non-null;
                                    // otherwise G00010 is recorded and Output keeps its previous
                                    // value.
                                    if (response.body().getParameters().getSaleKey() != null && response.body().getParameters().getWayGOServicesList() != null && response.body().getParameters().getWayReturnServicesList() != null) {
                                        Output = new GetServicesListAirPlaneOutput(
                                                response.body().getParameters().getSaleKey(), response.body().getParameters().getWayGOServicesList(), response.body().getParameters().getWayReturnServicesList());
                                        reasonModel.set_Reason(webActionName, response.body().getStatus().getCode(), response.body().getStatus().getDescription());
                                    }else{
                                        reasonModel.set_Reason(webActionName, "G00010", "");
                                    }
                                } else {
                                    // A one-way result needs only the sale key and the outbound
                                    // list; a null return list is passed through into Output
                                    // unchanged.
                                    if (response.body().getParameters().getSaleKey() != null && response.body().getParameters().getWayGOServicesList() != null) {
                                        Output = new GetServicesListAirPlaneOutput(
                                                response.body().getParameters().getSaleKey(), response.body().getParameters().getWayGOServicesList(), response.body().getParameters().getWayReturnServicesList());
                                        reasonModel.set_Reason(webActionName, response.body().getStatus().getCode(), response.body().getStatus().getDescription());
                                    }else{
                                        reasonModel.set_Reason(webActionName, "G00008", "");
                                    }
                                }
                            } else {
                                // Any server code other than G00000 is stored with the server's
                                // own description, and Output is left untouched.
                                reasonModel.set_Reason(webActionName, response.body().getStatus().getCode(), response.body().getStatus().getDescription());
                            }
                        } else {
                            reasonModel.set_Reason(webActionName, "G00003", "");
                        }
                    } catch (Exception ex) {
                        reasonModel.set_Reason(webActionName, "G00004", "");
                        Log.d(TAG, ex.toString());
                    } finally {
                        hide();
                        endTrackEvents();
                        tryFlag = 0;
                    }
                }

                @Override
                public void onFailure(Call<GetServicesListAirPlaneResponseModel> call, Throwable t) {
                    // Maps failures to codes: unknown host gives G00005, timeouts give G00006 and
                    // anything else gives G00007.
                    if (t instanceof UnknownHostException) {
                        reasonModel.set_Reason(webActionName, "G00005", "");
                    } else if (t instanceof TimeoutException) {
                        reasonModel.set_Reason(webActionName, "G00006", "");
                    } else if (t instanceof SocketTimeoutException) {
                        // Retry up to three times on socket timeout
                        if (tryFlag < 3) {
                            hide();
                            call();
                            tryFlag++;
                            return;
                        } else {
                            reasonModel.set_Reason(webActionName, "G00006", "");
                            tryFlag = 0;
                        }
                    } else {
                        reasonModel.set_Reason(webActionName, "G00007", "");
                    }
                    // Reached only when no retry was started, so each completed call reports
                    // exactly once.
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

    public void startTrackEvents() {
        startTime = System.currentTimeMillis();
    }
    /**
     * Reports the status code with "$$ " appended and the duration in milliseconds since the
     * latest startTrackEvents. After retries, this covers only the last attempt.
     */
    public void endTrackEvents() {
        endTime = System.currentTimeMillis();
        AnalyticsApplication.reportAnalyticsAction(webServiceName, webActionName, reasonModel.reasonErrorCode + "$$ ", (endTime - startTime));
    }

    /**
     * Inner (non-static) holder for request values. Every field is boxed, so anything not set
     * stays null and is sent as null.
     */
    public class GetServicesListAirPlaneInput {
        private String jsonWebToken;
        private String actionName;
        private String serviceName;
        private Long sessionID;
        private String sourceAirPortCode;
        private Long adultCount;
        private Long childCount;
        private String destinationAirPortCode;
        private Long infantCount;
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
        public Long getSessionID() {
            return sessionID;
        }
        public void setSessionID(Long sessionID) {
            this.sessionID = sessionID;
        }
        public String getSourceAirPortCode() {
            return sourceAirPortCode;
        }
        public void setSourceAirPortCode(String sourceAirPortCode) {
            this.sourceAirPortCode = sourceAirPortCode;
        }
        public Long getAdultCount() {
            return adultCount;
        }
        public void setAdultCount(Long adultCount) {
            this.adultCount = adultCount;
        }
        public Long getChildCount() {
            return childCount;
        }
        public void setChildCount(Long childCount) {
            this.childCount = childCount;
        }
        public String getDestinationAirPortCode() {
            return destinationAirPortCode;
        }
        public void setDestinationAirPortCode(String destinationAirPortCode) {
            this.destinationAirPortCode = destinationAirPortCode;
        }
        public Long getInfantCount() {
            return infantCount;
        }
        public void setInfantCount(Long infantCount) {
            this.infantCount = infantCount;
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

    /**
     * Holds the sale key and the outbound and return service lists taken directly from the
     * response body. The lists are stored as given, not copied.
     */
    public class GetServicesListAirPlaneOutput {
        private String saleKey;
        private List<GetServicesListAirPlaneResponseModel.GetServicesListAirPlaneWayGOServicesList> wayGOServicesList = null;
        private List<GetServicesListAirPlaneResponseModel.GetServicesListAirPlaneWayReturnServicesList> wayReturnServicesList = null;

        public GetServicesListAirPlaneOutput(){

        }

        public GetServicesListAirPlaneOutput(String saleKey, List<GetServicesListAirPlaneResponseModel.GetServicesListAirPlaneWayGOServicesList> wayGOServicesList, List<GetServicesListAirPlaneResponseModel.GetServicesListAirPlaneWayReturnServicesList> wayReturnServicesList) {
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

        public List<GetServicesListAirPlaneResponseModel.GetServicesListAirPlaneWayGOServicesList> getWayGOServicesList() {
            return wayGOServicesList;
        }

        public void setWayGOServicesList(List<GetServicesListAirPlaneResponseModel.GetServicesListAirPlaneWayGOServicesList> wayGOServicesList) {
            this.wayGOServicesList = wayGOServicesList;
        }

        public List<GetServicesListAirPlaneResponseModel.GetServicesListAirPlaneWayReturnServicesList> getWayReturnServicesList() {
            return wayReturnServicesList;
        }

        public void setWayReturnServicesList(List<GetServicesListAirPlaneResponseModel.GetServicesListAirPlaneWayReturnServicesList> wayReturnServicesList) {
            this.wayReturnServicesList = wayReturnServicesList;
        }
    }
}
