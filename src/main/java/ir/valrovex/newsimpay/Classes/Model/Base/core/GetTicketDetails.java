/*
 * Fetches one ticket's details page from the core web service through Retrofit and keeps the
 * result for later reading. The constructor stores the paging and ticket values in Input. call()
 * checks the web token, copies the identity fields from CheckWebToken into Input, builds the
 * request from Input and enqueues it. The callback stores the returned list in Output on code
 * G00000 and records a reason code in reasonModel for every outcome. Socket timeouts are resent up
 * to three times, and the time from startTrackEvents to endTrackEvents is reported to analytics.
 */
package ir.valrovex.newsimpay.Classes.Model.Base.core;

import android.content.Context;
import android.util.Log;

import ir.valrovex.newsimpay.Classes.Helper;
import ir.valrovex.newsimpay.Classes.Model.AnalyticsApplication;
import ir.valrovex.newsimpay.Classes.Model.CheckWebToken;
import ir.valrovex.newsimpay.Classes.Model.ReasonModel;
import ir.valrovex.newsimpay.Classes.Model.Request.core.GetTicketDetailsRequestModel;
import ir.valrovex.newsimpay.Classes.Model.Response.core.GetTicketDetailsResponseModel;
import ir.valrovex.newsimpay.Classes.Network.WebService;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.List;
import java.util.concurrent.TimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetTicketDetails extends ReasonModel {
    private String TAG = "@@@ LOG tag --->";
    /**
     * Static, so every instance shares one Input: constructing an instance or calling setInput on
     * any of them replaces what generateGetTicketDetailsRequestModel() reads for all of them.
     */
    private static GetTicketDetailsInput Input;
    private GetTicketDetailsOutput Output;
    private String webActionName = "GetTicketDetails";
    private String webServiceName = "core";
    /**
     * Counts resends after SocketTimeoutException. It is reset to 0 on any response and on giving
     * up, so each fresh call() gets three resends.
     */
    private int tryFlag=0;
    private Context mContext;
    private Long startTime;
    private Long endTime;

    private CheckWebToken checkWebToken;

    private ReasonModel reasonModel;


    public GetTicketDetails() {
        Input = new GetTicketDetailsInput();
        Output = new GetTicketDetailsOutput();
        reasonModel = new ReasonModel();
    }

    /**
     * Output is not created here, so getOutput() returns null until a response with code G00000
     * arrives.
     */
    public GetTicketDetails(Context mContext, Long BeginRecordID, Long Offset, Long TicketID){
        this.mContext = mContext;
        Input = new GetTicketDetailsInput();
        Input.setBeginRecordID(BeginRecordID);
        Input.setOffset(Offset);
        Input.setTicketID(TicketID);
        reasonModel = new ReasonModel();
    }

    /**
     * Static because it reads only the static Input. It must run after setInterface(), or the
     * identity fields and session ID are still null.
     */
    private static GetTicketDetailsRequestModel generateGetTicketDetailsRequestModel() {
        GetTicketDetailsRequestModel.Identity identity = new GetTicketDetailsRequestModel.Identity();
        identity.setActionName(Input.getActionName());
        identity.setJsonWebToken(Input.getJsonWebToken());
        identity.setServiceName(Input.getServiceName());

        GetTicketDetailsRequestModel.Parameters parameters = new GetTicketDetailsRequestModel.Parameters();
        parameters.setBeginRecordID(Input.getBeginRecordID());
        parameters.setOffset(Input.getOffset());
        parameters.setSessionID(Input.getSessionID());
        parameters.setTicketID(Input.getTicketID());

        GetTicketDetailsRequestModel send = new GetTicketDetailsRequestModel();
        send.setIdentity(identity);
        send.setParameters(parameters);

        return send;
    }

    /**
     * Copies the token and session ID from CheckWebToken's static fields on every call(), so a
     * resend picks up whatever values they hold at that moment.
     */
    private void setInterface() {
        Input.setJsonWebToken(CheckWebToken.webToken);
        Input.setSessionID(Long.valueOf(CheckWebToken.sessionID));
        Input.setActionName(webActionName);
        Input.setServiceName(webServiceName);
    }

    public GetTicketDetailsInput getInput() {
        return Input;
    }

    public void setInput(GetTicketDetailsInput input) {
        Input = input;
    }

    public GetTicketDetailsOutput getOutput() {
        return Output;
    }

    public void setOutput(GetTicketDetailsOutput output) {
        Output = output;
    }


    /**
     * Returns at once; Output and reasonModel are filled later in the Retrofit callback, so
     * callers must not read them right after this returns.
     */
    public void call() {
        checkWebToken = new CheckWebToken(mContext, "non-optional");
        // The request goes out only when Expire() returns true; false opens the login page
        // instead.
        if (checkWebToken.Expire()) {
            setInterface();
            show();
            // Restarted on each resend, so the reported duration covers only the last attempt.
            startTrackEvents();
            Call<GetTicketDetailsResponseModel> call = WebService
                    .getTicketDetailsResponseModelCall(generateGetTicketDetailsRequestModel());

            call.enqueue(new Callback<GetTicketDetailsResponseModel>() {
                @Override
                public void onResponse(Call<GetTicketDetailsResponseModel> call,
                                       Response<GetTicketDetailsResponseModel> response) {
                    try {
                        if (response.isSuccessful()) {
                            // Only G00000 replaces Output. Any other server code leaves the
                            // previous Output in place but is still recorded below with its
                            // description.
                            if (response.body().getStatus().getCode().contentEquals("G00000")) {
                                Output = new GetTicketDetailsOutput(response.body().getParameters());
                            }
                            reasonModel.set_Reason(webActionName, response.body().getStatus().getCode(),
                                    response.body().getStatus().getDescription());
                        } else {
                            // Non-2xx HTTP status; the body is not read, and an empty description
                            // is stored.
                            reasonModel.set_Reason(webActionName, "G00003", "");
                        }
                    } catch (Exception e) {
                        // Anything thrown while reading the body, such as a null body or status,
                        // is recorded as G00004.
                        reasonModel.set_Reason(webActionName, "G00004", "");
                        Log.d(TAG, e.toString());
                    } finally {
                        hide();
                        endTrackEvents();
                        tryFlag = 0;
                    }
                }

                @Override
                public void onFailure(Call<GetTicketDetailsResponseModel> call, Throwable t) {
                    // SocketTimeoutException is an IOException and not a
                    // java.util.concurrent.TimeoutException, so it skips the next branch and
                    // reaches its own.
                    if (t instanceof UnknownHostException) {
                        reasonModel.set_Reason(webActionName, "G00005", "");
                    } else if (t instanceof TimeoutException) {
                        reasonModel.set_Reason(webActionName, "G00006", "");
                    }else if (t instanceof SocketTimeoutException) {
                        // Trace: timeouts seen at tryFlag 0, 1 and 2 each resend and raise it to
                        // 1, 2 and 3. The fourth timeout sees 3, records G00006 and resets to 0,
                        // so there are at most four attempts in all.
                        if (tryFlag < 3) {
                            // Hides before the resend, because call() runs show() again.
                            hide();
                            GetTicketDetails.this.call();
                            tryFlag++;
                            Log.d(TAG, t.toString());
                            return;
                        } else {
                            reasonModel.set_Reason(webActionName, "G00006", "");
                            tryFlag = 0;
                        }
                    } else {
                        reasonModel.set_Reason(webActionName, "G00007", "");
                    }

                    // Runs on every failure except one that has just queued a resend.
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

    public void endTrackEvents() {
        endTime = System.currentTimeMillis();
        // Reads the class-wide ReasonModel.reasonErrorCode, not the reasonModel field, and appends
        // "$$ ". startTime must already be set by startTrackEvents(), or unboxing the null Long
        // throws.
        AnalyticsApplication.reportAnalyticsAction(webServiceName, webActionName, ReasonModel.reasonErrorCode + "$$ ", endTime - startTime);

    }

    /**
     * Non-static inner class, so it needs an enclosing GetTicketDetails instance. It holds both
     * the identity fields set by setInterface() and the paging fields set by the constructor.
     */
    public class GetTicketDetailsInput {

        private String actionName;

        private String jsonWebToken;

        private String serviceName;

        private Long beginRecordID;

        private Long offset;

        private Long sessionID;

        private Long ticketID;

        public GetTicketDetailsInput() {
        }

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

        public Long getBeginRecordID() {
            return beginRecordID;
        }

        public void setBeginRecordID(Long beginRecordID) {
            this.beginRecordID = beginRecordID;
        }

        public Long getOffset() {
            return offset;
        }

        public void setOffset(Long offset) {
            this.offset = offset;
        }

        public Long getSessionID() {
            return sessionID;
        }

        public void setSessionID(Long sessionID) {
            this.sessionID = sessionID;
        }

        public Long getTicketID() {
            return ticketID;
        }

        public void setTicketID(Long ticketID) {
            this.ticketID = ticketID;
        }
    }

    /**
     * Wraps the parameter list from the response; data stays null after the no-argument
     * constructor.
     */
    public class GetTicketDetailsOutput {

        public List<GetTicketDetailsResponseModel.GetTicketDetailsParameter> data = null;

        public GetTicketDetailsOutput() {
        }

        public GetTicketDetailsOutput(List<GetTicketDetailsResponseModel.GetTicketDetailsParameter> data) {
            this.data = data;
        }

        public List<GetTicketDetailsResponseModel.GetTicketDetailsParameter> getData() {
            return data;
        }

        public void setData(List<GetTicketDetailsResponseModel.GetTicketDetailsParameter> data) {
            this.data = data;
        }
    }


}
