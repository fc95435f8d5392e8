/*
 * Stores each non-null service state in agent.pendingCdeState and logs it. On out-of-service it
 * starts a SimStateThread for this listener, if DeviceUtils.shouldLogoutOnSimRemoval allows.
 * Emergency-only and power-off are only logged.
 */
package obfuscated;

import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;

class ServiceStatePhoneListener
  extends PhoneStateListener
{
  final PlatformApiAgent agent;
  
  ServiceStatePhoneListener(PlatformApiAgent paramPlatformApiAgent)
  {
    this.agent = paramPlatformApiAgent;
  }
  
  @Override
  public void onServiceStateChanged(ServiceState paramServiceState)
  {
    if (paramServiceState != null)
    {
      // The state is stored for every value, including 0 (STATE_IN_SERVICE), which falls to the
      // default branch.
      this.agent.pendingCdeState = paramServiceState.getState();
      Logger.logPltFormatted("com.fenmezo.platform.APIAgent", "---------SIM ServiceState is--------" + this.agent.pendingCdeState, new Object[0]);
      switch (this.agent.pendingCdeState)
      {
      default: 
        break;
      case 1: 
        Logger.logPltFormatted("com.fenmezo.platform.APIAgent", "--------- STATE_OUT_OF_SERVICE --------", new Object[0]);
        if (DeviceUtils.shouldLogoutOnSimRemoval())
        {
          // The work runs on its own thread, so this callback does not wait for it.
          SimStateThread localSimStateThread = new SimStateThread(this);
          localSimStateThread.start();
        }
        break;
      case 2: 
        Logger.logPltFormatted("com.fenmezo.platform.APIAgent", "--------- STATE_EMERGENCY_ONLY --------", new Object[0]);
        break;
      case 3: 
        Logger.logPltFormatted("com.fenmezo.platform.APIAgent", "--------- STATE_POWER_OFF --------", new Object[0]);
      }
    }
  }
}
