package obfuscated;

/**
 * Background thread that passes the given id to the call interface and then
 * notifies the controller's handler
 * 
 */
class ContactRemovalThread extends Thread
{
    final UIController controller;
    final String contactId;
    
    ContactRemovalThread(UIController controller, String contactId)
    {
        this.controller = controller;
        this.contactId = contactId;
    }
    
	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Thread#run()
	 */
	@Override
	public void run()
	{
		CallSession callIf = (CallSession) ServiceLocator.getInstance().getInterface(InterfaceType.ENUM_CDE_INTERFACE);
		// Null or empty ids skip the call interface, and its result is ignored.
		if (contactId != null && contactId.length() > 0)
		{
			if (callIf.setActivationKey(contactId) == ResultCode.ENUM_FAILURE)
			{
				// failure is ignored
			}
		}
		// Message 2 is sent whenever a handler exists, even if the id was skipped.
		if (controller.handler != null)
			controller.handler.sendEmptyMessage(2);

	}
}
