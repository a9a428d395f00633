package co.valrovex.cloudmessaging.core;

import android.content.Context;
import android.content.IntentFilter;

import co.valrovex.cloudmessaging.core.registrationprocess.RegistrationProcessReceiver;
import co.valrovex.cloudmessaging.core.registrationprocess.RegistrationProcessService;
import co.valrovex.cloudmessaging.util.SettingUtility;

/**
 * Entry point for the host app. One instance owns one connectivity receiver, so the same instance
 * must be used for onCreate and onDestroy.
 */
public class CloudMessaging {

    /**
     * The EXTRA_* values match the payload keys read in PushNotificationPayload and
     * PushNotificationTypes.TYPE_NOTIFICATION. Keep them equal, or extras stop matching.
     */
    public static final String EXTRA_PARAMS_NOTIFICATION_BODY = "notification_body";

    public static final String EXTRA_PARAMS_NOTIFICATION_TITLE = "notification_title";

    public static final String EXTRA_TYPE = "type";

    public static final String EXTRA_TYPE_NOTIFICATION = "notification";

    /**
     * The receiver is registered for the connectivity-change broadcast only.
     */
    private static final String ACTION_CONNECTIVITY_CHANGE = "android.net.conn.CONNECTIVITY_CHANGE";

    private RegistrationProcessReceiver mRegistrationProcessReceiver;

    public CloudMessaging() {
        mRegistrationProcessReceiver = new RegistrationProcessReceiver();
    }

    /**
     * store log level if needed.
     *
     * @param context
     *            context which is called from.
     * @param logLevel
     *            user input log level.
     */
    public CloudMessaging(Context context, Integer logLevel) {

        // Chaining to this() creates the receiver before the log level is stored.
        this();

        SettingUtility.storeLogLevel(context, logLevel);
    }

    /**
     * start {@link co.valrovex.cloudmessaging.core.registrationprocess.RegistrationProcessService}.
     *
     * @param context
     *            context which is called from.
     * @param mobileNumber
     *            user input mobile number.
     */
    public void startService(Context context, String mobileNumber) {

        RegistrationProcessService.startService(context, mobileNumber);
    }

    /**
     * start {@link co.valrovex.cloudmessaging.core.registrationprocess.RegistrationProcessService}.
     *
     * @param context
     *            context which is called from.
     * @param mobileNumber
     *            user input mobile number.
     * @param logLevel
     *            user input log level.
     */
    public void startService(Context context, String mobileNumber, Integer logLevel) {

        RegistrationProcessService.startService(context, mobileNumber, logLevel);
    }

    /**
     * register {@link co.valrovex.cloudmessaging.core.registrationprocess.RegistrationProcessReceiver}.
     *
     * @param context
     *            context which is called from.
     */
    public void onCreate(Context context) {

        // A null context skips registration silently.
        if (context != null) {

            context.registerReceiver(mRegistrationProcessReceiver, new IntentFilter(ACTION_CONNECTIVITY_CHANGE));
        }
    }

    /**
     * unregister {@link co.valrovex.cloudmessaging.core.registrationprocess.RegistrationProcessReceiver}.
     *
     * @param context
     *            context which is called from.
     */
    public void onDestroy(Context context) {

        if (context != null) {

            // Android throws IllegalArgumentException when unregistering a receiver that is not
            // registered, so this must follow onCreate on the same context.
            context.unregisterReceiver(mRegistrationProcessReceiver);
        }
    }
}
