/*
 * Hands a phone number to the platform dialer. buildTelUri normalizes the number into a
 * "tel:+digits" URI, and dialNumber wraps that URI in an Intent started from the application
 * context, returning false if any step throws.
 */
package obfuscated;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

public class CellularCallUtil {

  public static boolean dialNumber(String num) {
    boolean isOriginatedCellularCall = false;
    try {
      Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.util.CellularCallUtil",
          "---------raw tel uri: " + num + "------------", new Object[0]);
      String telUri = buildTelUri(num);
      Context context = PlatformApiAgent.getInstance().getAppContext();

      if (telUri != null) {
        Intent intent = null;
        // From API 23 (M) onward the intent only opens the dialer with the number filled in; on
        // older releases ACTION_CALL places the call directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
          intent = new Intent(Intent.ACTION_DIAL);
        } else {
          intent = new Intent(Intent.ACTION_CALL);
        }
        // Needed because the context is the application context rather than an activity, and
        // starting an activity from outside an activity requires a new task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse(telUri));
        context.startActivity(intent);
      }
      isOriginatedCellularCall = true;
    } catch (Exception e) {
      Logger.logPltThrowable("com.fenvimex.mirs4g.ptt.util.CellularCallUtil", e);
    }

    return isOriginatedCellularCall;
  }

  /**
   * Removes every "tel:" and "+" and then prefixes a single "+", so "tel:+15551234" and "15551234"
   * both become "tel:+15551234"; a null num throws here, which dialNumber catches and turns into
   * false.
   */
  public static String buildTelUri(String num) {
    String phoneNum = num.replace("tel:", "");
    phoneNum = phoneNum.replace("+", "");
    phoneNum = "+" + phoneNum;

    String telUri = "tel:" + phoneNum;
    Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.util.CellularCallUtil",
        "Celluar Call TelURI: " + telUri, new Object[0]);

    return telUri;
  }
}
