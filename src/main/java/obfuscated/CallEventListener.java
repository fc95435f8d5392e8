/*
 * Callback contract delivering call state changes and incoming alerts, each keyed by a channel
 * handle.
 */
package obfuscated;

public interface CallEventListener {
    public void onCallEventReceived(long chanHandle, CallState callState, FloorState floorState, DisconnectReason disconnectReason, UserRole userRole);
    public void onAlertReceived(long chanHandle, String tone, String caID, int alert);
}
