package obfuscated;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fenvimex.mirs4g.ptt.StartupActivity;

/**
 * BroadcastReceiver Class to handle the Screen OFF and Screen ON Intent Actions.
 * 
 * When Screen OFF -
 * 1. Notifies the activity and sets GlobalSettingsAgent.screenDisplayOff to TRUE.
 * 2. Unless a PTT call is active, lets the activity react to a locked screen
 *    with no queued alerts and clears the callMuted flag when required.
 * 3. Sets the ScreenState to false.
 * 
 * When Screen ON - 
 * 1. Sets GlobalSettingsAgent.screenDisplayOff to FALSE.
 * 2. Sets ScreenState to TRUE. 
 * 
 */
public class ScreenStateReceiver extends BroadcastReceiver {
	
	StartupActivity activity;
	
	public ScreenStateReceiver(StartupActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		// Any exception is swallowed so it never leaves the receiver. The remaining steps of that
		// branch are then skipped.
		try {
			if (intent != null) {
				String action = intent.getAction();
				if (action.equals(Intent.ACTION_SCREEN_OFF )) {
					// The activity is notified before screenDisplayOff changes, so it still sees the
					// screen-on value.
					activity.registerHardKeyReceivers();
					Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.StartupActivity", "--------- Intent.ACTION_SCREEN_OFF -----------");
					GlobalSettingsAgent.screenDisplayOff=true;
					if (!(GlobalSettingsAgent.pttCallActive)) {
						if (GlobalSettingsAgent.analyticsEnabled ) {
							// Runs once per arming. analyticsEnabled is cleared afterwards, so
							// later screen-offs skip this step until the flag is set again.
							if((PocAlertQueue.getInstance().getCount()==0) &&(KeyguardState.getInstance().isDeviceLocked()))
							{
								activity.moveToBackgroundIfLocked();
								GlobalSettingsAgent.analyticsEnabled = false;
							}
						}
						// callMuted is cleared only when subLcdSupported is set and
						// flipOpen is not.
						if (GlobalSettingsAgent.subLcdSupported) {
							if (GlobalSettingsAgent.flipOpen) {
								//dont do anything
							} else {
								GlobalSettingsAgent.callMuted = false;
							}
						}
					}
					// Reached on every screen off, including during a PTT call.
					ApiManager.getInstance().setScreenState(false);
				} else if (action.equals(Intent.ACTION_SCREEN_ON)){
					GlobalSettingsAgent.screenDisplayOff=false;
					Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.StartupActivity", "--------- Intent.ACTION_SCREEN_ON -----------");
					ApiManager.getInstance().setScreenState(true);
				}					
			}
		} catch (Exception e) {
		}
	}
	
}
