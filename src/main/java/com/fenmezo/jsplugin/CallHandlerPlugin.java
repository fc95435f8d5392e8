/*
 * Receives actions from the Cordova web layer and routes each one, by its action string, to the
 * call, floor, speaker and settings singletons. Call-placing actions read the first object of the
 * nested array in args, show or raise the call screen, answer OK, and only then start the call
 * with a numeric call kind. Most branches send their own result and return true. Any action that
 * is unknown, fails its guard or throws falls through to one shared ERROR result and false at the
 * end of execute. Ending and resetting calls, and cellular calls, are handed to background tasks
 * or threads.
 */
package com.fenmezo.jsplugin;

import com.fenvimex.mirs4g.ptt.StartupActivity;

import obfuscated.ApiManager;
import obfuscated.BackgroundCallThread;
import obfuscated.BluetoothHeadsetState;
import obfuscated.CallsHandler;
import obfuscated.DeviceUtils;
import obfuscated.EndCallTask;
import obfuscated.GlobalSettingsAgent;
import obfuscated.KeyguardState;
import obfuscated.Logger;
import obfuscated.ResetCallTask;
import obfuscated.SettingsManager;
import obfuscated.UIController;
import obfuscated.WiredHeadsetState;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONObject;

public class CallHandlerPlugin extends CordovaPlugin {
	/**
	 * Log tag for the Logger.debug and Logger.error calls in this class.
	 */
	private static final String TAG = CallHandlerPlugin.class.getName();
	// Private call request
	private static final String CALL_TYPE_PRIVATE = "makePrivateCall";
	// Pre-arranged group call
	private static final String CALL_TYPE_GROUP = "groupCall";
	// Broadcast group call
	private static final String CALL_TYPE_BROADCAST_GROUP = "makeBroadCastGroupCall";
	// Adhoc call to several contacts
	private static final String CALL_TYPE_ADHOC = "adhocCall";
	// Call through history
	private static final String CALL_TYPE_HISTORY = "historyCall";
	// call from UI into PLT for cellular call
	private static final String CALL_TYPE_CELLULAR = "cellularCall";
	/* 
	 * Message from ui to plt when the call is ready:
	 * wakes the screen or brings up the call screen, then acknowledges
	 */
	private static final String CALL_READY_SCREEN_LAUNCH = "callReadyScreenLaunch";

	// Floor arbitration related
	private static final String ACQUIRE_FLOOR = "acquireFloor";
	private static final String RELEASE_FLOOR = "releaseFloor";
	private static final String SEND_IPA = "sendIpa";

	// Move to callScreen if there is no data available in CallHistory or Contact list
	private static final String HISTORY_DATA_EMPTY = "noDataInHistoryAndScreenLocked";	
	/**
	 * These action strings must match exactly what the web layer passes to execute, because
	 * dispatch uses case-sensitive equals.
	 */
	private static final String END_CALL = "endCall";
	private static final String TOGGLE_SPEAKER = "toggleSpeaker";
	private static final String ASSIGN_CONTACT ="assignContact";
	
	/**
	 * Acted on only when no call is in progress; see the matching branch in execute.
	 */
	private static final String RESET_CALL_INSTANCE = "resetCallInstance";
	/**
	 * This action and the one below each take a single boolean in args[0].
	 */
	private static final String SET_SUI_TONEPLAY = "setSUITonePlay";
	private static final String SET_SUI_LOCKSCREEN = "setSUILockScreen";
	
	private static final String MOVING_TO_CALL_SCREEN = "movingToCallScr";
	// Volume change acknowledgement
	private static final String CALL_VOLUME_CHANGE = "setVolumeChange";
	
	/**
	 * Each branch is chosen by exact match on action. Returning true tells Cordova the action was
	 * handled, while the final ERROR and false path covers unknown actions and failed guards. It
	 * also covers exceptions, since org.json getters throw on a missing key or a wrong type rather
	 * than returning null.
	 */
	@Override
	public boolean execute(String action, JSONArray args,
			CallbackContext callbackContext) {
		try {
			if (args != null) {
				Logger.debug(TAG, "CallHandlerPlugin UI -> Platform JSON = "
						+ args.toString(), new Object[0]);
			}
			// Expects args shaped like [[{teluri, subsName, callScreen}]], and only the first
			// object of the first inner array is read.
			if (action.equals(CALL_TYPE_PRIVATE)) {
				Logger.logModule(Logger.cuiTag, Logger.csk2Tag, Logger.uiPltTag,"CALLED CALL_TYPE_PRIVATE Plugin");
				if (args != null) {
					JSONObject callMetasObj = args.getJSONArray(0)
							.getJSONObject(0);
					String teluri = callMetasObj.getString("teluri");
					String subsName = callMetasObj.getString("subsName");
					int callScreen = callMetasObj.getInt("callScreen");
					// An empty teluri skips the whole block, so control leaves the if-chain and
					// reaches the ERROR result at the end of execute.
					if ((teluri != null) && (!teluri.equals(""))) {
						// Shows the call screen directly when the app is in front or the device is
						// unlocked. Only when the app is not in front and the keyguard is locked
						// does it ask the controller to bring the app forward instead.
						if(ApiManager.getInstance().isAppInForeground() || !KeyguardState.getInstance().isDeviceLocked()){
							// A failed cast or failed screen switch is only logged, so the call
							// below is still placed.
							try {
								((StartupActivity) ApiManager.getInstance().getActivityContext()).showCallScreen();
							} catch (Exception ex) {
								Logger.debug(TAG, "---" + ex.getMessage(), new Object[0]);
							}
						}
						else {
							UIController.getInstance().bringAppToForeground(1);
						}
						// OK is sent before makeCall, so the web layer's success callback does not
						// wait for or reflect the call setup.
						callbackContext.sendPluginResult(new PluginResult(
								PluginResult.Status.OK));
						// Call kind 1 here. The group branch uses 2, adhoc 3 and broadcast 4, and
						// only adhoc passes a contact array.
						CallsHandler.getInstance().makeCall(1, null,teluri,subsName,callScreen);
						return true;

					}
				} else {
					// With null args this branch answers ERROR itself and returns false, without
					// reaching the shared ending.
					callbackContext.sendPluginResult(new PluginResult(
							PluginResult.Status.ERROR));
					return false;
				}
			} 
			else if (action.equals(CALL_TYPE_GROUP)) {
				// Same flow as the private call, but keyed by group id and group name and placed
				// as call kind 2.
				Logger.logModule(Logger.cuiTag, Logger.csk2Tag, Logger.uiPltTag, "CALLED CALL_TYPE_PRE_ARRANGED_GROUP Plugin");
				if (args != null) {
					JSONObject callMetasObj = args.getJSONArray(0).getJSONObject(0);
					String id = callMetasObj.getString("id");
					String groupName = callMetasObj.getString("groupName");
					int callScreen = callMetasObj.getInt("callScreen");
					if ((id != null) && (!id.equals(""))) {

						if(ApiManager.getInstance().isAppInForeground() || !KeyguardState.getInstance().isDeviceLocked()){
							try {
								((StartupActivity) ApiManager.getInstance().getActivityContext()).showCallScreen();
							} catch (Exception ex) {
								Logger.debug(TAG, "---" + ex.getMessage(), new Object[0]);
							}
						}
						else{
							UIController.getInstance().bringAppToForeground(1);
						}
						callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));
						CallsHandler.getInstance().makeCall(2, null,id,groupName,callScreen);
						return true;
					}
				} else {
					callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR));
					return false;
				}
			}
			else if (action.equals(CALL_TYPE_BROADCAST_GROUP)) {
				// Identical to the group branch except that the call is placed as kind 4.
				Logger.logModule(Logger.cuiTag, Logger.csk2Tag, Logger.uiPltTag, "CALLED CALL_TYPE_BROADCAST_GROUP Plugin");
				if (args != null) {
					JSONObject callMetasObj = args.getJSONArray(0).getJSONObject(0);
					String id = callMetasObj.getString("id");
					String groupName = callMetasObj.getString("groupName");
					int callScreen = callMetasObj.getInt("callScreen");
					if ((id != null) && (!id.equals(""))) {
						if(ApiManager.getInstance().isAppInForeground() || !KeyguardState.getInstance().isDeviceLocked()){
							try {
								((StartupActivity) ApiManager.getInstance().getActivityContext()).showCallScreen();
							} catch (Exception ex) {
								Logger.debug(TAG, "---" + ex.getMessage(), new Object[0]);
							}
						}
						else{
							UIController.getInstance().bringAppToForeground(1);
						}
						callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));
						CallsHandler.getInstance().makeCall(4, null,id,groupName,callScreen);
						return true;

					}
				} else {
					callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR));
					return false;
				}
			}
			else if (action.equals(CALL_TYPE_ADHOC)) {
				Logger.logModule(Logger.cuiTag, Logger.csk2Tag, Logger.uiPltTag, "CALLED CALL_TYPE_ADHOC Plugin");
				if (args != null) {
					// args[0] is an array of contact objects. Every teluri is collected in order,
					// but callScreen keeps only the last element's value: three contacts with
					// callScreen 0, 0, 1 give callScreenInd 1.
					JSONArray contactsJsonArray = args.getJSONArray(0);
					int size = contactsJsonArray.length();
					String[] contactList = new String[size];
					int callScreenInd = 0;
					for (int i = 0; i < size; i++) {
						JSONObject callMetasObj = contactsJsonArray.getJSONObject(i);
						contactList[i] = callMetasObj.getString("teluri");
						callScreenInd = callMetasObj.getInt("callScreen");
					}
					// An empty contact array gives length 0, so no call is made and the shared
					// ERROR result is sent.
					if (contactList.length > 0) {
						if(ApiManager.getInstance().isAppInForeground() || !KeyguardState.getInstance().isDeviceLocked()){
							try {
								((StartupActivity) ApiManager.getInstance().getActivityContext()).showCallScreen();
							} catch (Exception ex) {
								Logger.debug(TAG, "---" + ex.getMessage(), new Object[0]);
							}
						}
						else{
							UIController.getInstance().bringAppToForeground(1);
						}
						callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));
						CallsHandler.getInstance().makeCall(3, contactList, null, null,callScreenInd);
						return true;
					}
				} else {
					callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR));
					return false;
				}
			} else if (action.equals(CALL_TYPE_HISTORY)) {
				// Answers OK without reading args or starting any call.
				Logger.logModule(Logger.cuiTag, Logger.csk2Tag, Logger.uiPltTag, "CALLED CALL_TYPE_ADHOC Plugin");
				callbackContext.sendPluginResult(new PluginResult(
						PluginResult.Status.OK));

				return true;
			} else if (action.equals(ACQUIRE_FLOOR)) {
				// The floor request is issued and answered before the call screen is shown, using
				// the same foreground and keyguard choice as the call branches.
				Logger.logModule(Logger.cuiTag, Logger.csk2Tag, Logger.uiPltTag, "CALLED ACQUIRE_FLOOR Plugin");
				Logger.debug(TAG, "ACQUIRE_FLOOR Plugin", new Object[0]);
				CallsHandler.getInstance().requestFloor();
				callbackContext.sendPluginResult(new PluginResult(
						PluginResult.Status.OK));

				if(ApiManager.getInstance().isAppInForeground() || !KeyguardState.getInstance().isDeviceLocked()){
					try {
						((StartupActivity) ApiManager.getInstance().getActivityContext()).showCallScreen();
					} catch (Exception ex) {
						Logger.debug(TAG, "---" + ex.getMessage(), new Object[0]);
					}
				}
				else {
					UIController.getInstance().bringAppToForeground(1);
				}
				return true;
			} else if (action.equals(RELEASE_FLOOR)) {
				Logger.logModule(Logger.cuiTag, Logger.csk2Tag, Logger.uiPltTag, "CALLED RELEASE_FLOOR Plugin");
				Logger.debug(TAG, "RELEASE_FLOOR Plugin", new Object[0]);
				// -1 marks that there is no active call. In that case the combined
				// make-call-or-release entry is called with false and -1 values instead of a plain
				// release.
				if(-1 != CallsHandler.getInstance().getActiveCallId()){
					Logger.debug(TAG, "call releaseFloor() as callId is valid", new Object[0]);
					CallsHandler.getInstance().releaseFloor();
				}else{
					Logger.debug(TAG, "call makeCallOrReleaseFloor() as callId is invalid", new Object[0]);
					CallsHandler.getInstance().makeCallOrReleaseFloor2(false, -1, null, null, null, -1);
				}
				callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));
				return true;
			}
			else if(action.equals(END_CALL)){
				// Runs on Cordova's thread pool. The callback goes to the task, so no result is
				// sent here.
				cordova.getThreadPool().execute(new EndCallTask(this,callbackContext));
				return true;
			} 
			else if(action.equals(RESET_CALL_INSTANCE)){
				// While a call is in progress the reset is skipped. True is returned either way,
				// and no result is sent.
				if(!GlobalSettingsAgent.callInProgress){
					cordova.getThreadPool().execute(new ResetCallTask(this));	
				}
				return true;
			}
			/*
			 * Making cellular call on a separate thread
			 */
			else if(action.equals(CALL_TYPE_CELLULAR)){
				Logger.logModule(Logger.cuiTag, Logger.csk2Tag, Logger.uiPltTag, "CALLED CALL_TYPE_CELLULAR Plugin");
				Logger.debug(TAG, "CALL_TYPE_CELLULAR Plugin", new Object[0]);
				// args is read without a null check in this branch. A missing or malformed value
				// throws and ends in the shared ERROR result.
				JSONObject contactJsonObj = args.getJSONArray(0).getJSONObject(0);
				String contact = contactJsonObj.getString("teluri");
				if((contact !=null) && (!contact.equals(""))) {
					// The cellular call runs on its own thread. The OK below is sent whether or
					// not the teluri was empty.
					new BackgroundCallThread(this,contact).start();
				} else {
					Logger.debug(TAG, "------ tel:uri is null  --------", new Object[0]);
				}
				callbackContext.sendPluginResult(new PluginResult(
						PluginResult.Status.OK));
				return true;
			}
			else if(action.equals(SEND_IPA)){
				Logger.logModule(Logger.cuiTag, Logger.csk2Tag, Logger.uiPltTag, "CALLED SEND_IPA Plugin");
				Logger.debug(TAG, "SEND_IPA Plugin", new Object[0]);
				if (args != null) {
					// Here args[0] is the subscriber name as a plain string, not nested in an
					// array like the call actions.
					String subName = args.getString(0);
					if ((subName != null) && (!subName.equals(""))) {
						// An empty name skips this block and falls through to the shared ERROR
						// result.
						CallsHandler.getInstance().sendIpa(subName,0);	
						callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));
						return true;
					}
				} else {
					callbackContext.sendPluginResult(new PluginResult(
							PluginResult.Status.ERROR));
					return false;
				}
			}
			else if (action.equals(TOGGLE_SPEAKER)) {
				Logger.logModule(Logger.cuiTag, Logger.csk2Tag, Logger.uiPltTag, "CALLED TOGGLE_SPEAKER Plugin");
				Logger.debug(TAG, "TOGGLE_SPEAKER plugin", new Object[0]);
				if (args != null) {
					// The message is shown when toggling is not allowed and either no headset of
					// either kind is connected, or a Bluetooth headset is connected while
					// Bluetooth is disabled in settings. For example, with toggling not allowed
					// and only a wired headset connected, both parts are false, so setSpeakerOn
					// runs. No callback result is sent on either path.
					if ((!DeviceUtils.isSpeakerToggleAllowed())
							&& ((ApiManager.getInstance().getWiredHeadsetState() != WiredHeadsetState.ENUM_WIRED_HEADSET_CONNECTED)&&((ApiManager
									.getInstance().getBluetoothHeadsetState2() != BluetoothHeadsetState.ENUM_BLUETOOTH_HEADSET_CONNECTED))
									|| (ApiManager.getInstance().getBluetoothHeadsetState2() == BluetoothHeadsetState.ENUM_BLUETOOTH_HEADSET_CONNECTED)
									&& !(SettingsManager.getInstance().isBluetoothEnabled()))) {
						UIController.getInstance().showUnableToDisableSpeakerMsg();
					} else {
						ApiManager.getInstance().setSpeakerOn(args.getBoolean(0));
					}
					return true;
				}
			}else if(action.equals(HISTORY_DATA_EMPTY)){
				Logger.logModule(Logger.cuiTag, Logger.csk2Tag, Logger.uiPltTag, "CALLED HISTORY_DATA_EMPTY Plugin");
				Logger.debug(TAG, "HISTORY_DATA_EMPTY plugin", new Object[0]);
				if(args != null){
					// When args[0] is true the screen is switched first; when it is false the
					// branch only answers OK.
					if(args.getBoolean(0)){
						if(ApiManager.getInstance().isAppInForeground() || !KeyguardState.getInstance().isDeviceLocked()){
							try {
								((StartupActivity) ApiManager.getInstance().getActivityContext()).showCallScreen();
							} catch (Exception ex) {
								Logger.debug(TAG, "---" + ex.getMessage(), new Object[0]);
							}
						}else{
							// Passes 0 to bringAppToForeground, where the call-placing actions pass
							// 1.
							UIController.getInstance().bringAppToForeground(0);
						}
					}
					callbackContext.sendPluginResult(new PluginResult(
							PluginResult.Status.OK));
					return true;	
				}

			}
			else if(action.equals(CALL_READY_SCREEN_LAUNCH)){
				Logger.logModule(Logger.cuiTag, Logger.csk2Tag, Logger.uiPltTag, "CALLED CALL_READY_SCREEN_LAUNCH Plugin");
				// The same foreground and keyguard choice as the call branches decides between
				// showing the call screen and raising the app.
				if(ApiManager.getInstance().isAppInForeground() || !KeyguardState.getInstance().isDeviceLocked()){
					try {
						((StartupActivity) ApiManager.getInstance().getActivityContext()).showCallScreen();
					} catch (Exception ex) {
						Logger.debug(TAG, "---" + ex.getMessage(), new Object[0]);
					}
				}else{
					Logger.debug(TAG, "CALL_READY_SCREEN_LAUNCH plugin", new Object[0]);
					UIController.getInstance().bringAppToForeground(0);
				}	
				callbackContext.sendPluginResult(new PluginResult(
						PluginResult.Status.OK));
				return true;	
			}
			/*
			 * Bringing call screen to foreground if app is in background
			 */
			else if(action.equals(MOVING_TO_CALL_SCREEN)){
				Logger.logModule(Logger.cuiTag, Logger.csk2Tag, Logger.uiPltTag, "CALLED MOVING_TO_CALL_SCREEN Plugin");
				Logger.debug(TAG, "-----MOVING_TO_CALL_SCREEN plugin", new Object[0]);
				// Runs independently of the args check below: it raises the app whenever the
				// device is unlocked and the wake flag is set, even if args is null.
				if(!KeyguardState.getInstance().isDeviceLocked() && GlobalSettingsAgent.wakeUpScreenOn){
					Logger.debug(TAG, "-----MOVING_TO_CALL_SCREEN plugin--FLAG_ACTIVITY_WAKE_UP_WITH_SCREEN_ON ", new Object[0]);
					UIController.getInstance().bringAppToForeground(0);
				}
				if(args !=  null){
					// Relaunches the activity only while the app is in the background. A failed
					// cast is only logged.
					if(ApiManager.getInstance().isAppInBackground()){
						try {
							StartupActivity.runRelaunchActivity((StartupActivity) ApiManager.getInstance().getActivityContext());
						} catch (Exception ex) {
							Logger.debug(TAG, "---" + ex.getMessage(), new Object[0]);
						}
					}
					// No callback result is sent on this path. With null args the branch instead
					// falls through to the shared ERROR result.
					return true;	
				}
			}
			else if(action.equals(ASSIGN_CONTACT)){
				// Unlike the call actions, args[0] is the object itself, not an array holding it.
				// Both teluri and channelIndex are read as strings.
				JSONObject jsonObj = args.getJSONObject(0);
				String teluri = jsonObj.getString("teluri");
				String channelIndex = jsonObj.getString("channelIndex");
				SettingsManager.getInstance().setSpeedDial(teluri, channelIndex);
				callbackContext.sendPluginResult(new PluginResult(
						PluginResult.Status.OK));
				return true;
			}
			else if(action.equals(CALL_VOLUME_CHANGE)){
				// Only acknowledged, the volume is not checked here
				callbackContext.sendPluginResult(new PluginResult(
						PluginResult.Status.OK));
				return true;
			}
			else if(action.equals(SET_SUI_TONEPLAY)){
				// The same boolean updates both the live tone mode and the stored setting.
				UIController.getInstance().setDynamicTonePlayMode(args.getBoolean(0));
				SettingsManager.getInstance().setToneEnabled(args.getBoolean(0));
				callbackContext.sendPluginResult(new PluginResult(
						PluginResult.Status.OK));
				return true;
			}
			else if(action.equals(SET_SUI_LOCKSCREEN)){
				SettingsManager.getInstance().setLockScreenEnabled(args.getBoolean(0));
				callbackContext.sendPluginResult(new PluginResult(
						PluginResult.Status.OK));
				return true;
			}
		} catch (Exception e) {
			// Any exception, including a JSON lookup failure, is logged and then handled by the
			// shared ERROR result below.
			Logger.error(TAG, "Exception in CallHandlerPlugin execute() : "
					+ e);
		}
		// Reached by unknown actions, by branches whose guards fail, and after an exception.
		callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR));
		return false;
	}

}
