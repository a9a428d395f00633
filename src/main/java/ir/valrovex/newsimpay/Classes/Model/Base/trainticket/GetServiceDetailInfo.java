/*
 * Requests detail information about a go service and a return service from the "trainticket" web
 * service, then stores the parsed result. A caller constructs the object with a context, a sale
 * key and the two service identifiers, then calls call(). call() checks the web token, copies the
 * token and session into the static Input, and sends the request asynchronously with Retrofit.
 * When the callback finishes, it fills Output on success, records a status code through
 * reasonModel, and reports the elapsed time to analytics. Because Input is static, every instance
 * reads and overwrites the same request data.
 */
package ir.valrovex.newsimpay.Classes.Model.Base.trainticket;

import android.content.Context;
import android.util.Log;

import ir.valrovex.newsimpay.Classes.Helper;
import ir.valrovex.newsimpay.Classes.Model.AnalyticsApplication;
import ir.valrovex.newsimpay.Classes.Model.CheckWebToken;
import ir.valrovex.newsimpay.Classes.Model.ReasonModel;
import ir.valrovex.newsimpay.Classes.Model.Request.trainticket.GetServiceDetailInfoRequestModel;
import ir.valrovex.newsimpay.Classes.Model.Response.trainticket.GetServiceDetailInfoResponseModel;
import ir.valrovex.newsimpay.Classes.Network.WebService;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.List;
import java.util.concurrent.TimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetServiceDetailInfo extends ReasonModel {

    /**
     * Static, so it is shared by all instances: each constructor replaces it, and a request sent
     * later uses whichever Input was assigned last.
     */
    private static GetServiceDetailInfoInput Input;
    /**
     * Holds the parsed response. With the four-argument constructor it stays null until a response
     * arrives with status "G00000".
     */
    private GetServiceDetailInfo.GetServiceDetailInfoOutput Output;
    private String TAG = "@@@ LOG tag --->";
    private String webActionName = "GetServiceDetailInfo";
    private String webServiceName = "trainticket";
    private ReasonModel reasonModel;
    private Context mContext;
    private CheckWebToken checkWebToken;

    /**
     * Boxed timestamps in milliseconds. startTime must be set by startTrackEvents before
     * endTrackEvents runs, or unboxing it in the subtraction throws.
     */
    private Long startTime, endTime;


    /**
     * Builds empty Input and Output without a context. call() uses mContext, which this
     * constructor leaves null.
     */
    public GetServiceDetailInfo() {
        Input = new GetServiceDetailInfo.GetServiceDetailInfoInput();
        Output = new GetServiceDetailInfo.GetServiceDetailInfoOutput();

        reasonModel = new ReasonModel();
    }

    /**
     * Stores the context used by CheckWebToken and the login redirect. Only the request-specific
     * fields are filled here; the identity and session fields are added by setInterface inside
     * call().
     */
    public GetServiceDetailInfo(Context context, String saleKey, String wayGOServiceUniqueIdentifier, String wayReturnServiceUniqueIdentifier) {
        mContext = context;

        Input = new GetServiceDetailInfo.GetServiceDetailInfoInput();
        Input.setSaleKey(saleKey);
        Input.setWayGOServiceUniqueIdentifier(wayGOServiceUniqueIdentifier);
        Input.setWayReturnServiceUniqueIdentifier(wayReturnServiceUniqueIdentifier);

        reasonModel = new ReasonModel();
    }

    /**
     * Reads the static Input rather than an instance field, so it must run after setInterface has
     * filled the identity fields. It splits Input into an Identity block (action, token, service)
     * and a Parameters block (sale key, session, both service identifiers).
     */
    private static GetServiceDetailInfoRequestModel generateGetServiceDetailInfoRequestModel() {
        GetServiceDetailInfoRequestModel.Identity identity = new GetServiceDetailInfoRequestModel.Identity();
        identity.setActionName(Input.getActionName());
        identity.setJsonWebToken(Input.getJsonWebToken());
        identity.setServiceName(Input.getServiceName());

        GetServiceDetailInfoRequestModel.Parameters parameters = new GetServiceDetailInfoRequestModel.Parameters();
        parameters.setSaleKey(Input.getSaleKey());
        parameters.setSessionID(Input.getSessionID());
        parameters.setWayGOServiceUniqueIdentifier(Input.getWayGOServiceUniqueIdentifier());
        parameters.setWayReturnServiceUniqueIdentifier(Input.getWayReturnServiceUniqueIdentifier());

        GetServiceDetailInfoRequestModel send = new GetServiceDetailInfoRequestModel();
        send.setIdentity(identity);
        send.setParameters(parameters);

        return send;
    }

    /**
     * Copies the current static token and session from CheckWebToken into Input on each call(), so
     * a request always carries the values present at send time.
     */
    private void setInterface() {
        Input.setJsonWebToken(CheckWebToken.webToken);
        Input.setSessionID(Long.valueOf(CheckWebToken.sessionID));
        Input.setActionName(webActionName);
        Input.setServiceName(webServiceName);
    }

    public GetServiceDetailInfo.GetServiceDetailInfoInput getInput() {
        return Input;
    }

    /**
     * GetServiceDetailInfoInput is a non-static inner class, so a replacement needs an enclosing
     * instance, e.g. outer.new GetServiceDetailInfoInput(). Setting it here also changes the Input
     * seen by every other instance.
     */
    public void setInput(GetServiceDetailInfo.GetServiceDetailInfoInput input) {
        Input = input;
    }

    public GetServiceDetailInfo.GetServiceDetailInfoOutput getOutput() {
        return Output;
    }

    public void setOutput(GetServiceDetailInfo.GetServiceDetailInfoOutput output) {
        Output = output;
    }

    /**
     * Request data: the identity fields are filled by setInterface, and the sale key and service
     * identifiers come from the constructor or from setInput.
     */
    public class GetServiceDetailInfoInput {

        private String actionName;
        private String jsonWebToken;
        private Long sessionID;
        private String serviceName;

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
     * Response data copied from the response parameters on a "G00000" status. Each field may be
     * null if the response omits it.
     */
    public class GetServiceDetailInfoOutput {

        private Boolean justCompartment;
        private Long seatCount;
        private Long ticketTypeCode;
        private Boolean twoWay;

        private List<GetServiceDetailInfoResponseModel.WayGOOptionalServicesList> wayGOOptionalServicesList = null;
        private GetServiceDetailInfoResponseModel.WayGOService wayGOService;
        private List<GetServiceDetailInfoResponseModel.WayReturnOptionalServicesList> wayReturnOptionalServicesList = null;
        private GetServiceDetailInfoResponseModel.WayReturnService wayReturnService;

        public GetServiceDetailInfoOutput() {
        }

        public GetServiceDetailInfoOutput(Boolean justCompartment, Long seatCount, Long ticketTypeCode, Boolean twoWay,
                                          List<GetServiceDetailInfoResponseModel.WayGOOptionalServicesList> wayGOOptionalServicesList,
                                          GetServiceDetailInfoResponseModel.WayGOService wayGOService,
                                          List<GetServiceDetailInfoResponseModel.WayReturnOptionalServicesList> wayReturnOptionalServicesList,
                                          GetServiceDetailInfoResponseModel.WayReturnService wayReturnService) {
            super();
            this.justCompartment = justCompartment;
            this.seatCount = seatCount;
            this.ticketTypeCode = ticketTypeCode;
            this.twoWay = twoWay;
            this.wayGOOptionalServicesList = wayGOOptionalServicesList;
            this.wayGOService = wayGOService;
            this.wayReturnOptionalServicesList = wayReturnOptionalServicesList;
            this.wayReturnService = wayReturnService;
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

        public List<GetServiceDetailInfoResponseModel.WayGOOptionalServicesList> getWayGOOptionalServicesList() {
            return wayGOOptionalServicesList;
        }

        public void setWayGOOptionalServicesList(List<GetServiceDetailInfoResponseModel.WayGOOptionalServicesList> wayGOOptionalServicesList) {
            this.wayGOOptionalServicesList = wayGOOptionalServicesList;
        }

        public GetServiceDetailInfoResponseModel.WayGOService getWayGOService() {
            return wayGOService;
        }

        public void setWayGOService(GetServiceDetailInfoResponseModel.WayGOService wayGOService) {
            this.wayGOService = wayGOService;
        }

        public List<GetServiceDetailInfoResponseModel.WayReturnOptionalServicesList> getWayReturnOptionalServicesList() {
            return wayReturnOptionalServicesList;
        }

        public void setWayReturnOptionalServicesList(List<GetServiceDetailInfoResponseModel.WayReturnOptionalServicesList> wayReturnOptionalServicesList) {
            this.wayReturnOptionalServicesList = wayReturnOptionalServicesList;
        }

        public GetServiceDetailInfoResponseModel.WayReturnService getWayReturnService() {
            return wayReturnService;
        }

        public void setWayReturnService(GetServiceDetailInfoResponseModel.WayReturnService wayReturnService) {
            this.wayReturnService = wayReturnService;
        }
    }

    /**
     * Works only when Expire() returns true; otherwise it logs and sends the user to the login
     * page without contacting the server.
     */
    public void call() {
        checkWebToken = new CheckWebToken(mContext, "non-optional");

        if (checkWebToken.Expire()) {

            // This must come before generateGetServiceDetailInfoRequestModel below, which reads
            // the token, session and names from Input.
            setInterface();


            // show() is paired with hide() in both callback paths, so it is undone however the
            // request ends.
            show();
            // Starting the timer here means the reported duration covers the network round trip
            // plus callback handling.
            startTrackEvents();

            Call<GetServiceDetailInfoResponseModel> call = WebService.getServiceDetailInfoResponseModelCall(generateGetServiceDetailInfoRequestModel());
            call.enqueue(new Callback<GetServiceDetailInfoResponseModel>() {
                @Override
                public void onResponse(Call<GetServiceDetailInfoResponseModel> call, Response<GetServiceDetailInfoResponseModel> response) {

                    // A null body or null status on a successful HTTP response throws here, and
                    // that exception is recorded as G00004 by the catch below.
                    try {
                        if (response.isSuccessful()) {
                            // Output is replaced only for "G00000". Any other server code leaves
                            // the previous Output in place and is still passed to set_Reason
                            // below.
                            if (response.body().getStatus().getCode().contentEquals("G00000")) {
                                Output = new GetServiceDetailInfo.GetServiceDetailInfoOutput(
                                        response.body().getParameters().getJustCompartment(),
                                        response.body().getParameters().getSeatCount(),
                                        response.body().getParameters().getTicketTypeCode(),
                                        response.body().getParameters().getTwoWay(),
                                        response.body().getParameters().getWayGOOptionalServicesList(),
                                        response.body().getParameters().getWayGOService(),
                                        response.body().getParameters().getWayReturnOptionalServicesList(),
                                        response.body().getParameters().getWayReturnService()
                                );
                            }
                            // Runs for every successful HTTP response, whatever the server code,
                            // so the caller can read the server's own code and description.
                            reasonModel.set_Reason(
                                    webActionName,
                                    response.body().getStatus().getCode(),
                                    response.body().getStatus().getDescription()
                            );
                        } else {
                            // HTTP-level failures (non-2xx) have no server status to read, so a
                            // fixed code with an empty description is recorded.
                            reasonModel.set_Reason(
                                    webActionName,
                                    "G00003",
                                    ""
                            );
                        }
                    } catch (Exception ex) {
                        reasonModel.set_Reason(
                                webActionName,
                                "G00004",
                                ""
                        );
                        Log.d(TAG, ex.toString());
                    } finally {
                        // In finally so the indicator is hidden and timing is reported even when
                        // parsing throws. This runs after set_Reason, so the reason for this call
                        // is already recorded when the analytics report is built.
                        hide();
                        endTrackEvents();
                    }
                }

                @Override
                public void onFailure(Call<GetServiceDetailInfoResponseModel> call, Throwable t) {

                    // Failures map to codes by type: UnknownHostException gives G00005,
                    // java.util.concurrent.TimeoutException or SocketTimeoutException gives G00006,
                    // and anything else gives G00007.
                    if (t instanceof UnknownHostException) {
                        reasonModel.set_Reason(
                                webActionName,
                                "G00005",
                                ""
                        );
                    } else if (t instanceof TimeoutException || t instanceof SocketTimeoutException) {
                        reasonModel.set_Reason(
                                webActionName,
                                "G00006",
                                ""
                        );
                    } else {
                        reasonModel.set_Reason(
                                webActionName,
                                "G00007",
                                ""
                        );
                    }
                    // Mirrors the finally block in onResponse: every completed request, successful
                    // or failed, ends with hide() and one analytics report.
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
     * Reports the elapsed time and a label built from the static reason code and the sale key. For
     * example, with startTime 1000, endTime 1350, code "G00000" and sale key "K1", it sends label
     * "G00000$$ K1" with duration 350.
     */
    public void endTrackEvents() {
        endTime = System.currentTimeMillis();
        AnalyticsApplication.reportAnalyticsAction(webServiceName, webActionName, ReasonModel.reasonErrorCode +
                "$$ " + Input.getSaleKey(), endTime - startTime);
    }
}
