package obfuscated;

class CreateGroupTask implements Runnable
{
    final UIController controller;
    final GroupEntry group;
    
    CreateGroupTask(UIController controller, GroupEntry group)
    {
        this.controller = controller;
        this.group = group;
    }
    
	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public void run()
	{
		Logger.log("com.fenvimex.mirs4g.ptt.controller.UIController", "-- createGroup ---", new Object[0]);
		controller.pendingObject = group;
		ContactDataSource source = (ContactDataSource) ServiceLocator.getInstance().getInterface(
				InterfaceType.ENUM_GROUPS_INTERFACE);
		// A null phone number counts as failure. The failure code then comes from getDefaultEntry
		// and is reported to the controller.
		// The engine's answer reaches onClientEvent, which holds the controller, so it waits
		// until the group carries the id the engine gave it.
		String phoneNo;
		synchronized (controller) {
			phoneNo = source.parseEntry(group);
			if (phoneNo != null)
			{
				// On success no event is sent; the group only receives its number.
				group.setPhoneNumber(phoneNo);
			}
		}
		if (phoneNo == null)
		{
			Logger.log("com.fenvimex.mirs4g.ptt.controller.UIController", "-- createGroup Failed---", new Object[0]);
			ResultCode result = source.getDefaultEntry();
			controller.onClientEvent(ClientEvent.ENUM_OPERATION_ADD_GROUP, result);
		}
	}
}
