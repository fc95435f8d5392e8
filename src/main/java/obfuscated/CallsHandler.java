/*
 * Drives a push-to-talk call from start to teardown. makeCall hands the work to a MakeCallRunnable
 * thread, which calls makeCallOrReleaseFloor2. That method picks a start method; each one records
 * the call type, asks the calls manager for an id, and then either stores the id and registers the
 * cellular-call receiver or maps the manager's last error to a disconnect reason through
 * handleCallError. Later, onCallEventReceived and onAlertReceived update shared static flags in
 * GlobalSettingsAgent and push JavaScript callbacks to the web UI. A disconnect that is not a
 * pre-emption ends in reset, which drops the singleton so that the next getInstance builds a fresh
 * handler.
 */
package obfuscated;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

import com.fenvimex.mirs4g.ptt.R;
import com.fenvimex.mirs4g.ptt.StartupActivity;
import com.kn.jni.KN_ERROR;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton that runs one push-to-talk call at a time. It starts calls, forwards call and floor
 * events to the JavaScript UI through WebBridge, and clears call state on disconnect. mCallId stays
 * -1 whenever no call is tracked.
 */
public class CallsHandler implements CallEventListener {
   /**
    * Created on the first getInstance and set back to null by reset, after which the next
    * getInstance builds a new handler with every field at its constructor default.
    */
   private static CallsHandler instance = null;
   /**
    * True from an ENUM_CONNECTED event until a disconnect that is not a pre-emption.
    */
   private boolean callActive = false;
   /**
    * Set by each start method before the call is placed, so handleCallError and the disconnect and
    * connect callbacks report the right type to the UI; ENUM_INVALID_CALL_TYPE until a start
    * method runs.
    */
   private CallType callType;
   /**
    * Package-private so MakeCallRunnable can read string resources through it; the constructor
    * fills it from PlatformApiAgent.
    */
   Context context;
   // -1 means there is no active call
   long mCallId;
   /**
    * Last floor state seen by onCallEventReceived; GsmCallReceiver releases the floor only while
    * this is ENUM_FLOOR_GRANTED.
    */
   FloorState floorStatus;
   /**
    * Set on a revoke and cleared by the next idle update, so on the general path the idle that
    * follows a revoke raises no event 16.
    */
   private boolean floorRevoked;
   /**
    * Raised by a reconnecting-call event. The next floor change or disconnect clears it and starts
    * the bearer check thread. While it is set, idle floor updates raise no event 16.
    */
   public static boolean networkDisconnected;
   /**
    * Result of the last endCall request; starts as failure.
    */
   private ResultCode endCallResult;
   /**
    * A single receiver per handler, so that the register and unregister calls act on the same
    * object.
    */
   private final BroadcastReceiver gsmCallReceiver;
   // Number of floor-taken events seen, capped at 3
   public static int floorTakenCount;

   private CallsHandler() {
      this.callType = CallType.ENUM_INVALID_CALL_TYPE;
      this.context = null;
      this.mCallId = -1L;
      this.floorStatus = FloorState.ENUM_FLOOR_IDLE;
      this.floorRevoked = false;
      this.endCallResult = ResultCode.ENUM_FAILURE;
      this.gsmCallReceiver = new GsmCallReceiver(this);
      // Registers this object with UIController as its call status observer; reset removes it
      // again.
      UIController.getInstance().setCallStatusObserver(this);
      this.context = PlatformApiAgent.getInstance().getAppContext();
   }

   public static CallsHandler getInstance() {
      if (instance == null) {
         instance = new CallsHandler();
      }

      return instance;
   }

   /**
    * Undoes the constructor's observer registration, clears the shared call flags and resets the
    * speaker, then drops the singleton. Fields such as mCallId are not cleared here; they stay on
    * the discarded object. The disconnect path keeps using this old object afterwards, for example
    * to unregister its receiver.
    */
   public void reset() {
      UIController.getInstance().removeCallStatusObserver();
      this.callType = CallType.ENUM_INVALID_CALL_TYPE;
      GlobalSettingsAgent.pttCallActive = false;
      PocMisc.getInstance().setActiveCall(false);
      SpeakerManager.getInstance().resetSpeakerState();
      instance = null;
   }

   /**
    * Runs only when a start method got no call id. It maps the manager's error to a disconnect
    * reason: KN_INVALID_MEMBER and KN_INVALID_SIZE share one reason, and any unlisted error gives
    * DISCONNECT_REASON_UNKNOWN. It reports the reason with the current call type to the UI, then
    * adjusts the activity according to the lock state.
    */
   private void handleCallError(KN_ERROR error) {
      DisconnectReason reason;
      switch(error) {
      case KN_CANNOT_CALL_TO_SELF_MDN:
         reason = DisconnectReason.DISCONNECT_REASON_CANNOT_CALL_TO_SELF;
         break;
      case KN_HIGHER_PRIORITY_CALL_PENDING:
         reason = DisconnectReason.DISCONNECT_REASON_HIGH_PRIORITY_CALL_INCOMING;
         break;
      case KN_INVALID_MEMBER:
      case KN_INVALID_SIZE:
         reason = DisconnectReason.DISCONNECT_REASON_CALL_TO_A_NON_FENMEZO_USER;
         break;
      case KN_MEMBER_DND:
         reason = DisconnectReason.DISCONNECT_REASON_CALL_TO_A_DND_USER;
         break;
      case KN_MEMBER_OFFLINE:
         reason = DisconnectReason.DISCONNECT_REASON_CALL_TO_AN_OFFLINE_USER;
         break;
      case KN_NETWORK_ERROR:
         reason = DisconnectReason.DISCONNECT_REASON_TEMPORARY_FAILURE;
         break;
      default:
         reason = DisconnectReason.DISCONNECT_REASON_UNKNOWN;
      }

      String js = "javascript:CallStatusCB.callDisconnected(" + reason.getValue() + "," + this.callType.getValue() + ")";
      WebBridge.getInstance().callJSFunction(js);
      // On an unlocked device the activity may go back to the background, and its window and
      // screen-on flags are cleared; on a locked device only the lock-screen alert flag is reset.
      if (!KeyguardState.getInstance().isDeviceLocked()) {
         // The app goes back to the background only if the plugin brought it forward. With
         // lock-screen alerts on, the alert queue must also be empty; with them off, the next
         // branch does the same regardless of the queue.
         if (KeyguardState.getInstance().isAppPushedFromBackground("Plugin") && KeyguardState.getInstance().getAlertOnLockScreen() && PocAlertQueue.getInstance().getCount() == 0) {
            try {
               ((StartupActivity)ApiManager.getInstance().getActivityContext()).moveToBackground();
               Logger.logPltFormatted("CallsHandler", "------Last IPA/MCA on end call we are moving to background -----", new Object[0]);
            } catch (Exception e) {
               Logger.logPltFormatted("CallsHandler", "---" + e.getMessage(), new Object[0]);
            }
         } else if (KeyguardState.getInstance().isAppPushedFromBackground("Plugin") && !KeyguardState.getInstance().getAlertOnLockScreen()) {
            try {
               ((StartupActivity)ApiManager.getInstance().getActivityContext()).moveToBackground();
            } catch (Exception e) {
               Logger.logPltFormatted("CallsHandler", "---" + e.getMessage(), new Object[0]);
            }

            Logger.logPltFormatted("CallsHandler", "----------- App move to background as its come from background-------", new Object[0]);
         }

         // Window flags are cleared unless lock-screen alerts are on and alerts are still queued.
         if (!KeyguardState.getInstance().getAlertOnLockScreen() || PocAlertQueue.getInstance().getCount() == 0) {
            Logger.logPltTagged(Logger.cuiTag, Logger.pluginUiTag, Logger.pltUiTag, "CALLED RECEIVER_CALL_DISCONNECTED_CB");
            Logger.logPltFormatted("CallsHandler", "-----------Clear the Window Flags-------", new Object[0]);

            try {
               ((StartupActivity)ApiManager.getInstance().getActivityContext()).clearWindowFlags();
            } catch (Exception e) {
               Logger.logPltFormatted("CallsHandler", "---" + e.getMessage(), new Object[0]);
            }
         }

         // Marks the call screen as not shown; ENUM_CONNECTED sets this back to true.
         GlobalSettingsAgent.callActivityLaunched = false;

         try {
            ((StartupActivity)ApiManager.getInstance().getActivityContext()).clearScreenOn();
         } catch (Exception e) {
            Logger.logPltFormatted("CallsHandler", "---" + e.getMessage(), new Object[0]);
         }
      } else {
         Logger.logPltFormatted("CallsHandler", "-------------We have acted in END CALL, Server end Call/CDE DISCONNECTED_CB ignored --------", new Object[0]);
         KeyguardState.getInstance().setLockScreenAlertFlag(false);
      }

   }

   /**
    * Updates the foreground state and call type before placing the call. The id string is parsed
    * with Long.decode, which reads decimal, 0x-prefixed hex and leading-zero octal: "0x1F" gives
    * 31 and "010" gives 8. A string it cannot parse throws NumberFormatException out of this
    * method.
    */
   private void startOneToOneCall(String nickName, String acceptTone, int priority) {
      KeyguardState.getInstance().updateAppForegroundState();
      this.callType = CallType.ENUM_ONE_TO_ONE_PRIVATE_CALL;
      CallsManager manager = (CallsManager)ServiceLocator.getInstance().getInterface(InterfaceType.ENUM_CALLS_INTERFACE);
      String callId = manager.makePrivateCall(nickName, priority);
      if (callId != null) {
         this.mCallId = Long.decode(callId);
         Logger.logPltFormatted("CallsHandler", "Call Connected. activeCallId = " + this.mCallId, new Object[0]);
         // The cellular-call receiver is registered only once an id exists, so an incoming
         // cellular call can release this call's floor.
         this.registerGsmCallListener2();
      } else {
         // A null id is the only failure signal; the reason is read back from the manager
         // afterwards.
         KN_ERROR errorCode = manager.getLastErrorCode();
         this.handleCallError(errorCode);
      }

   }

   /**
    * Same flow as startOneToOneCall, except the accept tone is passed on to the manager and the
    * failure branch is checked first.
    */
   private void startPreArrangedGroupCall(String nickName, String acceptTone, int priority) {
      KeyguardState.getInstance().updateAppForegroundState();
      this.callType = CallType.ENUM_PRE_ARRANGED_GROUP_CALL;
      CallsManager manager = (CallsManager)ServiceLocator.getInstance().getInterface(InterfaceType.ENUM_CALLS_INTERFACE);
      String callId = manager.makePreArrangedGroupCall(nickName, acceptTone, priority);
      if (callId == null) {
         KN_ERROR errorCode = manager.getLastErrorCode();
         this.handleCallError(errorCode);
         Logger.logPltFormatted("CallsHandler", "Unable to originate call", new Object[0]);
      } else {
         this.mCallId = Long.decode(callId);
         Logger.logPltFormatted("CallsHandler", "Call Connected", new Object[0]);
         this.registerGsmCallListener2();
      }

   }

   /**
    * Same flow as startPreArrangedGroupCall, but it places a broadcast group call.
    */
   private void startBroadcastGroupCall(String nickName, String acceptTone, int priority) {
      KeyguardState.getInstance().updateAppForegroundState();
      this.callType = CallType.ENUM_BROADCAST_GROUP_CALL;
      CallsManager manager = (CallsManager)ServiceLocator.getInstance().getInterface(InterfaceType.ENUM_CALLS_INTERFACE);
      String callId = manager.makeBroadcastGroupCall(nickName, acceptTone, priority);
      if (callId == null) {
         KN_ERROR errorCode = manager.getLastErrorCode();
         this.handleCallError(errorCode);
         Logger.logPltFormatted("CallsHandler", "Unable to originate call", new Object[0]);
      } else {
         this.mCallId = Long.decode(callId);
         Logger.logPltFormatted("CallsHandler", "Call Connected", new Object[0]);
         this.registerGsmCallListener2();
      }

   }

   /**
    * Takes the member name list instead of a single name. Its parameter order puts the priority
    * before the tone, and makeCallOrReleaseFloor2 follows that order.
    */
   private void startAdhocGroupCall(String[] nickNames, int priority, String acceptTone) {
      KeyguardState.getInstance().updateAppForegroundState();
      this.callType = CallType.ENUM_ADHOC_GROUP_CALL;
      CallsManager manager = (CallsManager)ServiceLocator.getInstance().getInterface(InterfaceType.ENUM_CALLS_INTERFACE);
      String callId = manager.makeAdhocGroupCall(nickNames, priority);
      if (callId != null) {
         this.mCallId = Long.decode(callId);
         Logger.logPltFormatted("CallsHandler", "Call Connected", new Object[0]);
         this.registerGsmCallListener2();
      } else {
         KN_ERROR errorCode = manager.getLastErrorCode();
         this.handleCallError(errorCode);
      }

   }

   /**
    * Clears the floor flag, then calls the interface's disconnect with the current id as a decimal
    * string; with no tracked call the string is "-1". Synchronized with requestFloor,
    * updateFloorStatus and makeCallOrReleaseFloor2.
    */
   public synchronized void releaseFloor() {
      GlobalSettingsAgent.floorAcquired = false;
      ((ContactController)ServiceLocator.getInstance().getInterface(InterfaceType.ENUM_CALLS_INTERFACE)).disconnect(Long.toString(this.mCallId));
   }

   /**
    * Sets the floor flag before asking the interface through connect. If the answer is
    * ENUM_TOO_MANY_FLOOR_REQUESTS and the volume is above zero, it raises event 5, the same event
    * a floor denial raises in updateFloorStatus.
    */
   public synchronized void requestFloor() {
      GlobalSettingsAgent.floorAcquired = true;
      if (((ContactController)ServiceLocator.getInstance().getInterface(InterfaceType.ENUM_CALLS_INTERFACE)).connect(Long.toString(this.mCallId)) == ResultCode.ENUM_TOO_MANY_FLOOR_REQUESTS && GlobalSettingsAgent.getInstance().getVolumeControl() > 0) {
         ApiManager.getInstance().notifyEvent(5);
      }

   }

   /**
    * Blocks the calling thread for 300 ms, then ends the call through the interface's register
    * method with the current id. The id is set to -1 whatever the result, so a failed end also
    * forgets the call. An interrupt during the wait is only printed, and the end goes ahead.
    */
   public ResultCode endCall() {
      Logger.logPltFormatted("CallsHandler", "---- endCall: Before Sleep", new Object[0]);

      try {
         Thread.sleep(300L);
      } catch (InterruptedException e) {
         e.printStackTrace();
      }

      Logger.logPltFormatted("CallsHandler", "---- endCall: After Sleep", new Object[0]);
      ContactController manager = (ContactController)ServiceLocator.getInstance().getInterface(InterfaceType.ENUM_CALLS_INTERFACE);
      this.endCallResult = manager.register(Long.toString(this.mCallId));
      this.mCallId = -1L;
      if (this.endCallResult == ResultCode.ENUM_SUCCESS) {
         Logger.logPltFormatted("CallsHandler", "End call error code is SUCCESS.", new Object[0]);
      } else {
         Logger.logPltFormatted("CallsHandler", "End call error code is FAILURE.", new Object[0]);
      }

      return this.endCallResult;
   }

   /**
    * Entry point for call events. It stores the event's floor state and id and clears
    * reconnectPending, so only a pre-emption disconnect leaves it set. Then it sends the floor
    * update and handles the call state in the switch.
    */
   @Override
   public void onCallEventReceived(final long callId, CallState callStatus, FloorState floorStatus, DisconnectReason reason, UserRole userRole) {
      this.floorStatus = floorStatus;
      this.mCallId = callId;
      GlobalSettingsAgent.reconnectPending = false;
      // Ringing, connected and disconnected events send no floor update to the UI; every other
      // state, reconnecting ones included, goes through updateFloorStatus first.
      if (callStatus != CallState.ENUM_RINGING && callStatus != CallState.ENUM_CONNECTED && callStatus != CallState.ENUM_DISCONNECTED) {
         this.updateFloorStatus(floorStatus, userRole, reason);
      }

      Logger.logPltFormatted("CallsHandler", "---- onCallStatusChange: " + callId + " ----", new Object[0]);
      Logger.logPltFormatted("CallsHandler", "--- callStatus: " + callStatus + "\tfloorStatus: " + floorStatus + " ----", new Object[0]);
      switch(callStatus) {
      case ENUM_DISCONNECTED:
         String js;
         Logger.logPltFormatted("CallsHandler", "---- EnumCallDisconnectReason: " + reason.toString() + " ----", new Object[0]);
         // Resets the floor-taken counter on every disconnect, pre-emption included.
         floorTakenCount = 0;
         // Any reason other than a higher priority pre-emption tears the call down fully.
         if (!reason.equals(DisconnectReason.DISCONNECT_CALL_WITH_HIGH_PRIORITY_TGSC_CALL)) {
            this.callActive = false;
            this.mCallId = -1L;
            GlobalSettingsAgent.pttCallActive = false;
            GlobalSettingsAgent.floorAcquired = false;
            PocMisc.getInstance().setActiveCall(false);
            MosEventsResponseHandler.getInstance().disableTalk();
            Logger.logPltFormatted("CallsHandler", "POCMisc.getInstance().isTonePlayed() =" + PocMisc.getInstance().isAlertTonePlayed(), new Object[0]);
            // If a reconnect was in progress, the bearer check runs now and the flag drops.
            if (networkDisconnected) {
               this.showPresenceChangeWait();
               networkDisconnected = false;
            }

            // A native message appears when the app is in the background, or when a toast brought
            // it forward and no lock-screen alert flag is set. A temporary failure gets its own
            // text.
            if (!PlatformApiAgent.getInstance().isPocAppOnForeground2() || KeyguardState.getInstance().isAppPushedFromBackground("Toast") && !KeyguardState.getInstance().getLockScreenAlertFlag() || KeyguardState.getInstance().getLockScreenAlertFlag() && !PlatformApiAgent.getInstance().isPocAppOnForeground2()) {
               if (reason == DisconnectReason.DISCONNECT_REASON_TEMPORARY_FAILURE) {
                  DialogController.getInstance().showMessage(this.context.getString(R.string.str_dis_reason_temporary_failure));
               } else {
                  DialogController.getInstance().showMessage(this.context.getString(R.string.str_call_disconnected));
               }
            }

            js = "javascript:CallStatusCB.callDisconnected(" + reason.getValue() + "," + this.callType.getValue() + ")";
            WebBridge.getInstance().callJSFunction(js);

            try {
               Thread.sleep(1L);
            } catch (InterruptedException e) {
               e.printStackTrace();
            }

            // Cancels notification id 1, the same id that connect, alert and floor updates show.
            if (GlobalSettingsAgent.subLcdSupported) {
               SubLcdNotificationManager.getInstance().cancelNotification(1);
               PlatformApiAgent.getInstance().notifyPendingAlert();
            }

            try {
               ((StartupActivity)ApiManager.getInstance().getActivityContext()).clearScreenOn();
            } catch (Exception e) {
               Logger.logPltFormatted("CallsHandler", "---" + e.getMessage(), new Object[0]);
            }

            // Disables the calls interface and runs reset before unregistering the receiver. From
            // then on getInstance returns a new handler, while the remaining steps still act on
            // this one.
            ContactController menager = (ContactController)ServiceLocator.getInstance().getInterface(InterfaceType.ENUM_CALLS_INTERFACE);
            menager.setEnabled(false);
            this.reset();
            this.unregisterGsmCallListener();
            MosEventsResponseHandler.getInstance().handleCallEndedEvent();
         } else {
            // Pre-emption by a higher priority call: keep the call state
            Logger.logPltTagged(Logger.cpltTag, Logger.csk2Tag, Logger.pltUiTag, "CALLED CALL_DISCONNECTED With Reason ->" + reason);
            js = "javascript:CallStatusCB.callDisconnected(" + reason.getValue() + "," + this.callType.getValue() + ")";
            WebBridge.getInstance().callJSFunction(js);
            // Left true after a pre-emption; the next event of any kind clears it at the top of
            // this method.
            GlobalSettingsAgent.reconnectPending = true;
            Logger.logPltFormatted("CallsHandler", "---- onCallStatusChange: Preemition is in Progress .. No need to reset call related objects..." + GlobalSettingsAgent.reconnectPending + " ----", new Object[0]);
         }

         if (Build.VERSION.SDK_INT >= 23 && GlobalSettingsAgent.recordingActive) {
            try {
               ((StartupActivity)ApiManager.getInstance().getActivityContext()).requestPermissionIfNeeded("android.permission.READ_CONTACTS", 2);
            } catch (Exception e) {
               Logger.logPltFormatted("CallsHandler", "---" + e.getMessage(), new Object[0]);
            }
         }

         ApiManager.getInstance().notifyEvent(-1);
         break;
      // A floor change while networkDisconnected is set counts as the end of reconnection: the UI
      // is told, the flag is cleared and the bearer check thread runs.
      case ENUM_FLOOR_CHANGE:
         if (networkDisconnected) {
            PocMisc.getInstance().setLocationStatus(CallState.ENUM_FLOOR_CHANGE);
            WebBridge.getInstance().callJSFunction("javascript:PocAlertCB.reconnectingCompleteCB()");
            Logger.logPltFormatted("CallsHandler", " ----ENUM_FLOOR_CHANGE Removing Dialog ----", new Object[0]);
            networkDisconnected = false;
            this.showPresenceChangeWait();
         }
         break;
      // Sets networkDisconnected, so idle updates stay silent and the next floor change or
      // disconnect runs the bearer check.
      case ENUM_RECONNECTING_CALL:
         PocMisc.getInstance().setLocationStatus(CallState.ENUM_RECONNECTING_CALL);
         networkDisconnected = true;
         CallSession callsession = (CallSession)ServiceLocator.getInstance().getInterface(InterfaceType.ENUM_CDE_INTERFACE);
         // The bearer switch below runs only when the IMS restriction is 1, or when IMS is enabled
         // on a device that does not use the internet APN.
         if (GlobalSettingsAgent.getInstance().isImsRestrictionOn() != 1 && (!FeatureFlags.forceDataSupported || DeviceUtils.isOneTouchModelDevice())) {
            Logger.logPltFormatted("CallsHandler", "------7.8 INTERNET APN ----------", new Object[0]);
         } else {
            Logger.logPltFormatted("CallsHandler", "------IMS or 7.7 so do startusingNetworkFeature stuff -----", new Object[0]);
            // Stays null when no session is available, and a null bearer matches neither branch
            // below.
            NetworkBearer bearertype2 = null;
            if (callsession != null) {
               bearertype2 = callsession.getActiveBearerType();
            }

            Logger.logPltFormatted("CallsHandler", "------bearerType is -----" + bearertype2, new Object[0]);
            // On Wi-Fi, mobile high priority is registered when the Wi-Fi setting is off or Wi-Fi
            // is not connected. On 3G, the APN is reconnected only when the setting is on and
            // Wi-Fi is connected. Example: Wi-Fi bearer, setting on and Wi-Fi connected leads to
            // neither action.
            if (bearertype2 == NetworkBearer.ENUM_NETWORK_BEARER_WIFI && (!GlobalSettingsAgent.getInstance().isUseWifiEnabled() || GlobalSettingsAgent.getInstance().isUseWifiEnabled() && !ApiManager.getInstance().isWifiConnected())) {
               ApiManager.getInstance().registerMobileHighPriority();
            } else if (bearertype2 == NetworkBearer.ENUM_NETWORK_BEARER_3G && GlobalSettingsAgent.getInstance().isUseWifiEnabled() && ApiManager.getInstance().isWifiConnected()) {
               ApiManager.getInstance().reconnectApn();
            }
         }

         // With the reconnect tone setting on, tablets also need alerts enabled and other devices
         // need ApiManager not ready; then event 4 is raised and the cache is marked valid.
         if (SettingsManager.getInstance().isCallReconnectToneEnabled2() && (DeviceUtils.isTabletOrNexus6Device() && PocMisc.getInstance().isAlertEnabled() || !DeviceUtils.isTabletOrNexus6Device() && !ApiManager.getInstance().isReady())) {
            if (DeviceUtils.getModel().contains("AX1030") || DeviceUtils.getModel().contains("AX570") || DeviceUtils.getModel().contains("Y360-U23") || DeviceUtils.getModel().contains("RG220")) {
               ;
            }

            ApiManager.getInstance().notifyEvent(4);
            GlobalSettingsAgent.cacheValid = true;
         }

         WebBridge.getInstance().callJSFunction("javascript:PocAlertCB.reconnectingCallCB()");
         break;
      case ENUM_RECONNECTING_CALL_PARTICIPANT:
         PocMisc.getInstance().setLocationStatus(CallState.ENUM_RECONNECTING_CALL_PARTICIPANT);
         WebBridge.getInstance().callJSFunction("javascript:PocAlertCB.reconnectingParticipantCB()");
         // Plays sound 0 when the reconnect tone setting is on, whereas a full call reconnect
         // raises event 4 instead.
         if (SettingsManager.getInstance().isCallReconnectToneEnabled2()) {
            ToneManager.getInstance().playSound(0);
         }
         break;
      // Default sits before ENUM_CONNECTED but breaks, so unmatched states such as ringing do
      // nothing while connected still runs its own case.
      default:
         break;
      // Marks the call active in every shared flag and tells the UI the type this object holds,
      // which only the start methods set.
      case ENUM_CONNECTED:
         MosEventsResponseHandler.getInstance().handleCallConnectedEvent();
         GlobalSettingsAgent.callActivityLaunched = true;
         GlobalSettingsAgent.pttCallActive = true;
         PocMisc.getInstance().setActiveCall(true);
         this.callActive = true;
         Logger.logPltTagged(Logger.cpltTag, Logger.csk2Tag, Logger.pltUiTag, "CALLED CALL_CONNECTED " + this.callType);
         String js2 = "javascript:CallStatusCB.callConnected(" + this.callType.getValue() + ")";
         WebBridge.getInstance().callJSFunction(js2);
         if (GlobalSettingsAgent.subLcdSupported) {
            SubLcdNotificationManager.getInstance().setTalkerName(this.context.getString(R.string.str_connecting_talker_name));
            SubLcdNotificationManager.getInstance().showNotification(1);
         }
      }

   }

   /**
    * Runs the bearer check on a new thread, so the session lookup does not hold up this event
    * callback.
    */
   private void showPresenceChangeWait() {
      Thread t = new Thread(new NetworkBearerRunnable(this));
      t.start();
   }

   /**
    * Replaces the shared settingsJson with a talker object and puts its JSON text straight into
    * the script. For example, talker A with mdn 1 gives
    * CallStatusCB.talkerChangedCB({"talkerName":"A","talkerMDN":"1"}). A put failure is only
    * printed, and the script is sent with whatever keys were added.
    */
   @Override
   public void onAlertReceived(long callId, String talkerName, String talkerMdn, int isRcv) {
      GlobalSettingsAgent.settingsJson = new JSONObject();

      try {
         GlobalSettingsAgent.settingsJson.put("talkerName", talkerName);
         GlobalSettingsAgent.settingsJson.put("talkerMDN", talkerMdn);
      } catch (JSONException e) {
         e.printStackTrace();
      }

      String js2 = "javascript:CallStatusCB.talkerChangedCB(" + GlobalSettingsAgent.settingsJson + ")";
      WebBridge.getInstance().callJSFunction(js2);
      if (GlobalSettingsAgent.subLcdSupported) {
         SubLcdNotificationManager.getInstance().setTalkerName(talkerName);
         SubLcdNotificationManager.getInstance().showNotification(1);
      }

   }

   /**
    * Sends the floor state, role and reason values to the UI, so all three arguments must be
    * non-null because getValue is called on each. It then takes the action for the floor state.
    */
   private synchronized void updateFloorStatus(FloorState floorStatus, UserRole userRole, DisconnectReason disconnectReason) {
      Logger.logPltTagged(Logger.cuiTag, Logger.csk2Tag, Logger.pltUiTag, "CALLED updateFloorStatus : " + floorStatus);
      String js = "javascript:CallStatusCB.updateFloorStatus(" + floorStatus.getValue() + "," + userRole.getValue() + "," + disconnectReason.getValue() + ")";
      WebBridge.getInstance().callJSFunction(js);
      // A grant raises event 9, marks the floor acquired and leaves offline mode.
      if (floorStatus == FloorState.ENUM_FLOOR_GRANTED) {
         ApiManager.getInstance().notifyEvent(9);
         GlobalSettingsAgent.floorAcquired = true;
         GlobalSettingsAgent.offlineMode = false;
         Logger.logPltFormatted("CallsHandler", "------ ENUM_FLOOR_GRANTED if condition in -----", new Object[0]);
         MosEventsResponseHandler.getInstance().handleFloorStatusEvent(FloorState.ENUM_FLOOR_GRANTED);
         if (GlobalSettingsAgent.subLcdSupported) {
            SubLcdNotificationManager.getInstance().setTalkerName(this.context.getString(R.string.str_floor_taken_talker_name));
            SubLcdNotificationManager.getInstance().showNotification(1);
         }

         Logger.logPltFormatted("CallsHandler", "------ Lock acquired  ENUM_FLOOR_GRANTED -----", new Object[0]);
      } else if (floorStatus == FloorState.ENUM_FLOOR_REVOKED) {
         this.floorRevoked = true;
      } else if (floorStatus == FloorState.ENUM_FLOOR_DENIED) {
         ApiManager.getInstance().notifyEvent(5);
      } else if (floorStatus == FloorState.ENUM_FLOOR_IDLE) {
         // On the special package, event 16 depends on the floor-idle notify setting and ignores
         // floorRevoked; elsewhere it needs no earlier revoke. Both paths stay silent while
         // networkDisconnected is set. Example: a revoke then an idle on the general path raises
         // nothing and clears the revoke flag.
         Logger.logPltFormatted("CallsHandler", "------ mNeworkDisconnect -----" + networkDisconnected, new Object[0]);
         if (this.context.getPackageName().equals("com.blink.ptt") && !networkDisconnected) {
            if (ApiManager.getInstance().isFloorIdleNotifyEnabled()) {
               ApiManager.getInstance().notifyEvent(16);
            }
         } else if (!this.floorRevoked && !networkDisconnected) {
            ApiManager.getInstance().notifyEvent(16);
         }

         this.floorRevoked = false;
         MosEventsResponseHandler.getInstance().handleFloorStatusEvent(FloorState.ENUM_FLOOR_IDLE);
         if (GlobalSettingsAgent.subLcdSupported) {
            SubLcdNotificationManager.getInstance().setTalkerName(this.context.getString(R.string.str_idl_talker_name));
            SubLcdNotificationManager.getInstance().showNotification(1);
         }

         Logger.logPltFormatted("CallsHandler", "------ Lock acquired  ENUM_FLOOR_IDLE -----", new Object[0]);
      } else if (floorStatus == FloorState.ENUM_FLOOR_RELEASED) {
         ApiManager.getInstance().notifyEvent(16);
         Logger.logPltFormatted("CallsHandler", "------ ENUM_FLOOR_RELEASED if condition in -----", new Object[0]);
      } else if (floorStatus == FloorState.ENUM_FLOOR_TAKEN && this.context.getPackageName().equals("com.blink.ptt")) {
         // Taken events are counted only on the special package; other packages ignore them here.
         Logger.logPltFormatted("CallsHandler", "------ ENUM_FLOOR_TAKEN if condition in -----" + floorTakenCount, new Object[0]);
         // The counter stops at 3, so from then on every taken event raises event 9 until a
         // disconnect resets it.
         if (floorTakenCount != 3) {
            ++floorTakenCount;
         }

         if (floorTakenCount == 3) {
            ApiManager.getInstance().notifyEvent(9);
         }

         Logger.logPltFormatted("CallsHandler", "------ ENUM_FLOOR_TAKEN if condition Exiting -----" + floorTakenCount, new Object[0]);
      }

      Logger.logPltFormatted("CallsHandler", "------ Exiting UpdateFloorStatus -----", new Object[0]);
   }

   /**
    * Returns at once; the send, and any failure report, happen on an IpaSenderThread.
    */
   public void sendIpa(String mdn, int sipCallType) {
      IpaSenderThread senderThread = new IpaSenderThread(this, mdn, sipCallType);
      senderThread.start();
   }

   /**
    * Registers the shared receiver for the incoming and ended cellular-call actions through the
    * local broadcast helper; each successful start calls this. Any exception is printed and
    * logged.
    */
   public void registerGsmCallListener2() {
      Logger.logPltFormatted("CallsHandler", "registerGsmCallListener()", new Object[0]);

      try {
         IntentFilter ex = new IntentFilter();
         ex.addAction("com.fenvimex.mirs4g.ptt.action.incoming_cellular_call");
         ex.addAction("com.fenvimex.mirs4g.ptt.action.cellular_call_ended");
         BroadcastUtils.registerLocalReceiver(this.context, this.gsmCallReceiver, ex);
      } catch (Exception e) {
         e.printStackTrace();
         Logger.logPltFormatted("CallsHandler", "unRegisterGsmCallListener() >> Error! " + e.getMessage(), new Object[0]);
      }

   }

   /**
    * Only IllegalArgumentException is caught; anything else propagates into the disconnect
    * handling of onCallEventReceived.
    */
   private void unregisterGsmCallListener() {
      Logger.logPltFormatted("CallsHandler", "unRegisterGsmCallListener()", new Object[0]);

      try {
         BroadcastUtils.unregisterLocalReceiver(this.context, this.gsmCallReceiver);
      } catch (IllegalArgumentException e) {
         e.printStackTrace();
         Logger.logPltFormatted("CallsHandler", "registerGsmCallListener() >> Error! " + e.getMessage(), new Object[0]);
      }

   }

   /**
    * Returns immediately because MakeCallRunnable places the call on a new thread; failures reach
    * the UI only through handleCallError.
    */
   public void makeCall(int sipCallType, String[] callNickNames, String callName, String callPriority, int decodeHex) {
      MakeCallRunnable makecall = new MakeCallRunnable(this, callPriority, sipCallType, callName, decodeHex, callNickNames);
      Thread t = new Thread(makecall);
      t.start();
   }

   /**
    * Synchronized with releaseFloor, requestFloor and updateFloorStatus, so a start cannot
    * interleave with them. Placing a call sets floorTakenCount to 3, then chooses by type: 1
    * one-to-one, 2 pre-arranged group, 3 ad hoc with the name list, 4 broadcast; any other value
    * is only logged. callPriority goes in the tone position and decodeHex in the priority
    * position. With isMakeCall false, only the floor is released.
    */
   public synchronized void makeCallOrReleaseFloor2(boolean isMakeCall, int sipCallType, String[] callNickNames, String callName, String callPriority, int decodeHex) {
      Logger.logPltFormatted("CallsHandler", "------- makeCallOrReleaseFloor: isMakeCall = " + isMakeCall, new Object[0]);
      if (isMakeCall) {
         floorTakenCount = 3;
         switch(sipCallType) {
         case 1:
            this.startOneToOneCall(callName, callPriority, decodeHex);
            break;
         case 2:
            this.startPreArrangedGroupCall(callName, callPriority, decodeHex);
            break;
         case 3:
            this.startAdhocGroupCall(callNickNames, decodeHex, callPriority);
            break;
         case 4:
            this.startBroadcastGroupCall(callName, callPriority, decodeHex);
            break;
         default:
            Logger.logPltFormatted("CallsHandler", "makeCallOrReleaseFloor() >> Invalid call type value!", new Object[0]);
         }
      } else {
         this.releaseFloor();
      }

   }

   /**
    * Holds -1 after endCall or a full disconnect; otherwise it holds the id from the latest start
    * or event.
    */
   public long getActiveCallId() {
      return this.mCallId;
   }
}
