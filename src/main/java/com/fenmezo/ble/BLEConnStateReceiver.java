/*
 * Listens for system Bluetooth broadcasts and keeps the shared BleManager in step with the LE
 * accessory. Only LE devices, or intents with no device, get past the first filter. A completed
 * bond, an adapter connection reaching the connected state, or an ACL connect each run the same
 * sequence: hand BleManager the address and application context, register its discovery receiver,
 * then broadcast the device-discovered action. Adapter and ACL disconnects both call
 * BleManager.disconnect; the ACL path first tells the web layer to release PTT when a call is
 * active. Other states are only logged.
 */
package com.fenmezo.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import obfuscated.BleManager;
import obfuscated.DeviceUtils;
import obfuscated.GlobalSettingsAgent;
import obfuscated.WebBridge;
import obfuscated.KeyguardState;
import obfuscated.Logger;
import obfuscated.PocMisc;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BLEConnStateReceiver extends BroadcastReceiver {

    /**
     * Fully qualified class name, used as the tag for every log line written here.
     */
    private final String logTag = BLEConnStateReceiver.class.getName();

    @Override
    public void onReceive(Context context, Intent intent) {
        try{
            // BluetoothDevice.getType, used just below, exists only from API 18, so on older
            // releases every broadcast is ignored.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2){
                String action = intent.getAction();
                BluetoothDevice bondedDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

                // A null device passes this filter, so actions without EXTRA_DEVICE still reach
                // the branches below; devices whose type is classic or dual-mode are dropped here.
                if(bondedDevice == null || bondedDevice.getType() == BluetoothDevice.DEVICE_TYPE_LE) {
                    // DeviceUtils.isBluetoothHeadsetIntent decides whether the intent is handled
                    // at all; when it returns false, only this log line is written.
                    if (!DeviceUtils.isBluetoothHeadsetIntent(intent)) {
                        Logger.logPltFormatted(logTag, "Not a BLE device intent ");
                    } else if (action.equalsIgnoreCase(BluetoothDevice.ACTION_BOND_STATE_CHANGED)) {
                        // If EXTRA_BOND_STATE is absent, the fallback value matches none of
                        // BOND_BONDING, BOND_BONDED or BOND_NONE, so the default case logs it.
                        int extraData = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, 345);

                        Logger.logPltFormatted(logTag, ">>>>>EXTRA_BOND_STATE = " + extraData);
                        switch (extraData) {
                            case BluetoothDevice.BOND_BONDING:
                                Logger.logPltFormatted(logTag, "bond bonding " + " BluetoothDevice.BOND_BONDING");
                                break;
                            case BluetoothDevice.BOND_BONDED:
                                Logger.logPltFormatted(logTag, "bond bonded " + " BluetoothDevice.BOND_BONDED");
                                // Reads the same EXTRA_DEVICE extra as bondedDevice; the null
                                // check below guards the BleManager calls.
                                BluetoothDevice pairedDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                                Logger.logPltFormatted(logTag, "BONDED  device " + pairedDevice);
                                if (pairedDevice != null) {
                                    Logger.logPltFormatted(logTag, "Bonded device name = " + pairedDevice.getName() + " Bonded Device address =" + pairedDevice.getAddress());
                                    // Static shared state; getName can return null when the system
                                    // has not resolved a name yet, and that null is stored as is.
                                    GlobalSettingsAgent.deviceIdentifier = pairedDevice.getName();
                                    // Address and context are set before the discovery receiver is registered;
                                    // the application context is passed because the receiver's
                                    // context must not be kept after onReceive returns.
                                    BleManager.getInstance().setDeviceAddress(pairedDevice.getAddress());
                                    BleManager.getInstance().setContext(context.getApplicationContext());
                                    BleManager.getInstance().registerDiscoveryReceiver();
                                    // The broadcast goes out last, once address, context and
                                    // discovery receiver are in place; the connection-state and
                                    // ACL-connected branches repeat this same four-call sequence.
                                    BleManager.getInstance().broadcastAction("com.fenvimex.mirs4g.ptt.action.ble_device_discovered");
                                    Logger.logPltFormatted(logTag, "Device discovered broadcasted");
                                }
                                break;
                            case BluetoothDevice.BOND_NONE:
                                Logger.logPltFormatted(logTag, "bond NONE---  BluetoothDevice.BOND_None");
                                break;
                            default:
                                Logger.logPltFormatted(logTag, "bond Default--- ");
                                break;
                        }
                    } else if (action.equalsIgnoreCase(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED)) {
                        // A missing EXTRA_CONNECTION_STATE defaults to 0, which equals
                        // BluetoothAdapter.STATE_DISCONNECTED, so such an intent takes the
                        // disconnect branch and tears BleManager down.
                        int connectionState = intent.getIntExtra(BluetoothAdapter.EXTRA_CONNECTION_STATE, 0);
                        Logger.logPltFormatted(logTag, "BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED extra data =" + connectionState);
                        switch (connectionState) {
                            case BluetoothAdapter.STATE_CONNECTED:
                                Logger.logPltFormatted(logTag, "------- Bluetooth LE state Connected");

                                // Unlike the bond branch, this path does not update
                                // GlobalSettingsAgent.deviceIdentifier; only the address reaches
                                // BleManager.
                                BluetoothDevice bluetoothDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                                Logger.logPltFormatted(logTag, "------- Bluetooth LE connected paired device is " + bluetoothDevice);
                                if (bluetoothDevice != null) {
                                    Logger.logPltFormatted(logTag, "--------- Bluetooth LE Paired device :" + bluetoothDevice.getName()
                                            + " address :" + bluetoothDevice.getAddress());
                                    BleManager.getInstance().setDeviceAddress(bluetoothDevice.getAddress());
                                    BleManager.getInstance().setContext(context.getApplicationContext());
                                    BleManager.getInstance().registerDiscoveryReceiver();
                                    BleManager.getInstance().broadcastAction("com.fenvimex.mirs4g.ptt.action.ble_device_discovered");
                                    Logger.logPltFormatted(logTag, "Device discovered broadcasted on BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED");

                                }
                                break;
                            case BluetoothAdapter.STATE_CONNECTING:
                                Logger.logPltFormatted(logTag, "------- Bluetooth LE state Connecting");
                                break;
                            case BluetoothAdapter.STATE_DISCONNECTED:
                                Logger.logPltFormatted(logTag, "------- Bluetooth LE state Disconnected");
                                // Wrapped in its own try so a failing disconnect is logged with a
                                // message, rather than reaching the outer catch, which only prints
                                // a stack trace.
                                try {
                                    BleManager.getInstance().disconnect();
                                    Logger.logPltFormatted(logTag, "------- All resources are closed");
                                } catch (Exception ex) {
                                    Logger.logPltFormatted(logTag, "exception on attempting to close resources excep:" + ex.toString());
                                }
                                break;
                            // CONNECTING and DISCONNECTING are transitional and only logged;
                            // BleManager changes only on the final connected or disconnected
                            // state.
                            case BluetoothAdapter.STATE_DISCONNECTING:
                                Logger.logPltFormatted(logTag, "------- Bluetooth LE state Disconnecting");
                                break;
                            default:
                                Logger.logPltFormatted(logTag, "------- default case  BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED");
                                break;
                        }
                    } else if (action.equalsIgnoreCase(BluetoothDevice.ACTION_ACL_CONNECTED)) {
                        Logger.logPltFormatted(logTag, "------BluetoothDevice.ACTION_ACL_CONNECTED");
                        BluetoothDevice pairedDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                        // ACL-connected starts the manager only when
                        // DeviceUtils.isNotNexus6Device() returns true; otherwise the
                        // bonded or connection-state paths have to start it.
                        if (pairedDevice != null && DeviceUtils.isNotNexus6Device()) {
                            Logger.logPltFormatted(logTag, "--------- Bluetooth LE Paired device :" + pairedDevice.getName() + " address :" + pairedDevice.getAddress());
                            GlobalSettingsAgent.deviceIdentifier = pairedDevice.getName();
                            BleManager.getInstance().setDeviceAddress(pairedDevice.getAddress());
                            BleManager.getInstance().setContext(context.getApplicationContext());
                            BleManager.getInstance().registerDiscoveryReceiver();
                            BleManager.getInstance().broadcastAction("com.fenvimex.mirs4g.ptt.action.ble_device_discovered");
                            Logger.logPltFormatted(logTag, "Device discovered broadcasted on BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED");
                        }
                    } else if (action.equalsIgnoreCase(BluetoothDevice.ACTION_ACL_DISCONNECT_REQUESTED)) {
                        // Only logged; teardown waits for ACTION_ACL_DISCONNECTED.
                        Logger.logPltFormatted(logTag, "------- BluetoothDevice.ACTION_ACL_DISCONNECT_REQUESTED");
                    } else if (action.equalsIgnoreCase(BluetoothDevice.ACTION_ACL_DISCONNECTED)) {
                        try {
                            // The JS release and clearing the pressed flag run before
                            // disconnect, so a PTT held when the link drops is released
                            // rather than left pressed.
                            if (PocMisc.getInstance().isActiveCall() && BleManager.getInstance().isConnected()) {
                                sendPttKeyReleased();
                                Logger.logPltFormatted(logTag, "ACTION_ACL_DISCONNECTED Called Js to release the floor");
                                BleManager.getInstance().setPttKeyPressed(false);
                            }
                            Logger.logPltFormatted(logTag, "------- BluetoothDevice.ACTION_ACL_DISCONNECTED trying to close all resources if any.");
                            // Runs whether or not a call was active, so each ACL disconnect that
                            // reaches this branch closes BLE resources.
                            BleManager.getInstance().disconnect();
                            Logger.logPltFormatted(logTag, "------- All resources for BLE closed");
                        } catch (Exception ex) {
                            Logger.logPltFormatted(logTag, "exception on attempting to close resources excep:" + ex.toString());
                        }
                    }
                }
            }
        }catch(Exception ex){
            // Any exception not caught by an inner try ends here and is only printed; a null
            // action, for example, throws on its first equalsIgnoreCase.
            ex.printStackTrace();
        }
    }

    // Tells JS to release the floor
    private void sendPttKeyReleased(){
        // Builds a one-element JSON array, for example
        // [{"accessoryType":4,"isPhoneScreenLocked":false}] when the keyguard is not locked.
        JSONArray jsonParam = null;
        try{
            jsonParam = new JSONArray();
            JSONObject json = new JSONObject();
            json.put("accessoryType",4);
            json.put("isPhoneScreenLocked", KeyguardState.getInstance().isDeviceLocked());
            jsonParam.put(json);
            Logger.logPltFormatted(logTag, " JSON array data = " + jsonParam);
        }catch(JSONException e){
            e.printStackTrace();
        }

        // The array is concatenated through its toString, so the JS function receives a literal
        // array expression; if a put throws, the array may be empty ("[]") and the call still goes
        // out.
        WebBridge.getInstance().callJSFunction("javascript: PlatformSpec.pttKeyReleased(" + jsonParam + ")");
    }
}
