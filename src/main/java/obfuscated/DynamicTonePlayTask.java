/*
 * Runnable that passes a dynamic tone play mode flag to the call session interface and logs when
 * the call does not return success; the result is never reported to the controller.
 */
package obfuscated;

class DynamicTonePlayTask implements Runnable
{
    final UIController controller;
    final boolean playMode;
    
    DynamicTonePlayTask(UIController controller, boolean playMode)
    {
        this.controller = controller;
        this.playMode = playMode;
    }
    
	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public void run()
	{
		Logger.log("com.fenvimex.mirs4g.ptt.controller.UIController", "-- setDynamicTonePlayMode ---", new Object[0]);
		try
		{
			CallSession callIf = (CallSession) ServiceLocator.getInstance().getInterface(InterfaceType.ENUM_CDE_INTERFACE);

			ResultCode result = callIf.setDynamicTonePlayMode(playMode);

			// Check if setting the play mode failed
			if (result != ResultCode.ENUM_SUCCESS)
			{
				Logger.log("com.fenvimex.mirs4g.ptt.controller.UIController", "-- setDynamicTonePlayMode Failed---",
						new Object[0]);
			}
		}
		catch (Exception e)
		{
			// Any exception from the lookup or the call is printed and not rethrown.
			e.printStackTrace();
		}
	}
}
