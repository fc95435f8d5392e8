/*
 * Replaces the whole native contact set with the contact array in the first argument, then marks
 * contacts as loaded in the global settings.
 */
package obfuscated;

import com.fenmezo.jsplugin.ContactMgmtPlugin;

import org.json.JSONArray;
import org.json.JSONException;

public class ContactsCollectionTask implements Runnable {

  final ContactMgmtPlugin plugin;
  final JSONArray args;

  public ContactsCollectionTask(ContactMgmtPlugin plugin, JSONArray args) {
    this.plugin = plugin;
    this.args = args;
  }

  @Override
  public void run() {
    try {
      if ((args != null) && (args.length() > 0)) {
        // The deletion runs before the array is read, so a first element that is not an array
        // leaves the contacts deleted and contactsLoaded unchanged.
        AddressBookSyncHandlerHolder.getSyncHandler().deleteAllRawContacts2();
        AddressBookSyncHandlerHolder.getSyncHandler().addPocAccountContacts(args.getJSONArray(0));
        GlobalSettingsAgent.contactsLoaded = true;
      }
    } catch (JSONException e) {
      Logger.logPltFormatted("com.fenmezo.jsplugin.ContactMgmtPlugin",
          "-------CONTACTS_COLLECTION_TO_PLT------" + e.getMessage(), new Object[0]);
    }
  }
}
