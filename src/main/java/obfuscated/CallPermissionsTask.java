/*
 * Fetches the entries of one group through the groups interface from ServiceLocator and returns
 * them to the JavaScript caller as a one-element array holding the group id and its call
 * permissions.
 */
package obfuscated;

import com.fenmezo.jsplugin.GroupMgmtPlugin;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.PluginResult;
import org.apache.cordova.PluginResult.Status;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CallPermissionsTask implements Runnable {

	final GroupMgmtPlugin plugin;
	final String groupId;
	final CallbackContext callback;

	public CallPermissionsTask(GroupMgmtPlugin plugin, String groupId,
			CallbackContext callback) {
		this.plugin = plugin;
		this.groupId = groupId;
		this.callback = callback;
	}

	@Override
	public void run() {
		try {
			JSONArray argsArray = new JSONArray();
			JSONArray callPermissions;
			ContactDataSource groupInterface = (ContactDataSource) ServiceLocator
					.getInstance().getInterface(
							InterfaceType.ENUM_GROUPS_INTERFACE);
			callPermissions = groupInterface.getEntriesByGroup(groupId);

			JSONObject jptr = new JSONObject();
			jptr.put("grpId", groupId);
			jptr.put("call_permissions", callPermissions);
			// For group "g1" the result is [{"grpId":"g1","call_permissions":[...]}].
			argsArray.put(jptr);
			callback.sendPluginResult(new PluginResult(Status.OK, argsArray));
		} catch (JSONException e) {
			// On a JSONException only this log line is written and the callback receives no
			// result.
			Logger.logPltFormatted(
					"com.fenmezo.jsplugin.GroupMgmtPlugin",
					"GET_CALL_PERMISSIONS Plugin Exception");
		}
	}
}
