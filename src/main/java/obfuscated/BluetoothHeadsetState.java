/*
 * The two Bluetooth headset connection states passed to AudioStateObserver.onStateChanged.
 */
package obfuscated;

public enum BluetoothHeadsetState {
    ENUM_BLUETOOTH_HEADSET_CONNECTED,
    ENUM_BLUETOOTH_HEADSET_DISCONNECTED
}
