/*
 * Names the payload type value that PushNotification styles as big text.
 */
package co.valrovex.cloudmessaging.core.pushnotification;

public class PushNotificationTypes {

    /**
     * available push notification types.
     */

    public static final String TYPE_NOTIFICATION = "notification";
}
