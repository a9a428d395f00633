// Stand-in for the app's servers, used by the start and the tests.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Date;

/** One request to an Action: its Parameters and the caller the token names. */
public class Call {

    private final StandInServer server;
    private final String service;
    private final String action;
    private final String token;
    private final JsonObject params;
    private final User user;
    private final boolean guest;

    Call(StandInServer server, String service, String action, String token, JsonObject params) {
        this.server = server;
        this.service = service;
        this.action = action;
        this.token = token;
        this.params = params;
        this.user = server.userOfToken(token);
        this.guest = user == null && token != null && StandInServer.isGuestToken(token);
    }

    public StandInServer server() {
        return server;
    }

    public String service() {
        return service;
    }

    public String action() {
        return action;
    }

    /** Identity.JsonWebToken as sent (null for Parameters-only endpoints). */
    public String token() {
        return token;
    }

    public JsonObject params() {
        return params;
    }

    /** The user of the request's token; Fault G00002 when it is missing, unknown, expired or the guest's. */
    public User user() {
        if (user == null) {
            throw new Fault("G00002", "نشست شما معتبر نیست، لطفاً دوباره وارد شوید.");
        }
        return user;
    }

    /** The user of the request's token, or null (guest or no valid token). */
    public User userOrNull() {
        return user;
    }

    /** True when the request came with the app's built-in guest token. */
    public boolean isGuest() {
        return guest;
    }

    /** Parameters.key as a string, or null when missing or null. */
    public String str(String key) {
        return StandInServer.str(params, key);
    }

    /** Parameters.key as a number, or null when missing or null. */
    public Long lng(String key) {
        JsonElement e = params.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsLong();
    }

    /** Parameters.key as a date the app sent, or null. */
    public Date date(String key) {
        return StandInServer.parseDate(params.get(key));
    }
}
