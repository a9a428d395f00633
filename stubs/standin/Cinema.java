// Stand-in for the app's servers, used by the start and the tests.
package standin;

import com.alirezaafkar.sundatepicker.components.JDF;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import javax.imageio.ImageIO;

/**
 * Cinema and theatre: the legacy cinema API (api.cinematicket.org/mobile/v1/..., answered
 * {"Data":..,"Success":bool,"Message":..} from the path's ids) and the app's own "cinematicket"
 * actions (daily plans, amount, order, sale info, seat plan, buying the seats, printing the
 * ticket). Films, cinemas and sessions are data/cinema_*.json; a session's Day is days from today.
 * Seats: number row*100+column; a session's Taken and Blocked seats are fixed, the seats sold here
 * are added to Taken. A discounted session sells its first DiscountSeats seats at DiscountPrice.
 * Posters and cinema photos are names, served as a placeholder PNG by the thumbnail service the app
 * loads them through (cinematicket.org/thumb/?f=name); trailers are links to a few placeholder bytes.
 */
public class Cinema {

    static final String API = "api.cinematicket.org/mobile/v1/";
    static final String THUMBS = "cinematicket.org/thumb";
    static final String TRAILERS = "http://cinematicket.org/trailers/";
    private static final String[] WEEKDAYS = {"یکشنبه", "دوشنبه", "سه‌شنبه", "چهارشنبه", "پنجشنبه", "جمعه", "شنبه"};

    private final Map<Long, JsonObject> films = new HashMap<>();
    private final List<JsonObject> filmList = new ArrayList<>();
    private final Map<Long, JsonObject> cinemas = new HashMap<>();
    private final List<JsonObject> cinemaList = new ArrayList<>();
    private final List<JsonObject> sessions = new ArrayList<>();
    /** The names of the posters and cinema photos. */
    private final Set<String> images = new HashSet<>();
    /** Seats sold here, by SansCode. */
    private final Map<Long, Set<Long>> sold = new HashMap<>();
    private long nextReserveCode = 730001;

    private Cinema() {
        for (JsonElement e : StandInServer.data("cinema_films.json").getAsJsonArray()) {
            filmList.add(e.getAsJsonObject());
            images.add(poster(e.getAsJsonObject()));
            films.put(e.getAsJsonObject().get("FilmCode").getAsLong(), e.getAsJsonObject());
        }
        for (JsonElement e : StandInServer.data("cinema_cinemas.json").getAsJsonArray()) {
            cinemaList.add(e.getAsJsonObject());
            images.add(photo(e.getAsJsonObject()));
            cinemas.put(e.getAsJsonObject().get("CinemaCode").getAsLong(), e.getAsJsonObject());
        }
        for (JsonElement e : StandInServer.data("cinema_sessions.json").getAsJsonArray()) {
            sessions.add(e.getAsJsonObject());
        }
    }

    public static void install(final StandInServer s) {
        final Cinema c = new Cinema();
        final byte[] png = png();

        // ---- legacy cinema API ----
        s.route(API + "onscreen/select/", (ex, rest) -> {
            long[] p = ids(ex, rest, 2);
            if (p == null) {
                return;
            }
            JsonArray data = new JsonArray();
            for (JsonObject f : c.filmList) {
                if (data.size() < p[1] && numbers(f.getAsJsonArray("Categories")).contains(p[0])) {
                    data.add(c.filmSummary(f));
                }
            }
            legacy(ex, data, true, "");
        });
        s.route(API + "film/get/", (ex, rest) -> {
            long[] p = ids(ex, rest, 1);
            if (p == null) {
                return;
            }
            JsonObject f = c.films.get(p[0]);
            legacy(ex, f == null ? JsonNull.INSTANCE : c.film(f), f != null, f == null ? "فیلم یافت نشد." : "");
        });
        s.route(API + "cinema/film/", (ex, rest) -> {
            // the cinemas that show the film of the path
            long[] p = ids(ex, rest, 1);
            if (p == null) {
                return;
            }
            JsonArray data = new JsonArray();
            for (JsonObject cinema : c.cinemaList) {
                if (!c.sessions(cinema.get("CinemaCode").getAsLong(), p[0], -1).isEmpty()) {
                    data.add(c.cinema(cinema));
                }
            }
            legacy(ex, data, true, "");
        });
        s.route(API + "cinema/today/", (ex, rest) -> {
            // the cinemas of a city: 1 is Tehran, -1 every other city
            long[] p = ids(ex, rest, 1);
            if (p == null) {
                return;
            }
            JsonArray data = new JsonArray();
            for (JsonObject cinema : c.cinemaList) {
                long city = cinema.get("CityCode").getAsLong();
                if (p[0] == -1 ? city != 1 : city == p[0]) {
                    data.add(c.cinema(cinema));
                }
            }
            legacy(ex, data, true, "");
        });
        s.route(API + "sanse/select/", (ex, rest) -> {
            // the sessions of a film (second id) in a cinema (first id)
            long[] p = ids(ex, rest, 2);
            if (p == null) {
                return;
            }
            JsonArray data = new JsonArray();
            synchronized (c) {
                for (JsonObject session : c.sessions(p[0], p[1], -1)) {
                    JsonObject film = c.films.get(p[1]);
                    long remain = c.discountRemain(session);
                    JsonObject o = new JsonObject();
                    o.add("SansCode", session.get("SansCode"));
                    o.addProperty("ShowDate", showDate(session.get("Day").getAsInt()));
                    o.addProperty("ShowDay", showDay(session.get("Day").getAsInt()));
                    o.addProperty("FilmCode", String.valueOf(p[1]));
                    o.add("FilmName", film.get("FilmName"));
                    o.addProperty("FilmImage", poster(film));
                    o.add("SansHour", session.get("Hour"));
                    o.add("Salon", session.get("Salon"));
                    o.add("SansPrice", session.get("Price"));
                    o.addProperty("BuyTicket", c.canBuy(session));
                    o.addProperty("Discount", remain > 0 ? "True" : "False");
                    o.addProperty("SansPrice_Discount", remain > 0 ? session.get("DiscountPrice").getAsLong() : 0);
                    o.addProperty("Discount_Remain", remain);
                    data.add(o);
                }
            }
            legacy(ex, data, true, "");
        });
        // the app loads every poster and photo through the thumbnail service, by name
        s.route(THUMBS, (ex, rest) -> {
            String query = ex.getRequestURI().getQuery();
            if (rest.replace("/", "").isEmpty() && query != null && query.startsWith("f=") && c.images.contains(query.substring(2))) {
                StandInServer.reply(ex, 200, "image/png", png);
            } else {
                StandInServer.notFound(ex);
            }
        });
        s.route(TRAILERS.substring(7), (ex, rest) -> {
            JsonObject f = c.films.get(trailerFilm(rest));
            if (f != null && f.get("Trailer").getAsBoolean()) {
                StandInServer.reply(ex, 200, "video/mp4", ("stand-in trailer " + rest).getBytes(StandardCharsets.UTF_8));
            } else {
                StandInServer.notFound(ex);
            }
        });

        // ---- the app's cinematicket actions ----
        s.register("cinematicket", "GetCinemaDailyPlansList", call -> {
            long cinemaCode = c.cinema(call).get("CinemaCode").getAsLong();
            JsonArray days = new JsonArray();
            synchronized (c) {
                for (int day = 0; day < 3; day++) {
                    JsonObject d = new JsonObject();
                    JsonObject date = new JsonObject();
                    date.addProperty("ShowDate", showDate(day));
                    date.addProperty("ShowDay", showDay(day));
                    d.add("Date", date);
                    Map<Long, JsonObject> byFilm = new LinkedHashMap<>();
                    for (JsonObject session : c.sessions(cinemaCode, -1, day)) {
                        JsonObject film = c.films.get(session.get("FilmCode").getAsLong());
                        JsonObject f = byFilm.get(session.get("FilmCode").getAsLong());
                        if (f == null) {
                            f = new JsonObject();
                            f.addProperty("Code", film.get("FilmCode").getAsString());
                            f.addProperty("Image", poster(film));
                            f.add("Name", film.get("FilmName"));
                            f.add("Sanses", new JsonArray());
                            byFilm.put(session.get("FilmCode").getAsLong(), f);
                        }
                        long remain = c.discountRemain(session);
                        String[] hm = session.get("Hour").getAsString().split(":");
                        JsonObject sans = new JsonObject();
                        sans.addProperty("CanBuyTicket", c.canBuy(session));
                        sans.add("Code", session.get("SansCode"));
                        sans.addProperty("DiscountStatus", remain > 0 ? "True" : "False");
                        sans.addProperty("DiscountAmount", remain > 0 ? session.get("DiscountPrice").getAsLong() : 0);
                        sans.addProperty("DiscountRemain", remain);
                        sans.addProperty("Time", "PT" + Integer.parseInt(hm[0]) + "H" + Integer.parseInt(hm[1]) + "M");
                        sans.add("Amount", session.get("Price"));
                        sans.add("SalonName", session.get("Salon"));
                        f.getAsJsonArray("Sanses").add(sans);
                    }
                    JsonArray list = new JsonArray();
                    for (JsonObject f : byFilm.values()) {
                        list.add(f);
                    }
                    d.add("Films", list);
                    days.add(d);
                }
            }
            return days;
        });
        s.register("cinematicket", "CalculateAmount", call -> {
            synchronized (c) {
                JsonObject p = new JsonObject();
                p.addProperty("Amount", c.amount(c.session(call), count(call)));
                return p;
            }
        });
        s.register("cinematicket", "OrderTicket", call -> {
            User u = call.user();
            synchronized (c) {
                JsonObject session = c.session(call);
                long count = count(call);
                long amount = c.amount(session, count);
                JsonObject film = c.films.get(session.get("FilmCode").getAsLong());
                JsonObject cinema = c.cinemas.get(session.get("CinemaCode").getAsLong());
                JsonObject details = new JsonObject();
                details.add("CinemaCode", session.get("CinemaCode"));
                details.add("SansCode", session.get("SansCode"));
                details.addProperty("TicketCount", count);
                Sale sale = s.createSale(u, 3, amount, "بلیت سینما", count + " بلیت " + film.get("FilmName").getAsString()
                        + " - " + cinema.get("CinemaName").getAsString() + " - " + showDate(session.get("Day").getAsInt()) + " " + session.get("Hour").getAsString(), details);
                JsonObject p = new JsonObject();
                p.addProperty("Amount", amount);
                p.addProperty("SaleKey", sale.key);
                return p;
            }
        });
        s.register("cinematicket", "GetSaleInfoForTicketBuying", call -> {
            Sale sale = cinemaSale(s, call);
            JsonObject p = new JsonObject();
            p.add("CinemaCode", sale.details.get("CinemaCode"));
            p.add("SansCode", sale.details.get("SansCode"));
            p.add("TicketCount", sale.details.get("TicketCount"));
            return p;
        });
        s.register("cinematicket", "GetCinemaSansSeatsList", true, call -> {
            synchronized (c) {
                JsonObject session = c.session(call);
                Set<Long> taken = c.taken(session);
                Set<Long> blocked = numbers(session.getAsJsonArray("Blocked"));
                JsonArray detail = new JsonArray();
                for (int row = 1; row <= session.get("Rows").getAsInt(); row++) {
                    for (int col = 1; col <= session.get("Columns").getAsInt(); col++) {
                        long seat = row * 100L + col;
                        JsonObject d = new JsonObject();
                        d.addProperty("RealSeatNumber", String.valueOf(col));
                        d.addProperty("RowNumber", String.valueOf(row));
                        d.addProperty("SeatNumber", seat);
                        d.addProperty("State", blocked.contains(seat) ? 2 : taken.contains(seat) ? 1 : 0);
                        detail.add(d);
                    }
                }
                JsonObject p = new JsonObject();
                p.add("Detail", detail);
                p.add("MaxSeatsColumnsCount", session.get("Columns"));
                return p;
            }
        });
        s.register("cinematicket", "BuyTicket", call -> {
            Sale sale = cinemaSale(s, call);
            String first = call.str("FirstName");
            String last = call.str("LastName");
            if (first == null || first.trim().isEmpty() || last == null || last.trim().isEmpty()) {
                throw new Fault("M00007", "نام و نام خانوادگی را وارد کنید.");
            }
            JsonElement seatsSent = call.params().get("SeatsNumber");
            Set<Long> seats = seatsSent != null && seatsSent.isJsonArray() ? numbers(seatsSent.getAsJsonArray()) : new TreeSet<Long>();
            synchronized (c) {
                if (sale.details.has("ReserveCode")) {
                    throw new Fault("M00008", "بلیت‌های این خرید پیش‌تر صادر شده است.");
                }
                long count = sale.details.get("TicketCount").getAsLong();
                if (seats.size() != count) {
                    throw new Fault("M00009", "تعداد صندلی‌های انتخاب‌شده باید " + count + " باشد.");
                }
                JsonObject session = c.sessionByCode(sale.details.get("SansCode").getAsLong());
                Set<Long> taken = c.taken(session);
                Set<Long> blocked = numbers(session.getAsJsonArray("Blocked"));
                JsonArray printed = new JsonArray();
                for (long seat : seats) {
                    long row = seat / 100;
                    long col = seat % 100;
                    if (row < 1 || row > session.get("Rows").getAsLong() || col < 1 || col > session.get("Columns").getAsLong()
                            || blocked.contains(seat) || taken.contains(seat)) {
                        throw new Fault("M00010", "صندلی انتخاب‌شده آزاد نیست.");
                    }
                    JsonObject p = new JsonObject();
                    p.addProperty("Number", col);
                    p.addProperty("RowNumber", String.valueOf(row));
                    printed.add(p);
                }
                c.sold.computeIfAbsent(session.get("SansCode").getAsLong(), k -> new HashSet<>()).addAll(seats);
                JsonObject film = c.films.get(session.get("FilmCode").getAsLong());
                Calendar when = day(session.get("Day").getAsInt());
                String[] hm = session.get("Hour").getAsString().split(":");
                when.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hm[0]));
                when.set(Calendar.MINUTE, Integer.parseInt(hm[1]));
                // the ticket as PrintTicket gives it, kept with the sale
                sale.details.add("CinemaName", c.cinemas.get(session.get("CinemaCode").getAsLong()).get("CinemaName"));
                sale.details.addProperty("Date", "/Date(" + when.getTimeInMillis() + "+0330)/");
                sale.details.add("FilmName", film.get("FilmName"));
                sale.details.addProperty("FullName", first.trim() + " " + last.trim());
                sale.details.addProperty("ReserveCode", String.valueOf(c.nextReserveCode++));
                sale.details.add("SalonName", session.get("Salon"));
                sale.details.add("Seats", printed);
                sale.details.add("Time", session.get("Hour"));
                sale.details.addProperty("TotalAmount", sale.amount);
            }
            return null;
        });
        s.register("cinematicket", "PrintTicket", call -> {
            Sale sale = cinemaSale(s, call);
            synchronized (c) {
                if (!sale.details.has("ReserveCode")) {
                    throw new Fault("M00011", "صندلی‌های این خرید هنوز انتخاب نشده است.");
                }
                return sale.details.deepCopy();
            }
        });
    }

    // ---- replies of the legacy API ----

    private static void legacy(HttpExchange ex, JsonElement data, boolean success, String message) throws IOException {
        JsonObject o = new JsonObject();
        o.add("Data", data);
        o.addProperty("Success", success);
        o.addProperty("Message", message);
        StandInServer.replyJson(ex, o);
    }

    /** The n numbers of the path (e.g. "36/6"), or null after answering 404 for another path. */
    private static long[] ids(HttpExchange ex, String rest, int n) throws IOException {
        String[] parts = rest.replaceAll("/+$", "").split("/");
        long[] ids = new long[n];
        try {
            if (parts.length != n) {
                throw new NumberFormatException();
            }
            for (int i = 0; i < n; i++) {
                ids[i] = Long.parseLong(parts[i]);
            }
        } catch (NumberFormatException e) {
            StandInServer.notFound(ex);
            return null;
        }
        return ids;
    }

    private JsonObject filmSummary(JsonObject f) {
        JsonObject o = new JsonObject();
        o.add("FilmCode", f.get("FilmCode"));
        o.add("FilmName", f.get("FilmName"));
        o.add("Director", f.get("Director"));
        o.addProperty("FilmImageUrl", poster(f));
        return o;
    }

    private JsonObject film(JsonObject f) {
        JsonObject o = filmSummary(f);
        for (String k : new String[]{"Summary", "ReleaseDate", "RunningTime", "Casting", "Distribution"}) {
            o.add(k, f.get(k));
        }
        o.addProperty("FilmTrailer", f.get("Trailer").getAsBoolean() ? TRAILERS + f.get("FilmCode").getAsLong() + ".mp4" : "");
        return o;
    }

    private JsonObject cinema(JsonObject cinema) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"Address", "BuyTicketOnline", "CinemaCode", "CinemaName", "Latitude", "Longitude", "Phone"}) {
            o.add(k, cinema.get(k));
        }
        o.addProperty("PhotoUrl", photo(cinema));
        return o;
    }

    private static String poster(JsonObject film) {
        return "film_" + film.get("FilmCode").getAsLong() + ".png";
    }

    private static String photo(JsonObject cinema) {
        return "cinema_" + cinema.get("CinemaCode").getAsLong() + ".png";
    }

    /** The film of a trailer's name ("101.mp4"), or -1. */
    private static long trailerFilm(String name) {
        return name.matches("\\d{1,9}\\.mp4") ? Long.parseLong(name.substring(0, name.length() - 4)) : -1;
    }

    // ---- sessions, seats, amounts ----

    /** Sessions of the cinema, of the film (-1: any) on the day (-1: any), by day and hour. */
    private List<JsonObject> sessions(long cinemaCode, long filmCode, int day) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject session : sessions) {
            if (session.get("CinemaCode").getAsLong() == cinemaCode
                    && (filmCode == -1 || session.get("FilmCode").getAsLong() == filmCode)
                    && (day == -1 || session.get("Day").getAsInt() == day)) {
                list.add(session);
            }
        }
        list.sort((a, b) -> (a.get("Day").getAsInt() + " " + a.get("Hour").getAsString()).compareTo(b.get("Day").getAsInt() + " " + b.get("Hour").getAsString()));
        return list;
    }

    private JsonObject cinema(Call call) {
        Long code = call.lng("CinemaCode");
        JsonObject cinema = code == null ? null : cinemas.get(code);
        if (cinema == null) {
            throw new Fault("M00001", "سینما یافت نشد.");
        }
        return cinema;
    }

    private JsonObject sessionByCode(long sansCode) {
        for (JsonObject session : sessions) {
            if (session.get("SansCode").getAsLong() == sansCode) {
                return session;
            }
        }
        return null;
    }

    /** The session of Parameters.SansCode in Parameters.CinemaCode; else a Fault. */
    private JsonObject session(Call call) {
        long cinemaCode = cinema(call).get("CinemaCode").getAsLong();
        Long sansCode = call.lng("SansCode");
        JsonObject session = sansCode == null ? null : sessionByCode(sansCode);
        if (session == null || session.get("CinemaCode").getAsLong() != cinemaCode) {
            throw new Fault("M00002", "سانس یافت نشد.");
        }
        return session;
    }

    private Set<Long> taken(JsonObject session) {
        Set<Long> taken = numbers(session.getAsJsonArray("Taken"));
        Set<Long> s = sold.get(session.get("SansCode").getAsLong());
        if (s != null) {
            taken.addAll(s);
        }
        return taken;
    }

    private long free(JsonObject session) {
        return session.get("Rows").getAsLong() * session.get("Columns").getAsLong()
                - taken(session).size() - session.getAsJsonArray("Blocked").size();
    }

    private boolean canBuy(JsonObject session) {
        return session.get("Online").getAsBoolean() && free(session) > 0;
    }

    private long discountRemain(JsonObject session) {
        if (!session.has("DiscountSeats")) {
            return 0;
        }
        Set<Long> s = sold.get(session.get("SansCode").getAsLong());
        return Math.max(0, session.get("DiscountSeats").getAsLong() - (s == null ? 0 : s.size()));
    }

    /** The price of count tickets: the discounted seats left first, then the full price. */
    private long amount(JsonObject session, long count) {
        if (!canBuy(session)) {
            throw new Fault("M00003", "فروش اینترنتی بلیت این سانس ممکن نیست.");
        }
        if (count > free(session)) {
            throw new Fault("M00004", "برای این سانس تنها " + free(session) + " صندلی خالی مانده است.");
        }
        long discounted = Math.min(count, discountRemain(session));
        long amount = (count - discounted) * session.get("Price").getAsLong();
        return discounted > 0 ? amount + discounted * session.get("DiscountPrice").getAsLong() : amount;
    }

    private static long count(Call call) {
        Long count = call.lng("Count");
        if (count == null || count < 1 || count > 10) {
            throw new Fault("M00005", "تعداد بلیت باید از ۱ تا ۱۰ باشد.");
        }
        return count;
    }

    /** The caller's paid cinema sale of Parameters.SaleKey; else a Fault. */
    private static Sale cinemaSale(StandInServer s, Call call) {
        Sale sale = s.paidSale(call);
        if (sale.productId != 3) {
            throw new Fault("M00006", "این خرید بلیت سینما نیست.");
        }
        return sale;
    }

    private static Set<Long> numbers(JsonArray a) {
        Set<Long> set = new TreeSet<>();
        for (JsonElement e : a) {
            set.add(e.getAsLong());
        }
        return set;
    }

    // ---- dates ----

    /** Midnight of the day that many days from today. */
    private static Calendar day(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, days);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    /** The day in the Jalali calendar, e.g. "1403/02/12". */
    static String showDate(int days) {
        Calendar c = day(days);
        JDF j = new JDF();
        j.setGregorianDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
        return String.format(Locale.US, "%d/%02d/%02d", j.getIranianYear(), j.getIranianMonth(), j.getIranianDay());
    }

    static String showDay(int days) {
        return WEEKDAYS[day(days).get(Calendar.DAY_OF_WEEK) - 1];
    }

    private static byte[] png() {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(new BufferedImage(2, 3, BufferedImage.TYPE_INT_RGB), "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
