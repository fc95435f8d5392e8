/*
 * Sends the group JSON to addGroupsToTgscList on the groups interface. Any non-success result is
 * reported as "ADD" through controller.onMessage.
 */
package obfuscated;

import org.json.JSONObject;

/**
 * Add a group to favorite list
 */
class AddTgscGroupRunnable implements Runnable {

	final UIController controller;
	final JSONObject data;

	AddTgscGroupRunnable(UIController controller, JSONObject data){
		this.controller = controller;
		this.data = data;
	}

	@Override
	public void run() {
		Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController",
				"-- addTGScGroup ---", new Object[0]);
		try {
			if(((GroupsManager)ServiceLocator.getInstance().
					getInterface(InterfaceType.ENUM_GROUPS_INTERFACE)).addGroupsToTgscList(data) != ResultCode.ENUM_SUCCESS){
				controller.onMessage("ADD");
			}
		} catch (Exception e) {
			// Exceptions are only printed, so the UI gets no ADD failure for them.
			e.printStackTrace();
		}
	}
}
