// Stand-in for the app's servers, used by the start and the tests.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashSet;
import java.util.Set;

/**
 * The profile service: activation codes, sessions (JWTs) and the user's names. The numbers in
 * data/profile_one_phase.json log in in one phase: SendActivationCode sends them no code and
 * answers TwoPhaseAuthentication=false, and CreateSession takes the app's fixed code for them;
 * every other number gets an SMS code and must send it back.
 */
public class Profile {

    private static final String BASE = "profile.service.example/webservices/app.svc/";
    /** The code the app sends at once when it is told to log in in one phase. */
    private static final String ONE_PHASE_CODE = "111111";

    public static void install(final StandInServer s) {
        final Set<String> onePhase = new HashSet<>();
        for (JsonElement e : StandInServer.data("profile_one_phase.json").getAsJsonArray()) {
            onePhase.add(e.getAsString());
        }

        s.endpoint(BASE + "SendActivationCode", c -> {
            String mobile = c.str("MobileNumber");
            if (mobile == null || !mobile.matches("09\\d{9}")) {
                throw new Fault("P00001", "شماره موبایل وارد شده معتبر نیست.");
            }
            boolean twoPhase = !onePhase.contains(mobile);
            if (twoPhase) {
                s.newActivationCode(mobile);
            }
            JsonObject p = new JsonObject();
            p.addProperty("TwoPhaseAuthentication", twoPhase);
            return p;
        });
        s.endpoint(BASE + "CreateSession", c -> {
            String mobile = c.str("MobileNumber");
            String code = c.str("ActivationCode");
            if (!(onePhase.contains(mobile) ? ONE_PHASE_CODE.equals(code) : s.useActivationCode(mobile, code))) {
                throw new Fault("P00002", "کد فعال‌سازی وارد شده صحیح نیست.");
            }
            JsonObject p = new JsonObject();
            p.addProperty("JsonWebToken", s.issueToken(s.user(mobile), 30));
            return p;
        });
        s.endpoint(BASE + "GetEndUserInfoByJsonWebToken", c -> {
            User u = owner(s, c);
            JsonObject p = new JsonObject();
            p.addProperty("EmailAddress", u.email);
            p.addProperty("FirstName", u.firstName);
            p.addProperty("LastName", u.lastName);
            p.addProperty("MobileNumber", u.mobile);
            return p;
        });
        s.endpoint(BASE + "SetEndUserExtraInfoByJsonWebToken", c -> {
            User u = owner(s, c);
            if (c.str("FirstName") != null) {
                u.firstName = c.str("FirstName");
            }
            if (c.str("LastName") != null) {
                u.lastName = c.str("LastName");
            }
            if (c.str("EmailAddress") != null) {
                u.email = c.str("EmailAddress");
            }
            return null;
        });
        s.endpoint(BASE + "ValidateSessionByJsonWebToken", c -> {
            JsonObject p = new JsonObject();
            p.addProperty("IsValid", s.userOfToken(c.str("JsonWebToken")) != null);
            return p;
        });
    }

    private static User owner(StandInServer s, Call c) {
        User u = s.userOfToken(c.str("JsonWebToken"));
        if (u == null) {
            throw new Fault("G00002", "نشست شما معتبر نیست، لطفاً دوباره وارد شوید.");
        }
        return u;
    }
}
