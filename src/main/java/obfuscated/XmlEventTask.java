/*
 * Takes the "xmlData" string from the first argument object and forwards it to native code through
 * JNIBridge.receivedEventString, with the constant 40 and an empty third argument.
 */
package obfuscated;

import com.fenmezo.jni.JNIBridge;
import com.fenmezo.jsplugin.LifeCyclePlugin;

import org.json.JSONArray;
import org.json.JSONObject;

public class XmlEventTask implements Runnable {

	final LifeCyclePlugin plugin;
	final JSONArray args;

	public XmlEventTask(LifeCyclePlugin plugin, JSONArray args) {
		this.plugin = plugin;
		this.args = args;
	}

	@Override
	public void run() {
		try {

			// get throws on a missing key, and the String cast throws on a value that is not a
			// string; in either case the catch prints the trace and nothing reaches native code.
			JSONObject jArray = args.getJSONObject(0);
			String jArrayXmlData = (String) jArray.get("xmlData");
			if (jArrayXmlData == null) {
				jArrayXmlData = "";
			}

			JNIBridge.receivedEventString(40,
					jArrayXmlData, "");

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
