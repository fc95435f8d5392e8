/*
 * Translates Bluetooth adapter and connection broadcasts into accessory connection events. It
 * calls KapAccessoryApiManager.onReceiveEvent with 2 and an empty string, passing 0 for a
 * disconnect or the adapter turning off and 1 for a connect or the adapter turning on. Intents
 * without an action, and intents DeviceUtils classifies as headset intents, are ignored. When
 * GlobalSettingsAgent reports registration, only adapter state changes are handled; otherwise ACL
 * connect and disconnect are handled too. Every disconnect path also sends a local
 * "bt_accessory_state_change" broadcast that carries the action string.
 */
package com.fenmezo.kap.accessory;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import obfuscated.BroadcastUtils;
import obfuscated.DeviceUtils;
import obfuscated.GlobalSettingsAgent;
import obfuscated.KapAccessoryApiManager;
import obfuscated.KapBtServer;
import obfuscated.Logger;

public class BtDeviceConnectionStateReceiver extends BroadcastReceiver {

    private final static String tag = "com.fenmezo.kap.accessory.BtDeviceConnectionStateReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {

        // The KapBtServer singleton is requested with the application context before any
        // filtering, so the call happens even for intents that are later ignored; its result is
        // discarded.
        KapBtServer.getInstance(context.getApplicationContext());

        String action = intent.getAction();

        if (action == null) {
            Logger.logPltFormatted(tag, "--------------BT action received: NULL-----------", new Object[0]);
            return;
        }

        if (DeviceUtils.isBluetoothHeadsetIntent(intent)) {
            Logger.logPltFormatted(tag, "--------------BTLE action received: returned-----------", new Object[0]);
            return;
        }
        Logger.logPltFormatted(tag, "--------------BT action received: " + action + "-----------", new Object[0]);

        if (GlobalSettingsAgent.isRegistered()) {
            if (action.equalsIgnoreCase("android.bluetooth.adapter.action.STATE_CHANGED")) {
                // A missing state extra defaults to 10, BluetoothAdapter.STATE_OFF, so such an
                // intent is treated as the adapter turning off.
                int i = intent.getIntExtra("android.bluetooth.adapter.extra.STATE", 10);

                if (i == 10) {
                    KapAccessoryApiManager.getInstance().onReceiveEvent(2, "", 0);

                    Intent dintent = new Intent("com.fenvimex.mirs4g.ptt.action.bt_accessory_state_change");
                    dintent.putExtra("com.fenvimex.mirs4g.ptt.extra.bt_accessary_state_key", action.toString());
                    BroadcastUtils.sendLocalBroadcast(context, dintent);
                }

                // State 12, BluetoothAdapter.STATE_ON, is reported as a connection only in this
                // registered branch; the unregistered branch below ignores it.
                if(i==12) {
                    KapAccessoryApiManager.getInstance().onReceiveEvent(2, "", 1);
                }
            }
        } else {
            // Each ACL branch returns after handling, so a single intent triggers at most one
            // event.
            if (action.equalsIgnoreCase("android.bluetooth.device.action.ACL_DISCONNECTED")) {
                KapAccessoryApiManager.getInstance().onReceiveEvent(2, "", 0);

                Intent localIntent = new Intent("com.fenvimex.mirs4g.ptt.action.bt_accessory_state_change");
                localIntent.putExtra("com.fenvimex.mirs4g.ptt.extra.bt_accessary_state_key", action.toString());
                BroadcastUtils.sendLocalBroadcast(context, localIntent);
                return;
            }

            if (action.equalsIgnoreCase("android.bluetooth.device.action.ACL_CONNECTED")) {
                KapAccessoryApiManager.getInstance().onReceiveEvent(2, "", 1);
                return;
            }

            if (action.equalsIgnoreCase("android.bluetooth.adapter.action.STATE_CHANGED")) {
                int i = intent.getIntExtra("android.bluetooth.adapter.extra.STATE", 10);
                if (i == 10) {
                    KapAccessoryApiManager.getInstance().onReceiveEvent(2, "", 0);

                    Intent localIntent = new Intent("com.fenvimex.mirs4g.ptt.action.bt_accessory_state_change");
                    localIntent.putExtra("com.fenvimex.mirs4g.ptt.extra.bt_accessary_state_key", action.toString());
                    // Unlike the registered branch, this local broadcast also carries the adapter
                    // state value under the system extra key.
                    localIntent.putExtra("android.bluetooth.adapter.extra.STATE", i);
                    BroadcastUtils.sendLocalBroadcast(context, localIntent);
                    return;
                }
            }
        }
    }
}
