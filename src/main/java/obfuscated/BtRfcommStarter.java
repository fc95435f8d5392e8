/*
 * Worker body that resets the KAP Bluetooth server and then starts it only when the default
 * adapter is enabled and the server reports state 0. Any exception is logged and swallowed, so the
 * thread ends quietly.
 */
package obfuscated;

import android.bluetooth.BluetoothAdapter;
import android.os.Looper;

class BtRfcommStarter implements Runnable {

	final KapAccessoryApiManager manager;

	BtRfcommStarter(KapAccessoryApiManager manager) {
		this.manager = manager;
	}

	@Override
	public void run() {

		try {

			// Gives this new worker thread its own Looper; Looper.prepare may be called only once
			// per thread.
			Looper.prepare();
			KapBtServer kapServer = KapBtServer
					.getInstance(KapAccessoryApiManager.context
							.getApplicationContext());
			BluetoothAdapter mBluetoothAdapter = BluetoothAdapter
					.getDefaultAdapter();

			// The reset comes before the enabled check, so it runs even when Bluetooth is off.
			kapServer.reset();
			if (DeviceUtils.isS50cDevice()) {
				// On devices that DeviceUtils.isS50cDevice matches, waits 200 ms between the reset
				// and the state check.
				Thread.sleep(200);
			}
			if (mBluetoothAdapter.isEnabled() && kapServer != null) {
				if (kapServer.getState() == 0) {

					kapServer.startServer();

				} else {
					Logger.logPltFormatted(
							"com.fenmezo.kap.accessory.KapAccessoryApiManager",
							"----- initiateBtRfcommConnection() >> Warning! STATE_NONE--------");

				}
			} else {
				Logger.logPltFormatted(
						"com.fenmezo.kap.accessory.KapAccessoryApiManager",
						"----- initiateBtRfcommConnection() >> Warning! Bluetooth is disabled --------");
			}

		} catch (Exception e) {

			Logger.logPltFormatted(
					"com.fenmezo.kap.accessory.KapAccessoryApiManager",
					"----- initiateBtRfcommConnection() >> Error! while starting KAP BT sever -----" + e.getMessage());
			e.printStackTrace();
		}

	}
}
