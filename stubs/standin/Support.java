// Stand-in for the app's servers, used by the start and the tests.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Core support tickets: the categories (data/support_categories.json), a new ticket, the user's
 * tickets (newest first) and a ticket's messages (oldest first), and a reply to a ticket. Tickets
 * are kept per user the token names; a user sees and answers only their own.
 */
public class Support {

    /** UserTypeID of a message: 1 the support team, 2 the user. */
    static final int FROM_USER = 2;
    static final String AWAITING = "در انتظار پاسخ";

    private static class Ticket {
        long id;
        String category;
        String title;
        Date created;
        String status = AWAITING;
        final List<JsonObject> messages = new ArrayList<>();
    }

    public static void install(final StandInServer s) {
        final JsonArray categories = StandInServer.data("support_categories.json").getAsJsonArray();
        final Map<User, List<Ticket>> tickets = new HashMap<>();
        final long[] nextId = {5001};

        s.register("core", "GetTicketCategories", c -> {
            c.user();
            return categories;
        });

        s.register("core", "SubmitNewTicket", c -> {
            User u = c.user();
            JsonObject category = null;
            for (JsonElement e : categories) {
                if (c.lng("CategoryID") != null && e.getAsJsonObject().get("ID").getAsLong() == c.lng("CategoryID")) {
                    category = e.getAsJsonObject();
                }
            }
            if (category == null) {
                throw new Fault("T00001", "دسته‌بندی انتخاب‌شده معتبر نیست.");
            }
            Ticket t = new Ticket();
            t.category = category.get("ShowName").getAsString();
            t.title = c.str("Title");
            t.created = new Date();
            synchronized (tickets) {
                t.id = nextId[0]++;
                t.messages.add(message(c.str("Body"), t.created));
                tickets.computeIfAbsent(u, k -> new ArrayList<>()).add(0, t);
            }
            JsonObject p = new JsonObject();
            p.addProperty("TicketID", t.id);
            return p;
        });

        s.register("core", "GetTicketsHistory", c -> {
            JsonArray list = new JsonArray();
            synchronized (tickets) {
                for (Ticket t : page(tickets.getOrDefault(c.user(), new ArrayList<>()), c)) {
                    JsonObject o = new JsonObject();
                    o.addProperty("ID", t.id);
                    o.addProperty("Title", t.title);
                    o.addProperty("CategoryShowName", t.category);
                    o.addProperty("CreationDateTime", StandInServer.date(t.created));
                    o.addProperty("StatusShowName", t.status);
                    list.add(o);
                }
            }
            return list;
        });

        s.register("core", "GetTicketDetails", c -> {
            JsonArray list = new JsonArray();
            synchronized (tickets) {
                for (JsonObject m : page(own(tickets, c).messages, c)) {
                    list.add(m);
                }
            }
            return list;
        });

        s.register("core", "UpdateTicket", c -> {
            synchronized (tickets) {
                Ticket t = own(tickets, c);
                t.messages.add(message(c.str("Body"), new Date()));
                t.status = AWAITING;
            }
            return null;
        });
    }

    private static JsonObject message(String body, Date when) {
        JsonObject m = new JsonObject();
        m.addProperty("Body", body);
        m.addProperty("SubmitDateTime", StandInServer.date(when));
        m.addProperty("UserTypeID", FROM_USER);
        return m;
    }

    /** The caller's ticket named by Parameters.TicketID; else a Fault. */
    private static Ticket own(Map<User, List<Ticket>> tickets, Call c) {
        for (Ticket t : tickets.getOrDefault(c.user(), new ArrayList<>())) {
            if (c.lng("TicketID") != null && t.id == c.lng("TicketID")) {
                return t;
            }
        }
        throw new Fault("T00002", "تیکتی با این شناسه یافت نشد.");
    }

    /** Parameters.Offset items from position Parameters.BeginRecordID on. */
    private static <T> List<T> page(List<T> all, Call c) {
        long begin = c.lng("BeginRecordID") == null ? 0 : Math.max(0, c.lng("BeginRecordID"));
        long count = c.lng("Offset") == null ? all.size() : Math.max(0, c.lng("Offset"));
        int from = (int) Math.min(begin, all.size());
        return new ArrayList<>(all.subList(from, (int) Math.min(all.size(), from + count)));
    }
}
