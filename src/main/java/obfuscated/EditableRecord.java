/*
 * Extends Identifiable2 with getters and setters for name, description, source and tag.
 */
package obfuscated;

public interface EditableRecord extends Identifiable2 {
	UserPrivilegeLevel getSource();
	String getTag();
	
	void setName(String name);
	void setDescription(String desc);
	void setSource(UserPrivilegeLevel source);
	void setTag(String tag);
}
