/*
 * A broadcast receiver that holds a StartupActivity reference and takes no action on any broadcast
 * it receives.
 */
package obfuscated;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fenvimex.mirs4g.ptt.StartupActivity;

@SuppressWarnings("rawtypes")
public class NoOpReceiver extends BroadcastReceiver {
	@SuppressWarnings("unused")
	final StartupActivity activity;
	
	public NoOpReceiver(StartupActivity startupActivity) {
		activity = startupActivity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
	}	
}
