/*
 * Receives the text-to-speech engine's init status for the group plugin; onInit takes no action
 * for any status value.
 */
package obfuscated;

import android.speech.tts.TextToSpeech;

import com.fenmezo.jsplugin.GroupMgmtPlugin;

public class TtsInitListener implements TextToSpeech.OnInitListener {

  final GroupMgmtPlugin plugin;

  public TtsInitListener(GroupMgmtPlugin plugin) {
    this.plugin = plugin;
  }

  @Override
  public void onInit(int status) {
  }

}
