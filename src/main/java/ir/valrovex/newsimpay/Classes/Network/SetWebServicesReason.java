/*
 * Declares a show and hide pair with no arguments or results.
 */
package ir.valrovex.newsimpay.Classes.Network;

public interface SetWebServicesReason {
    void show();
    void hide();
}
