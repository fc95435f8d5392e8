/*
 * Keeps ApiManager's headset-connected flag, SpeakerManager and an optional AudioStateObserver in
 * step with Bluetooth headset connection changes. On most models only the headset profile's
 * connection state change is acted on. On the listed models, ACL connect and disconnect, the same
 * profile change and, for three of them, the adapter turning off drive the same updates, unless
 * DeviceUtils flags the intent as a headset intent. Every update sets the ApiManager flag first
 * and then calls SpeakerManager.onHeadsetStateChanged. The observer hears every disconnect but
 * hears connects only while GlobalSettingsAgent is in data mode.
 */
package com.fenvimex.mirs4g.ptt.receivers;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import obfuscated.ApiManager;
import obfuscated.AudioStateObserver;
import obfuscated.BluetoothHeadsetState;
import obfuscated.DeviceUtils;
import obfuscated.GlobalSettingsAgent;
import obfuscated.Logger;
import obfuscated.SpeakerManager;

public class BluetoothHeadsetStateReceiver extends BroadcastReceiver {

	/**
	 * Shared by all instances because it is static. It stays null until setListener is called, and
	 * while it is null no callbacks are made.
	 */
	private static AudioStateObserver listener = null;

    /**
     * Drops the observer reference so that later events notify nobody; calling it when none is set
     * does nothing.
     */
    public static void clearListener() {
        if (listener != null) {
            listener = null;
        }
    }

    /**
     * Replaces any observer set earlier; passing null has the same effect as clearListener.
     */
    public static void setListener(AudioStateObserver listener) {
        BluetoothHeadsetStateReceiver.listener = listener;
    }

	@Override
	public void onReceive(Context context, Intent intent) {
		
		try{
			
			final String action = intent.getAction();
			
			Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.receivers.BluetoothHeadsetStateReceiver", "----- onReceive() >> action: " +action+ "-----");

			// A null action leaves all state untouched.
			if (action == null) {
				// Invalid action
			} 
			// Generic handling through the headset profile state
			else if(!DeviceUtils.getModel().contains("E6820") && 
			        !DeviceUtils.getModel().contains("E6810") &&              
	                 !DeviceUtils.getModel().contains("Nexus 6") &&
	                 !DeviceUtils.getModel().contains("Nexus 5X") &&
	                 !DeviceUtils.getModel().contains("XT1585") && 
	                 !DeviceUtils.getModel().contains("K88") && 
	                 !DeviceUtils.getModel().contains("MotoE2(4G-LTE)")) {
                // This path is taken when the model string contains none of the seven listed
                // names. Here only ACTION_CONNECTION_STATE_CHANGED is acted on, and other actions,
                // such as ACL events, are ignored.
                if (action.equals(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED)) {
                    // A missing EXTRA_STATE defaults to STATE_DISCONNECTED, so the intent is
                    // treated as a disconnect.
                    final int connectState = intent.getIntExtra(BluetoothHeadset.EXTRA_STATE, BluetoothHeadset.STATE_DISCONNECTED);
                    // Connecting and disconnecting are only logged; the flag keeps its earlier
                    // value until a final state arrives.
                    if (connectState == BluetoothHeadset.STATE_CONNECTING) {
                        Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.receivers.BluetoothHeadsetStateReceiver", "----- onReceive() >> BT STATE CONNECTING-----");
                    } else if (connectState == BluetoothHeadset.STATE_CONNECTED) {
                        Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.receivers.BluetoothHeadsetStateReceiver", "----- onReceive() >> BT STATE CONNECTED-----");
                        ApiManager.getInstance().setHeadsetConnected(true);
                        SpeakerManager.getInstance().onHeadsetStateChanged();
                        // Connect notifications reach the observer only in data mode, whereas the
                        // disconnect below notifies it in any mode.
                        if (GlobalSettingsAgent.getInstance().isDataMode() && listener != null){
                            listener.onStateChanged(BluetoothHeadsetState.ENUM_BLUETOOTH_HEADSET_CONNECTED);
                        }
                    } else if (connectState == BluetoothHeadset.STATE_DISCONNECTING) {
                        Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.receivers.BluetoothHeadsetStateReceiver", "----- onReceive() >> BT STATE DISCONNECTING-----");
                    } else if (connectState == BluetoothHeadset.STATE_DISCONNECTED) {
                        Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.receivers.BluetoothHeadsetStateReceiver", "----- onReceive() >> BT STATE DISCONNECTED-----");
                        ApiManager.getInstance().setHeadsetConnected(false);
                        SpeakerManager.getInstance().onHeadsetStateChanged();
                        if(listener != null) {
                            listener.onStateChanged(BluetoothHeadsetState.ENUM_BLUETOOTH_HEADSET_DISCONNECTED);
                        }
                    }
                }
			}
			// Device specific handling through ACL and adapter events
			else if (DeviceUtils.isBluetoothHeadsetIntent(intent)) {
                     // On the listed models, intents that DeviceUtils counts as headset
                     // intents are only logged. They never reach the branches below.
                     Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.receivers.BluetoothHeadsetStateReceiver", "----- onReceive() BLE Type of device");
                 }
                 else if (action.equalsIgnoreCase(BluetoothDevice.ACTION_ACL_CONNECTED)) {
                    // Reached only on the listed models, after DeviceUtils has declined the intent
                    // as a headset intent. The device is not checked, so an ACL link to any device
                    // counts as a headset connection.
                    Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.receivers.BluetoothHeadsetStateReceiver", "----- onReceive() ACTION_ACL_CONNECTED>> BT STATE CONNECTED-----");

                	ApiManager.getInstance().setHeadsetConnected(true);
                    SpeakerManager.getInstance().onHeadsetStateChanged();
                	if (GlobalSettingsAgent.getInstance().isDataMode() && listener != null){
                        listener.onStateChanged(BluetoothHeadsetState.ENUM_BLUETOOTH_HEADSET_CONNECTED);
                    }
                 }
                
                 else if (action.equalsIgnoreCase(BluetoothDevice.ACTION_ACL_DISCONNECTED)) {
                     Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.receivers.BluetoothHeadsetStateReceiver", "----- onReceive() ACTION_ACL_DISCONNECTED >> BT STATE DISCONNECTED-----");
                     ApiManager.getInstance().setHeadsetConnected(false);
                     SpeakerManager.getInstance().onHeadsetStateChanged();
                	 if(listener != null) {
                         listener.onStateChanged(BluetoothHeadsetState.ENUM_BLUETOOTH_HEADSET_DISCONNECTED);
                	 } 
                }else if(action.equalsIgnoreCase(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED)){
                	 // Mirrors the generic path's handling of this action for the listed models,
                	 // with the same STATE_DISCONNECTED default for a missing extra.
                	 final int connectState = intent.getIntExtra(BluetoothHeadset.EXTRA_STATE, BluetoothHeadset.STATE_DISCONNECTED);
                    Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.receivers.BluetoothHeadsetStateReceiver", "----- onReceive() >> BT STATE DISCONNECTED-----"+ connectState);
                    if (connectState == BluetoothHeadset.STATE_DISCONNECTED) {
                        Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.receivers.BluetoothHeadsetStateReceiver", "----- onReceive() >> BT STATE DISCONNECTED-----");
                        ApiManager.getInstance().setHeadsetConnected(false);
                       SpeakerManager.getInstance().onHeadsetStateChanged();
                 	   if(listener != null) {
                       listener.onStateChanged(BluetoothHeadsetState.ENUM_BLUETOOTH_HEADSET_DISCONNECTED);
                 	}
                 }else if(connectState == BluetoothHeadset.STATE_CONNECTED){
                	 Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.receivers.BluetoothHeadsetStateReceiver", "----- ACTION_CONNECTION_STATE_CHANGED  BT STATE CONNECTED-----");
                 	ApiManager.getInstance().setHeadsetConnected(true);
                     SpeakerManager.getInstance().onHeadsetStateChanged();
                	if (GlobalSettingsAgent.getInstance().isDataMode() && listener != null){
                        listener.onStateChanged(BluetoothHeadsetState.ENUM_BLUETOOTH_HEADSET_CONNECTED);
                    }
                 }else if(connectState==BluetoothHeadset.STATE_DISCONNECTING){
                 Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.receivers.BluetoothHeadsetStateReceiver", "----- onReceive() >> BT STATE DISCONNECTING-----");
                 }
                }else if (action.equalsIgnoreCase(BluetoothAdapter.ACTION_STATE_CHANGED) &&
                        (DeviceUtils.getModel().contains("Nexus 6") || 
                        DeviceUtils.getModel().contains("Nexus 5X") 
                        ||DeviceUtils.getModel().contains("MotoE2(4G-LTE)"))) {
        		 // Only three of the listed models reach this branch. A missing EXTRA_STATE
        		 // defaults to STATE_OFF and so counts as the adapter turning off, which is
        		 // treated as a headset disconnect; any other adapter state is ignored.
        		 int adapterState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF);
        		 if(adapterState == BluetoothAdapter.STATE_OFF) {
        			 Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.receivers.BluetoothHeadsetStateReceiver", "----- onReceive() >> BT STATE DISCONNECTED-----");
                     ApiManager.getInstance().setHeadsetConnected(false);
                     SpeakerManager.getInstance().onHeadsetStateChanged();
                	 if(listener != null) {
                         listener.onStateChanged(BluetoothHeadsetState.ENUM_BLUETOOTH_HEADSET_DISCONNECTED);
                	 }
               }
			}
		}catch(Exception e){
			// Any exception, for example from DeviceUtils or a listener callback, is logged and
			// not rethrown.
			Logger.logPltThrowable("com.fenvimex.mirs4g.ptt.receivers.BluetoothHeadsetStateReceiver",e);
		}
	}
}
