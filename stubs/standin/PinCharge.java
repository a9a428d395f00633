// Stand-in for the app's servers, used by the start and the tests.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;

/**
 * The pincharge service: the list of charge vouchers (data/pincharge_charges.json), buying one
 * (Charge makes a sale of product 7) and, once test code marked it paid, its redeem (RedeemCharge),
 * which hands out a PIN made for that sale.
 */
public class PinCharge {

    static final long PRODUCT_ID = 7;

    public static void install(final StandInServer s) {
        final JsonArray charges = StandInServer.data("pincharge_charges.json").getAsJsonArray();
        final SecureRandom random = new SecureRandom();

        s.register("pincharge", "GetChargesList", true, c -> charges);

        s.register("pincharge", "Charge", c -> {
            User u = c.user();
            Long typeId = c.lng("ChargeTypeID");
            JsonObject charge = null;
            for (JsonElement e : charges) {
                if (typeId != null && e.getAsJsonObject().get("TypeID").getAsLong() == typeId) {
                    charge = e.getAsJsonObject();
                }
            }
            if (charge == null) {
                throw new Fault("P00101", "نوع کارت شارژ معتبر نیست.");
            }
            long amount = charge.get("Amount").getAsLong();
            if (c.lng("Amount") == null || c.lng("Amount") != amount) {
                throw new Fault("P00102", "مبلغ کارت شارژ معتبر نیست.");
            }
            JsonObject details = new JsonObject();
            details.addProperty("ChargeTypeID", typeId);
            Sale sale = s.createSale(u, PRODUCT_ID, amount, "کارت شارژ", charge.get("Name").getAsString(), details);
            JsonObject p = new JsonObject();
            p.addProperty("SaleKey", sale.key);
            return p;
        });

        s.register("pincharge", "RedeemCharge", c -> {
            Sale sale = s.paidSale(c, PRODUCT_ID);
            synchronized (sale.details) {
                if (!sale.details.has("PinCode")) {
                    sale.details.addProperty("PinCode", digits(random, 16));
                }
            }
            JsonObject p = new JsonObject();
            p.addProperty("Amount", sale.amount);
            p.addProperty("ChargeTypeShowName", sale.description);
            p.addProperty("Description", "کد شارژ را با *140*# وارد کنید.");
            p.addProperty("PinCode", sale.details.get("PinCode").getAsString());
            return p;
        });
    }

    static String digits(SecureRandom random, int n) {
        StringBuilder b = new StringBuilder();
        b.append(1 + random.nextInt(9));
        while (b.length() < n) {
            b.append(random.nextInt(10));
        }
        return b.toString();
    }
}
