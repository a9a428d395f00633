/*
 * Gives named, typed access to the library's stored values, each through a fresh Setting.Builder
 * built per call with a fixed key and default. Strings, integers and booleans pass straight to
 * Setting. The configuration map is kept as one string produced by
 * RegistrationProcessConfigurationImporter, so reading or writing a single entry loads or rewrites
 * the whole map. Each does...Exist method reports whether the stored value differs from its
 * default, not whether the key was ever written. JSON web tokens use the project name as their key
 * instead of a fixed key.
 */
package co.valrovex.cloudmessaging.util;

import android.content.Context;

import co.valrovex.cloudmessaging.core.registrationprocess.RegistrationProcessConfigurationImporter;
import co.valrovex.cloudmessaging.log.LogLevels;

@SuppressWarnings({"unused", "WeakerAccess"})
public class SettingUtility {



  public static final String SHARED_PREFERENCES_MOBILE_NUMBER_KEY =
      "shared_preferences_mobile_number_key";

  // Empty default, so doesMobileNumberExist is true only for a non-empty stored number.
  public static final String SHARED_PREFERENCES_MOBILE_NUMBER_DEFAULT_VALUE =
      "";

  public static final Integer SHARED_PREFERENCES_MOBILE_NUMBER_LENGTH =
      10;

  public static Boolean doesMobileNumberExist(Context context) {
    return new Setting.Builder(context)
        .setKey(SHARED_PREFERENCES_MOBILE_NUMBER_KEY)
        .setDefaultValue(SHARED_PREFERENCES_MOBILE_NUMBER_DEFAULT_VALUE)
        .build()
        .doesStringSettingExist();
  }

  // Returns the empty string when nothing is stored or the context is null.
  public static String retrieveMobileNumber(Context context) {
    return new Setting.Builder(context)
        .setKey(SHARED_PREFERENCES_MOBILE_NUMBER_KEY)
        .setDefaultValue(SHARED_PREFERENCES_MOBILE_NUMBER_DEFAULT_VALUE)
        .build()
        .retrieveStringSetting();
  }

  // A null value fails Setting's check and throws IllegalStateException rather than clearing the
  // number.
  public static Boolean storeMobileNumber(Context context, String value) {
    return new Setting.Builder(context)
        .setKey(SHARED_PREFERENCES_MOBILE_NUMBER_KEY)
        .setValue(value)
        .build()
        .storeStringSetting();
  }



  public static final String SHARED_PREFERENCES_LOG_LEVEL_KEY =
      "shared_preferences_log_level_key";

  // retrieveLogLevel returns -1 when nothing is stored, and storing -1 makes doesLogLevelExist
  // report false.
  public static final Integer SHARED_PREFERENCES_LOG_LEVEL_DEFAULT_VALUE =
      LogLevels.DO_NOT_LOG;

  public static Boolean doesLogLevelExist(Context context) {
    return new Setting.Builder(context)
        .setKey(SHARED_PREFERENCES_LOG_LEVEL_KEY)
        .setDefaultValue(SHARED_PREFERENCES_LOG_LEVEL_DEFAULT_VALUE)
        .build()
        .doesIntegerSettingExist();
  }

  public static Integer retrieveLogLevel(Context context) {
    return new Setting.Builder(context)
        .setKey(SHARED_PREFERENCES_LOG_LEVEL_KEY)
        .setDefaultValue(SHARED_PREFERENCES_LOG_LEVEL_DEFAULT_VALUE)
        .build()
        .retrieveIntegerSetting();
  }

  // The value is stored without a range check, while Log.setLogLevel throws for anything outside
  // the LogLevels constants. A null value reaches Integer.valueOf("null") and throws
  // NumberFormatException.
  public static Boolean storeLogLevel(Context context, Integer value) {
    return new Setting.Builder(context)
        .setKey(SHARED_PREFERENCES_LOG_LEVEL_KEY)
        .setValue(value)
        .build()
        .storeIntegerSetting();
  }



  public static final String SHARED_PREFERENCES_CONFIGURATIONS_KEY =
      "shared_preferences_configurations_key";

  // Empty text means no configurations are stored, and retrieveConfigurations turns it into an
  // empty Configurations.
  public static final String SHARED_PREFERENCES_CONFIGURATIONS_DEFAULT_VALUE =
      "";

  public static Boolean doesConfigurationsExist(
      Context context) {
    return new Setting.Builder(context)
        .setKey(SHARED_PREFERENCES_CONFIGURATIONS_KEY)
        .setDefaultValue(SHARED_PREFERENCES_CONFIGURATIONS_DEFAULT_VALUE)
        .build()
        .doesStringSettingExist();
  }

  public static RegistrationProcessConfigurationImporter.Configurations retrieveConfigurations(
      Context context) {
    final String result = new Setting.Builder(context)
        .setKey(SHARED_PREFERENCES_CONFIGURATIONS_KEY)
        .setDefaultValue(SHARED_PREFERENCES_CONFIGURATIONS_DEFAULT_VALUE)
        .build()
        .retrieveStringSetting();

    // Empty text, whether from nothing stored or from a null context, yields a new empty
    // Configurations instead of being parsed.
    return SHARED_PREFERENCES_CONFIGURATIONS_DEFAULT_VALUE.equals(result) ?
        new RegistrationProcessConfigurationImporter.Configurations()
        :
        RegistrationProcessConfigurationImporter.fromStringRepresentation(result);
  }

  public static Boolean storeConfigurations(
      Context context,
      RegistrationProcessConfigurationImporter.Configurations value) {
    // A null argument is stored as the string form of an empty Configurations.
    return new Setting.Builder(context)
        .setKey(SHARED_PREFERENCES_CONFIGURATIONS_KEY)
        .setValue(RegistrationProcessConfigurationImporter.toStringRepresentation(
            value == null ?
                new RegistrationProcessConfigurationImporter.Configurations()
                :
                value))
        .build()
        .storeStringSetting();
  }

  public static Boolean doesConfigurationExist(
      Context context,
      String key) {
    // Short-circuits when nothing is stored, so the parse in retrieveConfigurations runs only when
    // a stored string exists.
    return doesConfigurationsExist(context) && retrieveConfigurations(
        context).getConfigurations().containsKey(key);
  }

  public static String retrieveConfiguration(
      Context context,
      String key) {
    // The cast expects stored values to be strings, as storeConfiguration writes them. A missing
    // key gives null here.
    final String result = (String) retrieveConfigurations(context).getConfigurations().get(key);

    // A missing key and an empty value both come back as the empty string, so callers cannot tell
    // them apart.
    return result == null || SHARED_PREFERENCES_CONFIGURATIONS_DEFAULT_VALUE.equals(result) ?
        SHARED_PREFERENCES_CONFIGURATIONS_DEFAULT_VALUE
        :
        result;
  }

  public static Boolean storeConfiguration(
      Context context,
      String key, String value) {
    // The whole map is loaded, one key is set, replacing any earlier value for it, and everything
    // is stored again. This returns false without writing when the context is null.
    final RegistrationProcessConfigurationImporter.Configurations configurations =
        retrieveConfigurations(context);
    configurations.getConfigurations().put(key, value);

    return storeConfigurations(context, configurations);
  }



  public static final String SHARED_PREFERENCES_GOOGLE_TOKEN_KEY =
      "shared_preferences_google_token_key";

  // Empty default, so an empty stored token reads as not existing.
  public static final String SHARED_PREFERENCES_GOOGLE_TOKEN_DEFAULT_VALUE =
      "";

  public static Boolean doesGoogleTokenExist(Context context) {
    return new Setting.Builder(context)
        .setKey(SHARED_PREFERENCES_GOOGLE_TOKEN_KEY)
        .setDefaultValue(SHARED_PREFERENCES_GOOGLE_TOKEN_DEFAULT_VALUE)
        .build()
        .doesStringSettingExist();
  }

  public static String retrieveGoogleToken(Context context) {
    return new Setting.Builder(context)
        .setKey(SHARED_PREFERENCES_GOOGLE_TOKEN_KEY)
        .setDefaultValue(SHARED_PREFERENCES_GOOGLE_TOKEN_DEFAULT_VALUE)
        .build()
        .retrieveStringSetting();
  }

  // As with the other string stores, a null token throws IllegalStateException. An empty token is
  // stored but then reads as not existing.
  public static Boolean storeGoogleToken(Context context, String value) {
    return new Setting.Builder(context)
        .setKey(SHARED_PREFERENCES_GOOGLE_TOKEN_KEY)
        .setValue(value)
        .build()
        .storeStringSetting();
  }



  // The key is the project name, so each project keeps its own token in the shared preferences
  // file. A null or empty project name throws IllegalStateException, and a name equal to another
  // key in this class would overwrite that value.
  public static final String SHARED_PREFERENCES_JSON_WEB_TOKEN_DEFAULT_VALUE =
      "";

  public static Boolean doesJsonWebTokenExist(Context context, String projectName) {
    return new Setting.Builder(context)
        .setKey(projectName)
        .setDefaultValue(SHARED_PREFERENCES_JSON_WEB_TOKEN_DEFAULT_VALUE)
        .build()
        .doesStringSettingExist();
  }

  public static String retrieveJsonWebToken(Context context, String projectName) {
    return new Setting.Builder(context)
        .setKey(projectName)
        .setDefaultValue(SHARED_PREFERENCES_JSON_WEB_TOKEN_DEFAULT_VALUE)
        .build()
        .retrieveStringSetting();
  }

  public static Boolean storeJsonWebToken(Context context, String value, String projectName) {
    return new Setting.Builder(context)
        .setKey(projectName)
        .setValue(value)
        .build()
        .storeStringSetting();
  }



  public static final String SHARED_PREFERENCES_SERVER_TOKEN_KEY =
      "shared_preferences_server_token_key";

  // Integer default 0, so retrieveServerToken returns 0 when unset and a stored 0 reads as not
  // existing.
  public static final Integer SHARED_PREFERENCES_SERVER_TOKEN_DEFAULT_VALUE =
      0;

  public static Boolean doesServerTokenExist(Context context) {
    return new Setting.Builder(context)
        .setKey(SHARED_PREFERENCES_SERVER_TOKEN_KEY)
        .setDefaultValue(SHARED_PREFERENCES_SERVER_TOKEN_DEFAULT_VALUE)
        .build()
        .doesIntegerSettingExist();
  }

  public static Integer retrieveServerToken(Context context) {
    return new Setting.Builder(context)
        .setKey(SHARED_PREFERENCES_SERVER_TOKEN_KEY)
        .setDefaultValue(SHARED_PREFERENCES_SERVER_TOKEN_DEFAULT_VALUE)
        .build()
        .retrieveIntegerSetting();
  }

  // A null value becomes "null" in the Builder and throws NumberFormatException on store.
  public static Boolean storeServerToken(Context context, Integer value) {
    return new Setting.Builder(context)
        .setKey(SHARED_PREFERENCES_SERVER_TOKEN_KEY)
        .setValue(value)
        .build()
        .storeIntegerSetting();
  }



  public static final String SHARED_PREFERENCES_UPDATE_DEVICE_TOKEN_KEY =
      "shared_preferences_update_device_token_key";

  // With default false, doesUpdateDeviceTokenExist is true exactly when true is stored, which
  // matches what retrieveUpdateDeviceToken returns.
  public static final Boolean SHARED_PREFERENCES_UPDATE_DEVICE_TOKEN_DEFAULT_VALUE =
      false;

  public static Boolean doesUpdateDeviceTokenExist(Context context) {
    return new Setting.Builder(context)
        .setKey(SHARED_PREFERENCES_UPDATE_DEVICE_TOKEN_KEY)
        .setDefaultValue(SHARED_PREFERENCES_UPDATE_DEVICE_TOKEN_DEFAULT_VALUE)
        .build()
        .doesBooleanSettingExist();
  }

  public static Boolean retrieveUpdateDeviceToken(Context context) {
    return new Setting.Builder(context)
        .setKey(SHARED_PREFERENCES_UPDATE_DEVICE_TOKEN_KEY)
        .setDefaultValue(SHARED_PREFERENCES_UPDATE_DEVICE_TOKEN_DEFAULT_VALUE)
        .build()
        .retrieveBooleanSetting();
  }

  // A null value is stored as false, because the Builder keeps "null" and Boolean.valueOf reads it
  // as false.
  public static Boolean storeUpdateDeviceToken(Context context, Boolean value) {
    return new Setting.Builder(context)
        .setKey(SHARED_PREFERENCES_UPDATE_DEVICE_TOKEN_KEY)
        .setValue(value)
        .build()
        .storeBooleanSetting();
  }



  public static final String SHARED_PREFERENCES_REPORT_NEW_TOKEN_ID_KEY =
      "shared_preferences_report_new_token_id_key";

  // Default false, so a stored false and an unset key look the same to both
  // doesReportNewTokenIdExist and retrieveReportNewTokenId.
  public static final Boolean SHARED_PREFERENCES_REPORT_NEW_TOKEN_ID_DEFAULT_VALUE =
      false;

  public static Boolean doesReportNewTokenIdExist(Context context) {
    return new Setting.Builder(context)
        .setKey(SHARED_PREFERENCES_REPORT_NEW_TOKEN_ID_KEY)
        .setDefaultValue(SHARED_PREFERENCES_REPORT_NEW_TOKEN_ID_DEFAULT_VALUE)
        .build()
        .doesBooleanSettingExist();
  }

  public static Boolean retrieveReportNewTokenId(Context context) {
    return new Setting.Builder(context)
        .setKey(SHARED_PREFERENCES_REPORT_NEW_TOKEN_ID_KEY)
        .setDefaultValue(SHARED_PREFERENCES_REPORT_NEW_TOKEN_ID_DEFAULT_VALUE)
        .build()
        .retrieveBooleanSetting();
  }

  public static Boolean storeReportNewTokenId(Context context, Boolean value) {
    return new Setting.Builder(context)
        .setKey(SHARED_PREFERENCES_REPORT_NEW_TOKEN_ID_KEY)
        .setValue(value)
        .build()
        .storeBooleanSetting();
  }



  public static final String SHARED_PREFERENCES_REPORT_DEVICE_INFORMATION_KEY =
      "shared_preferences_report_device_information_key";

  // As with the other flags, storing false leaves doesReportDeviceInformationExist false; only a
  // stored true counts as existing.
  public static final Boolean SHARED_PREFERENCES_REPORT_DEVICE_INFORMATION_DEFAULT_VALUE =
      false;

  public static Boolean doesReportDeviceInformationExist(Context context) {
    return new Setting.Builder(context)
        .setKey(SHARED_PREFERENCES_REPORT_DEVICE_INFORMATION_KEY)
        .setDefaultValue(SHARED_PREFERENCES_REPORT_DEVICE_INFORMATION_DEFAULT_VALUE)
        .build()
        .doesBooleanSettingExist();
  }

  public static Boolean retrieveReportDeviceInformation(Context context) {
    return new Setting.Builder(context)
        .setKey(SHARED_PREFERENCES_REPORT_DEVICE_INFORMATION_KEY)
        .setDefaultValue(SHARED_PREFERENCES_REPORT_DEVICE_INFORMATION_DEFAULT_VALUE)
        .build()
        .retrieveBooleanSetting();
  }

  public static Boolean storeReportDeviceInformation(Context context, Boolean value) {
    return new Setting.Builder(context)
        .setKey(SHARED_PREFERENCES_REPORT_DEVICE_INFORMATION_KEY)
        .setValue(value)
        .build()
        .storeBooleanSetting();
  }



  public static final String SHARED_PREFERENCES_REPORT_TOKEN_ID_REGISTRATION_KEY =
      "shared_preferences_report_token_id_registration_key";

  // Default false, so retrieveReportTokenIDRegistration returns false before the first store and
  // after storing false or null.
  public static final Boolean SHARED_PREFERENCES_REPORT_TOKEN_ID_REGISTRATION_DEFAULT_VALUE =
      false;

  public static Boolean doesReportTokenIDRegistrationExist(Context context) {
    return new Setting.Builder(context)
        .setKey(SHARED_PREFERENCES_REPORT_TOKEN_ID_REGISTRATION_KEY)
        .setDefaultValue(SHARED_PREFERENCES_REPORT_TOKEN_ID_REGISTRATION_DEFAULT_VALUE)
        .build()
        .doesBooleanSettingExist();
  }

  public static Boolean retrieveReportTokenIDRegistration(Context context) {
    return new Setting.Builder(context)
        .setKey(SHARED_PREFERENCES_REPORT_TOKEN_ID_REGISTRATION_KEY)
        .setDefaultValue(SHARED_PREFERENCES_REPORT_TOKEN_ID_REGISTRATION_DEFAULT_VALUE)
        .build()
        .retrieveBooleanSetting();
  }

  // The write goes through apply, so later reads in this process see the change at once while the
  // disk write finishes in the background.
  public static Boolean storeReportTokenIDRegistration(Context context, Boolean value) {
    return new Setting.Builder(context)
        .setKey(SHARED_PREFERENCES_REPORT_TOKEN_ID_REGISTRATION_KEY)
        .setValue(value)
        .build()
        .storeBooleanSetting();
  }
}
