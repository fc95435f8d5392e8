package obfuscated;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.fenvimex.mirs4g.ptt.StartupActivity;

import org.json.JSONObject;

/**
 * Tracks the flip through configuration changes, updates global flags and reports the flip state
 * to the web UI.
 */
@SuppressWarnings("rawtypes")
public class FlipStateReceiver extends BroadcastReceiver {
	final StartupActivity activity;
	
	@SuppressWarnings({ "unused", "deprecation" })
	public FlipStateReceiver(StartupActivity startupActivity) {
		activity = startupActivity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
        // A null action throws on equalsIgnoreCase and is caught and logged below.
        try {
			JSONObject object = new JSONObject();
        	//Receiving configuration change event which would give flip state
        	if (intent.getAction().equalsIgnoreCase(Intent.ACTION_CONFIGURATION_CHANGED)) {
        		// The hidden hard keyboard stands for the flip. HARDKEYBOARDHIDDEN_UNDEFINED
        		// matches neither case, so the flags stay and the current flipOpen is
        		// still sent.
        		switch (activity.getResources().getConfiguration().hardKeyboardHidden) {
        		case Configuration.HARDKEYBOARDHIDDEN_NO: //Flip state is Opened
        			Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.StartupActivity", "..... Flip state Opened...");
        			GlobalSettingsAgent.flipOpen = true;
        			GlobalSettingsAgent.callMuted = false;

        			// During a PTT call, opening the flip raises the activity unless a GSM
        			// call is in progress.
        			if (GlobalSettingsAgent.pttCallActive && !PocMisc.getInstance().isDeviceOnGsmCall()) {
                    StartupActivity.runRelaunchActivity(activity);
            		}
        		break;
        		case Configuration.HARDKEYBOARDHIDDEN_YES: //Flip state is closed
        			Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.StartupActivity", "..... Flip state Closed....");
        			GlobalSettingsAgent.flipOpen = false;
        			// Closing the flip sends the task to the back. callMuted is left as it was.
        			activity.moveTaskToBack(true);
        			
        			//If PTT call, show notification on sub lcd
                    if (GlobalSettingsAgent.pttCallActive) {
                    	SubLcdNotificationManager.getInstance().showNotification(1);
            		}
        			
        			break;
        		}
        		// flipState mirrors flipOpen. selectedIndex is sent empty here, whereas
        		// SelectedIndexReceiver sends the real index.
        		object.put("flipState", GlobalSettingsAgent.flipOpen);
        		object.put("selectedIndex", "");
        		String url = "javascript: PlatformSpec.setFlipState(" + object +")";
        		WebBridge.getInstance().callJSFunction(url);
        	}
        } catch (Exception e) {
			Logger.logPltWarnThrowable("com.fenvimex.mirs4g.ptt.StartupActivity", "Error!", e);
        }
	}
}
