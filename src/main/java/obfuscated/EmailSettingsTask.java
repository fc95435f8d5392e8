package obfuscated;

import com.fenmezo.jsplugin.SecretOptionPlugin;

/**
 * Writes the email id first, then its password, as two separate writes to kn_up_custom_fenmezo.xml.
 * The plugin field is not used.
 */
public class EmailSettingsTask implements Runnable {
	final SecretOptionPlugin plugin;
	final String emailId;
	final String emailPasswd;

	public EmailSettingsTask(SecretOptionPlugin plugin, String emailId,
			String emailPasswd) {
		this.plugin = plugin;
		this.emailId = emailId;
		this.emailPasswd = emailPasswd;
	}

	@Override
	public void run() {
		// write custom id
		ConfigXmlHandler.writeConfigValue("kn_up_custom_fenmezo.xml",
				"auto_log_publish_email_id", emailId);
		// write custom id Password
		ConfigXmlHandler.writeConfigValue("kn_up_custom_fenmezo.xml",
				"auto_log_publish_email_passwd",
				emailPasswd);
	}
}
