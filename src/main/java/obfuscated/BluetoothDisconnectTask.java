/*
 * Runs on its own thread after a Bluetooth headset disconnects: it waits one second, updates the
 * in-call volume on every device, and then re-picks the output. An interrupt only cuts the wait
 * short.
 */
package obfuscated;

class BluetoothDisconnectTask implements Runnable {
	final AudioRouter router;

	BluetoothDisconnectTask(AudioRouter r) {
		router = r;
	}
	
	@Override
	public void run() 
	{
		try {
			Thread.sleep(1000);
		} 
		catch (InterruptedException e) {
			logThrowable(e);
		}
		RingerModeHelper
		.getInstance(AudioRouter.appContext).updateInCallVolume2();
		
		router.refreshRouting();
	}
	
	private void logThrowable(Throwable t) {
		Logger.logPltThrowable("com.fenvimex.mirs4g.ptt.util.PocCallAudioRoutingUtils", t);
	}
}
