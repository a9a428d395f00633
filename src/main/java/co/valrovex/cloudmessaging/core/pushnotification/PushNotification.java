/*
 * Turns one received message Bundle into a posted Android notification. Builder collects a Context
 * and the Bundle, and its build() wraps them in a PushNotificationPayload and runs the private
 * build(). That method fills a NotificationCompat.Builder step by step and stops at the first step
 * that returns false, which makes Builder.build() throw. Title, body, icon and content intent are
 * mandatory. Colour and icon fall back from the payload to app configuration read through
 * SettingUtility, sound falls back further to the system notification sound, and big-text style is
 * optional. show() then posts the result under an id unique within the process.
 */
package co.valrovex.cloudmessaging.core.pushnotification;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import co.valrovex.cloudmessaging.log.Log;
import co.valrovex.cloudmessaging.util.SettingUtility;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

class PushNotification {

    private static final String LOG_TAG = PushNotification.class.getSimpleName();

    private Builder mBuilder;

    private Log mLog;

    private NotificationCompat.Builder mNotificationBuilder;

    private PushNotificationPayload mPushNotificationPayload;

    /**
     * Assigned once per instance from the shared counter below. The same id is the notify() id in
     * show() and the PendingIntent request code, so two instances in the same process never share
     * a notification slot.
     */
    private final int mNotificationId = NotificationId.getAnotherNotificationId();

    /**
     * The payload is parsed even without a context, but the log and the notification builder are
     * only created when a context is present, and every later step uses both.
     */
    private PushNotification(Builder builder) {

        mBuilder = builder;

        mPushNotificationPayload = new PushNotificationPayload(mBuilder.mBundle);

        if (builder.mContext != null) {

            mLog = new Log(builder.mContext, LOG_TAG, SettingUtility.retrieveLogLevel(builder.mContext));

            mNotificationBuilder = new NotificationCompat.Builder(builder.mContext);
        }
    }

    /**
     * Steps run in this fixed order, and each returns false only on a mandatory failure. The first
     * false logs and aborts, leaving the notification builder partly filled, which is why
     * Builder.build() throws instead of returning the instance.
     */
    private Boolean build() {

        if (!checkContext()) {

            mLog.e("push notification building failed.");

            return false;
        }

        if (!setContentTitle()) {

            mLog.e("push notification building failed.");

            return false;
        }

        if (!setContentText()) {

            mLog.e("push notification building failed.");

            return false;
        }

        if (!setBigTextStyle()) {

            mLog.e("push notification building failed.");

            return false;
        }

        if (!setCloudColor()) {

            mLog.e("push notification building failed.");

            return false;
        }

        if (!setCloudIcon()) {

            mLog.e("push notification building failed.");

            return false;
        }

        if (!setCloudSound()) {

            mLog.e("push notification building failed.");

            return false;
        }

        if (!setContentIntent()) {

            mLog.e("push notification building failed.");

            return false;
        }

        // Reached only when every step succeeded. Sound and vibration play only the first time
        // this id is posted, and tapping the notification dismisses it.
        mNotificationBuilder.setOnlyAlertOnce(true);

        mNotificationBuilder.setAutoCancel(true);

        mLog.i("push notification building succeeded.");

        return true;
    }

    private Boolean checkContext() {

        if (mBuilder.mContext == null) {

            mLog.e("context is null in building the notification.");

            return false;

        } else {

            mLog.v("context is not null in building the notification.");

            return true;
        }
    }

    /**
     * The title comes from the "title" key, and a missing title fails the whole build.
     */
    private Boolean setContentTitle() {

        String contentTitle = mPushNotificationPayload.getTitle();

        if (contentTitle == null) {

            mLog.e("content title is null in building the notification.");

            return false;

        } else {

            mNotificationBuilder.setContentTitle(contentTitle);

            mLog.v("content title is set in building the notification." + " " + "content title is: " + contentTitle
                    + ".");

            return true;
        }
    }

    /**
     * The body comes from the "body" key and follows the same rule: if it is missing, the build
     * fails.
     */
    private Boolean setContentText() {

        String contentText = mPushNotificationPayload.getBody();

        if (contentText == null) {

            mLog.e("content text is null in building the notification.");

            return false;

        } else {

            mNotificationBuilder.setContentText(contentText);

            mLog.v("content text is set in building the notification." + " " + "content text is: " + contentText
                    + ".");

            return true;
        }
    }

    /**
     * Never fails. Big-text style is added only when the type equals "notification" and both
     * notification_title and notification_body are present. A null type, another type or a missing
     * part only logs, and the notification keeps its plain title and text.
     */
    private Boolean setBigTextStyle() {

        String notificationType = mPushNotificationPayload.getType();

        if (notificationType == null) {

            mLog.v("type is null in building the notification.");

        } else if (!PushNotificationTypes.TYPE_NOTIFICATION.equals(notificationType)) {

            mLog.e("type " + notificationType + " is not currently supported in building the notification.");

        } else {

            String bigTextStyleContentTitle = mPushNotificationPayload.getNotificationTitle();

            String bigTextStyleText = mPushNotificationPayload.getNotificationBody();

            if (bigTextStyleContentTitle == null || bigTextStyleText == null) {

                mLog.e("notification title or notification body is null in building the notification.");

            } else {

                mNotificationBuilder.setStyle(new NotificationCompat.BigTextStyle().setBigContentTitle(
                        bigTextStyleContentTitle).bigText(bigTextStyleText));

                mLog.v("big text style is set in building the notification.");
            }
        }

        return true;
    }

    /**
     * The payload colour is parsed by Color.parseColor, so "#FF0000" gives 0xFFFF0000. A missing
     * or unparseable value falls back to the "app_default_color" configuration.
     */
    private Boolean setCloudColor() {

        String cloudColorString = mPushNotificationPayload.getColor();

        if (cloudColorString == null) {

            mLog.v("cloud color is null.");

            return setApplicationDefaultColor();

        } else {

            Integer cloudColorInt;

            try {

                cloudColorInt = Color.parseColor(cloudColorString);

            } catch (IllegalArgumentException e) {

                mLog.e("cloud color is not valid.", e);

                return setApplicationDefaultColor();
            }

            mLog.v("cloud color is going to be set.");

            return setColor(cloudColorInt);
        }
    }

    /**
     * Fails the build when the configuration is absent or is not a parseable colour. A valid
     * default colour is therefore required for any message without a usable colour of its own.
     */
    private Boolean setApplicationDefaultColor() {

        if (!SettingUtility.doesConfigurationExist(mBuilder.mContext, "app_default_color")) {

            mLog.e("developer attention needed.\napplication default color is null.");

            return false;

        } else {

            Integer applicationDefaultColorInt;

            try {

                applicationDefaultColorInt = Color.parseColor(SettingUtility.retrieveConfiguration(mBuilder.mContext, "app_default_color"));

            } catch (IllegalArgumentException e) {

                mLog.e("developer attention needed.\napplication default color is not valid.", e);

                return false;
            }

            mLog.v("application default color is going to be set.");

            return setColor(applicationDefaultColorInt);
        }
    }

    private Boolean setColor(Integer colorInt) {

        mNotificationBuilder.setColor(colorInt);

        mLog.v("color is set in building the notification.");

        return true;
    }

    /**
     * The payload icon is a drawable resource name, looked up in the package named by the
     * "app_package_name" configuration. getIdentifier returns 0 when no such drawable exists, and
     * that triggers the default-icon fallback.
     */
    private Boolean setCloudIcon() {

        String cloudIconString = mPushNotificationPayload.getIcon();

        if (cloudIconString == null) {

            mLog.v("cloud icon is null.");

            return setApplicationDefaultIcon();

        } else {

            Integer cloudIconInt = mBuilder.mContext.getResources().getIdentifier(cloudIconString, "drawable", SettingUtility.retrieveConfiguration(mBuilder.mContext, "app_package_name"));

            if (cloudIconInt == 0) {

                mLog.e("cloud icon is not valid.");

                return setApplicationDefaultIcon();

            } else {

                mLog.v("cloud icon is going to be set.");

                return setIcon(cloudIconInt);
            }
        }
    }

    /**
     * There is no further fallback here, so a missing or unresolvable "app_default_icon" fails the
     * build and the icon is effectively mandatory.
     */
    private Boolean setApplicationDefaultIcon() {

        if (!SettingUtility.doesConfigurationExist(mBuilder.mContext, "app_default_icon")) {

            mLog.e("developer attention needed.\napplication default icon doesn't exist.");

            return false;

        } else {

            Integer applicationDefaultIconInt = mBuilder.mContext.getResources().getIdentifier(SettingUtility.retrieveConfiguration(mBuilder.mContext, "app_default_icon"), "drawable",
                    SettingUtility.retrieveConfiguration(mBuilder.mContext, "app_package_name"));

            if (applicationDefaultIconInt == 0) {

                mLog.e("developer attention needed.\napplication default icon is not valid.");

                return false;

            } else {

                mLog.v("application default icon is going to be set.");

                return setIcon(applicationDefaultIconInt);
            }
        }
    }

    private Boolean setIcon(Integer iconInt) {

        mNotificationBuilder.setSmallIcon(iconInt);

        mLog.v("icon is set in building the notification.");

        return true;
    }

    /**
     * Sound is resolved like the icon but from raw resources, and this chain never fails. It tries
     * the payload sound, then "app_default_sound", then the system default notification sound.
     */
    private Boolean setCloudSound() {

        String cloudSoundString = mPushNotificationPayload.getSound();

        if (cloudSoundString == null) {

            mLog.v("cloud sound is null.");

            return setApplicationDefaultSound();

        } else {

            Integer cloudSoundInt = mBuilder.mContext.getResources().getIdentifier(cloudSoundString, "raw", SettingUtility.retrieveConfiguration(mBuilder.mContext, "app_package_name"));

            if (cloudSoundInt == 0) {

                mLog.e("cloud sound is not valid.");

                return setApplicationDefaultSound();

            } else {

                mLog.v("cloud sound is going to be set.");

                return setSound(cloudSoundInt);
            }
        }
    }

    private Boolean setApplicationDefaultSound() {

        if (!SettingUtility.doesConfigurationExist(mBuilder.mContext, "app_default_sound")) {

            mLog.v("application default sound doesn't exist.");

            return setLibraryDefaultSound();

        } else {

            Integer applicationDefaultSoundInt = mBuilder.mContext.getResources().getIdentifier(SettingUtility.retrieveConfiguration(mBuilder.mContext, "app_default_sound"), "raw",
                    SettingUtility.retrieveConfiguration(mBuilder.mContext, "app_package_name"));

            if (applicationDefaultSoundInt == 0) {

                mLog.e("developer attention needed.\napplication default sound is not valid.");

                return setLibraryDefaultSound();

            } else {

                mLog.v("application default sound is going to be set.");

                return setSound(applicationDefaultSoundInt);
            }
        }
    }

    /**
     * Last resort of the sound chain. It uses the URI of the device's default notification sound
     * setting, so it needs no configuration.
     */
    private Boolean setLibraryDefaultSound() {

        mLog.v("default sound is going to be set.");

        return setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
    }

    private Boolean setSound(Integer soundInt) {

        return setSound(Uri.parse("android.resource://" + SettingUtility.retrieveConfiguration(mBuilder.mContext, "app_package_name") + File.separator + soundInt));
    }

    private Boolean setSound(Uri soundUri) {

        mNotificationBuilder.setSound(soundUri);

        mLog.v("sound is set in building the notification.");

        return true;
    }

    /**
     * Resolves the tap target from the "app_default_service" configuration as a class in the app
     * package. "PushService" becomes ".PushService" and then "com.example.app.PushService", while
     * ".PushService" only gets the package prefix. A name with no matching class fails the build.
     */
    private Boolean setContentIntent() {

        try {

            StringBuilder appDefaultServiceName = new StringBuilder();

            appDefaultServiceName.append(SettingUtility.retrieveConfiguration(mBuilder.mContext, "app_default_service"));

            if (!appDefaultServiceName.toString().startsWith(".")) {

                appDefaultServiceName.insert(0, ".");
            }

            appDefaultServiceName.insert(0, SettingUtility.retrieveConfiguration(mBuilder.mContext, "app_package_name"));

            Class cloudMessagingServiceClass = Class.forName(appDefaultServiceName.toString());

            Intent cloudMessagingServiceIntent = new Intent(mBuilder.mContext, cloudMessagingServiceClass);

            // The whole original payload Bundle goes in as extras, so the service receives every
            // key of the message, not just the parsed fields.
            cloudMessagingServiceIntent.putExtras(mPushNotificationPayload.getBundle());

            // The notification's id as request code gives each notification its own PendingIntent
            // and payload; FLAG_ONE_SHOT means it can be sent only once.
            PendingIntent contentIntent = PendingIntent.getService(mBuilder.mContext, mNotificationId, cloudMessagingServiceIntent, PendingIntent.FLAG_ONE_SHOT);

            mNotificationBuilder.setContentIntent(contentIntent);

        } catch (ClassNotFoundException e) {

            mLog.e("developer attention needed.\n" + "no service named '" + SettingUtility.retrieveConfiguration(mBuilder.mContext, "app_default_service") + "' is defined." + "\n",
                    e);

            return false;
        }

        mLog.v("content intent is set in building the notification.");

        return true;
    }

    /**
     * Call this only on an instance returned by Builder.build(), because the notification builder
     * is complete only after every step has succeeded.
     */
    public void show() {

        NotificationManager notificationManager = (NotificationManager) mBuilder.mContext.getSystemService(Context.NOTIFICATION_SERVICE);

        notificationManager.notify(mNotificationId, mNotificationBuilder.build());
    }

    /**
     * Process-wide counter starting at 0, so the first notification id is 1. incrementAndGet keeps
     * ids distinct even when messages are handled on several threads.
     */
    private static class NotificationId {

        private final static AtomicInteger sId = new AtomicInteger(0);

        private static int getAnotherNotificationId() {

            return sId.incrementAndGet();
        }
    }

    /**
     * A context must be supplied. A null Bundle leaves every payload field null, so the title step
     * fails and build() throws.
     */
    public static final class Builder {

        private Bundle mBundle;

        private Context mContext;

        public Builder withContext(Context context) {

            mContext = context;

            return this;
        }

        public Builder withBundle(Bundle bundle) {

            mBundle = bundle;

            return this;
        }

        public PushNotification build() throws Exception {

            PushNotification pushNotification = new PushNotification(Builder.this);

            if (!pushNotification.build()) {

                throw new Exception("push notification building failed.");
            }

            return pushNotification;
        }
    }
}
