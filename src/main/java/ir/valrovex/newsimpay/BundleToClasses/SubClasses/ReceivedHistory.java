/*
 * Subclass that reads the product_id entry from the inherited bundle and returns it as a Long.
 */
package ir.valrovex.newsimpay.BundleToClasses.SubClasses;

import ir.valrovex.newsimpay.BundleToClasses.ReceivedBundle;

public class ReceivedHistory extends ReceivedBundle
{



    Long productID;

    public Long getProductID() {
        return productID;
    }

    public void setProductID(Long productID) {
        this.productID = productID;
    }




    @Override
    public<T> T getReceivedClass()
    {
        // Bundle.getLong returns 0 when the key is absent, so productID is never null after this
        // line; if the caller's T is not Long, the cast fails at the call site.
        productID = bundle.getLong("product_id");
        return (T) productID;
    }
}
