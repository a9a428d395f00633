// Stand-in for the app's servers, used by the start and the tests.
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * One in-process HTTP server that answers every server the app calls. The app reaches it as an
 * HTTP proxy (http.proxyHost/Port = 127.0.0.1:port()), so each request line carries the full URL;
 * requests are routed on host + path.
 *
 * Adding a domain: write a class in package standin (its own file) with
 * {@code public static void install(StandInServer s)}. start() finds every such class in the
 * package (in a class-path folder; the three built-in ones always) and calls it once per server.
 * In install():
 * - {@code s.register("trainticket", "LockSeat", c -> ...)} answers a shape-A request to
 *   Core.svc/GetData with that ServiceName/ActionName (both matched ignoring case); the Action
 *   returns the "Parameters" element or throws {@code new Fault(code, description)}. Such calls
 *   need a token this server issued (else G00002); {@code register(service, action, true, a)} also
 *   lets the app's built-in guest token in (for the actions the app sends with "optional").
 * - {@code s.endpoint("profile.service.example/webservices/app.svc/CreateSession", a)} answers a
 *   POST of {"Parameters":{..}} at that exact host+path with the same envelope.
 * - {@code s.route("api.cinematicket.org/mobile/v1/film/get/", (ex, rest) -> ...)} takes every
 *   request whose host+path starts with the prefix; rest is the remainder of the path. Reply with
 *   reply()/replyJson()/redirect(); query() reads a parameter of the URL.
 * Hosts and paths are matched ignoring case, and ".payservice.example" counts as
 * ".service.example" (the app uses both). The longest matching prefix wins.
 * Keep state in objects made in install() (not in statics), so each server has its own. Fixed
 * lists go in data/*.json, read with data(name). Dates in JSON ("/Date(ms+0330)/", as the app's models read them): date(Date) / parseDate(..).
 * Use new Date() for the time, not System.currentTimeMillis(): Robolectric rewrites that call in
 * the classes it loads to its own clock.
 */
public class StandInServer {

    public static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    public static final String OK_TEXT = "عملیات با موفقیت انجام شد.";
    /** "sid" in the payload of the app's built-in guest token (CheckWebToken). */
    static final String GUEST_SID = "1000110";

    private static StandInServer shared;

    private final HttpServer http;
    private final Map<String, Handler> routes = new LinkedHashMap<>();
    private final Map<String, Object[]> actions = new ConcurrentHashMap<>();
    private final Map<String, User> users = new ConcurrentHashMap<>();
    private final Map<String, String> activationCodes = new ConcurrentHashMap<>();
    private final Map<String, Session> sessions = new ConcurrentHashMap<>();
    private final Map<String, Sale> sales = new LinkedHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final byte[] key = new byte[32];
    private long nextSid = 2000001;

    private static class Session {
        User user;
        Date expires;
    }

    private StandInServer() throws IOException {
        random.nextBytes(key);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "standin");
            t.setDaemon(true);
            return t;
        }));
        http.createContext("/", this::dispatch);
        route("interface.service.example/webservices/core.svc/getdata", (ex, rest) -> {
            if (rest.isEmpty() || rest.equals("/")) {
                getData(ex);
            } else {
                notFound(ex);
            }
        });
        installDomains();
    }

    /** A new server on 127.0.0.1 and a free port, with every domain installed. */
    public static StandInServer start() {
        try {
            StandInServer s = new StandInServer();
            // started from a daemon thread, so the dispatcher thread is a daemon too and the JVM can end
            Thread t = new Thread(s.http::start);
            t.setDaemon(true);
            t.start();
            t.join();
            return s;
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The one server of this JVM (class loader), started on first use. */
    public static synchronized StandInServer shared() {
        if (shared == null) {
            shared = start();
        }
        return shared;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        synchronized (StandInServer.class) {
            if (shared == this) {
                shared = null;
            }
        }
    }

    // ---- registration -------------------------------------------------------------------------

    public void register(String service, String action, Action handler) {
        register(service, action, false, handler);
    }

    public void register(String service, String action, boolean guestOk, Action handler) {
        actions.put(actionKey(service, action), new Object[]{handler, guestOk});
    }

    public synchronized void route(String hostAndPathPrefix, Handler handler) {
        routes.put(normalize(hostAndPathPrefix), handler);
    }

    public void endpoint(String hostAndPath, Action handler) {
        route(hostAndPath, (ex, rest) -> {
            if (!rest.isEmpty()) {
                notFound(ex);
                return;
            }
            JsonObject req = jsonBody(ex);
            if (req == null) {
                reply(ex, 400, "text/plain", "bad JSON".getBytes(StandardCharsets.UTF_8));
                return;
            }
            String[] parts = ex.getRequestURI().getPath().split("/");
            answer(ex, handler, new Call(this, hostOf(ex).split("\\.")[0], parts[parts.length - 1], null, params(req)));
        });
    }

    private static String actionKey(String service, String action) {
        return (service + "/" + action).toLowerCase(Locale.ROOT);
    }

    private static String normalize(String hostAndPath) {
        return hostAndPath.toLowerCase(Locale.ROOT).replace(".payservice.example", ".service.example");
    }

    private void installDomains() throws IOException {
        ClassLoader loader = StandInServer.class.getClassLoader();
        TreeSet<String> names = new TreeSet<>(Arrays.asList("Payment", "Profile", "VersionControl"));
        Enumeration<URL> dirs = loader.getResources("standin");
        while (dirs.hasMoreElements()) {
            URL u = dirs.nextElement();
            if (!u.getProtocol().equals("file")) {
                continue;
            }
            String[] files = new File(URI.create(u.toString())).list();
            for (String f : files == null ? new String[0] : files) {
                if (f.endsWith(".class") && !f.contains("$")) {
                    names.add(f.substring(0, f.length() - 6));
                }
            }
        }
        for (String n : names) {
            try {
                Method m = Class.forName("standin." + n, true, loader).getMethod("install", StandInServer.class);
                if (Modifier.isStatic(m.getModifiers())) {
                    m.invoke(null, this);
                }
            } catch (NoSuchMethodException ignored) {
                // not a domain
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("standin: installing " + n, e);
            }
        }
    }

    // ---- requests -----------------------------------------------------------------------------

    private void dispatch(HttpExchange ex) throws IOException {
        try {
            String url = normalize(hostOf(ex) + ex.getRequestURI().getPath());
            String best = null;
            Handler handler = null;
            synchronized (this) {
                for (Map.Entry<String, Handler> e : routes.entrySet()) {
                    if (url.startsWith(e.getKey()) && (best == null || e.getKey().length() > best.length())) {
                        best = e.getKey();
                        handler = e.getValue();
                    }
                }
            }
            if (handler == null) {
                notFound(ex);
            } else {
                String path = ex.getRequestURI().getPath();
                handler.handle(ex, path.substring(Math.max(0, path.length() - (url.length() - best.length()))));
            }
        } catch (RuntimeException | IOException e) {
            e.printStackTrace();
            reply(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static String hostOf(HttpExchange ex) {
        String host = ex.getRequestURI().getHost();
        if (host == null) {
            host = ex.getRequestHeaders().getFirst("Host");
            host = host == null ? "" : host.replaceAll(":\\d+$", "");
        }
        return host.toLowerCase(Locale.ROOT);
    }

    private void getData(HttpExchange ex) throws IOException {
        JsonObject req = jsonBody(ex);
        if (req == null) {
            reply(ex, 400, "text/plain", "bad JSON".getBytes(StandardCharsets.UTF_8));
            return;
        }
        JsonObject id = req.has("Identity") && req.get("Identity").isJsonObject() ? req.getAsJsonObject("Identity") : new JsonObject();
        String service = str(id, "ServiceName");
        String action = str(id, "ActionName");
        Object[] entry = actions.get(actionKey(service, action));
        if (entry == null) {
            System.err.println("standin: no action " + service + "/" + action);
            notFound(ex);
            return;
        }
        Call c = new Call(this, service, action, str(id, "JsonWebToken"), params(req));
        if (c.userOrNull() == null && !((Boolean) entry[1] && c.isGuest())) {
            replyJson(ex, envelope(null, "G00002", "نشست شما معتبر نیست، لطفاً دوباره وارد شوید."));
            return;
        }
        answer(ex, (Action) entry[0], c);
    }

    private static void answer(HttpExchange ex, Action a, Call c) throws IOException {
        JsonObject out;
        try {
            out = envelope(a.answer(c), "G00000", OK_TEXT);
        } catch (Fault f) {
            out = envelope(null, f.code, f.getMessage());
        }
        replyJson(ex, out);
    }

    private static JsonObject params(JsonObject req) {
        JsonElement p = req.get("Parameters");
        return p != null && p.isJsonObject() ? p.getAsJsonObject() : new JsonObject();
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    // ---- replies and helpers for domains --------------------------------------------------------

    /** {"Parameters": params, "Status": {"Code": code, "Description": description}} */
    public static JsonObject envelope(JsonElement params, String code, String description) {
        JsonObject status = new JsonObject();
        status.addProperty("Code", code);
        status.addProperty("Description", description);
        JsonObject o = new JsonObject();
        if (params != null) {
            o.add("Parameters", params);
        }
        o.add("Status", status);
        return o;
    }

    /** The request body as a JSON object, or null if it is not one. */
    public static JsonObject jsonBody(HttpExchange ex) throws IOException {
        try {
            JsonElement e = new JsonParser().parse(body(ex));
            return e.isJsonObject() ? e.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static String body(HttpExchange ex) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        InputStream in = ex.getRequestBody();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    public static void reply(HttpExchange ex, int status, String contentType, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    public static void replyJson(HttpExchange ex, JsonElement body) throws IOException {
        reply(ex, 200, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    public static void redirect(HttpExchange ex, String location) throws IOException {
        ex.getResponseHeaders().set("Location", location);
        reply(ex, 302, "text/html; charset=utf-8", ("<a href=\"" + location + "\">ادامه</a>").getBytes(StandardCharsets.UTF_8));
    }

    /** A query parameter of the request line's URL, decoded, or null. */
    public static String query(HttpExchange ex, String name) throws IOException {
        String query = ex.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith(name + "=")) {
                return URLDecoder.decode(pair.substring(name.length() + 1), "UTF-8");
            }
        }
        return null;
    }

    public static void notFound(HttpExchange ex) throws IOException {
        System.err.println("standin: not found " + ex.getRequestMethod() + " " + ex.getRequestURI());
        reply(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
    }

    /** A fixed list from data/&lt;name&gt; (class path standin/data/, else the file stubs/standin/data/). */
    public static JsonElement data(String name) {
        try (InputStream in = openData(name)) {
            return new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("standin: data " + name, e);
        }
    }

    private static InputStream openData(String name) throws IOException {
        InputStream in = StandInServer.class.getResourceAsStream("data/" + name);
        return in != null ? in : new FileInputStream(new File("stubs/standin/data", name));
    }

    /** The WCF form the app's models read and write (Deserial): "/Date(ms+0330)/". */
    public static String date(Date d) {
        return "/Date(" + d.getTime() + "+0330)/";
    }

    /** Reads a "/Date(ms)/" or "/Date(ms+zone)/" value the app sends. */
    public static Date parseDate(JsonElement e) {
        if (e == null || e.isJsonNull())
            return null;
        String v = e.getAsString().replaceAll("[^0-9+-]", "");
        int zone = v.indexOf('+', 1);
        return new Date(Long.parseLong(zone > 0 ? v.substring(0, zone) : v));
    }

    // ---- users, activation codes, tokens --------------------------------------------------------

    /** The user with this mobile number, made (with empty names) on first use. */
    public User user(String mobile) {
        return users.computeIfAbsent(mobile, User::new);
    }

    /** A new 6-digit activation code for the mobile; it replaces the previous one. */
    public String newActivationCode(String mobile) {
        String code = String.format(Locale.US, "%06d", random.nextInt(1000000));
        activationCodes.put(mobile, code);
        return code;
    }

    /** The code last sent to the mobile and not used yet, or null (for tests). */
    public String lastActivationCode(String mobile) {
        return activationCodes.get(mobile);
    }

    /** Uses up the mobile's code if it matches. */
    public boolean useActivationCode(String mobile, String code) {
        return code != null && activationCodes.remove(mobile, code);
    }

    /**
     * A new session for the user and its JWT: Base64 JSON {"fdt","tdt","sid"} (as CheckWebToken
     * reads it), a dot, and this server's HMAC of the first part. A negative days gives an expired
     * token.
     */
    public synchronized String issueToken(User u, int days) {
        Date now = new Date();
        Date to = new Date(now.getTime() + days * 86400000L);
        if (days < 0) {
            now = new Date(to.getTime() - 86400000L);
        }
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        JsonObject p = new JsonObject();
        p.addProperty("fdt", f.format(now));
        p.addProperty("tdt", f.format(to));
        String sid = String.valueOf(nextSid++);
        p.addProperty("sid", sid);
        String head = Base64.getEncoder().encodeToString(GSON.toJson(p).getBytes(StandardCharsets.UTF_8));
        Session s = new Session();
        s.user = u;
        s.expires = to;
        sessions.put(sid, s);
        return head + "." + sign(head);
    }

    /** The user of a token this server issued and that has not expired, or null. */
    public User userOfToken(String jwt) {
        Session s = session(jwt);
        return s == null ? null : s.user;
    }

    /** The user of the unexpired session with that id (the token's "sid", the links' SessionID), or null. */
    public User userOfSession(String sid) {
        Session s = sid == null ? null : sessions.get(sid);
        return s != null && s.expires.after(new Date()) ? s.user : null;
    }

    private Session session(String jwt) {
        JsonObject p = payload(jwt);
        if (p == null || jwt.split("\\.").length != 2 || !sign(jwt.split("\\.")[0]).equals(jwt.split("\\.")[1])) {
            return null;
        }
        Session s = sessions.get(str(p, "sid"));
        return s != null && s.expires.after(new Date()) ? s : null;
    }

    static boolean isGuestToken(String jwt) {
        JsonObject p = payload(jwt);
        return p != null && GUEST_SID.equals(str(p, "sid"));
    }

    private static JsonObject payload(String jwt) {
        try {
            byte[] b = Base64.getDecoder().decode(jwt.split("\\.")[0]);
            return new JsonParser().parse(new String(b, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            return null;
        }
    }

    private String sign(String s) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key, "HmacSHA256"));
            return Base64.getUrlEncoder().withoutPadding().encodeToString(mac.doFinal(s.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- sales ----------------------------------------------------------------------------------

    /**
     * A new unpaid sale with a fresh SaleKey. Product ids: 1 train, 2 bus, 3 cinema, 4 traffic
     * fines, 5 bills, 6 autocharge, 7 pin charge, 8 irancell bill, 11 plane, 13 insurance,
     * 50-100 xpin.
     */
    public synchronized Sale createSale(User u, long productId, long amount, String productName, String description, JsonObject details) {
        Sale s = new Sale(UUID.randomUUID().toString().replace("-", ""), u, productId, amount, productName, description,
                details == null ? new JsonObject() : details);
        sales.put(s.key, s);
        return s;
    }

    public synchronized Sale sale(String saleKey) {
        return saleKey == null ? null : sales.get(saleKey);
    }

    /** The user's sales, oldest first. */
    public synchronized List<Sale> sales(User u) {
        List<Sale> list = new ArrayList<>();
        for (Sale s : sales.values()) {
            if (s.user == u) {
                list.add(s);
            }
        }
        return list;
    }

    /** Marks a sale paid. Only test code calls this: the bank page itself never pays. */
    public synchronized Sale markPaid(String saleKey) {
        Sale s = sales.get(saleKey);
        if (s == null) {
            throw new IllegalArgumentException("standin: no sale " + saleKey);
        }
        s.paid = true;
        return s;
    }

    /** The sale named by Parameters.SaleKey, if it belongs to the caller; else a Fault. */
    public Sale ownSale(Call c) {
        Sale s = sale(c.str("SaleKey"));
        if (s == null || s.user != c.user()) {
            throw new Fault("S00001", "خریدی با این شناسه یافت نشد.");
        }
        return s;
    }

    /** As ownSale, and the sale must be of that product; else a Fault. */
    public Sale ownSale(Call c, long productId) {
        return ofProduct(ownSale(c), productId);
    }

    /** As ownSale, and the sale must be paid (for redeem/print calls); else a Fault. */
    public Sale paidSale(Call c) {
        Sale s = ownSale(c);
        if (!s.paid) {
            throw new Fault("S00002", "پرداخت این خرید انجام نشده است.");
        }
        return s;
    }

    /** As paidSale, and the sale must be of that product; else a Fault. */
    public Sale paidSale(Call c, long productId) {
        return ofProduct(paidSale(c), productId);
    }

    private static Sale ofProduct(Sale s, long productId) {
        if (s.productId != productId) {
            throw new Fault("S00001", "خریدی با این شناسه یافت نشد.");
        }
        return s;
    }
}
