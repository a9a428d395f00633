/*
 * Receives messages through GcmListenerService and turns each one into a posted notification. When
 * no configuration is stored yet, onCreate imports it so PushNotification can read the package
 * name, default icon and service. If the import fails, this is logged but the service keeps
 * running.
 */
package co.valrovex.cloudmessaging.core.pushnotification;

import android.os.Bundle;

import co.valrovex.cloudmessaging.core.registrationprocess.RegistrationProcessConfigurationImporter;
import co.valrovex.cloudmessaging.log.Log;
import co.valrovex.cloudmessaging.util.SettingUtility;

import com.google.android.gms.gcm.GcmListenerService;

public class PushNotificationService extends GcmListenerService {

    private static final String LOG_TAG = PushNotificationService.class.getSimpleName();

    private Log mLog;

    @Override
    public void onCreate() {

        super.onCreate();

        mLog = new Log(PushNotificationService.this, LOG_TAG, SettingUtility.retrieveLogLevel(PushNotificationService.this));

        if (!SettingUtility.doesConfigurationsExist(PushNotificationService.this)) {

            Boolean areConfigurationsImported = new RegistrationProcessConfigurationImporter(PushNotificationService.this, mLog).go();

            if (!areConfigurationsImported) {

                mLog.wtf("developer attention needed!\n" + "push notification service is going to be running without configurations previously imported.");
            }
        }
    }

    @Override
    public void onMessageReceived(String from, Bundle data) {

        try {

            // Any exception during building is caught and logged, so a bad message is dropped
            // without showing a notification.
            new PushNotification.Builder().withContext(PushNotificationService.this).withBundle(data).build().show();

        } catch (Exception e) {

            mLog.e("push notification building failed", e);
        }
    }
}
