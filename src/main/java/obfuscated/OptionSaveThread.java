/*
 * Runs PttSettingsManager.changeConfiguration with the given user id, password and server on its
 * own thread, so the caller does not wait for the configuration change.
 */
package obfuscated;

import com.fenmezo.jsplugin.SecretOptionPlugin;

public class OptionSaveThread extends Thread {

	final SecretOptionPlugin plugin;
	final String userId;
	final String password;
	final String server;

	public OptionSaveThread(SecretOptionPlugin plugin, String userId,
			String password, String server) {
		this.plugin = plugin;
		this.userId = userId;
		this.password = password;
		this.server = server;
	}

	public void run() {
		PttSettingsManager.getInstance().changeConfiguration(
				userId, password, server);
	}
}
