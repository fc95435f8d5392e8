/*
 * Turns a speaker-key broadcast into a PlatformSpec.speakerKeyPressed call on the web UI. This
 * happens only for the first key-down of a press while PocMisc reports an active call.
 */
package obfuscated;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import com.fenvimex.mirs4g.ptt.StartupActivity;

@SuppressWarnings("rawtypes")
public class SpeakerKeyReceiver extends BroadcastReceiver {
	final StartupActivity activity;

	public SpeakerKeyReceiver(StartupActivity startupActivity) {
		activity = startupActivity;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onReceive(Context context, Intent intent) {
	    if(intent.getAction().equals("com.kyocera.android.intent.action.PHONE_SPEAKER_KEY")) {
			Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.StartupActivity", "------- externalSpeakerKeyIntentReceiver action = " + intent.getAction());
			// The KeyEvent comes from the standard key-event extra and may be null.
			KeyEvent kEvent = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
			int keycode;
			// keyCodeFromString gives the speaker key's code, or 0 if the name is not known, and
			// the check below rejects 0.
			keycode = KeyEvent.keyCodeFromString("KEYCODE_SPEAKER");
            // isPopupDialogOpen holds ApiManager's isAppInBackground result, so the forward path
            // needs the app in the foreground unless the flip is closed.
            boolean isPopupDialogOpen = ApiManager.getInstance().isAppInBackground();
            boolean isCallOnGSM = PocMisc.getInstance().isDeviceOnGsmCall();
	        // With flipOpen false, the popup and GSM checks are bypassed.
	        // The inner test still requires a non-null event.
	        if (((kEvent != null && !isPopupDialogOpen)&&!isCallOnGSM) || !GlobalSettingsAgent.flipOpen) {
	            boolean isCallActive = PocMisc.getInstance().isActiveCall();
	            // A repeat count of 0 drops the auto-repeat events of a held key, so holding it
	            // sends one call; key-up events are dropped as well.
	            if (kEvent != null && kEvent.getAction() == KeyEvent.ACTION_DOWN && keycode != 0 && kEvent.getRepeatCount() == 0 && isCallActive) {
	                Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.StartupActivity", "..External Speker Key Pressed..");
	                WebBridge.getInstance().callJSFunction("javascript: PlatformSpec.speakerKeyPressed()");
	            }
	        }
	    }

	}

}
