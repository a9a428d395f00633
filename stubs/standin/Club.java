// Stand-in for the app's servers, used by the start and the tests.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The club service. A user's events are one per purchase (a paid sale on this server) and one for
 * joining, dated the first time the user asks the club for anything; their kinds, with the score
 * and credit each earns, are in data/club_events.json, the levels by score in
 * data/club_levels.json. GetEventsSummary adds up credit and score and names the level,
 * GetEventsType lists the kinds, GetEventsHistory lists the events newest first, of one kind
 * (EventID, 0 for all) and paged as asked.
 */
public class Club {

    static final long PURCHASE = 1;
    static final long JOIN = 2;

    private static class Event {
        Date when;
        JsonObject json;
    }

    public static void install(final StandInServer s) {
        final JsonArray types = StandInServer.data("club_events.json").getAsJsonArray();
        final JsonArray levels = StandInServer.data("club_levels.json").getAsJsonArray();
        final JsonArray discounts = StandInServer.data("discounts.json").getAsJsonArray();
        final Map<User, Date> joined = new ConcurrentHashMap<>();

        s.register("club", "GetEventsSummary", c -> {
            long credit = 0;
            long score = 0;
            for (Event e : events(s, c, types, discounts, joined)) {
                credit += e.json.get("Credit").getAsLong();
                score += e.json.get("Score").getAsLong();
            }
            JsonObject level = null;
            for (JsonElement l : levels) {
                if (l.getAsJsonObject().get("MinScore").getAsLong() <= score) {
                    level = l.getAsJsonObject();
                }
            }
            JsonObject p = new JsonObject();
            p.addProperty("Credit", credit);
            p.addProperty("Score", score);
            p.add("LevelShowName", level.get("LevelShowName"));
            p.add("LevelColor", level.get("LevelColor"));
            p.add("LevelIcon", level.get("LevelIcon"));
            return p;
        });

        s.register("club", "GetEventsType", c -> {
            c.user();
            JsonArray list = new JsonArray();
            for (JsonElement t : types) {
                JsonObject o = new JsonObject();
                for (String key : new String[]{"EventID", "EventIcon", "EventShowName"}) {
                    o.add(key, t.getAsJsonObject().get(key));
                }
                list.add(o);
            }
            return list;
        });

        s.register("club", "GetEventsHistory", c -> {
            long kind = c.lng("EventID") == null ? 0 : c.lng("EventID");
            List<Event> chosen = new ArrayList<>();
            for (Event e : events(s, c, types, discounts, joined)) {
                if (kind == 0 || e.json.get("EventID").getAsLong() == kind) {
                    chosen.add(e);
                }
            }
            long offset = Math.max(0, c.lng("Offset") == null ? 0 : c.lng("Offset"));
            long limit = Math.max(0, c.lng("Limit") == null ? 0 : c.lng("Limit"));
            JsonArray detail = new JsonArray();
            for (long i = offset; i < Math.min(chosen.size(), offset + limit); i++) {
                detail.add(chosen.get((int) i).json);
            }
            JsonObject p = new JsonObject();
            p.add("Detail", detail);
            p.addProperty("HasMore", offset + limit < chosen.size());
            return p;
        });
    }

    /** The caller's events between FromDateTime and ToDateTime, newest first. */
    private static List<Event> events(StandInServer s, Call c, JsonArray types, JsonArray discounts, Map<User, Date> joined) {
        Date join = joined.computeIfAbsent(c.user(), u -> new Date());
        List<Event> list = new ArrayList<>();
        JsonObject buy = type(types, PURCHASE);
        for (Sale sale : History.purchases(s, c)) {
            JsonObject info = new JsonObject();
            info.addProperty("Amount", sale.amount);
            info.addProperty("DateTime", StandInServer.date(sale.created));
            info.addProperty("Description", sale.description);
            info.addProperty("DiscountAmount", discount(discounts, sale));
            info.addProperty("ProductID", sale.productId);
            info.addProperty("ProductShowName", sale.productName);
            info.addProperty("SaleKey", sale.key);
            list.add(event(buy, sale.created, sale.amount * buy.get("CreditPercent").getAsLong() / 100,
                    sale.amount / buy.get("ScorePerRials").getAsLong(), sale.productName + ": " + sale.description, info));
        }
        Date from = c.date("FromDateTime");
        Date to = c.date("ToDateTime");
        if ((from == null || join.getTime() >= from.getTime() - History.SLACK) && (to == null || join.getTime() <= to.getTime() + History.SLACK)) {
            JsonObject t = type(types, JOIN);
            JsonObject info = new JsonObject();
            info.add("Description", t.get("Description"));
            Event e = event(t, join, t.get("Credit").getAsLong(), t.get("Score").getAsLong(), t.get("Description").getAsString(), info);
            int at = 0;
            while (at < list.size() && list.get(at).when.after(join)) {
                at++;
            }
            list.add(at, e);
        }
        for (int i = 0; i < list.size(); i++) {
            list.get(i).json.addProperty("RecordID", list.size() - i);
        }
        return list;
    }

    private static Event event(JsonObject type, Date when, long credit, long score, String description, JsonObject info) {
        Event e = new Event();
        e.when = when;
        e.json = new JsonObject();
        e.json.addProperty("Credit", credit);
        e.json.addProperty("DateTime", StandInServer.date(when));
        e.json.addProperty("Description", description);
        e.json.add("EventID", type.get("EventID"));
        e.json.add("EventShowName", type.get("EventShowName"));
        e.json.add("ExtraInfo", info);
        e.json.addProperty("HijryDateTime", History.hijri(when));
        e.json.addProperty("Score", score);
        return e;
    }

    private static JsonObject type(JsonArray types, long id) {
        for (JsonElement t : types) {
            if (t.getAsJsonObject().get("EventID").getAsLong() == id) {
                return t.getAsJsonObject();
            }
        }
        throw new IllegalStateException("standin: no club event type " + id);
    }

    /** The discount the sale's code gave, as the payment page computed it (data/discounts.json). */
    private static long discount(JsonArray discounts, Sale sale) {
        for (JsonElement e : discounts) {
            JsonObject d = e.getAsJsonObject();
            if (sale.discountCode != null && d.get("Code").getAsString().equalsIgnoreCase(sale.discountCode)) {
                long off = d.has("Percent") ? sale.amount * d.get("Percent").getAsLong() / 100 : d.get("Amount").getAsLong();
                if (d.has("MaxAmount")) {
                    off = Math.min(off, d.get("MaxAmount").getAsLong());
                }
                return Math.min(off, sale.amount);
            }
        }
        return 0;
    }
}
