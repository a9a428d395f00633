package co.valrovex.cloudmessaging.core.registrationprocess;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Registered by CloudMessaging for connectivity changes; each change restarts the registration
 * process, which skips the steps already done and retries the rest.
 */
public class RegistrationProcessReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        RegistrationProcessService.startService(context);
    }
}
