/*
 * Reports a callable-contact selection, together with the chosen contacts array, to the CDE
 * interface and then answers the JavaScript callback.
 */
package obfuscated;

import com.fenmezo.jsplugin.GenericPlugin;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;

public class ContactSelectedTask implements Runnable {

  final GenericPlugin plugin;
  final JSONArray args;
  final CallbackContext callback;

  public ContactSelectedTask(GenericPlugin plugin, JSONArray args, CallbackContext callback) {
    this.plugin = plugin;
    this.args = args;
    this.callback = callback;
  }

  @Override
  public void run() {
    CallSession cdeMgr = (CallSession)ServiceLocator.getInstance().getInterface(InterfaceType.ENUM_CDE_INTERFACE);
    if (cdeMgr != null) {
      JSONArray arrayContacts = null;
      try {
        // isNull is true for a missing index as well as for a JSON null, so empty args pass null
        // contacts on instead of failing.
        if (!args.isNull(0)) {
          arrayContacts = args.getJSONArray(0);
        }
      } catch (JSONException e) {
        e.printStackTrace();
        // If element 0 exists but is not an array, the caller gets JSON_EXCEPTION, nothing is
        // tracked, and no OK follows.
        callback.sendPluginResult(new PluginResult(PluginResult.Status.JSON_EXCEPTION));
        return;
      }

      cdeMgr.trackUserActionCqi(TraversalEvent.ENUM_CALLABLE_CONTACT_SELECTED,
          arrayContacts);
    }
    // OK is sent even without a CDE interface.
    callback.sendPluginResult(new PluginResult(PluginResult.Status.OK));
  }
}
