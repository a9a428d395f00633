/*
 * Reports the stored mobile number to the NotificationProfile project, along with the server
 * token, business name and that project's json web token. On success it stores a flag marking the
 * registration as reported. Unlike the other calls, it has two conditions: the registration must
 * not be reported yet and a mobile number must be stored. Its log messages show the mobile number,
 * not a token.
 */
package co.valrovex.cloudmessaging.webservice.call;

import android.content.Context;

import co.valrovex.cloudmessaging.log.Log;
import co.valrovex.cloudmessaging.util.SettingUtility;
import co.valrovex.cloudmessaging.webservice.WebService;
import co.valrovex.cloudmessaging.webservice.WebServiceProjectNames;
import co.valrovex.cloudmessaging.webservice.request.ReportTokenIdRegistrationRequest;
import co.valrovex.cloudmessaging.webservice.response.ReportTokenIdRegistrationResponse;

import java.io.IOException;

import retrofit2.Response;

public class ReportTokenIdRegistrationWebServiceCall extends WebServiceCall<ReportTokenIdRegistrationResponse> {
    private static final String LOG_TAG = ReportTokenIdRegistrationWebServiceCall.class.getSimpleName();

    public ReportTokenIdRegistrationWebServiceCall(Context context, Log log) {
        super(context, log, WebServiceProjectNames.NOTIFICATION_PROFILE_PROJECT_NAME, true);
    }

    @Override
    public String getLogTag() {
        return LOG_TAG;
    }

    @Override
    public Boolean shouldWebServiceBeCalled() {
        // Example: with no stored mobile number this returns false even though nothing was
        // reported; with a number stored, it becomes false once the flag is stored, as
        // doOnWebServiceSucceeded does. Both parts are checked on each call, so storing a number
        // later lets the report go out.
        return !SettingUtility.doesReportTokenIDRegistrationExist(mContext) && SettingUtility.doesMobileNumberExist(mContext);
    }

    @Override
    public String getLogMessageForWhenWebServiceShouldNotBeCalled() {
        return "mobile number is reported to the server previously. "
                + "mobile number is: " + SettingUtility.retrieveMobileNumber(mContext) + ".";
    }

    @Override
    public String getLogMessageForWhenWebServiceSucceeded() {
        return "mobile number is reported to the server. "
                + "mobile number is: " + SettingUtility.retrieveMobileNumber(mContext) + ".";
    }

    @Override
    public String getLogMessageForWhenWebServiceFailed() {
        return "mobile number could not be reported to the server. "
                + "mobile number is: " + SettingUtility.retrieveMobileNumber(mContext) + ".";
    }

    @Override
    public Response<ReportTokenIdRegistrationResponse> execute() throws IOException {
        return WebService.reportTokenIdRegistration(new ReportTokenIdRegistrationRequest.Builder()
                .withJsonWebToken(SettingUtility.retrieveJsonWebToken(mContext, mProjectName))
                .withBusinessName(SettingUtility.retrieveConfiguration(mContext, "business_name"))
                .withTokenId(SettingUtility.retrieveServerToken(mContext))
                .withMobileNumber(SettingUtility.retrieveMobileNumber(mContext))
                .build()).execute();
    }

    @Override
    public void doOnWebServiceSucceeded(Response<ReportTokenIdRegistrationResponse> response) {
        SettingUtility.storeReportTokenIDRegistration(mContext, true);
    }
}
