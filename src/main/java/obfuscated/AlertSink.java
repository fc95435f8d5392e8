/*
 * Contract for handing off an alert by sender, party, call ID and types.
 */
package obfuscated;

public interface AlertSink {

    public void submitAlert(final String from, final String party, final String callId, final  AlertType alertType, final CallType callType);
}
