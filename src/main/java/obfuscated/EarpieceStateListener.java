/*
 * Handles wired headset state changes during a call. It stores the new state on the router,
 * updates the in-call volume and re-picks the output, then sends a local broadcast carrying the
 * state as a string extra. A null state is dropped before any of this happens.
 */
package obfuscated;

import android.content.Intent;

class EarpieceStateListener implements EarpieceStateObserver 
{
	final AudioRouter router;

	EarpieceStateListener(AudioRouter r) {
		router = r;
	}

	@Override
	public void onStateChanged(WiredHeadsetState state) 
	{
		log("----- IEarPieceSateObserver:onReceive() >>  state: " + state);
		if(state == null){
			return;
		}
		
		router.wiredState = state;
		//refresh audio routing
		RingerModeHelper
		.getInstance(AudioRouter.appContext).updateInCallVolume2();
		router.refreshRouting();
		
		Intent intent = new Intent(
				"com.fenvimex.mirs4g.ptt.action.wired_accessary_state_changed");
		// put key in intent.
		intent.putExtra("com.fenvimex.mirs4g.ptt.extra.wired_accessary_state_key", state.toString());
		BroadcastUtils.sendLocalBroadcast(AudioRouter.appContext, intent);
	}
	
	private void log(String text){
		Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.util.PocCallAudioRoutingUtils", text, new Object[0]);
	}
}
