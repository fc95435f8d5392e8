package obfuscated;

/**
 * Deleting a favorite list from the server.
 */
class DeleteTgscListRunnable implements Runnable {

	final UIController controller;
	final String listUrl;

	DeleteTgscListRunnable(UIController controller, String listUrl){
		this.controller = controller;
		this.listUrl = listUrl;
	}

	@Override
	public void run() {
		Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController",
				"-- deleteTGScList ---", new Object[0]);
		try {
			// Any result other than success, or an exception, is reported as a DELETE failure.
			if(((GroupsManager)ServiceLocator.getInstance().
					getInterface(InterfaceType.ENUM_GROUPS_INTERFACE)).deleteTgscList(listUrl) != ResultCode.ENUM_SUCCESS){
				controller.onMessage("DELETE");
			}
		} catch (Exception e) {
			e.printStackTrace();
			controller.onMessage("DELETE");
		}
	}
}
