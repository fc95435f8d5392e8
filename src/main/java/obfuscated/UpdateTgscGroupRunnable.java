/*
 * Hands the group JSON to parseEntry on the groups interface, cast as ContactDataSource. Any
 * non-success result is logged and reported to the controller as "UPDATE".
 */
package obfuscated;

import org.json.JSONObject;

/**
 * Update a group in favorite list
 */
class UpdateTgscGroupRunnable implements Runnable {

	final UIController controller;
	final JSONObject group;

	UpdateTgscGroupRunnable(UIController controller, JSONObject group){
		this.controller = controller;
		this.group = group;
	}

	@Override
	public void run() {
		Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController",
				"-------- updateTGScGroup ---", new Object[0]);
		// Nothing is caught here, so an exception from the lookup or the parse leaves run
		// uncaught.
		if(((ContactDataSource)ServiceLocator.getInstance().
				getInterface(InterfaceType.ENUM_GROUPS_INTERFACE)).parseEntry(group) != ResultCode.ENUM_SUCCESS){
			Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController",
					"-- updateTGScGroup Failed---", new Object[0]);
			controller.onMessage("UPDATE");
		}
	}
}
