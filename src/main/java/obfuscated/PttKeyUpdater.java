/*
 * Runs on the UI thread for PttKeyRegistry. It picks the highest registered key, or the none value
 * if the list is empty, and passes it to the web layer.
 */
package obfuscated;

import java.util.Collections;

class PttKeyUpdater implements Runnable {
	final PttKeyRegistry registry;
	
	PttKeyUpdater(PttKeyRegistry registry) {
		this.registry = registry;
	}
	
	@Override
	public void run() {
		Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.util.PttKeyFeatureUtils", "PTT key support Types :" + registry.keys.toString());
		
		// Picks the highest key by PttKeyType's natural ordering; with no key left, none.
		PttKeyType keyToSend = registry.keys.isEmpty() ? PttKeyType.ENUM_PTT_KEY_NONE : Collections.max(registry.keys);
		
		Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.util.PttKeyFeatureUtils", "High priority in Available PTT keys  " + keyToSend);
		// Builds a javascript: call to PlatformSpec.pttKeySupportType with the chosen key's
		// getValue() result as its argument.
		String jsCall = "javascript:  PlatformSpec.pttKeySupportType(" + keyToSend.getValue() + ")";
		WebBridge.getInstance().callJSFunction(jsCall);
	}
}
