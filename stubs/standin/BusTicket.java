// Stand-in for the app's servers, used by the start and the tests.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The busticket service. States and their terminals (with their places, for fares by distance)
 * are in data/bus_states.json; the bus companies, their buses' seat plans and daily departures,
 * which serve every route between terminals of different states, in data/bus_corporations.json.
 * GetServicesList makes a sale of product 2 for the search and lists the day's buses with free
 * seats; GetServiceSeats shows a bus's seat plan, ReserveSeats holds the chosen seats for the
 * sale and prices it. Once test code marked the sale paid, RedeemTicket issues the ticket.
 */
public class BusTicket {

    static final long PRODUCT_ID = 2;
    private static final String SERVICE = "busticket";
    /** A ticket (the redeem answer), kept in the sale's details once issued. */
    private static final String[] TICKET = {"CorporationName", "DepartureDateTime", "SourceTerminalShowName",
            "DestinationTerminalShowName", "PassengerName", "Seats", "TotalAmount", "SeatsCount", "TicketNumber",
            "PurchaseID", "PurchaseDateTime"};

    public static void install(final StandInServer s) {
        final JsonArray states = StandInServer.data("bus_states.json").getAsJsonArray();
        final JsonArray companies = StandInServer.data("bus_corporations.json").getAsJsonArray();
        // seats held by reservations, per service: seat number -> 1 woman, 2 man
        final Map<String, Map<Integer, Integer>> held = new HashMap<>();

        s.register(SERVICE, "GetSourceStatesList", true, c -> statesBut(states, 0));

        s.register(SERVICE, "GetSourceTerminalsList", true, c -> terminals(state(states, c.lng("StateCode"))));

        s.register(SERVICE, "GetDestinationStatesList", true, c ->
                statesBut(states, stateOf(states, c.lng("SourceTerminalCode")).get("StateCode").getAsLong()));

        s.register(SERVICE, "GetDestinationTerminalsList", true, c -> {
            JsonObject state = state(states, c.lng("StateCode"));
            if (state == stateOf(states, c.lng("SourceTerminalCode"))) {
                throw new Fault("R00201", "مقصد باید در استانی جز استان مبدا باشد.");
            }
            return terminals(state);
        });

        s.register(SERVICE, "GetServicesList", c -> {
            User u = c.user();
            JsonObject from = terminal(states, c.lng("SourceTerminalCode"));
            JsonObject to = terminal(states, c.lng("DestinationsTerminalCode"));
            if (stateOf(states, c.lng("SourceTerminalCode")) == stateOf(states, c.lng("DestinationsTerminalCode"))) {
                throw new Fault("R00201", "مقصد باید در استانی جز استان مبدا باشد.");
            }
            Calendar day = Travel.day(c, "DateTime");
            // the day's departures of every company, in time order
            List<int[]> runs = new ArrayList<>();
            for (int i = 0; i < companies.size(); i++) {
                for (int j = 0; j < companies.get(i).getAsJsonObject().getAsJsonArray("Departures").size(); j++) {
                    runs.add(new int[]{i, j});
                }
            }
            runs.sort((a, b) -> time(companies, a).compareTo(time(companies, b)));
            JsonArray list = new JsonArray();
            for (int k = 0; k < runs.size(); k++) {
                JsonObject company = companies.get(runs.get(k)[0]).getAsJsonObject();
                String id = "B" + runs.get(k)[0] + "-" + runs.get(k)[1] + "-" + from.get("TerminalCode").getAsString() + "-"
                        + to.get("TerminalCode").getAsString() + "-" + Travel.yyyyMMdd(day);
                int free = 0;
                synchronized (held) {
                    for (int g : seats(company, held, id).values()) {
                        free += g == 0 ? 1 : 0;
                    }
                }
                if (free == 0) {
                    continue;
                }
                JsonObject row = new JsonObject();
                row.addProperty("ServiceUniqueIdentifier", id);
                row.add("CorporationName", company.get("CorporationName"));
                row.add("BusType", company.get("BusType"));
                row.addProperty("DepartureDateTime", Travel.wcfDate(Travel.departure(day, time(companies, runs.get(k)), k)));
                row.addProperty("Amount", Travel.fare(Travel.km(from, to) * 1.2 * company.get("RialPerKm").getAsLong()));
                row.addProperty("Capacity", free);
                row.add("SourceTerminalShowName", from.get("TerminalShowName"));
                row.add("DestinationTerminalShowName", to.get("TerminalShowName"));
                list.add(row);
            }
            JsonObject details = new JsonObject();
            details.add("Services", list);
            Sale sale = s.createSale(u, PRODUCT_ID, 0, "بلیت اتوبوس",
                    from.get("TerminalShowName").getAsString() + " - " + to.get("TerminalShowName").getAsString(), details);
            JsonObject p = new JsonObject();
            p.add("Detail", list);
            p.addProperty("SaleKey", sale.key);
            return p;
        });

        s.register(SERVICE, "GetServiceSeats", c -> {
            String id = listed(Travel.openSale(s, c, PRODUCT_ID), c.str("ServiceUniqueIdentifier")).get("ServiceUniqueIdentifier").getAsString();
            JsonObject company = company(companies, id);
            int columns = company.get("Columns").getAsInt();
            JsonArray cells = new JsonArray();
            int free = 0;
            synchronized (held) {
                Map<Integer, Integer> seats = seats(company, held, id);
                int seat = 0;
                for (int cell = 1; cell <= company.get("Rows").getAsInt() * columns; cell++) {
                    int table = (cell - 1) / columns + 1;
                    if (company.getAsJsonArray("Blank").contains(new JsonPrimitive(cell))) {
                        cells.add(table + "/0/0");
                    } else {
                        seat++;
                        cells.add(table + "/" + seat + "/" + seats.get(seat));
                        free += seats.get(seat) == 0 ? 1 : 0;
                    }
                }
            }
            JsonObject p = new JsonObject();
            p.addProperty("Capacity", free);
            p.add("RowNumber", company.get("Rows"));
            p.addProperty("ColumnNumber", columns);
            p.add("Space", company.get("Space"));
            p.addProperty("Floor", 1);
            p.add("Seats", cells);
            return p;
        });

        s.register(SERVICE, "ReserveSeats", c -> {
            Sale sale = Travel.openSale(s, c, PRODUCT_ID);
            JsonObject service = listed(sale, c.str("ServiceUniqueIdentifier"));
            String id = service.get("ServiceUniqueIdentifier").getAsString();
            String name = c.str("PassengerName");
            if (name == null || name.trim().isEmpty()) {
                throw new Fault("R00202", "نام مسافر را وارد کنید.");
            }
            JsonElement chosen = c.params().get("Seats");
            if (chosen == null || !chosen.isJsonArray() || chosen.getAsJsonArray().size() == 0) {
                throw new Fault("R00203", "صندلی انتخاب نشده است.");
            }
            JsonArray numbers = new JsonArray();
            synchronized (held) {
                release(held, sale);
                Map<Integer, Integer> seats = seats(company(companies, id), held, id);
                Map<Integer, Integer> mine = new HashMap<>();
                for (JsonElement e : chosen.getAsJsonArray()) {
                    String[] f = e.getAsString().split("/");
                    Integer seat = f.length == 2 && f[0].matches("\\d{1,3}") && f[1].matches("[12]") ? Integer.valueOf(f[0]) : null;
                    if (seat == null || !Integer.valueOf(0).equals(seats.get(seat)) || mine.containsKey(seat)) {
                        throw new Fault("R00204", "صندلی " + f[0] + " آزاد نیست.");
                    }
                    mine.put(seat, Integer.valueOf(f[1]));
                    numbers.add(String.valueOf(seat));
                }
                held.computeIfAbsent(id, k -> new HashMap<>()).putAll(mine);
            }
            long total = service.get("Amount").getAsLong() * numbers.size();
            sale.amount = total;
            JsonObject reservation = new JsonObject();
            reservation.addProperty("ServiceUniqueIdentifier", id);
            reservation.addProperty("PassengerName", name.trim());
            reservation.add("Seats", numbers);
            reservation.addProperty("TotalAmount", total);
            sale.details.add("Reservation", reservation);
            JsonObject p = new JsonObject();
            p.addProperty("TotalAmount", total);
            return p;
        });

        s.register(SERVICE, "RedeemTicket", c -> {
            Sale sale = Travel.issue(s, c, PRODUCT_ID, "Reservation", issued -> {
                JsonObject d = issued.details;
                JsonObject r = d.getAsJsonObject("Reservation");
                JsonObject service = listed(issued, r.get("ServiceUniqueIdentifier").getAsString());
                for (String key : TICKET) {
                    if (service.has(key) || r.has(key)) {
                        d.add(key, service.has(key) ? service.get(key) : r.get(key));
                    }
                }
                d.addProperty("SeatsCount", r.getAsJsonArray("Seats").size());
                d.addProperty("TicketNumber", String.valueOf(Math.floorMod((long) issued.key.hashCode(), 9000000000L) + 1000000000L));
                d.addProperty("PurchaseID", issued.key);
                d.addProperty("PurchaseDateTime", Travel.wcfDate(new Date(d.get("Issued").getAsLong())));
            });
            return Travel.copy(sale.details, TICKET);
        });
    }

    private static String time(JsonArray companies, int[] run) {
        return companies.get(run[0]).getAsJsonObject().getAsJsonArray("Departures").get(run[1]).getAsString();
    }

    private static JsonArray statesBut(JsonArray states, long stateCode) {
        JsonArray list = new JsonArray();
        for (JsonElement e : states) {
            if (e.getAsJsonObject().get("StateCode").getAsLong() != stateCode) {
                list.add(Travel.copy(e.getAsJsonObject(), "StateCode", "StateShowName"));
            }
        }
        return list;
    }

    private static JsonObject state(JsonArray states, Long code) {
        JsonObject state = Travel.find(states, "StateCode", code == null ? null : String.valueOf(code));
        if (state == null) {
            throw new Fault("R00206", "استان انتخاب‌شده معتبر نیست.");
        }
        return state;
    }

    private static JsonObject stateOf(JsonArray states, Long terminalCode) {
        for (JsonElement e : states) {
            if (Travel.find(e.getAsJsonObject().getAsJsonArray("Terminals"), "TerminalCode", String.valueOf(terminalCode)) != null) {
                return e.getAsJsonObject();
            }
        }
        throw new Fault("R00207", "پایانهٔ انتخاب‌شده معتبر نیست.");
    }

    private static JsonObject terminal(JsonArray states, Long code) {
        return Travel.find(stateOf(states, code).getAsJsonArray("Terminals"), "TerminalCode", String.valueOf(code));
    }

    private static JsonArray terminals(JsonObject state) {
        JsonArray list = new JsonArray();
        for (JsonElement e : state.getAsJsonArray("Terminals")) {
            list.add(Travel.copy(e.getAsJsonObject(), "TerminalCode", "TerminalShowName"));
        }
        return list;
    }

    private static JsonObject listed(Sale sale, String id) {
        JsonObject service = Travel.find(sale.details.getAsJsonArray("Services"), "ServiceUniqueIdentifier", id);
        if (service == null) {
            throw new Fault("R00208", "سرویس انتخاب‌شده در نتیجهٔ این جستجو نیست.");
        }
        return service;
    }

    /** The company of a service id "B<company>-<departure>-<from>-<to>-<day>". */
    private static JsonObject company(JsonArray companies, String id) {
        return companies.get(Integer.parseInt(id.substring(1, id.indexOf('-')))).getAsJsonObject();
    }

    /**
     * Every seat of the bus with its state: 0 free, 1 taken by a woman, 2 by a man. Seats sold
     * before are fixed by the id (about three in ten); held ones come from reservations.
     */
    private static Map<Integer, Integer> seats(JsonObject company, Map<String, Map<Integer, Integer>> held, String id) {
        Map<Integer, Integer> seats = new HashMap<>();
        int count = company.get("Rows").getAsInt() * company.get("Columns").getAsInt() - company.getAsJsonArray("Blank").size();
        for (int seat = 1; seat <= count; seat++) {
            seats.put(seat, Travel.spread(id + "/" + seat, 10) < 3 ? Travel.spread(id + "#" + seat, 2) + 1 : 0);
        }
        seats.putAll(held.getOrDefault(id, new HashMap<>()));
        return seats;
    }

    /** Drops an earlier reservation of this sale: a new ReserveSeats replaces it. */
    private static void release(Map<String, Map<Integer, Integer>> held, Sale sale) {
        JsonElement r = sale.details.remove("Reservation");
        if (r != null) {
            for (JsonElement seat : r.getAsJsonObject().getAsJsonArray("Seats")) {
                held.get(r.getAsJsonObject().get("ServiceUniqueIdentifier").getAsString()).remove(seat.getAsInt());
            }
            sale.amount = 0;
        }
    }
}
