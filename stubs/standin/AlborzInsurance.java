// Stand-in for the app's servers, used by the start and the tests.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The alborzinsurance service. The instalments of each policy (debtor code + declaration code) are
 * in data/insurance_policies.json. GetMaturitiesCount makes a sale of product 13 over the policy's
 * unpaid instalments, GetMaturitiesDetail lists them (earliest first), SelectMaturities keeps the
 * chosen ones, which must be the first ones in order, and prices the sale by them, and once test
 * code marked the sale paid, GetPurchaseInfo answers them. The paid rows are kept in the sale's
 * details as "Maturities", the shape the purchase history shows. An instalment counts as paid once
 * a paid sale holds it.
 */
public class AlborzInsurance {

    static final long PRODUCT_ID = 13;
    static final String SERVICE = "alborzinsurance";
    static final String PAID = "پرداخت شده";

    public static void install(final StandInServer s) {
        final JsonArray policies = StandInServer.data("insurance_policies.json").getAsJsonArray();
        final List<Sale> made = new ArrayList<>();

        s.register(SERVICE, "GetMaturitiesCount", c -> {
            User u = c.user();
            JsonObject policy = null;
            for (JsonElement e : policies) {
                JsonObject p = e.getAsJsonObject();
                if (p.get("DebtorCode").getAsLong() == number(c.lng("DebtorCode"))
                        && p.get("MaturitiesDeclarationCode").getAsLong() == number(c.lng("MaturitiesDeclarationCode"))) {
                    policy = p;
                }
            }
            if (policy == null) {
                throw new Fault("M00001", "بیمه‌نامه‌ای با این کد بیمه گذار و کد اعلامی بدهکار یافت نشد.");
            }
            JsonArray open = new JsonArray();
            long total = 0;
            for (JsonElement m : policy.getAsJsonArray("Maturities")) {
                if (!paid(made, m.getAsJsonObject().get("ID").getAsLong())) {
                    open.add(m.getAsJsonObject().get("ID"));
                    total += m.getAsJsonObject().get("RealAmount").getAsLong();
                }
            }
            if (open.size() == 0) {
                throw new Fault("M00002", "قسط پرداخت‌نشده‌ای برای این بیمه‌نامه ثبت نشده است.");
            }
            String name = policy.get("DebtorShowName").getAsString();
            JsonObject details = new JsonObject();
            details.add("DebtorShowName", policy.get("DebtorShowName"));
            details.add("Open", open);
            details.add("Maturities", new JsonArray());
            Sale sale = s.createSale(u, PRODUCT_ID, total, "بیمه البرز", "اقساط بیمه عمر " + name, details);
            synchronized (made) {
                made.add(sale);
            }
            JsonObject p = new JsonObject();
            p.addProperty("DebtorShowName", name);
            p.addProperty("MaturitiesAmount", total);
            p.addProperty("MaturitiesCount", open.size());
            p.addProperty("SaleKey", sale.key);
            return p;
        });

        s.register(SERVICE, "GetMaturitiesDetail", c -> {
            Sale sale = s.ownSale(c, PRODUCT_ID);
            Long page = c.lng("PageNumber");
            Long offset = c.lng("PageOffset");
            if (page == null || page < 1 || offset == null || offset < 1) {
                throw new Fault("M00003", "شماره صفحه معتبر نیست.");
            }
            JsonArray ids = sale.details.getAsJsonArray("Open");
            JsonArray list = new JsonArray();
            for (long i = (page - 1) * offset; i < Math.min(ids.size(), page * offset); i++) {
                list.add(row(policies, ids.get((int) i).getAsLong()));
            }
            return list;
        });

        s.register(SERVICE, "SelectMaturities", c -> {
            Sale sale = s.ownSale(c, PRODUCT_ID);
            if (sale.paid) {
                throw new Fault("C00002", "این خرید پیش‌تر پرداخت شده است.");
            }
            JsonElement list = c.params().get("InstallmentsList");
            if (list == null || !list.isJsonArray() || list.getAsJsonArray().size() == 0) {
                throw new Fault("M00004", "هیچ قسطی برای پرداخت انتخاب نشده است.");
            }
            JsonArray open = sale.details.getAsJsonArray("Open");
            JsonArray rows = new JsonArray();
            long total = 0;
            for (int i = 0; i < list.getAsJsonArray().size(); i++) {
                long id = list.getAsJsonArray().get(i).getAsLong();
                if (i >= open.size() || open.get(i).getAsLong() != id) {
                    throw new Fault("M00005", "اقساط انتخاب شده باید به ترتیب و از نخستین قسط پرداخت‌نشده باشند.");
                }
                if (paid(made, id)) {
                    throw new Fault("M00006", "این قسط پیش‌تر پرداخت شده است.");
                }
                JsonObject row = row(policies, id);
                row.add("DebtorShowName", sale.details.get("DebtorShowName"));
                row.addProperty("PaymentStatus", PAID);
                rows.add(row);
                total += row.get("RealAmount").getAsLong();
            }
            sale.details.add("Maturities", rows);
            sale.amount = total;
            JsonObject p = new JsonObject();
            p.addProperty("MaturitiesAmount", total);
            p.addProperty("MaturitiesCount", rows.size());
            return p;
        });

        // the app sends GetPurchaseInfoInsurance's request under the action name GetPurchaseInfo
        s.register(SERVICE, "GetPurchaseInfo", c -> {
            Sale sale = s.paidSale(c);
            if (sale.productId != PRODUCT_ID || sale.details.getAsJsonArray("Maturities").size() == 0) {
                throw new Fault("S00001", "خریدی با این شناسه یافت نشد.");
            }
            return sale.details.getAsJsonArray("Maturities");
        });
    }

    private static boolean paid(List<Sale> made, long id) {
        synchronized (made) {
            for (Sale sale : made) {
                for (JsonElement m : sale.details.getAsJsonArray("Maturities")) {
                    if (sale.paid && m.getAsJsonObject().get("ID").getAsLong() == id) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /** The instalment as GetMaturitiesDetail answers it. */
    private static JsonObject row(JsonArray policies, long id) {
        for (JsonElement p : policies) {
            for (JsonElement e : p.getAsJsonObject().getAsJsonArray("Maturities")) {
                JsonObject m = e.getAsJsonObject();
                if (m.get("ID").getAsLong() == id) {
                    JsonObject row = new JsonObject();
                    for (String key : new String[]{"Amount", "ID", "MaturityCode", "MaturityType", "RealAmount"}) {
                        row.add(key, m.get(key));
                    }
                    row.addProperty("MaturityDate", StandInServer.date(date(m)));
                    return row;
                }
            }
        }
        throw new Fault("M00005", "قسط یافت نشد.");
    }

    private static long number(Long value) {
        return value == null ? -1 : value;
    }

    private static java.util.Date date(JsonObject maturity) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(maturity.get("MaturityDate").getAsString());
        } catch (ParseException e) {
            throw new IllegalStateException(e);
        }
    }
}
