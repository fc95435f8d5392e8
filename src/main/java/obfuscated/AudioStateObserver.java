/*
 * Callback interface that receives a BluetoothHeadsetState value through onStateChanged.
 */
package obfuscated;

public interface AudioStateObserver {
    void onStateChanged(BluetoothHeadsetState bluetoothHeadsetState);
}
