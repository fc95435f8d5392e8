/*
 * Tears the app down when the app-stop broadcast arrives. It may show an offline presence
 * notification, then always clears any call alert notification and asks the activity to kill its
 * app service. Any exception on the way is logged and swallowed, so the receiver never throws back
 * to the broadcast system.
 */
package obfuscated;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fenvimex.mirs4g.ptt.StartupActivity;

public class AppStopReceiver extends BroadcastReceiver
{
    final StartupActivity activity;
    
    public AppStopReceiver(final StartupActivity activity) {
        super();
        this.activity = activity;
    }
    
    public void onReceive(final Context context, final Intent intent) {
        try {
            final String action = intent.getAction();
            // The extra defaults to true, so a broadcast that omits it still shows the offline
            // notification when the app is activated.
            final boolean booleanExtra = intent.getBooleanExtra("com.fenvimex.mirs4g.ptt.extra.app_stop", true);
            // Intents with no action are ignored; actions other than app-stop are only logged.
            if (action != null) {
                Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.StartupActivity", " --- mAppStopReceiver --- " + action, new Object[0]);
                if (action.equals("com.fenvimex.mirs4g.ptt.action.app_stop")) {
                    Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.StartupActivity", " --- APP EXIT --- ", new Object[0]);
                    if (booleanExtra && GlobalSettingsAgent.getInstance().isActivated()) {
                        NotificationHelper.showPresenceNotification(this.activity.getApplicationContext(), PresenceState.ENUM_PRESENCE_OFFLINE, true);
                    }
                    NotificationHelper.clearCallAlertNotification(this.activity.getApplicationContext());
                    this.activity.killAppService();
                }
            }
        }
        catch (final Exception exception) {
            Logger.logPltThrowable("com.fenvimex.mirs4g.ptt.StartupActivity", exception);
        }
    }
}
