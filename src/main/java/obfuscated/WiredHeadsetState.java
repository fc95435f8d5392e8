/*
 * The two wired headset states passed to EarpieceStateObserver.onStateChanged.
 */
package obfuscated;

public enum WiredHeadsetState {
    ENUM_WIRED_HEADSET_CONNECTED,
    ENUM_WIRED_HEADSET_DISCONNECTED
}
