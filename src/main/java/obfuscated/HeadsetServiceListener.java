/*
 * Receives the headset proxy requested by BluetoothRouter.startRoutingAudioToBt2. It writes the
 * proxy and the first non-null connected device back into the router's headsetProfile and
 * headsetDevice fields, which stopRoutingAudioToBt2 later reads. Disconnection is only logged.
 */
package obfuscated;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;

import java.util.List;

class HeadsetServiceListener implements BluetoothProfile.ServiceListener 
{
	final BluetoothRouter owner;
	
	HeadsetServiceListener(BluetoothRouter owner)
	{
		this.owner = owner;
	}
	
	
	@Override
	public void onServiceDisconnected(int profile) 
	{
		Logger.logPltFormatted("com.fenmezo.audio.BluetoothHeadsetHandler", "onServiceDisconnected()");
	}

	@Override
	public void onServiceConnected(int profile, BluetoothProfile proxy) 
	{
		Logger.logPltFormatted("com.fenmezo.audio.BluetoothHeadsetHandler", "onServiceConnected()");
		
		
		if(proxy == null) 
		{
			Logger.logPltFormatted("com.fenmezo.audio.BluetoothHeadsetHandler", "onServiceConnected() >> profile proxy is null.");
			return;
		}

		// Stored before the device loop, so stopRoutingAudioToBt2 can close the proxy even when no
		// device is connected.
		owner.headsetProfile = proxy;
		BluetoothHeadset bth = (BluetoothHeadset)proxy;
		
		// only the first connected device is used
		List<BluetoothDevice> btDevices = bth.getConnectedDevices();
		for(BluetoothDevice btDevice : btDevices)
		{
			if(btDevice == null) {
				continue;
			}
			Logger.logPltFormatted("com.fenmezo.audio.BluetoothHeadsetHandler", "onServiceConnected() >> Starting voice recognition");
			// Stops any voice recognition first, waits 100 ms, then starts it again; the start
			// result is only logged and the device is stored either way.
			bth.stopVoiceRecognition(btDevice);
			try 
			{
				Thread.sleep(100);
			}
			catch (InterruptedException e) 
			{
				e.printStackTrace();
			}
			boolean isSuccess  = bth.startVoiceRecognition(btDevice);
			Logger.logPltFormatted("com.fenmezo.audio.BluetoothHeadsetHandler", "onServiceConnected() >> Is retrial success = "
					+ isSuccess);	
			owner.headsetDevice = btDevice;
			break;
		}
	}
};
