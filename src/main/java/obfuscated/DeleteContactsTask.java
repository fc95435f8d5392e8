/*
 * Removes the contacts listed in the first argument's array from the native contacts through the
 * sync handler. Null or empty args do nothing, and a JSON error is only logged.
 */
package obfuscated;

import com.fenmezo.jsplugin.ContactMgmtPlugin;

import org.json.JSONArray;
import org.json.JSONException;

public class DeleteContactsTask implements Runnable {

  final ContactMgmtPlugin plugin;
  final JSONArray args;

  public DeleteContactsTask(ContactMgmtPlugin plugin, JSONArray  args) {
    this.plugin = plugin;
    this.args = args;
  }

  @Override
  public void run() {
    try {
      if((args != null) && (args.length() > 0)) {
        AddressBookSyncHandlerHolder.getSyncHandler().deleteFromNativeContact(args.getJSONArray(0));
      }
    } catch (JSONException e) {
      Logger.logPltFormatted("com.fenmezo.jsplugin.ContactMgmtPlugin", "-------DELETE_CONTACTS_SUCCESS_TO_PLT------" + e.getMessage(), new Object[0]);
    }

  }
}
