/*
 * Stores the URIs on the controller's contactUris and asks the contacts interface to delete them.
 * Only on a non-success code does it log and pass ENUM_OPERATION_DELETE_CONTACTS, with that code,
 * to onClientEvent.
 */
package obfuscated;

class DeleteContactsRunnable implements Runnable {

	final UIController controller;
	final String[] uris;

	DeleteContactsRunnable(UIController controller, String[] uris){
		this.controller = controller;
		this.uris = uris;
	}

	@Override
	public void run() {
		Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController",
				"--- deleteContacts  Start ---", new Object[0]);
		controller.contactUris = uris;
		// Nothing is caught here, so an exception ends run uncaught.
		ResultCode l_deleteReturn = ((GroupManager)ServiceLocator.getInstance().
				getInterface(InterfaceType.ENUM_CONTACTS_INTERFACE)).deleteGroup(uris);
		if(l_deleteReturn!=ResultCode.ENUM_SUCCESS){
			Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController",
					"--- deleteContacts  failed ---", new Object[0]);
			controller.onClientEvent(ClientEvent.ENUM_OPERATION_DELETE_CONTACTS, l_deleteReturn);
		}
	}
}
