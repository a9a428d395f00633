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
 * The trafficfines service. The fines each car card barcode holds are in
 * data/trafficfines_fines.json. GetTicketsCount makes a sale of product 4 over the car's unpaid
 * fines, GetTicketsDetail lists them, SelectTickets keeps the ones chosen for payment and, once test
 * code marked the sale paid, GetPurchaseInfo answers for them and keeps its answer in the sale's
 * details as "Tickets", the shape the purchase history shows. SingleTicketPayment pays one fine by
 * its bill and payment IDs (a bill sale, product 5). A fine counts as paid once a paid sale holds it.
 * The fines payment site's page (the link SelectTickets and SingleTicketPayment open) sends the
 * owner of the session to the bank page for the sale.
 */
public class TrafficFines {

    static final long PRODUCT_ID = 4;
    static final long BILL_PRODUCT_ID = 5;
    private static final String PAGE = "trafficfines.paygate.example/webservices/Redirect.aspx";

    public static void install(final StandInServer s) {
        final JsonArray cars = StandInServer.data("trafficfines_fines.json").getAsJsonArray();
        final List<Sale> made = new ArrayList<>();

        s.register("trafficfines", "GetTicketsCount", c -> {
            User u = c.user();
            String barCode = c.str("BarCode");
            JsonObject car = null;
            for (JsonElement e : cars) {
                if (e.getAsJsonObject().get("BarCode").getAsString().equals(barCode == null ? "" : barCode.trim())) {
                    car = e.getAsJsonObject();
                }
            }
            if (car == null) {
                throw new Fault("T00001", "بارکد کارت خودرو معتبر نیست.");
            }
            JsonArray open = new JsonArray();
            long total = 0;
            for (JsonElement t : car.getAsJsonArray("Tickets")) {
                if (!paid(made, t.getAsJsonObject().get("ID").getAsLong())) {
                    open.add(t.getAsJsonObject().get("ID"));
                    total += t.getAsJsonObject().get("Amount").getAsLong();
                }
            }
            if (open.size() == 0) {
                throw new Fault("T00002", "خلافی پرداخت‌نشده‌ای برای این خودرو ثبت نشده است.");
            }
            JsonObject details = new JsonObject();
            details.addProperty("BarCode", car.get("BarCode").getAsString());
            details.add("Open", open);
            details.add("Selected", new JsonArray());
            Sale sale = s.createSale(u, PRODUCT_ID, total, "خلافی خودرو",
                    open.size() + " خلافی خودروی " + car.get("LicensePlate").getAsString(), details);
            synchronized (made) {
                made.add(sale);
            }
            JsonObject p = new JsonObject();
            p.addProperty("SaleKey", sale.key);
            p.addProperty("TicketsCount", open.size());
            p.addProperty("TotalAmount", total);
            return p;
        });

        s.register("trafficfines", "GetTicketsDetail", c -> {
            Sale sale = s.ownSale(c, PRODUCT_ID);
            Long page = c.lng("PageNumber");
            Long offset = c.lng("PageOffset");
            if (page == null || page < 1 || offset == null || offset < 1) {
                throw new Fault("T00003", "شماره صفحه معتبر نیست.");
            }
            JsonArray ids = sale.details.getAsJsonArray("Open");
            JsonArray list = new JsonArray();
            for (long i = (page - 1) * offset; i < Math.min(ids.size(), page * offset); i++) {
                JsonObject t = ticket(cars, ids.get((int) i).getAsLong());
                JsonObject row = new JsonObject();
                for (String key : new String[]{"Amount", "City", "Code", "Description", "ID", "Location", "Serial", "Type"}) {
                    row.add(key, t.get(key));
                }
                row.addProperty("Date", StandInServer.date(date(t)));
                row.add("LicensePlate", car(cars, t).get("LicensePlate"));
                list.add(row);
            }
            return list;
        });

        s.register("trafficfines", "SelectTickets", c -> {
            Sale sale = s.ownSale(c, PRODUCT_ID);
            if (sale.paid) {
                throw new Fault("C00002", "این خرید پیش‌تر پرداخت شده است.");
            }
            JsonElement list = c.params().get("TicketsList");
            if (list == null || !list.isJsonArray() || list.getAsJsonArray().size() == 0) {
                throw new Fault("T00004", "هیچ خلافی برای پرداخت انتخاب نشده است.");
            }
            JsonArray selected = new JsonArray();
            long total = 0;
            for (JsonElement id : list.getAsJsonArray()) {
                if (!sale.details.getAsJsonArray("Open").contains(id) || paid(made, id.getAsLong())) {
                    throw new Fault("T00005", "خلافی انتخاب‌شده در این جستجو نیست یا پرداخت شده است.");
                }
                if (!selected.contains(id)) {
                    selected.add(id);
                    total += ticket(cars, id.getAsLong()).get("Amount").getAsLong();
                }
            }
            sale.details.add("Selected", selected);
            JsonObject p = new JsonObject();
            p.addProperty("TicketsCount", selected.size());
            p.addProperty("TotalAmount", total);
            return p;
        });

        s.register("trafficfines", "GetPurchaseInfo", c -> {
            Sale sale = s.paidSale(c);
            if (sale.productId != PRODUCT_ID || sale.details.getAsJsonArray("Selected").size() == 0) {
                throw new Fault("S00001", "خریدی با این شناسه یافت نشد.");
            }
            JsonArray list = new JsonArray();
            for (JsonElement id : sale.details.getAsJsonArray("Selected")) {
                JsonObject t = ticket(cars, id.getAsLong());
                JsonObject row = new JsonObject();
                for (String key : new String[]{"Amount", "BillID", "City", "Code", "Description", "Location", "PaymentID", "Serial", "Type"}) {
                    row.add(key, t.get(key));
                }
                row.addProperty("Date", StandInServer.date(date(t)));
                row.add("LicensePlate", car(cars, t).get("LicensePlate"));
                row.addProperty("PaymentStatus", "پرداخت شده");
                row.addProperty("PaymentTraceNumber", String.format(Locale.US, "%08d", Math.abs((sale.key + id).hashCode()) % 100000000));
                list.add(row);
            }
            sale.details.add("Tickets", list);
            return list;
        });

        s.register("trafficfines", "SingleTicketPayment", c -> {
            User u = c.user();
            JsonObject fine = null;
            for (JsonElement car : cars) {
                for (JsonElement t : car.getAsJsonObject().getAsJsonArray("Tickets")) {
                    JsonObject o = t.getAsJsonObject();
                    if (o.get("BillID").getAsString().equals(c.str("BillID")) && o.get("PaymentID").getAsString().equals(c.str("PaymentID"))) {
                        fine = o;
                    }
                }
            }
            if (fine == null) {
                throw new Fault("T00006", "خلافی با این شناسه قبض و پرداخت یافت نشد.");
            }
            if (paid(made, fine.get("ID").getAsLong())) {
                throw new Fault("T00007", "این خلافی پیش‌تر پرداخت شده است.");
            }
            JsonObject details = new JsonObject();
            details.add("Selected", new JsonArray());
            details.getAsJsonArray("Selected").add(fine.get("ID"));
            details.add("BillID", fine.get("BillID"));
            details.add("PaymentID", fine.get("PaymentID"));
            long amount = fine.get("Amount").getAsLong();
            Sale sale = s.createSale(u, BILL_PRODUCT_ID, amount, "قبض جریمه رانندگی", fine.get("Description").getAsString(), details);
            synchronized (made) {
                made.add(sale);
            }
            JsonObject p = new JsonObject();
            p.addProperty("Amount", amount);
            p.addProperty("SaleKey", sale.key);
            return p;
        });

        s.route(PAGE, (ex, rest) -> {
            Sale sale = s.sale(StandInServer.query(ex, "SaleKey"));
            if (sale == null || !rest.isEmpty() || sale.user != s.userOfSession(StandInServer.query(ex, "SessionID"))) {
                StandInServer.notFound(ex);
                return;
            }
            StandInServer.redirect(ex, Payment.link(sale));
        });
    }

    private static boolean paid(List<Sale> made, long id) {
        synchronized (made) {
            for (Sale sale : made) {
                for (JsonElement e : sale.details.getAsJsonArray("Selected")) {
                    if (sale.paid && e.getAsLong() == id) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private static JsonObject ticket(JsonArray cars, long id) {
        for (JsonElement car : cars) {
            for (JsonElement t : car.getAsJsonObject().getAsJsonArray("Tickets")) {
                if (t.getAsJsonObject().get("ID").getAsLong() == id) {
                    return t.getAsJsonObject();
                }
            }
        }
        throw new Fault("T00005", "خلافی یافت نشد.");
    }

    private static JsonObject car(JsonArray cars, JsonObject ticket) {
        for (JsonElement car : cars) {
            if (car.getAsJsonObject().getAsJsonArray("Tickets").contains(ticket)) {
                return car.getAsJsonObject();
            }
        }
        return new JsonObject();
    }

    private static java.util.Date date(JsonObject ticket) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm", Locale.US).parse(ticket.get("Date").getAsString());
        } catch (ParseException e) {
            throw new IllegalStateException(e);
        }
    }
}
