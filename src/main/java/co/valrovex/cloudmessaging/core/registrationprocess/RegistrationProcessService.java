/*
 * Starts the registration process in the background. The static startService helpers pack a mobile
 * number and log level into an intent that carries this class's own action. onHandleIntent unpacks
 * them on the IntentService worker thread and runs RegistrationProcessLogic. The overloads that
 * lack a number or a level take the values currently stored in SettingUtility.
 */
package co.valrovex.cloudmessaging.core.registrationprocess;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import co.valrovex.cloudmessaging.util.SettingUtility;

public class RegistrationProcessService extends IntentService {

    private static final String LOG_TAG = RegistrationProcessService.class.getSimpleName();

    /**
     * onHandleIntent ignores any intent whose action is not exactly this one.
     */
    private static final String ACTION_START_PUSH_NOTIFICATION =
            "co.shariftech.pushnotification.intent.action.START_PUSH_NOTIFICATION_SERVICE";
    private static final String EXTRA_MOBILE_NUMBER =
            "extra_mobile_number";
    private static final String EXTRA_LOG_LEVEL =
            "extra_log_level";

    public RegistrationProcessService() {
        super(LOG_TAG);
    }

    public static void startService(
            Context context
    ) {
        startService(context, SettingUtility.retrieveMobileNumber(context), SettingUtility.retrieveLogLevel(context));
    }

    public static void startService(
            Context context,
            String mobileNumber
    ) {
        startService(context, mobileNumber, SettingUtility.retrieveLogLevel(context));
    }

    public static void startService(
            Context context,
            Integer logLevel
    ) {
        startService(context, SettingUtility.retrieveMobileNumber(context), logLevel);
    }

    public static void startService(
            Context context,
            String mobileNumber,
            Integer logLevel
    ) {
        Intent intent = new Intent(context, RegistrationProcessService.class);
        intent.setAction(ACTION_START_PUSH_NOTIFICATION);
        intent.putExtra(EXTRA_MOBILE_NUMBER, mobileNumber);
        intent.putExtra(EXTRA_LOG_LEVEL, logLevel);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            if (ACTION_START_PUSH_NOTIFICATION.equals(action)) {
                String mobileNumber = intent.getStringExtra(EXTRA_MOBILE_NUMBER);
                // If the level extra is missing, the shared default level is used.
                Integer logLevel = intent.getIntExtra(EXTRA_LOG_LEVEL, SettingUtility.SHARED_PREFERENCES_LOG_LEVEL_DEFAULT_VALUE);
                // Runs synchronously on the worker thread; it receives the application context
                // rather than the service itself.
                new RegistrationProcessLogic(getApplicationContext(), mobileNumber, logLevel)
                        .go();
            }
        }
    }
}
