/*
 * When run, passes the JSON camp arguments unchanged to UIController.setCampInfo, so the caller
 * can hand this update to another thread.
 */
package obfuscated;

import com.fenmezo.jsplugin.GroupMgmtPlugin;

import org.json.JSONObject;

public class SetGroupTask implements Runnable {
	final GroupMgmtPlugin plugin;
	final JSONObject args;

	public SetGroupTask(GroupMgmtPlugin plugin, JSONObject args) {
		this.plugin = plugin;
		this.args = args;
	}

	@Override
	public void run() {
		UIController.getInstance().setCampInfo(args);
	}
}
