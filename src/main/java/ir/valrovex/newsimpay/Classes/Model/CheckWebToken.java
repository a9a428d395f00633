/*
 * Keeps a login token and session id in the private SharedPreferences file "SaveWebTokenSimPay",
 * and mirrors the most recently read values in static fields that every instance shares.
 * SaveWebToken decodes the token's first dot-separated segment as Base64 JSON to refresh
 * sessionID, then writes both values. FetchWebToken loads them back. Expire combines FetchWebToken
 * with the date check in DeserialExpireTime. For the "optional" session type, Expire substitutes a
 * built-in token and session id in memory when no valid token is stored. LogOutWebToken blanks the
 * stored pair and the SaveMore user data, then asks Main to refresh the user status.
 */
package ir.valrovex.newsimpay.Classes.Model;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;
import android.util.Log;

import ir.valrovex.newsimpay.Activities.Main;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class CheckWebToken {

    private Context mContext;
    private SharedPreferences shared;
    private SharedPreferences.Editor editorshared;
    /**
     * Static, so it is shared by all instances. FetchWebToken and Expire assign it; SaveWebToken
     * does not, because its parameter has the same name.
     */
    public static String webToken;
    /**
     * Set by FetchWebToken, by Expire, and by DeserialExpireTime from the token's "sid" value,
     * which becomes empty when that key is missing.
     */
    public static String sessionID;
    /**
     * Only the two-argument constructor sets this, and Expire calls contentEquals on it, so Expire
     * needs an instance built with that constructor.
     */
    private String sessionIDtype;

    public CheckWebToken(Context activityContext, String sessionIDtypetake) {
        mContext = activityContext;
        sessionIDtype=sessionIDtypetake;

    }

    public CheckWebToken(Context activityContext) {
        mContext = activityContext;

    }

    /**
     * Writes empty strings instead of removing the keys, so a later FetchWebToken returns false.
     * If an exception occurs, the result is false, but any writes made before it stay in place.
     */
    public Boolean LogOutWebToken() {
        Boolean result=false;
        try {
            shared = mContext.getSharedPreferences("SaveWebTokenSimPay", Context.MODE_PRIVATE);
            editorshared = shared.edit();
            editorshared.putString("webToken","");
            editorshared.putString("sessionID","");
            editorshared.commit();
            new SaveMore(mContext).SaveUserData("","","","");
            Main.updateUserStatus();
            result=true;

        } catch (Exception ex) {
            result=false;
        }
        return result;
    }

    /**
     * Returns true only for a non-empty stored token. The static fields are overwritten even when
     * the result is false.
     */
    public Boolean FetchWebToken() {

        Boolean tokenstatus=false;
        try {
            shared = mContext.getSharedPreferences("SaveWebTokenSimPay", Context.MODE_PRIVATE);
            webToken = shared.getString("webToken", "");
            sessionID = shared.getString("sessionID", "");
                if(!webToken.isEmpty()){
                    tokenstatus=true;
                }
        }
        catch (Exception ex) {
            tokenstatus=false;
        }
        return tokenstatus;
    }
    public Boolean SaveWebToken(String webToken) {

        Boolean tokenstatus=false;
        try {
            shared = mContext.getSharedPreferences("SaveWebTokenSimPay", Context.MODE_PRIVATE);
            // parses the token to refresh sessionID; the token is saved whether or not it has expired
            DeserialExpireTime(webToken);
            editorshared = shared.edit();
            editorshared.putString("webToken", webToken);
            editorshared.putString("sessionID", sessionID);
            editorshared.commit();
            tokenstatus=true;
        }
        catch (Exception ex) {
            tokenstatus=false;
        }
        return tokenstatus;
    }


    /**
     * There are three outcomes. A stored token that has not expired returns true with the stored
     * values. An expired or missing token under the "optional" type returns true with the built-in
     * values. Any other type returns false.
     */
    public Boolean Expire(){
        Boolean TokenValidCheck=true;
        if(FetchWebToken()) {
            // DeserialExpireTime also replaces sessionID with the "sid" of the stored token as a
            // side effect.
            if (DeserialExpireTime(this.webToken) == false) {
                if (sessionIDtype.contentEquals("optional")){
                    // The replacement token exists only in the static fields and is never written
                    // to preferences.
                    webToken="eyJmZHQiOiIyMDE2LTEwLTAxVDEzOjUxOjQ1Ljg1MyIsInRkdCI6IjIwNjYtMDktMTlUMTM6NTE6NDUuODUzIiwic2VhIjoxLCJwam4iOiJpbnRlcmZhY2UiLCJwcmEiOmZhbHNlLCJzaWQiOjEwMDAxMTB9.cDJoKzVzRXF5bjR6VTh6VEdnR0MzYWYrQ3MwY2hoU1J0a1JqL09SdFJaV3g2L2tEMGRHNlFJdjB3TUNDaE03RA==.eyJ2bHUiOiI1NDlGNzczRTQ4NTRFNjk3QkVBQzkxMTc4RDIyNERFMTVFOEM2RTZEQzQ0N0JBQkRGOThCOEVDMDk3ODdFOUYzIn0=";
                    sessionID="1000110";
                    TokenValidCheck=true;
                }
                else {
                    TokenValidCheck = false;
                }
            }
        }
        else if (sessionIDtype.contentEquals("optional")) {
            webToken="eyJmZHQiOiIyMDE2LTEwLTAxVDEzOjUxOjQ1Ljg1MyIsInRkdCI6IjIwNjYtMDktMTlUMTM6NTE6NDUuODUzIiwic2VhIjoxLCJwam4iOiJpbnRlcmZhY2UiLCJwcmEiOmZhbHNlLCJzaWQiOjEwMDAxMTB9.cDJoKzVzRXF5bjR6VTh6VEdnR0MzYWYrQ3MwY2hoU1J0a1JqL09SdFJaV3g2L2tEMGRHNlFJdjB3TUNDaE03RA==.eyJ2bHUiOiI1NDlGNzczRTQ4NTRFNjk3QkVBQzkxMTc4RDIyNERFMTVFOEM2RTZEQzQ0N0JBQkRGOThCOEVDMDk3ODdFOUYzIn0=";
            sessionID="1000110";
            TokenValidCheck=true;
        }
        else{
            TokenValidCheck=false;
        }
        return TokenValidCheck;

    }

    /**
     * Splits on a literal dot, Base64-decodes the first segment into UTF-8 JSON, and reads "fdt",
     * "tdt" and "sid". Both dates are parsed with the pattern yyyy-MM-dd only. A value such as
     * yyyy-MM-ddTHH:mm therefore becomes local midnight of that day, because parse ignores
     * trailing text. A missing date gives an empty string, the parse throws, and the method
     * returns false.
     */
    public Boolean DeserialExpireTime(String webToken){
        Boolean status;
        try{
            String[] webTokenDetail = webToken.split("\\.");
            byte[] data = Base64.decode(webTokenDetail[0], Base64.DEFAULT);
            String text = new String(data, "UTF-8");
            JSONObject JsonObjWebTokenDetail = new JSONObject(text);
            String fromDate = JsonObjWebTokenDetail.optString("fdt");
            String toDate = JsonObjWebTokenDetail.optString("tdt");
            sessionID = JsonObjWebTokenDetail.optString("sid");

            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");

            Date MyFrom=formatter.parse(fromDate);
            Date MyTo=formatter.parse(toDate);
            Date MyNow= new Date();

            Log.d("now @@@---",MyNow.toString());
            Log.d("from @@@---",MyFrom.toString());
            Log.d("to @@@---",MyTo.toString());

            // The comparison is strict, so the token counts as expired from midnight of its end
            // day. The "fdt" value only has to parse; it is otherwise used just for logging.
            if (MyNow.before(MyTo)){
                status=true;
            }
            else{
                status=false;
            }
        }
        catch(Exception ex){
            status=false; //false as unknown
        }
        return status;
    }


}
