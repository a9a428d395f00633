// Stand-in for the app's servers, used by the start and the tests.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The push library's servers. Login (profile.service.example) gives the accounts of
 * data/push_accounts.json a JWT for one project, NotificationServer or NotificationProfile; each
 * project's Core.svc methods (spn.service.example) need a JWT of that project whose session is not
 * over (else G00002) and store the device, its GCM token and what the phone reports about it.
 * Tests read the state through Push.of(server).
 */
public class Push {

    private static final String LOGIN = "profile.service.example/WebServices/Core.svc/Login";
    private static final String SPN = "spn.service.example/";
    private static final String CORE = "/WebServices/Core.svc/";
    private static final String SERVER = "NotificationServer";
    private static final String PROFILE = "NotificationProfile";
    private static final long DAY = 86400000L;
    private static final Map<StandInServer, Push> PUSHES = new ConcurrentHashMap<>();

    /** A phone as the server knows it; id is the TokenId the library stores. */
    public static class Device {
        public final int id;
        public final String businessName;
        public volatile String applicationToken;
        public volatile String mobileNumber;
        public volatile String modelName;
        public volatile String osName;
        public volatile String osVersion;
        public volatile boolean tokenIdReported;
        public volatile int statusReports;

        Device(int id, String businessName, String applicationToken) {
            this.id = id;
            this.businessName = businessName;
            this.applicationToken = applicationToken;
        }
    }

    private static class Session {
        String project;
        String businessName;
        Date from;
        Date to;
    }

    private final JsonElement accounts = StandInServer.data("push_accounts.json");
    private final Map<String, Session> sessions = new ConcurrentHashMap<>();
    private final Map<Integer, Device> devices = new LinkedHashMap<>();
    private final List<String> calls = new ArrayList<>();
    private int nextId = 7001;
    private int sessionDays = 1;

    public static void install(StandInServer s) {
        final Push p = new Push();
        PUSHES.put(s, p);
        s.route(LOGIN, (ex, rest) -> p.answer(ex, null, rest.isEmpty() ? "Login" : null));
        s.route(SPN + SERVER + CORE, (ex, rest) -> p.answer(ex, SERVER, rest));
        s.route(SPN + PROFILE + CORE, (ex, rest) -> p.answer(ex, PROFILE, rest));
    }

    /** The push state of that server. */
    public static Push of(StandInServer s) {
        return PUSHES.get(s);
    }

    /** The device with that TokenId, or null. */
    public synchronized Device device(int tokenId) {
        return devices.get(tokenId);
    }

    /** Every request so far, oldest first, as "Project/Method Code", e.g. "NotificationProfile/Login G00000". */
    public synchronized List<String> calls() {
        return new ArrayList<>(calls);
    }

    /** Ends every session, so the JWTs issued so far get G00002. */
    public void endSessions() {
        sessions.clear();
    }

    /** How long the sessions of later logins last; a negative number gives sessions already over. */
    public synchronized void setSessionDays(int days) {
        sessionDays = days;
    }

    // ---- requests -------------------------------------------------------------------------------

    private void answer(HttpExchange ex, String project, String method) throws IOException {
        String m = method == null ? "" : method.toLowerCase(Locale.ROOT);
        boolean known = project == null ? m.equals("login") : project.equals(SERVER)
                ? m.equals("reportdevice") || m.equals("updatedevicetoken")
                : m.equals("reportnewtokenid") || m.equals("reportdeviceinformation")
                || m.equals("reporttokenidregistration") || m.equals("reportuserstatus");
        JsonObject req = StandInServer.jsonBody(ex);
        if (!known) {
            StandInServer.notFound(ex);
            return;
        }
        if (req == null) {
            StandInServer.reply(ex, 400, "text/plain", "bad JSON".getBytes(StandardCharsets.UTF_8));
            return;
        }
        JsonObject params = object(req, "Parameters");
        JsonObject out;
        synchronized (this) {
            try {
                JsonElement answer = project == null ? login(params)
                        : call(project, m, session(StandInServer.str(object(req, "Identity"), "JsonWebToken"), project), params);
                out = StandInServer.envelope(answer, "G00000", StandInServer.OK_TEXT);
            } catch (Fault f) {
                out = StandInServer.envelope(null, f.code, f.getMessage());
            }
            calls.add((project == null ? StandInServer.str(params, "ProjectName") : project) + "/" + method + " "
                    + out.getAsJsonObject("Status").get("Code").getAsString());
        }
        StandInServer.replyJson(ex, out);
    }

    private JsonElement login(JsonObject p) {
        String project = StandInServer.str(p, "ProjectName");
        JsonObject account = null;
        for (JsonElement a : accounts.getAsJsonArray()) {
            JsonObject o = a.getAsJsonObject();
            if (o.get("UserName").getAsString().equals(StandInServer.str(p, "UserName"))
                    && o.get("Password").getAsString().equals(StandInServer.str(p, "Password"))) {
                account = o;
            }
        }
        if (account == null) {
            throw new Fault("L00001", "نام کاربری یا رمز عبور صحیح نیست.");
        }
        if (!SERVER.equals(project) && !PROFILE.equals(project)) {
            throw new Fault("L00002", "پروژه‌ای با این نام وجود ندارد.");
        }
        Session s = new Session();
        s.project = project;
        s.businessName = account.get("BusinessName").getAsString();
        s.to = new Date(new Date().getTime() + sessionDays * DAY);
        s.from = sessionDays < 0 ? new Date(s.to.getTime() - DAY) : new Date();
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US);
        JsonObject head = new JsonObject();
        head.addProperty("fdt", f.format(s.from));
        head.addProperty("tdt", f.format(s.to));
        head.addProperty("sid", UUID.randomUUID().toString());
        String jwt = Base64.getEncoder().encodeToString(StandInServer.GSON.toJson(head).getBytes(StandardCharsets.UTF_8))
                + "." + UUID.randomUUID().toString().replace("-", "");
        sessions.put(jwt, s);
        JsonObject out = new JsonObject();
        out.addProperty("JsonWebToken", jwt);
        return out;
    }

    private Session session(String jwt, String project) {
        Session s = jwt == null ? null : sessions.get(jwt);
        Date now = new Date();
        if (s == null || !s.project.equals(project) || now.before(s.from) || now.after(s.to)) {
            throw new Fault("G00002", "نشست شما معتبر نیست، لطفاً دوباره وارد شوید.");
        }
        return s;
    }

    private JsonElement call(String project, String method, Session s, JsonObject p) {
        if (method.equals("reportdevice")) {
            String token = value(p, "ApplicationToken");
            business(s, p);
            for (Device d : devices.values()) {
                if (d.businessName.equals(s.businessName) && d.applicationToken.equals(token)) {
                    return tokenId(d);
                }
            }
            Device d = new Device(nextId++, s.businessName, token);
            devices.put(d.id, d);
            return tokenId(d);
        }
        if (method.equals("updatedevicetoken")) {
            device(s, p, "TokenID").applicationToken = value(p, "NewApplicationToken");
        } else if (method.equals("reportnewtokenid")) {
            business(s, p);
            device(s, p, "TokenID").tokenIdReported = true;
        } else if (method.equals("reportdeviceinformation")) {
            business(s, p);
            Device d = device(s, p, "ApplicationTokenID");
            d.modelName = value(p, "DeviceModelName");
            d.osName = value(p, "OsName");
            d.osVersion = value(p, "OsVersion");
        } else if (method.equals("reporttokenidregistration")) {
            business(s, p);
            device(s, p, "TokenID").mobileNumber = value(p, "MobileNumber");
        } else {
            device(s, p, "ApplicationTokenID").statusReports++;
        }
        return null;
    }

    private static JsonObject tokenId(Device d) {
        JsonObject out = new JsonObject();
        out.addProperty("TokenId", d.id);
        return out;
    }

    private static void business(Session s, JsonObject p) {
        if (!s.businessName.equals(StandInServer.str(p, "BusinessName"))) {
            throw new Fault("N00001", "نام کسب‌وکار با حساب کاربری یکی نیست.");
        }
    }

    private Device device(Session s, JsonObject p, String key) {
        JsonElement id = p.get(key);
        Device d = id == null || id.isJsonNull() ? null : devices.get(id.getAsInt());
        if (d == null || !d.businessName.equals(s.businessName)) {
            throw new Fault("N00002", "دستگاهی با این شناسه ثبت نشده است.");
        }
        return d;
    }

    private static String value(JsonObject p, String key) {
        String v = StandInServer.str(p, key);
        if (v == null || v.isEmpty()) {
            throw new Fault("N00003", "مقدار " + key + " فرستاده نشده است.");
        }
        return v;
    }

    private static JsonObject object(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }
}
