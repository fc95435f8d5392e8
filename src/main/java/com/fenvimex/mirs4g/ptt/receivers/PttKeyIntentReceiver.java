/*
 * Turns hardware PTT key broadcasts from several rugged handset models into push-to-talk actions
 * in the web UI, or into launching StartupActivity when the app is in the background. onReceive
 * reads the action, the device model and the app and call state, then picks one branch. The branch
 * either only launches the app, hands the intent to PttKeyIntentTask on a new thread, or maps key
 * down and up to handleCallFloor3. handleCallFloor3 sends PlatformSpec.pttKeyPressed or
 * pttKeyReleased through WebBridge. The static relay methods let that task reach isDeviceLocked,
 * handleCallFloor3 and launchApp on the same receiver instance.
 */
package com.fenvimex.mirs4g.ptt.receivers;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.KeyEvent;

import com.fenvimex.mirs4g.ptt.StartupActivity;

import obfuscated.ApiManager;
import obfuscated.ClientType;
import obfuscated.ContactController;
import obfuscated.DeviceUtils;
import obfuscated.GlobalSettingsAgent;
import obfuscated.ServiceLocator;
import obfuscated.InterfaceType;
import obfuscated.WebBridge;
import obfuscated.Logger;
import obfuscated.PttKeyIntentTask;
import obfuscated.PocMisc;
import obfuscated.WiredHeadsetState;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PttKeyIntentReceiver extends BroadcastReceiver {
    /**
     * Index sent as "index" by handleCallFloor3 when a sub-LCD is supported; -1 means no selection
     * and is sent as an empty string. It is public and this class never assigns it.
     */
    public int selectedIndex=-1;

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			String action = intent.getAction();
			
			// Only these six actions are handled; for any other action onReceive does nothing.
			if (action.equalsIgnoreCase("com.fenmezo.intent.action.PTT_BUTTON")||action.equalsIgnoreCase("com.android.phone.kptt_key")
					||action.equalsIgnoreCase("android.intent.action.PTT.down")||action.equalsIgnoreCase("android.intent.action.PTT.up")
					||action.equalsIgnoreCase("com.fenmezo.intent.action.EXTERNAL_FUNC1_KEY_BUTTON")||action.equalsIgnoreCase("cn.ruggear.customkey.MyAction")) {
				
				Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.receivers.PttKeyIntentReceiver", "------------PTT Key Action ---------------"+"action"+action);
				
				// Can be null for actions that carry no key event; several branches below read it.
				KeyEvent keyEvent =(KeyEvent) intent.getParcelableExtra("android.intent.extra.KEY_EVENT");
				boolean isDown=false;
						
				// RG310 models and the custom-key action report press state as a boolean extra; a
				// missing extra reads as false, which is treated as a release.
				if(Build.MODEL.contains("RG310") || action.equalsIgnoreCase("cn.ruggear.customkey.MyAction")){
					isDown=intent.getBooleanExtra("CUSTOMKEYE_KEYCODE_IS_Down", false);
					Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.receivers.PttKeyIntentReceiver", "------------CUSTOMKEYE_KEYCODE_IS_Down ---------------"+isDown);
				}
				boolean isActive = ApiManager.getInstance().isAppInForeground();
				boolean isGsmCallActive = PocMisc.getInstance().isDeviceOnGsmCall(); 
				
				ClientType clientType= GlobalSettingsAgent.getInstance().getClientType();
				// Donor clients are kept out of the main key path below.
				boolean isDonorClient=clientType==ClientType.ENUM_INTER_OP_DONOR_RADIO;

				// On RG220/RG160, a PTT.down while the app is in the background only brings the
				// app up and marks the session up; no floor request is sent and the other branches
				// are skipped.
				if ((Build.MODEL.contains("RG220")||Build.MODEL.contains("RG160"))&& action.equalsIgnoreCase("android.intent.action.PTT.down") && !isActive) {
					launchApp(context);					
					PocMisc.getInstance().setSessionUp(true);
				} else if (GlobalSettingsAgent.subLcdSupported && (!GlobalSettingsAgent.flipOpen) && !isGsmCallActive) {
					runKeyAsync(context,intent);
				} else if((DeviceUtils.isRg500Rg310Rg740Device() || keyEvent != null) && !isActive && !isGsmCallActive && !isDonorClient) {
					if(DeviceUtils.isE4710Variant()) {
						String Telephone_Number = intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);
						Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.receivers.PttKeyIntentReceiver",
								".....Tel uri from ptt key intent...."+Telephone_Number);
						// E4710 variants can carry a phone number. On the first key-down (repeat
						// 0) with no PTT call active, the number goes to the web UI as a quoted JS
						// string literal and handling stops. A first key-up sends a release with
						// the lock flag false, then continues to the model checks.
						final int action_Key_event=keyEvent.getAction();
						final int repeat_Key_events=keyEvent.getRepeatCount();
						if(Telephone_Number != null && !(GlobalSettingsAgent.pttCallActive) && action_Key_event == KeyEvent.ACTION_DOWN && repeat_Key_events == 0) {								
							String strCallFromNativeDialPad = "javascript: PlatformSpec.callFromNativeDialPad(" + JSONObject.quote(Telephone_Number) + ")";
							WebBridge.getInstance().callJSFunction(strCallFromNativeDialPad);
							return;
						} else if(action_Key_event == KeyEvent.ACTION_UP && repeat_Key_events == 0){
                            handleCallFloor3(false, false);
                        }
					}
					if((Build.MODEL.contains("RG310")||Build.MODEL.contains("RG160")||Build.MODEL.contains("RG740")||Build.MODEL.contains("RG500")||Build.MODEL.contains("DH-B310K")) &&
							action.equalsIgnoreCase("cn.ruggear.customkey.MyAction")){	
						// For these models with the custom-key action, an active audio call maps
						// the boolean press state straight to press or release.
						boolean isAudioCall = PocMisc.getInstance().isActiveCall();
						boolean isDeviceLock = isDeviceLocked(context);
						// The session is marked up before either outcome, call handling or launch.
						PocMisc.getInstance().setSessionUp(true);

						if (isAudioCall) {
							if(isDown){
								handleCallFloor3(true,isDeviceLock);
							}else{
								handleCallFloor3(false,isDeviceLock);
							}
						} else {
							// Since && binds tighter than ||, the app is launched when the device
							// is unlocked with the screen on, or whenever no wired headset is
							// connected. Only a locked or dark screen with a headset attached
							// sends a floor request.
							if (!isDeviceLock && !GlobalSettingsAgent.screenDisplayOff || !ApiManager.getInstance().getWiredHeadsetState().equals(WiredHeadsetState.ENUM_WIRED_HEADSET_CONNECTED)) {
								launchApp(context);
							} else {													
								JSONArray dataForACQuireFloor=new JSONArray();
								ContactController callHistoryManager = (ContactController)ServiceLocator.getInstance().getInterface(InterfaceType.ENUM_CALLS_INTERFACE);
								// When getStatus returns 0, the handler returns without sending a
								// request or launching the app.
								int callHistoryCount=callHistoryManager.getStatus();

								if(callHistoryCount == 0){
									Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.receivers.PttKeyIntentReceiver","---------mHeadSetPTTPressedReceiver -----------History is NULL");
									return;
								}
								Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.receivers.PttKeyIntentReceiver","----------Inside acquireFloor()------");
			
								try{
										dataForACQuireFloor=new JSONArray();
										JSONObject indexNState=new JSONObject();   
										// Unlike handleCallFloor3, the lock flag here is fixed to
										// true and accessoryType is 1. With a sub-LCD an empty
										// index is added, giving one object with
										// isPhoneScreenLocked true, accessoryType 1 and index "".
										indexNState.put("isPhoneScreenLocked",true);
										indexNState.put("accessoryType",1);
										if(GlobalSettingsAgent.subLcdSupported)
											indexNState.put("index","");
										dataForACQuireFloor.put(indexNState);
								
										Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.receivers.PttKeyIntentReceiver"," JSON array data = "+dataForACQuireFloor);
								}catch(JSONException e){
										e.printStackTrace();
								}

								Logger.logPltTagged(Logger.cpltTag,Logger.pluginPltTag,Logger.pltUiTag,"CALLED acquireFloor");
								String strFloorAcquireFromRemote = "javascript: PlatformSpec.pttKeyPressed("+dataForACQuireFloor+")";											
								WebBridge.getInstance().callJSFunction(strFloorAcquireFromRemote);
								// The floor request is sent before the app is brought forward.
								launchApp(context);
							}
						}
						return;
					}

					else if(Build.MODEL.contains("RG730"))
					{
						boolean isAudioCall = PocMisc.getInstance().isActiveCall();
						boolean isDeviceLock = isDeviceLocked(context);
						PocMisc.getInstance().setSessionUp(true);
						// RG730 uses the KeyEvent action and repeat count instead of the boolean
						// extra, so a missing KeyEvent throws here and ends in the outer catch.
						final int keyEvent_action = keyEvent.getAction();
						final int keyEvent_repeatCount = keyEvent.getRepeatCount();
						if (isAudioCall)
						{
							if ( keyEvent_action == KeyEvent.ACTION_DOWN && keyEvent_repeatCount == 0)
							{
								handleCallFloor3(true,isDeviceLock);
							} else if (keyEvent_action == KeyEvent.ACTION_UP && keyEvent_repeatCount == 0)
							{
								handleCallFloor3(false,isDeviceLock);
							}
						}
						else
						{
							if (!isDeviceLock && !GlobalSettingsAgent.screenDisplayOff || !ApiManager.getInstance().getWiredHeadsetState().equals(WiredHeadsetState.ENUM_WIRED_HEADSET_CONNECTED))
							{
								launchApp(context);
							}
							else
							{

								ContactController callHistoryManager = (ContactController)ServiceLocator.getInstance().getInterface(InterfaceType.ENUM_CALLS_INTERFACE);
								int callHistoryCount=callHistoryManager.getStatus();

								if(callHistoryCount == 0)
								{
									Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.receivers.PttKeyIntentReceiver","---------mHeadSetPTTPressedReceiver -----------History is NULL");
									return;
								}
								Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.receivers.PttKeyIntentReceiver","----------Inside acquireFloor()------");

								JSONArray dataForACQuireFloor=null;
								try
								{
									dataForACQuireFloor=new JSONArray();
									JSONObject indexNState=new JSONObject();
									indexNState.put("isPhoneScreenLocked",true);
									indexNState.put("accessoryType",1);
									if(GlobalSettingsAgent.subLcdSupported)
										indexNState.put("index","");
									dataForACQuireFloor.put(indexNState);
									Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.receivers.PttKeyIntentReceiver"," JSON array data = "+dataForACQuireFloor);
								}
								catch(JSONException e)
								{
									e.printStackTrace();
								}

								// Only the first key-down sends the request, but launchApp below
								// runs for every event reaching this branch, including key-up and
								// repeats.
								if (keyEvent_action == KeyEvent.ACTION_DOWN && keyEvent_repeatCount == 0)
								{
									Logger.logPltTagged(Logger.cpltTag,Logger.pluginPltTag,Logger.pltUiTag,"CALLED acquireFloor");
									String strFloorAcquireFromRemote = "javascript: PlatformSpec.pttKeyPressed("+dataForACQuireFloor+")";
									WebBridge.getInstance().callJSFunction(strFloorAcquireFromRemote);
								}
								launchApp(context);
							}
						}
						return;
					}
					int keyCodeOnKeyPress = keyEvent.getKeyCode();
					// On API 21 and later, when the platform resolves the name KEYCODE_PTT to a
					// non-zero code, keyCodeOnKeyPress is set to 228 whatever key the event holds,
					// so the check below then passes for every key.
					if (Build.VERSION.SDK_INT >= 21 && ((KeyEvent.keyCodeFromString("KEYCODE_PTT") != 0))) {
						keyCodeOnKeyPress = 228;
					}
					if(keyCodeOnKeyPress==228||keyCodeOnKeyPress==27||keyCodeOnKeyPress==181){
						Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.receivers.PttKeyIntentReceiver","------------PTT Key Action 2---------------");
						final int keyEvent_action = keyEvent.getAction();
						final int keyEvent_repeatCount = keyEvent.getRepeatCount();
						boolean isAudioCall = PocMisc.getInstance().isActiveCall();
						boolean isDeviceLock = isDeviceLocked(context);
						// Outside an audio call, or on any RG500, a first press (or code 181 at
						// any action or repeat) marks the session up. It then presses in PKA mode,
						// launches the app when unlocked, or presses when locked with a wired
						// headset; locked without a headset, nothing is sent.
						if (!isAudioCall || Build.MODEL.contains("RG500")) {
							if ( (keyEvent_action == KeyEvent.ACTION_DOWN && keyEvent_repeatCount == 0) || keyCodeOnKeyPress==181) {
								Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.receivers.PttKeyIntentReceiver","------------PTT Key Action 3---------------");
								PocMisc.getInstance().setSessionUp(true);
								if (PocMisc.getInstance().isPkaModeSet()) {
									handleCallFloor3(true,isDeviceLock);
								} else if (!isDeviceLock) {
									launchApp(context);
								} else if(isDeviceLock && ApiManager.getInstance().getWiredHeadsetState().equals(WiredHeadsetState.ENUM_WIRED_HEADSET_CONNECTED))
								{
									handleCallFloor3(true,isDeviceLock);
								}
							} else if (keyEvent_action == KeyEvent.ACTION_UP && keyEvent_repeatCount == 0) {
								// A first key-up releases only in PKA mode, matching the press
								// that PKA mode sends.
								Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.receivers.PttKeyIntentReceiver","------------PTT Key Action 4---------------");
								if (PocMisc.getInstance().isPkaModeSet()) {
									handleCallFloor3(false,isDeviceLock);
								}
							}
						} else {
							// During an audio call on other models, press and release follow the
							// key directly, whatever the lock state.
							PocMisc.getInstance().setSessionUp(true);
							if (keyEvent_action == KeyEvent.ACTION_DOWN && keyEvent_repeatCount == 0) {
								handleCallFloor3(true,isDeviceLock);
							} else if (keyEvent_action == KeyEvent.ACTION_UP && keyEvent_repeatCount == 0) {
								handleCallFloor3(false,isDeviceLock);
							}
						}
					}
				}
			}
		} catch (Exception e) {
			// Any exception in the handler, such as a null action or a missing KeyEvent on a path
			// that reads it, ends processing with a warning log.
			Logger.logPltWarnThrowable("com.fenvimex.mirs4g.ptt.receivers.PttKeyIntentReceiver", "Error!", e);
		}
	}
	
	/**
	 * Starts StartupActivity from the application context, which is why NEW_TASK is needed.
	 */
	private void launchApp(Context context){	
		Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.receivers.PttKeyIntentReceiver","-----------------Application in Backgroud Launching the app-------------");	

		Intent intentHome = new Intent(context, StartupActivity.class);
		intentHome.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intentHome.setAction(Intent.ACTION_MAIN);
		intentHome.addCategory(Intent.CATEGORY_LAUNCHER);
		// setFlags replaces the flags set above, so CLEAR_TOP does not remain and the intent
		// carries only NEW_TASK and RESET_TASK_IF_NEEDED.
		intentHome.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

		// Only these models get a flag_activity extra: 1 when the keyguard is showing, 21
		// otherwise.
		if(Build.MODEL.contains("RG500")||Build.MODEL.contains("RG310")||Build.MODEL.contains("RG160")||
				Build.MODEL.contains("DH-B310K")||Build.MODEL.contains("XP7700")){
			if (isDeviceLocked(context)){
				intentHome.putExtra("flag_activity", 1);
			}else{
				intentHome.putExtra("flag_activity", 21);
			}
		}
		
		context.getApplicationContext().startActivity(intentHome);
	}
	
	/**
	 * Builds a one-object array with the given lock flag, accessoryType 3 and, with a sub-LCD, the
	 * index. Example: selectedIndex 2, locked, sub-LCD gives isPhoneScreenLocked true,
	 * accessoryType 3, index 2; with selectedIndex -1 the index is "".
	 */
	private void handleCallFloor3(boolean isDown, boolean isDeviceLock) {
		try {
			Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.receivers.PttKeyIntentReceiver","----------Inside handleCallFloor()------");
			
			JSONArray dataForACQuireFloor=null;
			try{
					dataForACQuireFloor=new JSONArray();
					JSONObject indexNState=new JSONObject();
					indexNState.put("isPhoneScreenLocked",isDeviceLock);
					indexNState.put("accessoryType",3);
					if(GlobalSettingsAgent.subLcdSupported){
						if(selectedIndex==-1){
	            			indexNState.put("index","");
						}else{
	            			indexNState.put("index",selectedIndex);
						}
					}
					dataForACQuireFloor.put(indexNState);
			
			}catch(JSONException e){
					e.printStackTrace();
			}

			if (isDown) {
				Logger.logPltTagged(Logger.cpltTag,Logger.pluginPltTag,Logger.pltUiTag,"CALLED acquireFloor");
				// The array's JSON text is spliced directly into the JS call as its argument.
				String strFloorAcquireFromHeadSetPTT = "javascript: PlatformSpec.pttKeyPressed("+dataForACQuireFloor+")";											
				WebBridge.getInstance().callJSFunction(strFloorAcquireFromHeadSetPTT);
			} else {
				Logger.logPltTagged(Logger.cpltTag,Logger.pluginPltTag,Logger.pltUiTag,"CALLED releaseFloor");
				String strFloorReleaseFromHeadSetPTT = "javascript: PlatformSpec.pttKeyReleased("+dataForACQuireFloor+")";
				WebBridge.getInstance().callJSFunction(strFloorReleaseFromHeadSetPTT);
			}
		} catch (Exception e) {
			Logger.logPltThrowable("com.fenvimex.mirs4g.ptt.receivers.PttKeyIntentReceiver", e);
		}
	}

	private boolean isDeviceLocked(Context context){
		// True while the keyguard is showing.
		boolean isLock = ((KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE)).isKeyguardLocked();
		Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.receivers.PttKeyIntentReceiver", "----------------isDeviceLock ::---------------"+isLock);
		return isLock;
	}
	
	private void runKeyAsync(Context context,Intent intent) {
		// A new thread per broadcast; onReceive returns without waiting, so the task can still be
		// running after the receiver call has ended.
		Thread th = new Thread(new PttKeyIntentTask(this,intent,context));
		th.start();
	}

	/**
	 * These static helpers let PttKeyIntentTask reach the private methods of a given instance.
	 */
	public static boolean relayDeviceLocked(PttKeyIntentReceiver receiver, Context context) {
		return receiver.isDeviceLocked(context);
	}

	public static void relayCallFloor(PttKeyIntentReceiver receiver, boolean isDown, boolean isDeviceLock) {
		receiver.handleCallFloor3(isDown, isDeviceLock);
	}

	public static void relayLaunchApp(PttKeyIntentReceiver receiver, Context context) {
		receiver.launchApp(context);
	}
}
