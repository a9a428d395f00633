/*
 * Fetches the club event types for a date range from the web service and keeps the result for
 * callers. A caller builds it with a context and the two dates, then calls call(). call() checks
 * the web token, fills Input through setInterface(), turns Input into a request model and sends it
 * asynchronously with Retrofit. The callback stores the returned list in Output only on status
 * G00000. It records the status on the reasonModel field, which is a separate ReasonModel from
 * this object. Socket timeouts re-enter call(), and each finished attempt reports its elapsed time
 * to analytics.
 */
package ir.valrovex.newsimpay.Classes.Model.Base.club;

import android.content.Context;
import android.util.Log;

import ir.valrovex.newsimpay.Classes.Helper;
import ir.valrovex.newsimpay.Classes.Model.AnalyticsApplication;
import ir.valrovex.newsimpay.Classes.Model.CheckWebToken;
import ir.valrovex.newsimpay.Classes.Model.ReasonModel;
import ir.valrovex.newsimpay.Classes.Model.Request.club.GetEventsTypeRequestModel;
import ir.valrovex.newsimpay.Classes.Model.Response.club.GetEventsTypeResponseModel;
import ir.valrovex.newsimpay.Classes.Network.WebService;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetEventsType extends ReasonModel {
    private String TAG = "@@@ LOG tag --->";
    private GetEventsTypeInput Input;
    private GetEventsTypeOutput Output;
    private String webActionName = "GetEventsType";
    private String webServiceName = "club";
    /**
     * Every set_Reason call in this class goes to this object, not to the ReasonModel state this
     * instance inherits.
     */
    private ReasonModel reasonModel;
    /**
     * Counts retries after SocketTimeoutException. It is set back to 0 when a response
     * arrives or when the retries run out.
     */
    private int tryFlag = 0;
    private Context mContext;
    private CheckWebToken checkWebToken;
    /**
     * Set by startTrackEvents() in each call() and read by endTrackEvents(). It stays null until
     * call() has sent a request.
     */
    private Long startTime;
    private Long endTime;


    /**
     * Values sent with the request. The date range comes from the constructor, while the token,
     * session and names are overwritten by setInterface() on each call().
     */
    public class GetEventsTypeInput {
        private String actionName;
        private String jsonWebToken;
        private String serviceName;
        private Long sessionID;
        private Date fromDateTime;
        private Date toDateTime;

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

        public Date getFromDateTime() {
            return fromDateTime;
        }

        public void setFromDateTime(Date fromDateTime) {
            this.fromDateTime = fromDateTime;
        }

        public Date getToDateTime() {
            return toDateTime;
        }

        public void setToDateTime(Date toDateTime) {
            this.toDateTime = toDateTime;
        }
    }
    /**
     * Wraps the list returned on success. detail stays null until a G00000 response arrives.
     */
    public class GetEventsTypeOutput {
        private List<GetEventsTypeResponseModel.GetEventsTypeParameter> detail = null;

        public List<GetEventsTypeResponseModel.GetEventsTypeParameter> getDetail() {
            return detail;
        }

        public void setDetail(List<GetEventsTypeResponseModel.GetEventsTypeParameter> detail) {
            this.detail = detail;
        }

        public GetEventsTypeOutput() {

        }

        public GetEventsTypeOutput(List<GetEventsTypeResponseModel.GetEventsTypeParameter> _detail) {
            this.detail = _detail;
        }

    }

    /**
     * Creates empty Input and Output objects and leaves mContext unset.
     */
    public GetEventsType() {
        Input = new GetEventsTypeInput();
        Output = new GetEventsTypeOutput();
        reasonModel = new ReasonModel();
    }

    /**
     * This constructor does not create Output, so getOutput() returns null until a G00000 response
     * or setOutput() supplies one.
     */
    public GetEventsType(Context context, Date FromDateTime, Date ToDateTime) {
        mContext = context;
        Input = new GetEventsTypeInput();
        Input.setFromDateTime(FromDateTime);
        Input.setToDateTime(ToDateTime);
        reasonModel = new ReasonModel();
    }

    public GetEventsTypeInput getInput() {
        return Input;
    }

    public void setInput(GetEventsTypeInput getEventsTypeInput) {
        Input = getEventsTypeInput;
    }

    /**
     * Splits Input into an identity block (action, token, service) and a parameters block (dates,
     * session id). It runs after setInterface(), so the token and session are already filled.
     */
    private GetEventsTypeRequestModel generateGetEventsTypeRequestModel() {
        GetEventsTypeRequestModel.Identity identity = new GetEventsTypeRequestModel.Identity();
        identity.setActionName(Input.getActionName());
        identity.setJsonWebToken(Input.getJsonWebToken());
        identity.setServiceName(Input.getServiceName());

        GetEventsTypeRequestModel.Parameters parameters = new GetEventsTypeRequestModel.Parameters();
        parameters.setFromDateTime(Input.getFromDateTime());
        parameters.setToDateTime(Input.getToDateTime());
        parameters.setSessionID(Input.getSessionID());

        GetEventsTypeRequestModel getEventsTypeRequestModel = new GetEventsTypeRequestModel();
        getEventsTypeRequestModel.setIdentity(identity);
        getEventsTypeRequestModel.setParameters(parameters);

        return getEventsTypeRequestModel;
    }

    /**
     * Reads the CheckWebToken created in call(), so it can only run after that object exists.
     */
    private void setInterface() {
        Input.setJsonWebToken(checkWebToken.webToken);
        // The session id is kept as text; Long.valueOf parses it for the Long sessionID field.
        Input.setSessionID(Long.valueOf(checkWebToken.sessionID));
        Input.setActionName(webActionName);
        Input.setServiceName(webServiceName);
    }

    public GetEventsTypeOutput getOutput() {
        return Output;
    }

    public void setOutput(GetEventsTypeOutput getEventsTypeOutput) {
        Output = getEventsTypeOutput;
    }

    /**
     * Only a true result from Expire() lets the request go ahead. Otherwise it logs and opens the
     * login page without sending anything. The show() here is matched by hide() in each finishing
     * branch of the callback.
     */
    public void call() {
        checkWebToken = new CheckWebToken(mContext, "non-optional");
        if (checkWebToken.Expire()) {
            setInterface();
            show();
            startTrackEvents();
            // enqueue returns at once and the callback runs later, so Output and reasonModel are
            // not yet updated when call() returns.
            Call<GetEventsTypeResponseModel> getEventsTypeResponse = WebService.getEventsTypeResponse(generateGetEventsTypeRequestModel());
            getEventsTypeResponse.enqueue(new Callback<GetEventsTypeResponseModel>() {
                @Override
                public void onResponse(Call<GetEventsTypeResponseModel> call, Response<GetEventsTypeResponseModel> response) {
                    // A non-2xx reply is recorded as G00003. Any exception while reading the body,
                    // such as a null body, is recorded as G00004.
                    try {
                        if (response.isSuccessful()) {
                            // Only G00000 replaces Output. Any other code keeps the previous
                            // Output but still has its code and description recorded below.
                            if (response.body().getStatus().getCode().contentEquals("G00000")) {
                                Output = new GetEventsTypeOutput(response.body().getParameters());
                            }
                            reasonModel.set_Reason(webActionName, response.body().getStatus().getCode(), response.body().getStatus().getDescription());
                        } else
                            reasonModel.set_Reason(webActionName, "G00003", "");
                    } catch (Exception e) {
                        reasonModel.set_Reason(webActionName, "G00004", "");
                        Log.d(TAG, e.toString());
                    } finally {
                        // Runs for every response, so the display is hidden, the time is reported
                        // and the retry count returns to 0 whatever the outcome.
                        hide();
                        endTrackEvents();
                        tryFlag = 0;
                    }

                }

                @Override
                public void onFailure(Call<GetEventsTypeResponseModel> call, Throwable t) {
                    // Maps each failure type to a code: unknown host gives G00005,
                    // TimeoutException gives G00006, and anything not matched gives G00007.
                    // SocketTimeoutException is retried first.
                    if (t instanceof UnknownHostException)
                        reasonModel.set_Reason(webActionName, "G00005", "");
                    else if (t instanceof TimeoutException)
                        reasonModel.set_Reason(webActionName, "G00006", "");
                    else if (t instanceof SocketTimeoutException) {
                        // Up to three retries: with tryFlag at 0, 1 and 2 it calls again, and at 3
                        // it gives up with "G00006". call() runs before the increment. hide() and
                        // endTrackEvents() below are skipped for this attempt.
                        if (tryFlag < 3) {
                            // The new call() builds a fresh CheckWebToken and request and restarts
                            // startTime, so the time reported later covers only the last attempt.
                            call();
                            tryFlag = tryFlag + 1;
                            return;
                        } else {
                            reasonModel.set_Reason(webActionName, "G00006", "");
                            tryFlag = 0;
                        }
                    } else
                        reasonModel.set_Reason(webActionName, "G00007", "");
                    // Reached for every failure except a retried socket timeout.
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
     * Stores wall-clock milliseconds for endTrackEvents(). Each retry through call() overwrites
     * it.
     */
    public void startTrackEvents() {
        startTime = System.currentTimeMillis();
    }

    public void endTrackEvents() {
        endTime = System.currentTimeMillis();
        // Reports the elapsed milliseconds labelled with reasonModel.reasonErrorCode plus "$$ ".
        // For example, a start of 1000 and an end of 1350 report 350.
        AnalyticsApplication.reportAnalyticsAction(webServiceName, webActionName,
                reasonModel.reasonErrorCode +"$$ "
                , endTime - startTime);
    }
}
