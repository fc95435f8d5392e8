package obfuscated;

import android.os.CountDownTimer;

// Checks on each tick whether POC has a valid network. Once it has, the timer
// is cancelled and the 3G up event is sent; on finish without a valid network
// the 3G up event is sent as well.
public class NetworkCheckTimer extends CountDownTimer {

        private static String logTag = "com.fenvimex.mirs4g.ptt.util.MobileDataIpTimer";
		private boolean networkValid = false;     
     /**
      * @param millisInFuture The number of millis in the future from the call
      *   to {@link #start()} until the countdown is done and {@link #onFinish()}
      *   is called.
      * @param countDownInterval The interval along the way to receive
      *   {@link #onTick(long)} callbacks.
      */
     public NetworkCheckTimer(long millisInFuture, long countDownInterval) {
         super(millisInFuture, countDownInterval);
     }
   
     /**
      * cancel() stops further ticks, so send3GUp is sent from here at most once per run.
      */
     @Override
     public void onTick(long millisUntilFinished) {
    	 if (networkValid) {
       		 Logger.logPltFormatted(logTag, "--------- Timer is Stopped --------");
         } else if(!ApiManager.getInstance().isReady()) {            
       		 Logger.logPltFormatted(logTag, "------- POC does not have valid network ----------"); 
       	} else{
       		 networkValid = true;
       	     //Stop the Timer.
             this.cancel();
             Logger.logPltFormatted(logTag, "--------- POC has valid network --------"); 
             //respond with the 3G up event
             ApiManager.getInstance().send3GUp();         
       	}
       	
     }
   
     /**
      * Runs only if no tick saw a ready network. In that case the 3G up event is still sent, so it
      * goes out either way.
      */
     @Override
     public void onFinish() {
         Logger.logPltFormatted(logTag, "--------- onFinish ---------");
         if(!networkValid){
            Logger.logPltFormatted(logTag, "--------- Call send3GUp() ---------");
            //respond with the 3G up event
            ApiManager.getInstance().send3GUp();
         }
       //reset valid network value
         else{
            // Clears the flag so a later start of this timer checks the network again.
            networkValid = false;
         }
         
     }
}
