// Stand-in for the app's servers, used by the start and the tests.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * The airplaneticket service. Airports (with their places, for fares and flight times by
 * distance) are in data/plane_airports.json, the flights that fly every route daily in
 * data/plane_flights.json, the countries a passport may come from in data/plane_countries.json.
 * GetServicesList makes a sale of product 11 for the search and lists the flights of the asked
 * day(s) with seats for the adults and children; ReserveTicket checks the passengers, holds their
 * seats and prices the sale. Once test code marked the sale paid, RedeemTicket issues the tickets,
 * PrintTickets answers them, each with the link of its page on this server.
 */
public class AirplaneTicket {

    static final long PRODUCT_ID = 11;
    private static final String SERVICE = "airplaneticket";
    private static final String TICKET_PAGE = "airplaneticket.standin.example/ticket";
    /** Children pay this percent of the adult fare, infants (no seat) this one. */
    private static final int CHILD_PERCENT = 75;
    private static final int INFANT_PERCENT = 10;
    private static final String[] AGES = {"ADL", "CHD", "INF"};

    public static void install(final StandInServer s) {
        final JsonArray airports = StandInServer.data("plane_airports.json").getAsJsonArray();
        final JsonArray flights = StandInServer.data("plane_flights.json").getAsJsonArray();
        final JsonArray countries = StandInServer.data("plane_countries.json").getAsJsonArray();
        // seats held by reservations, per flight
        final Map<String, Integer> held = new HashMap<>();

        s.register(SERVICE, "GetSourceAirportsList", true, c -> airportsBut(airports, null));

        s.register(SERVICE, "GetDestinationAirportsList", true, c ->
                airportsBut(airports, airport(airports, c.str("SourceAirPortCode")).get("AirPortCode").getAsString()));

        s.register(SERVICE, "GetCountriesList", true, c -> countries);

        s.register(SERVICE, "GetServicesList", c -> {
            User u = c.user();
            JsonObject from = airport(airports, c.str("SourceAirportCode"));
            JsonObject to = airport(airports, c.str("DestinationAirportCode"));
            if (from == to) {
                throw new Fault("R00301", "مبدا و مقصد پرواز یکی است.");
            }
            long[] counts = {count(c, "AdultCount"), count(c, "ChildCount"), count(c, "InfantCount")};
            if (counts[0] < 1 || counts[2] > counts[0] || counts[0] + counts[1] + counts[2] > 9) {
                throw new Fault("R00302", "تعداد مسافران معتبر نیست: دست‌کم یک بزرگسال، نوزادان نه بیش از بزرگسالان و همه نه بیش از ۹ نفر.");
            }
            boolean twoWay = c.params().has("TwoWay") && c.params().get("TwoWay").getAsBoolean();
            Calendar goDay = Travel.day(c, "WayGoDateTime");
            JsonObject details = new JsonObject();
            details.addProperty("TwoWay", twoWay);
            JsonArray ages = new JsonArray();
            for (long n : counts) {
                ages.add(n);
            }
            details.add("Counts", ages);
            details.add("Go", flights(flights, held, from, to, goDay, counts[0] + counts[1]));
            if (twoWay) {
                Calendar returnDay = Travel.day(c, "WayReturnDateTime");
                if (returnDay.before(goDay)) {
                    throw new Fault("R00303", "تاریخ برگشت پیش از تاریخ رفت است.");
                }
                details.add("Return", flights(flights, held, to, from, returnDay, counts[0] + counts[1]));
            }
            Sale sale = s.createSale(u, PRODUCT_ID, 0, "بلیت هواپیما", from.get("AirPortShowName").getAsString() + " - "
                    + to.get("AirPortShowName").getAsString() + (twoWay ? "، رفت و برگشت" : ""), details);
            JsonObject p = new JsonObject();
            p.addProperty("SaleKey", sale.key);
            p.add("WayGoServicesList", details.get("Go"));
            p.add("WayReturnServicesList", details.get("Return"));
            return p;
        });

        s.register(SERVICE, "ReserveTicket", c -> {
            Sale sale = Travel.openSale(s, c, PRODUCT_ID);
            JsonObject d = sale.details;
            JsonObject reservation = new JsonObject();
            reservation.add("GoID", listed(d, "Go", c.str("WayGOServiceUniqueIdentifier")).get("ServiceUniqueIdentifier"));
            if (d.get("TwoWay").getAsBoolean()) {
                reservation.add("ReturnID", listed(d, "Return", c.str("WayReturnServiceUniqueIdentifier")).get("ServiceUniqueIdentifier"));
            }
            JsonArray passengers = passengers(countries, d.getAsJsonArray("Counts"), c.params().get("PassengersInfo"));
            int seats = d.getAsJsonArray("Counts").get(0).getAsInt() + d.getAsJsonArray("Counts").get(1).getAsInt();
            long total = 0;
            synchronized (held) {
                release(held, sale);
                for (String way : legs(d)) {
                    String id = reservation.get(way + "ID").getAsString();
                    if (free(flights, held, id) < seats) {
                        throw new Fault("R00304", "ظرفیت پرواز انتخاب‌شده تکمیل شده است.");
                    }
                }
                for (String way : legs(d)) {
                    String id = reservation.get(way + "ID").getAsString();
                    held.put(id, held.getOrDefault(id, 0) + seats);
                    JsonObject flight = listed(d, way, id);
                    for (JsonElement p : passengers) {
                        total += flight.get("Amount" + ageName(p.getAsJsonObject().get("AgeType").getAsString())).getAsLong();
                    }
                }
            }
            reservation.add("Passengers", passengers);
            reservation.addProperty("TotalAmount", total);
            d.add("Reservation", reservation);
            sale.amount = total;
            JsonObject p = new JsonObject();
            p.addProperty("TotalAmount", total);
            p.add("TwoWay", d.get("TwoWay"));
            return p;
        });

        s.register(SERVICE, "RedeemTicket", c -> {
            Travel.issue(s, c, PRODUCT_ID, "Reservation", sale -> {
                for (String way : legs(sale.details)) {
                    JsonArray list = new JsonArray();
                    for (int i = 0; i < passengers(sale).size(); i++) {
                        list.add(ticket(sale, way, i));
                    }
                    sale.details.add("Way" + way + "TicketsList", list);
                }
            });
            return null;
        });

        s.register(SERVICE, "PrintTickets", c ->
                Travel.copy(Travel.issued(s, c, PRODUCT_ID).details, "TwoWay", "WayGoTicketsList", "WayReturnTicketsList"));

        // the page a ticket's Html link opens: ?SaleKey=..&Way=Go|Return&No=<passenger index>
        s.route(TICKET_PAGE, (ex, rest) -> {
            Map<String, String> q = new HashMap<>();
            String query = ex.getRequestURI().getRawQuery();
            for (String pair : query == null ? new String[0] : query.split("&")) {
                String[] kv = pair.split("=", 2);
                q.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
            Sale sale = s.sale(q.get("SaleKey"));
            String way = q.get("Way");
            String no = q.getOrDefault("No", "");
            JsonArray tickets = sale == null || sale.productId != PRODUCT_ID ? null : sale.details.getAsJsonArray("Way" + way + "TicketsList");
            if (!rest.isEmpty() || tickets == null || !no.matches("\\d") || Integer.parseInt(no) >= tickets.size()) {
                StandInServer.notFound(ex);
                return;
            }
            JsonObject t = tickets.get(Integer.parseInt(no)).getAsJsonObject();
            JsonObject f = listed(sale.details, way, sale.details.getAsJsonObject("Reservation").get(way + "ID").getAsString());
            String html = "<html dir=\"rtl\"><body><h1>بلیت هواپیما</h1><p>" + t.get("FirstName").getAsString() + " "
                    + t.get("LastName").getAsString() + "</p><p>" + f.get("AirlineCode").getAsString() + " - "
                    + f.get("Aircraft").getAsString() + "</p><p>شماره بلیت: " + t.get("TicketNumber").getAsString() + "</p></body></html>";
            StandInServer.reply(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        });
    }

    private static long count(Call c, String key) {
        Long n = c.lng(key);
        return n == null ? -1 : n;
    }

    private static JsonObject airport(JsonArray airports, String code) {
        JsonObject a = Travel.find(airports, "AirPortCode", code);
        if (a == null) {
            throw new Fault("R00307", "فرودگاه انتخاب‌شده معتبر نیست.");
        }
        return a;
    }

    private static JsonArray airportsBut(JsonArray airports, String code) {
        JsonArray list = new JsonArray();
        for (JsonElement e : airports) {
            if (!e.getAsJsonObject().get("AirPortCode").getAsString().equals(code)) {
                list.add(Travel.copy(e.getAsJsonObject(), "AirPortCode", "AirPortShowName"));
            }
        }
        return list;
    }

    /** The day's flights from one airport to another with seats seats free, fares by distance. */
    private static JsonArray flights(JsonArray flights, Map<String, Integer> held, JsonObject from, JsonObject to, Calendar day, long seats) {
        JsonArray list = new JsonArray();
        for (int i = 0; i < flights.size(); i++) {
            JsonObject f = flights.get(i).getAsJsonObject();
            String id = "F" + i + "-" + from.get("AirPortCode").getAsString() + "-" + to.get("AirPortCode").getAsString() + "-" + Travel.yyyyMMdd(day);
            int free;
            synchronized (held) {
                free = free(flights, held, id);
            }
            if (free < seats) {
                continue;
            }
            long adult = Travel.fare(f.get("BaseFare").getAsLong() + Travel.km(from, to) * f.get("RialPerKm").getAsLong());
            JsonObject row = Travel.copy(f, "AirlineCode", "Aircraft", "IsCharter", "ClassTypeName");
            row.addProperty("ServiceUniqueIdentifier", id);
            row.addProperty("DepartureDateTime", Travel.wcfDate(Travel.departure(day, f.get("Departure").getAsString(), i)));
            row.addProperty("AmountAdult", adult);
            row.addProperty("AmountChild", Travel.fare(adult * CHILD_PERCENT / 100.0));
            row.addProperty("AmountInfant", Travel.fare(adult * INFANT_PERCENT / 100.0));
            row.addProperty("StatusName", free > 9 ? "موجود" : free + " صندلی");
            list.add(row);
        }
        return list;
    }

    /** Seats left: the flight's seats, less those sold before (fixed by the id) and those held here. */
    private static int free(JsonArray flights, Map<String, Integer> held, String id) {
        int seats = flights.get(Integer.parseInt(id.substring(1, id.indexOf('-')))).getAsJsonObject().get("Seats").getAsInt();
        return seats - Travel.spread(id, seats * 9 / 10) - held.getOrDefault(id, 0);
    }

    /** Drops an earlier reservation of this sale: a new ReserveTicket replaces it. */
    private static void release(Map<String, Integer> held, Sale sale) {
        JsonElement r = sale.details.remove("Reservation");
        if (r != null) {
            int seats = 0;
            for (JsonElement p : r.getAsJsonObject().getAsJsonArray("Passengers")) {
                seats += "INF".equals(p.getAsJsonObject().get("AgeType").getAsString()) ? 0 : 1;
            }
            for (String way : legs(sale.details)) {
                String id = r.getAsJsonObject().get(way + "ID").getAsString();
                held.put(id, held.get(id) - seats);
            }
            sale.amount = 0;
        }
    }

    private static String[] legs(JsonObject details) {
        return details.get("TwoWay").getAsBoolean() ? new String[]{"Go", "Return"} : new String[]{"Go"};
    }

    private static JsonObject listed(JsonObject details, String way, String id) {
        JsonObject flight = details.has(way) ? Travel.find(details.getAsJsonArray(way), "ServiceUniqueIdentifier", id) : null;
        if (flight == null) {
            throw new Fault("R00308", "پرواز انتخاب‌شده در نتیجهٔ این جستجو نیست.");
        }
        return flight;
    }

    private static String ageName(String ageType) {
        return "ADL".equals(ageType) ? "Adult" : "CHD".equals(ageType) ? "Child" : "Infant";
    }

    /**
     * Reads "age;MR|MS;first;last;MM/dd/yyyy;national code;passport;expiry;country" per passenger:
     * as many of each age as searched, Latin names, and a national code or a passport and its
     * country.
     */
    private static JsonArray passengers(JsonArray countries, JsonArray counts, JsonElement info) {
        if (info == null || !info.isJsonArray()) {
            throw new Fault("R00309", "مشخصات مسافران فرستاده نشده است.");
        }
        int[] ages = new int[3];
        JsonArray list = new JsonArray();
        int n = 1;
        for (JsonElement e : info.getAsJsonArray()) {
            String[] f = (e.getAsString() + " ").split(";");
            int age = f.length == 9 ? Arrays.asList(AGES).indexOf(f[0]) : -1;
            if (age < 0 || !f[1].matches("MR|MS")) {
                throw new Fault("R00310", "مشخصات مسافر شماره " + n + " کامل نیست.");
            }
            if (!f[2].matches("[A-Za-z][A-Za-z .'-]*") || !f[3].matches("[A-Za-z][A-Za-z .'-]*")) {
                throw new Fault("R00311", "نام و نام خانوادگی مسافر شماره " + n + " باید با حروف لاتین نوشته شود.");
            }
            Travel.birthday(f[4], n);
            if (f[6].isEmpty() ? !Travel.nationalCode(f[5]) : Travel.find(countries, "CountryShowName", f[8].trim()) == null) {
                throw new Fault("R00312", f[6].isEmpty() ? "کد ملی مسافر شماره " + n + " معتبر نیست."
                        : "کشور صادرکنندهٔ گذرنامهٔ مسافر شماره " + n + " معتبر نیست.");
            }
            JsonObject p = new JsonObject();
            p.addProperty("AgeType", f[0]);
            p.addProperty("FirstName", f[2].toUpperCase());
            p.addProperty("LastName", f[3].toUpperCase());
            list.add(p);
            ages[age]++;
            n++;
        }
        for (int i = 0; i < 3; i++) {
            if (ages[i] != counts.get(i).getAsInt()) {
                throw new Fault("R00313", "مسافران با تعداد بزرگسال، کودک و نوزاد جستجوشده یکی نیستند.");
            }
        }
        return list;
    }

    private static JsonArray passengers(Sale sale) {
        return sale.details.getAsJsonObject("Reservation").getAsJsonArray("Passengers");
    }

    private static JsonObject ticket(Sale sale, String way, int i) {
        JsonObject p = passengers(sale).get(i).getAsJsonObject();
        JsonObject t = new JsonObject();
        t.add("FirstName", p.get("FirstName"));
        t.add("LastName", p.get("LastName"));
        t.addProperty("TicketNumber", String.valueOf(Math.floorMod((long) (sale.key + way).hashCode(), 9000000000L) + 1000000000L + i));
        t.addProperty("Html", "http://" + TICKET_PAGE + "?SaleKey=" + sale.key + "&Way=" + way + "&No=" + i);
        return t;
    }
}
