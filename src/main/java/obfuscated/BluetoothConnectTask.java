/*
 * Runs on its own thread after a Bluetooth headset connects: it waits one second, updates the
 * in-call volume on three models only, and then has the router re-pick the output.
 */
package obfuscated;

import android.os.Build;

class BluetoothConnectTask implements Runnable {
	final AudioRouter router;

	BluetoothConnectTask(AudioRouter r) {
		router = r;
	}
	
	@Override
	public void run() 
	{
		try {
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		
		if(Build.MODEL.contains("SM-N910A")||Build.MODEL.contains("SGH-I337") || Build.MODEL.contains("SM-G900A")){ 
			RingerModeHelper
			.getInstance(AudioRouter.appContext).updateInCallVolume2();
		}
		
		router.refreshRouting();
	}
	
}
