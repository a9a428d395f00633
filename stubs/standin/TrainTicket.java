// Stand-in for the app's servers, used by the start and the tests.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * The trainticket service. Stations and the routes between them are in data/train_stations.json,
 * the trains that run every route every day in data/train_trains.json, passenger types, ticket
 * types and meals in data/train_fares.json. GetServicesList makes a sale of product 1 for the
 * search and lists the trains of the asked day(s) with enough free seats; the traveller's choices
 * follow under that sale key: GetServiceDetailInfo (the chosen trains and their meals),
 * CalculatePassengerCost, SetTicketInfo (the passengers, which price the sale), LockSeat (takes the
 * seats). Once test code marked the sale paid, RedeemTicket issues the tickets and PrintTickets
 * answers them.
 */
public class TrainTicket {

    static final long PRODUCT_ID = 1;
    private static final String SERVICE = "trainticket";
    private static final int CAR = 7;

    public static void install(final StandInServer s) {
        JsonObject network = StandInServer.data("train_stations.json").getAsJsonObject();
        final JsonArray stations = network.getAsJsonArray("Stations");
        final JsonArray routes = network.getAsJsonArray("Routes");
        final JsonArray trains = StandInServer.data("train_trains.json").getAsJsonArray();
        final JsonObject fares = StandInServer.data("train_fares.json").getAsJsonObject();
        // seats taken by locked sales, per service
        final Map<String, Integer> locked = new HashMap<>();

        s.register(SERVICE, "GetSourceStationsList", true, c -> stations);

        s.register(SERVICE, "GetDestinationStationsList", true, c -> {
            JsonArray list = new JsonArray();
            for (JsonElement st : stations) {
                if (route(routes, c.lng("SourceStationCode"), code(st)) != null) {
                    list.add(st);
                }
            }
            return list;
        });

        s.register(SERVICE, "GetServicesList", c -> {
            User u = c.user();
            Long from = c.lng("SourceStationCode");
            Long to = c.lng("DestinationStationCode");
            if (route(routes, from, to) == null) {
                throw new Fault("R00101", "مسیری میان ایستگاه‌های انتخاب‌شده وجود ندارد.");
            }
            Long count = c.lng("SeatCount");
            if (count == null || count < 1 || count > 6) {
                throw new Fault("R00102", "تعداد بلیت باید از ۱ تا ۶ باشد.");
            }
            Long type = c.lng("TicketTypeCode");
            if (type == null || Travel.find(fares.getAsJsonArray("TicketTypes"), "Code", String.valueOf(type)) == null) {
                throw new Fault("R00103", "نوع بلیت معتبر نیست.");
            }
            boolean twoWay = flag(c, "TwoWay");
            boolean compartment = flag(c, "JustCompartment");
            Calendar goDay = Travel.day(c, "WayGoDateTime");
            JsonObject details = new JsonObject();
            details.addProperty("TwoWay", twoWay);
            details.addProperty("SeatCount", count);
            details.addProperty("TicketTypeCode", type);
            details.addProperty("JustCompartment", compartment);
            details.add("Go", services(routes, trains, locked, from, to, goDay, count, compartment));
            if (twoWay) {
                Calendar returnDay = Travel.day(c, "WayReturnDateTime");
                if (returnDay.before(goDay)) {
                    throw new Fault("R00104", "تاریخ برگشت پیش از تاریخ رفت است.");
                }
                details.add("Return", services(routes, trains, locked, to, from, returnDay, count, compartment));
            }
            Sale sale = s.createSale(u, PRODUCT_ID, 0, "بلیت قطار",
                    name(stations, from) + " - " + name(stations, to) + (twoWay ? "، رفت و برگشت" : ""), details);
            JsonObject p = new JsonObject();
            p.addProperty("SaleKey", sale.key);
            p.add("WayGoServicesList", details.get("Go"));
            p.add("WayReturnServicesList", details.get("Return"));
            return p;
        });

        s.register(SERVICE, "GetServiceDetailInfo", c -> {
            Sale sale = Travel.openSale(s, c, PRODUCT_ID);
            JsonObject d = sale.details;
            if (d.has("Locked")) {
                throw new Fault("R00105", "صندلی‌های این خرید پیش‌تر رزرو شده است.");
            }
            // a new choice of trains drops the passengers given for the last one
            d.remove("GoPassengers");
            d.remove("ReturnPassengers");
            sale.amount = 0;
            JsonObject go = listed(d, "Go", c.str("WayGOServiceUniqueIdentifier"));
            d.addProperty("GoID", go.get("ServiceUniqueIdentifier").getAsString());
            JsonObject p = Travel.copy(d, "JustCompartment", "SeatCount", "TicketTypeCode", "TwoWay");
            p.add("WayGoService", go);
            p.add("WayGoOptionalServicesList", meals(fares, go));
            if (d.get("TwoWay").getAsBoolean()) {
                JsonObject back = listed(d, "Return", c.str("WayReturnServiceUniqueIdentifier"));
                d.addProperty("ReturnID", back.get("ServiceUniqueIdentifier").getAsString());
                p.add("WayReturnService", back);
                p.add("WayReturnOptionalServicesList", meals(fares, back));
            }
            return p;
        });

        s.register(SERVICE, "CalculatePassengerCost", c -> {
            JsonObject d = Travel.openSale(s, c, PRODUCT_ID).details;
            String id = c.str("ServiceUniqueIdentifier");
            JsonObject service = Travel.find(d.getAsJsonArray("Go"), "ServiceUniqueIdentifier", id);
            if (service == null) {
                service = listed(d, "Return", id);
            }
            JsonObject p = new JsonObject();
            p.addProperty("Amount", cost(fares, service, c.lng("PassengerTypeCode"), c.str("OptionalServiceUniqueIdentifier"), 1));
            return p;
        });

        s.register(SERVICE, "SetTicketInfo", c -> {
            Sale sale = Travel.openSale(s, c, PRODUCT_ID);
            JsonObject d = sale.details;
            if (!d.has("GoID") || d.has("Locked")) {
                throw new Fault("R00105", d.has("Locked") ? "صندلی‌های این خرید پیش‌تر رزرو شده است." : "قطار انتخاب نشده است.");
            }
            long total = passengers(fares, d, "Go", c.params().get("WayGOPassengersInfo"));
            if (d.get("TwoWay").getAsBoolean()) {
                total += passengers(fares, d, "Return", c.params().get("WayReturnPassengersInfo"));
            }
            sale.amount = total;
            JsonObject p = Travel.copy(d, "JustCompartment", "SeatCount", "TicketTypeCode", "TwoWay");
            p.addProperty("TotalAmount", total);
            p.add("WayGoPassengersList", d.get("GoPassengers"));
            p.add("WayReturnPassengersList", d.get("ReturnPassengers"));
            return p;
        });

        s.register(SERVICE, "LockSeat", c -> {
            JsonObject d = Travel.openSale(s, c, PRODUCT_ID).details;
            if (!d.has("GoPassengers")) {
                throw new Fault("R00106", "مشخصات مسافران ثبت نشده است.");
            }
            synchronized (locked) {
                if (!d.has("Locked")) {
                    for (String way : legs(d)) {
                        String id = d.get(way + "ID").getAsString();
                        int count = d.getAsJsonArray(way + "Passengers").size();
                        if (free(trains, locked, id) < count) {
                            throw new Fault("R00107", "ظرفیت قطار انتخاب‌شده تکمیل شده است.");
                        }
                    }
                    for (String way : legs(d)) {
                        seat(trains, locked, d.get(way + "ID").getAsString(), d.getAsJsonArray(way + "Passengers"));
                    }
                    d.addProperty("Locked", true);
                }
            }
            JsonObject p = new JsonObject();
            for (String way : legs(d)) {
                JsonObject first = d.getAsJsonArray(way + "Passengers").get(0).getAsJsonObject();
                JsonObject lock = new JsonObject();
                lock.add("IsCompartment", listed(d, way, d.get(way + "ID").getAsString()).get("IsCompartment"));
                lock.add("LockedWagonNumber", first.get("WagonNumber"));
                lock.add("LockedRowNumber", first.get("CompartmentNumber"));
                p.add("Way" + way, lock);
            }
            return p;
        });

        s.register(SERVICE, "RedeemTicket", c -> {
            Travel.issue(s, c, PRODUCT_ID, "Locked", sale -> {
                for (String way : legs(sale.details)) {
                    sale.details.add("Way" + way + "TicketsList", tickets(stations, trains, fares, sale.details, way, sale.key));
                }
            });
            return null;
        });

        s.register(SERVICE, "PrintTickets", c ->
                Travel.copy(Travel.issued(s, c, PRODUCT_ID).details, "TwoWay", "WayGoTicketsList", "WayReturnTicketsList"));
    }

    private static boolean flag(Call c, String key) {
        return c.params().has(key) && c.params().get(key).getAsBoolean();
    }

    private static long code(JsonElement station) {
        return station.getAsJsonObject().get("StationCode").getAsLong();
    }

    private static String name(JsonArray stations, long code) {
        return Travel.find(stations, "StationCode", String.valueOf(code)).get("StationShowName").getAsString();
    }

    /** The route between two stations (either way), or null. */
    private static JsonObject route(JsonArray routes, Long a, Long b) {
        for (JsonElement r : routes) {
            JsonArray ends = r.getAsJsonObject().getAsJsonArray("Between");
            if (a != null && b != null && (ends.get(0).getAsLong() == a && ends.get(1).getAsLong() == b
                    || ends.get(0).getAsLong() == b && ends.get(1).getAsLong() == a)) {
                return r.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * The trains from one station to another on a day that have count seats free; each train runs
     * every route daily. A service id names train, stations and day, so every search of that
     * train shares its seats.
     */
    private static JsonArray services(JsonArray routes, JsonArray trains, Map<String, Integer> locked,
                                      long from, long to, Calendar day, long count, boolean justCompartment) {
        JsonObject route = route(routes, from, to);
        JsonArray list = new JsonArray();
        for (int i = 0; i < trains.size(); i++) {
            JsonObject t = trains.get(i).getAsJsonObject();
            String id = "T" + i + "-" + from + "-" + to + "-" + Travel.yyyyMMdd(day);
            int free;
            synchronized (locked) {
                free = free(trains, locked, id);
            }
            if (justCompartment && !t.get("IsCompartment").getAsBoolean() || free < count) {
                continue;
            }
            Date departure = Travel.departure(day, t.get("Departure").getAsString(), i);
            long real = Travel.fare(route.get("Fare").getAsLong() * t.get("FareFactor").getAsDouble());
            JsonObject row = new JsonObject();
            row.addProperty("ServiceUniqueIdentifier", id);
            row.add("TrainName", t.get("TrainName"));
            row.add("TrainType", t.get("TrainType"));
            row.addProperty("TrainNumber", 100 * (i + 1) + 2 * Math.min(from, to) + (from < to ? 0 : 1));
            row.addProperty("DepartureDateTime", Travel.wcfDate(departure));
            row.addProperty("ArrivalTime", Travel.duration(new Date(departure.getTime() + route.get("Minutes").getAsLong() * 60000)));
            row.addProperty("AvailableCapacity", free);
            row.addProperty("RealAmount", real);
            row.addProperty("DiscountedAmount", Travel.fare(real * (100 - t.get("DiscountPercent").getAsInt()) / 100.0));
            row.add("IsCompartment", t.get("IsCompartment"));
            row.add("Media", t.get("Media"));
            row.add("AirConditioning", t.get("AirConditioning"));
            list.add(row);
        }
        return list;
    }

    private static JsonObject train(JsonArray trains, String id) {
        return trains.get(Integer.parseInt(id.substring(1, id.indexOf('-')))).getAsJsonObject();
    }

    /** Seats left: a train's seats, less those sold before (fixed by the id) and those locked here. */
    private static int free(JsonArray trains, Map<String, Integer> locked, String id) {
        JsonObject t = train(trains, id);
        int seats = t.get("Wagons").getAsInt() * t.get("SeatsPerWagon").getAsInt();
        return seats - sold(t, id) - locked.getOrDefault(id, 0);
    }

    private static int sold(JsonObject train, String id) {
        return Travel.spread(id, train.get("Wagons").getAsInt() * train.get("SeatsPerWagon").getAsInt() * 9 / 10);
    }

    /** Gives the passengers the next free seats, in order: wagon, compartment, seat. */
    private static void seat(JsonArray trains, Map<String, Integer> locked, String id, JsonArray passengers) {
        JsonObject t = train(trains, id);
        int perWagon = t.get("SeatsPerWagon").getAsInt();
        int next = sold(t, id) + locked.getOrDefault(id, 0);
        for (JsonElement e : passengers) {
            JsonObject p = e.getAsJsonObject();
            int seat = next % perWagon + 1;
            p.addProperty("WagonNumber", next / perWagon + 1);
            p.addProperty("SeatNumber", seat);
            p.addProperty("CompartmentNumber", t.get("IsCompartment").getAsBoolean() ? (seat - 1) / t.get("CompartmentSeats").getAsInt() + 1 : 0);
            next++;
        }
        locked.put(id, locked.getOrDefault(id, 0) + passengers.size());
    }

    private static String[] legs(JsonObject details) {
        return details.get("TwoWay").getAsBoolean() ? new String[]{"Go", "Return"} : new String[]{"Go"};
    }

    /** A service this sale's search listed for the leg, else a Fault. */
    private static JsonObject listed(JsonObject details, String way, String id) {
        JsonObject service = details.has(way) ? Travel.find(details.getAsJsonArray(way), "ServiceUniqueIdentifier", id) : null;
        if (service == null) {
            throw new Fault("R00110", "قطار انتخاب‌شده در نتیجهٔ این جستجو نیست.");
        }
        return service;
    }

    private static JsonArray meals(JsonObject fares, JsonObject service) {
        JsonArray list = new JsonArray();
        for (JsonElement e : fares.getAsJsonArray("OptionalServices")) {
            JsonObject meal = e.getAsJsonObject().deepCopy();
            meal.addProperty("OptionalServiceUniqueIdentifier", service.get("ServiceUniqueIdentifier").getAsString() + "/" + meal.get("Code").getAsString());
            list.add(meal);
        }
        return list;
    }

    /** The seat at the passenger type's share of the fare, plus the meal (or a Fault). */
    private static long cost(JsonObject fares, JsonObject service, Long type, String mealId, int passenger) {
        JsonObject pt = type == null ? null : Travel.find(fares.getAsJsonArray("PassengerTypes"), "Code", String.valueOf(type));
        if (pt == null) {
            throw new Fault("R00111", "نوع مسافر شماره " + passenger + " معتبر نیست.");
        }
        long amount = Travel.fare(service.get("DiscountedAmount").getAsLong() * pt.get("Percent").getAsLong() / 100.0);
        return amount + meal(fares, service, mealId, passenger).get("Amount").getAsLong();
    }

    private static JsonObject meal(JsonObject fares, JsonObject service, String mealId, int passenger) {
        String prefix = service.get("ServiceUniqueIdentifier").getAsString() + "/";
        JsonObject meal = mealId != null && mealId.startsWith(prefix)
                ? Travel.find(fares.getAsJsonArray("OptionalServices"), "Code", mealId.substring(prefix.length())) : null;
        if (meal == null) {
            throw new Fault("R00112", "خدمات انتخابی مسافر شماره " + passenger + " معتبر نیست.");
        }
        return meal;
    }

    /**
     * Reads a leg's passengers ("type;first;last;national code;MM/dd/yyyy;meal[;person code]", or
     * "7;plaque;name;" for a car), checks them, keeps them in the details and returns their cost.
     */
    private static long passengers(JsonObject fares, JsonObject d, String way, JsonElement info) {
        JsonObject service = listed(d, way, d.get(way + "ID").getAsString());
        boolean cars = d.get("TicketTypeCode").getAsLong() == 4;
        if (info == null || !info.isJsonArray() || info.getAsJsonArray().size() != d.get("SeatCount").getAsLong()) {
            throw new Fault("R00113", "تعداد مسافران با تعداد بلیت‌ها یکی نیست.");
        }
        JsonArray list = new JsonArray();
        long total = 0;
        int n = 1;
        for (JsonElement e : info.getAsJsonArray()) {
            String[] f = (e.getAsString() + " ").split(";");
            JsonObject p = new JsonObject();
            if (cars) {
                if (f.length < 3 || !f[0].equals(String.valueOf(CAR)) || f[1].trim().isEmpty() || f[2].trim().isEmpty()) {
                    throw new Fault("R00114", "پلاک خودرو و نام صاحب خودروی شماره " + n + " را وارد کنید.");
                }
                p.addProperty("Type", CAR);
                p.addProperty("FirstName", f[2].trim());
                p.addProperty("LastName", f[1].trim());
                total += cost(fares, service, (long) CAR, service.get("ServiceUniqueIdentifier").getAsString() + "/0", n);
            } else {
                if (f.length < 6 || !f[0].matches("[1-4]")) {
                    throw new Fault("R00111", "نوع مسافر شماره " + n + " معتبر نیست.");
                }
                if (f[1].trim().isEmpty() || f[2].trim().isEmpty()) {
                    throw new Fault("R00115", "نام و نام خانوادگی مسافر شماره " + n + " را وارد کنید.");
                }
                if (!Travel.nationalCode(f[3])) {
                    throw new Fault("R00116", "کد ملی مسافر شماره " + n + " معتبر نیست.");
                }
                Travel.birthday(f[4], n);
                JsonObject type = Travel.find(fares.getAsJsonArray("PassengerTypes"), "Code", f[0]);
                String personCode = f.length > 6 ? f[6].trim() : "";
                if (type.has("NeedsPersonCode") && !personCode.matches("\\d{1,12}")) {
                    throw new Fault("R00117", "کد " + type.get("ShowName").getAsString() + " مسافر شماره " + n + " معتبر نیست.");
                }
                p.addProperty("Type", Long.parseLong(f[0]));
                p.addProperty("FirstName", f[1].trim());
                p.addProperty("LastName", f[2].trim());
                p.addProperty("NationalCode", f[3]);
                p.addProperty("PersonCode", type.has("NeedsPersonCode") ? Long.parseLong(personCode) : 0);
                p.add("Food", meal(fares, service, f[5].trim(), n).get("Name"));
                total += cost(fares, service, Long.parseLong(f[0]), f[5].trim(), n);
            }
            p.add("TicketPassengerTypeShowName", Travel.find(fares.getAsJsonArray("PassengerTypes"), "Code", p.get("Type").getAsString()).get("ShowName"));
            list.add(p);
            n++;
        }
        d.add(way + "Passengers", list);
        return total;
    }

    private static JsonArray tickets(JsonArray stations, JsonArray trains, JsonObject fares, JsonObject d, String way, String saleKey) {
        String id = d.get(way + "ID").getAsString();
        JsonObject service = listed(d, way, id);
        JsonObject train = train(trains, id);
        // the id is "T<train>-<from>-<to>-<day>"
        String[] ends = id.split("-");
        JsonArray list = new JsonArray();
        int n = 0;
        for (JsonElement e : d.getAsJsonArray(way + "Passengers")) {
            JsonObject p = e.getAsJsonObject();
            long tracking = Math.floorMod((long) (saleKey + way).hashCode(), 900000000L) + 100000000L + n++;
            JsonObject t = new JsonObject();
            t.addProperty("SourceStationShowName", name(stations, Long.parseLong(ends[1])));
            t.addProperty("DestinationStationShowName", name(stations, Long.parseLong(ends[2])));
            t.add("DepartureDateTime", service.get("DepartureDateTime"));
            t.add("ArrivalTime", service.get("ArrivalTime"));
            t.add("TrainNumber", service.get("TrainNumber"));
            t.add("Degree", train.get("Degree"));
            t.add("WagonName", train.get("WagonName"));
            t.add("WagonNumber", p.get("WagonNumber"));
            t.add("CompartmentNumber", p.get("CompartmentNumber"));
            t.add("SeatNumber", p.get("SeatNumber"));
            t.add("FirstName", p.get("FirstName"));
            t.add("LastName", p.get("LastName"));
            t.add("Food", p.get("Food"));
            t.addProperty("PersonCode", p.has("PersonCode") ? p.get("PersonCode").getAsLong() : 0);
            t.add("PassengerTypeShowName", p.get("TicketPassengerTypeShowName"));
            t.add("TicketTypeShowName", Travel.find(fares.getAsJsonArray("TicketTypes"), "Code", d.get("TicketTypeCode").getAsString()).get("ShowName"));
            t.addProperty("TrackingNumber", tracking);
            t.addProperty("RegistrationDateTime", Travel.wcfDate(new Date(d.get("Issued").getAsLong())));
            t.addProperty("BarCodeImage", qr(tracking + ";" + service.get("TrainNumber").getAsString() + ";" + p.get("WagonNumber").getAsString() + ";" + p.get("SeatNumber").getAsString()));
            list.add(t);
        }
        return list;
    }

    /** A QR code of the text as a Base64 PNG, the ticket's barcode image. */
    private static String qr(String text) {
        try {
            BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 160, 160);
            BufferedImage image = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_BYTE_BINARY);
            for (int x = 0; x < m.getWidth(); x++) {
                for (int y = 0; y < m.getHeight(); y++) {
                    image.setRGB(x, y, m.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return Base64.getEncoder().encodeToString(out.toByteArray());
        } catch (WriterException | IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
