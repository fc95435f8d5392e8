/*
 * Timer task that, each time its timer fires, logs the expiry and calls the controller's
 * handleAlertRepeat; whoever schedules it sets the timing.
 */
package obfuscated;

import java.util.TimerTask;

public class AlertRepeatTimerTask extends TimerTask
{
    final UIController controller;
    
    public AlertRepeatTimerTask(UIController controller)
    {
        this.controller = controller;
    }
    
	/* (non-Javadoc)
	 * @see java.util.TimerTask#run()
	 */
	@Override
	public void run()
	{
		Logger.log("com.fenvimex.mirs4g.ptt.controller.UIController", "-------------On AlertRepeatTask Expired------------",
				new Object[0]);
		controller.handleAlertRepeat();
	}

}
