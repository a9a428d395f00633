/*
 * Project names; the call classes store and read each json web token under one of these.
 */
package co.valrovex.cloudmessaging.webservice;

public class WebServiceProjectNames {
    public static final String NOTIFICATION_SERVER_PROJECT_NAME = "NotificationServer";
    public static final String NOTIFICATION_PROFILE_PROJECT_NAME = "NotificationProfile";
}
