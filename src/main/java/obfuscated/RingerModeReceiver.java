/*
 * Local receiver that AudioRouter registers during a call. For the ringer-mode action, compared
 * case-insensitively, it updates the in-call volume and re-picks the output; an intent with a null
 * or different action is ignored.
 */
package obfuscated;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class RingerModeReceiver extends BroadcastReceiver 
{
	final AudioRouter router;

	RingerModeReceiver(AudioRouter r) {
		router = r;
	}


	@Override
	public void onReceive(Context context, Intent intent) 
	{
		String action = intent.getAction();

		if (action != null
				&& action.equalsIgnoreCase(
						"com.fenvimex.mirs4g.ptt.action.ringer.mode.change")) 
		{
			Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.util.PocCallAudioRoutingUtils",
					"----- mRingerModeReceiver:onReceive() >>  Ringer mode changed", new Object[0]);
			RingerModeHelper.getInstance(
					AudioRouter.appContext).updateInCallVolume2();
			router.refreshRouting();
		}
	}
}
