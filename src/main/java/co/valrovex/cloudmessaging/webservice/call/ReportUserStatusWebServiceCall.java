/*
 * Reports the user status to the server under the "NotificationProfile" project.
 * WebServiceCall.go() first refreshes that project's json web token if it is expired, then calls
 * execute(), which builds the request from the stored json web token and server token. The call is
 * never skipped, and a success stores nothing, so each go() sends the report again.
 */
package co.valrovex.cloudmessaging.webservice.call;

import android.content.Context;

import co.valrovex.cloudmessaging.log.Log;
import co.valrovex.cloudmessaging.util.SettingUtility;
import co.valrovex.cloudmessaging.webservice.WebService;
import co.valrovex.cloudmessaging.webservice.request.ReportUserStatusRequest;
import co.valrovex.cloudmessaging.webservice.response.ReportUserStatusResponse;

import java.io.IOException;

import retrofit2.Response;

public class ReportUserStatusWebServiceCall extends WebServiceCall<ReportUserStatusResponse> {

    private final static String LOG_TAG = ReportUserStatusWebServiceCall.class.getSimpleName();

    public ReportUserStatusWebServiceCall(Context context, Log log) {
        // Refreshing is enabled, so go() checks the token's expiry before the request, and call()
        // may log in again and retry once when the body code is "G00002".
        super(context, log, "NotificationProfile", true);
    }

    @Override
    public String getLogTag() {
        return LOG_TAG;
    }

    @Override
    public Boolean shouldWebServiceBeCalled() {

        // Returning true means go() always proceeds, so the not-called message below is never
        // logged for this class.
        return true;
    }

    @Override
    public String getLogMessageForWhenWebServiceShouldNotBeCalled() {

        return "user status is reported to the server previously.";
    }

    @Override
    public String getLogMessageForWhenWebServiceSucceeded() {

        return "user status is reported to the server.";
    }

    @Override
    public String getLogMessageForWhenWebServiceFailed() {

        return "user status could not be reported to the server.";
    }

    @Override
    public void doOnWebServiceSucceeded(Response<ReportUserStatusResponse> response) {

    }

    @Override
    public Response<ReportUserStatusResponse> execute() throws IOException {

        return WebService.reportUserStatus(new ReportUserStatusRequest.Builder()
                .withJsonWebToken(SettingUtility.retrieveJsonWebToken(mContext, mProjectName))
                .withTokenId(SettingUtility.retrieveServerToken(mContext))
                .build())
                .execute();
    }
}
