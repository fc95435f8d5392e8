/*
 * Forwards a KAP message, with its type, test result array and log text, to the handler that
 * KapEventHandler.init returns for the controller's context, on whichever thread runs this.
 */
package obfuscated;

/**
 * Passes an incoming KAP message to the message handler.
 */
class KapMessageRunnable implements Runnable {

	final UIController controller;
	final PluginEvent pluginEvent;
	final AccessoryCallType kapMsgType;
	final int[] testResult;
	final String logMsg;

	KapMessageRunnable(UIController controller, PluginEvent pluginEvent, AccessoryCallType kapMsgType, int[] testResult, String logMsg){
		this.controller = controller;
		this.pluginEvent = pluginEvent;
		this.kapMsgType = kapMsgType;
		this.testResult = testResult;
		this.logMsg = logMsg;
	}

	@Override
	public void run() {
		KapEventHandler.init(controller.context).onKapBtMsgReceived(pluginEvent, kapMsgType, testResult, logMsg);
	}
}
