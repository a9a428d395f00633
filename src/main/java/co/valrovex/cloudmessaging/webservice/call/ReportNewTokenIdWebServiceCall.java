/*
 * Reports the stored server token to the NotificationProfile project, along with that project's
 * json web token and the business name. On success it stores a flag saying the report was made.
 * shouldWebServiceBeCalled checks that flag, so the report goes out until one succeeds. The token
 * is read from storage when execute runs, so it is whatever ReportDeviceWebServiceCall last
 * stored.
 */
package co.valrovex.cloudmessaging.webservice.call;

import android.content.Context;

import co.valrovex.cloudmessaging.log.Log;
import co.valrovex.cloudmessaging.util.SettingUtility;
import co.valrovex.cloudmessaging.webservice.WebService;
import co.valrovex.cloudmessaging.webservice.WebServiceProjectNames;
import co.valrovex.cloudmessaging.webservice.request.ReportNewTokenIdRequest;
import co.valrovex.cloudmessaging.webservice.response.ReportNewTokenIdResponse;

import java.io.IOException;

import retrofit2.Response;

public class ReportNewTokenIdWebServiceCall extends WebServiceCall<ReportNewTokenIdResponse> {
    private static final String LOG_TAG = ReportNewTokenIdWebServiceCall.class.getSimpleName();

    public ReportNewTokenIdWebServiceCall(Context context, Log log) {
        // Passes false as the last constructor argument, where the other NotificationProfile calls
        // pass true.
        super(context, log, WebServiceProjectNames.NOTIFICATION_PROFILE_PROJECT_NAME, false);
    }

    @Override
    public String getLogTag() {
        return LOG_TAG;
    }

    @Override
    public Boolean shouldWebServiceBeCalled() {
        return !SettingUtility.doesReportNewTokenIdExist(mContext);
    }

    @Override
    public String getLogMessageForWhenWebServiceShouldNotBeCalled() {
        return "server token is reported to the server previously. "
                + "server token is: " + SettingUtility.retrieveServerToken(mContext) + ".";
    }

    @Override
    public String getLogMessageForWhenWebServiceSucceeded() {
        return "server token is reported to the server. "
                + "server token is: " + SettingUtility.retrieveServerToken(mContext) + ".";
    }

    @Override
    public String getLogMessageForWhenWebServiceFailed() {
        return "server token could not be reported to the server. "
                + "server token is: " + SettingUtility.retrieveServerToken(mContext) + ".";
    }

    @Override
    public Response<ReportNewTokenIdResponse> execute() throws IOException {
        return WebService.reportNewTokenId(new ReportNewTokenIdRequest.Builder()
                .withJsonWebToken(SettingUtility.retrieveJsonWebToken(mContext, mProjectName))
                .withBusinessName(SettingUtility.retrieveConfiguration(mContext, "business_name"))
                .withTokenId(SettingUtility.retrieveServerToken(mContext))
                .build()).execute();
    }

    @Override
    public void doOnWebServiceSucceeded(Response<ReportNewTokenIdResponse> response) {
        SettingUtility.storeReportNewTokenId(mContext, true);
    }
}
