// Stand-in for the app's servers, used by the start and the tests.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;

/**
 * The xpin service: products of a category (data/xpin_products.json), their sub-products
 * (data/xpin_subproducts.json), reserving a PIN (ReservePin makes a sale whose product is the
 * sub-product's product, 50-100) and, once test code marked it paid, handing out the PIN made for
 * that sale (RedeemPin).
 */
public class XPin {

    public static void install(final StandInServer s) {
        final JsonArray products = StandInServer.data("xpin_products.json").getAsJsonArray();
        final JsonArray subProducts = StandInServer.data("xpin_subproducts.json").getAsJsonArray();
        final SecureRandom random = new SecureRandom();

        s.register("xpin", "GetProductsList", true, c -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : products) {
                JsonObject p = e.getAsJsonObject();
                if (p.get("CategoryID").getAsLong() == number(c.lng("CategoryID"))) {
                    JsonObject o = new JsonObject();
                    o.add("ProductID", p.get("ProductID"));
                    o.add("ProductShowName", p.get("ProductShowName"));
                    list.add(o);
                }
            }
            return list;
        });

        s.register("xpin", "GetSubProductsList", true, c -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : subProducts) {
                JsonObject p = e.getAsJsonObject();
                if (p.get("ProductID").getAsLong() == number(c.lng("ProductID"))) {
                    JsonObject o = p.deepCopy();
                    o.remove("ProductID");
                    list.add(o);
                }
            }
            return list;
        });

        s.register("xpin", "ReservePin", c -> {
            User u = c.user();
            JsonObject sub = find(subProducts, "SubProductID", number(c.lng("SubProductID")));
            if (sub == null || !sub.get("SubProductIsActive").getAsBoolean()) {
                throw new Fault("X00001", "این محصول در حال حاضر موجود نیست.");
            }
            JsonObject product = find(products, "ProductID", sub.get("ProductID").getAsLong());
            JsonObject details = new JsonObject();
            details.add("SubProductID", sub.get("SubProductID"));
            Sale sale = s.createSale(u, sub.get("ProductID").getAsLong(), sub.get("SubProductAmount").getAsLong(),
                    product.get("ProductShowName").getAsString(), sub.get("SubProductName").getAsString(), details);
            JsonObject p = new JsonObject();
            p.addProperty("SaleKey", sale.key);
            return p;
        });

        s.register("xpin", "RedeemPin", c -> {
            Sale sale = s.paidSale(c);
            if (sale.productId < 50 || sale.productId > 100) {
                throw new Fault("S00001", "خریدی با این شناسه یافت نشد.");
            }
            synchronized (sale.details) {
                if (!sale.details.has("PinCode")) {
                    sale.details.addProperty("PinCode", PinCharge.digits(random, 16));
                }
            }
            JsonObject p = new JsonObject();
            p.addProperty("Description", sale.description);
            p.addProperty("PinCode", sale.details.get("PinCode").getAsString());
            return p;
        });
    }

    private static long number(Long value) {
        return value == null ? -1 : value;
    }

    private static JsonObject find(JsonArray list, String key, long value) {
        for (JsonElement e : list) {
            if (e.getAsJsonObject().get(key).getAsLong() == value) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }
}
