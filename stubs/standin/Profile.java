// Stand-in for the app's servers, used by the start and the tests.
package standin;

import com.google.gson.JsonObject;

/** The profile service: activation codes, sessions (JWTs) and the user's names. */
public class Profile {

    private static final String BASE = "profile.service.example/webservices/app.svc/";

    public static void install(final StandInServer s) {
        s.endpoint(BASE + "SendActivationCode", c -> {
            String mobile = c.str("MobileNumber");
            if (mobile == null || !mobile.matches("09\\d{9}")) {
                throw new Fault("P00001", "شماره موبایل وارد شده معتبر نیست.");
            }
            s.newActivationCode(mobile);
            JsonObject p = new JsonObject();
            p.addProperty("TwoPhaseAuthentication", true);
            return p;
        });
        s.endpoint(BASE + "CreateSession", c -> {
            String mobile = c.str("MobileNumber");
            if (!s.useActivationCode(mobile, c.str("ActivationCode"))) {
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
