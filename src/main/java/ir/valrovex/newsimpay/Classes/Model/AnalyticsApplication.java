package ir.valrovex.newsimpay.Classes.Model;

import android.app.Application;
import android.util.Log;

import ir.valrovex.newsimpay.R;
import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

/**
 * The application object named in the manifest. It sets up Calligraphy once and records the
 * analytics events the screens and web service wrappers report, through the log.
 */
public class AnalyticsApplication extends Application {

    private static final String TAG = "Analytics";

    @Override
    public void onCreate()
    {
        super.onCreate();
        // The code names no font asset, so no default font is set: views keep the system font
        // unless a layout gives one through the fontPath attribute.
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setFontAttrId(R.attr.fontPath)
                .build());
    }

    public static void reportAnalyticsAction(String service, String action, String label, long durationMs)
    {
        Log.i(TAG, "action: service=" + service + ", action=" + action + ", label=" + label + ", duration=" + durationMs + " ms");
    }

    public static void reportAnalyticsScreenView(String screenName)
    {
        Log.i(TAG, "screen view: " + screenName);
    }
}
