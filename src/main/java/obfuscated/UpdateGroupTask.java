/*
 * Runnable that updates a group. It marks the group as the controller's pending object. It then
 * either treats the change as UI only and reports success at once, or submits it through the
 * groups data source with the given id. A non-success result is reported as an update-group event,
 * and a successful submission sends no event from this task.
 */
package obfuscated;

class UpdateGroupTask implements Runnable
{
    final UIController controller;
    final GroupEntry group;
    final boolean updateOnServerLocally;
    final String groupId;
    
    UpdateGroupTask(UIController controller, GroupEntry group, boolean updateOnServerLocally, String groupId)
    {
        this.controller = controller;
        this.group = group;
        this.updateOnServerLocally = updateOnServerLocally;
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
		Logger.log("com.fenvimex.mirs4g.ptt.controller.UIController", "-------- updateGroup ---", new Object[0]);
		// Assigned before the null check, so a null group is stored as pending before the
		// exception is thrown.
		controller.pendingObject = group;
		if (group == null)
		{
			throw new NullPointerException("pocGroup is null");
		}

		// Corporate pre-arranged groups, and any call with updateOnServerLocally false, take the
		// UI-only path.
		if (group.getLocation() == GroupFilterType.ENUM_GROUP_FILTER_CORPORATE_PRE_ARRANGED || !updateOnServerLocally)
		{
			Logger.log("com.fenvimex.mirs4g.ptt.controller.UIController", "-- updateGroup Only UI change---",
					new Object[0]);
			controller.onClientEvent(ClientEvent.ENUM_OPERATION_UPDATE_GROUP, ResultCode.ENUM_SUCCESS);
		}
		else
		{
			ContactDataSource source = (ContactDataSource) ServiceLocator.getInstance().getInterface(
					InterfaceType.ENUM_GROUPS_INTERFACE);
			ResultCode result = source.findEntryByKey(group, groupId);
			if (result != ResultCode.ENUM_SUCCESS)
			{
				Logger.log("com.fenvimex.mirs4g.ptt.controller.UIController", "-- updateGroup Failed---",
						new Object[0]);
				controller.onClientEvent(ClientEvent.ENUM_OPERATION_UPDATE_GROUP, result);

			}
		}
	}
}
