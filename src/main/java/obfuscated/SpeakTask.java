/*
 * Speaks the "str" value from its JSON arguments through the plugin's text-to-speech object.
 * QUEUE_ADD places the text after any speech that is already pending.
 */
package obfuscated;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.view.accessibility.AccessibilityManager;

import com.fenmezo.jsplugin.GroupMgmtPlugin;

import org.json.JSONException;
import org.json.JSONObject;

public class SpeakTask implements Runnable {

	final GroupMgmtPlugin plugin;
	final JSONObject args;

	public SpeakTask(GroupMgmtPlugin plugin, JSONObject args) {
		this.plugin = plugin;
		this.args = args;
	}

	@Override
	public void run() {

		// Only speak while touch exploration (e.g. TalkBack) is enabled.
		AccessibilityManager am = (AccessibilityManager) ApiManager
				.getInstance().getContext()
				.getSystemService(Context.ACCESSIBILITY_SERVICE);
		if (am.isTouchExplorationEnabled()) {
			try {
				// Waits 100 ms before speaking. An interrupt during the wait, or a missing "str"
				// key, skips speaking, and the exception is only printed.
				Thread.sleep(100);
				plugin.ttobj.speak(args.getString("str"), TextToSpeech.QUEUE_ADD,
						null);
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
