/*
 * Asks the Bluetooth adapter for a headset profile proxy, and later stops voice recognition on the
 * stored device and closes that proxy. HeadsetServiceListener stores the proxy and a connected
 * device in headsetProfile and headsetDevice. getInstance must be called with a context first,
 * because every other method reads the static application context it saves. The SCO helpers switch
 * Bluetooth SCO audio through AudioManager and do not depend on the proxy.
 */
package obfuscated;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.media.AudioManager;
import android.os.Build;

public class BluetoothRouter    // Handles Bluetooth headset audio routing
{
	private static BluetoothRouter instance = null;
	private static Context appContext = null;

	/**
	 * Written by HeadsetServiceListener.onServiceConnected, which runs asynchronously after
	 * getProfileProxy succeeds; null until then.
	 */
	BluetoothProfile headsetProfile = null;
	BluetoothDevice headsetDevice = null;
	
	private final android.bluetooth.BluetoothProfile.ServiceListener serviceListener = new HeadsetServiceListener(this);

	/**
	 * Static, so it is shared by every caller. It is set before binding and cleared again if no
	 * adapter is present or getProfileProxy returns false. Later starts then return true without binding again until
	 * stopRoutingAudioToBt2 clears it.
	 */
	private static boolean routingStarted = false;
	
	private BluetoothRouter() 
	{

	}

	public static BluetoothRouter getInstance(Context context) 
	{
		if (instance == null) 
		{
			instance = new BluetoothRouter();
		}
		// Only the first context is kept, as its application context; contexts passed on later
		// calls are ignored.
		if(appContext == null) 
		{
			appContext = context.getApplicationContext();
		}
		return instance;
	}
	
	
	public boolean startRoutingAudioToBt2() {
		// bind agent to headset so that headset proxy can be obtained
		Logger.logPltFormatted("com.fenmezo.audio.BluetoothHeadsetHandler", "startRoutingAudioToBt()");
		if (routingStarted==true) 
		{
			Logger.logPltFormatted("com.fenmezo.audio.BluetoothHeadsetHandler", "startRoutingAudioToBt() >> BT is already started!");
			return true;
		}
			
		routingStarted = true;
		
		boolean hasProfileProxy = false;
		BluetoothAdapter adapter = getBluetoothAdapter();
	    if (adapter != null)
	    {
	        // Returns before the proxy is connected; true only means binding was started.
	        hasProfileProxy =  adapter.getProfileProxy(appContext, serviceListener, BluetoothProfile.HEADSET);
	    }
		routingStarted = hasProfileProxy;
		return hasProfileProxy;
	}
	
	
	public void stopRoutingAudioToBt2() 
	{	 
		Logger.logPltFormatted("com.fenmezo.audio.BluetoothHeadsetHandler", "stopRoutingAudioToBt()");
		if (routingStarted==false) 
		{
			Logger.logPltFormatted("com.fenmezo.audio.BluetoothHeadsetHandler", "stopRoutingAudioToBt() >> BT is already stopped!");
			return;
		}
		
		routingStarted = false;
		
		// If stop runs before the service connected, no proxy was stored and nothing is closed.
		if(headsetProfile == null) 
		{
			Logger.logPltFormatted("com.fenmezo.audio.BluetoothHeadsetHandler", "stopRoutingAudioToBt() >> profile proxy is null.");
			return;
		}
	
		try 
		{
			BluetoothHeadset bth = (BluetoothHeadset)headsetProfile;
			if(headsetDevice != null) 
			{
				Logger.logPltFormatted("com.fenmezo.audio.BluetoothHeadsetHandler", "stopRoutingAudioToBt() >> Stoping voice recognition");
				bth.stopVoiceRecognition(headsetDevice);
			}
			else 
			{
				Logger.logPltFormatted("com.fenmezo.audio.BluetoothHeadsetHandler", "stopRoutingAudioToBt() >> " +
						"BluetootDevice instance is null");
			}
			// Looks the adapter up again; any exception here, including a failed cast, is printed
			// and swallowed.
			getBluetoothAdapter().closeProfileProxy(BluetoothProfile.HEADSET, headsetProfile);
		}
		catch(Exception ex) 
		{
			ex.printStackTrace();
		}
	}
	
	
	

	private BluetoothAdapter getBluetoothAdapter()
	{
		// Below API 18 (JELLY_BEAN_MR2) the static default adapter is used; otherwise the adapter
		// comes from the BluetoothManager system service.
		if(ApiManager.getInstance().getSdkVersion() < Build.VERSION_CODES.JELLY_BEAN_MR2) 
		{
			return BluetoothAdapter.getDefaultAdapter();
		}
		
		final BluetoothManager bluetoothManager =  (BluetoothManager) appContext.getSystemService(Context.BLUETOOTH_SERVICE);
		return bluetoothManager.getAdapter();
	}
	
	public void startBluetoothSco() 
	{
	    AudioManager am = (AudioManager)appContext.getSystemService(Context.AUDIO_SERVICE);
	    // Only when the platform supports SCO audio outside of calls
	    if (am.isBluetoothScoAvailableOffCall()) {
	        // Sets the SCO flag before starting the link; stopBluetoothSco undoes the two steps in
	        // reverse order.
	        am.setBluetoothScoOn(true);
	        am.startBluetoothSco();
	    }
	}

	public void stopBluetoothSco() 
	{
	    AudioManager am = (AudioManager)appContext.getSystemService(Context.AUDIO_SERVICE);
	    // Only when the platform supports SCO audio outside of calls
	    if (am.isBluetoothScoAvailableOffCall()) {
	        am.stopBluetoothSco();
	        am.setBluetoothScoOn(false);
	    }
	}


	
}
