// Stand-in for the app's servers, used by the start and the tests.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Date;

/**
 * Core payment actions (gateways, payment info with discount codes, payment link) and the bank
 * page. The bank page never pays: it sends the app's callback with status "0" unless test code
 * marked the sale paid (StandInServer.markPaid), then with "1".
 */
public class Payment {

    static final String BANK = "bank.standin.example/pay";

    public static void install(final StandInServer s) {
        final JsonArray ipgs = StandInServer.data("ipgs.json").getAsJsonArray();
        final JsonArray discounts = StandInServer.data("discounts.json").getAsJsonArray();

        s.register("core", "GetIPGsList", c -> {
            s.ownSale(c);
            return ipgs;
        });
        s.register("core", "GetSalePaymentInfo", c -> {
            Sale sale = s.ownSale(c);
            String code = c.str("DiscountCode");
            long discount = 0;
            if (code == null || code.trim().isEmpty()) {
                sale.discountCode = null;
            } else {
                JsonObject d = find(discounts, "Code", code.trim());
                if (d == null) {
                    throw new Fault("C00001", "کد تخفیف وارد شده معتبر نیست.");
                }
                discount = discount(d, sale.amount);
                sale.discountCode = code.trim();
            }
            JsonObject p = new JsonObject();
            p.addProperty("ProductID", sale.productId);
            p.addProperty("ProductName", sale.productName);
            p.addProperty("Amount", sale.amount);
            p.addProperty("DiscountAmount", discount);
            p.addProperty("Description", sale.description);
            p.addProperty("PaymentIsPossible", !sale.paid && sale.amount - discount > 0);
            return p;
        });
        s.register("core", "GetSalePaymentLink", c -> {
            Sale sale = s.ownSale(c);
            if (sale.paid) {
                throw new Fault("C00002", "این خرید پیش‌تر پرداخت شده است.");
            }
            Long ipg = c.lng("IPGID");
            if (ipg == null || find(ipgs, "ID", String.valueOf(ipg)) == null) {
                throw new Fault("C00003", "درگاه پرداخت انتخاب‌شده معتبر نیست.");
            }
            JsonObject p = new JsonObject();
            p.addProperty("PaymentLink", link(sale));
            p.addProperty("PaymentExpirationDateTime", StandInServer.date(new Date(new Date().getTime() + 15 * 60000L)));
            return p;
        });

        s.route(BANK, (ex, rest) -> {
            Sale sale = s.sale(StandInServer.query(ex, "SaleKey"));
            if (sale == null || !rest.isEmpty()) {
                StandInServer.notFound(ex);
                return;
            }
            String status = sale.paid ? "1" : "0";
            String text = sale.paid ? "پرداخت با موفقیت انجام شد" : "پرداخت انجام نشد";
            StandInServer.redirect(ex, "simpay://ir.valrovex.simpay.callback/a=" + sale.key + "&b=" + status
                    + "&c=" + sale.productId + "&d=" + enc(text));
        });
    }

    /** The bank page's address for the sale. */
    static String link(Sale sale) {
        return "http://" + BANK + "?SaleKey=" + enc(sale.key);
    }

    private static JsonObject find(JsonArray list, String key, String value) {
        for (JsonElement e : list) {
            if (e.getAsJsonObject().get(key).getAsString().equalsIgnoreCase(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Percent of the amount (at most MaxAmount), or a fixed Amount; never more than the sale. */
    private static long discount(JsonObject d, long amount) {
        long off = d.has("Percent") ? amount * d.get("Percent").getAsLong() / 100 : d.get("Amount").getAsLong();
        if (d.has("MaxAmount")) {
            off = Math.min(off, d.get("MaxAmount").getAsLong());
        }
        return Math.min(off, amount);
    }

    private static String enc(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
