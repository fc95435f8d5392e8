/*
 * Reacts to the app's local cellular-call broadcasts on behalf of the handler passed in. On the
 * incoming-call action, and only while the handler's last floor state is granted, it gives the
 * floor back. It calls releaseFloor directly when a call id is held; otherwise it calls
 * makeCallOrReleaseFloor2 with isMakeCall false, which also ends in releaseFloor. The call-ended
 * action is only logged.
 */
package obfuscated;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class GsmCallReceiver extends BroadcastReceiver {
   private final CallsHandler handler;

   GsmCallReceiver(CallsHandler call) {
      this.handler = call;
   }

   @Override
   public void onReceive(Context context, Intent intent) {
      // Any exception is logged rather than thrown from onReceive, including the one raised if
      // floorStatus is still null when the log line is built.
      try {
         String action = intent.getAction();
         if (action != null) {
            Logger.logPltFormatted("CallsHandler", "--- mGsmIncomingCallListener GSM Action ----" + action + this.handler.floorStatus.toString(), new Object[0]);
            if (action.equals("com.fenvimex.mirs4g.ptt.action.incoming_cellular_call") && this.handler.floorStatus == FloorState.ENUM_FLOOR_GRANTED) {
               Logger.logPltFormatted("CallsHandler", "--- mGsmIncomingCallListener Releasing Floor ----", new Object[0]);
               if (this.handler.mCallId != -1L) {
                  Logger.logPltFormatted("CallsHandler", "call releaseFloor() api as CallId is valid", new Object[0]);
                  this.handler.releaseFloor();
               } else {
                  Logger.logPltFormatted("CallsHandler", "call makeCallOrReleaseFloor() api as CallId is invalid", new Object[0]);
                  this.handler.makeCallOrReleaseFloor2(false, -1, (String[])null, (String)null, (String)null, -1);
               }
            }
         }
      } catch (Exception e) {
         Logger.logPltThrowable("CallsHandler", e);
      }

   }
}
