/*
 * Callback interface receiving a WiredHeadsetState value through onStateChanged.
 */
package obfuscated;

public interface EarpieceStateObserver {
    void onStateChanged(WiredHeadsetState wiredHeadsetState);
}
