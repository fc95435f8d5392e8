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
		
		// Picks the highest key by PttKeyType's natural ordering. Collections.max throws
		// NoSuchElementException when keys is empty.
		PttKeyType keyToSend = Collections.max(registry.keys);
		
		Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.util.PttKeyFeatureUtils", "High priority in Available PTT keys  " + keyToSend);
		String jsCall = "javascript:  PlatformSpec.pttKeySupportType(" + keyToSend.getValue() + ")";
		WebBridge.getInstance().callJSFunction(jsCall);
	}
}
