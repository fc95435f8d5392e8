/*
 * AsyncTask that performs logout off the UI thread by clearing notifications, moving the UI state
 * machine to state 9 and stopping the call engine; it returns no result.
 */
package obfuscated;

import android.os.AsyncTask;

class LogoutTask extends AsyncTask<Void, Void, Void>
{
    final UIController controller;
    
    LogoutTask(UIController controller)
    {
        this.controller = controller;
    }
    
	@Override
	protected Void doInBackground(Void... args)
	{
		Logger.log("com.fenvimex.mirs4g.ptt.controller.UIController", "-------- Inside Logout Task ----------",
				new Object[0]);
		// Skipped when the state is already 9, so a repeated logout does not clear or stop twice.
		if (UIEventStateMachine.getInstance().getState() != 9)
		{
			NotificationHelper.clearAllNotifications(controller.getContext());
			// The state is changed before the engine is stopped, and a missing call session only
			// skips the stop.
			UIEventStateMachine.getInstance().setState(9);
			CallSession callSession = (CallSession) ServiceLocator.getInstance().getInterface(InterfaceType.ENUM_CDE_INTERFACE);
			if (callSession != null)
			{
				callSession.stopEngine();
			}
		}

		return null;
	}
}
