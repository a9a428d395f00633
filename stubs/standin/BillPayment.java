// Stand-in for the app's servers, used by the start and the tests.
package standin;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

/**
 * The billpayment service: GetBillInfo reads a bill's type and amount from its bill and payment
 * IDs (the mod-11 checked forms the urban bills screen checks too) and tells whether the caller
 * paid it (a paid bill sale of product 5 with those IDs). Also makes such IDs for other domains.
 * The bill payment site's page (the link GetBillInfo.BillPaymentStringLink opens) makes that sale
 * for the owner of the session, the amount read from the IDs as GetBillInfo reads it, and sends to
 * the bank page.
 */
public class BillPayment {

    private static final String PAGE = "billpayment.example/WebServices/Redirect.aspx";

    private static final String[] TYPES = {"", "آب", "برق", "گاز", "تلفن ثابت", "تلفن همراه", "شهرداری", "سایر", "سایر", "جرائم"};

    public static void install(final StandInServer s) {
        s.register("billpayment", "GetBillInfo", c -> {
            User u = c.user();
            String bill = c.str("BillID");
            String pay = c.str("PaymentID");
            long amount = amount(bill, pay);
            boolean paid = false;
            for (Sale sale : s.sales(u)) {
                paid |= sale.paid && sale.productId == TrafficFines.BILL_PRODUCT_ID && sale.details.has("BillID")
                        && sale.details.get("BillID").getAsString().equals(bill) && sale.details.get("PaymentID").getAsString().equals(pay);
            }
            JsonObject p = new JsonObject();
            p.addProperty("BillAmount", amount);
            p.addProperty("BillStatus", paid ? "پرداخت شده" : "پرداخت نشده");
            p.addProperty("BillType", type(bill));
            return p;
        });

        s.route(PAGE, (ex, rest) -> {
            String bill = StandInServer.query(ex, "BillID");
            String pay = StandInServer.query(ex, "PaymentID");
            User u = s.userOfSession(StandInServer.query(ex, "SessionID"));
            if (u == null || !rest.isEmpty()) {
                StandInServer.notFound(ex);
                return;
            }
            long amount;
            try {
                amount = amount(bill, pay);
            } catch (Fault f) {
                StandInServer.reply(ex, 400, "text/plain; charset=utf-8", f.getMessage().getBytes(StandardCharsets.UTF_8));
                return;
            }
            JsonObject details = new JsonObject();
            details.addProperty("BillID", bill);
            details.addProperty("PaymentID", pay);
            Sale sale = s.createSale(u, TrafficFines.BILL_PRODUCT_ID, amount, "قبض " + type(bill), "شناسه قبض " + bill, details);
            StandInServer.redirect(ex, Payment.link(sale));
        });
    }

    /** A bill's amount from its IDs: the payment ID less its period and check digits, in thousands of rials. */
    static long amount(String bill, String pay) {
        if (bill == null || pay == null || !bill.matches("\\d{6,13}") || !pay.matches("\\d{6,13}")
                || mod11(bill.substring(0, bill.length() - 1)) != bill.charAt(bill.length() - 1) - '0'
                || mod11(pay.substring(0, pay.length() - 2)) != pay.charAt(pay.length() - 2) - '0'
                || mod11(Long.parseLong(bill) + pay.substring(0, pay.length() - 1)) != pay.charAt(pay.length() - 1) - '0') {
            throw new Fault("B00001", "شناسه قبض یا شناسه پرداخت معتبر نیست.");
        }
        return Long.parseLong(pay.substring(0, pay.length() - 5)) * 1000;
    }

    /** A bill's type, named by the digit before its check digit. */
    static String type(String billId) {
        return TYPES[billId.charAt(billId.length() - 2) - '0'];
    }

    /** The check digit of digits: weights 2..7 from the right, remainder 0 or 1 gives 0, else 11 - r. */
    static int mod11(String digits) {
        int sum = 0;
        int weight = 2;
        for (int i = digits.length() - 1; i >= 0; i--) {
            sum += (digits.charAt(i) - '0') * weight;
            weight = weight == 7 ? 2 : weight + 1;
        }
        int r = sum % 11;
        return r < 2 ? 0 : 11 - r;
    }

    /** A bill ID: body (its last digit the bill type) and its check digit. */
    static String billId(String body) {
        return body + mod11(body);
    }

    /** A payment ID for the bill: the amount in thousands of rials, the period, two check digits. */
    static String paymentId(String billId, long amount, String period) {
        String p = (amount / 1000) + period;
        p += mod11(p);
        return p + mod11(Long.parseLong(billId) + p);
    }
}
