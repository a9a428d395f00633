// Stand-in for the app's servers, used by the start and the tests.
package standin;

import com.alirezaafkar.sundatepicker.components.JDF;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Core purchase history: the products the user bought and, per product, their purchases, newest
 * first and paged as asked. A purchase is a paid sale the user made on this server; the gift card
 * products (50-100) are listed together as product 100.
 *
 * A purchase's ExtraInfo (what its detail screen shows) is the sale's details as its domain stored
 * them, plus the sale's amount and description under the names the detail shapes use for them
 * where the details lack those keys; a bill (details with a BillID) gets its BillType, a time of
 * day the duration form the history shapes read, and every purchase the PaymentTraceNumber of its
 * payment. So a domain fills its history screen by keeping the shape of its redeem/print answer in
 * the sale's details.
 */
public class History {

    static final long GIFT_CARDS = 100;
    /** Client clocks may be shifted by their zone (Deserial adds the raw offset): up to 14 hours. */
    static final long SLACK = 14 * 3600000L;

    public static void install(final StandInServer s) {
        s.register("core", "GetPurchaseHistoryProductsList", c -> {
            JsonArray list = new JsonArray();
            List<Long> seen = new ArrayList<>();
            for (Sale sale : purchases(s, c)) {
                if (!seen.contains(group(sale.productId))) {
                    seen.add(group(sale.productId));
                    JsonObject o = new JsonObject();
                    o.addProperty("ProductID", group(sale.productId));
                    o.addProperty("ProductShowName", sale.productName);
                    list.add(o);
                }
            }
            if (list.size() == 0) {
                throw new Fault("G00012", "هیچ سابقه خریدی برای شما در سیستم ثبت نشده است.");
            }
            return list;
        });

        s.register("core", "GetPurchaseHistory", c -> {
            List<Sale> all = s.sales(c.user());
            List<Sale> bought = new ArrayList<>();
            for (Sale sale : purchases(s, c)) {
                if (c.lng("ProductID") != null && group(sale.productId) == c.lng("ProductID")) {
                    bought.add(sale);
                }
            }
            if (bought.isEmpty()) {
                throw new Fault("G00012", "هیچ سابقه خریدی برای شما در سیستم ثبت نشده است.");
            }
            long offset = Math.max(0, c.lng("Offset") == null ? 0 : c.lng("Offset"));
            long limit = Math.max(0, c.lng("Limit") == null ? 0 : c.lng("Limit"));
            JsonArray detail = new JsonArray();
            for (long i = offset; i < Math.min(bought.size(), offset + limit); i++) {
                Sale sale = bought.get((int) i);
                JsonObject o = new JsonObject();
                o.addProperty("Amount", sale.amount);
                o.addProperty("DateTime", StandInServer.date(sale.created));
                o.addProperty("HijryDateTime", hijri(sale.created));
                o.add("ExtraInfo", extraInfo(sale));
                o.addProperty("ProductID", sale.productId);
                o.addProperty("ProductShowName", sale.productName);
                o.addProperty("RecordID", all.indexOf(sale) + 1);
                o.addProperty("SaleKey", sale.key);
                detail.add(o);
            }
            JsonObject p = new JsonObject();
            p.add("Detail", detail);
            p.addProperty("HasMore", offset + limit < bought.size());
            return p;
        });
    }

    /** The caller's paid sales made between FromDateTime and ToDateTime, newest first. */
    static List<Sale> purchases(StandInServer s, Call c) {
        Date from = c.date("FromDateTime");
        Date to = c.date("ToDateTime");
        List<Sale> list = new ArrayList<>();
        for (Sale sale : s.sales(c.user())) {
            if (sale.paid && (from == null || sale.created.getTime() >= from.getTime() - SLACK)
                    && (to == null || sale.created.getTime() <= to.getTime() + SLACK)) {
                list.add(0, sale);
            }
        }
        return list;
    }

    private static long group(long productId) {
        return productId >= 50 && productId <= 100 ? GIFT_CARDS : productId;
    }

    private static JsonObject extraInfo(Sale sale) {
        JsonObject o = sale.details.deepCopy();
        for (String key : new String[]{"Amount", "TotalAmount"}) {
            if (!o.has(key)) {
                o.addProperty(key, sale.amount);
            }
        }
        for (String key : new String[]{"Description", "ChargeTypeShowName", "ServiceTypeShowName"}) {
            if (!o.has(key)) {
                o.addProperty(key, sale.description);
            }
        }
        if (o.has("BillID") && !o.has("BillType")) {
            o.addProperty("BillType", BillPayment.type(o.get("BillID").getAsString()));
        }
        // a time of day ("17:15", as the print answers give it) is read here as a duration, "PT17H15M"
        if (o.has("Time") && o.get("Time").getAsString().matches("\\d{1,2}:\\d{2}")) {
            String[] hm = o.get("Time").getAsString().split(":");
            o.addProperty("Time", "PT" + Integer.parseInt(hm[0]) + "H" + Integer.parseInt(hm[1]) + "M");
        }
        if (!o.has("PaymentTraceNumber")) {
            o.addProperty("PaymentTraceNumber", String.format(Locale.US, "%08d", Math.floorMod(sale.key.hashCode(), 100000000)));
        }
        return o;
    }

    /** The day and time in the Jalali calendar, e.g. "1403/02/12 14:05". */
    static String hijri(Date d) {
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        JDF j = new JDF();
        j.setGregorianDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
        return String.format(Locale.US, "%d/%02d/%02d %02d:%02d", j.getIranianYear(), j.getIranianMonth(), j.getIranianDay(),
                c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE));
    }
}
