/*
 * Passes the whole list array to parseEntries on the groups interface. On a non-success result it
 * logs and sends "UPDATE" to the controller, the same message UpdateTgscGroupRunnable sends.
 */
package obfuscated;

import org.json.JSONArray;

/**
 * Update the favorite list
 */
class UpdateTgscListRunnable implements Runnable {

	final UIController controller;
	final JSONArray list;

	UpdateTgscListRunnable(UIController controller, JSONArray list){
		this.controller = controller;
		this.list = list;
	}

	@Override
	public void run() {
		Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController",
				"-------- updateTGScList ---", new Object[0]);
		// There is no try/catch, so an exception here propagates out of run.
		if(((ContactDataSource)ServiceLocator.getInstance().
				getInterface(InterfaceType.ENUM_GROUPS_INTERFACE)).parseEntries(list) != ResultCode.ENUM_SUCCESS){
			Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController",
					"-- updateTGScList Failed---", new Object[0]);
			controller.onMessage("UPDATE");
		}
	}
}
