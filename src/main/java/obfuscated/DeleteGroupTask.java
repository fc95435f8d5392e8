/*
 * Runnable that records a group id as the controller's pending object and asks the groups data
 * source to look it up by name. A non-success result is reported straight to the controller as a
 * delete-group event, and success produces no event from this task.
 */
package obfuscated;

class DeleteGroupTask implements Runnable
{
    final UIController controller;
    final String groupId;
    
    DeleteGroupTask(UIController controller, String groupId)
    {
        this.controller = controller;
        this.groupId = groupId;
    }
    
	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public void run()
	{
		try
		{
			Logger.log("com.fenvimex.mirs4g.ptt.controller.UIController", "------------deleteGroup------- ",
					new Object[0]);
			// Set before the data source call, so the pending id is in place when onClientEvent
			// runs below.
			controller.pendingObject = groupId;
			ContactDataSource source = (ContactDataSource) ServiceLocator.getInstance().getInterface(
					InterfaceType.ENUM_GROUPS_INTERFACE);
			ResultCode result = source.findEntryByName(groupId);
			if (result != ResultCode.ENUM_SUCCESS)
			{
				controller.onClientEvent(ClientEvent.ENUM_OPERATION_DELETE_GROUP, result);
			}

		}
		catch (Exception e)
		{
			// Any exception is logged with its message and swallowed, so no event is sent in that
			// case.
			Logger.log("com.fenvimex.mirs4g.ptt.controller.UIController", "------------deleteGroup------- " + e.getMessage(),
					new Object[0]);
		}
	}
}
