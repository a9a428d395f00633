/*
 * Decides whether one project's stored json web token is outside its validity window. isExpired()
 * decodes the token's first dot-separated section as Base64 JSON and reads its "fdt" and "tdt"
 * strings. It then compares them with the current time, all through one shared date format. A
 * missing or unreadable token yields false, so WebServiceCall.go() sends the request unchanged and
 * leaves the verdict to the server's answer.
 */
package co.valrovex.cloudmessaging.webservice.call.util;

import android.content.Context;
import android.util.Base64;

import co.valrovex.cloudmessaging.log.Log;
import co.valrovex.cloudmessaging.util.SettingUtility;

import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonWebToken {

    private final static String LOG_TAG = JsonWebToken.class.getSimpleName();

    private final static String JSON_WEB_TOKEN_DATE_AND_TIME_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS";

    /**
     * The pattern has no zone, so the current time and both window ends are read in the device's
     * default time zone. Both ends must be written in that same zone for the comparison to hold.
     */
    private final static SimpleDateFormat JSON_WEB_TOKEN_SIMPLE_DATE_FORMAT = new SimpleDateFormat(JSON_WEB_TOKEN_DATE_AND_TIME_FORMAT);

    private Context mContext;

    private Log mLog;

    private String mProjectName;

    public JsonWebToken(Context context, Log log, String projectName) {

        mContext = context;

        mProjectName = projectName;

        mLog = new Log(log.getContext(), LOG_TAG, log.getLogLevel());
    }

    public Context getContext() {
        return mContext;
    }

    public void setContext(Context context) {
        mContext = context;
    }

    public Log getLog() {
        return mLog;
    }

    public void setLog(Log log) {
        mLog = log;
    }

    public String getProjectName() {
        return mProjectName;
    }

    public void setProjectName(String projectName) {
        this.mProjectName = projectName;
    }

    private String getCurrentTime() {

        return JSON_WEB_TOKEN_SIMPLE_DATE_FORMAT.format(new Date());
    }

    public Boolean isExpired() {

        Boolean result;

        if (SettingUtility.doesJsonWebTokenExist(mContext, mProjectName)) {

            // Bad Base64 makes Base64.decode throw IllegalArgumentException, which this catch also
            // covers, so the result is then false.
            try {

                // the first dot-separated section holds the validity window ("fdt" to "tdt")
                byte[] sectionByte = Base64.decode(SettingUtility.retrieveJsonWebToken(mContext, mProjectName).split("\\.")[0], Base64.DEFAULT);

                String sectionString = new String(sectionByte, "UTF-8");

                JSONObject sectionJsonObject = new JSONObject(sectionString);

                String fdt = sectionJsonObject.getString("fdt");

                String tdt = sectionJsonObject.getString("tdt");

                String now = getCurrentTime();

                mLog.v("now is " + now + ", fdt is " + fdt + ", tdt is " + tdt + ".");

                // The current time goes through the same format, so all three values are parsed
                // alike.
                result = isExpired(now, fdt, tdt);
            }
            catch (UnsupportedEncodingException | JSONException | ParseException | IllegalArgumentException exception) {

                // A token that cannot be parsed is reported as not expired, which leaves any
                // rejection to the server.
                result = false;

                mLog.e("json web token is not parsed properly.", exception);
            }
        }
        else {

            result = false;

            mLog.e("developer attention needed.\nwhy json web token expiration is checked when there is no json web token?");
        }

        return result;
    }

    /**
     * before() and after() are strict, so a now equal to fdt or tdt still counts as valid; only a
     * time earlier than fdt or later than tdt gives true. Example: with fdt an hour ago and tdt an
     * hour ahead, the result is false. Once tdt has passed by a millisecond, it is true.
     */
    private Boolean isExpired(String now, String fdt, String tdt) throws ParseException {

        Boolean result;

        Date nowDate = JSON_WEB_TOKEN_SIMPLE_DATE_FORMAT.parse(now);

        Date fdtDate = JSON_WEB_TOKEN_SIMPLE_DATE_FORMAT.parse(fdt);

        Date tdtDate = JSON_WEB_TOKEN_SIMPLE_DATE_FORMAT.parse(tdt);

        if (nowDate.before(fdtDate) || nowDate.after(tdtDate)) {

            result = true;

            mLog.v("json web token is expired due to timings.");
        }
        else {

            result = false;

            mLog.v("json web token is not expired due to timings.");
        }

        return result;
    }
}
