/*
 * Reads and writes single string, boolean or integer values in one private SharedPreferences file.
 * A Setting.Builder collects the context, key, value and default, and keeps both value and default
 * as strings that its typed getters parse. build wraps the Builder in a Setting whose retrieve,
 * store and exists methods pick the matching typed SharedPreferences call. When the context is
 * null, retrieval falls back to the default and storage writes nothing.
 */
package co.valrovex.cloudmessaging.util;

import android.content.Context;
import android.content.SharedPreferences;

@SuppressWarnings("WeakerAccess")
public class Setting {

  /**
   * Every Setting shares this one preferences file, so keys must be unique across all callers.
   */
  private static final String SHARED_PREFERENCES_FILE = "shared_preferences_file";

  private Builder mBuilder;

  public Setting(Builder builder) {
    mBuilder = builder;
  }

  private static SharedPreferences getSharedPreferences(Context context) {
    return context.getSharedPreferences(SHARED_PREFERENCES_FILE, Context.MODE_PRIVATE);
  }



  public Boolean doesStringSettingExist() {
    // Compares with the default, so a stored value equal to the default reports false, and so does
    // a null context. For example, default "" with stored "" gives false.
    return !retrieveStringSetting().equals(mBuilder.getStringDefaultValue());
  }

  public String retrieveStringSetting() {
    // Key and default are required before reading, and an empty key counts as missing.
    if (mBuilder.getKey() == null || mBuilder.getKey().isEmpty() || mBuilder.getStringDefaultValue() == null)
      throw new IllegalStateException("you must set key and default value for the string setting" +
          " to retrieve it.");

    // SharedPreferences throws ClassCastException when a key already holds a value of another
    // type, so each key must be used with one type only.
    return mBuilder.getContext() != null ?
        getSharedPreferences(mBuilder.getContext()).getString(mBuilder.getKey(),
            mBuilder.getStringDefaultValue())
        :
        mBuilder.getStringDefaultValue();
  }

  public Boolean storeStringSetting() {
    if (mBuilder.getKey() == null || mBuilder.getKey().isEmpty() || mBuilder.getStringValue() == null)
      throw new IllegalStateException("you must set key and value for the string setting" +
          " to store it.");

    Boolean result = false;

    // Returns true once the write is queued. apply commits to disk asynchronously, so true does
    // not confirm the disk write.
    if (mBuilder.getContext() != null) {
      result = true;

      getSharedPreferences(mBuilder.getContext())
          .edit()
          .putString(mBuilder.getKey(), mBuilder.getStringValue())
          .apply();
    }

    return result;
  }



  public Boolean doesBooleanSettingExist() {
    return !retrieveBooleanSetting().equals(mBuilder.getBooleanDefaultValue());
  }

  public Boolean retrieveBooleanSetting() {
    if (mBuilder.getKey() == null || mBuilder.getKey().isEmpty() || mBuilder.getBooleanDefaultValue() == null)
      throw new IllegalStateException("you must set key and default value for the boolean setting" +
          " to retrieve it.");

    return mBuilder.getContext() != null ?
        getSharedPreferences(mBuilder.getContext()).getBoolean(mBuilder.getKey(),
            mBuilder.getBooleanDefaultValue())
        :
        mBuilder.getBooleanDefaultValue();
  }

  public Boolean storeBooleanSetting() {
    if (mBuilder.getKey() == null || mBuilder.getKey().isEmpty() || mBuilder.getBooleanValue() == null)
      throw new IllegalStateException("you must set key and value for the boolean setting" +
          " to store it.");

    Boolean result = false;

    if (mBuilder.getContext() != null) {
      result = true;

      getSharedPreferences(mBuilder.getContext())
          .edit()
          .putBoolean(mBuilder.getKey(), mBuilder.getBooleanValue())
          .apply();
    }

    return result;
  }



  public Boolean doesIntegerSettingExist() {
    // With default 0 and stored 0, equals returns true and the method reports false, the same
    // result as when nothing is stored.
    return !retrieveIntegerSetting().equals(mBuilder.getIntegerDefaultValue());
  }

  public Integer retrieveIntegerSetting() {
    if (mBuilder.getKey() == null || mBuilder.getKey().isEmpty() || mBuilder.getIntegerDefaultValue() == null)
      throw new IllegalStateException("you must set key and default value for the integer setting" +
          " to retrieve it.");

    return mBuilder.getContext() != null ?
        getSharedPreferences(mBuilder.getContext()).getInt(mBuilder.getKey(),
            mBuilder.getIntegerDefaultValue())
        :
        mBuilder.getIntegerDefaultValue();
  }

  public Boolean storeIntegerSetting() {
    if (mBuilder.getKey() == null || mBuilder.getKey().isEmpty() || mBuilder.getIntegerValue() == null)
      throw new IllegalStateException("you must set key and value for the integer setting" +
          " to store it.");

    Boolean result = false;

    if (mBuilder.getContext() != null) {
      result = true;

      getSharedPreferences(mBuilder.getContext())
          .edit()
          .putInt(mBuilder.getKey(), mBuilder.getIntegerValue())
          .apply();
    }

    return result;
  }



  @SuppressWarnings("unused")
  public static class Builder {

    private Context mContext;
    private String mKey;
    /**
     * Holds the value to store and the default to fall back to as strings, so one Builder serves
     * all three types. Each setter overwrites the previous value whatever its type.
     */
    private String mValue;
    private String mDefaultValue;

    public Builder(Context context) {
      mContext = context;
    }

    public Builder setKey(String key) {
      mKey = key;
      return this;
    }

    public Builder setValue(String value) {
      mValue = value;
      return this;
    }

    public Builder setValue(Boolean value) {
      // A null Boolean becomes the text "null", which getBooleanValue later reads as false.
      mValue = String.valueOf(value);
      return this;
    }

    public Builder setValue(Integer value) {
      mValue = String.valueOf(value);
      return this;
    }

    public Builder setDefaultValue(String defaultValue) {
      mDefaultValue = defaultValue;
      return this;
    }

    public Builder setDefaultValue(Boolean defaultValue) {
      mDefaultValue = String.valueOf(defaultValue);
      return this;
    }

    public Builder setDefaultValue(Integer defaultValue) {
      mDefaultValue = String.valueOf(defaultValue);
      return this;
    }

    public Setting build() {
      return new Setting(this);
    }

    public Context getContext() {
      return mContext;
    }

    public String getKey() {
      return mKey;
    }

    public String getStringValue() {
      return mValue;
    }

    public Boolean getBooleanValue() {
      // Boolean.valueOf yields true only for "true" in any letter case. Null or any other text
      // gives false, never null.
      return Boolean.valueOf(mValue);
    }

    public Integer getIntegerValue() {
      // Integer.valueOf throws NumberFormatException when the text is null or not a decimal
      // integer, such as the "null" left by setValue((Integer) null).
      return Integer.valueOf(mValue);
    }

    public String getStringDefaultValue() {
      return mDefaultValue;
    }

    public Boolean getBooleanDefaultValue() {
      return Boolean.valueOf(mDefaultValue);
    }

    public Integer getIntegerDefaultValue() {
      return Integer.valueOf(mDefaultValue);
    }
  }
}
