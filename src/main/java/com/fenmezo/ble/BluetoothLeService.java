/*
 * Bound service that owns a single GATT connection to the BLE PTT accessory. A client binds
 * through LocalBinder, calls initialize to obtain the adapter, then connect with a device address;
 * GATT events go to the one GattCallback built with this service. The static getGatt, getAdapter
 * and dispatchUpdate helpers give other classes access to the private handle, the adapter and the
 * broadcast method. broadcastUpdate turns a characteristic's first byte into the PTT data extra of
 * a local broadcast. close disconnects and releases the handle; it runs on unbind, before each new
 * connectGatt, and from disconnect.
 */
package com.fenmezo.ble;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;

import obfuscated.BroadcastUtils;
import obfuscated.GattCallback;
import obfuscated.LocalBinder;
import obfuscated.Logger;

public class BluetoothLeService extends Service {

    private BluetoothManager bluetoothManager;
    private BluetoothAdapter bluetoothAdapter;
    /**
     * Together with deviceAddress, this describes the current link; close sets it to null, but
     * deviceAddress keeps the last address.
     */
    private BluetoothGatt bluetoothGatt;
    private String deviceAddress;
    private final IBinder binder = new LocalBinder(this);

    /**
     * Created once per service instance and passed to every connectGatt call, so each new
     * connection reports to the same GattCallback.
     */
    private final BluetoothGattCallback gattCallback = new GattCallback(this);

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }


    @Override
    public boolean onUnbind(Intent intent) {
        // onUnbind is called once all clients have unbound, so the GATT connection is closed when
        // the last client leaves.
        close();
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        try{
            super.onDestroy();
            Logger.logPltFormatted("com.fenmezo.ble.BluetoothLeService", "--------------- BlutoothLEService onDestroy ------------");
        } catch (Exception e){
            Logger.logPltFormatted("com.fenmezo.ble.BluetoothLeService", "---------------Exception thrown while destroying BLE service------------"+e.toString());
        }
    }

    /**
     * Must succeed before connect, which returns false while the adapter is null. The manager is
     * cached after the first success, but the adapter is read again on each call.
     */
    public boolean initialize() {
        // For API level 18 and above, get a reference to BluetoothAdapter through
        // BluetoothManager.
        if (bluetoothManager == null) {
            bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
            if (bluetoothManager == null) {
                Logger.logPltFormatted("com.fenmezo.ble.BluetoothLeService", "Unable to initialize BluetoothManager.");
                return false;
            }
        }

        bluetoothAdapter = bluetoothManager.getAdapter();

        if (bluetoothAdapter == null) {
            Logger.logPltFormatted("com.fenmezo.ble.BluetoothLeService", "Unable to obtain a BluetoothAdapter.");
            return false;
        }

        return true;
    }

    /**
     * Calls the hidden BluetoothGatt.refresh method through reflection. The result is true only
     * when the call returns true, and false on any exception, such as the method being absent.
     */
    private boolean refreshDeviceCache(BluetoothGatt gatt){
        boolean deviceUpdated = false;
        try {
            BluetoothGatt localBluetoothGatt = gatt;
            Method refreshMethod = localBluetoothGatt.getClass().getMethod("refresh");
            if (refreshMethod != null)
            {
                boolean success = ((Boolean)refreshMethod.invoke(localBluetoothGatt)).booleanValue();
                if (success)
                {
                    deviceUpdated = true;
                }
            }
            return deviceUpdated;

        }
        catch (Exception localException) {
            Logger.logPltFormatted("com.fenmezo.ble.BluetoothLeService", "An exception occured while refreshing device");
        }
        return false;
    }

     /**
     * Connects to the GATT server hosted on the Bluetooth LE device.
     *
     * @param address The device address of the destination device.
     *
     * @return Return true if the connection is initiated successfully. The connection result
     *         is reported asynchronously through the
     *         {@code BluetoothGattCallback#onConnectionStateChange(android.bluetooth.BluetoothGatt, int, int)}
     *         callback.
     */
    public boolean connect(final String address) {
        // A null adapter means initialize has not succeeded; no connection is attempted.
        if (bluetoothAdapter == null || address == null) {
            Logger.logPltFormatted("com.fenmezo.ble.BluetoothLeService", "BluetoothAdapter not initialized or unspecified address.");
            return false;
        }
        // Previously connected device.  Try to reconnect.
        if (deviceAddress != null && address.equals(deviceAddress)
                && bluetoothGatt != null) {
            Logger.logPltFormatted("com.fenmezo.ble.BluetoothLeService", "Trying to use an existing mBluetoothGatt for connection.");
            // The reuse path returns BluetoothGatt.connect's result directly, without closing the
            // handle or refreshing the cache.
            if (bluetoothGatt.connect()) {
                return true;
            } else {
                return false;
            }
        }

        // getRemoteDevice throws IllegalArgumentException for a malformed address; it is not
        // caught here and reaches the caller.
        final BluetoothDevice device = bluetoothAdapter.getRemoteDevice(address);
        if (device == null) {
            Logger.logPltFormatted("com.fenmezo.ble.BluetoothLeService", "Device not found.  Unable to connect.");
            return false;
        }
        // We want to directly connect to the device, so we are setting the autoConnect
        // parameter to false.

        close();
        bluetoothGatt = device.connectGatt(this, false, gattCallback);
        // The cache refresh runs on the new handle right after connectGatt, and its result is
        // ignored.
        refreshDeviceCache(bluetoothGatt);
        Logger.logPltFormatted("com.fenmezo.ble.BluetoothLeService", "Trying to create a new connection.");
        // The address is stored only after a new connection is started, so a later connect with
        // the same address takes the reuse path while bluetoothGatt is non-null.
        deviceAddress = address;
        return true;
    }

    public void disconnect() {
        // With no adapter or no handle it only logs; otherwise it does the same as close, with any
        // exception printed.
        if (bluetoothAdapter == null || bluetoothGatt == null) {
            Logger.logPltFormatted("com.fenmezo.ble.BluetoothLeService", "BluetoothAdapter not initialized");
            return;
        }
        try{
            close();
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Static accessors hand out the private handle and adapter; getGatt returns null after close
     * until the next connect.
     */
    public static BluetoothGatt getGatt(BluetoothLeService bluetoothLeService) {
        return bluetoothLeService.bluetoothGatt;
    }

    public static void dispatchUpdate(BluetoothLeService bluetoothLeService, String action,
                                        BluetoothGattCharacteristic characteristic){
        bluetoothLeService.broadcastUpdate(action, characteristic);
    }

    public void close() {
        if (bluetoothGatt != null) {
            try{
                // disconnect comes first, and close runs in finally, so the handle is released
                // even if disconnect throws; each failure is only printed.
                bluetoothGatt.disconnect();
            }catch(Exception exception){
                exception.printStackTrace();
            }finally{
                try{
                    bluetoothGatt.close();
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
            // Clearing the field turns later close and disconnect calls into no-ops until the next
            // connect.
            bluetoothGatt = null;
        }
    }

    public static BluetoothAdapter getAdapter(BluetoothLeService bleService){
        return bleService.bluetoothAdapter;
    }

    /**
     * Returns the array itself, not a copy, so a change by one caller is seen by every other
     * caller; the same holds for getCharacteristicUuids.
     */
    public static String[] getServiceUuids() {
        return serviceUuids;
    }

    public static String[] getCharacteristicUuids() {
        return characteristicUuids;
    }

    private static final String[] serviceUuids = {
            "89A8591D-BB19-485B-9F59-58492BC33E24",
            "032889a0-5cc1-11e5-bfac-0002a5d5c51b",
            "8925D23D-03E4-4447-826C-418DADC7F483"
    };

    private static final String[] characteristicUuids = {
            "894C8042-E841-461C-A5C9-5A73D25DB08E",
            "192707e0-5cc1-11e5-b199-0002a5d5c51b",
            "14C56166-6888-4089-B0CE-269D098FE528"
    };

    /**
     * Within this class, deviceNames is read only by logUuids.
     */
    private static final String[] deviceNames = {
            "B-PTTKEY",
            "M-PTTKEY",
            "K-PTTKEY"
    };

    /**
     * Logs names as plain text and each UUID string as Base64 of its UTF-8 bytes. Base64.DEFAULT
     * appends a line break, so "AB" logs as "QUI=" plus a newline. The checked
     * UnsupportedEncodingException is required by getBytes(String), but UTF-8 is always supported.
     */
    public static void logUuids() {
        Logger.logPltFormatted("", "......................................................................................");
        Logger.logPltFormatted("", "................. Names.........................");
        for (int i = 0; i < deviceNames.length; ++i) {
            Logger.logPltFormatted("", " " + deviceNames[i]);
        }
        Logger.logPltFormatted("", "................. Service .........................");
        for (int i = 0; i < serviceUuids.length; ++i) {
            try {
                Logger.logPltFormatted("", " " + Base64.encodeToString(serviceUuids[i].getBytes("UTF-8"), Base64.DEFAULT));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        Logger.logPltFormatted("", ".................Characterstics .........................");
        for (int i = 0; i < characteristicUuids.length; ++i) {
            try {
                Logger.logPltFormatted("", " " + Base64.encodeToString(characteristicUuids[i].getBytes("UTF-8"), Base64.DEFAULT));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        Logger.logPltFormatted("", "......................................................................................");

    }

    private void broadcastUpdate(final String action, final BluetoothGattCharacteristic characteristic) {
        final Intent intent = new Intent(action);

        // The first byte of the characteristic value is sent as the PTT key data
        if(characteristic != null){
            final byte[] characteristicData = characteristic.getValue();
            // A null or empty value leaves the extra out, so receivers fall back to their default:
            // -1 in BLEPTTEventReceiver.
            if (characteristicData != null && characteristicData.length > 0) {
                byte dataByte = characteristicData[0];
                // The byte is sign-extended to int: 0x01 arrives as 1, which BLEPTTEventReceiver
                // treats as key down, 0x00 as 0 for key up, and 0x80 to 0xFF as negative numbers
                // that match neither.
                intent.putExtra("com.fenvimex.mirs4g.ptt.extra.ble_ptt_data", (int)dataByte);
                Logger.logPltFormatted("com.fenmezo.ble.BluetoothLeService", "Data to be broadcast from BLE device is " +(int)dataByte);
            }
        }

        Logger.logPltFormatted("com.fenmezo.ble.BluetoothLeService", "broadcastUpdate()>>> Broadcasting Intent action = "+action);
        // Sent with the application context rather than the service, together with the action
        // passed in by the caller.
        BroadcastUtils.sendLocalBroadcast(getApplicationContext(), intent);

    }
}
