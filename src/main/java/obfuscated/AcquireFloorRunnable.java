/*
 * Logs the acquireFloor call and answers it by invoking AppSettingsCB.browserNotFound in the web
 * view through WebBridge.
 */
package obfuscated;

class AcquireFloorRunnable implements Runnable {

	final UIController controller;

	AcquireFloorRunnable(UIController controller){
		this.controller = controller;
	}

	@Override
	public void run() {
		Logger.logPltTagged(Logger.cpltTag, Logger.pluginPltTag, Logger.pltUiTag,
				"CALLED "+"acquireFloor");

		WebBridge.getInstance().callJSFunction("javascript: AppSettingsCB.browserNotFound()");
	}
}
