/*
 * Fetches the bus services list for a given date and source and destination terminal from the
 * busticket web service, and keeps the returned detail list and sale key in Output. The caller
 * builds an instance with a context and trip values, then calls call(). call() checks the web
 * token, fills the identity fields into the shared static Input, turns Input into a request model
 * and enqueues it with Retrofit. The callback records a status code through reasonModel, closes
 * the inherited show/hide bracket and reports the elapsed time to analytics. A socket timeout
 * re-runs call() until tryFlag reaches its limit.
 */
package ir.valrovex.newsimpay.Classes.Model.Base.busticket;

import android.content.Context;
import android.util.Log;

import ir.valrovex.newsimpay.Classes.Helper;
import ir.valrovex.newsimpay.Classes.Model.AnalyticsApplication;
import ir.valrovex.newsimpay.Classes.Model.CheckWebToken;
import ir.valrovex.newsimpay.Classes.Model.ReasonModel;
import ir.valrovex.newsimpay.Classes.Model.Request.busticket.GetServicesListBusTicketRequestModel;
import ir.valrovex.newsimpay.Classes.Model.Response.busticket.GetServicesListBusTicketResponseModel;
import ir.valrovex.newsimpay.Classes.Network.WebService;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetServicesListBusTicket extends ReasonModel {
    private String TAG = "@@@ LOG tag --->";
    /**
     * Static, so every instance shares one Input: each constructor and setInput replace it, and
     * the request builder reads whichever object was set last.
     */
    private static GetServicesListBusTicketInput Input;
    /**
     * Holds the last accepted result. The context constructor leaves it null until a response
     * arrives with status G00000 and both a detail list and a sale key.
     */
    private GetServicesListBusTicketOutput Output;

    private String webActionName = "GetServicesList";
    private String webServiceName = "busticket";
    private Long startTime;
    private Long endTime;
    /**
     * Counts socket-timeout retries in the current run. onResponse resets it to 0, and so does the
     * branch that gives up retrying; other failures leave it as it is.
     */
    private int tryFlag = 0;
    /**
     * Only the four-argument constructor sets this; the no-argument constructor leaves it null,
     * and call() passes it to CheckWebToken and to Helper.loginPageInflater.
     */
    private Context mContext;

    private CheckWebToken checkWebToken;

    private ReasonModel reasonModel;

    /**
     * Constructor Zero parameter
     */
    public GetServicesListBusTicket() {

        Input = new GetServicesListBusTicketInput();
        Output = new GetServicesListBusTicketOutput();

        reasonModel = new ReasonModel();

    }

    /**
     * Constructor with some parameters
     */
    public GetServicesListBusTicket(Context context,
                                    Date dateTime,
                                    Long destinationsTerminalCode,
                                    Long sourceTerminalCode) {
        mContext = context;

        Input = new GetServicesListBusTicketInput();

        Input.setDateTime(dateTime);
        Input.setDestinationsTerminalCode(destinationsTerminalCode);
        Input.setSourceTerminalCode(sourceTerminalCode);

        reasonModel = new ReasonModel();
    }

    /**
     * Create GetServicesListRequestModel from Model Asli. In GetServicesListRequestModel each field must have getter and setter
     */
    private static GetServicesListBusTicketRequestModel generateGetServicesListBusTicketRequestModel() {
        // Static, and reads only the static Input, so setInterface must run first to fill the
        // identity fields and session ID; the trip fields come from the constructor or setInput.
        GetServicesListBusTicketRequestModel.Identity identity = new GetServicesListBusTicketRequestModel.Identity();
        identity.setActionName(Input.getActionName());
        identity.setJsonWebToken(Input.getJsonWebToken());
        identity.setServiceName(Input.getServiceName());

        GetServicesListBusTicketRequestModel.Parameters parameters = new GetServicesListBusTicketRequestModel.Parameters();
        parameters.setDateTime(Input.getDateTime());
        parameters.setDestinationsTerminalCode(Input.getDestinationsTerminalCode());
        parameters.setSessionID(Input.getSessionID());
        parameters.setSourceTerminalCode(Input.getSourceTerminalCode());

        GetServicesListBusTicketRequestModel send = new GetServicesListBusTicketRequestModel();
        send.setIdentity(identity);
        send.setParameters(parameters);

        return send;
    }

    /** this method set properties from checkWebToken object*/
    private void setInterface() {
        // Copies the token and session ID held statically by CheckWebToken, plus this class's
        // fixed action and service names, into Input; call() runs this just before building the
        // request.
        Input.setJsonWebToken(CheckWebToken.webToken);
        Input.setSessionID(Long.valueOf(CheckWebToken.sessionID));
        Input.setActionName(webActionName);
        Input.setServiceName(webServiceName);
    }

    public GetServicesListBusTicketInput getInput() {
        return Input;
    }

    public void setInput(GetServicesListBusTicketInput input) {
        Input = input;
    }

    public GetServicesListBusTicketOutput getOutput() {
        return Output;
    }

    public void setOutput(GetServicesListBusTicketOutput output) {
        Output = output;
    }


    /**
     * Call Web Service
     */
    public void call() {
            // A new CheckWebToken is built on every call, retries included, so the token is
            // checked again before each attempt.
            checkWebToken = new CheckWebToken(mContext,"non-optional");

            // The request is sent only when Expire() returns true; otherwise the else branch logs
            // and opens the login page, and no analytics event is reported.
            if (checkWebToken.Expire()) {
                setInterface();

                // show() and hide() come from ReasonModel; each attempt calls show() here and
                // hide() once in its callback.
                show();
                startTrackEvents();


                // The request model is built from Input after setInterface has filled it; enqueue
                // returns at once, and one of the two callbacks runs later.
                Call<GetServicesListBusTicketResponseModel> call = WebService.getServicesListBusTicketResponseModelCall(generateGetServicesListBusTicketRequestModel());
                call.enqueue(new Callback<GetServicesListBusTicketResponseModel>() {
                    @Override
                    public void onResponse(Call<GetServicesListBusTicketResponseModel> call, Response<GetServicesListBusTicketResponseModel> response) {
                        try {
                            if (response.isSuccessful()) {
                                // G00000 in the body's status marks success; a null body or status
                                // throws and ends in the catch with G00004.
                                if (response.body().getStatus().getCode().contentEquals("G00000")) {
                                    // A success status is used only when both detail and saleKey
                                    // are present; if either is null, Output keeps its earlier
                                    // value and G00008 is recorded instead.
                                    if (response.body().getParameters().getDetail() != null &&
                                            response.body().getParameters().getSaleKey() != null) {
                                        Output = new GetServicesListBusTicketOutput(
                                                response.body().getParameters().getDetail(),
                                                response.body().getParameters().getSaleKey());
                                        reasonModel.set_Reason("GetServicesListBusTicket", response.body().getStatus().getCode(), response.body().getStatus().getDescription());
                                    } else {
                                        reasonModel.set_Reason("GetServicesListBusTicket", "G00008", "");
                                    }
                                } else {
                                    // A non-success status from the server is passed on with its
                                    // own code and description.
                                    reasonModel.set_Reason("GetServicesListBusTicket", response.body().getStatus().getCode(), response.body().getStatus().getDescription());
                                }
                            } else {
                                // An HTTP status outside the 2xx range records G00003 without
                                // reading the body.
                                reasonModel.set_Reason("GetServicesListBusTicket", "G00003", "");
                            }

                        } catch (Exception ex) {
                            reasonModel.set_Reason("GetServicesListBusTicket", "G00004", "");
                            Log.d(TAG, ex.toString());
                        } finally {
                            // Runs on every path, so each response closes the show/hide bracket,
                            // reports one analytics event and clears the retry count.
                            hide();
                            endTrackEvents();
                            tryFlag = 0;
                        }
                    }

                    @Override
                    public void onFailure(Call<GetServicesListBusTicketResponseModel> call, Throwable t) {

                        boolean retry = false;
                        // Causes map to codes: unknown host gives G00005, TimeoutException or a
                        // socket timeout past the retry limit gives G00006, and any other
                        // Throwable gives G00007.
                        if (t instanceof UnknownHostException) {
                            reasonModel.set_Reason("GetServicesListBusTicket", "G00005", "");
                        } else if (t instanceof TimeoutException) {
                            reasonModel.set_Reason("GetServicesListBusTicket", "G00006", "");
                        } else if (t instanceof SocketTimeoutException) {
                            // tryFlag values 0, 1 and 2 each retry, so there are at most three
                            // retries, and a fourth timeout in a row reports G00006. The
                            // increment below runs before the retry is started.
                            if (tryFlag < 3) {
                                retry = true;
                                tryFlag++;
                            } else {
                                reasonModel.set_Reason("GetServicesListBusTicket", "G00006", "");
                                tryFlag = 0;
                            }
                        } else {
                            reasonModel.set_Reason("GetServicesListBusTicket", "G00007", "");
                        }


                        // This runs before a retry is started, so each attempt reports
                        // its own analytics event.
                        hide();
                        endTrackEvents();
                        // A retry re-runs all of call(), including the token check, setInterface,
                        // show() and a new start time.
                        if (retry)
                            call();


                        Log.d(TAG, t.toString());
                    }
                });
            }else
            {
                Log.d(TAG, "WebToken Expire");
                Helper.loginPageInflater(mContext);
            }
    }

    /**
     * Set start time before request to server for analytics
     */
    public void startTrackEvents() {
        startTime = System.currentTimeMillis();
    }

    /**
     * Set end time after call and display result. for analytics
     */
    public void endTrackEvents() {
        // Must follow startTrackEvents, because startTime is a boxed Long that is unboxed for the
        // subtraction. The label is the static ReasonModel.reasonErrorCode plus "$$" and a space,
        // for example "G00006$$ " if that field holds G00006, and the duration is in milliseconds.
        endTime = System.currentTimeMillis();

        // report Analytics events
        AnalyticsApplication.reportAnalyticsAction(webServiceName, webActionName, ReasonModel.reasonErrorCode + "$$" + " ", endTime - startTime);
    }

    /**
     * Result holder for one accepted services query: the service detail list and the sale key that
     * came with it. As a non-static inner class it needs an enclosing instance.
     */
    public class GetServicesListBusTicketOutput {

        public GetServicesListBusTicketOutput() {
        }

        public GetServicesListBusTicketOutput(List<GetServicesListBusTicketResponseModel.GetServicesListDetail> detail,
                                              String saleKey) {
            this.detail = detail;
            this.saleKey = saleKey;
        }

        private String saleKey;
        private List<GetServicesListBusTicketResponseModel.GetServicesListDetail> detail = null;

        public List<GetServicesListBusTicketResponseModel.GetServicesListDetail> getDetail() {
            return detail;
        }

        public void setDetail(List<GetServicesListBusTicketResponseModel.GetServicesListDetail> detail) {
            this.detail = detail;
        }

        public String getSaleKey() {
            return saleKey;
        }

        public void setSaleKey(String saleKey) {
            this.saleKey = saleKey;
        }
    }

    /**
     * Carries both the request identity (action, service, token, session) and the trip parameters.
     * setInterface overwrites the identity values on each call(); the trip values come from the
     * constructor or setInput.
     */
    public class GetServicesListBusTicketInput {

        private String actionName;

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

        private String jsonWebToken;
        private String serviceName;
        private Date dateTime;
        private Long destinationsTerminalCode;
        private Long sessionID;
        private Long sourceTerminalCode;

        public Date getDateTime() {
            return dateTime;
        }

        public void setDateTime(Date dateTime) {
            this.dateTime = dateTime;
        }

        public Long getDestinationsTerminalCode() {
            return destinationsTerminalCode;
        }

        public void setDestinationsTerminalCode(Long destinationsTerminalCode) {
            this.destinationsTerminalCode = destinationsTerminalCode;
        }

        public Long getSessionID() {
            return sessionID;
        }

        public void setSessionID(Long sessionID) {
            this.sessionID = sessionID;
        }

        public Long getSourceTerminalCode() {
            return sourceTerminalCode;
        }

        public void setSourceTerminalCode(Long sourceTerminalCode) {
            this.sourceTerminalCode = sourceTerminalCode;
        }


    }
}
