/*
 * Formats the current time, a Date or epoch milliseconds into four fixed patterns, each held in
 * one static SimpleDateFormat shared by its three overloads.
 */
package cn.eltarex.tool.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

  /**
   * Locale.getDefault() is read once, when the class loads, so later locale changes are not picked
   * up.
   */
  private static final SimpleDateFormat YYYY_FORMAT = new SimpleDateFormat("yyyy", Locale.getDefault());

  public static String todayYyyy() {
    return YYYY_FORMAT.format(new Date());
  }

  public static String todayYyyy(Date date) {
    return YYYY_FORMAT.format(date);
  }

  /**
   * times is milliseconds since the epoch; e.g. 0 gives "1970" in UTC but "1969" in a zone behind
   * UTC, since the default time zone applies.
   */
  public static String todayYyyy(long times) {
    return YYYY_FORMAT.format(new Date(times));
  }

  private static final SimpleDateFormat YYYYMMDD_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

  public static String todayYyyyMmDd() {
    return YYYYMMDD_FORMAT.format(new Date());
  }

  public static String todayYyyyMmDd(Date date) {
    return YYYYMMDD_FORMAT.format(date);
  }

  public static String todayYyyyMmDd(long times) {
    return YYYYMMDD_FORMAT.format(new Date(times));
  }

  /**
   * HH is the 24-hour clock: 1:05:09 pm formats as 13:05:09.
   */
  private static final SimpleDateFormat YYYYMMDDHHMMSS_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

  public static String todayYyyyMmDdHhMmSs() {
    return YYYYMMDDHHMMSS_FORMAT.format(new Date());
  }

  public static String todayYyyyMmDdHhMmSs(Date date) {
    return YYYYMMDDHHMMSS_FORMAT.format(date);
  }

  public static String todayYyyyMmDdHhMmSs(long times) {
    return YYYYMMDDHHMMSS_FORMAT.format(new Date(times));
  }

  private static final SimpleDateFormat HHMMSS_FORMAT = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());

  public static String todayHhMmSs() {
    return HHMMSS_FORMAT.format(new Date());
  }

  public static String todayHhMmSs(Date date) {
    return HHMMSS_FORMAT.format(date);
  }

  public static String todayHhMmSs(long times) {
    return HHMMSS_FORMAT.format(new Date(times));
  }
}
