/*
 * Wraps LocalBroadcastManager so that registering, unregistering and sending in-process broadcasts
 * each write a log line under one fixed tag before delegating. All three methods fetch the manager
 * from the given context on every call, so no state is kept here.
 */
package obfuscated;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

public class BroadcastUtils {
	
	public static void registerLocalReceiver(Context context, BroadcastReceiver broadcastReceiver, IntentFilter intentFilter){
		// The receiver's class name is read for the log before registering, so a null receiver
		// throws NullPointerException here.
		Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.util.PocBroadcastManagerUtils", "registerLocalBroadcastReceiver() >> Registering Receiver " + broadcastReceiver.getClass().getName());
		LocalBroadcastManager.getInstance(context).registerReceiver(broadcastReceiver, intentFilter);
	}
	
	public static void unregisterLocalReceiver(Context context, BroadcastReceiver broadcastReceiver){
		// Unlike registration, this log line does not name the receiver.
		Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.util.PocBroadcastManagerUtils", "unRegisterLocalBroadcastReceiver() >> Unregistering Receiver " );
		LocalBroadcastManager.getInstance(context).unregisterReceiver(broadcastReceiver);
	}
	
	public static void sendLocalBroadcast(Context context, Intent intent){
		Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.util.PocBroadcastManagerUtils", "sendLocalBroadcast() >> Sending local Broadcast");
		// Only receivers registered through LocalBroadcastManager in this process receive the
		// intent.
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}
}
