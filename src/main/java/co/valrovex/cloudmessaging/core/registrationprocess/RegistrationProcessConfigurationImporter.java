/*
 * Reads the cloud_messaging.xml asset and takes the value attribute of each element whose name is
 * a known configuration key. It stores the resulting map through SettingUtility and then checks
 * that every required key came back. go drives the run: it opens the asset stream, sets up a pull
 * parser on it, parses and stores, closes the stream and checks, stopping at the first step that
 * fails. The stream and the parser live in fields that those steps share. Configurations holds the
 * map, and the static helpers turn it into a JSON string and back.
 */
package co.valrovex.cloudmessaging.core.registrationprocess;

import android.content.Context;
import android.util.Xml;

import co.valrovex.cloudmessaging.log.Log;
import co.valrovex.cloudmessaging.util.SettingUtility;
import co.valrovex.cloudmessaging.webservice.WebServiceHelper;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class RegistrationProcessConfigurationImporter {

    public static final String SENDER_ID = "sender_id";
    public static final String BUSINESS_NAME = "business_name";
    public static final String USERNAME = "username";
    public static final String PASSWORD = "password";
    public static final String APP_PACKAGE_NAME = "app_package_name";
    public static final String APP_DEFAULT_COLOR = "app_default_color";
    public static final String APP_DEFAULT_ICON = "app_default_icon";
    public static final String APP_DEFAULT_SOUND = "app_default_sound";
    public static final String APP_DEFAULT_SERVICE = "app_default_service";
    /**
     * Every element name the parser accepts; elements with any other name are skipped.
     */
    public static final String[] mConfigurationKeys = {
            BUSINESS_NAME,
            USERNAME,
            PASSWORD,
            SENDER_ID,
            APP_PACKAGE_NAME,
            APP_DEFAULT_COLOR,
            APP_DEFAULT_ICON,
            APP_DEFAULT_SOUND,
            APP_DEFAULT_SERVICE
    };
    /**
     * Keys that must be present after import: all of mConfigurationKeys except APP_DEFAULT_SOUND,
     * which the asset file may leave out.
     */
    public static final String[] mNecessaryConfigurationKeys = {
            BUSINESS_NAME,
            USERNAME,
            PASSWORD,
            SENDER_ID,
            APP_PACKAGE_NAME,
            APP_DEFAULT_COLOR,
            APP_DEFAULT_ICON,
            APP_DEFAULT_SERVICE
    };
    /**
     * Opened from the app's assets folder through the context's AssetManager.
     */
    private static final String PUSH_NOTIFICATION_CONFIGURATION_FILE_NAME =
            "cloud_messaging.xml";
    private static final String LOG_TAG = RegistrationProcessConfigurationImporter.class
            .getSimpleName();

    /**
     * mInputStream and mXmlPullParser are filled by the setup steps of go and read by the later
     * steps, so the private steps only work in the order go calls them.
     */
    private Context mContext;
    private Log mLog;
    private XmlPullParser mXmlPullParser;
    private InputStream mInputStream;
    private Configurations mConfigurations;

    /**
     * Uses the Gson configured by WebServiceHelper; fromStringRepresentation uses the same
     * configured Gson, so the two read each other's strings.
     */
    public static String toStringRepresentation(Configurations configurations) {
        Gson gson = WebServiceHelper.getUpperCamelCaseConfiguredGson();
        return gson.toJson(configurations);
    }

    public static Configurations fromStringRepresentation(String configurations) {
        Gson gson = WebServiceHelper.getUpperCamelCaseConfiguredGson();
        return gson.fromJson(configurations, Configurations.class);
    }

    public RegistrationProcessConfigurationImporter(
            Context context,
            Log log
    ) {
        // context
        mContext = context;
        // log
        mLog = new Log(log.getContext(), LOG_TAG, log.getLogLevel());
        // configurations
        mConfigurations = new Configurations();
    }

    /**
     * read and store configurations logic.
     */
    public Boolean go() {
        mLog.v("configuration handler logic started.");

        // setup input stream
        Boolean setupInputStreamResult = setupInputStream();
        // Cleanup grows with the steps already taken: the stream is closed once it is open, and
        // clear runs once parsing may have stored values.
        if (!setupInputStreamResult) {
            mLog.e("configuration handler logic failed.");
            return false;
        }

        // setup xml pull parser
        Boolean setupXmlPullParserresult = setupXmlPullParser();
        if (!setupXmlPullParserresult) {
            closeInputStream();
            mLog.e("configuration handler logic failed.");
            return false;
        }

        // parse and store configurations
        Boolean parseAndStoreConfigurationsResult = parseAndStoreConfigurations();
        if (!parseAndStoreConfigurationsResult) {
            closeInputStream();
            clear();
            mLog.e("configuration handler logic failed.");
            return false;
        }

        // close input stream
        Boolean closeInputStreamResult = closeInputStream();
        if (!closeInputStreamResult) {
            clear();
            mLog.e("configuration handler logic failed.");
            return false;
        }

        // check configurations
        Boolean checkConfigurationsresult = checkConfigurations();
        if (!checkConfigurationsresult) {
            clear();
            mLog.e("configuration handler logic failed.");
            return false;
        }

        // set return result
        mLog.v("configuration handler logic succeeded.");
        return true;
    }

    /**
     * Passes null in place of the parsed configuration; go calls it on every failure that happens
     * once parsing has started.
     */
    private void clear() {
        SettingUtility.storeConfigurations(mContext, null);
    }

    private Boolean setupInputStream() {
        try {
            // With a null context there are no assets to open, so the step logs an error and
            // returns false.
            if (mContext != null) {
                mInputStream = mContext
                        .getAssets()
                        .open(PUSH_NOTIFICATION_CONFIGURATION_FILE_NAME);
                mLog.v("setup input stream succeeded.");
                return true;
            } else {
                mLog.e(
                        "setup input stream failed.",
                        new Throwable("context is null")
                );
                return false;
            }
        } catch (IOException e) {
            throw new RuntimeException(
                    "developer attention needed.\n" +
                    PUSH_NOTIFICATION_CONFIGURATION_FILE_NAME +
                    " is not provided in the assets folder."
            );
        }
    }

    private Boolean setupXmlPullParser() {
        mXmlPullParser = Xml.newPullParser();
        try {
            // With namespace processing off, getName returns the tag exactly as written, and
            // getAttributeValue(null, ...) matches plain attribute names.
            mXmlPullParser.setFeature(
                    XmlPullParser.FEATURE_PROCESS_NAMESPACES,
                    false
            );
            // A null encoding lets the parser detect the encoding from the document itself.
            mXmlPullParser.setInput(mInputStream, null);
            mLog.v("xml pull parser setup succeeded.");
            return true;
        } catch (XmlPullParserException e) {
            mLog.e("xml pull parser setup failed.", e);
            return false;
        }
    }

    private Boolean parseAndStoreConfigurations() {
        try {
            Integer eventType = mXmlPullParser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                // getName gives null for events that are not tags, so text and document-start
                // events match no key.
                String name = mXmlPullParser.getName();
                switch (eventType) {
                    case XmlPullParser.END_TAG:
                        break;
                    case XmlPullParser.START_TAG:
                        // Example: <sender_id value="123"/> stores sender_id -> "123"; a repeated
                        // element overwrites the earlier value because put replaces by key.
                        for (String key : mConfigurationKeys) {
                            if (key.equals(name)) {
                                String value = getValue();
                                mConfigurations.getConfigurations().put(key, value);
                            }
                        }
                        break;
                }
                eventType = mXmlPullParser.next();
            }
            // Storing happens only after the whole document has parsed; a parse error returns
            // false before anything is stored.
            SettingUtility.storeConfigurations(mContext, mConfigurations);
            mLog.v("parsing and storing configurations succeeded.");
            return true;
        } catch (XmlPullParserException e) {
            mLog.e("parsing and storing configurations failed.", e);
            return false;
        } catch (IOException e) {
            mLog.e("parsing and storing configurations failed.", e);
            return false;
        }
    }

    private String getValue() {
        // Reads the value attribute of the current start tag; the element's text content is not
        // used.
        return mXmlPullParser.getAttributeValue(null, "value");
    }

    private Boolean closeInputStream() {
        try {
            mInputStream.close();
            mLog.v("closing input stream succeeded.");
        } catch (IOException e) {
            mLog.e("closing input stream failed.", e);
        }
        // Returns true in every case; a close error is only logged, so the close check in go does
        // not stop the run.
        return true;
    }

    private Boolean checkConfigurations() {
        Configurations configurations = SettingUtility.retrieveConfigurations(mContext);
        List<String> necessaryConfigurations = new ArrayList<>(
                Arrays.asList(mNecessaryConfigurationKeys)
        );
        // Fails at the first necessary key that is absent from the stored map; absent optional
        // keys are accepted.
        for (String key : mConfigurationKeys) {
            if (!configurations.getConfigurations().containsKey(key) &&
                    necessaryConfigurations.contains(key)) {
                mLog.e("checking configurations failed.");
                return false;
            }
        }
        // The map is logged through Configurations.toString, which masks the password.
        mLog.v(
                "checking configurations succeeded. configurations are: " +
                configurations +
                "."
        );
        return true;
    }

    /**
     * Wraps the key-to-value map so it can be stored, serialized with Gson and logged.
     */
    public static class Configurations {
        private HashMap<String, String> mConfigurations;

        public Configurations() {
            mConfigurations = new HashMap<String, String>();
        }

        /**
         * Keeps the given map itself, not a copy, so later changes to that map show through.
         */
        public Configurations(HashMap<String, String> configurations) {
            mConfigurations = configurations;
        }

        public HashMap<String, String> getConfigurations() {
            return mConfigurations;
        }

        public void setConfigurations(HashMap<String, String> configurations) {
            mConfigurations = configurations;
        }

        @Override
        public String toString() {
            StringBuilder message = new StringBuilder();

            message.append("(");
            // Example: a map holding username=a and password=b gives ((username=a),
            // (password=****)), with the entries in HashMap iteration order.
            for (Map.Entry<String, String> configuration : mConfigurations.entrySet()) {
                String key = configuration.getKey();
                // the password is masked since this text ends up in logs
                String value = PASSWORD.equals(key) ? "****" : configuration.getValue();
                message
                        .append("(")
                        .append(key)
                        .append("=")
                        .append(value)
                        .append("), ");
            }
            // Cuts the trailing ", " after the last entry; an empty map yields ().
            if (!mConfigurations.isEmpty()) {
                message.setLength(message.length() - 2);
            }
            message.append(")");

            return message.toString();
        }
    }
}
