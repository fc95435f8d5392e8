/*
 * Syncs native contacts against the contact array in the first argument through the address-book
 * sync handler, then clears the pending-sync flag.
 */
package obfuscated;

import com.fenmezo.jsplugin.ContactMgmtPlugin;

import org.json.JSONArray;
import org.json.JSONException;

public class ContactsUpdateTask implements Runnable {

  final ContactMgmtPlugin plugin;
  final JSONArray args;

  public ContactsUpdateTask(ContactMgmtPlugin plugin, JSONArray args) {
    this.plugin = plugin;
    this.args = args;
  }

  @Override
  public void run() {
    try {
      if ((args != null) && (args.length() > 0)) {
        AddressBookSyncHandlerHolder.getSyncHandler().syncPocContacts(args.getJSONArray(0));
      }
    } catch (JSONException e) {
      Logger.logPltFormatted("com.fenmezo.jsplugin.ContactMgmtPlugin",
          "-------CONTACTS_COLLECTION_TO_PLT------" + e.getMessage(), new Object[0]);
    }
    // Cleared after null or empty args, after a successful sync and after a logged JSON error
    // alike.
    GlobalSettingsAgent.pendingSync = false;
  }
}
