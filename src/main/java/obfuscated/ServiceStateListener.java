/*
 * Acts once, on the first service-state callback that arrives while StartupActivity is waiting for
 * one. It logs the state and stops listening. If the network is in service it runs
 * StartupActivity's init at once; otherwise it defers startup by registering local receivers for a
 * first-network-up broadcast and an app-stop broadcast. The waiting flag lives in StartupActivity
 * and is cleared here, so later callbacks are ignored.
 */
package obfuscated;

import android.content.Context;
import android.content.IntentFilter;
import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.telephony.TelephonyManager;

import com.fenvimex.mirs4g.ptt.StartupActivity;

public class ServiceStateListener extends PhoneStateListener {
   /**
    * Handler for network state changes. When the network is in service, begin PTT service. 
    *
    * @param state the network state
    */

   final StartupActivity activity;

   /**
    * Keeps the activity for the system-service lookup, receiver registration and the init call.
    */
   public ServiceStateListener(final StartupActivity obj) {
      super();
      this.activity = obj;
   }


   @Override
   public void onServiceStateChanged(ServiceState serviceState) {

           try {
		       if (StartupActivity.isWaitingForServiceState())
		       {
	           
	               int state = serviceState.getState();
	               switch (state) 
	               {
		         	  case ServiceState.STATE_IN_SERVICE:
				            Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.StartupActivity","------------ STATE_IN_SERVICE -----------");
				            break;
				            
				          case ServiceState.STATE_OUT_OF_SERVICE:
				            Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.StartupActivity","------------ STATE_OUT_OF_SERVICE -----------");
				            break;
				            
				          case ServiceState.STATE_EMERGENCY_ONLY:
				            Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.StartupActivity","------------ STATE_EMERGENCY_ONLY -----------");
				            break;
				            
				          case ServiceState.STATE_POWER_OFF:
				            Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.StartupActivity","------------ STATE_POWER_OFF -----------");
				            break;
	               }
	               
		           // Cleared before any further step and not restored by the catch, so a failure
		           // further down still leaves the callback one-shot. LISTEN_NONE then detaches
		           // this listener from the telephony manager.
		           StartupActivity.setWaitingForServiceState(false);
		           TelephonyManager telephonyManager = (TelephonyManager)activity.getSystemService(Context.TELEPHONY_SERVICE);
		           if (telephonyManager != null)
		           {
		        	   telephonyManager.listen(this, PhoneStateListener.LISTEN_NONE);
		           }
		           
		           // Startup is deferred when the network is out of service, emergency-only or
		           // powered off and ApiManager is not already waiting. If it is already waiting,
		           // nothing more happens, so the receivers are not registered a second time.
		           if (state != ServiceState.STATE_IN_SERVICE && !ApiManager.getInstance().isWaitingForNetwork())
		           {
		        	   ApiManager.getInstance().startWaitingForNetwork();

		        	   // Wait for the first network up event before initialising
		        	   IntentFilter intentFilter = new IntentFilter();
		        	   intentFilter.addAction("com.fenvimex.mirs4g.ptt.action.first_time_network_up_initial");

		        	   BroadcastUtils.registerLocalReceiver(activity.getApplicationContext(), StartupActivity.getPttAlertReceiver(activity), intentFilter);

		        	   UIEventStateMachine.getInstance().setState(3);
		        	   
		        	   // The app-stop receiver is registered only when StartupActivity supplies
		        	   // one.
		        	   if(StartupActivity.getAppStopReceiver(activity) != null)
		        	   {
		        		   Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.StartupActivity", "----- Registering App Stop Listener ----");
		        		   
		        		   IntentFilter stopAppIntentFilter = new IntentFilter();
				        	stopAppIntentFilter.addAction("com.fenvimex.mirs4g.ptt.action.app_stop");
		        		   
		        		   BroadcastUtils.registerLocalReceiver(activity.getApplicationContext(), StartupActivity.getAppStopReceiver(activity), stopAppIntentFilter);
		        	   }
		           }
		           else if (state == ServiceState.STATE_IN_SERVICE)
		           {
		        	   StartupActivity.runDoInit(activity);
	            	  Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.StartupActivity", "MainActivity doInit STATE_IN_SERVICE");
		           }
	           }
           }
           catch (Exception e) {
        	   // Any exception from the steps above is logged and swallowed, so it does not
        	   // propagate out of the telephony callback.
        	   Logger.logPltThrowable("com.fenvimex.mirs4g.ptt.StartupActivity", e);
           }
   }
   
}
