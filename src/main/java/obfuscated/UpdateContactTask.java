/*
 * Runnable that edits a contact's display name. It stores the contact and new name on the
 * controller as pending values. It then either reports success at once without a server call or
 * asks the contacts interface to apply the change. Only a failed addGroup call produces an event
 * here; on success this task sends nothing itself.
 */
package obfuscated;

class UpdateContactTask implements Runnable
{
    final UIController controller;
    final ContactEntry contact;
    final String displayName;
    final String contactId;
    
    UpdateContactTask(UIController controller, ContactEntry contact, String displayName, String contactId)
    {
        this.controller = controller;
        this.contact = contact;
        this.displayName = displayName;
        this.contactId = contactId;
    }
    
	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public void run()
	{
		Logger.log("com.fenvimex.mirs4g.ptt.controller.UIController", "-------- updateContactDetails  Start ---",
				new Object[0]);
		controller.pendingObject = contact;
		controller.pendingKey = displayName;
		SubscriptionCategory subscriberType = GlobalSettingsAgent.getInstance().getSubscriberType();
		// Any one of three conditions skips the server call: the contact has corporate status, the
		// subscriber is corporate, or the given id equals the contact's description.
		if (contact.getStatus() == SubscriptionType.ENUM_CORPORATE_SUBSCRIPTION
				|| subscriberType == SubscriptionCategory.ENUM_SUBCRIPTION_TYPE_CORPORATE
				|| contactId.equals(contact.getDescription()))
		{
			controller.onClientEvent(ClientEvent.ENUM_OPERATION_EDIT_CONTACT, ResultCode.ENUM_SUCCESS);
		}
		else
		{
			GroupManager contactManager = (GroupManager) ServiceLocator.getInstance()
					.getInterface(InterfaceType.ENUM_CONTACTS_INTERFACE);
			// The contact's description is passed together with the new display name; any
			// non-success code is forwarded unchanged as an edit-contact event.
			ResultCode result = contactManager.addGroup(contact.getDescription(), displayName);
			if (result != ResultCode.ENUM_SUCCESS)
			{
				Logger.log("com.fenvimex.mirs4g.ptt.controller.UIController", "--- updateContactDetails  failed ---",
						new Object[0]);
				controller.onClientEvent(ClientEvent.ENUM_OPERATION_EDIT_CONTACT, result);
			}
		}
	}
}
