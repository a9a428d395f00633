/*
 * Filters Android log output by a per-instance threshold. Each v, d, i, w, e and wtf method
 * compares the stored level with its own LogLevels constant. It forwards to android.util.Log only
 * when the stored level is not higher. The tag gets a shared prefix when it is set. setLogLevel is
 * where levels are checked and DO_NOT_LOG is encoded, and getLogLevel decodes it back.
 */
package co.valrovex.cloudmessaging.log;

import android.content.Context;

@SuppressWarnings("SameParameterValue")
public class Log {

  private static final String PUSH_NOTIFICATION_LOG_TAG = "CloudMessaging";

  private Context mContext;
  private String mTag;
  /**
   * Threshold that every logging method compares against. It holds Integer.MAX_VALUE while logging
   * is off, and it stays null if the constructor received a null level.
   */
  private Integer mLogLevel;

  public Log(Context context, String tag, Integer logLevel) {
    mContext = context;
    setTag(tag);
    setLogLevel(logLevel);
  }

  public Context getContext() {
    return mContext;
  }

  public void setContext(Context context) {
    mContext = context;
  }

  public Integer getLogLevel() {
    // Undoes the DO_NOT_LOG encoding, so callers get -1 back rather than Integer.MAX_VALUE.
    return Integer.valueOf(Integer.MAX_VALUE).equals(mLogLevel) ? Integer.valueOf(LogLevels.DO_NOT_LOG) : mLogLevel;
  }

  public void setLogLevel(Integer logLevel) {
    // A null level leaves the current threshold unchanged.
    if (logLevel != null) {
      switch (logLevel) {
        case LogLevels.DO_NOT_LOG:
          // DO_NOT_LOG is stored above every level, so no entries are written.
          logLevel = Integer.MAX_VALUE; break;
        case LogLevels.VERBOSE:
        case LogLevels.DEBUG:
        case LogLevels.INFO:
        case LogLevels.WARN:
        case LogLevels.ERROR:
        case LogLevels.FATAL:
          break;
        default:
          // Any value outside the seven LogLevels constants, such as 6, is rejected with an
          // unchecked exception.
          throw new RuntimeException("developer attention needed.\n" +
              "log level is not valid.\n" +
              "use " + LogLevels.class.getSimpleName() + " class attributes to specify log level.");
      }

      mLogLevel = logLevel;
    }
  }

  public String getTag() {
    return mTag;
  }

  public void setTag(String tag) {
    // Prefixes every tag, so setTag("Push") yields "CloudMessaging-Push".
    mTag = PUSH_NOTIFICATION_LOG_TAG + "-" + tag;
  }

  public void v(String log) {
    // With the level at WARN (3), the test 3 <= VERBOSE (0) fails and nothing is written; with the
    // level at VERBOSE every method writes.
    if (mLogLevel <= LogLevels.VERBOSE) android.util.Log.v(mTag, log);
  }

  public void v(String log, Throwable throwable) {
    if (mLogLevel <= LogLevels.VERBOSE) android.util.Log.v(mTag, log, throwable);
  }

  public void d(String log) {
    if (mLogLevel <= LogLevels.DEBUG) android.util.Log.d(mTag, log);
  }

  public void d(String log, Throwable throwable) {
    if (mLogLevel <= LogLevels.DEBUG) android.util.Log.d(mTag, log, throwable);
  }

  public void i(String log) {
    if (mLogLevel <= LogLevels.INFO) android.util.Log.i(mTag, log);
  }

  public void i(String log, Throwable throwable) {
    if (mLogLevel <= LogLevels.INFO) android.util.Log.i(mTag, log, throwable);
  }

  public void w(String log) {
    if (mLogLevel <= LogLevels.WARN) android.util.Log.w(mTag, log);
  }

  public void w(Throwable throwable) {
    if (mLogLevel <= LogLevels.WARN) android.util.Log.w(mTag, throwable);
  }

  public void w(String log, Throwable throwable) {
    if (mLogLevel <= LogLevels.WARN) android.util.Log.w(mTag, log, throwable);
  }

  public void e(String log) {
    // A fresh Throwable is attached so the entry carries the caller's stack trace even when no
    // exception exists.
    e(log, new Throwable());
  }

  public void e(String log, Throwable throwable) {
    if (mLogLevel <= LogLevels.ERROR) android.util.Log.e(mTag, log, throwable);
  }

  public void wtf(String log) {
    wtf(log, new Throwable());
  }

  public void wtf(Throwable throwable) {
    if (mLogLevel <= LogLevels.FATAL) android.util.Log.wtf(mTag, throwable);
  }

  public void wtf(String log, Throwable throwable) {
    if (mLogLevel <= LogLevels.FATAL) android.util.Log.wtf(mTag, log, throwable);
  }
}
