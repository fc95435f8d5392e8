/*
 * Group operations: add from two strings, update from entries, delete by ids, each returning a
 * ResultCode.
 */
package obfuscated;

import java.util.Vector;

public interface GroupManager {
	ResultCode addGroup(String first, String second);
    ResultCode updateGroup(Vector<ContactEntry> entries);
    ResultCode deleteGroup(String[] ids);
    ContactEntry getSelectedGroup();
}
