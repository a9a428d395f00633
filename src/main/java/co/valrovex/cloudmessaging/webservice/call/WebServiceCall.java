/*
 * Runs one server request with skip, token-refresh and retry handling shared by the subclasses.
 * go() returns true without a request when shouldWebServiceBeCalled() is false. Otherwise, with
 * refreshing on, it renews an expired json web token through LoginWebServiceCall and then hands
 * over to call(). call() runs the subclass's execute() and counts only HTTP 200 with a body status
 * code of "G00000" as success; only then does it call doOnWebServiceSucceeded(). It retries once
 * after an IOException and, with refreshing on, once after "G00002". Both budgets are instance
 * fields that only go down, so a reused instance keeps whatever is left.
 */
package co.valrovex.cloudmessaging.webservice.call;

import android.content.Context;

import co.valrovex.cloudmessaging.log.Log;
import co.valrovex.cloudmessaging.util.SettingUtility;
import co.valrovex.cloudmessaging.webservice.call.util.JsonWebToken;
import co.valrovex.cloudmessaging.webservice.response.WebServiceResponse;

import java.io.IOException;

import retrofit2.Response;

public abstract class WebServiceCall<T extends WebServiceResponse> {

    /**
     * With a value of 1, call() makes at most two execute() attempts for network failures. The
     * first IOException lowers the count from 1 to 0 and retries; a second one returns false.
     */
    protected final static Integer NUMBER_OF_RETRIES_FOR_NETWORK_PROBLEM = 1;

    protected final static Integer NUMBER_OF_RETRIES_FOR_JSON_WEB_TOKEN_EXPIRATION = 1;

    protected Context mContext;

    protected Log mLog;

    protected Integer mNetworkProblemRetryCount;

    protected String mProjectName;

    protected Boolean mEnableJsonWebTokenRefreshing;

    protected Integer mJsonWebTokenExpirationRetryCount;

    public WebServiceCall(Context context, Log log, String projectName, Boolean enableJsonWebTokenRefreshing) {

        mContext = context;

        // getLogTag() is overridden and runs here before the subclass constructor body, so it must
        // not depend on subclass instance fields. The shown subclasses return a static constant.
        mLog = new Log(log.getContext(), getLogTag(), log.getLogLevel());

        mNetworkProblemRetryCount = NUMBER_OF_RETRIES_FOR_NETWORK_PROBLEM;

        mProjectName = projectName;

        mEnableJsonWebTokenRefreshing = enableJsonWebTokenRefreshing;

        // Without refreshing the expiration budget is 0, and call() also checks
        // mEnableJsonWebTokenRefreshing before using that budget.
        mJsonWebTokenExpirationRetryCount = enableJsonWebTokenRefreshing ? NUMBER_OF_RETRIES_FOR_JSON_WEB_TOKEN_EXPIRATION : 0;
    }

    public Context getContext() {
        return mContext;
    }

    public void setContext(Context context) {
        this.mContext = context;
    }

    public Log getLog() {
        return mLog;
    }

    public void setLog(Log log) {
        this.mLog = log;
    }

    public Integer getNetworkProblemRetryCount() {
        return mNetworkProblemRetryCount;
    }

    public void setNetworkProblemRetryCount(Integer networkProblemRetryCount) {
        this.mNetworkProblemRetryCount = networkProblemRetryCount;
    }

    public String getProjectName() {
        return mProjectName;
    }

    public void setProjectName(String projectName) {
        this.mProjectName = projectName;
    }

    public Boolean getEnableJsonWebTokenRefreshing() {
        return mEnableJsonWebTokenRefreshing;
    }

    public void setEnableJsonWebTokenRefreshing(Boolean enableJsonWebTokenRefreshing) {
        this.mEnableJsonWebTokenRefreshing = enableJsonWebTokenRefreshing;
    }

    public Integer getJsonWebTokenExpirationRetryCount() {
        return mJsonWebTokenExpirationRetryCount;
    }

    public void setJsonWebTokenExpirationRetryCount(Integer jsonWebTokenExpirationRetryCount) {
        this.mJsonWebTokenExpirationRetryCount = jsonWebTokenExpirationRetryCount;
    }

    abstract public String getLogTag();

    abstract public Boolean shouldWebServiceBeCalled();

    abstract public String getLogMessageForWhenWebServiceShouldNotBeCalled();

    abstract public String getLogMessageForWhenWebServiceSucceeded();

    abstract public String getLogMessageForWhenWebServiceFailed();

    abstract public void doOnWebServiceSucceeded(Response<T> response);

    abstract public Response<T> execute() throws IOException;

    /**
     * Returns true when the request succeeded or was skipped, and false otherwise.
     */
    public Boolean go() {

        Boolean result;

        if (!shouldWebServiceBeCalled()) {

            result = true;

            mLog.d(getLogMessageForWhenWebServiceShouldNotBeCalled());
        }
        else {

            // When refreshing is off, go() calls call() directly and sends the stored token as it
            // is.
            if (mEnableJsonWebTokenRefreshing) {

                JsonWebToken jsonWebToken = new JsonWebToken(mContext, mLog, mProjectName);

                if (jsonWebToken.isExpired()) {

                    mLog.d("json web token for " + mProjectName + " is expired and needs to be refreshed before webservice call.");

                    SettingUtility.storeJsonWebToken(mContext, "", mProjectName);

                    // A failed refresh ends go() with false without calling execute(). This
                    // pre-check does not spend the expiration retry budget that call() uses.
                    Boolean loginResult = new LoginWebServiceCall(mContext, mLog, mProjectName).go();

                    if (!loginResult) {

                        result = false;

                        mLog.e(getLogMessageForWhenWebServiceFailed(), new Exception("refreshing json web token for " + mProjectName + " failed before webservice call."));
                    }
                    else {

                        mLog.d("json web token is refreshed for " + mProjectName + " before webservice call.");

                        result = call();
                    }
                }
                else {

                    result = call();
                }
            }
            else {

                result = call();
            }
        }

        return result;
    }

    /**
     * Each retry is a recursive call on the same instance, so both budgets are shared across the
     * chain. After a token refresh the retried request can still use the one network retry, and
     * the reverse also holds. Each failure is logged with an exception that names its cause.
     */
    protected Boolean call() {

        Boolean result;

        try {

            Response<T> response = execute();

            // Any HTTP code other than 200 fails at once with no retry, whatever the body holds.
            if (response.code() != 200) {

                result = false;

                mLog.e(getLogMessageForWhenWebServiceFailed(), new Exception("status code is " + response.code() + "."));
            }
            else {

                if (response.body() == null) {

                    result = false;

                    mLog.e(getLogMessageForWhenWebServiceFailed(), new Exception("response body is null."));
                }
                else if (response.body().getStatus() == null) {

                    result = false;

                    mLog.e(getLogMessageForWhenWebServiceFailed(), new Exception("status in response body is null."));
                }
                else if (response.body().getStatus().getCode() == null) {

                    result = false;

                    mLog.e(getLogMessageForWhenWebServiceFailed(), new Exception("status code in response body is null."));
                }
                // "G00002" means the server rejected the json web token as expired
                else if (mEnableJsonWebTokenRefreshing && "G00002".equals(response.body().getStatus().getCode())) {

                    // Example: with a budget of 1, the first "G00002" lowers it to 0, logs in
                    // again and recurses. A second "G00002" in that retry reaches the else branch
                    // and returns false.
                    if (mJsonWebTokenExpirationRetryCount > 0) {

                        mJsonWebTokenExpirationRetryCount--;

                        mLog.d("json web token for " + mProjectName + " is expired and needs to refreshed before retrying webservice call.");

                        SettingUtility.storeJsonWebToken(mContext, "", mProjectName);

                        Boolean loginResult = new LoginWebServiceCall(mContext, mLog, mProjectName).go();

                        if (!loginResult) {

                            result = false;

                            mLog.e(getLogMessageForWhenWebServiceFailed(), new Exception("refreshing json web token for " + mProjectName + " failed before retrying webservice call."));
                        }
                        else {

                            mLog.e(getLogMessageForWhenWebServiceFailed() + " retrying...", new Exception("json web token for " + mProjectName + " needed to be refreshed before retrying webservice call."));

                            result = call();
                        }
                    }
                    else {

                        result = false;

                        mLog.e(getLogMessageForWhenWebServiceFailed(), new Exception("refreshing json web token for " + mProjectName + " failed before retrying webservice call."));
                    }
                }
                // "G00000" means success
                else if (!"G00000".equals(response.body().getStatus().getCode())) {

                    // Any other code counts as a failure, including "G00002" when refreshing is
                    // off.
                    result = false;

                    mLog.e(getLogMessageForWhenWebServiceFailed(), new Exception("status code in response body is " + response.body().getStatus().getCode() + "."));
                }
                else {

                    result = true;

                    // doOnWebServiceSucceeded runs only on this path, before the success log, so
                    // subclass state changes happen only after a full success.
                    doOnWebServiceSucceeded(response);

                    mLog.d(getLogMessageForWhenWebServiceSucceeded());
                }
            }
        }
        catch (IOException exception) {

            // Only an IOException thrown by execute() lands here. A response with a bad code is
            // handled above and never reaches this retry.
            if (mNetworkProblemRetryCount > 0) {

                mNetworkProblemRetryCount--;

                mLog.e(getLogMessageForWhenWebServiceFailed() + " retrying...", exception);

                result = call();
            }
            else {

                result = false;

                mLog.e(getLogMessageForWhenWebServiceFailed(), exception);
            }
        }

        return result;
    }
}
