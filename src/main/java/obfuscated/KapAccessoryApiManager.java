/*
 * Every public operation logs, then returns at once while a freshly started thread does the work,
 * so callers never learn the outcome from the return value. The static context set through
 * setContext is read by BtRfcommStarter and must be set before initiateConnection will start
 * anything. sendConnectedState reuses onReceiveEvent to report a connected state on its own
 * thread.
 */
package obfuscated;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

public class KapAccessoryApiManager {

	// Singleton that starts, stops and talks to the KAP Bluetooth server,
	// each request on its own worker thread.
	private static final KapAccessoryApiManager instance = new KapAccessoryApiManager();
	/**
	 * Fixed value returned by initiateConnection and getHandle; nothing in this class changes it.
	 */
	private static String handle = "12345";
	/**
	 * Package-visible so that BtRfcommStarter can read it; holds whatever setContext was last
	 * given.
	 */
	static Context context = null;

	private KapAccessoryApiManager() {
	}

	public void setContext(Context context) {
		KapAccessoryApiManager.context = context;
	}

	public static KapAccessoryApiManager getInstance() {
		return instance;
	}

	/**
	 * The server thread starts only when connectionMode is 1 and the context is non-null; every
	 * other case just logs. The same handle is returned from all three branches, so it does not
	 * show whether a thread was started, and failures inside that thread are logged only there.
	 */
	public String initiateConnection(int connectionMode) {

		Logger.logPltFormatted(
				"com.fenmezo.kap.accessory.KapAccessoryApiManager",
				"----- initiateBtRfcommConnection() >> Connection Mode = " + connectionMode + "-----");

		if (connectionMode == 1) {
			if (context != null) {
				// The catch covers only creating and starting the thread; errors inside the
				// running thread are handled by BtRfcommStarter.
				try {
					Thread btRfCommsThread = new Thread(new BtRfcommStarter(
							this));
					btRfCommsThread.setName("initBtRfComm");
					btRfCommsThread.start();
				} catch (Exception e) {
					Logger.logPltFormatted(
							"com.fenmezo.kap.accessory.KapAccessoryApiManager",
							"----- initiateBtRfcommConnection() >> Error! -----" + e.getMessage());
					e.printStackTrace();
				}

				Logger.logPltFormatted(
						"com.fenmezo.kap.accessory.KapAccessoryApiManager",
						"----- initiateBtRfcommConnection() >> Handle = " + handle + "-------");
				return handle;

			} else {

				Logger.logPltFormatted(
						"com.fenmezo.kap.accessory.KapAccessoryApiManager",
						"----- initiateBtRfcommConnection() >> Warning! Context is NULL;  Handle = " + handle + "-------");
				return handle;

			}

		} else {

			Logger.logPltFormatted(
					"com.fenmezo.kap.accessory.KapAccessoryApiManager",
					"----- initiateBtRfcommConnection() >> Warning! Context is NULL;  Handle = " + handle + "-------");
			return handle;

		}
	}

	public String getHandle() {
		return handle;
	}

	public void releaseConnection(String handle) {

		Logger.logPltFormatted(
				"com.fenmezo.kap.accessory.KapAccessoryApiManager",
				"----- releaseBtRfcommConnection() >> Handle = " + handle + " ----");
		try {
			Thread btStopThread = new Thread(new StopBtServerTask(this));
			btStopThread.setName("releaseRfComm");
			btStopThread.start();
		} catch (Exception e) {
			Logger.logPltFormatted(
					"com.fenmezo.kap.accessory.KapAccessoryApiManager",
					"----- releaseBtRfcommConnection() >> Error! ----" + e.getMessage());
			e.printStackTrace();
		}

	}

	public void sendMessage(String jsonHandle, String message, int length) {

		Logger.logPltFormatted(
				"com.fenmezo.kap.accessory.KapAccessoryApiManager",
				"----- sendBtKapMasg() ----");
		try {
			Thread btStopThread = new Thread(new SendBtMessageTask(this,
					message));
			btStopThread.setName("sendKapMasg");
			btStopThread.start();
		} catch (Exception e) {

			Logger.logPltFormatted(
					"com.fenmezo.kap.accessory.KapAccessoryApiManager",
					"----- sendBtKapMasg() >> Error! ----" + e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * Each received event runs on its own new thread, so events that arrive close together may be
	 * processed concurrently and in any order.
	 */
	public void onReceiveEvent(int bt_connected_state, String message,
			int length) {

		Logger.logPltFormatted(
				"com.fenmezo.kap.accessory.KapAccessoryApiManager",
				"----- onReceiveBtEvent() ----");

		try {
			Thread sendBtThread = new Thread(new ReceivedBtEventTask(this,
					bt_connected_state, message, length));
			sendBtThread.setName("rcvdKapBtEvent");
			sendBtThread.start();
		} catch (Exception e) {

			Logger.logPltFormatted(
					"com.fenmezo.kap.accessory.KapAccessoryApiManager",
					"----- onReceiveBtEvent() >> Error!----" + e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * Reports a connected state by calling onReceiveEvent(2, "", 1). When the app is registered,
	 * this happens only if the default Bluetooth adapter exists and is in STATE_ON; otherwise only
	 * if ApiManager reports the Bluetooth headset as connected.
	 */
	public void sendConnectedState() {

		Logger.logPltFormatted(
				"com.fenmezo.kap.accessory.KapAccessoryApiManager",
				"----- onLoginSendBtConnectedState() ----");

		try {
			if (GlobalSettingsAgent.isRegistered()) {

				BluetoothAdapter mBluetoothAdapter = BluetoothAdapter
						.getDefaultAdapter();

				if (mBluetoothAdapter == null) {

					Logger.logPltFormatted(
							"com.fenmezo.kap.accessory.KapAccessoryApiManager",
							"----- onReceiveBtEvent(): Bluetooth adapter instance in NULL ----");

				} else {
					int state = mBluetoothAdapter.getState();

					// Only STATE_ON sends the event; the turning-on, turning-off and off states
					// fall through without any action.
					switch (state) {
					case BluetoothAdapter.STATE_ON:
						onReceiveEvent(2, "", 1);
						break;

					}
				}
			} else {
				if (ApiManager.getInstance().getBluetoothHeadsetState2() == BluetoothHeadsetState.ENUM_BLUETOOTH_HEADSET_CONNECTED) {
					onReceiveEvent(2, "", 1);
				}
			}

		} catch (Exception e) {

			Logger.logPltFormatted(
					"com.fenmezo.kap.accessory.KapAccessoryApiManager",
					"----- onReceiveBtEvent() >> Error!----" + e.getMessage());
			e.printStackTrace();
		}
	}

}
