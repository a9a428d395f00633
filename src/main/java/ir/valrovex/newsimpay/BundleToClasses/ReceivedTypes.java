/*
 * String constants with the same key and value that ReceivedBundle writes into its bundle.
 */
package ir.valrovex.newsimpay.BundleToClasses;

public class ReceivedTypes
{
    public static final String RECEIVED_TYPE = "received_type";
    public static final String HISTORY = "history";
    
}
