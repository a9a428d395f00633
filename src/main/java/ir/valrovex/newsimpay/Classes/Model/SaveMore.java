/*
 * Keeps the user's email, first name, last name and mobile number in the private SharedPreferences
 * file "SaveMoreSimPay". Each method reloads the preferences into the shared field before using
 * them. Saves use commit, which writes synchronously, and return false only when an exception
 * occurs. Fetches return an empty string when a key is missing or reading throws.
 * CheckWebToken.LogOutWebToken blanks all four values through SaveUserData.
 */
package ir.valrovex.newsimpay.Classes.Model;

import android.content.Context;
import android.content.SharedPreferences;

public class SaveMore {

    private Context mContext;
    private SharedPreferences shared;
    private SharedPreferences.Editor editorshared;

    public SaveMore(Context activityContext) {
        mContext = activityContext;

    }
    /**
     * Writes only the mobile number and leaves the other fields as they are. SaveUserData writes
     * the same key, so whichever call runs last wins.
     */
    public Boolean SaveMobileNumber(String mobileNumber) {

        Boolean result=false;
        try {
            shared = mContext.getSharedPreferences("SaveMoreSimPay", Context.MODE_PRIVATE);
            editorshared = shared.edit();
            editorshared.putString("mobileNumber",mobileNumber);
            editorshared.commit();

            result=true;

        } catch (Exception ex) {
            result=false;
        }
        return result;
    }

    /**
     * All four keys go into one commit, so they change together. Passing four empty strings is how
     * logout clears the profile.
     */
    public Boolean SaveUserData(String emailAddress,String firstName,String lastName,String mobileNumber) {

        Boolean result=false;
        try {
            shared = mContext.getSharedPreferences("SaveMoreSimPay", Context.MODE_PRIVATE);
            editorshared = shared.edit();

            editorshared.putString("emailAddress",emailAddress);
            editorshared.putString("firstName",firstName);
            editorshared.putString("lastName",lastName);
            editorshared.putString("mobileNumber",mobileNumber);
            editorshared.commit();

            result=true;

        } catch (Exception ex) {
            result=false;
        }
        return result;
    }

    /**
     * The "" default covers both a missing key and a swallowed exception, so callers cannot tell
     * the two apart.
     */
    public String fetchUserEmailAddress() {
        String emailAddress="";
        try {
            shared = mContext.getSharedPreferences("SaveMoreSimPay", Context.MODE_PRIVATE);


            emailAddress = shared.getString("emailAddress","");


        }
        catch (Exception ex) {
        }
        return emailAddress;

    }
    public String fetchUserFirstName() {
        String firstName="";
        try {
            shared = mContext.getSharedPreferences("SaveMoreSimPay", Context.MODE_PRIVATE);
            firstName = shared.getString("firstName","");



        }
        catch (Exception ex) {
        }
        return firstName;

    }

    public String fetchUserLastName() {
        String lastName="";
        try {
            shared = mContext.getSharedPreferences("SaveMoreSimPay", Context.MODE_PRIVATE);
            lastName = shared.getString("lastName","");



        }
        catch (Exception ex) {
        }
        return lastName;

    }

    /**
     * Returns whichever of SaveMobileNumber or SaveUserData wrote the key last.
     */
    public String fetchUserMobileNumber() {

        String mobileNumber="";
        try {
            shared = mContext.getSharedPreferences("SaveMoreSimPay", Context.MODE_PRIVATE);

            mobileNumber = shared.getString("mobileNumber","");


        }
        catch (Exception ex) {
        }
        return mobileNumber;

    }
}
