/*
 * Fetches the seat list of one cinema session from the cinematicket web service and keeps the
 * returned parameters as Output. The caller builds the object with a context and the cinema and
 * sans codes, then runs call(). call() checks the web token, fills the shared Input with token,
 * session and action names, turns Input into a request model and queues it with Retrofit. The
 * callback records a status code through reasonModel, hides the progress shown at the start and
 * reports timing to analytics. A socket timeout resends the whole call.
 */
package ir.valrovex.newsimpay.Classes.Model.Base.cinematickets;

import android.content.Context;
import android.util.Log;

import ir.valrovex.newsimpay.Classes.Helper;
import ir.valrovex.newsimpay.Classes.Model.AnalyticsApplication;
import ir.valrovex.newsimpay.Classes.Model.CheckWebToken;
import ir.valrovex.newsimpay.Classes.Model.ReasonModel;
import ir.valrovex.newsimpay.Classes.Model.Request.cinematickets.GetCinemaSansSeatsListRequestModel;
import ir.valrovex.newsimpay.Classes.Model.Response.cinematickets.GetCinemaSansSeatsListResponseModel;
import ir.valrovex.newsimpay.Classes.Network.WebService;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetCinemaSansSeatsList extends ReasonModel {

    //Call Variable
    private int tryFlag = 0;
    /**
     * Set by startTrackEvents and read by endTrackEvents. It is a boxed Long, so endTrackEvents
     * throws a NullPointerException if it runs before any start.
     */
    private Long startTime;
    private Long endTime;
    private String TAG = "@@@ LOG tag --->";
    private Context mContext;
    private CheckWebToken checkWebToken;
    private String webActionName = "GetCinemaSansSeatsList";
    private String webServiceName = "cinematicket";
    /**
     * Static, so every instance of this class shares one Input: constructing another instance or
     * calling setInput replaces the values the static request builder reads for all of them.
     */
    private static GetCinemaSansSeatsListInput Input;
    /**
     * Only the no-argument constructor creates an empty Output. With the three-argument
     * constructor it stays null until a response carries status G00000.
     */
    private GetCinemaSansSeatsListOutput Output;
    /**
     * Separate ReasonModel that records each outcome's action name, code and description through
     * set_Reason.
     */
    private ReasonModel reasonModel;


    /**
     * Leaves mContext null, so call() on an object built this way passes a null context to
     * CheckWebToken, and to the login page helper if the token check fails.
     */
    public GetCinemaSansSeatsList() {
        Input = new GetCinemaSansSeatsListInput();
        Output = new GetCinemaSansSeatsListOutput();
        reasonModel = new ReasonModel();

    }

    /**
     * Puts the codes into a fresh shared Input; the token, session and names are added later by
     * setInterface inside call().
     */
    public GetCinemaSansSeatsList(Context context, Long cinemaCode, Long sansCode) {
        mContext = context;
        Input = new GetCinemaSansSeatsListInput();
        Input.setCinemaCode(cinemaCode);
        Input.setSansCode(sansCode);
        reasonModel = new ReasonModel();
    }

    /**
     * Reads only the static Input, so setInterface must have run first or the identity and session
     * fields are null. Input is split into an identity block (action, token, service) and a
     * parameters block (cinema, sans, session).
     */
    private static GetCinemaSansSeatsListRequestModel generateGetCinemaSansSeatsListRequestModel() {

        GetCinemaSansSeatsListRequestModel.Identity identity = new GetCinemaSansSeatsListRequestModel.Identity();
        identity.setActionName(Input.getActionName());
        identity.setJsonWebToken(Input.getJsonWebToken());
        identity.setServiceName(Input.getServiceName());

        GetCinemaSansSeatsListRequestModel.Parameters parameters = new GetCinemaSansSeatsListRequestModel.Parameters();
        parameters.setCinemaCode(Input.getCinemaCode());
        parameters.setSansCode(Input.getSansCode());
        parameters.setSessionID(Input.getSessionID());


        GetCinemaSansSeatsListRequestModel send = new GetCinemaSansSeatsListRequestModel();
        send.setIdentity(identity);
        send.setParameters(parameters);
        return send;
    }

    /**
     * Copies the token and session from the static fields of CheckWebToken, so each call, retries
     * included, sends whatever values they hold at that moment.
     */
    private void setInterface() {
        Input.setJsonWebToken(CheckWebToken.webToken);
        Input.setSessionID(Long.valueOf(CheckWebToken.sessionID));
        Input.setActionName(webActionName);
        Input.setServiceName(webServiceName);

    }

    public GetCinemaSansSeatsListInput getInput() {
        return Input;
    }

    public void setInput(GetCinemaSansSeatsListInput input) {
        Input = input;
    }

    public GetCinemaSansSeatsListOutput getOutput() {
        return Output;
    }

    public void setOutput(GetCinemaSansSeatsListOutput output) {
        Output = output;
    }


    /**
     * Sends the request only when checkWebToken.Expire() returns true; otherwise it logs and opens
     * the login page without touching reasonModel or analytics. show() and startTrackEvents run
     * before the request is queued so that every callback path can pair them with hide() and
     * endTrackEvents().
     */
    public void call() {
        checkWebToken = new CheckWebToken(mContext, "optional");
        if (checkWebToken.Expire()) {
            setInterface();
            show();
            startTrackEvents();
            Call<GetCinemaSansSeatsListResponseModel> call = WebService.getCinemaSansSeatsListResponseModelCall(generateGetCinemaSansSeatsListRequestModel());
            call.enqueue(new Callback<GetCinemaSansSeatsListResponseModel>() {
                @Override
                public void onResponse(Call<GetCinemaSansSeatsListResponseModel> call,
                                       Response<GetCinemaSansSeatsListResponseModel> response) {
                    try {
                        // A non-2xx reply records G00003 without reading the body.
                        if ((response).isSuccessful()) {

                            // Output is replaced only on G00000; for any other status the previous
                            // Output is kept, while the body's code and description are still
                            // recorded. A null body or status throws here and is recorded as
                            // G00004 in the catch.
                            if (response.body().getStatus().getCode().contentEquals("G00000")) {
                                Output = new GetCinemaSansSeatsListOutput(response.body().getParameters());
                            }
                            reasonModel.set_Reason(webActionName, response.body().getStatus().getCode(), response.body().getStatus().getDescription());

                        } else {
                            reasonModel.set_Reason(webActionName, "G00003", "");
                        }
                    } catch (Exception e) {
                        reasonModel.set_Reason(webActionName, "G00004", "");
                        Log.d(TAG, e.toString());
                    } finally {
                        // Runs on success and on any exception, so the progress is hidden, the
                        // attempt is reported and the retry count starts again from zero for the
                        // next call.
                        hide();
                        endTrackEvents();
                        tryFlag = 0;
                    }
                }

                @Override
                public void onFailure(Call<GetCinemaSansSeatsListResponseModel> call, Throwable t) {
                    // Each failure type maps to its own code: unknown host G00005, timeout G00006,
                    // anything else G00007; socket timeouts are resent first.
                    if (t instanceof UnknownHostException) {
                        reasonModel.set_Reason(webActionName, "G00005", "");
                    } else if (t instanceof TimeoutException) {
                        reasonModel.set_Reason(webActionName, "G00006", "");
                    } else if (t instanceof SocketTimeoutException) {
                        // tryFlag values 0, 1 and 2 each allow a resend, so a socket timeout is
                        // retried at most three times before G00006 is recorded. The increment
                        // lands before the resend is queued, and the current attempt is hidden
                        // and reported before the resend starts its own.
                        if (tryFlag < 3) {
                            tryFlag++;
                            hide();
                            endTrackEvents();
                            Log.d(TAG, t.toString());
                            // Re-enters call(), which builds a new token check, reads the token
                            // again, restarts the timer and queues a fresh request.
                            call();
                            return;
                        } else {
                            reasonModel.set_Reason(webActionName, "G00006", "");
                        }
                    } else {
                        reasonModel.set_Reason(webActionName, "G00007", "");
                    }
                    // A resend runs these itself before it is queued, so each failed attempt is
                    // hidden and reported on its own.
                    tryFlag = 0;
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
        // The label is the static ReasonModel.reasonErrorCode followed by "$$ ", for example
        // "G00000$$ ". The duration is in milliseconds: a start at 1000 and an end at 1250 reports
        // 250.
        AnalyticsApplication.reportAnalyticsAction(webServiceName, webActionName, ReasonModel.reasonErrorCode + "$$ ", (endTime - startTime));
    }

    /**
     * Non-static inner class holding the request fields. The constructor fills the codes and
     * setInterface fills the rest.
     */
    public class GetCinemaSansSeatsListInput {

        private String actionName;
        private String jsonWebToken;
        private String serviceName;
        private Long cinemaCode;
        private Long sansCode;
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

        public Long getSessionID() {
            return sessionID;
        }

        public void setSessionID(Long sessionID) {
            this.sessionID = sessionID;
        }
    }

    /**
     * Wraps the response parameters object as received, without copying its fields.
     */
    public class GetCinemaSansSeatsListOutput {
        private GetCinemaSansSeatsListResponseModel.Parameters parameter = null;
        public GetCinemaSansSeatsListOutput() {
        }

        public GetCinemaSansSeatsListOutput(GetCinemaSansSeatsListResponseModel.Parameters parameters) {
            this.parameter = parameters;
        }

        public GetCinemaSansSeatsListResponseModel.Parameters getParameter() {
            return parameter;
        }

        public void setParameter(GetCinemaSansSeatsListResponseModel.Parameters parameter) {
            this.parameter = parameter;
        }
    }

}
