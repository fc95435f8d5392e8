/*
 * Unregisters one call id through the calls interface and answers the Cordova callback: OK carries
 * the call id back, and ERROR carries the numeric result code. The result is also left in the
 * plugin's errorType field, which the other tasks on this plugin write as well.
 */
package obfuscated;

import com.fenmezo.jsplugin.HistoryMgmtPlugin;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.PluginResult;
import org.apache.cordova.PluginResult.Status;

public class CallStatusTask implements Runnable {

	final HistoryMgmtPlugin plugin;
	final String callId;
	final CallbackContext callback;

	public CallStatusTask(HistoryMgmtPlugin plugin, String callId,
			CallbackContext callback) {
		this.plugin = plugin;
		this.callId = callId;
		this.callback = callback;
	}

	@Override
	public void run() {
		ContactController callsInterface = (ContactController) ServiceLocator
				.getInstance().getInterface(InterfaceType.ENUM_CALLS_INTERFACE);

		plugin.errorType = callsInterface.unregister(callId);
		if (plugin.errorType == ResultCode.ENUM_SUCCESS) {
			callback.sendPluginResult(new PluginResult(Status.OK, callId));
		} else {
			callback.sendPluginResult(new PluginResult(Status.ERROR,
					plugin.errorType.getValue()));
		}
	}
}
