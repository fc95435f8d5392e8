/*
 * Runs on its own thread when the speaker is turned on while a Bluetooth headset is connected. It
 * waits 700 ms, but only in data mode, and then enables the speakerphone and reports the actual
 * speaker state to the UI.
 */
package obfuscated;

class SpeakerEnableTask implements Runnable
{
	
	final AudioRouter router;

	SpeakerEnableTask(AudioRouter r) {
		router = r;
	}

	@Override
	public void run() {
		log("----- routeAudioToSpeaker() >> Waitting for 2 sec before enabling speaker ----");
		if(GlobalSettingsAgent.getInstance().isDataMode()) {
			try {
				Thread.sleep(700);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		router.enableSpeakerphone();
		router.informSpeakerStateToUI2();		
	}
	
	private void log(String text){
		Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.util.PocCallAudioRoutingUtils", text, new Object[0]);
	}
}
