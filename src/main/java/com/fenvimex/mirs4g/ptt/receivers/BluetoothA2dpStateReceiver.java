/*
 * Tracks whether a Bluetooth A2DP device is connected and stores the result in ApiManager through
 * setA2dpConnected. It handles two broadcasts: the standard A2DP connection state change and a
 * sink state change named by a string action. Actions are compared case-insensitively, and any
 * other action is only logged.
 */
package com.fenvimex.mirs4g.ptt.receivers;

import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import obfuscated.ApiManager;
import obfuscated.Logger;

public class BluetoothA2dpStateReceiver extends BroadcastReceiver {

	
	@Override
	public void onReceive(Context context, Intent intent) {

		String action=intent.getAction();
		
		Logger.writeUiLine("com.fenvimex.mirs4g.ptt.receivers.BluetoothStateReceiver", "-------------- Bluetooth A2DP ACTION_RECEIVED :"+action);
		
		if(action.equalsIgnoreCase(BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED)){
		
			// A missing EXTRA_STATE defaults to STATE_DISCONNECTED, so such an intent clears the
			// connected flag.
			int state = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, BluetoothProfile.STATE_DISCONNECTED);
			
		    BluetoothDevice device=intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
			Logger.writeUiLine("com.fenvimex.mirs4g.ptt.receivers.BluetoothStateReceiver", "--------- Bluetooth A2DP device :"+device.getName()+" address :"+device.getAddress());

		    // Only STATE_CONNECTED sets the flag. Connecting and disconnected clear it, while
		    // disconnecting and unknown states leave it as it was, so a link that is dropping
		    // still counts as connected until the disconnected broadcast arrives.
		    switch (state) {
	            case BluetoothProfile.STATE_CONNECTING:
	            	Logger.writeUiLine("com.fenvimex.mirs4g.ptt.receivers.BluetoothStateReceiver", "------- Bluetooth A2DP state Connecting");
	            	ApiManager.getInstance().setA2dpConnected(false);
	                break;
	            case BluetoothProfile.STATE_CONNECTED:
	            	Logger.writeUiLine("com.fenvimex.mirs4g.ptt.receivers.BluetoothStateReceiver", "------- Bluetooth A2DP state Connected");
	            	ApiManager.getInstance().setA2dpConnected(true);
	                break;
	            case BluetoothProfile.STATE_DISCONNECTING:
	            	Logger.writeUiLine("com.fenvimex.mirs4g.ptt.receivers.BluetoothStateReceiver", "------- Bluetooth A2DP state Disconnecting");
	                break;
	            case BluetoothProfile.STATE_DISCONNECTED:
	            	Logger.writeUiLine("com.fenvimex.mirs4g.ptt.receivers.BluetoothStateReceiver", "------- Bluetooth A2DP state Disconnected");
	            	ApiManager.getInstance().setA2dpConnected(false);
	                break;
	              default:
	            	  Logger.writeUiLine("com.fenvimex.mirs4g.ptt.receivers.BluetoothStateReceiver", "------- default case 1");
	                    break;
		  }
		
	}else if(action.equalsIgnoreCase("android.bluetooth.a2dp.action.SINK_STATE_CHANGED")){
		Logger.writeUiLine("com.fenvimex.mirs4g.ptt.receivers.BluetoothStateReceiver", "-------------- Bluetooth A2DP ACTION_RECEIVED :"+action);
	    BluetoothDevice device=intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
	    
		Logger.writeUiLine("com.fenvimex.mirs4g.ptt.receivers.BluetoothStateReceiver", "--------Bluetooth A2DP device sinked : "+device.getName()+" address :"+device.getAddress());

	     // Bundle.getInt returns 0 for a missing key, which equals STATE_DISCONNECTED, so an
	     // intent without the sink state clears the flag.
	     int state=intent.getExtras().getInt("android.bluetooth.a2dp.extra.SINK_STATE");
		
		Logger.writeUiLine("com.fenvimex.mirs4g.ptt.receivers.BluetoothStateReceiver", "------- Bluetooth A2DP  sink_state :"+ state);
	     
	    // Sink states other than connected and disconnected, such as connecting, leave the flag
	    // unchanged, unlike the first branch, where connecting clears it.
	    if(state==BluetoothProfile.STATE_CONNECTED){
	    	Logger.writeUiLine("com.fenvimex.mirs4g.ptt.receivers.BluetoothStateReceiver", "------- Bluetooth A2DP state Connected");
	    	ApiManager.getInstance().setA2dpConnected(true);
	    }
	    else if(state==BluetoothProfile.STATE_DISCONNECTED){
	    	Logger.writeUiLine("com.fenvimex.mirs4g.ptt.receivers.BluetoothStateReceiver", "------- Bluetooth A2DP state Disconnected");
	    	ApiManager.getInstance().setA2dpConnected(false);
	    }	
	  }
   }
}
