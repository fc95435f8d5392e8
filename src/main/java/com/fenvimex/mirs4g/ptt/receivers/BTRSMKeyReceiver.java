/*
 * Turns vendor-specific Bluetooth headset events into PTT actions; each event carries a name and
 * an integer value in its argument array. A TALK event with value 1 either launches
 * StartupActivity, when there is no active call, the app is in the background and the keyguard is
 * unlocked, or is sent to JavaScript as a key press; any other TALK value is sent as a key
 * release. An SOS event during a PTT call becomes a local end-call broadcast, which goes out only
 * while the app is in the foreground and UIEventStateMachine reports state 2. Failures are caught
 * and then logged or printed.
 */
package com.fenvimex.mirs4g.ptt.receivers;

import android.app.KeyguardManager;
import android.bluetooth.BluetoothHeadset;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.fenvimex.mirs4g.ptt.StartupActivity;

import obfuscated.ApiManager;
import obfuscated.BroadcastUtils;
import obfuscated.GlobalSettingsAgent;
import obfuscated.WebBridge;
import obfuscated.Logger;
import obfuscated.PocMisc;
import obfuscated.UIEventStateMachine;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class will handle the PTT and SOS key events of a Bluetooth RSM headset.
 *
 */

public class BTRSMKeyReceiver extends BroadcastReceiver{
	
	/**
	 * Included in the JSON payload only when GlobalSettingsAgent.subLcdSupported is set. While it
	 * holds -1, the payload carries an empty string for index instead of a number.
	 */
	int index=-1;
	
	@Override
	public void onReceive(Context context, Intent intent){
		// Intents with any other action skip all handling below, since every step is guarded by
		// this flag.
		final boolean isRSMEvent=BluetoothHeadset.ACTION_VENDOR_SPECIFIC_HEADSET_EVENT.equals(intent.getAction());
		
		try{
			if(isRSMEvent){
				
				// The argument array is read by position: element 0 must be the String name and
				// element 1 an Integer value. A missing extra, a shorter array or other types
				// throw, and the catch below only prints the trace, so the event is dropped.
				final Object[] extras=(Object[])intent.getExtras().get(BluetoothHeadset.EXTRA_VENDOR_SPECIFIC_HEADSET_EVENT_ARGS);
				final String eventName=(String ) extras[0];
				final Integer eventValue=(Integer ) extras[1];
				Logger.logPltFormatted("BluetoothDKPTTReceiver", "-----------------BT RSM Event Name-------------"+eventName);
				Logger.logPltFormatted("BluetoothDKPTTReceiver", "-----------------BT RSM Event Value-------------"+eventValue);
				
				if(eventName.equals("TALK")){
					// The lock state is read once and used for both the press and the release
					// payloads.
					final boolean isScreenLocked=isDeviceLocked(context);
					// Value 1 is a press; 0 or any other value, for example 2, is treated as a
					// release.
					if(eventValue.intValue()==1){
						final boolean isAppInBackground=ApiManager.getInstance().isAppInBackground();
						
						// With no active call, the app in the background and the screen unlocked,
						// a press starts StartupActivity and marks the session up instead of
						// reaching JS. In every other case the press goes to JS.
						if(!PocMisc.getInstance().isActiveCall()&&isAppInBackground
								&&!isScreenLocked){
							
							launchAppInBackground(context);
							PocMisc.getInstance().setSessionUp(true);

						}else {
							handleCallFloor2(true,isScreenLocked);
						}

					}else{
						handleCallFloor2(false,isScreenLocked);
						
					}

				}
				// SOS is checked separately from TALK. It only acts while a PTT call is
				// active, by broadcasting the end-call action.
				if (eventName.equals("SOS") && 
        				true == GlobalSettingsAgent.pttCallActive){

            		// The intent carries no extras; only its action reaches the local broadcast.
            		Intent sosintent=new Intent();
					sosintent.setAction("poc.kap.action.ptt_end_call");
        			sendEventActionBroadcast2(sosintent);
        		}
			}
		}catch(Exception e){
			e.printStackTrace();

		}

	}

	/**
	 * This method will broadcast the event to the application.
	 * @param intent
	 */
	private void sendEventActionBroadcast2(Intent intent){
		try{
			// The application context is taken from the activity held by ApiManager, cast to
			// StartupActivity. A different activity type or a null activity throws, and the catch
			// below logs it.
			final Context context=((StartupActivity) ApiManager.getInstance().getActivityContext()).getApplicationContext();
			if(context==null){
				Logger.logPltFormatted("BluetoothDKPTTReceiver", "-----sendEventActionBroadcast() >> Context is Null; Aborting! -----");
			}else if (intent!=null){
				// The broadcast is dropped without any log when the app is not in the foreground
				// or the UI state is anything other than 2.
				if(ApiManager.getInstance().isAppInForeground()){
					
					if(UIEventStateMachine.getInstance().getState() == 2){
						BroadcastUtils.sendLocalBroadcast(context, intent);
					}
				}
			}else{
				Logger.logPltFormatted("BluetoothDKPTTReceiver","----- sendEventActionBroadcast() >> Warning! intent = NULL -----");
			}
		}catch(Exception e){
			Logger.logPltFormatted("BluetoothDKPTTReceiver","---"+e.getMessage());
		}
	}

	/**
	 * this method will launch the app in background.
	 * @param context
	 */
	private void launchAppInBackground(Context context){
        Logger.logPltFormatted("BluetoothDKPTTReceiver", "-----------------Application in Backgroud Launching the app-------------");
        // FLAG_ACTIVITY_NEW_TASK is needed here because the activity is started from the
        // application context rather than from an activity.
        Intent startupintent = new Intent(context, StartupActivity.class);
        startupintent.setAction(Intent.ACTION_MAIN);
        startupintent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startupintent.addCategory(Intent.CATEGORY_LAUNCHER);
        startupintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        
        // Only for models whose name contains this string, the lock check is repeated and its
        // result passed as flag_activity: 1 when locked, 21 otherwise.
        if (Build.MODEL.contains("RG500")) {
                    if (isDeviceLocked(context)) {
                        startupintent.putExtra("flag_activity", 1);
                    } else {
                        startupintent.putExtra("flag_activity", 21);
                    }
        }
          context.getApplicationContext().startActivity(startupintent);
          
	}

	 /**
	  * this method will tell if device is locked.
	  * @param context
	  * @return true if the keyguard is locked
	  */
   private boolean isDeviceLocked(Context context) {
                     KeyguardManager myKM = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
                     if(myKM.isKeyguardLocked()) {
                      	 Logger.logPltFormatted("BluetoothDKPTTReceiver","----------------isDeviceLock ::---------------"+true);
                         return true;
                     } else {
                    	 Logger.logPltFormatted("BluetoothDKPTTReceiver","----------------isDeviceLock ::---------------"+false);
	                        return false;
                     }
   }
   
   /**
    * this method sends the PTT key pressed/released event to JavaScript.
    */
   
   private void handleCallFloor2(boolean gesture,boolean screenLocked) {
               try {
                             Logger.logPltFormatted("BluetoothDKPTTReceiver","----------Inside handleCallFloor()------");

                             JSONArray data = null;

                             try {
                                           data = new JSONArray();
                                           JSONObject obj = new JSONObject();
                                           obj.put("isPhoneScreenLocked", screenLocked);
                                           obj.put("accessoryType", 2);
                                           if(GlobalSettingsAgent.subLcdSupported){
                                                            if(index==-1){
                                                                   obj.put("index", "");
                                                            }else{
                                                                   obj.put("index", index);
                                                            }
                                           }
                                           data.put(obj);
                             } catch (JSONException e) {
                                           e.printStackTrace();
                             }

                             String script = null;
                             if(gesture){
                                           Logger.logPltTagged(Logger.cpltTag, Logger.pluginPltTag, Logger.pltUiTag, "CALLED acquireFloor");
                                           // Create JS Script string
                                           script = "javascript: PlatformSpec.pttKeyPressed(" + data + ")";
                             }else {
                                           Logger.logPltTagged(Logger.cpltTag, Logger.pluginPltTag, Logger.pltUiTag, "CALLED releaseFloor");
                                           // Create JS Script string
                                           script = "javascript: PlatformSpec.pttKeyReleased(" + data + ")";
                             }

                             // Any exception here, including one from WebBridge, is logged as a
                             // throwable and not rethrown.
                             WebBridge.getInstance().callJSFunction(script);

               } catch (Exception exc) {
                             Logger.logPltThrowable("BluetoothDKPTTReceiver", exc);
               }
}
   
}
