// Stand-in for the app's servers, used by the start and the tests.
package standin;

import com.google.gson.JsonObject;

import java.util.Date;

/** A sale made by a domain (StandInServer.createSale); paid only when test code marks it so. */
public class Sale {

    public final String key;
    public final User user;
    public final long productId;
    public volatile long amount;
    public final String productName;
    public final String description;
    /** Whatever the domain keeps about the sale (tickets, seats, ...). */
    public final JsonObject details;
    public final Date created = new Date();
    public volatile boolean paid;
    /** The discount code applied on the payment page, or null. */
    public volatile String discountCode;

    Sale(String key, User user, long productId, long amount, String productName, String description, JsonObject details) {
        this.key = key;
        this.user = user;
        this.productId = productId;
        this.amount = amount;
        this.productName = productName;
        this.description = description;
        this.details = details;
    }
}
