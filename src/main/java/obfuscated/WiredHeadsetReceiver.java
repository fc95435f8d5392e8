/*
 * Releases the PTT floor when a broadcast reports that the wired accessory disconnected while
 * GlobalSettingsAgent.floorAcquired is set. It clears the flag, then calls
 * StartupActivity.runReleaseFloor with the held activity and 1.
 */
package obfuscated;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fenvimex.mirs4g.ptt.StartupActivity;

public class WiredHeadsetReceiver
  extends BroadcastReceiver
{
  final StartupActivity activity;
  
  public WiredHeadsetReceiver(StartupActivity paramStartupActivity)
  {
    this.activity = paramStartupActivity;
  }
  
  @Override
  public void onReceive(Context paramContext, Intent paramIntent)
  {
    // The action and the state extra are compared case-insensitively; the extra is matched against
    // the disconnected enum's toString. Connect events and other actions do nothing.
    if ((paramIntent.getAction().equalsIgnoreCase("com.fenvimex.mirs4g.ptt.action.wired_accessary_state_changed")) && (paramIntent.getExtras().getString("com.fenvimex.mirs4g.ptt.extra.wired_accessary_state_key").equalsIgnoreCase(WiredHeadsetState.ENUM_WIRED_HEADSET_DISCONNECTED.toString())) && (GlobalSettingsAgent.floorAcquired))
    {
      // The flag is cleared first, so a repeated disconnect broadcast fails the check and does not
      // release the floor twice.
      GlobalSettingsAgent.floorAcquired = false;
      StartupActivity.runReleaseFloor(this.activity, 1);
    }
  }
}
