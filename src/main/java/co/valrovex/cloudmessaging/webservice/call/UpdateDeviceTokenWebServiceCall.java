/*
 * Sends the renewed device token to the server under the "NotificationServer" project, but only
 * while a stored update flag is set. WebServiceCall.go() checks that flag through
 * shouldWebServiceBeCalled() and refreshes the json web token if needed. execute() then sends the
 * json web token, the server token and the current google token. A success clears the flag, so
 * later go() calls skip the request until the flag is stored as true again.
 */
package co.valrovex.cloudmessaging.webservice.call;

import android.content.Context;

import co.valrovex.cloudmessaging.log.Log;
import co.valrovex.cloudmessaging.util.SettingUtility;
import co.valrovex.cloudmessaging.webservice.WebService;
import co.valrovex.cloudmessaging.webservice.request.UpdateDeviceTokenRequest;
import co.valrovex.cloudmessaging.webservice.response.UpdateDeviceTokenResponse;

import java.io.IOException;

import retrofit2.Response;

public class UpdateDeviceTokenWebServiceCall extends WebServiceCall<UpdateDeviceTokenResponse> {

    private final static String LOG_TAG = UpdateDeviceTokenWebServiceCall.class.getSimpleName();

    public UpdateDeviceTokenWebServiceCall(Context context, Log log) {
        super(context, log, "NotificationServer", true);
    }

    @Override
    public String getLogTag() {
        return LOG_TAG;
    }

    @Override
    public Boolean shouldWebServiceBeCalled() {

        // A false flag makes go() return true without sending any request.
        return SettingUtility.doesUpdateDeviceTokenExist(mContext);
    }

    @Override
    public String getLogMessageForWhenWebServiceShouldNotBeCalled() {

        return "google token is not updated and it's not needed to report it to the server.";
    }

    @Override
    public String getLogMessageForWhenWebServiceSucceeded() {

        // The google token is read when the message is built, so the log shows the value stored at
        // logging time.
        return "updated google token is reported to the server. updated google token is: " + SettingUtility.retrieveGoogleToken(mContext) + ".";
    }

    @Override
    public String getLogMessageForWhenWebServiceFailed() {

        return "updated google token could not be reported to the server. updated google token is: " + SettingUtility.retrieveGoogleToken(mContext) + ".";
    }

    @Override
    public void doOnWebServiceSucceeded(Response<UpdateDeviceTokenResponse> response) {

        // Only a full success clears the flag. Any failure leaves it set, so the next go() tries
        // again.
        SettingUtility.storeUpdateDeviceToken(mContext, false);
    }

    @Override
    public Response<UpdateDeviceTokenResponse> execute() throws IOException {

        return WebService.updateDeviceToken(new UpdateDeviceTokenRequest.Builder()
                .withJsonWebToken(SettingUtility.retrieveJsonWebToken(mContext, mProjectName))
                .withTokenId(SettingUtility.retrieveServerToken(mContext))
                .withNewApplicationToken(SettingUtility.retrieveGoogleToken(mContext))
                .build())
                .execute();
    }
}
