// Stand-in for the app's servers, used by the start and the tests.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Locale;

/**
 * The autocharge service: a direct top-up of a mobile number (Charge makes a sale of product 6)
 * and, once test code marked it paid, its redeem (RedeemCharge). The sale's details hold the charge
 * type's name and the number as RedeemCharge answers them, as the purchase history shows them. The
 * charge types, the mobile prefixes each accepts and their amounts are in data/autocharge_types.json.
 */
public class AutoCharge {

    static final long PRODUCT_ID = 6;

    public static void install(final StandInServer s) {
        final JsonArray types = StandInServer.data("autocharge_types.json").getAsJsonArray();

        s.register("autocharge", "Charge", c -> {
            User u = c.user();
            String mobile = c.str("MobileNumber");
            Long typeId = c.lng("ChargeTypeID");
            Long amount = c.lng("Amount");
            if (mobile == null || !mobile.matches("09\\d{9}")) {
                throw new Fault("A00001", "شماره موبایل وارد شده معتبر نیست.");
            }
            JsonObject type = type(types, typeId);
            if (type == null || !contains(type.getAsJsonArray("Prefixes"), mobile.substring(0, 3))) {
                throw new Fault("A00002", "نوع شارژ با اپراتور این شماره همخوانی ندارد.");
            }
            if (amount == null || !contains(type.getAsJsonArray("Amounts"), String.valueOf(amount))) {
                throw new Fault("A00003", "مبلغ شارژ معتبر نیست.");
            }
            String showName = type.get("ShowName").getAsString();
            JsonObject details = new JsonObject();
            details.addProperty("ChargeTypeID", typeId);
            details.addProperty("ChargeTypeShowName", showName);
            details.addProperty("MobileNumber", mobile);
            Sale sale = s.createSale(u, PRODUCT_ID, amount, "شارژ مستقیم",
                    String.format(Locale.US, "%s %,d ریالی برای %s", showName, amount, mobile), details);
            JsonObject p = new JsonObject();
            p.addProperty("SaleKey", sale.key);
            return p;
        });

        s.register("autocharge", "RedeemCharge", c -> {
            Sale sale = s.paidSale(c, PRODUCT_ID);
            JsonObject type = type(types, sale.details.get("ChargeTypeID").getAsLong());
            JsonObject p = new JsonObject();
            p.addProperty("Amount", sale.amount);
            p.addProperty("ChargeTypeShowName", type.get("ShowName").getAsString());
            p.addProperty("MobileNumber", sale.details.get("MobileNumber").getAsString());
            return p;
        });
    }

    private static JsonObject type(JsonArray types, Long typeId) {
        for (JsonElement e : types) {
            if (typeId != null && e.getAsJsonObject().get("TypeID").getAsLong() == typeId) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static boolean contains(JsonArray list, String value) {
        for (JsonElement e : list) {
            if (e.getAsString().equals(value)) {
                return true;
            }
        }
        return false;
    }
}
