/*
 * Asks the cinema ticket service for the amount due for a count of seats, given a cinema code and
 * a sans code, after a web-token check. call() copies the token into the static Input, builds the
 * request from it, shows progress, starts a timer and enqueues it. On a G00000 status, the
 * callback stores the returned amount in Output. Every finished attempt records a reason code
 * through reasonModel, calls hide() and reports the elapsed time to AnalyticsApplication. Socket
 * timeouts re-enter call(), with tryFlag counting the retries.
 */
package ir.valrovex.newsimpay.Classes.Model.Base.cinematickets;

import android.content.Context;
import android.util.Log;

import ir.valrovex.newsimpay.Classes.Helper;
import ir.valrovex.newsimpay.Classes.Model.AnalyticsApplication;
import ir.valrovex.newsimpay.Classes.Model.CheckWebToken;
import ir.valrovex.newsimpay.Classes.Model.ReasonModel;
import ir.valrovex.newsimpay.Classes.Model.Request.cinematickets.CalculateAmountRequestModel;
import ir.valrovex.newsimpay.Classes.Model.Response.cinematickets.CalculateAmountResponseModel;
import ir.valrovex.newsimpay.Classes.Network.WebService;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CalculateAmount extends ReasonModel {

    /**
     * Static and shared by all instances: each constructor replaces it, and the static request
     * builder reads whichever input was set last.
     */
    private static CalculateAmountInput Input;
    /**
     * Instance field, replaced only by a G00000 response; with the four-argument constructor it is
     * null until then.
     */
    private CalculateAmountOutput Output;
    /**
     * AnalyticsApplication parameter
     **/
    private Long startTime;
    private Long endTime;
    private Context mContext;
    /**
     * WebService parameter
     **/
    private String webActionName = "CalculateAmount";
    private String webServiceName = "cinematicket";
    /**
     * Counts socket-timeout retries; it is reset to 0 whenever an attempt ends without a retry.
     */
    private int tryFlag = 0;
    private CheckWebToken checkWebToken;
    private ReasonModel reasonModel;
    private String TAG = "@@@ LOG tag --->";


    /**
     * Leaves mContext null, which call() hands to CheckWebToken and to the login page helper.
     */
    public CalculateAmount() {
        Input = new CalculateAmountInput();
        Output = new CalculateAmountOutput();
        reasonModel = new ReasonModel();
    }

    /**
     * Output is not created here, so getOutput() returns null until a response with code G00000
     * arrives.
     */
    public CalculateAmount(Context context, Long cinemaCode, Long count, Long sansCode) {
        mContext = context;

        Input = new CalculateAmountInput();
        Input.setCinemaCode(cinemaCode);
        Input.setCount(count);
        Input.setSansCode(sansCode);

        reasonModel = new ReasonModel();
    }


    /**
     * Static, so it reads the shared Input; setInterface() must run first, or the token, names and
     * session id sent are null.
     */
    private static CalculateAmountRequestModel generateCalculateAmountRequestModel() {

        CalculateAmountRequestModel.Identity identity = new CalculateAmountRequestModel.Identity();
        identity.setActionName(Input.getActionName());
        identity.setJsonWebToken(Input.getJsonWebToken());
        identity.setServiceName(Input.getServiceName());

        CalculateAmountRequestModel.Parameters parameters = new CalculateAmountRequestModel.Parameters();
        parameters.setCinemaCode(Input.getCinemaCode());
        parameters.setCount(Input.getCount());
        parameters.setSansCode(Input.getSansCode());
        parameters.setSessionID(Input.getSessionID());

        CalculateAmountRequestModel send = new CalculateAmountRequestModel();
        send.setIdentity(identity);
        send.setParameters(parameters);

        return send;
    }

    /**
     * Copies the static token and session id from CheckWebToken into Input after call() has
     * checked them, converting the session id with Long.valueOf.
     */
    private void setInterface() {

        Input.setJsonWebToken(CheckWebToken.webToken);
        Input.setSessionID(Long.valueOf(CheckWebToken.sessionID));

        Input.setActionName(webActionName);
        Input.setServiceName(webServiceName);
    }

    public CalculateAmountInput getInput() {
        return Input;
    }

    public void setInput(CalculateAmountInput input) {
        Input = input;
    }

    public CalculateAmountOutput getOutput() {
        return Output;
    }

    public void setOutput(CalculateAmountOutput output) {
        Output = output;
    }

    /**
     * Each run, including each retry, repeats the token check and rebuilds the request, restarting
     * the timer. If Expire() returns false, nothing is sent, Output and the reason stay unchanged,
     * and the login page helper runs.
     */
    public void call() {

        checkWebToken = new CheckWebToken(mContext, "non-optional");

        if (checkWebToken.Expire()) {

            setInterface();
            show();
            startTrackEvents();

            Call<CalculateAmountResponseModel> call = WebService.calculateAmountResponseModelCall(generateCalculateAmountRequestModel());
            call.enqueue(new Callback<CalculateAmountResponseModel>() {
                @Override
                public void onResponse(Call<CalculateAmountResponseModel> call, Response<CalculateAmountResponseModel> response) {
                    try {
                        if (response.isSuccessful()) {
                            // contentEquals compares the status text; on any other code, Output
                            // keeps its previous value. A null code or body throws and ends as
                            // G00004.
                            if(response.body().getStatus().getCode().contentEquals("G00000")) Output = new CalculateAmountOutput(response.body().getParameters().getAmount());
                            // The server's code and description are recorded whether or not the
                            // amount was stored.
                            reasonModel.set_Reason(webActionName, response.body().getStatus().getCode(), response.body().getStatus().getDescription());
                        } else reasonModel.set_Reason(webActionName, "G00003", "");
                    } catch (Exception e) {
                        // Any exception while reading the reply is reduced to G00004, with the
                        // exception text only logged.
                        reasonModel.set_Reason(webActionName, "G00004", "");
                        Log.d(TAG, e.toString());
                    } finally {
                        // Every response path ends here, which hides progress, reports analytics
                        // and clears the retry counter.
                        hide();
                        endTrackEvents();
                        tryFlag = 0;
                    }
                }

                @Override
                public void onFailure(Call<CalculateAmountResponseModel> call, Throwable t) {
                    if (t instanceof UnknownHostException) {
                        reasonModel.set_Reason(webActionName, "G00005", "");
                    } else if (t instanceof TimeoutException) {
                        // A TimeoutException records G00006 at once; only SocketTimeoutException
                        // is retried.
                        reasonModel.set_Reason(webActionName, "G00006", "");
                    } else if (t instanceof SocketTimeoutException) {
                        // retry up to three times before reporting a timeout
                        if (tryFlag < 3) {
                            // The counter rises before call() re-enters, and hide() runs for the
                            // failed attempt before call() shows progress again. Example: timeouts
                            // seen at tryFlag 0, 1 and 2 each retry, and the fourth in a row sees
                            // 3 and records G00006, so at most four requests go out.
                            tryFlag++;
                            hide();
                            Log.d(TAG, t.toString());
                            call();
                            // Returning skips endTrackEvents(), so analytics are reported once, by
                            // the attempt that finishes.
                            return;
                        } else reasonModel.set_Reason(webActionName, "G00006", "");
                    } else {
                        // Any failure that is neither a host lookup error nor a timeout records
                        // G00007.
                        reasonModel.set_Reason(webActionName, "G00007", "");
                    }
                    // These run only when no retry was started above, so hide() and the analytics
                    // report follow the final failed attempt.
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

    public void startTrackEvents() {
        startTime = System.currentTimeMillis();
    }

    /**
     * Needs a prior startTrackEvents(), because startTime is a null Long until then; the label is
     * the inherited reasonErrorCode followed by "$$ ".
     */
    public void endTrackEvents() {
        endTime = System.currentTimeMillis();
        AnalyticsApplication.reportAnalyticsAction(webServiceName, webActionName, reasonErrorCode + "$$ ", endTime - startTime);
    }


    /**
     * Inner class that carries the three request values and the identity fields that
     * setInterface() fills just before sending.
     */
    public class CalculateAmountInput {

        private String actionName;
        private String jsonWebToken;
        private String serviceName;
        private Long cinemaCode;
        private Long count;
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

        public Long getCount() {
            return count;
        }

        public void setCount(Long count) {
            this.count = count;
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
     * Holds the amount taken from the response parameters; the no-argument form leaves it null.
     */
    public class CalculateAmountOutput {

        private Long amount;

        public CalculateAmountOutput() {
        }

        public CalculateAmountOutput(Long amount) {
            this.amount = amount;
        }

        public Long getAmount() {
            return amount;
        }

        public void setAmount(Long amount) {
            this.amount = amount;
        }
    }
}
