/*
 * Runs only while UIEventStateMachine reports state 2, and needs a Bluetooth adapter on the
 * device. It then sends KapAccessoryApiManager event 0x02 with value 0 and, 500 ms later, the same
 * event with value 1. With fromAdapter set, the pair goes out only when the adapter is on;
 * otherwise only when the headset state is connected.
 */
package obfuscated;

import android.bluetooth.BluetoothAdapter;

class BluetoothRouteResetTask implements Runnable{

	final PttSettingsManager owner;

	final boolean fromAdapter;
	
	BluetoothRouteResetTask(PttSettingsManager owner, boolean fromAdapter) {
		this.owner = owner;
		this.fromAdapter = fromAdapter;
	}

	@Override
	public void run() {
			if(UIEventStateMachine.getInstance().getState() == 2)
			{
			 BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		        // getDefaultAdapter() returns null on a device without Bluetooth, so the task logs
		        // and stops before sending anything.
		        if(bluetoothAdapter == null)
		        {
		        	Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.util.AppEngOptionMgr", "----- onReceiveBtEvent() >> Bluetooth adapter instance in NULL ----", new Object[0]);
		        	return;
		        }


		        if(fromAdapter)
		        {
		        	int adapterState = bluetoothAdapter.getState();
		        	if (adapterState == BluetoothAdapter.STATE_ON)
		        	{
		        		KapAccessoryApiManager.getInstance().onReceiveEvent(0x02, "", 0);
		        		try {
							// Blocks whichever thread runs this task for half a second. An
							// interrupt is only printed, and the second event is still sent.
							Thread.sleep(500);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
		        		KapAccessoryApiManager.getInstance().onReceiveEvent(0x02, "", 1);
		        	}
		        }
		        else
		        {
		        	if(ApiManager.getInstance().getBluetoothHeadsetState2() == BluetoothHeadsetState.ENUM_BLUETOOTH_HEADSET_CONNECTED)
		        	{
		        		KapAccessoryApiManager.getInstance().onReceiveEvent(0x02, "", 0);
		        		try {
							Thread.sleep(500);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
		        		KapAccessoryApiManager.getInstance().onReceiveEvent(0x02, "", 1);
		        	}
		        }
			}
		}
	
}
