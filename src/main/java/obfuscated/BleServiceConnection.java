/*
 * Completes the bind started by BleManager: on connect it stores and initializes the service,
 * registers the PTT event receiver, and asks the service to connect to the saved address if there
 * is one. On service loss it clears the stored service and removes that receiver.
 */
package obfuscated;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

class BleServiceConnection implements ServiceConnection {

    final BleManager manager;

    BleServiceConnection(BleManager manager) {
        this.manager = manager;
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder service) {
        // Works only with a same-process service whose binder is a LocalBinder.
        manager.service = ((LocalBinder) service).getService();
        // A failed initialize is only logged; registration and connect still go ahead.
        if (!manager.service.initialize()) {
            Log.e("com.fenmezo.ble.BLEServiceManager", "Unable to initialize Bluetooth");
        }

        BroadcastUtils.registerLocalReceiver(manager.context, manager.pttEventReceiver, BleManager.getConnectionFilter());

        if (manager.getDeviceAddress() != null) {
            Logger.logPltFormatted("com.fenmezo.ble.BLEServiceManager", "..onServiceConnected Called...", new Object[0]);
            Logger.logPltFormatted("com.fenmezo.ble.BLEServiceManager", "Connect request result=" + manager.service.connect(manager.getDeviceAddress()), new Object[0]);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        manager.service = null;
        try {
            Logger.logPltFormatted("com.fenmezo.ble.BLEServiceManager", "Service Disonnected...", new Object[0]);
            BroadcastUtils.unregisterLocalReceiver(manager.context, manager.pttEventReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
