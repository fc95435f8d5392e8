/*
 * Turns GATT events into BluetoothLeService updates, taking the link from connect to button
 * notifications. A connect starts service discovery, and each discovered known service dispatches
 * the connected action and reads a known characteristic. A successful read of a known
 * characteristic enables notifications on it, and each later change is dispatched as the button
 * action with the characteristic attached. A disconnect dispatches the disconnected action and
 * tears down both the service and BleManager.
 */
package obfuscated;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;

import com.fenmezo.ble.BluetoothLeService;

import java.util.UUID;

public class GattCallback extends BluetoothGattCallback {

    final BluetoothLeService service;

    public GattCallback(BluetoothLeService service) {
        this.service = service;
    }

    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        // Other states are ignored, and status is not checked, so a connect reported with an error
        // status still starts discovery.
        if (newState == BluetoothProfile.STATE_CONNECTED) {
            Logger.logPltFormatted("com.fenmezo.ble.BluetoothLeService", "Connected to GATT server, and trying to discover service", new Object[0]);
            // Attempts to discover services after successful connection.
            Logger.logPltFormatted("com.fenmezo.ble.BluetoothLeService", "Attempting to start service discovery:" + BluetoothLeService.getGatt(service).discoverServices(), new Object[0]);
        } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
            Logger.logPltFormatted("com.fenmezo.ble.BluetoothLeService", "Disconnected from GATT server,trying to close Gatt connection.", new Object[0]);
            // Dispatched before any teardown step runs.
            BluetoothLeService.dispatchUpdate(service, "com.fenvimex.mirs4g.ptt.action.ble_ptt_disconnected",
                    null);
            service.disconnect();
            try {
                Logger.logPltFormatted("com.fenmezo.ble.BluetoothLeService", "Trying to close all BLE resources", new Object[0]);
                // BleManager.disconnect also runs stopGatt, which disconnects the service again,
                // then unbinds and stops it.
                BleManager.getInstance().disconnect();
                Logger.logPltFormatted("com.fenmezo.ble.BluetoothLeService", "Closed all BLE resources", new Object[0]);
            } catch (Exception e) {
                Logger.logPltFormatted("com.fenmezo.ble.BluetoothLeService", "exception on attempting to close resources excep:" + e.toString(), new Object[0]);
                e.printStackTrace();
            }
            try {
                // Blocks this callback thread for 200 ms; an interrupt is only printed.
                Thread.sleep(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        try {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                // UUIDs match ignoring case; the inner break stops at the first match per service,
                // but the outer loop continues, so two matching discovered services would each
                // dispatch connected and start a read.
                for (BluetoothGattService bleService : gatt.getServices()) {
                    Logger.logPltFormatted("com.fenmezo.ble.BluetoothLeService", "Service: " + bleService.getUuid(), new Object[0]);
                    for (String strUuid : BluetoothLeService.getServiceUuids()) {
                        if (strUuid.equalsIgnoreCase(bleService.getUuid().toString())) {
                            Logger.logPltFormatted("com.fenmezo.ble.BluetoothLeService", "Service Connected.. " + strUuid, new Object[0]);
                            BluetoothLeService.dispatchUpdate(service, "com.fenvimex.mirs4g.ptt.action.ble_ptt_connected",
                                    null);

                            // Known characteristics are tried in order until the stack accepts one
                            // read; a NullPointerException from a UUID this service lacks is
                            // swallowed and the next UUID is tried.
                            for (String strCharUuid : BluetoothLeService.getCharacteristicUuids()) {
                                try {
                                    final boolean gattStatus = gatt.readCharacteristic(bleService.getCharacteristic(UUID.fromString(strCharUuid)));

                                    if (gattStatus) {
                                        Logger.logPltFormatted("com.fenmezo.ble.BluetoothLeService", "gattStatus Success for characterstics :: " + strCharUuid, new Object[0]);
                                        break;
                                    }
                                } catch (NullPointerException ex) {

                                }
                            }

                            Logger.logPltFormatted("com.fenmezo.ble.BluetoothLeService", "Read Charecteristics ", new Object[0]);
                            break;
                        }
                    }
                }
            } else {
                // A failed discovery only logs its status; nothing is dispatched.
                Logger.logPltFormatted("com.fenmezo.ble.BluetoothLeService", "onServicesDiscovered received: " + status, new Object[0]);
            }
        } catch (Exception e) {
            // Any other exception in the scan is printed and ends it.
            e.printStackTrace();
        }
    }

    /**
     * Enables local delivery for the characteristic, then, if its UUID is in the known list,
     * writes ENABLE_NOTIFICATION_VALUE to its descriptor with the fixed UUID below. Returns early
     * when the service has no adapter or GATT.
     */
    private void enableNotification(BluetoothGattCharacteristic characteristic, boolean enabled) {

        if ((BluetoothLeService.getAdapter(service) == null) || (BluetoothLeService.getGatt(service) == null)) {
            Logger.logPltFormatted("com.fenmezo.ble.BluetoothLeService", "BluetoothAdapter not initialized", new Object[0]);
            return;
        }

        BluetoothLeService.getGatt(service).setCharacteristicNotification(characteristic, enabled);
        for (String strUUID : BluetoothLeService.getCharacteristicUuids()) {
            final UUID uuid = UUID.fromString(strUUID);
            // UUID.fromString throws on a malformed string rather than returning null, so the null
            // check never fails.
            if ((uuid != null) && (uuid.equals(characteristic.getUuid()))) {
                Logger.logPltFormatted("com.fenmezo.ble.BluetoothLeService", "Characterstics from BLE Connected.. " + strUUID, new Object[0]);
                final BluetoothGattDescriptor descriptor = characteristic
                        .getDescriptor(UUID
                                .fromString("00002902-0000-1000-8000-00805f9b34fb"));
                descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                BluetoothLeService.getGatt(service).writeDescriptor(descriptor);
            }
        }
    }

    @Override
    public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        Logger.logPltFormatted("com.fenmezo.ble.BluetoothLeService", "onCharacteristicRead()>>> ", new Object[0]);
        // Only successful reads count, and the value read is unused; the read just triggers
        // enabling notifications.
        if (status == BluetoothGatt.GATT_SUCCESS) {
            Logger.logPltFormatted("com.fenmezo.ble.BluetoothLeService", "onCharacteristicRead()>>> BluetoothGatt.GATT_SUCCESS ", new Object[0]);
            final String[] characteristicUUID = BluetoothLeService.getCharacteristicUuids();
            for (String strUUID : characteristicUUID) {
                final UUID uuid = UUID.fromString(strUUID);
                if ((uuid != null) && (uuid.equals(characteristic.getUuid()))) {
                    enableNotification(characteristic, true);
                    Logger.logPltFormatted("com.fenmezo.ble.BluetoothLeService", "onCharacteristicRead()>>> CharacteristicNotification set ", new Object[0]);
                }
            }
        }
    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        Logger.logPltFormatted("com.fenmezo.ble.BluetoothLeService", "onCharacteristicChanged()>>>", new Object[0]);
        // No state is kept here; each change is passed on with the characteristic itself.
        BluetoothLeService.dispatchUpdate(service, "com.fenvimex.mirs4g.ptt.action.ble_ptt_button", characteristic);
        Logger.logPltFormatted("com.fenmezo.ble.BluetoothLeService", "onCharacteristicChanged()>>> characteristic broadcasted ", new Object[0]);
    }
}
