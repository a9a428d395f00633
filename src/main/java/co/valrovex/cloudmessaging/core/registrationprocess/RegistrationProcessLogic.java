/*
 * Runs the device registration sequence: it checks Google Play services, imports the configuration
 * once, obtains a token once, then makes a fixed series of web service calls. It logs and stops at
 * the first step that fails. The constructors persist the mobile number and log level through
 * SettingUtility before go runs. Later steps read what earlier ones stored there, such as the
 * sender ID that the token request needs. The context and logger are handed to every web service
 * call.
 */
package co.valrovex.cloudmessaging.core.registrationprocess;

import android.content.Context;

import co.valrovex.cloudmessaging.log.Log;
import co.valrovex.cloudmessaging.util.SettingUtility;
import co.valrovex.cloudmessaging.webservice.call.LoginWebServiceCall;
import co.valrovex.cloudmessaging.webservice.call.ReportDeviceInformationWebServiceCall;
import co.valrovex.cloudmessaging.webservice.call.ReportDeviceWebServiceCall;
import co.valrovex.cloudmessaging.webservice.call.ReportNewTokenIdWebServiceCall;
import co.valrovex.cloudmessaging.webservice.call.ReportTokenIdRegistrationWebServiceCall;
import co.valrovex.cloudmessaging.webservice.call.ReportUserStatusWebServiceCall;
import co.valrovex.cloudmessaging.webservice.call.UpdateDeviceTokenWebServiceCall;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.iid.InstanceID;

import java.io.IOException;

public class RegistrationProcessLogic {

    private static final String LOG_TAG = RegistrationProcessLogic.class.getSimpleName();

    private Context mContext;
    private Log mLog;

    /**
     * Each overload fills a missing argument with the value already stored in SettingUtility, then
     * delegates to the three-argument constructor.
     */
    RegistrationProcessLogic(
            Context context
    ) {
        this(context, SettingUtility.retrieveMobileNumber(context), SettingUtility.retrieveLogLevel(context));
    }

    RegistrationProcessLogic(
            Context context,
            String mobileNumber
    ) {
        this(context, mobileNumber, SettingUtility.retrieveLogLevel(context));
    }

    RegistrationProcessLogic(
            Context context,
            Integer logLevel
    ) {
        this(context, SettingUtility.retrieveMobileNumber(context), logLevel);
    }

    RegistrationProcessLogic(
            Context context,
            String mobileNumber,
            Integer logLevel
    ) {
        // context
        mContext = context;
        // mobile number
        setMobileNumber(mobileNumber);
        // log level
        setLogLevel(logLevel);
    }

    /**
     * Normalizes and persists the number; a null number, or one shorter than
     * SHARED_PREFERENCES_MOBILE_NUMBER_LENGTH after spaces are removed, leaves the stored number
     * unchanged.
     */
    private void setMobileNumber(
            String mobileNumber
    ) {
        if (mobileNumber != null) {
            mobileNumber = mobileNumber
                    .replace(" ", "")
                    .trim();
            // Only the trailing characters are kept: if the length constant were 10, "+1 234 567
            // 8901" would become "+12345678901" and then "2345678901".
            if (mobileNumber.length() >= SettingUtility.SHARED_PREFERENCES_MOBILE_NUMBER_LENGTH) {
                mobileNumber = mobileNumber.substring(
                        mobileNumber.length() - SettingUtility.SHARED_PREFERENCES_MOBILE_NUMBER_LENGTH
                );

                // Compares with the previous number before it is overwritten; only a change to an
                // existing number clears the stored token ID registration flag, and a first number
                // leaves it alone.
                if (
                    SettingUtility.doesMobileNumberExist(mContext) &&
                    !mobileNumber.equals(SettingUtility.retrieveMobileNumber(mContext))
                ) {
                    SettingUtility.storeReportTokenIDRegistration(mContext, false);
                }

                SettingUtility.storeMobileNumber(mContext, mobileNumber);
            }
        }
    }

    /**
     * Persists a non-null level and builds, with that level, the logger that go and the
     * configuration importer use.
     */
    private void setLogLevel(
            Integer logLevel
    ) {
        if (logLevel != null) {
            SettingUtility.storeLogLevel(mContext, logLevel);
            mLog = new Log(mContext, LOG_TAG, logLevel);
        }
    }

    public void go() {
        mLog.i("registration process logic started.");
        mLog.i(
                "mobile number is " +
                SettingUtility.retrieveMobileNumber(mContext) +
                " and log level is " +
                SettingUtility.retrieveLogLevel(mContext) +
                "."
        );

        // is google play services available
        Boolean result = isGooglePlayServicesAvailable();
        // Each step follows the same pattern of logging and returning at the first false, so no
        // later step runs after a failure. A later go call starts again from the top, where
        // importConfigurations and getGoogleToken skip work that is already stored.
        if (!result) {
            mLog.e("registration process logic failed.");
            return;
        }

        // import configurations
        result = importConfigurations();
        if (!result) {
            mLog.e("registration process logic failed.");
            return;
        }

        // get google token
        result = getGoogleToken();
        if (!result) {
            mLog.e("registration process logic failed.");
            return;
        }

        // login 1
        result = new LoginWebServiceCall(mContext, mLog, "NotificationServer")
                .go();
        // The first login passes NotificationServer and comes before the device report and the
        // token update; the second login passes NotificationProfile and comes before the remaining
        // reports.
        if (!result) {
            mLog.e("registration process logic failed.");
            return;
        }

        // report device
        result = new ReportDeviceWebServiceCall(mContext, mLog).go();
        if (!result) {
            mLog.e("registration process logic failed.");
            return;
        }

        // update device token
        result = new UpdateDeviceTokenWebServiceCall(mContext, mLog).go();
        if (!result) {
            mLog.e("registration process logic failed");
            return;
        }

        // login 2
        result = new LoginWebServiceCall(mContext, mLog, "NotificationProfile")
                .go();
        if (!result) {
            mLog.e("registration process logic failed.");
            return;
        }

        // report new token id
        result = new ReportNewTokenIdWebServiceCall(mContext, mLog).go();
        if (!result) {
            mLog.e("registration process logic failed");
            return;
        }

        // report device information
        result = new ReportDeviceInformationWebServiceCall(mContext, mLog).go();
        if (!result) {
            mLog.e("registration process logic failed");
            return;
        }

        // report token id registration
        result = new ReportTokenIdRegistrationWebServiceCall(mContext, mLog).go();
        if (!result) {
            mLog.e("registration process logic failed");
            return;
        }

        // report user status
        result = new ReportUserStatusWebServiceCall(mContext, mLog).go();
        if (!result) {
            mLog.e("registration process logic failed");
            return;
        }

        mLog.i("registration process logic succeeded.");
    }

    private Boolean isGooglePlayServicesAvailable() {
        Boolean result = isGooglePlayServicesAvailable(mContext);
        if (result) {
            mLog.d("google play services are available.");
            return true;
        } else {
            mLog.e("google play services are not supported/installed on this device.");
            return false;
        }
    }

    /**
     * True only when the availability check returns ConnectionResult.SUCCESS; a null context gives
     * false without calling the API.
     */
    private Boolean isGooglePlayServicesAvailable(Context applicationContext) {
        if (applicationContext != null) {
            GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
            Integer resultCode = googleApiAvailability.isGooglePlayServicesAvailable(applicationContext);
            return resultCode == ConnectionResult.SUCCESS;
        } else {
            return false;
        }
    }

    /**
     * Once configurations are stored they are reused and the asset is not read again.
     */
    public Boolean importConfigurations() {
        if (SettingUtility.doesConfigurationsExist(mContext)) {
            mLog.d(
                    "configurations are read and stored previously. " +
                    "configurations are: " +
                    SettingUtility.retrieveConfigurations(mContext) +
                    "."
            );
            return true;
        }

        // The importer receives this object's logger, so its entries keep the same context and
        // level.
        RegistrationProcessConfigurationImporter configurationHandler =
                new RegistrationProcessConfigurationImporter(
                        mContext,
                        mLog
                );
        Boolean readAndStoreConfigurationsResult = configurationHandler.go();
        if (readAndStoreConfigurationsResult) {
            mLog.d("configurations are read and stored.");
            return true;
        } else {
            mLog.e("configurations could not be read and stored.");
            return false;
        }
    }

    private Boolean getGoogleToken() {
        // A stored token is reused; a new one is requested only when none is stored.
        if (SettingUtility.doesGoogleTokenExist(mContext)) {
            mLog.d("google token is fetched and stored previously.");
            return true;
        } else {
            try {
                InstanceID instanceID = InstanceID.getInstance(mContext);
                // Requests a token for the configured sender ID with the scope GCM; the call
                // blocks on the network, which is why it runs on the service's worker thread.
                String token = instanceID.getToken(
                        SettingUtility.retrieveConfiguration(
                                mContext, RegistrationProcessConfigurationImporter.SENDER_ID
                        ),
                        "GCM",
                        null
                );
                SettingUtility.storeGoogleToken(mContext, token);
                mLog.d("google token is fetched and stored.");
                return true;
            } catch (IOException e) {
                mLog.e("google token could not be fetched and stored.", e);
                return false;
            }
        }
    }
}
