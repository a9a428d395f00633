// Stand-in for the app's servers, used by the start and the tests.
package standin;

import com.google.gson.JsonObject;

import java.util.Locale;

/**
 * The tmtnservices service: BuyService with service type 70 pays an Irancell postpaid bill of the
 * given amount for an Irancell number; it makes a sale of product 8, paid on the payment page,
 * whose details hold the number and the service's name, as the purchase history shows them.
 */
public class TmtnServices {

    static final long PRODUCT_ID = 8;
    static final long POSTPAID_BILL = 70;

    public static void install(final StandInServer s) {
        s.register("tmtnservices", "BuyService", c -> {
            User u = c.user();
            String mobile = c.str("MobileNumber");
            Long amount = c.lng("Amount");
            Long type = c.lng("ServiceTypeID");
            if (type == null || type != POSTPAID_BILL) {
                throw new Fault("I00001", "نوع خدمت معتبر نیست.");
            }
            if (mobile == null || !mobile.matches("09(0|3)\\d{8}")) {
                throw new Fault("I00002", "شماره وارد شده متعلق به ایرانسل نیست.");
            }
            if (amount == null || amount < 10000) {
                throw new Fault("I00003", "مبلغ قبض باید دست‌کم ۱۰،۰۰۰ ریال باشد.");
            }
            JsonObject details = new JsonObject();
            details.addProperty("MobileNumber", mobile);
            details.addProperty("ServiceTypeShowName", "قبض سیم‌کارت دائمی");
            Sale sale = s.createSale(u, PRODUCT_ID, amount, "قبض ایرانسل",
                    String.format(Locale.US, "قبض سیم‌کارت دائمی %s به مبلغ %,d ریال", mobile, amount), details);
            JsonObject p = new JsonObject();
            p.addProperty("SaleKey", sale.key);
            return p;
        });
    }
}
