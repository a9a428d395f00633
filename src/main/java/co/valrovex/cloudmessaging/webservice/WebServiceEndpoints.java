/*
 * Builds the full POST URL for each server operation by joining a host, an optional project
 * folder, the shared service path and the operation name. The results feed the @POST annotations
 * in WebServiceMethods, so they must stay compile-time constants: static final strings joined only
 * from literals and other constants, or those annotations will not compile.
 */
package co.valrovex.cloudmessaging.webservice;

public class WebServiceEndpoints {
    private static final String NOTIFICATION_PROFILE_PATH = "NotificationProfile/";
    private static final String NOTIFICATION_SERVER_PATH = "NotificationServer/";
    private static final String WEB_SERVICE_CORE_PATH = "WebServices/Core.svc/";

    static final String SERVICE_PANEL_NOTIFICATION_URL = "http://spn.service.example/";
    static final String PROFILE_BASE_URL = "http://profile.service.example/";

    public static final String LOGIN_METHOD = "Login";
    /**
     * Login leaves out the project folder and targets the profile host: profile host +
     * WebServices/Core.svc/ + Login.
     */
    static final String LOGIN_ENDPOINT = PROFILE_BASE_URL + WEB_SERVICE_CORE_PATH + LOGIN_METHOD;

    public static final String REPORT_DEVICE_METHOD = "ReportDevice";
    /**
     * Traced: service host + NotificationServer/ + WebServices/Core.svc/ + ReportDevice gives
     * …/NotificationServer/WebServices/Core.svc/ReportDevice. Only this endpoint and
     * UPDATE_TOKEN_DEVICE_ENDPOINT use the NotificationServer folder.
     */
    static final String REPORT_DEVICE_ENDPOINT = SERVICE_PANEL_NOTIFICATION_URL + NOTIFICATION_SERVER_PATH + WEB_SERVICE_CORE_PATH + REPORT_DEVICE_METHOD;

    public static final String UPDATE_TOKEN_DEVICE_METHOD = "UpdateDeviceToken";
    static final String UPDATE_TOKEN_DEVICE_ENDPOINT = SERVICE_PANEL_NOTIFICATION_URL + NOTIFICATION_SERVER_PATH + WEB_SERVICE_CORE_PATH + UPDATE_TOKEN_DEVICE_METHOD;

    public static final String REPORT_DEVICE_INFORMATION_METHOD = "ReportDeviceInformation";
    /**
     * This endpoint and the three below go to the NotificationProfile folder on the service host.
     */
    static final String REPORT_DEVICE_INFORMATION_ENDPOINT = SERVICE_PANEL_NOTIFICATION_URL + NOTIFICATION_PROFILE_PATH + WEB_SERVICE_CORE_PATH + REPORT_DEVICE_INFORMATION_METHOD;

    public static final String REPORT_NEW_TOKEN_ID_METHOD = "ReportNewTokenID";
    static final String REPORT_NEW_TOKEN_ID_ENDPOINT = SERVICE_PANEL_NOTIFICATION_URL + NOTIFICATION_PROFILE_PATH + WEB_SERVICE_CORE_PATH + REPORT_NEW_TOKEN_ID_METHOD;

    public static final String REPORT_TOKEN_ID_REGISTRATION_METHOD = "ReportTokenIDRegistration";
    static final String REPORT_TOKEN_ID_REGISTRATION_ENDPOINT = SERVICE_PANEL_NOTIFICATION_URL + NOTIFICATION_PROFILE_PATH + WEB_SERVICE_CORE_PATH + REPORT_TOKEN_ID_REGISTRATION_METHOD;

    public static final String REPORT_USER_STATUS_METHOD = "ReportUserStatus";
    static final String REPORT_USER_STATUS_ENDPOINT = SERVICE_PANEL_NOTIFICATION_URL + NOTIFICATION_PROFILE_PATH + WEB_SERVICE_CORE_PATH + REPORT_USER_STATUS_METHOD;
}
