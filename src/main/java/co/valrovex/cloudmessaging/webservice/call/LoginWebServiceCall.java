/*
 * Fetches a json web token for one project name by posting the configured username and password,
 * and stores the token under that project name. It plugs into WebServiceCall through overridden
 * hooks: a check that skips the request when a token is already stored, three log messages, the
 * blocking request itself and a success handler. The other calls send the token stored for their
 * own project name, so they depend on this call having stored it first.
 */
package co.valrovex.cloudmessaging.webservice.call;

import android.content.Context;

import co.valrovex.cloudmessaging.log.Log;
import co.valrovex.cloudmessaging.util.SettingUtility;
import co.valrovex.cloudmessaging.webservice.WebService;
import co.valrovex.cloudmessaging.webservice.request.LoginRequest;
import co.valrovex.cloudmessaging.webservice.response.LoginResponse;

import java.io.IOException;

import retrofit2.Response;

public class LoginWebServiceCall extends WebServiceCall<LoginResponse> {
    private static final String LOG_TAG = LoginWebServiceCall.class.getSimpleName();

    public LoginWebServiceCall(Context context, Log log, String projectName) {
        super(context, log, projectName, false);
    }

    @Override
    public String getLogTag() {
        return LOG_TAG;
    }

    @Override
    public Boolean shouldWebServiceBeCalled() {
        // Returns false once a token is stored for this project name, so a stored token stops
        // further logins for that project.
        return !SettingUtility.doesJsonWebTokenExist(mContext, mProjectName);
    }

    @Override
    public String getLogMessageForWhenWebServiceShouldNotBeCalled() {
        return "json web token for " + mProjectName + " is fetched and stored previously.";
    }

    @Override
    public String getLogMessageForWhenWebServiceSucceeded() {
        return "json web token for " + mProjectName + " is received.";
    }

    @Override
    public String getLogMessageForWhenWebServiceFailed() {
        return "json web token for " + mProjectName + " could not be received.";
    }

    @Override
    public Response<LoginResponse> execute() throws IOException {
        // Runs synchronously on the calling thread through Retrofit's execute(), which throws
        // IOException when the network exchange fails.
        return WebService.login(new LoginRequest.Builder()
                .withProjectName(mProjectName)
                .withUserName(SettingUtility.retrieveConfiguration(mContext, "username"))
                .withPassword(SettingUtility.retrieveConfiguration(mContext, "password"))
                .build()).execute();
    }

    @Override
    public void doOnWebServiceSucceeded(Response<LoginResponse> response) {
        SettingUtility.storeJsonWebToken(mContext, response.body().getParameters().getJsonWebToken(), mProjectName);
    }
}
