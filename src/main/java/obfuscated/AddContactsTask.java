/*
 * Runs on a worker and hands the contact array in the first argument to the address-book sync
 * handler, which adds the contacts. Null or empty args do nothing, and a first element that is not
 * an array is only logged.
 */
package obfuscated;

import com.fenmezo.jsplugin.ContactMgmtPlugin;

import org.json.JSONArray;
import org.json.JSONException;

public class AddContactsTask implements Runnable {

  final ContactMgmtPlugin plugin;
  final JSONArray args;

  public AddContactsTask(ContactMgmtPlugin plugin, JSONArray  args) {
    this.plugin = plugin;
    this.args = args;
  }

  @Override
  public void run() {
    try {
      if((args != null) && (args.length() > 0)) {
        AddressBookSyncHandlerHolder.getSyncHandler().addPocAccountContacts(args.getJSONArray(0));
      }
    } catch (JSONException e) {
      Logger.logPltFormatted("com.fenmezo.jsplugin.ContactMgmtPlugin", "-------ADD_CONTACTS_SUCCESS_TO_PLT------" + e.getMessage(), new Object[0]);

    }
  }
}
