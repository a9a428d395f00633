// Stand-in for the app's servers, used by the start and the tests.
package standin;

import com.google.gson.JsonObject;

import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

/** The version-control service (latest version, change log, minimum version: data/version.json) and the download. */
public class VersionControl {

    private static final String BASE = "versioncontrol.service.example/webservices/app.svc/";

    public static void install(final StandInServer s) {
        final JsonObject versions = StandInServer.data("version.json").getAsJsonObject();
        s.endpoint(BASE + "CheckVersion", c -> {
            JsonObject v = version(versions, c);
            String app = c.str("ApplicationVersion");
            JsonObject p = new JsonObject();
            p.addProperty("IsLastVersion", compare(app, v.get("LastVersion").getAsString()) >= 0);
            p.addProperty("UpdateRequired", compare(app, v.get("MinimumVersion").getAsString()) < 0);
            p.add("ChangeLogs", v.get("ChangeLogs"));
            return p;
        });
        s.endpoint(BASE + "GetLastVersion", c -> {
            JsonObject v = version(versions, c);
            JsonObject p = new JsonObject();
            p.add("Link", v.get("Link"));
            p.add("DirectLink", v.get("DirectLink"));
            return p;
        });
        for (String type : versions.keySet()) {
            URI link = URI.create(versions.getAsJsonObject(type).get("Link").getAsString());
            final String body = "stand-in apk " + versions.getAsJsonObject(type).get("LastVersion").getAsString();
            // Each download link answers with a short text naming the latest version, sent under
            // the Android package content type, whereas the real download would give an
            // installable package.
            s.route(link.getHost() + link.getPath(), (ex, rest) -> StandInServer.reply(ex, 200,
                    "application/vnd.android.package-archive", body.getBytes(StandardCharsets.UTF_8)));
        }
    }

    private static JsonObject version(JsonObject versions, Call c) {
        String type = c.str("ApplicationType");
        if (type == null || !versions.has(type.toLowerCase(Locale.ROOT))) {
            throw new Fault("V00001", "نوع برنامه شناخته نشد.");
        }
        return versions.getAsJsonObject(type.toLowerCase(Locale.ROOT));
    }

    /** Compares dotted versions number by number ("1.10" > "1.9"); a missing version is the oldest. */
    static int compare(String a, String b) {
        if (a == null) {
            return -1;
        }
        String[] x = a.split("\\D+");
        String[] y = b.split("\\D+");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long p = i < x.length && !x[i].isEmpty() ? Long.parseLong(x[i]) : 0;
            long q = i < y.length && !y[i].isEmpty() ? Long.parseLong(y[i]) : 0;
            if (p != q) {
                return p < q ? -1 : 1;
            }
        }
        return 0;
    }
}
