/*
 * Reads threadId and threadRecId from the first object in the Cordova arguments and passes them to
 * connectWithTimeout on the calls interface. Missing or malformed input ends with ERROR carrying
 * ResultCode.ENUM_FAILURE's value before the calls interface is reached. Otherwise the call's
 * result code chooses between OK, which echoes the whole input object, and ERROR with that code.
 */
package obfuscated;

import com.fenmezo.jsplugin.HistoryMgmtPlugin;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.PluginResult;
import org.apache.cordova.PluginResult.Status;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ThreadRecordTask implements Runnable {
	final HistoryMgmtPlugin plugin;
	final JSONArray args;
	final CallbackContext callback;

	public ThreadRecordTask(HistoryMgmtPlugin plugin, JSONArray args,
			CallbackContext callback) {
		this.plugin = plugin;
		this.args = args;
		this.callback = callback;
	}

	@Override
	public void run() {
		// Each lookup catches its own JSONException and reports a missing entry through the
		// callback before returning.
		JSONObject jptr = null;
		String num = null, uid = null;
		try {
			jptr = args.getJSONObject(0);
		} catch (JSONException e) {
			e.printStackTrace();
			callback.sendPluginResult(new PluginResult(Status.ERROR, ResultCode.ENUM_FAILURE.getValue()));
			return;
		}
		try {
			num = jptr.getString("threadId");
		} catch (JSONException e) {
			e.printStackTrace();
			callback.sendPluginResult(new PluginResult(Status.ERROR, ResultCode.ENUM_FAILURE.getValue()));
			return;
		}

		try {
			uid = jptr.getString("threadRecId");
		} catch (JSONException e) {

			e.printStackTrace();
			callback.sendPluginResult(new PluginResult(Status.ERROR, ResultCode.ENUM_FAILURE.getValue()));
			return;
		}
		// threadRecId must be a decimal string, e.g. "42" gives 42L. A non-numeric value
		// is reported through the callback.
		long threadrecId;
		try {
			threadrecId = Long.parseLong(uid);
		} catch (NumberFormatException e) {
			callback.sendPluginResult(new PluginResult(Status.ERROR, ResultCode.ENUM_FAILURE.getValue()));
			return;
		}

		ContactController callsInterface = (ContactController) ServiceLocator
				.getInstance().getInterface(InterfaceType.ENUM_CALLS_INTERFACE);
		// The result is stored in the plugin's errorType field first, and the branch below reads
		// it back from there.
		plugin.errorType = callsInterface.connectWithTimeout(num, threadrecId);
		if (plugin.errorType == ResultCode.ENUM_SUCCESS) {
			// On success the input object itself is returned, for example
			// {"threadId":"7","threadRecId":"42"}.
			callback.sendPluginResult(new PluginResult(Status.OK, jptr));
		} else {
			callback.sendPluginResult(new PluginResult(Status.ERROR,
					plugin.errorType.getValue()));
		}

	}
}
