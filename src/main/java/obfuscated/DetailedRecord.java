/*
 * Extends Identifiable2 with read-only source, status, tag and payload getters.
 */
package obfuscated;

public interface DetailedRecord extends Identifiable2 {
	UserPrivilegeLevel getSource();
	SubscriptionType getStatus();
	String getTag();
	PresenceState getPayload();
}
