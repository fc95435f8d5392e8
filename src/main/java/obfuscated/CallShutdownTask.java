/*
 * Resets the calls interface obtained from ServiceLocator and reports the outcome through the
 * Cordova callback. The result code is also stored in the plugin's errorType field.
 */
package obfuscated;

import com.fenmezo.jsplugin.HistoryMgmtPlugin;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.PluginResult;
import org.apache.cordova.PluginResult.Status;

public class CallShutdownTask implements Runnable {

	final HistoryMgmtPlugin plugin;
	final CallbackContext callback;

	public CallShutdownTask(HistoryMgmtPlugin plugin, CallbackContext callback) {
		this.plugin = plugin;
		this.callback = callback;
	}

	@Override
	public void run() {
		ContactController callsInterface = (ContactController) ServiceLocator
				.getInstance().getInterface(InterfaceType.ENUM_CALLS_INTERFACE);

		plugin.errorType = callsInterface.reset();
		if (plugin.errorType == ResultCode.ENUM_SUCCESS) {
			callback.sendPluginResult(new PluginResult(Status.OK));
			// The sub-LCD history is cleared only after a successful reset, and only after the OK
			// result has been sent.
			SubLcdNotificationManager.getInstance().clearHistory();
		} else {
			// On failure the callback receives the numeric getValue of the result code.
			callback.sendPluginResult(new PluginResult(Status.ERROR,
					plugin.errorType.getValue()));
		}
	}
}
