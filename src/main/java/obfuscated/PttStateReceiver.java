package obfuscated;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fenvimex.mirs4g.ptt.StartupActivity;

/**
 * BroadcastReceiver that answers the "com.fenmezo.vzw.GET_PTT_PLUS_STATE"
 * request by broadcasting "com.fenmezo.vzw.ptt_plus_state" with the boolean
 * extra "com.fenmezo.vzw.ptt_state". The value is true only when the UI state
 * is 2 or 5, the radio technology is 13 and the bearer is 3G.
 */
public class PttStateReceiver extends BroadcastReceiver {
	
	/**
	 * The reply is sent through this activity, so the receiver must be built with a live activity.
	 */
	StartupActivity activity;
	
	/**
	 * Constructor to register the parent activity for the future
	 * calls for the Onreceive method.
	 * @param activity the main activity where this broadcast receiver has to be called.
	 */
	public PttStateReceiver(StartupActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
	    String action = intent.getAction();
        Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.StartupActivity", "action =  " +action);
        // Other actions get no reply.
        if (action.equals("com.fenmezo.vzw.GET_PTT_PLUS_STATE")) {
        	int pocState = UIEventStateMachine.getInstance().getState();
        	// Stays null when no CDE interface is registered. Null never equals the 3G bearer, so
        	// the reply is then false.
        	NetworkBearer bearerType=null;
        	CallSession cdsInterface = (CallSession) ServiceLocator.getInstance().getInterface(InterfaceType.ENUM_CDE_INTERFACE);
			if(cdsInterface!=null)
				bearerType=cdsInterface.getActiveBearerType();
        	Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.StartupActivity", "------bearerType is -----"+bearerType);
			 // A reply is always sent once the action matches. It carries false whenever any of
			 // the three conditions fails.
			 Intent tempIntent = new Intent("com.fenmezo.vzw.ptt_plus_state");
			
        	if ((pocState == 2 || pocState == 5)
        			&& ApiManager.getInstance().getNetworkType() == 13 && bearerType== NetworkBearer.ENUM_NETWORK_BEARER_3G)
        	{
        		tempIntent.putExtra("com.fenmezo.vzw.ptt_state", true);
        	}
			else
			{
				tempIntent.putExtra("com.fenmezo.vzw.ptt_state", false);
			}
        	activity.sendBroadcast(tempIntent);
        	Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.StartupActivity", "sendBroadcasted");
        }
	    
    } 
}
