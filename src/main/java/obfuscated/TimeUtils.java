/*
 * Static time helpers: one formats epoch milliseconds as a compact UTC timestamp, and the other
 * reads the current time.
 */
package obfuscated;

import java.util.Calendar;
import java.util.TimeZone;

public class TimeUtils {

  /**
   * Builds yyyyMMdd'T'HHmmss'Z' from a calendar in the UTC time zone, zero-padding each field
   * to two digits. For example, month 3, day 5 and hour 9 become "03", "05" and "09". The year is
   * not padded.
   */
  public static String formatTimestamp(long timestamp) {
    // Fallback value, also returned when formatting throws. A timestamp of 0 formats as
    // "19700101T000000Z".
    String time = "00000000T000000Z";
    try {
      Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
      c.setTimeInMillis(timestamp);
      time = "" + c.get(Calendar.YEAR);
      int month = c.get(Calendar.MONTH) + 1;
      // Calendar months start at 0, so 1 is added first: February, stored as 1, becomes "02".
      if (month < 10) {
        time = time + "0" + month;
      } else {
        time = time + month;
      }
      int day = c.get(Calendar.DAY_OF_MONTH);
      if (day < 10) {
        time = time + "0" + day;
      } else {
        time = time + day;
      }

      time = time + "T";

      int hour = c.get(Calendar.HOUR_OF_DAY);
      if (hour < 10) {
        time = time + "0" + hour;
      } else {
        time = time + hour;
      }

      int min = c.get(Calendar.MINUTE);
      if (min < 10) {
        time = time + "0" + min;
      } else {
        time = time + min;
      }

      int sec = c.get(Calendar.SECOND);
      if (sec < 10) {
        time = time + "0" + sec;
      } else {
        time = time + sec;
      }

      time = time + "Z";

    } catch (Exception e) {
      e.printStackTrace();
      time = "00000000T000000Z";
    }
    return time;
  }

  public static long currentTimeMillis() {
    // The calendar uses the default time zone, but getTimeInMillis still returns milliseconds
    // since the epoch, which do not depend on the zone.
    Calendar c = Calendar.getInstance();
    return c.getTimeInMillis();
  }
}
