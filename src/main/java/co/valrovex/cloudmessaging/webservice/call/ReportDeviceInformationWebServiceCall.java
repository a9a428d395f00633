/*
 * Sends the device's model, OS name and OS version to the NotificationProfile project, together
 * with the stored json web token, business name and server token, and then records that the report
 * was made. The flag stored on success is what shouldWebServiceBeCalled checks, so after one
 * success the report is skipped. The server token sent here is the one ReportDeviceWebServiceCall
 * stores.
 */
package co.valrovex.cloudmessaging.webservice.call;

import android.content.Context;
import android.os.Build;

import co.valrovex.cloudmessaging.log.Log;
import co.valrovex.cloudmessaging.util.SettingUtility;
import co.valrovex.cloudmessaging.webservice.WebService;
import co.valrovex.cloudmessaging.webservice.WebServiceProjectNames;
import co.valrovex.cloudmessaging.webservice.request.ReportDeviceInformationRequest;
import co.valrovex.cloudmessaging.webservice.response.ReportDeviceInformationResponse;

import java.io.IOException;

import retrofit2.Response;

public class ReportDeviceInformationWebServiceCall extends WebServiceCall<ReportDeviceInformationResponse> {
    private static final String LOG_TAG = ReportDeviceInformationWebServiceCall.class.getSimpleName();

    public ReportDeviceInformationWebServiceCall(Context context, Log log) {
        super(context, log, WebServiceProjectNames.NOTIFICATION_PROFILE_PROJECT_NAME, true);
    }

    @Override
    public String getLogTag() {
        return LOG_TAG;
    }

    @Override
    public Boolean shouldWebServiceBeCalled() {
        // doOnWebServiceSucceeded below sets this flag, so a failed attempt leaves the report due.
        return !SettingUtility.doesReportDeviceInformationExist(mContext);
    }

    @Override
    public String getLogMessageForWhenWebServiceShouldNotBeCalled() {
        return "device information are reported to the server previously. "
                + "device information are: " + getDeviceInformationRepresentation() + ".";
    }

    @Override
    public String getLogMessageForWhenWebServiceSucceeded() {
        return "device information are reported to the server. "
                + "device information are: " + getDeviceInformationRepresentation() + ".";
    }

    @Override
    public String getLogMessageForWhenWebServiceFailed() {
        return "device information could not be reported to the server. "
                + "device information are: " + getDeviceInformationRepresentation() + ".";
    }

    @Override
    public Response<ReportDeviceInformationResponse> execute() throws IOException {
        return WebService.reportDeviceInformation(new ReportDeviceInformationRequest.Builder()
                .withJsonWebToken(SettingUtility.retrieveJsonWebToken(mContext, mProjectName))
                .withBusinessName(SettingUtility.retrieveConfiguration(mContext, "business_name"))
                .withTokenId(SettingUtility.retrieveServerToken(mContext))
                .withDeviceModelName(Build.MANUFACTURER + " " + Build.MODEL)
                .withOsName("Android")
                .withOsVersion(Build.VERSION.RELEASE)
                .build()).execute();
    }

    @Override
    public void doOnWebServiceSucceeded(Response<ReportDeviceInformationResponse> response) {
        SettingUtility.storeReportDeviceInformation(mContext, true);
    }

    /**
     * Builds the text used by all three log messages, so the log shows the same values the request
     * sends.
     */
    private String getDeviceInformationRepresentation() {
        return "(device model name = " + Build.MANUFACTURER + " " + Build.MODEL + "), " +
                "(os name = Android), " +
                "(os version = " + Build.VERSION.RELEASE + ")";
    }
}
