// Stand-in for the app's servers, used by the start and the tests.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The mcimobilebill service: BillInquiry answers a postpaid MCI line's end-of-period (Final) or
 * mid-period bill. The lines and their amounts are in data/mcimobilebill_bills.json; the bill ID is
 * made from the number (type 5, mobile phone) and the payment ID from the amount and the period.
 */
public class MciMobileBill {

    public static void install(final StandInServer s) {
        final JsonArray lines = StandInServer.data("mcimobilebill_bills.json").getAsJsonArray();

        s.register("mcimobilebill", "BillInquiry", c -> {
            c.user();
            String mobile = c.str("MobileNumber");
            JsonElement fin = c.params().get("Final");
            if (mobile == null || !mobile.matches("09(1|9)\\d{8}")) {
                throw new Fault("M00001", "شماره وارد شده متعلق به همراه اول نیست.");
            }
            if (fin == null || fin.isJsonNull()) {
                throw new Fault("M00002", "دوره صورتحساب مشخص نشده است.");
            }
            JsonObject line = null;
            for (JsonElement e : lines) {
                if (e.getAsJsonObject().get("MobileNumber").getAsString().equals(mobile)) {
                    line = e.getAsJsonObject();
                }
            }
            if (line == null) {
                throw new Fault("M00003", "این شماره سیم‌کارت دائمی نیست.");
            }
            boolean end = fin.getAsBoolean();
            long amount = line.get(end ? "EndPeriod" : "MidPeriod").getAsLong();
            String billId = BillPayment.billId(mobile.substring(2) + "105");
            JsonObject p = new JsonObject();
            p.addProperty("Amount", amount);
            p.addProperty("BillID", billId);
            p.addProperty("PaymentID", BillPayment.paymentId(billId, amount, end ? "001" : "002"));
            return p;
        });
    }
}
