package obfuscated;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fenvimex.mirs4g.ptt.StartupActivity;

/**
 * Waits for the local first_time_network_up_initial broadcast, registered when startup found no
 * network in service (SIM not ready, or out of service). The first network up then runs doInit,
 * as ServiceStateListener does for a network in service, and the receiver unregisters itself.
 */
public class PttAlertReceiver extends BroadcastReceiver {

	final StartupActivity activity;

	public PttAlertReceiver(StartupActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.StartupActivity", "---- action = " + action);
		if ("com.fenvimex.mirs4g.ptt.action.first_time_network_up_initial".equals(action)) {
			BroadcastUtils.unregisterLocalReceiver(context, this);
			StartupActivity.runDoInit(activity);
			Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.StartupActivity", "MainActivity doInit first network up");
		}
	}
}
