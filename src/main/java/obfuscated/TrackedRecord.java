/*
 * Extends Identifiable2 with count, metadata, owner, location, channel and priority getters.
 */
package obfuscated;

public interface TrackedRecord extends Identifiable2 {
	int getCount();
	GroupAttribute getMetadata();
	
	Session2 getOwner();
	GroupFilterType getLocation();
	PrivilegeLevel getChannel();
	
	short getPriority();
}
