/*
 * Binder returned to same-process clients so they can reach the BluetoothLeService it was built
 * with.
 */
package obfuscated;

import android.os.Binder;

import com.fenmezo.ble.BluetoothLeService;

public class LocalBinder extends Binder {
    final BluetoothLeService service;

    public LocalBinder(BluetoothLeService service) {
        this.service = service;
    }

    public BluetoothLeService getService() {
        return service;
    }
}
