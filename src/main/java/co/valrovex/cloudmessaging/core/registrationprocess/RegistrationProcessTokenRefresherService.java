package co.valrovex.cloudmessaging.core.registrationprocess;

import co.valrovex.cloudmessaging.util.SettingUtility;

import com.google.android.gms.iid.InstanceIDListenerService;

/**
 * On every token refresh, this clears the stored token state and reruns the whole registration,
 * logins and reports included.
 */
public class RegistrationProcessTokenRefresherService extends InstanceIDListenerService {

    @Override
    public void onTokenRefresh() {
        // for registration process (to get new google token)
        SettingUtility.storeGoogleToken(getApplicationContext(), "");
        // for registration process (to call update new device token web service call)
        SettingUtility.storeUpdateDeviceToken(getApplicationContext(), true);
        // start registration process
        RegistrationProcessService.startService(getApplicationContext());
    }
}
