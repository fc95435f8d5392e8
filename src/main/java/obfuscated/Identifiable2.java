/*
 * Declares the common read-only fields: name, description, timestamp, type and enabled flag.
 */
package obfuscated;

public interface Identifiable2 {
	String getName();
	String getDescription();
	
	long getTimestamp();
	int getType();
	
	boolean isEnabled();
}
