/*
 * Registers the device with the NotificationServer project by posting that project's stored json
 * web token, the configured business name and the stored Google token. It then stores the token id
 * from the reply as the server token. The presence of that server token is the skip condition, so
 * the request is made until one has been stored. All three NotificationProfile calls send this
 * stored server token.
 */
package co.valrovex.cloudmessaging.webservice.call;

import android.content.Context;

import co.valrovex.cloudmessaging.log.Log;
import co.valrovex.cloudmessaging.util.SettingUtility;
import co.valrovex.cloudmessaging.webservice.WebService;
import co.valrovex.cloudmessaging.webservice.WebServiceProjectNames;
import co.valrovex.cloudmessaging.webservice.request.ReportDeviceRequest;
import co.valrovex.cloudmessaging.webservice.response.ReportDeviceResponse;

import java.io.IOException;

import retrofit2.Response;

public class ReportDeviceWebServiceCall extends WebServiceCall<ReportDeviceResponse> {
    private static final String LOG_TAG = ReportDeviceWebServiceCall.class.getSimpleName();

    public ReportDeviceWebServiceCall(Context context, Log log) {
        super(context, log, WebServiceProjectNames.NOTIFICATION_SERVER_PROJECT_NAME, true);
    }

    @Override
    public String getLogTag() {
        return LOG_TAG;
    }

    @Override
    public Boolean shouldWebServiceBeCalled() {
        return !SettingUtility.doesServerTokenExist(mContext);
    }

    @Override
    public String getLogMessageForWhenWebServiceShouldNotBeCalled() {
        // Logged when the request is skipped, so the existing server token appears in the log.
        return "server token is fetched and stored previously. "
                + "server token is: " + SettingUtility.retrieveServerToken(mContext) + ".";
    }

    @Override
    public String getLogMessageForWhenWebServiceSucceeded() {
        return "server token is fetched and stored. "
                + "server token is: " + SettingUtility.retrieveServerToken(mContext) + ".";
    }

    @Override
    public String getLogMessageForWhenWebServiceFailed() {
        return "server token could not be fetched and stored.";
    }

    @Override
    public Response<ReportDeviceResponse> execute() throws IOException {
        // Uses the json web token that the login stored under the NotificationServer project name.
        return WebService.reportDevice(new ReportDeviceRequest.Builder()
                .withJsonWebToken(SettingUtility.retrieveJsonWebToken(mContext, mProjectName))
                .withBusinessName(SettingUtility.retrieveConfiguration(mContext, "business_name"))
                .withApplicationToken(SettingUtility.retrieveGoogleToken(mContext))
                .build()).execute();
    }

    @Override
    public void doOnWebServiceSucceeded(Response<ReportDeviceResponse> response) {
        // The token id from the response becomes the server token that shouldWebServiceBeCalled
        // checks and that the other calls send.
        SettingUtility.storeServerToken(mContext, response.body().getParameters().getTokenId());
    }
}
