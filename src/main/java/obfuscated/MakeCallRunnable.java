/*
 * Body of the thread that CallsHandler.makeCall starts. It first fills the sub LCD call type and,
 * from callPriority, the display name. It then calls makeCallOrReleaseFloor2 with isMakeCall true
 * for types 1 to 4, passing the name list only for type 3 and a call name only for the others. For
 * an ad hoc call, the display name is replaced with the quick-group text only after the start
 * attempt returns. Any other type is only logged.
 */
package obfuscated;

import com.fenvimex.mirs4g.ptt.R;

class MakeCallRunnable implements Runnable {
   private final CallsHandler handler;
   private final String callPriority;
   private final int sipCallType;
   private final String callName;
   private final int decodeHex;
   private final String[] callNickNames;

   MakeCallRunnable(CallsHandler call, String callPriority, int sipCallType, String callName, int decodeHex, String[] callNickNames) {
      this.handler = call;
      this.callPriority = callPriority;
      this.sipCallType = sipCallType;
      this.callName = callName;
      this.decodeHex = decodeHex;
      this.callNickNames = callNickNames;
   }

   @Override
   public void run() {
      if (GlobalSettingsAgent.getInstance().isEnabledByDefault()) {
         ;
      }

      if (GlobalSettingsAgent.subLcdSupported) {
         SubLcdNotificationManager.getInstance().setCallType(this.handler.context.getString(R.string.str_ptt_call));
         SubLcdNotificationManager.getInstance().setDisplayName(this.callPriority);
      }

      // Since makeCallOrReleaseFloor2 is synchronized, this thread waits for any running floor
      // release or floor update before placing the call.
      switch(this.sipCallType) {
      case 1:
         this.handler.makeCallOrReleaseFloor2(true, 1, (String[])null, this.callName, this.callPriority, this.decodeHex);
         break;
      case 2:
         this.handler.makeCallOrReleaseFloor2(true, 2, (String[])null, this.callName, this.callPriority, this.decodeHex);
         break;
      case 3:
         this.handler.makeCallOrReleaseFloor2(true, 3, this.callNickNames, (String)null, this.callPriority, this.decodeHex);
         if (GlobalSettingsAgent.subLcdSupported) {
            SubLcdNotificationManager.getInstance().setDisplayName(this.handler.context.getString(R.string.str_quick_group_name));
         }
         break;
      case 4:
         this.handler.makeCallOrReleaseFloor2(true, 4, (String[])null, this.callName, this.callPriority, this.decodeHex);
         break;
      default:
         Logger.logPltFormatted("CallsHandler", "makeCall() >> Invalid call type value!", new Object[0]);
      }

   }
}
