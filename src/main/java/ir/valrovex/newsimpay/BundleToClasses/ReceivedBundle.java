/*
 * Abstract wrapper around an Android Bundle that tags it with received_type "history" when
 * constructed; subclasses read their own payload from that bundle through getReceivedClass.
 */
package ir.valrovex.newsimpay.BundleToClasses;

import android.os.Bundle;

public abstract class ReceivedBundle {

    protected Bundle bundle;

    public ReceivedBundle() {
        bundle = new Bundle();
        bundle.putString("received_type", "history");
    }

    public Bundle getBundle() {
        return bundle;
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    public ReceivedBundle(Bundle bundle) {
        this.bundle = bundle;
        // Writes into the caller's bundle object itself, so the tag is visible to anyone else
        // holding it.
        this.bundle.putString("received_type", "history");
    }

    public abstract<T> T getReceivedClass();

}
