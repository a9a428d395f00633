// Stand-in for the app's servers, used by the start and the tests.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.function.Consumer;

/**
 * What the three travel services (TrainTicket, BusTicket, AirplaneTicket) share: their dates, which
 * travel as "/Date(ms)/" text both ways, the days and departure times of the services they make up
 * for a requested date, fares from distances, and the checks of a traveller's data.
 */
class Travel {

    private Travel() {
    }

    /**
     * The day the app asked for. Its "/Date(ms)/" is the phone's wall time written as if it were
     * UTC (Deserial.convertDateToUnixDate), so the UTC fields of ms are that wall date. The day
     * starts at 00:00 in this JVM's zone, the zone the app runs in under the host. Fault when the
     * value is missing, malformed or a day before today.
     */
    static Calendar day(Call c, String key) {
        String text = c.str(key);
        if (text == null || !text.matches("/Date\\(-?\\d+\\)/")) {
            throw new Fault("R00001", "تاریخ حرکت معتبر نیست.");
        }
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        utc.setTimeInMillis(Long.parseLong(text.substring(6, text.length() - 2)));
        Calendar day = Calendar.getInstance();
        day.clear();
        day.set(utc.get(Calendar.YEAR), utc.get(Calendar.MONTH), utc.get(Calendar.DAY_OF_MONTH));
        if (day.before(today())) {
            throw new Fault("R00002", "تاریخ حرکت گذشته است.");
        }
        return day;
    }

    static Calendar today() {
        Calendar today = Calendar.getInstance();
        today.setTime(new Date());
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        return today;
    }

    /**
     * The departure of the index-th service of a day at its timetable time "HH:mm". On today it
     * is moved to at least (index + 1) × 20 minutes from now, so no service offered has left yet,
     * and it stays on that day (at the latest 23:59).
     */
    static Date departure(Calendar day, String time, int index) {
        Calendar at = (Calendar) day.clone();
        at.set(Calendar.HOUR_OF_DAY, Integer.parseInt(time.substring(0, 2)));
        at.set(Calendar.MINUTE, Integer.parseInt(time.substring(3, 5)));
        if (day.getTimeInMillis() == today().getTimeInMillis()) {
            long soonest = (new Date().getTime() / 60000 + 1 + (index + 1) * 20) * 60000;
            Calendar last = (Calendar) day.clone();
            last.set(Calendar.HOUR_OF_DAY, 23);
            last.set(Calendar.MINUTE, 59);
            at.setTimeInMillis(Math.min(Math.max(at.getTimeInMillis(), soonest), last.getTimeInMillis()));
        }
        return at.getTime();
    }

    /** A date as the app reads it (Deserial.convertStringTimeToDate): ms before "+", zone ignored. */
    static String wcfDate(Date d) {
        return "/Date(" + d.getTime() + "+0330)/";
    }

    /** A time of day as the app reads it (Deserial.convertStringTimetoHourMin): "PT9H5M". */
    static String duration(Date d) {
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        return "PT" + c.get(Calendar.HOUR_OF_DAY) + "H" + c.get(Calendar.MINUTE) + "M";
    }

    static String yyyyMMdd(Calendar day) {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(day.getTime());
    }

    /** Road or air distance in km between two places with "Lat" and "Lon". */
    static double km(JsonObject a, JsonObject b) {
        double la1 = Math.toRadians(a.get("Lat").getAsDouble());
        double la2 = Math.toRadians(b.get("Lat").getAsDouble());
        double dLa = la2 - la1;
        double dLo = Math.toRadians(b.get("Lon").getAsDouble() - a.get("Lon").getAsDouble());
        double h = Math.sin(dLa / 2) * Math.sin(dLa / 2) + Math.cos(la1) * Math.cos(la2) * Math.sin(dLo / 2) * Math.sin(dLo / 2);
        return 6371 * 2 * Math.asin(Math.sqrt(h));
    }

    /** Rounds a fare up to whole 10,000 rials. */
    static long fare(double rials) {
        return (long) Math.ceil(rials / 10000) * 10000;
    }

    /** A number in 0..n-1 fixed by the text, for occupancy that does not change between calls. */
    static int spread(String text, int n) {
        return Math.floorMod(text.hashCode() * 31 + 17, n);
    }

    /** The element of the list whose key has that value, or null. */
    static JsonObject find(JsonArray list, String key, String value) {
        for (JsonElement e : list) {
            JsonElement v = e.getAsJsonObject().get(key);
            if (v != null && value != null && v.getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Iranian national code: ten digits, not all alike, the last a mod-11 check digit. */
    static boolean nationalCode(String code) {
        if (code == null || !code.matches("\\d{10}") || code.matches("(\\d)\\1{9}")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 9; i++) {
            sum += (code.charAt(i) - '0') * (10 - i);
        }
        int r = sum % 11;
        return code.charAt(9) - '0' == (r < 2 ? r : 11 - r);
    }

    /** A birthday "MM/dd/yyyy" as the app sends it, or a Fault naming the passenger when it is not a past day. */
    static Date birthday(String text, int passenger) {
        try {
            SimpleDateFormat f = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
            f.setLenient(false);
            Date d = f.parse(text);
            if (d.before(today().getTime())) {
                return d;
            }
        } catch (ParseException ignored) {
            // reported below
        }
        throw new Fault("R00003", "تاریخ تولد مسافر شماره " + passenger + " معتبر نیست.");
    }

    /** A new object with those members of o. */
    static JsonObject copy(JsonObject o, String... keys) {
        JsonObject c = new JsonObject();
        for (String key : keys) {
            c.add(key, o.get(key));
        }
        return c;
    }

    /** As ownSale of that product, and not paid yet (the steps before payment). */
    static Sale openSale(StandInServer s, Call c, long productId) {
        Sale sale = s.ownSale(c, productId);
        if (sale.paid) {
            throw new Fault("C00002", "این خرید پیش‌تر پرداخت شده است.");
        }
        return sale;
    }

    /**
     * RedeemTicket: a paid sale of the product whose details hold its booking (the member booked)
     * gets its tickets issued, once: tickets adds them to the details (from "Issued", the time),
     * in the shape of the print answer, which the purchase history shows too. Else a Fault.
     */
    static Sale issue(StandInServer s, Call c, long productId, String booked, Consumer<Sale> tickets) {
        Sale sale = s.paidSale(c);
        if (sale.productId != productId || !sale.details.has(booked)) {
            throw new Fault("R00004", "صندلی‌های این خرید رزرو نشده است.");
        }
        synchronized (sale) {
            if (!sale.details.has("Issued")) {
                sale.details.addProperty("Issued", new Date().getTime());
                tickets.accept(sale);
            }
        }
        return sale;
    }

    /** PrintTickets: a paid sale of the product whose tickets were issued, else a Fault. */
    static Sale issued(StandInServer s, Call c, long productId) {
        Sale sale = s.paidSale(c);
        if (sale.productId != productId || !sale.details.has("Issued")) {
            throw new Fault("R00005", "بلیت این خرید هنوز صادر نشده است.");
        }
        return sale;
    }
}
