/*
 * Status code strings that callers can compare with the public OK and SESSION_EXPIRATION values.
 */
package co.valrovex.cloudmessaging.webservice;

public class WebServiceStatusCodes {
    public static final String OK = "G00000";
    private static final String G00000 = "G00000"; // OK
    private static final String G00002 = "G00002"; // session expiration

    public static final String SESSION_EXPIRATION = G00002;
}
