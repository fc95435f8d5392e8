/*
 * Turns the local device-discovered broadcast into one bind of the BLE service through BleManager
 * and logs whether the request was accepted; other actions are ignored.
 */
package obfuscated;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class DeviceDiscoveredReceiver extends BroadcastReceiver {
    final BleManager manager;

    DeviceDiscoveredReceiver(BleManager manager) {
        this.manager = manager;
    }

    @Override
    public void onReceive(Context contextPassedBySystem, Intent intentReceived) {
        // bindBleService sleeps one second, so each matching broadcast holds the receiving thread
        // that long.
        if ("com.fenvimex.mirs4g.ptt.action.ble_device_discovered".equals(intentReceived.getAction())) {
            // Each broadcast makes one bind request; the log lines reuse its result.
            boolean bound = manager.bindBleService();
            if (!bound) {
                Logger.logPltFormatted("com.fenmezo.ble.BLEServiceManager", "BLE service binding  ", new Object[0]);
                Logger.logPltFormatted("com.fenmezo.ble.BLEServiceManager", "BLE service binded = " + bound, new Object[0]);
            } else {
                Logger.logPltFormatted("com.fenmezo.ble.BLEServiceManager", "BLE service binded = " + bound, new Object[0]);
            }
        }
    }
}
