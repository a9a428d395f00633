/*
 * Looks up the cinema code, sans code and ticket count tied to a sale key by calling the
 * cinematicket web service, and keeps them as Output. After the object is built with a context and
 * a sale key, call() checks the web token in non-optional mode and fills the shared Input with
 * token, session and names. It then builds the request from Input and queues it with Retrofit. The
 * callback records a status code through reasonModel, hides the progress shown at the start and
 * reports timing to analytics along with the sale key. A socket timeout resends the whole call.
 */
package ir.valrovex.newsimpay.Classes.Model.Base.cinematickets;

import android.content.Context;
import android.util.Log;

import ir.valrovex.newsimpay.Classes.Helper;
import ir.valrovex.newsimpay.Classes.Model.AnalyticsApplication;
import ir.valrovex.newsimpay.Classes.Model.CheckWebToken;
import ir.valrovex.newsimpay.Classes.Model.ReasonModel;
import ir.valrovex.newsimpay.Classes.Model.Request.cinematickets.GetSaleInfoForTicketBuyingRequestModel;
import ir.valrovex.newsimpay.Classes.Model.Response.cinematickets.GetSaleInfoForTicketBuyingResponseModel;
import ir.valrovex.newsimpay.Classes.Network.WebService;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetSaleInfoForTicketBuying extends ReasonModel {

    //Call Variable
    private int tryFlag = 0;
    /**
     * Set by startTrackEvents and read by endTrackEvents. It is a boxed Long, so ending before any
     * start throws a NullPointerException.
     */
    private Long startTime;
    private Long endTime;
    private String TAG = "@@@ LOG tag --->";
    private Context mContext;
    private CheckWebToken checkWebToken;
    private String webActionName = "GetSaleInfoForTicketBuying";
    private String webServiceName = "cinematicket";
    /**
     * Shared by every instance, so the static request builder and endTrackEvents both read the
     * sale key of whichever instance last replaced Input.
     */
    private static GetSaleInfoForTicketBuyingInput Input;
    /**
     * Stays null after the two-argument constructor until a response carries G00000; only the
     * no-argument constructor creates an empty one.
     */
    private GetSaleInfoForTicketBuyingOutput Output;
    /**
     * Separate ReasonModel that receives each outcome's action name, code and description through
     * set_Reason.
     */
    private ReasonModel reasonModel;

    /**
     * Leaves mContext null, so call() hands a null context to CheckWebToken and, if the check
     * fails, to the login page helper.
     */
    public GetSaleInfoForTicketBuying() {
        Input = new GetSaleInfoForTicketBuyingInput();
        Output = new GetSaleInfoForTicketBuyingOutput();
        reasonModel = new ReasonModel();

    }

    /**
     * Puts only the sale key into a fresh shared Input; the token, session and names are added by
     * setInterface during call().
     */
    public GetSaleInfoForTicketBuying(Context context, String salekey) {
        mContext = context;
        Input = new GetSaleInfoForTicketBuyingInput();
        Input.setSaleKey(salekey);
        reasonModel = new ReasonModel();
    }

    /**
     * Reads only the static Input, so setInterface must run first. The parameters block carries
     * the sale key and session, and the identity block carries the action, token and service
     * names.
     */
    private static GetSaleInfoForTicketBuyingRequestModel generateGetSaleInfoForTicketBuyingRequestModel() {

        GetSaleInfoForTicketBuyingRequestModel.Identity identity = new GetSaleInfoForTicketBuyingRequestModel.Identity();
        identity.setActionName(Input.getActionName());
        identity.setJsonWebToken(Input.getJsonWebToken());
        identity.setServiceName(Input.getServiceName());

        GetSaleInfoForTicketBuyingRequestModel.Parameters parameters = new GetSaleInfoForTicketBuyingRequestModel.Parameters();
        parameters.setSaleKey(Input.getSaleKey());
        parameters.setSessionID(Input.getSessionID());


        GetSaleInfoForTicketBuyingRequestModel send = new GetSaleInfoForTicketBuyingRequestModel();
        send.setIdentity(identity);
        send.setParameters(parameters);
        return send;
    }

    /**
     * Copies the current token and session from the static fields of CheckWebToken, so a retry
     * picks up whatever values they hold when it starts.
     */
    private void setInterface() {
        Input.setJsonWebToken(CheckWebToken.webToken);
        Input.setSessionID(Long.valueOf(CheckWebToken.sessionID));
        Input.setActionName(webActionName);
        Input.setServiceName(webServiceName);

    }

    public GetSaleInfoForTicketBuyingInput getInput() {
        return Input;
    }

    public void setInput(GetSaleInfoForTicketBuyingInput input) {
        Input = input;
    }

    public GetSaleInfoForTicketBuyingOutput getOutput() {
        return Output;
    }

    public void setOutput(GetSaleInfoForTicketBuyingOutput output) {
        Output = output;
    }


    /**
     * The token is checked in "non-optional" mode. When Expire() returns false, call() logs and
     * opens the login page, and nothing is recorded or reported.
     */
    public void call() {
        checkWebToken = new CheckWebToken(mContext, "non-optional");
        if (checkWebToken.Expire()) {
            setInterface();
            show();
            startTrackEvents();
            Call<GetSaleInfoForTicketBuyingResponseModel> call = WebService.getSaleInfoForTicketBuyingResponseModelCall(generateGetSaleInfoForTicketBuyingRequestModel());
            call.enqueue(new Callback<GetSaleInfoForTicketBuyingResponseModel>() {
                @Override
                public void onResponse(Call<GetSaleInfoForTicketBuyingResponseModel> call,
                                       Response<GetSaleInfoForTicketBuyingResponseModel> response) {
                    try {
                        if ((response).isSuccessful()) {

                            // Copies three fields from the body's parameters into a new Output
                            // only on G00000. A null body, status or parameters object throws and
                            // is recorded as G00004 in the catch; for other codes the old Output
                            // is kept.
                            if (response.body().getStatus().getCode().contentEquals("G00000")) {
                                Output = new GetSaleInfoForTicketBuyingOutput(
                                        response.body().getParameters().getCinemaCode(),
                                        response.body().getParameters().getSansCode(),
                                        response.body().getParameters().getTicketCount());
                            }
                            reasonModel.set_Reason(webActionName, response.body().getStatus().getCode(), response.body().getStatus().getDescription());

                        } else {
                            // A non-2xx reply is recorded as G00003 and its body is never read.
                            reasonModel.set_Reason(webActionName, "G00003", "");
                        }
                    } catch (Exception e) {
                        reasonModel.set_Reason(webActionName, "G00004", "");
                        Log.d(TAG, e.toString());
                    } finally {
                        // Runs after success and after any exception, so every attempt is hidden
                        // and reported, and the retry count goes back to zero.
                        hide();
                        endTrackEvents();
                        tryFlag = 0;
                    }
                }

                @Override
                public void onFailure(Call<GetSaleInfoForTicketBuyingResponseModel> call, Throwable t) {
                    // Each failure type gets its own code: unknown host G00005, timeout G00006,
                    // any other error G00007; socket timeouts are resent first.
                    if (t instanceof UnknownHostException) {
                        reasonModel.set_Reason(webActionName, "G00005", "");
                    } else if (t instanceof TimeoutException) {
                        reasonModel.set_Reason(webActionName, "G00006", "");
                    } else if (t instanceof SocketTimeoutException) {
                        // Flag values 0, 1 and 2 each allow a resend, so G00006 is recorded on the
                        // fourth socket timeout in a row. The current attempt is hidden and
                        // reported before call() starts the next one with its own timer.
                        if (tryFlag < 3) {
                            hide();
                            endTrackEvents();
                            Log.d(TAG, t.toString());
                            call();
                            tryFlag++;
                            return;
                        } else {
                            // In onFailure, only this branch resets the count; onResponse resets
                            // it too, and the other failure branches leave it unchanged.
                            tryFlag = 0;
                            reasonModel.set_Reason(webActionName, "G00006", "");
                        }
                    } else {
                        reasonModel.set_Reason(webActionName, "G00007", "");
                    }
                    // A resend runs these before it is queued, so each failed attempt is hidden
                    // and reported on its own.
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
     * Must run before endTrackEvents for the same attempt; call() does this right after show().
     */
    public void startTrackEvents() {
        startTime = System.currentTimeMillis();
    }

    public void endTrackEvents() {
        endTime = System.currentTimeMillis();
        // The label joins the static ReasonModel.reasonErrorCode, "$$ " and the shared sale key:
        // code "G00000" and key "K1" give "G00000$$ K1". The duration is end minus start in
        // milliseconds, so 1000 and 1250 give 250.
        AnalyticsApplication.reportAnalyticsAction(webServiceName, webActionName, ReasonModel.reasonErrorCode + "$$ " + Input.getSaleKey(), (endTime - startTime));
    }

    /**
     * Non-static inner class holding the request fields. The constructor sets the sale key and
     * setInterface sets the rest.
     */
    public class GetSaleInfoForTicketBuyingInput {

        private String actionName;
        private String jsonWebToken;
        private String serviceName;
        private String saleKey;
        private Long sessionID;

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

    /**
     * Holds the three values taken from the response's parameters rather than the parameters
     * object itself.
     */
    public class GetSaleInfoForTicketBuyingOutput {
        private Long cinemaCode;
        private Long sansCode;
        private Long ticketCount;

        public GetSaleInfoForTicketBuyingOutput() {
        }

        public GetSaleInfoForTicketBuyingOutput(Long cinemaCode, Long sansCode, Long ticketCount) {
            this.cinemaCode = cinemaCode;
            this.sansCode = sansCode;
            this.ticketCount = ticketCount;
        }

        public Long getCinemaCode() {
            return cinemaCode;
        }

        public void setCinemaCode(Long cinemaCode) {
            this.cinemaCode = cinemaCode;
        }

        public Long getSansCode() {
            return sansCode;
        }

        public void setSansCode(Long sansCode) {
            this.sansCode = sansCode;
        }

        public Long getTicketCount() {
            return ticketCount;
        }

        public void setTicketCount(Long ticketCount) {
            this.ticketCount = ticketCount;
        }
    }
}
