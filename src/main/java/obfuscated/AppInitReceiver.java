/*
 * Reacts to the local first-time network-up broadcast by starting app initialization and reporting
 * startup settings to the web layer. It clears the API manager's network-up-notified flag and
 * sends StartupActivity's init broadcast on the activity's application context. It then passes
 * screen density, activation and Wi-Fi-use settings as a one-element JSON array to the
 * onAppInitSuccessCB JavaScript callback. Other actions are only logged.
 */
package obfuscated;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fenvimex.mirs4g.ptt.StartupActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppInitReceiver extends BroadcastReceiver {

   final StartupActivity activity;

   public AppInitReceiver(final StartupActivity act) {
      this.activity = act;
   }

   @Override
   public void onReceive(Context context, Intent intent) {
      try {
         String action = intent.getAction();
         if (action != null) {
            Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.StartupActivity", "---- action = " + action);
            if (action.equals("com.fenvimex.mirs4g.ptt.action.first_time_network_up")) {
               ApiManager.getInstance().setNetworkUpNotified(false);
               BroadcastUtils.sendLocalBroadcast(activity.getApplicationContext(), StartupActivity.getInitBroadcast(activity));

               int density = ApiManager.getInstance().getScreenDensity().getValue();
               boolean isActivated = GlobalSettingsAgent.getInstance().isActivated();
               boolean isUseWifiEnabled = GlobalSettingsAgent.getInstance().isUseWifiEnabled();
               Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.StartupActivity", " Density = " + density + " ; isActivated = " + isActivated + " isUseWifiEnabled "
                       + isUseWifiEnabled);
               String cbFunctionName = "javascript: CdeLifeCycleCB.onAppInitSuccessCB(";
               // If a put throws, the array created just before it is still sent, holding whatever
               // was added by then.
               JSONArray data = null;
               try {
                  data = new JSONArray();
                  JSONObject projectConfig = new JSONObject();
                  projectConfig.put("density", density);
                  projectConfig.put("isActivated", isActivated);
                  projectConfig.put("usewifienabled", isUseWifiEnabled);
                  data.put(projectConfig);
                  Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.StartupActivity", " JSON array data = " + data);
               } catch (JSONException e) {
                  e.printStackTrace();
               }
               Logger.logPltTagged(Logger.cpltTag, Logger.pluginPltTag, Logger.pltUiTag, "CALLED onAppInitSuccessCB");
               // Builds the call text, e.g. density 2, activated true and Wi-Fi off give
               // javascript:
               // CdeLifeCycleCB.onAppInitSuccessCB([{"density":2,"isActivated":true,"usewifienabled":false}]).
               String carg = cbFunctionName + data + ")";
               WebBridge.getInstance().callJSFunction(carg);
            }
         }
      } catch (Exception e) {
         // Failures anywhere above are logged and swallowed, so a run can stop after the init
         // broadcast without reaching the JavaScript call.
         Logger.logPltThrowable("com.fenvimex.mirs4g.ptt.StartupActivity", e);
      }
   }
}
