/*
 * Integer thresholds for Log, ordered from VERBOSE 0 up to FATAL 5. Log writes a call only when
 * its threshold is not higher, and it remaps DO_NOT_LOG.
 */
package co.valrovex.cloudmessaging.log;

@SuppressWarnings("unused")
public class LogLevels {

  public static final int DO_NOT_LOG =
      -1;

  public static final int VERBOSE =
      0;

  public static final int DEBUG =
      1;

  static final int INFO =
      2;

  static final int WARN =
      3;

  static final int ERROR =
      4;

  static final int FATAL =
      5;
}
