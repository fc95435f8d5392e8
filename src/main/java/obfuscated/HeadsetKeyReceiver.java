/*
 * Turns headset push-to-talk key broadcasts into floor requests and floor releases on the startup
 * activity. On each broadcast it fills the activity's shared KeyguardManager if needed, reads the
 * status of the calls interface, and then branches on whether PKA mode is set. Acquiring the floor
 * needs no device call in progress, a client type other than inter-op donor radio, the activity's
 * init done and the floor not already held. Both branches pass 1 as the last argument of
 * runAcquireFloor and runReleaseFloor.
 */
package obfuscated;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fenvimex.mirs4g.ptt.StartupActivity;

public class HeadsetKeyReceiver extends BroadcastReceiver {

  final StartupActivity activity;

  public HeadsetKeyReceiver(StartupActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    String action = intent.getAction();
    // Set on first receipt, so the keyguard check in the non-PKA branch has a manager to query.
    if (StartupActivity.getKeyguardManager() == null) {
      Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.StartupActivity", "----------------ManageKeyguard initialize---------------", new Object[0]);
      StartupActivity.setKeyguardManager((KeyguardManager) context
          .getSystemService(Context.KEYGUARD_SERVICE));
    }
    if (action != null) {
      Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.StartupActivity", "---------mHeadSetPTTPressedReceiver -----------" + action, new Object[0]);
      Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.StartupActivity", "--------- GlobalSettingsAgent.IS_SCREEN_DISPLAY_OFF -----------" + GlobalSettingsAgent.screenDisplayOff, new Object[0]);
      ContactController callsMgr = (ContactController)ServiceLocator.getInstance().getInterface(InterfaceType.ENUM_CALLS_INTERFACE);
      // A status of 0 makes the non-PKA branch ignore the key; the PKA branch does not read it.
      int lastCallSatuts = callsMgr.getStatus();
      if (!PocMisc.getInstance().isPkaModeSet()) {
        // Making sure currentCall history is not null
        if (lastCallSatuts == 0) {
          Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.StartupActivity", "---------mHeadSetPTTPressedReceiver -----------History is NULL", new Object[0]);
          // Do nothing
        } else {
          if (action
              .equals("com.fenvimex.mirs4g.ptt.action.headset_down_key_pressed")) {

            if (!ApiManager.getInstance().isDeviceOnCall()) {
              if (!GlobalSettingsAgent.callActivityLaunched) {
                if (GlobalSettingsAgent.getInstance().getClientType() != ClientType.ENUM_INTER_OP_DONOR_RADIO) {
                  // Outside PKA mode, the floor is requested only when the keyguard is locked or
                  // screenDisplayOff is set, never while the call activity is launched, and the locked flag is always
                  // passed as true.
                  if (StartupActivity.getKeyguardManager().inKeyguardRestrictedInputMode()
                      || GlobalSettingsAgent.screenDisplayOff) {
                    if (StartupActivity.isDoInitDone(activity)) {
                      if (!GlobalSettingsAgent.floorAcquired) {

                        Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.StartupActivity", "-------mHeadSetPTTPressedReceiver acquireFloor ------", new Object[0]);

                        StartupActivity.runAcquireFloor(activity, true, 1);
                      }
                    }
                  }
                }
              }

            }
          } else {
            // Outside PKA mode, any action other than the down key, including the up key, releases
            // the floor without checking init, client type or floorAcquired.
            StartupActivity.runReleaseFloor(activity, 1);
          }
        }

      }
      else {

        // In PKA mode the call-activity flag and the keyguard are not required; the locked flag
        // comes from the current device lock state.
        if (action
            .equals("com.fenvimex.mirs4g.ptt.action.headset_down_key_pressed")) {
          if (!ApiManager.getInstance().isDeviceOnCall()) {
            if (GlobalSettingsAgent.getInstance().getClientType() != ClientType.ENUM_INTER_OP_DONOR_RADIO) {
              if (StartupActivity.isDoInitDone(activity)) {
                if (!GlobalSettingsAgent.floorAcquired) {
                  Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.StartupActivity", "-------mHeadSetPTTPressedReceiver acquireFloor ------", new Object[0]);

                  StartupActivity.runAcquireFloor(activity, KeyguardState
                      .getInstance().isDeviceLocked(),
                      1);
                }
              }
            }
          }
        } else if (action
            .equals("com.fenvimex.mirs4g.ptt.action.headset_up_key_pressed")) {
          // Only the up key releases in PKA mode, and other actions are ignored; a release needs
          // init done and a non donor-radio client, but not floorAcquired.
          if (GlobalSettingsAgent.getInstance().getClientType() != ClientType.ENUM_INTER_OP_DONOR_RADIO) {
            if (StartupActivity.isDoInitDone(activity)) {

              Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.StartupActivity", "-------mHeadSetPTTPressedReceiver acquireFloor ------", new Object[0]);

              StartupActivity.runReleaseFloor(activity, 1);
            }
          }

        }

      }

    }
  }
}
