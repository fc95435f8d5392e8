/*
 * Keeps the shared BleManager in step with Bluetooth adapter on/off broadcasts, on API level 18
 * and above, and only for intents that DeviceUtils counts as headset intents. When the adapter
 * turns off, a PTT key still held during an active call is released in JavaScript and its pressed
 * flag cleared, and only then is BleManager disconnected. When the adapter turns on and BleManager
 * is not connected, an LE device carried by the intent becomes the target address, the discovery
 * receiver is registered and a discovered broadcast is sent. Other adapter states, such as turning
 * on or turning off, only produce log lines.
 */
package com.fenvimex.mirs4g.ptt.receivers;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import obfuscated.BleManager;
import obfuscated.DeviceUtils;
import obfuscated.GlobalSettingsAgent;
import obfuscated.KeyguardState;
import obfuscated.Logger;
import obfuscated.WebBridge;
import obfuscated.PocMisc;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BLEStateChangeReceiver extends BroadcastReceiver{
    @Override
    public void onReceive(Context context, Intent intent) {
        // Below API level 18 the broadcast is ignored entirely, so nothing is logged or changed.
        if (Build.VERSION.SDK_INT >= 18){
            Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.receivers.BLEStateChangeReceiver","onReceive()");
            String action = intent.getAction();
            if (null == action) {
                Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.receivers.BLEStateChangeReceiver","action is null...returned");
            }else{
                Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.receivers.BLEStateChangeReceiver","onReceive() Action =" + action);
                if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                    // Adapter changes that DeviceUtils does not recognise as coming from a headset
                    // are dropped after logging, so BleManager state is untouched.
                    if(!DeviceUtils.isBluetoothHeadsetIntent(intent)){
                        Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.receivers.BLEStateChangeReceiver","intent is not from BLE device...returned");
                    }else{
                        // A missing EXTRA_STATE yields -1, which matches neither STATE_OFF nor
                        // STATE_ON, so such an intent only produces the log line below.
                        final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);
                        // KeyguardState is given the receiver's context before its lock check is
                        // read on the next line.
                        KeyguardState.getInstance().setContext(context);
                        // The flag also reads true while the screen display is off. It is what reaches JS
                        // as isPhoneScreenLocked.
                        final boolean isScreenLocked = KeyguardState.getInstance().isDeviceLocked() || GlobalSettingsAgent.screenDisplayOff;
                        Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.receivers.BLEStateChangeReceiver","onReceive() LOCKSCreenState =" + isScreenLocked +" State =" + state);
                        if(state == BluetoothAdapter.STATE_OFF){
                            Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.receivers.BLEStateChangeReceiver","onReceive() in state off");
                            // The release is sent only when a call is active and BleManager still
                            // records the key as pressed. Clearing the flag afterwards means a
                            // later off event does not send a second release.
                            if(PocMisc.getInstance().isActiveCall() && BleManager.getInstance().isPttKeyPressed()){
                                sendPttKeyReleased(isScreenLocked);
                                Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.receivers.BLEStateChangeReceiver","onReceive() Called Js to release the floor");
                                BleManager.getInstance().setPttKeyPressed(false);
                            }

                            // Release all BLE resources once the adapter is off
                            try{
                                BleManager.getInstance().disconnect();
                                Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.receivers.BLEStateChangeReceiver","onReceive() All BLE resources are closed");
                            }catch(Exception e){
                                Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.receivers.BLEStateChangeReceiver","onReceive() Exception trown while closing resources Ex=" + e.toString());
                                e.printStackTrace();
                            }
                        }else if(state == BluetoothAdapter.STATE_ON){
                            Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.receivers.BLEStateChangeReceiver","onReceive() in state on");

                            //If connected no need to proceed further
                            if(!BleManager.getInstance().isConnected()){
                                BluetoothDevice pairedDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                                Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.receivers.BLEStateChangeReceiver","onReceive() pairedDevice =" +pairedDevice);

                                // A missing device, or one whose type is classic, dual or unknown,
                                // leaves BleManager untouched.
                                if(pairedDevice != null && pairedDevice.getType() == BluetoothDevice.DEVICE_TYPE_LE){
                                    Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.receivers.BLEStateChangeReceiver","onReceive() paired LE Device name =" +pairedDevice.getName() + " Address =" + pairedDevice.getAddress());
                                    // The address is set before the discovery receiver is registered, and the discovered
                                    // broadcast follows both.
                                    BleManager.getInstance().setDeviceAddress(pairedDevice.getAddress());
                                    BleManager.getInstance().registerDiscoveryReceiver();
                                    BleManager.getInstance().broadcastAction("com.fenvimex.mirs4g.ptt.action.ble_device_discovered");
                                    Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.receivers.BLEStateChangeReceiver","onReceive() BLE dev ice discovered and broadcasted...");
                                }
                            }
                        }
                    }
                }
            }
        }
    }
    
	/**
	 * Builds a one-element JSON array whose object holds accessoryType 4 and the given lock flag,
	 * then passes it to PlatformSpec.pttKeyReleased through WebBridge. The array's string form is
	 * spliced straight into the script text, so a locked screen gives a call of the form
	 * pttKeyReleased([{...,"isPhoneScreenLocked":true}]).
	 */
	private void sendPttKeyReleased(boolean isScreenLocked){
		JSONArray data = null;
		try{
			data = new JSONArray();
			JSONObject obj = new JSONObject();
			obj.put("accessoryType", 4);
			obj.put("isPhoneScreenLocked",isScreenLocked);
			data.put(obj);
            Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.receivers.BLEStateChangeReceiver"," JSON array data = "+data);
		}catch (JSONException e) {
			e.printStackTrace();
		}
		// If building the object throws, data is still the empty array and the script becomes
		// pttKeyReleased([]), which is sent anyway.
		WebBridge.getInstance().callJSFunction("javascript: PlatformSpec.pttKeyReleased(" + data + ")");
	}
}
