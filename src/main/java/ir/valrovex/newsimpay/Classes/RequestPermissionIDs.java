/*
 * Request-code constants for permission requests; 1000 marks the application-update request.
 */
package ir.valrovex.newsimpay.Classes;

public class RequestPermissionIDs {
    public static final int APPLICATION_UPDATE = 1000;
}
