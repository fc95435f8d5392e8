/*
 * Central singleton that turns engine callbacks (the ServerEventListener methods) and UI requests
 * into JavaScript calls through WebBridge, updates to UIEventStateMachine and
 * AppRestartStateMachine, notifications, alert tones and numbered UiHandler messages. UI requests
 * such as contact, group and talk-group list edits each start a worker thread with a runnable that
 * holds this controller, and many outcomes come back through onClientEvent, which reads the shared
 * pendingObject, pendingKey, pendingContacts and contactUris slots to build the success or failure
 * callback. Timers (force sync, transport wait, alert repeat) and two wake locks are owned here
 * and are cancelled or released on the state changes that end them. setContext must be called
 * before the methods that read context, since most use it without a null check. The restart state
 * that onClientEvent writes is replayed by handleActivationState and handleAppRestartState, so a
 * relaunched UI can show the same screen again.
 */
package obfuscated;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.PowerManager;
import android.os.SystemClock;
import android.telecom.TelecomManager;
import android.telephony.TelephonyManager;

import com.fenvimex.mirs4g.ptt.StartupActivity;
import com.fenvimex.mirs4g.ptt.receivers.AlertRepeateReceiver;
import com.fenvimex.mirs4g.ptt.receivers.AppRestartAlarmReceivcer;
import com.kn.jni.CdeApi;
import com.fenmezo.PocApplication;
import com.fenmezo.ble.BluetoothLeService;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Most callbacks here are synchronized on this one object, so a callback that sleeps
 * (onCallStatusChanged for up to 500 ms, the missed-call branch of onCallAlert for 500 ms) holds
 * up every other synchronized callback and the two synchronized tone methods for that time.
 */
public class UIController implements ServerEventListener {
    /**
     * Set by getInstance on its first call; the constructor is private, so every caller shares
     * this object and all of its instance fields.
     */
    static UIController instance = null;
    /**
     * onCallStatusChanged uses this limit to wait at most 5 × 100 ms for the call observer.
     */
    private static int observerNullRetryLimit = 5;
    private static String silentTone = "Silent";
    // feature bits reported by the CDE after login
    private long featureBits;
    // telUris of the contacts whose deletion is pending
    String[] contactUris;
    // the presence array we forward on to the UI
    private JSONArray contactPresenceArray = null;
    /**
     * Contacts being added. The add-contacts case of onClientEvent reads element 0 for the
     * image-colour row and the UI callback, adds every enabled entry to favorites, and clears this
     * field only when the result is success.
     */
    Vector<ContactEntry> pendingContacts = null;
    /**
     * These two codes are the values onIndexedData compares: 101 forwards the whole array to the
     * single-group callback, and 102 forwards only the array's first object to the delta callback.
     */
    final int singleGroupUpdateCode = 101;
    final int groupDeltaUpdateCode = 102;
    // these variables hold the UI operations which may be pending
    Object pendingObject = null;
    /**
     * String key used with pendingObject by the contact-edit result: the image-colour row under
     * this key is deleted and then re-inserted with the current session timestamp and count.
     */
    Object pendingKey = null;
    private boolean networkUp = false;
    /**
     * Set through setContext and used for SharedPreferences, system services, intents and
     * notifications. Most methods dereference it without a check, and the deactivation and
     * deprovisioning cases also cast getContext() to PocApplication, so the application object is
     * what they need here.
     */
    Context context = null;
    // our reference to the call status observer
    private CallEventListener callStatusObserver = null;
    boolean startupRequired = false;
    /**
     * Counts the 100 ms waits inside onCallStatusChanged; it is reset to 0 after each wait loop,
     * so every call gets the full budget of observerNullRetryLimit waits.
     */
    private int observerNullRetryCount = 0;
    /**
     * Receives alerts while state 2 is current; set by setAlertReceiver or setPocAlertQueue. When
     * it is null, onCallAlert adds the alert to PocAlertQueue.getInstance() instead, so the alert
     * is kept for later display.
     */
    private AlertSink alertReceiver = null;
    JSONArray waitTaskPresences = null;
    JSONObject waitTaskPresenceBit = null;
    // individual presence changes accumulated while the wait task is in progress
    JSONArray realPresences = null;
    // whether or not we're currently executing a waiting task
    boolean waitTaskInProgress = false;
    /**
     * Timer for the next alert repeat on API 23 and higher. It is replaced on every
     * setRepeatingAlarm and nulled by cancelRepeatTimer2, because a cancelled java.util.Timer
     * throws IllegalStateException if asked to schedule again.
     */
    Timer repeatTimer = null;
    // repeat timer timertask instance
    TimerTask repeatTask = null;
    private NetworkMonitor networkMonitor = null;
    private final Vector<Object> queuedAlerts = new Vector<>();
    private final Vector<Object> queuedEvents = new Vector<>();
    /**
     * Set to true by fakeAllRegSuccessToUi. onClientEvent reads it to choose how sync begin and
     * end are handled (forced resync with a 5 s SyncEndTask versus the initial sync that raises
     * the data-init event) and whether a date change refreshes the history list.
     */
    boolean fullyRegistered = false;
    // whether or not we need to fire an application start trigger when the network comes back
    private boolean startTriggerRequired = false;
    /**
     * True only while a force sync that began in state 2 is running; cleared when a sync ends
     * before full registration or fails with the network down.
     */
    boolean forceSyncActive = false;
    // whether or not we should ignore the sync end event
    private boolean ignoreSyncEnd = true;
    /**
     * Set on the second sync-end event that arrives before full registration; the FORCE_SYNC_END
     * case of onClientEvent shows the trace.
     */
    boolean hasSyncEndCome = false;
    /**
     * Set when all registrations succeed, either in onClientEvent or through
     * fakeAllRegSuccessToUi. While it is true, each transport success schedules a WaitExpiredTask
     * one second later.
     */
    boolean allRegistered = false;
    private final String wakeLockTag = "CDE_AND_JAVA_TIMER_DRIFT_LOCK";
    private final int modeOnce = 0;
    private final int modeRepeat = 1;
    /**
     * Its apply() is called when the subscriber-activated callback arrives on API 18 or higher;
     * set and cleared by setActivationListener and clearActivationListener.
     */
    private PttEventListener activationListener = null;
    /**
     * Receives the numbered empty messages sent throughout this class; the numbers are read by
     * UiHandler, not here. As a final field initialised at construction it is non-null once the
     * constructor has run.
     */
    final Handler handler = new UiHandler(this);
    /**
     * CountDownTimer with 500 ms total and a 500 ms interval; like alarmRetryTimer it only runs
     * once some caller starts it.
     */
    public final CountDownTimer driftTimer = new BringToFrontTimer(this, 500L, 500L);
    /**
     * Handed to the alert queue in setPocAlertQueue, so queued alerts report their changes back
     * through AlertObserver.
     */
    final AlertCallback stateListener = new AlertObserver(this);
    /**
     * Paired with transportTask: a one-shot WaitExpiredTask scheduled 1000 ms after a transport
     * success once all registrations are done. The partial-service, fallback, roaming,
     * network-down, deactivation and deprovisioning cases cancel and null both fields.
     */
    Timer transportTimer = null;
    WaitExpiredTask transportTask = null;
    /**
     * Paired with forceSyncTimer: a SyncEndTask that runs 5000 ms after a force-sync end for a
     * fully registered client. Each new sync end cancels and replaces it, and a new sync begin
     * cancels it.
     */
    SyncEndTask forceSyncTask = null;
    Timer forceSyncTimer = null;
    private PowerManager powerManager = null;
    /**
     * Partial wake lock used only below API 23 by acquireWakeLock and releaseWakeLock; it is
     * created once and reused, and its default reference counting is why each acquire here is
     * preceded by a release.
     */
    private PowerManager.WakeLock wakeLock = null;
    /**
     * Separate partial wake lock acquired at login success on API 23 and higher and released by
     * the APP_STOP and server-forced-logout cases.
     */
    private PowerManager.WakeLock androidMWakeLock = null;
    // timer that sends the app data init event when it finishes
    public final CountDownTimer alarmRetryTimer = new AppDataInitTimer(this, 20000L, 10000L);

    private UIController() {
    }

    /**
     * Creates the controller on the first call; every later call returns that same object and its
     * state.
     */
    public static UIController getInstance() {
        if (instance == null)
            instance = new UIController();
        return instance;
    }

    /**
     * Must be called before any method that reads context. The deactivation cases cast
     * getContext() to PocApplication, so passing the application object keeps them working.
     */
    public void setContext(Context ctx) {
        context = ctx;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Hands the refresh to UiHandler as message 14, so the work runs where UiHandler processes its
     * messages rather than on the caller's thread.
     */
    public void sendRefreshMessage() {
        try {
            if (handler != null)
                handler.sendEmptyMessage(14);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setAlertReceiver(AlertSink alertReceiver_) {
        alertReceiver = alertReceiver_;
    }

    public void clearAlertReceiver() {
        alertReceiver = null;
    }

    public void setPocAlertQueue(PocAlertQueue queue) {
        // incoming alerts go into the queue, which reports them to the controller through
        // stateListener
        alertReceiver = queue;
        queue.setListener(stateListener);
    }

    /**
     * The add runs on a new thread so the caller does not block. The add-contacts case of
     * onClientEvent answers the UI from pendingContacts.
     */
    public void addContacts(Vector<ContactEntry> contacts) {
        new Thread(new AddContactsRunnable(this, contacts)).start();
    }

    /**
     * The delete-contacts case of onClientEvent answers the UI from contactUris. If the thread
     * cannot be started, the failure is only logged and the UI gets no callback from here.
     */
    public void deleteContacts(String[] contacts) {
        try {
            new Thread(new DeleteContactsRunnable(this, contacts)).start();
        } catch (Exception e) {
            Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "--- deleteContacts  Failed ---" + e.getMessage());
        }
    }

    /**
     * If the worker cannot be started, an edit-contact failure is raised at once through
     * onClientEvent. That case only sends the UI failure callback when pendingObject already holds
     * a contact, so without it the UI hears nothing.
     */
    public void updateContactDetails(ContactEntry contact, String contactuuid, String badgeId) {
        try {
            new Thread(new UpdateContactTask(this, contact, contactuuid, badgeId)).start();
        } catch (Exception e) {
            Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "--- updateContactDetails  Failed ---" + e.getMessage());
            onClientEvent(ClientEvent.ENUM_OPERATION_EDIT_CONTACT, ResultCode.ENUM_FAILURE);
        }
    }

    public void createGroup(GroupEntry group) {
        try {
            new Thread(new CreateGroupTask(this, group)).start();
        } catch (Exception e) {
            Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "-- createGroup ---" + e.getMessage());
        }
    }

    /**
     * deleteInDb and groupUuid go straight to UpdateGroupTask. The update-group case of
     * onClientEvent reports the outcome from pendingObject, which must then hold the GroupEntry.
     */
    public void updateGroup(GroupEntry group, String groupUuid, boolean deleteInDb) {
        try {
            new Thread(new UpdateGroupTask(this, group, deleteInDb, groupUuid)).start();
        } catch (Exception e) {
            Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "-------- updateGroup ---" + e.getMessage());
        }
    }

    public void deleteGroup(String uuid) {
        new Thread(new DeleteGroupTask(this, uuid)).start();
    }

    /**
     * Posts message 3, the same message handleCdeStateChange sends for engine state 2 and
     * onClientEvent sends after a successful app start; the network-up case calls this once when
     * startTriggerRequired is set.
     */
    public void startApp() {
        if (handler != null)
            handler.sendEmptyMessage(3);
    }

    /**
     * Hands the retry to UiHandler as message 18; nothing else is done on the calling thread.
     */
    public void onNetworkRetry() {
        if (handler != null)
            handler.sendEmptyMessage(18);
    }

    /**
     * Sets the UI state to 1 first, then reads the engine state from the CDE interface and either
     * posts a handler message or replays the stored restart state. Engine states 1, 23 and 24 post
     * message 1 until the activation trigger flag is set, after which they behave like state 3 and
     * call handleActivationState. Engine states not listed send nothing. Any exception, such as a
     * missing CDE interface, is printed and swallowed.
     */
    public void handleCdeStateChange() {
        try {
            UIEventStateMachine.getInstance().setState(1);
            if (handler != null) {
                switch (((CallSession) ServiceLocator.getInstance().getInterface(InterfaceType.ENUM_CDE_INTERFACE)).getEngineState()) {
                    case 1:
                    case 23:
                    case 24:
                        // The break inside this if ends the switch, so message 1 and
                        // handleActivationState never both run for one call. handleAppRestartState
                        // clears the flag again, which brings back message 1 for these states.
                        if (!GlobalSettingsAgent.isActivationTriggerReceived) {
                            handler.sendEmptyMessage(1);
                            break;
                        }
                        handleActivationState();
                        break;
                    case 2:
                        handler.sendEmptyMessage(3);
                        break;
                    case 3:
                        handleActivationState();
                        break;
                    case 4:
                        handler.sendEmptyMessage(12);
                        break;
                    case 8:
                        handler.sendEmptyMessage(7);
                        break;
                    case 9:
                    case 14:
                        handler.sendEmptyMessage(4);
                        break;
                    default:
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only three app events map to handler messages: data init to 13, network wait to 15 and UI
     * ready to 20. Every other event is logged and then ignored.
     */
    public void trackAppEvent2(AppEvent event) {
        try {
            Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "-------trackAppEvent(EnumAppEvent): App event = " + event.toString() + "--------- ");
            switch (event) {
                case ENUM_EVENT_APP_DATA_INIT:
                    if (handler != null)
                        handler.sendEmptyMessage(13);
                    break;

                case ENUM_EVENT_APP_NTWK_WAIT:
                    if (handler != null)
                        handler.sendEmptyMessage(15);
                    break;

                case ENUM_EVENT_APP_UI_READY:
                    if (handler != null)
                        handler.sendEmptyMessage(20);
                    break;

                default:
                    break;
            }
        } catch (Exception e) {
            Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "Exception in Calling trackAppEvent.ENUM_EVENT_APP_DATA_INIT: " + e.toString());
        }
    }

    /**
     * Tells the UI which kind of activation prompt to show.
     */
    final void checkActivationMode2() {

        // The prompt is sent only when UIEventStateMachine reports paused; in the other case the
        // method logs and returns, and the UI receives no prompt from this call.
        if (!UIEventStateMachine.getInstance().getPaused()) {
            Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "------ checkActivationMode() : Ignoring Activation Prompt request as CDE init is not done ------");
            return;
        }
        Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "------ checkActivationMode called ------");
        String serverUrl;
        // The branches are tested in order and the first match wins: off-carrier, then the
        // override flag, then a DeviceUtils phone type of 0, then WiFi (non-zero bearer mode,
        // use-WiFi enabled and WiFi connected); everything else gets the 'auto' prompt. For
        // example, an on-carrier phone with the override off, phone type 1 and WiFi disconnected
        // reaches the last branch.
        if (GlobalSettingsAgent.getInstance().getOffCarrierState() == CarrierType.ENUM_OFF_CARRIER) {
            Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "--- checkActivationMode: OFF CARRIER Based Activation -----");
            serverUrl = "javascript: CdeLifeCycleCB.activationPromptCB('offcarrier')";
        } else if (GlobalSettingsAgent.getInstance().isOverrideActive()) {
            Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "--- checkActivationMode: isSMSBasedActivationOnly Normal SMS Based Activation -----");
            serverUrl = "javascript: CdeLifeCycleCB.activationPromptCB('auto')";
        } else if (DeviceUtils.getDevicePhoneType() == 0) {
            Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "--- checkActivationMode: WiFi-Only Key Based Activaton -----");
            // Both branches under phone type 0 send the same 'wifionly' prompt. This one also
            // calls setWifiOnlyClient on the engine when the DeviceUtils flag is set and the
            // device is on carrier; the returned code is only logged.
            if (DeviceUtils.isUnusedFeatureFlag() && (GlobalSettingsAgent.getInstance().getOffCarrierState() == CarrierType.ENUM_ON_CARRIER)) {
                Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "------ checkActivationMode: setWifionlyClient called ------");
                ResultCode errType = ((CallSession) ServiceLocator.getInstance().getInterface(InterfaceType.ENUM_CDE_INTERFACE)).setWifiOnlyClient();
                Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "----- setWifionlyClient errType = " + errType);
                serverUrl = "javascript: CdeLifeCycleCB.activationPromptCB('wifionly')";
            } else {
                serverUrl = "javascript: CdeLifeCycleCB.activationPromptCB('wifionly')";
            }
        } else if (ApiManager.getInstance().getBearerMode() != 0 &&
                GlobalSettingsAgent.getInstance().isUseWifiEnabled() &&
                ApiManager.getInstance().isWifiConnected()) {
            Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "--- checkActivationMode: WiFi Key Based Activaton -----");
            serverUrl = "javascript: CdeLifeCycleCB.activationPromptCB('wifi')";
        } else {
            Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "--- checkActivationMode: Normal SMS Based Activation -----");
            serverUrl = "javascript: CdeLifeCycleCB.activationPromptCB('auto')";
        }

        // WebBridge runs the chosen javascript: URL in the UI. The prompt argument is a fixed
        // literal chosen above, so it needs no escaping.
        WebBridge.getInstance().callJSFunction(serverUrl);
    }

    /**
     * Moves the UI state to 16 and the restart state to 39 before posting message 2. A UI restart
     * that reaches handleActivationState while 39 is stored therefore shows the
     * activation-in-progress callback again.
     */
    public void activateService() {
        Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "---------- activateService called ----------");
        try {
            UIEventStateMachine.getInstance().setState(16);
            AppRestartStateMachine.getInstance().setState(39);
            if (handler != null)
                handler.sendEmptyMessage(2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Method to start activation with an activation key
     *
     * @param key
     */
    public void activateWithKey(String key) {
        try {
            UIEventStateMachine.getInstance().setState(16);
            // Restart state 41 makes handleActivationState show activation in progress if the UI
            // restarts before key activation finishes; the key itself is handed to
            // ContactRemovalThread, which runs on its own thread.
            AppRestartStateMachine.getInstance().setState(41);
            new ContactRemovalThread(this, key).start();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Both writes use commit, which writes synchronously, so the values are stored before this
     * returns. isManualLogout and isManualLogin read these files back with false as the default.
     * Nothing is written when context is null.
     */
    public void setManualLogout(boolean isLoginRequired) {
        if (context != null) {
            SharedPreferences Manual_logout = context.getSharedPreferences("MANUAL_LOGOUT", Context.MODE_PRIVATE);
            Manual_logout.edit().putBoolean("MANUAL_LOGOUT", isLoginRequired).commit();
            // manual login stays required once the user has logged out manually
            SharedPreferences Manual_login = context.getSharedPreferences("MANUAL_LOGIN", Context.MODE_PRIVATE);
            Manual_login.edit().putBoolean("MANUAL_LOGIN", true).commit();
        }
    }

    /**
     * Returns false when context is unset or the flag was never written.
     */
    public boolean isManualLogout() {
        boolean ret = false;
        if (context != null) {
            SharedPreferences Manual_logout = context.getSharedPreferences("MANUAL_LOGOUT", Context.MODE_PRIVATE);
            ret = Manual_logout.getBoolean("MANUAL_LOGOUT", false);
        }
        return ret;
    }

    /**
     * Method to close the PTT application
     *
     * @param stopType
     */
    public void stopApp(int stopType) {
        try {
            if (context != null) {
                // Stop types 0 and 8 go through handler message 17; any other type sends the local
                // app_stop broadcast with the extra set to false, while the network-down case of
                // onClientEvent sends the same action with true. Nothing happens when context is
                // null.
                if (stopType != 0 && stopType != 8) {
                    Intent intnet = new Intent();
                    intnet.setAction("com.fenvimex.mirs4g.ptt.action.app_stop");
                    intnet.putExtra("com.fenvimex.mirs4g.ptt.extra.app_stop", false);
                    BroadcastUtils.sendLocalBroadcast(context, intnet);
                } else {
                    handler.sendEmptyMessage(17);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Decides whether an incoming PTT call is shown. It is accepted at once when ApiManager
     * reports no device call and the UI state is 2 or 5. Otherwise
     * FeatureFlags.incomingCallEnabled selects handleIncomingCallByMode; without it CallIdNotifier
     * receives the call id on its own thread. Any exception, including one from the call-priority
     * parse, is logged and the call is not handled.
     */
    @Override
    public synchronized void onIncomingCall(String uri, String groupName, String remarks, long ctx, CallType calltype, String telUri) {
        try {
            Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "KN_OnCallIncomingCB callId: " + ctx);
            try {
                ((StartupActivity) ApiManager.getInstance().getActivityContext()).keepScreenOn();
            } catch (Exception e) {
                Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "---" + e.getMessage());
            }
            // AppStateThread and the floor-taken status run for every incoming call, before the
            // accept decision, so they also happen for calls that end up not being shown.
            new AppStateThread(this).start();

            PocMisc.getInstance().setFloorStatus(FloorState.ENUM_FLOOR_TAKEN);
            Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "displayName: " + uri);
            Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "number: " + groupName);
            Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "calliType: " + calltype);
            Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "groupId: " + telUri);
            if (remarks != null)
                Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "---- originatorName: " + remarks + " --------");
            else
                Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "------ originatorName = null -----------");
            if (!ApiManager.getInstance().isDeviceOnCall() && (UIEventStateMachine.getInstance().getState() == 2 || UIEventStateMachine.getInstance().getState() == 5)) {
                handleCallIncomingRequest(uri, groupName, remarks, ctx, calltype, telUri);
            } else {
                if (FeatureFlags.incomingCallEnabled) {
                    handleIncomingCallByMode(uri, groupName, remarks, ctx, calltype, telUri);
                } else {
                    Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "-----INCOMING NOT OK,GSM UP or User Not Logged In----");
                    int state = UIEventStateMachine.getInstance().getState();
                    if (state != 2)
                        Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "------ State is not logged in; state =  " + state + " ----");
                    new CallIdNotifier(this, ctx).start();
                }
            }
        } catch (Exception e) {
            Logger.logPltThrowable("com.fenvimex.mirs4g.ptt.controller.UIController", e);
        }

    }

    /**
     * Shows an accepted incoming call. It sets callActivityLaunched, which makes
     * onCallStatusChanged wait up to 500 ms for the call screen's observer, records lastSyncTime,
     * and caches the call as JSON in alertTonesCache, which restoreCallStatusToUi later replays as
     * callIncoming after an app restart. The call screen itself is started by IncomingCallRunnable
     * on the activity's UI thread and is skipped when no activity is registered.
     */
    private void handleCallIncomingRequest(String uri, String groupName, String remarks, long ctx, CallType calltype, String telUri) {

        // the call handler registers itself as call-status observer for the incoming call
        CallsHandler.getInstance();
        Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "Fenmezo Accessory Cmd Receiver: ENUM_EVENT_INCOMING_CALL_REQ send Requst ---  ");
        EventListener aceivtyApi = (EventListener) ServiceLocator.getInstance().getInterface(InterfaceType.ENUM_TRANSPORT_INTERFACE);
        // The accessory transport hears about the incoming call before any screen work, so it is
        // told even when no activity is registered.
        aceivtyApi.onRequestEvent(RequestEvent.ENUM_EVENT_INCOMING_CALL_REQ);

        Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "Fenmezo Accessory Cmd Receiver: EnumEventRequests " + RequestEvent.ENUM_EVENT_INCOMING_CALL_REQ);
        KeyguardState.getInstance().updateAppForegroundState();
        // This flag is what makes onCallStatusChanged wait for the call screen's observer instead
        // of dropping early call events.
        GlobalSettingsAgent.callActivityLaunched = true;
        GlobalSettingsAgent.lastSyncTime = System.currentTimeMillis();

        // keep the incoming call data for the UI
        GlobalSettingsAgent.alertTonesCache = PttJson.buildIncomingCallJson(uri, groupName, remarks, ctx, calltype.getValue(), telUri);

        try {
            if (DeviceUtils.isG925VOrG900VDevice())
                ((StartupActivity) ApiManager.getInstance().getActivityContext()).unlockScreen();
        } catch (Exception e) {
            Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "---" + e.getMessage());
        }
        if (DeviceUtils.isOneTouch4033Device()) {
            bringAppToForeground(20);
        }

        StartupActivity activity = ((StartupActivity) ApiManager.getInstance().getActivityContext());
        if (activity != null) {
            activity.runOnUiThread(new IncomingCallRunnable(this, remarks, uri, calltype, activity));
        }
    }

    /**
     * Handles an incoming PTT call while a device call is up or the state is not 2 or 5, according
     * to the call-priority setting.
     */
    private void handleIncomingCallByMode(String uri, String groupName, String remarks, long ctx, CallType calltype, String telUri) {
        // The priority setting must be an integer string; surrounding spaces are trimmed. A
        // non-numeric value throws NumberFormatException, which the catch in onIncomingCall logs,
        // and the call is then not handled. Values other than 0, 1 and 2 do nothing.
        switch (Integer.parseInt(SettingsManager.getInstance().getCallPriority().trim())) {
            case 0:
            case 1: {
                Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "-----INCOMING NOT OK,GSM UP or User Not Logged In----");
                int state = UIEventStateMachine.getInstance().getState();
                if (state != 2)
                    Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "------ State is not logged in; state =  " + state + " ----");
                // Modes 0 and 1 leave the GSM call up and pass the call id to CallIdUpdater on its
                // own thread instead of showing the PTT call.
                new CallIdUpdater(this, ctx).start();
                break;
            }
            case 2:
                // Priority 2 lets PTT preempt the GSM call. The flags are updated before the GSM
                // call is ended, and the incoming PTT call is then handled as if no GSM call had
                // been up. If a GSM call is up and cannot be ended, the flags are restored and the
                // PTT call is handled as in modes 0 and 1.
                PocMisc.getInstance().setPttCallPreempted(true);
                PocMisc.getInstance().setDeviceOnGsmCall(false);
                endIncomingCall();
                if (PocMisc.getInstance().isDeviceOnGsmCall()) {
                    new CallIdUpdater(this, ctx).start();
                    break;
                }
                handleCallIncomingRequest(uri, groupName, remarks, ctx, calltype, telUri);
                break;
            default:
                break;
        }
    }

    /**
     * method to end the ongoing GSM call through TelecomManager
     */
    private void endIncomingCall() {

        try {
            // TelecomManager.endCall exists from API 28 and needs the ANSWER_PHONE_CALLS
            // permission; a SecurityException from a missing grant is caught below and logged.
            // Below API 28 no attempt is made and control goes straight to the flag check.
            if (Build.VERSION.SDK_INT >= 28) {
                TelecomManager telecomManager = (TelecomManager) context
                        .getSystemService(Context.TELECOM_SERVICE);
                // On failure the GSM call flags are restored below.
                if (telecomManager.endCall()) {
                    return;
                }
            }
        } catch (Exception e) {
            Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "endIncomingCall failed: " + e.toString());
        }
        // The flags set by the priority-2 branch are undone only when a device call is still up;
        // handleIncomingCallByMode then sees isDeviceOnGsmCall true and passes the call id to
        // CallIdUpdater instead of showing the PTT call.
        if (ApiManager.getInstance().isDeviceOnCall()) {
            PocMisc.getInstance().setPttCallPreempted(false);
            PocMisc.getInstance().setDeviceOnGsmCall(true);
        }

    }

    /**
     * setRepeatingAlarm() schedules the next alert repeat: with a Timer on API 23 and
     * higher, an exact alarm on KitKat and higher, and a repeating alarm below that.
     */
    public void setRepeatingAlarm() {
        try {
            Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "setRepeatingAlarm () Start");

            if (Build.VERSION.SDK_INT >= 23) {
                Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "---setRepeatingAlarm () called with Timer---");
                // Cancel the previous repeat Timer before scheduling a new one
                cancelRepeatTimer2();
                repeatTimer = new Timer();
                repeatTask = new AlertRepeatTimerTask(this);
                // One-shot: the Timer fires once after 20 000 ms. handleAlertRepeat calls
                // setRepeatingAlarm again when it reschedules, which is how the repeat continues
                // on these API levels.
                repeatTimer.schedule(repeatTask, 20000L);
            } else {
                Intent intent = new Intent(context, AlertRepeateReceiver.class);
                AlarmManager alarmManager = (AlarmManager) context
                        .getSystemService(Context.ALARM_SERVICE);

                // Request code 0 with this explicit-component intent gives the same PendingIntent
                // that cancelRepeatAlarm builds, since PendingIntent identity follows
                // Intent.filterEquals and the request code; that is what lets the cancel match
                // this alarm.
                PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);

                if (Build.VERSION.SDK_INT >= 19) {
                    Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "setRepeatingAlarm () KITKAT or higher");
                    // setExact fires once; handleAlertRepeat schedules the next one on API 19 and
                    // higher, which is why its reschedule branch checks that level.
                    alarmManager.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + 20000L,
                            pendingIntent);
                } else {
                    Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "setRepeatingAlarm () lower than KITKAT");
                    // Below API 19 the alarm repeats every 20 000 ms on its own, using wall-clock
                    // time to match RTC_WAKEUP, so handleAlertRepeat does not reschedule it there.
                    alarmManager.setRepeating(
                            AlarmManager.RTC_WAKEUP,
                            System.currentTimeMillis() + 20000L,
                            20000L, pendingIntent);
                }
            }

        } catch (Exception e) {
            Logger.logPltMessage("com.fenvimex.mirs4g.ptt.controller.UIController", "setRepeatingAlarm () Error!", e.toString());
        }

    }

    /**
     * Method to cancel the timer for repetitive tones
     */
    public void cancelRepeatTimer2() {

        Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "-------------called cancelRepeatTimer() -----------");
        // Timer.cancel ends the timer thread and drops any scheduled task; a cancelled Timer
        // cannot schedule again, so it is nulled and setRepeatingAlarm builds a new one.
        if (repeatTimer != null) {
            repeatTimer.cancel();
            repeatTimer = null;
        }
        if (repeatTask != null) {
            // TimerTask.cancel stops future runs; a run already under way still finishes.
            repeatTask.cancel();
            repeatTask = null;
        }

    }

    public synchronized void playIpaAlertTone() {
        // The alertTonePlayed flag makes this play at most one initial tone per alert.
        // onCallAlert clears the flag for each new alert, and synchronized keeps two callers
        // from both passing the check.
        if (GlobalSettingsAgent.getInstance().isSecureCallEnabled(context) && !PocMisc.getInstance().isAlertTonePlayed()) {
            Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "-------------playIPAAlertTone():Playing Tone ------------");
            PocMisc.getInstance().setAlertTonePlayed(true);

            // reset the repeat counter
            AlertRepeateReceiver.repeatCounter = 0;

            // play the initial tone
            ApiManager.getInstance().playAlertId(1L);
            // schedule another alarm only if not DISPLAY_MODE_ONCE
            if (GlobalSettingsAgent.getInstance().getDisplayMode() != 0) {
                // Modes 1 and 2 both start the 20 s repeat here; handleAlertRepeat later stops
                // mode 1 at its 31st repeat and keeps mode 2 going.
                setRepeatingAlarm();
            }
        } else {
            Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "----------playIPAAlertTone(): tone not played----------");
        }
    }

    /**
     * Same flow as playIpaAlertTone but gated by the emergency setting. Both methods share the
     * alertTonePlayed flag, so once either tone has played for an alert the other is held back
     * until onCallAlert clears the flag for the next alert.
     */
    public synchronized void playMissedAlertTone2() {
        if (GlobalSettingsAgent.getInstance().isEmergencyEnabled(context) && !PocMisc.getInstance().isAlertTonePlayed()) {
            Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "-------------playMissedAlertTone(): Playing Tone ------------");
            PocMisc.getInstance().setAlertTonePlayed(true);

            // reset the repeat counter
            AlertRepeateReceiver.repeatCounter = 0;

            // play the initial tone
            ApiManager.getInstance().playAlertId(1L);
            // schedule another alarm only if not DISPLAY_MODE_ONCE
            if (GlobalSettingsAgent.getInstance().getDisplayMode() != 0) {
                setRepeatingAlarm();
            }
        } else {
            Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "----------playMissedAlertTone(): tone not played----------");
        }
    }

    /**
     * method to cancel the alarm
     */
    public void cancelRepeatAlarm() {
        // stop all repeating alarms
        try {
            // Mirrors setRepeatingAlarm's split: the Timer on API 23 and higher, otherwise the
            // AlarmManager entry matched by an identical PendingIntent. Failures, such as a null
            // context, are logged as warnings and the method returns normally.
            if (Build.VERSION.SDK_INT >= 23) {
                cancelRepeatTimer2();
            } else {
                Intent intent = new Intent(context, AlertRepeateReceiver.class);
                AlarmManager alarmManager = (AlarmManager) context
                        .getSystemService(Context.ALARM_SERVICE);
                PendingIntent pendingIntent = PendingIntent
                        .getBroadcast(context, 0, intent, 0);
                alarmManager.cancel(pendingIntent);
            }
        } catch (Exception e) {
            Logger.logPltWarnThrowable("com.fenvimex.mirs4g.ptt.controller.UIController", "Error!", e);
        }
    }

    /**
     * Routes an incoming instant personal alert or missed-call alert. The alertTonePlayed flag is
     * cleared first so this alert can play one initial tone. In state 5, or on the device models
     * DeviceUtils singles out while PocMisc alerts are disabled, the alert is only queued and
     * notified; in state 2 it gets tone, sink and notification; in any other case nothing is done.
     * Exceptions are printed and swallowed.
     */
    @Override
    public synchronized void onCallAlert(String telUri, String callerName, String contactDisplayName, AlertType calltype, CallType callerType) {
        try {
            // mark this Tone unplayed
            PocMisc.getInstance().setAlertTonePlayed(false);
            // && binds tighter than ||, so this reads (state is 5) OR (flagged model AND alerts
            // disabled); the second part can send an alert here even in state 2.
            if (UIEventStateMachine.getInstance().getState() != 2 && UIEventStateMachine.getInstance().getState() == 5 ||
                    DeviceUtils.isTabletOrNexus6Device() && !PocMisc.getInstance().isAlertEnabled()) {

                // send the Request to Accessory CMD receiver
                if (calltype == AlertType.ENUM_INSTANT_PERSONAL_ALERT) {
                    Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "Fenmezo Accessory Cmd Receiver:ENUM_INSTANT_PERSONAL_ALERT --- ENUM_EVENT_IPA_RECEIVED_REQ ");
                    EventListener aceivtyApi = (EventListener) ServiceLocator.getInstance().getInterface(InterfaceType.ENUM_TRANSPORT_INTERFACE);
                    aceivtyApi.onRequestEvent(RequestEvent.ENUM_EVENT_IPA_RECEIVED_REQ);
                    Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "Fenmezo Accessory Cmd Receiver: EnumEventRequests " + RequestEvent.ENUM_EVENT_IPA_RECEIVED_REQ);
                }

                Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "---- In Force SYNC Add to Queue Only -----");
                // Only alerts whose setting is on are queued: personal alerts need the secure-call
                // setting, and ENUM_CALL_ALERT_TYPE_MISSED needs the emergency setting;
                // ENUM_MISSED_CALL_ALERT is not queued in this branch.
                if (calltype == AlertType.ENUM_INSTANT_PERSONAL_ALERT && GlobalSettingsAgent.getInstance().isSecureCallEnabled(context) ||
                        calltype == AlertType.ENUM_CALL_ALERT_TYPE_MISSED && GlobalSettingsAgent.getInstance().isEmergencyEnabled(context)) {
                    PocAlertQueue.getInstance().addAlert(telUri, callerName, contactDisplayName, calltype, callerType);
                    NotificationHelper.showIpaNotification(context, callerName, contactDisplayName, calltype, true, callerType);
                }

            } else if (UIEventStateMachine.getInstance().getState() == 2) {
                switch (calltype) {
                    case ENUM_INSTANT_PERSONAL_ALERT:
                        if (KeyguardState.getInstance().isDeviceLocked())
                            KeyguardState.getInstance().updateAppForegroundState();

                        if (GlobalSettingsAgent.getInstance().isSecureCallEnabled(context)) {
                            Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "-- Recvd IPA --- URI = " + callerName + " Name = " + contactDisplayName);

                            // send the Request to Accessory CMD receiver
                            if (calltype == AlertType.ENUM_INSTANT_PERSONAL_ALERT) {
                                Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "Fenmezo Accessory Cmd Receiver: ENUM_INSTANT_PERSONAL_ALERT --- ENUM_EVENT_IPA_RECEIVED_REQ ");
                                EventListener aceivtyApi = (EventListener) ServiceLocator.getInstance().getInterface(InterfaceType.ENUM_TRANSPORT_INTERFACE);
                                aceivtyApi.onRequestEvent(RequestEvent.ENUM_EVENT_IPA_RECEIVED_REQ);
                                Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "Fenmezo Accessory Cmd Receiver: EnumEventRequests " + RequestEvent.ENUM_EVENT_IPA_RECEIVED_REQ);
                            }

                            // During an active PTT call, a GSM call or audio recording the tone is
                            // not played; the alert type is stored in PocMisc instead and
                            // alertTonePlayed stays false.
                            if (PocMisc.getInstance().isActiveCall() || PocMisc.getInstance().isDeviceOnGsmCall() || PocMisc.getInstance().isPtxAudioRecordingStarted()) {
                                PocMisc.getInstance().setAlertType(AlertType.ENUM_INSTANT_PERSONAL_ALERT.getValue());
                            } else {
                                playIpaAlertTone();
                            }

                            // send message to UI so that Alert Tab is displayed
                            if (alertReceiver != null) {
                                alertReceiver.submitAlert(telUri, callerName, contactDisplayName, calltype, callerType);
                            } else {
                                Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "---- mAlertReceiver NULL Add to Queue Only -----");
                                PocAlertQueue.getInstance().addAlert(telUri, callerName, contactDisplayName, calltype, callerType);
                            }
                            NotificationHelper.showIpaNotification(context, callerName, contactDisplayName, calltype, true, callerType);
                            // The pending-alert indicator is driven only when the sub display is
                            // supported and no PTT call is active.
                            if (GlobalSettingsAgent.subLcdSupported && !GlobalSettingsAgent.pttCallActive)
                                PlatformApiAgent.getInstance().notifyPendingAlert();
                        } else {
                            Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "---- IPA Rcvd; Notification Disabled -----");
                        }
                        break;
                    case ENUM_MISSED_CALL_ALERT:
                    case ENUM_CALL_ALERT_TYPE_MISSED: {
                        // This sleep runs while the monitor is held, so the other synchronized
                        // callbacks wait the same 500 ms.
                        Thread.sleep(500L);
                        if (KeyguardState.getInstance().isDeviceLocked())
                            KeyguardState.getInstance().updateAppForegroundState();

                        String displayName;
                        // The shown name is telUri when present, else contactDisplayName.
                        // Pre-arranged group calls use this name in the notification; all other
                        // calls use contactDisplayName.
                        if (telUri == null) {
                            Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "----------Display Name is " + contactDisplayName + "----------");
                            displayName = contactDisplayName;
                        } else {
                            displayName = telUri;
                        }

                        if (GlobalSettingsAgent.getInstance().isEmergencyEnabled(context)) {
                            Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "-- Recvd Missed Call --- URI = " + callerName + " Name = " + contactDisplayName + " DisplayName = " + displayName);

                            // Unlike the personal-alert branch, audio recording does not hold back
                            // the missed-call tone; only an active PTT call or a GSM call does.
                            if (!PocMisc.getInstance().isActiveCall() && !PocMisc.getInstance().isDeviceOnGsmCall()) {
                                playMissedAlertTone2();
                                Logger.logPltThrowable("UI should play the missed call tone", (Throwable) null);
                            } else {
                                PocMisc.getInstance().setAlertType(AlertType.ENUM_CALL_ALERT_TYPE_MISSED.getValue());
                            }
                            if (alertReceiver != null) {
                                // The sink receives displayName, while the queue fallback receives
                                // telUri as given.
                                alertReceiver.submitAlert(displayName, callerName, contactDisplayName, calltype, callerType);
                            } else {
                                Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "---- mAlertReceiver NULL Add to Queue Only -----");
                                PocAlertQueue.getInstance().addAlert(telUri, callerName, contactDisplayName, calltype, callerType);
                            }

                            if (callerType == CallType.ENUM_PRE_ARRANGED_GROUP_CALL)
                                NotificationHelper.showIpaNotification(context, callerName, displayName, calltype, true, callerType);
                            else
                                NotificationHelper.showIpaNotification(context, callerName, contactDisplayName, calltype, true, callerType);

                            if (GlobalSettingsAgent.subLcdSupported && !GlobalSettingsAgent.pttCallActive)
                                PlatformApiAgent.getInstance().notifyPendingAlert();
                        } else {
                            Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "---- Missed call Rcvd; Notification Disabled -----");
                        }
                        break;
                    }
                    default:
                        break;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the presence in GlobalSettingsAgent.presenceState, which handleAppRestartState
     * re-sends after a restart, then updates the UI and the presence notification. updateServer is
     * only passed on to the notification helper.
     */
    @Override
    public synchronized void onSelfPresenceChanged(PresenceState presence, boolean updateServer) {
        GlobalSettingsAgent.presenceState = presence;
        String serverUrl = "javascript:CdeLifeCycleCB.selfPresenceChangeCB(" + presence.getValue() + ")";
        WebBridge.getInstance().callJSFunction(serverUrl);
        NotificationHelper.showPresenceNotification(context, presence, updateServer);
    }

    /**
     * Reads the flag setManualLogout always writes as true; returns false when context is unset,
     * the key is missing or reading fails.
     */
    public boolean isManualLogin() {
        boolean ret = false;
        try {
            if (context != null) {
                SharedPreferences Manual_login = context.getSharedPreferences("MANUAL_LOGIN", Context.MODE_PRIVATE);
                ret = Manual_login.getBoolean("MANUAL_LOGIN", false);
                Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "-------- Is Manual Login Required: " + ret + " ------------");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Shows the dialog only when the queue holds at least one alert and the caller reports a
     * change; with changed false or an empty queue nothing happens.
     */
    public void displayPendingAlerts2(boolean changed) {
        if (PocAlertQueue.getInstance().getCount() > 0 && changed) {
            Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "---displayPendingAlerts():Called ShowUserDialog ----- ");
            showPendingAlertDialog();
        }
    }

    /**
     * Prepares the screen, then posts DisplayAlertRunnable to the activity's UI thread; nothing is
     * posted when no activity is registered.
     */
    public void showPendingAlertDialog() {

        Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "---------KeyGaurdManager.getInstance().inKeyguardRestrictedInputMode() ---" + KeyguardState.getInstance().isDeviceLocked());
        try {
            // On the models DeviceUtils checks here, the screen is unlocked only when no PTT call
            // is active and the display is recorded as off.
            if (DeviceUtils.isG925VOrG900VDevice() && !GlobalSettingsAgent.pttCallActive && GlobalSettingsAgent.screenDisplayOff) {
                ((StartupActivity) ApiManager.getInstance().getActivityContext()).unlockScreen();
            }
        } catch (Exception e) {
            Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "---" + e.getMessage());
        }
        if (DeviceUtils.isOneTouch4033Device() && !PocMisc.getInstance().isDeviceOnGsmCall() && KeyguardState.getInstance().isDeviceLocked()) {
            // The foreground flag differs by presence wait: 1000 while the wait is not over, 1
            // after it. The activity reads the value from the flag_activity extra.
            if (!GlobalSettingsAgent.presenceUpdateWaitOver) {
                bringAppToForeground(1000);
            } else {
                bringAppToForeground(1);
            }
        }

        if ((StartupActivity) ApiManager.getInstance().getActivityContext() != null) {
            ((StartupActivity) ApiManager.getInstance().getActivityContext()).runOnUiThread(new DisplayAlertRunnable(this));
        }

    }

    // re-sends the ongoing call state to the UI after an app restart
    private void restoreCallStatusToUi() {
        try {
            Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "callStatusToUI():App restart after recents GlobalSettingsAgent.IS_PTT_CALL_ACTIVE :-" + GlobalSettingsAgent.pttCallActive);
            // Nothing is replayed unless a PTT call is still marked active. The cached
            // incoming-call JSON takes precedence over outgoingCallData; either is sent through
            // callIncoming with elapsedcallTime put into the cached object itself, so the cache
            // keeps that key afterwards.
            if (GlobalSettingsAgent.pttCallActive) {
                if (GlobalSettingsAgent.alertTonesCache != null) {
                    Logger.logPltTagged(Logger.cuiTag, Logger.pluginCallTag, Logger.pltUiTag, "CALLED RECEIVER_CALL_INCOMING");
                    JSONArray callData = new JSONArray();
                    JSONObject callJson = GlobalSettingsAgent.alertTonesCache.getJSONObject(0);
                    callJson.put("elapsedcallTime", GlobalSettingsAgent.elapsedCallTime);
                    callData.put(callJson);
                    WebBridge.getInstance().callJSFunction("javascript:CallStatusCB.callIncoming(" + callData + ")");
                } else if (GlobalSettingsAgent.outgoingCallData != null) {
                    JSONArray callData = new JSONArray();
                    JSONObject callJson = GlobalSettingsAgent.outgoingCallData.getJSONObject(0);
                    callJson.put("elapsedcallTime", GlobalSettingsAgent.elapsedCallTime);
                    callData.put(callJson);
                    Logger.logPltTagged(Logger.cuiTag, Logger.pluginCallTag, Logger.pltUiTag, "CALLED outgoingCallData");
                    WebBridge.getInstance().callJSFunction("javascript:CallStatusCB.callIncoming(" + callData + ")");
                }
                // Talker information is replayed from settingsJson when it is present.
                if (GlobalSettingsAgent.settingsJson != null) {
                    WebBridge.getInstance().callJSFunction("javascript:CallStatusCB.talkerChangedCB(" + GlobalSettingsAgent.settingsJson + ")");
                }
                Logger.logPltTagged(Logger.cuiTag, Logger.pluginFloorTag, Logger.pltUiTag, "CALLED updateFloorStatus : " + PocMisc.getInstance().getFloorStatus().getValue());
                // Floor status and user mode are sent first; the stored floor status is then set
                // to taken, the same value onIncomingCall writes.
                WebBridge.getInstance().callJSFunction("javascript:CallStatusCB.updateFloorStatus(" + PocMisc.getInstance().getFloorStatus().getValue() + "," + PocMisc.getInstance().getUserMode().getValue() + ")");
                PocMisc.getInstance().setFloorStatus(FloorState.ENUM_FLOOR_TAKEN);
                // A pending reconnect state is replayed once and then reset to unknown, so a later
                // restart does not show it again; the speaker state is re-sent only in this case.
                if (PocMisc.getInstance().getLocationStatus().getValue() != CallState.ENUM_UNKNOWN.getValue()) {
                    if (PocMisc.getInstance().getLocationStatus().getValue() == CallState.ENUM_RECONNECTING_CALL_PARTICIPANT.getValue()) {
                        WebBridge.getInstance().callJSFunction("javascript:PocAlertCB.reconnectingParticipantCB()");
                    } else if (PocMisc.getInstance().getLocationStatus().getValue() == CallState.ENUM_RECONNECTING_CALL.getValue()) {
                        WebBridge.getInstance().callJSFunction("javascript:PocAlertCB.reconnectingCallCB()");
                    } else if (PocMisc.getInstance().getLocationStatus().getValue() == CallState.ENUM_FLOOR_CHANGE.getValue()) {
                        WebBridge.getInstance().callJSFunction("javascript:PocAlertCB.reconnectingCompleteCB()");
                    }
                    PocMisc.getInstance().setLocationStatus(CallState.ENUM_UNKNOWN);
                    Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "updateSpeakerOptionIcon() >> speakerState = " + SettingsManager.getInstance().isSpeakerEnabled2());
                    try {
                        WebBridge.getInstance().callJSFunction("javascript:CallStatusCB.onSuccessToggleSpeakerCB(" + SettingsManager.getInstance().isSpeakerEnabled2() + ")");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dispatcher for every engine status callback: each case updates the two state machines,
     * timers, wake locks, stored settings or the alert queue and then calls the matching
     * javascript: callback. The activity is read once at the top and may be null; a case that uses
     * it then throws, and the outer catch prints the exception and skips the rest of that case.
     * Being synchronized, it runs one event at a time with the other synchronized callbacks.
     */
    @Override
    public synchronized void onClientEvent(ClientEvent status, ResultCode errType) {

        try {
            NetworkBearer bearerType = null;

            StartupActivity activity = ((StartupActivity) ApiManager.getInstance().getActivityContext());
            Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "---------------------- Operation Type --------------" + status + " EnumErrorType " + errType);
            switch (status) {
                case ENUM_OPERATION_SET_SELF_NAME_BLOCK_STATUS:
                    // A block-status change reloads device information on a worker thread through
                    // BlockStatusRunnable.
                    loadDeviceInfoAsync();
                    break;
                case ENUM_OPERATION_PARTIAL_SERVICE_OCCURED:
                    UIEventStateMachine.getInstance().setState(1);
                    AppRestartStateMachine.getInstance().setState(1);

                    // Both timer pairs are cancelled before login is retried; a task left
                    // scheduled would run after the state has been reset to 1.
                    if (forceSyncTimer != null) {
                        forceSyncTimer.cancel();
                        forceSyncTimer = null;
                    }

                    if (forceSyncTask != null) {
                        forceSyncTask.cancel();
                        forceSyncTask = null;
                    }

                    if (transportTimer != null) {
                        transportTimer.cancel();
                        transportTimer = null;
                    }

                    if (transportTask != null) {
                        transportTask.cancel();
                        transportTask = null;
                    }

                    // Mode 1 holds an untimed partial wake lock, and only below API 23; on newer
                    // versions this call does nothing.
                    acquireWakeLock(1, 0L);

                    Logger.logPltTagged(Logger.cpltTag, Logger.pluginPltTag, Logger.pltUiTag, "Called retryLoginCB()");
                    WebBridge.getInstance().callJSFunction("javascript: CdeLifeCycleCB.retryLoginCB()");
                    break;

                case ENUM_OPERATION_FALLBACK_TO_CONTACTING_SERVER:
                    Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "---------------------- ENUM_OPERATION_FALLBACK_TO_CONTACTING_SERVER --------------");
                    UIEventStateMachine.getInstance().setState(1);
                    AppRestartStateMachine.getInstance().setState(2);
                    if (forceSyncTimer != null) {
                        forceSyncTimer.cancel();
                        forceSyncTimer = null;
                    }

                    if (forceSyncTask != null) {
                        forceSyncTask.cancel();
                        forceSyncTask = null;
                    }

                    if (transportTimer != null) {
                        transportTimer.cancel();
                        transportTimer = null;
                    }

                    if (transportTask != null) {
                        transportTask.cancel();
                        transportTask = null;
                    }

                    acquireWakeLock(1, 0L);

                    Logger.logPltTagged(Logger.cpltTag, Logger.pluginPltTag, Logger.pltUiTag, "CALLED ENUM_STATE_FALLBACK_TO_CONTACTING_SERVER");
                    WebBridge.getInstance().callJSFunction("javascript: CdeLifeCycleCB.retryLoginCB()");
                    break;

                case ENUM_OPERATION_ALL_REG_SUCCESS:
                    Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "---------------------- ENUM_OPERATION_ALL_REG_SUCCESS --------------");
                    // Clearing presenceUpdateWaitOver makes onPresenceChanged buffer or drop
                    // contact presence until the wait ends, and makes showPendingAlertDialog use
                    // foreground flag 1000.
                    GlobalSettingsAgent.presenceUpdateWaitOver = false;
                    // set the state to logged in
                    UIEventStateMachine.getInstance().setState(2);
                    // Restart state 9 makes handleAppRestartState show the available presence
                    // notification after a restart.
                    AppRestartStateMachine.getInstance().setState(9);
                    // we're fully registered - so set that flag...
                    allRegistered = true;
                    if (DeviceUtils.isTabletOrNexus6Device() && !PocMisc.getInstance().isAlertEnabled()) {
                        new Thread(new ReceivedEventRunnable(this)).start();
                    }
                    // fakeAllRegSuccessToUi follows the same steps but starts
                    // AllRegSuccessSyncRunnable and ForegroundStateThread instead of these two.
                    new Thread(new AllRegSuccessRunnable(this)).start();
                    new CallStateThread(this).start();
                    break;

                case ENUM_OPERATION_DATA_RESET:
                    Logger.logPltTagged(Logger.cpltTag, Logger.pluginPltTag, Logger.pltUiTag, "CALLED ENUM_STATE_DATA_RESET");
                    WebBridge.getInstance().callJSFunction("javascript: CdeLifeCycleCB.dataResetCB()");
                    break;

                case ENUM_OPERATION_IPA_SENT_STATUS:
                    Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "---------------------- operationStatus:ENUM_OPERATION_IPA_SENT_STATUS --------------");
                    try {
                        // Success and failure go to separate UI callbacks; only the failure
                        // callback receives the numeric result code.
                        if (errType == ResultCode.ENUM_SUCCESS) {
                            WebBridge.getInstance().callJSFunction("javascript: CallStatusCB.sendIpaSuccessCB()");
                        } else {
                            WebBridge.getInstance().callJSFunction("javascript: CallStatusCB.sendIpaFailureCB(" + errType.getValue() + ")");
                        }
                    } catch (Exception e) {
                        Logger.logPltWarn("com.fenvimex.mirs4g.ptt.controller.UIController", "Error in ENUM_OPERATION_IPA_SENT_STATUS: " + e.getMessage());
                    }
                    break;

                case ENUM_OPERATION_LOGIN_IN_PROGRESS:
                    Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "---------------------- ENUM_OPERATION_LOGIN_IN_PROGRESS --------------");
                    UIEventStateMachine.getInstance().setState(1);
                    AppRestartStateMachine.getInstance().setState(3);
                    Logger.logPltTagged(Logger.cpltTag, Logger.pluginPltTag, Logger.pltUiTag, "CALLED ENUM_LOGIN_RETRY_PROGRESS");
                    Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "----- ENUM_LOGIN_RETRY_PROGRESS -----");
                    WebBridge.getInstance().callJSFunction("javascript: CdeLifeCycleCB.loginRetryProgressCB()");
                    break;

                case ENUM_OPERATION_PUBLISH_FAILURE:
                    try {
                        WebBridge.getInstance().callJSFunction("javascript:CdeLifeCycleCB.selfPresenceFailedCB()");
                    } catch (Exception e) {
                        Logger.logPltThrowable("com.fenvimex.mirs4g.ptt.controller.UIController", e);
                    }
                    break;

                case ENUM_OPERATION_APP_INIT:
                    Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "-------- CALL JAVASCRIPT ------------");
                    // Only three result codes are handled; any other APP_INIT result leaves the
                    // states unchanged and sends nothing. Cellular-disabled also sets
                    // startTriggerRequired so the network-up case calls startApp once, and starts
                    // ApiManager monitoring. The restart states 22, 23 and 24 written here are
                    // what handleActivationState replays.
                    if (errType == ResultCode.ENUM_CELLULAR_NETWORK_DISABLED) {
                        Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "-------- ENUM_CELLULAR_NETWORK_DISABLED ------------");
                        UIEventStateMachine.getInstance().setState(7);
                        AppRestartStateMachine.getInstance().setState(22);
                        startTriggerRequired = true;
                        ApiManager.getInstance().startMonitoring();
                        Logger.logPltTagged(Logger.cpltTag, Logger.pluginPltTag, Logger.pltUiTag, "CALLED ENUM_CELLULAR_NETWORK_DISABLED");
                        WebBridge.getInstance().callJSFunction("javascript: CdeLifeCycleCB.cellularNetworkDownCB()");
                    } else if (errType == ResultCode.ENUM_NETWORK_ERROR) {
                        Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "-------- ENUM_NETWORK_ERROR ------------");
                        UIEventStateMachine.getInstance().setState(7);
                        AppRestartStateMachine.getInstance().setState(23);
                        Logger.logPltTagged(Logger.cpltTag, Logger.pluginPltTag, Logger.pltUiTag, "CALLED ENUM_NETWORK_DOWN");
                        WebBridge.getInstance().callJSFunction("javascript: CdeLifeCycleCB.cellularNetworkDownCB()");
                    } else if (errType == ResultCode.ENUM_FAILURE) {
                        Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "--- ENUM_STATE_APP_INIT_FAILED ---- ");
                        UIEventStateMachine.getInstance().setState(7);
                        AppRestartStateMachine.getInstance().setState(24);
                        Logger.logPltTagged(Logger.cpltTag, Logger.pluginPltTag, Logger.pltUiTag, "CALLED ENUM_STATE_APP_INIT_FAILED");
                        WebBridge.getInstance().callJSFunction("javascript: CdeLifeCycleCB.appInitFailureCB()");
                    }
                    break;

                case ENUM_OPERATION_ADD_CONTACTS:
                    // Nothing is sent when pendingContacts is null. Only element 0 is reported to
                    // the UI and gets an image-colour row, while every enabled entry is added to
                    // favorites. An empty vector throws from elementAt(0), the outer catch handles
                    // it, and no callback is sent.
                    if (this.pendingContacts != null) {
                        Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "------operationStatus:ENUM_OPERATION_ADD_CONTACTS------");
                        if (errType == ResultCode.ENUM_SUCCESS) {
                            ContactEntry added_contact = this.pendingContacts.elementAt(0);
                            SessionState state = SessionState.getInstance();
                            ImageColorDbHelper.getInstance().insertImageColor(added_contact.getTag(), state.getTimestamp(), state.getCount());
                            for (int i = 0; i < this.pendingContacts.size(); i++) {
                                ContactEntry entry = this.pendingContacts.get(i);
                                if (entry.isEnabled()) {
                                    FavoritesManager fm = ((FavoritesManager) ServiceLocator.getInstance().getInterface(InterfaceType.ENUM_FAVORITES_INTERFACE));
                                    if (fm != null) fm.addFavorite(entry.getTag(), FavoriteType.EnumFavIsContact);
                                }
                            }
                        }
                        try {
                            if (errType == ResultCode.ENUM_SUCCESS) {
                                ContactEntry contact = this.pendingContacts.elementAt(0);
                                // pendingContacts is cleared only here, on success; after a
                                // failure the same vector stays in place.
                                this.pendingContacts = null;

                                JSONArray addedContacts = PttJson.buildContactJson(contact);
                                Logger.logPltTagged(Logger.cuiTag, Logger.pluginUiTag, Logger.pltUiTag, "Contact Success Callback");
                                WebBridge.getInstance().callJSFunction("javascript: ContactMgrCB.addContactSuccessCB(" + addedContacts + ")");

                            } else {
                                Logger.logPltTagged(Logger.cuiTag, Logger.pluginUiTag, Logger.pltUiTag, "Contact Failure Callback" + errType);
                                WebBridge.getInstance().callJSFunction("javascript: ContactMgrCB.addContactFailureCB(" + errType.getValue() + ")");
                            }
                        } catch (NullPointerException objError) {
                            objError.printStackTrace();
                        }

                    }
                    break;

                case ENUM_OPERATION_DELETE_CONTACTS: {
                    Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "---------operationStatus:ENUM_OPERATION_DELETE_CONTACTS---------");
                    // Only the first telUri has its cached avatar image and image-colour row
                    // removed, yet every telUri is listed in the success JSON: ["a","b"] gives
                    // [{"teluri":"a"},{"teluri":"b"}]. A null contactUris throws, and the outer
                    // catch then skips the callback.
                    if (errType == ResultCode.ENUM_SUCCESS) {
                        ImageColorDbHelper icdb = ImageColorDbHelper.getInstance();
                        long uniqueId = icdb.getAvatarId(contactUris[0]);
                        try {
                            ((StartupActivity) ApiManager.getInstance().getActivityContext()).clearTempImage("" + uniqueId);
                        } catch (Exception e) {
                            Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "----" + e.getMessage());
                        }
                        icdb.deleteImageColor(contactUris[0]);

                    }
                    if (errType == ResultCode.ENUM_SUCCESS) {
                        JSONArray contacts_deleted = new JSONArray();
                        for (int i = 0; i < contactUris.length; i++) {
                            String telUri = contactUris[i];
                            JSONObject contact_json = new JSONObject();
                            try {
                                contact_json.put("teluri", telUri);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            contacts_deleted.put(contact_json);
                        }
                        Logger.logPltTagged(Logger.cuiTag, Logger.pluginUiTag, Logger.pltUiTag, "Delete Contact Success Callback");
                        WebBridge.getInstance().callJSFunction("javascript: ContactMgrCB.deleteContactSuccessCB(" + contacts_deleted + ")");
                    } else {
                        Logger.logPltTagged(Logger.cuiTag, Logger.pluginUiTag, Logger.pltUiTag, "Delete Contact Failure Callback" + errType);
                        WebBridge.getInstance().callJSFunction("javascript: ContactMgrCB.deleteContactFailureCB(" + errType.getValue() + ")");
                    }
                    break;
                }

                case ENUM_OPERATION_EDIT_CONTACT:

                    Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "---------operationStatus:ENUM_OPERATION_EDIT_CONTACT---------");
                    // The edit result is sent only when pendingObject holds the edited
                    // ContactEntry, and pendingKey must hold its key as a String. On success the
                    // favorite is added or removed to match isEnabled, and the image-colour row is
                    // deleted and re-created with the current session timestamp and count.
                    if (this.pendingObject != null) {
                        ContactEntry updated_contact = (ContactEntry) pendingObject;
                        if (errType == ResultCode.ENUM_SUCCESS) {
                            FavoritesManager fm = ((FavoritesManager) ServiceLocator.getInstance().getInterface(InterfaceType.ENUM_FAVORITES_INTERFACE));
                            if (updated_contact.isEnabled()) {
                                fm.addFavorite(updated_contact.getTag(), FavoriteType.EnumFavIsContact);
                            } else {
                                fm.removeFavorite(updated_contact.getTag(), FavoriteType.EnumFavIsContact);
                            }

                            ImageColorDbHelper.getInstance().deleteImageColor((String) pendingKey);
                            SessionState state = SessionState.getInstance();
                            ImageColorDbHelper.getInstance().insertImageColor((String) pendingKey, state.getTimestamp(), state.getCount());

                        }

                        if (errType == ResultCode.ENUM_SUCCESS) {
                            JSONArray contact_arr = PttJson.buildContactJson(updated_contact);
                            if (contact_arr != null) {
                                Logger.logPltTagged(Logger.cuiTag, Logger.pluginUiTag, Logger.pltUiTag, "Edit Contact Success Callback");
                                WebBridge.getInstance().callJSFunction("javascript: ContactMgrCB.updateContactSuccessCB(" + contact_arr + ")");
                            } else {
                                Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "ENUM_OPERATION_EDIT_CONTACT: CONTACT UPDATE JSON IS NULL");
                            }
                        } else {
                            Logger.logPltTagged(Logger.cuiTag, Logger.pluginUiTag, Logger.pltUiTag, "Edit Contact Success Callback" + errType);
                            WebBridge.getInstance().callJSFunction("javascript: ContactMgrCB.updateContactFailureCB(" + errType.getValue() + ")");
                        }
                        pendingObject = null;
                    }
                    break;

                case ENUM_OPERATION_ADD_GROUP:
                    Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "---------operationStatus:ENUM_OPERATION_ADD_GROUP---------");
                    // pendingObject must be the GroupEntry being added; favorites and image colour
                    // are keyed by its name, and the same entry is turned into the success JSON.
                    if (pendingObject != null) {

                        if (errType == ResultCode.ENUM_SUCCESS) {
                            GroupEntry temp = (GroupEntry) pendingObject;
                            if (temp != null) {
                                if (temp.isEnabled()) {
                                    FavoritesManager fm = ((FavoritesManager) ServiceLocator.getInstance().getInterface(InterfaceType.ENUM_FAVORITES_INTERFACE));
                                    if (fm != null) fm.addFavorite(temp.getName(), FavoriteType.EnumFavIsGroup);
                                }

                                ImageColorDbHelper icdb = ImageColorDbHelper.getInstance();
                                SessionState state = SessionState.getInstance();
                                icdb.insertImageColor(temp.getName(), state.getTimestamp(), state.getCount());
                            } else {
                                Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "---------------------ENUM_OPERATION_ADD_GROUP pocGroup or pocGroup.getId() is NULL");
                            }
                        }
                        if (errType == ResultCode.ENUM_SUCCESS) {
                            Logger.logPltTagged(Logger.cuiTag, Logger.pluginUiTag, Logger.pltUiTag, "Add Group Success Callback");
                            WebBridge.getInstance().callJSFunction("javascript: GroupMgrCB.addGroupSuccessCB(" + PttJson.buildGroupJson((GroupEntry) pendingObject) + ")");
                        } else {
                            Logger.logPltTagged(Logger.cuiTag, Logger.pluginUiTag, Logger.pltUiTag, "Add Group Failure Callback" + errType);
                            WebBridge.getInstance().callJSFunction("javascript: GroupMgrCB.addGroupFailureCB(" + errType.getValue() + ")");
                        }
                        pendingObject = null;
                    }
                    break;

                case ENUM_OPERATION_DELETE_GROUP:
                    Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "---------operationStatus:ENUM_OPERATION_DELETE_GROUP---------");

                    if (pendingObject != null) {
                        // For a group delete pendingObject is the group id String; on success its
                        // avatar image and image-colour row are removed and the id is echoed back
                        // as groupId.
                        if (errType == ResultCode.ENUM_SUCCESS) deleteContactRecord((String) pendingObject);

                        if (errType == ResultCode.ENUM_SUCCESS) {
                            JSONObject groupObj = new JSONObject();
                            try {
                                groupObj.put("groupId", pendingObject);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            Logger.logPltTagged(Logger.cuiTag, Logger.pluginUiTag, Logger.pltUiTag, "Delete Group Success Callback");
                            WebBridge.getInstance().callJSFunction("javascript: GroupMgrCB.deleteGroupSuccessCB(" + groupObj + ")");
                        } else {
                            Logger.logPltTagged(Logger.cuiTag, Logger.pluginUiTag, Logger.pltUiTag, "Delete Group Failure Callback" + errType);
                            WebBridge.getInstance().callJSFunction("javascript: GroupMgrCB.deleteGroupFailureCB(" + errType.getValue() + ")");
                        }
                        pendingObject = null;
                    }
                    break;

                case ENUM_OPERATION_CAMPED_GROUP_UPDATE:

                    if (GlobalSettingsAgent.pocEnabled) {
                        Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "---------ENUM_OPERATION_CAMPED_GROUP_UPDATE Start---------");

                        // The camped group id and camping state come from the groups interface and
                        // the id is stored in GlobalSettingsAgent. Camping on turns PocMisc
                        // speaker mode on, anything else turns it off, and the talk-group status
                        // JSON goes to the success or failure callback by result.
                        ContactDataSource groupEntity = ((ContactDataSource) ServiceLocator.getInstance().getInterface(InterfaceType.ENUM_GROUPS_INTERFACE));
                        CampingState state = groupEntity.getSelectedRecord();
                        String uuid = groupEntity.getLastQuery();
                        GlobalSettingsAgent.getInstance().setCampGroupId(uuid);
                        if (state == CampingState.ENUM_CAMPING_STATE_ON) {
                            PocMisc.getInstance().setSpeakerMode(true);
                        } else {
                            PocMisc.getInstance().setSpeakerMode(false);
                        }
                        JSONArray tgsJson = PttJson.buildTgsStatusJson(0);

                        if (errType == ResultCode.ENUM_SUCCESS) {
                            WebBridge.getInstance().callJSFunction("javascript: AppSettingsCB.updateTalkGroupSuccessCB(" + tgsJson + ")");
                        } else {
                            WebBridge.getInstance().callJSFunction("javascript: AppSettingsCB.updateTalkGroupFailuerCB(" + tgsJson + ")");
                        }
                        // apply the use-WiFi change CampingRestoreTask left pending, if any
                        if (FeatureFlags.forceDataSupported && !DeviceUtils.isOneTouchModelDevice()) {
                            // The pending use-WiFi enable and disable are applied only with IMS
                            // enabled on non-OneTouch models. Each flag is cleared after it is
                            // applied, so every pending change is applied once.
                            if (PocMisc.getInstance().isVideoPlaying()) {
                                ApiManager.getInstance().onUsewifiEnable(true);
                                PocMisc.getInstance().setVideoPlaying(false);
                            }
                            if (PocMisc.getInstance().isAlertSilenced()) {
                                ApiManager.getInstance().onUsewifiDisable(true);
                                PocMisc.getInstance().setAlertSilenced(false);
                            }
                        }
                        Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "---------ENUM_OPERATION_CAMPED_GROUP_UPDATE End---------");
                    } else {
                        Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "---------ENUM_OPERATION_CAMPED_GROUP_UPDATE : Feature Disabled ---------");
                    }
                    break;

                case ENUM_OPERATION_UPDATE_GROUP:
                    Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "---------operationStatus:ENUM_OPERATION_UPDATE_GROUP---------");

                    if (pendingObject != null) {
                        // groupName and groupUuid both come from getName, so favorites and the
                        // image-colour row use the same key.
                        GroupEntry group = (GroupEntry) pendingObject;
                        if (errType == ResultCode.ENUM_SUCCESS) {
                            String groupName = group.getName();
                            String groupUuid = ((GroupEntry) pendingObject).getName();
                            boolean fav = ((GroupEntry) pendingObject).isEnabled();
                            FavoritesManager fm = ((FavoritesManager) ServiceLocator.getInstance().getInterface(InterfaceType.ENUM_FAVORITES_INTERFACE));
                            if (fav) {
                                fm.addFavorite(groupUuid, FavoriteType.EnumFavIsGroup);
                            } else {
                                fm.removeFavorite(groupUuid, FavoriteType.EnumFavIsGroup);
                            }
                            ImageColorDbHelper.getInstance().deleteImageColor(groupName);
                            SessionState state = SessionState.getInstance();
                            ImageColorDbHelper.getInstance().insertImageColor(groupName, state.getTimestamp(), state.getCount());
                        }
                        if (errType == ResultCode.ENUM_SUCCESS) {
                            Logger.logPltTagged(Logger.cuiTag, Logger.pluginUiTag, Logger.pltUiTag, "Update Group Success Callback");
                            WebBridge.getInstance().callJSFunction("javascript: GroupMgrCB.updateGroupSuccessCB(" + PttJson.buildGroupJson((GroupEntry) pendingObject) + ")");
                        } else {
                            Logger.logPltTagged(Logger.cuiTag, Logger.pluginUiTag, Logger.pltUiTag, "Update Group Failure Callback" + errType);
                            WebBridge.getInstance().callJSFunction("javascript: GroupMgrCB.updateGroupFailureCB(" + errType.getValue() + ")");
                        }

                        pendingObject = null;
                    }
                    break;
                case ENUM_OPERATION_GROUP_MEMBER_NAME_UPDATE:
                    Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "---------operationStatus:ENUM_OPERATION_GROUP_MEMBER_NAME_UPDATE---------");
                    // The member-name result reuses the GroupEntry in pendingObject for the
                    // success JSON and clears the slot in either case.
                    if (pendingObject != null) {
                        if (errType == ResultCode.ENUM_SUCCESS) {
                            WebBridge.getInstance().callJSFunction("javascript: GroupMgrCB.updateGroupMemberNameSuccessCB(" + PttJson.buildGroupJson((GroupEntry) pendingObject) + ")");
                        } else
                            WebBridge.getInstance().callJSFunction("javascript: GroupMgrCB.updateGroupMemberNameFailureCB(" + errType.getValue() + ")");

                        pendingObject = null;
                    }
                    break;

                case ENUM_OPERATION_APP_LOGIN:
                    // Login success posts message 4, the same message handleCdeStateChange sends
                    // for engine states 9 and 14. Failure moves to UI state 7 and restart state
                    // 25, which handleActivationState replays as loginFailedCB.
                    if (errType == ResultCode.ENUM_SUCCESS) {
                        if (handler != null)
                            handler.sendEmptyMessage(4);
                    } else {
                        Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "operationStatus: ENUM_OPERATION_LOGIN_FAILED");
                        UIEventStateMachine.getInstance().setState(7);
                        AppRestartStateMachine.getInstance().setState(25);
                        Logger.logPltTagged(Logger.cpltTag, Logger.pluginPltTag, Logger.pltUiTag, "CALLED ENUM_STATE_LOGIN_FAILED");
                        WebBridge.getInstance().callJSFunction("javascript: CdeLifeCycleCB.loginFailedCB()");
                    }
                    break;

                case ENUM_OPERATION_APP_START:
                    // Success posts message 3, like startApp; failure is handled exactly as a
                    // failed login, including restart state 25.
                    if (errType == ResultCode.ENUM_SUCCESS) {
                        if (handler != null)
                            handler.sendEmptyMessage(3);
                    } else {
                        Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "operationStatus: ENUM_OPERATION_LOGIN_FAILED");
                        UIEventStateMachine.getInstance().setState(7);
                        AppRestartStateMachine.getInstance().setState(25);
                        Logger.logPltTagged(Logger.cpltTag, Logger.pluginPltTag, Logger.pltUiTag, "CALLED ENUM_STATE_LOGIN_FAILED");
                        WebBridge.getInstance().callJSFunction("javascript: CdeLifeCycleCB.loginFailedCB()");
                    }
                    break;
                case ENUM_OPERATION_APP_STOP:
                    // Teardown order: offline presence notification when activated, service stop,
                    // release of the API 23+ wake lock, alert notification cleared, on-demand
                    // logging timer cancelled, app service killed, and the activity finished last.
                    // A null activity ends the sequence at killAppService.
                    Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "------------ Logout Callback : appState = " + UIEventStateMachine.getInstance().getState() + " ---------");
                    if (GlobalSettingsAgent.getInstance().isActivated())
                        NotificationHelper.showPresenceNotification(getContext(), PresenceState.ENUM_PRESENCE_OFFLINE, isManualLogin());

                    ApiManager.getInstance().stopService();
                    releaseAndroidMWakeLock();
                    // clear the callalert notification
                    NotificationHelper.clearCallAlertNotification(getContext());
                    OnDemandLoggingHandler.cancelTimer();
                    activity.killAppService();

                    if (errType == ResultCode.ENUM_SUCCESS)
                        Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "--- Logout success !!! ---");
                    else
                        Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "--- Logout Failed !!! ---");

                    activity.finish();
                    break;
                case ENUM_OPERATION_SIM_SWAP:
                    // Restart state 40 is replayed by handleActivationState as a new activation
                    // prompt. The image-colour table is dropped and recreated, secret settings
                    // reset and the subscription disabled before checkActivationMode2 picks the
                    // prompt.
                    UIEventStateMachine.getInstance().setState(16);
                    AppRestartStateMachine.getInstance().setState(40);
                    Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "--- ENUM_STATE_ACTIVATION_PROMPT ---- ");
                    Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "--- Dropping Visual Info Table -----");
                    ImageColorDbHelper.getInstance().dropTable();
                    ImageColorDbHelper.getInstance().createTable();
                    Logger.logPltTagged(Logger.cpltTag, Logger.pluginPltTag, Logger.pltUiTag, "CALLED ENUM_STATE_ACTIVATION_PROMPT");
                    PttSettingsManager.getInstance().setDefaultSecretValues2();
                    GlobalSettingsAgent.getInstance().setSubscriptionEnabled(false);
                    checkActivationMode2();
                    break;
                case ENUM_OPERATION_CONFIG_URI_UPDATED:
                    // Only success is acted on: the user is told to reactivate, the same table and
                    // secret-settings reset as a SIM swap runs, without touching the restart state
                    // or the subscription flag, and a new activation prompt is chosen.
                    if (errType == ResultCode.ENUM_SUCCESS) {
                        DialogController.getInstance().showMessage(getContext().getString(com.fenvimex.mirs4g.ptt.R.string.str_side_data_reactivate));
                        UIEventStateMachine.getInstance().setState(16);
                        ImageColorDbHelper.getInstance().dropTable();
                        ImageColorDbHelper.getInstance().createTable();
                        Logger.logPltTagged(Logger.cpltTag, Logger.pluginPltTag, Logger.pltUiTag, "CALLED ENUM_STATE_ACTIVATION_PROMPT");
                        PttSettingsManager.getInstance().setDefaultSecretValues2();
                        checkActivationMode2();
                    }
                    break;
                case ENUM_OPERATION_APP_SERVICE_ACTIVATE:
                    System.out.println("operationStatus ENUM_OPERATION_APP_SERVICE_ACTIVATE ...");
                    // Each result writes its own restart state (48, or 32 to 36) so
                    // handleActivationState can replay it; 48 has no case there and falls to its
                    // default. The failure branches also disable the subscription. Results other
                    // than success and the four named failures reach the last branch, which shows
                    // a native dialog only while the app is in the background.
                    if (errType == ResultCode.ENUM_SUCCESS) {
                        System.out.println("operationStatus ENUM_OPERATION_APP_SERVICE_ACTIVATE ... 1 ");
                        UIEventStateMachine.getInstance().setState(16);
                        AppRestartStateMachine.getInstance().setState(48);
                        Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "--- Dropping Visual Info Table -----");
                        ImageColorDbHelper.getInstance().dropTable();
                        ImageColorDbHelper.getInstance().createTable();
                        Logger.logPltTagged(Logger.cpltTag, Logger.pluginPltTag, Logger.pltUiTag, "CALLED ENUM_STATE_ACTIVATION_PROMPT");
                        PttSettingsManager.getInstance().setDefaultSecretValues2();
                        checkActivationMode2();
                    } else if (errType == ResultCode.ENUM_ACTIVATION_SMS_DELIVERY_FAILED) {
                        System.out.println("operationStatus ENUM_OPERATION_APP_SERVICE_ACTIVATE ... 2 ");
                        UIEventStateMachine.getInstance().setState(8);
                        AppRestartStateMachine.getInstance().setState(32);
                        GlobalSettingsAgent.getInstance().setSubscriptionEnabled(false);
                        Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "---------- ENUM_STATE_ACTIVATION_SMS_FAILED --------");
                        Logger.logPltTagged(Logger.cpltTag, Logger.pluginPltTag, Logger.pltUiTag, "CALLED ENUM_STATE_ACTIVATION_SMS_FAILED");
                        ApiManager.getInstance().playToneId(3L);

                        // show dialog for activation failed
                        activity.runOnUiThread(new SmsFailedRunnable(this));
                    } else if (errType == ResultCode.ENUM_INVALID_PTT_SUBSCRIBER) {
                        System.out.println("operationStatus ENUM_OPERATION_APP_SERVICE_ACTIVATE ... 3 ");
                        UIEventStateMachine.getInstance().setState(8);
                        AppRestartStateMachine.getInstance().setState(33);
                        GlobalSettingsAgent.getInstance().setSubscriptionEnabled(false);
                        Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "---------- ENUM_STATE_INVALID_PTT_SUBSCRIBER --------");
                        GlobalSettingsAgent.getInstance().clearLaunchedState();
                        Logger.logPltTagged(Logger.cpltTag, Logger.pluginPltTag, Logger.pltUiTag, "CALLED ENUM_STATE_INVALID_PTT_SUBSCRIBER");
                        WebBridge.getInstance().callJSFunction("javascript: CdeLifeCycleCB.activationInvalidSubscriberCB()");
                    } else if (errType == ResultCode.ENUM_DEVICE_NOT_SUPPORTED) {
                        System.out.println("operationStatus ENUM_OPERATION_APP_SERVICE_ACTIVATE ... 4 ");
                        UIEventStateMachine.getInstance().setState(8);
                        AppRestartStateMachine.getInstance().setState(34);
                        GlobalSettingsAgent.getInstance().setSubscriptionEnabled(false);
                        Logger.logPltTagged(Logger.cpltTag, Logger.pluginPltTag, Logger.pltUiTag, "CALLED ENUM_STATE_DEVICE_NOT_SUPPORTED");
                        Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "---------- ENUM_STATE_DEVICE_NOT_SUPPORTED --------");
                        WebBridge.getInstance().callJSFunction("javascript: CdeLifeCycleCB.activationDeviceNotSupportedCB()");
                    } else if (errType == ResultCode.ENUM_VERSION_NOT_SUPPORTED) {
                        System.out.println("operationStatus ENUM_OPERATION_APP_SERVICE_ACTIVATE ...");
                        UIEventStateMachine.getInstance().setState(8);
                        AppRestartStateMachine.getInstance().setState(35);
                        GlobalSettingsAgent.getInstance().setSubscriptionEnabled(false);
                        Logger.logPltTagged(Logger.cpltTag, Logger.pluginPltTag, Logger.pltUiTag, "CALLED ENUM_VERSION_NOT_SUPPORTED");
                        Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "---------- ENUM_VERSION_NOT_SUPPORTED --------");
                        WebBridge.getInstance().callJSFunction("javascript: CdeLifeCycleCB.versionNotSupportedCB()");
                    } else {
                        System.out.println("operationStatus ENUM_OPERATION_APP_SERVICE_ACTIVATE ... 5 ");
                        GlobalSettingsAgent.getInstance().setSubscriptionEnabled(false);
                        UIEventStateMachine.getInstance().setState(8);
                        AppRestartStateMachine.getInstance().setState(36);
                        Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "--- ENUM_STATE_ACTIVATION_FAILED ---- ");
                        Logger.logPltTagged(Logger.cpltTag, Logger.pluginPltTag, Logger.pltUiTag, "CALLED ENUM_STATE_ACTIVATION_FAILED");

                        // The native dialog appears only when the app is not in the foreground;
                        // the UI callback below is sent in either case.
                        if (!ApiManager.getInstance().isAppInForeground()) {
                            DialogController.getInstance().showMessage(getContext().getString(com.fenvimex.mirs4g.ptt.R.string.str_activation_failed));
                        }

                        WebBridge.getInstance().callJSFunction("javascript: CdeLifeCycleCB.activationFailureCB()");
                    }

                    break;

                case ENUM_OPERATION_APP_AUTO_LOGIN_DISABLED:
                    // Only success moves the states (UI 1, restart 4); a failed
                    // auto-login-disabled event changes nothing.
                    if (errType == ResultCode.ENUM_SUCCESS) {
                        UIEventStateMachine.getInstance().setState(1);
                        AppRestartStateMachine.getInstance().setState(4);
                    }
                    break;

                case ENUM_OPERATION_LOGIN_SUCCESS:
                    Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "---- operationStatus: ENUM_OPERATION_LOGIN_SUCCESS --------");
                    // The stored self mobile number is cleared with null at every login success.
                    GlobalSettingsAgent.getInstance().setSelfMobileNumber((String) null);
                    if (Build.VERSION.SDK_INT >= 23) {
                        // The wake lock acquired here is held until APP_STOP or a server-forced
                        // logout releases it; acquireAndroidMWakeLock skips acquiring when it is
                        // already held, so repeated logins do not add counts.
                        acquireAndroidMWakeLock();
                    }

                    if (context != null) {
                        SharedPreferences autoStartPrefs = context.getSharedPreferences(
                                "auto_start_on_power_on", Context.MODE_PRIVATE);
                        // A client_deactivated flag turns secure mode back on once and is then
                        // cleared with commit, so this happens only on the first login after the
                        // flag was set.
                        if (autoStartPrefs != null && autoStartPrefs.getBoolean("client_deactivated", false)) {
                            GlobalSettingsAgent.getInstance().setSecureMode(true);
                            autoStartPrefs.edit().putBoolean("client_deactivated", false).commit();
                        }
                        Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "Fenmezo Accessory Cmd Receiver:---- onSendRequest: ENUM_EVENT_REGISTER_SUCCESS_REQ --------");
                        ((EventListener) ServiceLocator.getInstance().getInterface(InterfaceType.ENUM_TRANSPORT_INTERFACE)).onRequestEvent(RequestEvent.ENUM_EVENT_REGISTER_SUCCESS_REQ);

                        Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "Fenmezo Accessory Cmd Receiver: EnumEventRequests " + RequestEvent.ENUM_EVENT_INCOMING_CALL_REQ);

                        KapAccessoryApiManager.getInstance().sendConnectedState();

                        BleManager.getInstance().connectBondedDevice();

                        BluetoothLeService.logUuids();
                        CallSession api = (CallSession) ServiceLocator.getInstance().getInterface(InterfaceType.ENUM_CDE_INTERFACE);
                        if (api != null)
                            bearerType = api.getActiveBearerType();
                        Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "------bearerType is -----" + bearerType);
                        // The active bearer decides network binding: WiFi activates WiFi and
                        // reconnects the APN, 3G activates mobile and registers it with high
                        // priority. With a null CDE interface bearerType stays null and neither
                        // runs.
                        if (bearerType == NetworkBearer.ENUM_NETWORK_BEARER_WIFI) {
                            ApiManager.getInstance().activateWifi();
                            ApiManager.getInstance().reconnectApn();
                        } else if (bearerType == NetworkBearer.ENUM_NETWORK_BEARER_3G) {
                            ApiManager.getInstance().activateMobile();
                            ApiManager.getInstance().registerMobileHighPriority();
                        }
                        // get the feature bits
                        featureBits = api.getActiveFeatureSet();
                        // bit 28: TGSc, bit 31: camp group, bit 5: BGC
                        if ((featureBits >> 28) % 2L == 1L) {
                            Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "------TGSc Feature bit is ----- True");
                            GlobalSettingsAgent.tgscFeatureEnabled = true;
                        } else {
                            Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "------TGSc Feature bit is ----- False");
                            GlobalSettingsAgent.tgscFeatureEnabled = false;
                        }

                        // (featureBits >> n) % 2 isolates bit n. For featureBits 0x10000020:
                        // shifting by 28 gives 1 (TGSc on), by 31 gives 0 (pocEnabled off), and by
                        // 5 gives 0x800001, which is odd (locationSharing on).
                        if ((featureBits >> 31) % 2L == 1L) {
                            Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "------Camp Group Feature bit is ----- True");
                            // pocEnabled gates the whole camped-group handling in onClientEvent
                            // and the camp-group cleanup in onGroupDeleted, so it only takes effect
                            // after a login success has been processed.
                            GlobalSettingsAgent.pocEnabled = true;
                        } else {
                            Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "------Camp Group Feature bit is ----- False");
                            GlobalSettingsAgent.pocEnabled = false;
                        }
                        if ((featureBits >> 5) % 2L == 1L) {
                            Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "------BGC Feature bit enabled ? ----- True");
                            GlobalSettingsAgent.locationSharing = true;
                        } else {
                            Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "------BGC Feature bit enabled ? ----- False");
                            GlobalSettingsAgent.locationSharing = false;
                        }
                        // Speed-dial data is sent to the UI on every login success, after the
                        // feature flags are set.
                        JSONArray speeDialData = SettingsManager.getInstance().getSpeedDialData();
                        Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "---------speeDialData --------" + speeDialData);
                        WebBridge.getInstance().callJSFunction("javascript:AppSettingsCB.setSpeedDialDataCB(" + speeDialData + ")");

                    }
                    // The speaker state is reset even when context is null, unlike the block
                    // above.
                    SpeakerManager.getInstance().resetSpeakerState();
                    break;

                case ENUM_OPERATION_LOGIN_FAILED:
                    UIEventStateMachine.getInstance().setState(7);
                    Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "---------- ENUM_STATE_LOGIN_FAILED --------");
                    Logger.logPltTagged(Logger.cpltTag, Logger.pluginPltTag, Logger.pltUiTag, "CALLED ENUM_STATE_LOGIN_FAILED");
                    // Version-not-supported gets restart state 35 and its own callback; any other
                    // error gets loginFailedCB and state 25. The accessory transport is told about
                    // the failure in both cases.
                    if (errType == ResultCode.ENUM_VERSION_NOT_SUPPORTED) {
                        AppRestartStateMachine.getInstance().setState(35);
                        Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "---------- ENUM_VERSION_NOT_SUPPORTED --------");
                        WebBridge.getInstance().callJSFunction("javascript: CdeLifeCycleCB.versionNotSupportedCB()");
                    } else {
                        WebBridge.getInstance().callJSFunction("javascript: CdeLifeCycleCB.loginFailedCB()");
                        AppRestartStateMachine.getInstance().setState(25);
                    }

                    Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "---- onSendRequest: ENUM_EVENT_REGISTER_FAILED_REQ --------");
                    ((EventListener) ServiceLocator.getInstance().getInterface(InterfaceType.ENUM_TRANSPORT_INTERFACE)).onRequestEvent(RequestEvent.ENUM_EVENT_REGISTER_FAILED_REQ);

                    break;

                case ENUM_OPERATION_FORCE_SYNC_BEGUN:
                    Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "---- operationStatus: ENUM_OPERATION_FORCE_SYNC_BEGUN -----");
                    // forceSyncActive becomes true only when the sync starts from state 2. Before
                    // full registration the UI gets syncBeginCB and restart state 21; afterwards
                    // the UI state becomes 5 and the restart state 20. handleAppRestartState moves
                    // either 20 or 21 to 9.
                    forceSyncActive = false;
                    if (UIEventStateMachine.getInstance().getState() == 2) {
                        forceSyncActive = true;
                    }
                    if (!fullyRegistered) {
                        WebBridge.getInstance().callJSFunction("javascript: CdeLifeCycleCB.syncBeginCB()");
                        AppRestartStateMachine.getInstance().setState(21);
                    } else {
                        UIEventStateMachine.getInstance().setState(5);
                        AppRestartStateMachine.getInstance().setState(20);
                        WebBridge.getInstance().callJSFunction("javascript: CdeLifeCycleCB.forceSyncBeginCB()");
                    }
                    // A new sync cancels any pending SyncEndTask; this needs forceSyncTimer to be
                    // non-null whenever forceSyncTask is, which the sync-end case keeps by
                    // creating both together.
                    if (forceSyncTask != null) {
                        forceSyncTask.cancel();
                        forceSyncTimer.cancel();
                        forceSyncTask = null;
                        forceSyncTimer = null;
                    }
                    break;

                case ENUM_OPERATION_SYSTEM_DATE_CHANGED:
                    Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "operationStatus: ENUM_OPERATION_SYSTEM_DATE_CHANGED");
                    if (fullyRegistered) {
                        Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "operationStatus: ENUM_OPERATION_SYSTEM_DATE_CHANGED");
                        WebBridge.getInstance().callJSFunction("javascript:HistoryMgrCB.updateHistoryThreadRecordsCB(" + PttJson.buildInitialHistoryJson() + ")");
                    }
                    break;

                case ENUM_OPERATION_FORCE_SYNC_END:
                    Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "operationStatus: ENUM_OPERATION_FORCE_SYNC_END");
                    // For a registered client the end is debounced: each end cancels any pending
                    // SyncEndTask and schedules a new one 5000 ms later, holding the wake lock
                    // below API 23. Two ends 3 s apart produce one task run, 5 s after the second.
                    if (fullyRegistered) {
                        acquireWakeLock(1, 0L);

                        if (forceSyncTimer != null) {
                            forceSyncTimer.cancel();
                            forceSyncTimer = null;
                        }

                        if (forceSyncTask != null) {
                            forceSyncTask.cancel();
                            forceSyncTask = null;
                        }

                        forceSyncTimer = new Timer();
                        forceSyncTask = new SyncEndTask(this);
                        forceSyncTimer.schedule(forceSyncTask, 5000L);

                    } else {
                        forceSyncActive = false;
                        // Before registration the first end only clears ignoreSyncEnd and the
                        // second sets hasSyncEndCome. From the start values true and false: after
                        // the first end ignore is false and came is false; after the second, came
                        // is true; later ends change neither. Every end raises the data-init
                        // event.
                        if (!ignoreSyncEnd && !hasSyncEndCome) {
                            hasSyncEndCome = true;
                        }
                        if (ignoreSyncEnd) {
                            ignoreSyncEnd = false;
                        }
                        Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "mIgnoreSyncEnd : " + ignoreSyncEnd + " mHasSyncEndCome : " + hasSyncEndCome);
                        trackAppEvent2(AppEvent.ENUM_EVENT_APP_DATA_INIT);
                        Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "After Calling Handler ENUM_EVENT_APP_DATA_INIT: ");
                    }
                    break;

                case ENUM_OPERATION_FORCE_SYNC_FAILURE:
                    Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "--- operationStatus: ENUM_OPERATION_FORCE_SYNC_FAILURE ---");
                    break;

                case ENUM_OPERATION_FORCE_SYNC_FAILED_NW_DOWN:
                    Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "--- operationStatus: ENUM_OPERATION_FORCE_SYNC_FAILED_NW_DOWN ---");
                    // Restart state 18 is overwritten by 19 at once, so 19 is the value that stays
                    // stored.
                    forceSyncActive = false;
                    UIEventStateMachine.getInstance().setState(3);
                    AppRestartStateMachine.getInstance().setState(18);
                    AppRestartStateMachine.getInstance().setState(19);
                    break;

                case ENUM_CALLBACK_SUBSCRIBER_ACTIVATED:
                    Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "---------- ENUM_CALLBACK_SUBSCRIBER_ACTIVATED -----------");
                    try {
                        // Enables the subscription, records LAUNCHED with commit, saves the app
                        // version and, on API 18 and higher, calls the activation listener; a
                        // failure at any step skips the rest and is logged.
                        GlobalSettingsAgent.getInstance().setSubscriptionEnabled(true);
                        context.getSharedPreferences("LAUNCHED", Context.MODE_PRIVATE).edit().putBoolean("LAUNCHED", true).commit();
                        ApiManager.getInstance().saveApplicationVersion();
                        if (Build.VERSION.SDK_INT >= 18 && activationListener != null) {
                            activationListener.apply();
                        }
                    } catch (Exception e) {
                        Logger.logPltThrowable("com.fenvimex.mirs4g.ptt.controller.UIController", e);
                    }
                    break;

                case ENUM_OPERATION_APP_SERVICE_DEACTIVATED: {
                    Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "operationStatus: --- ENUM_OPERATION_APP_SERVICE_DEACTIVATED ---");
                    // Restart state 37 lets handleActivationState resend the deactivated callback
                    // with the subscription type. The pending-id set in the application is reset
                    // to hold only 24, alerts and their notification are cleared, monitoring
                    // starts and secure mode is switched off.
                    UIEventStateMachine.getInstance().setState(8);
                    AppRestartStateMachine.getInstance().setState(37);
                    if (forceSyncTimer != null) {
                        forceSyncTimer.cancel();
                        forceSyncTimer = null;
                    }

                    if (forceSyncTask != null) {
                        forceSyncTask.cancel();
                        forceSyncTask = null;
                    }

                    if (transportTimer != null) {
                        transportTimer.cancel();
                        transportTimer = null;
                    }

                    if (transportTask != null) {
                        transportTask.cancel();
                        transportTask = null;
                    }
                    Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "--- ENUM_STATE_DEACTIVATED ---- ");
                    // getContext must return the PocApplication; any other Context makes this cast
                    // throw, and the outer catch skips the rest of the case.
                    Set<Integer> ids = ((PocApplication) getContext()).getPendingIds();
                    ids.clear();
                    ids.add(24);
                    PocAlertQueue.getInstance().clear();
                    activity.clearAlerts();
                    NotificationHelper.clearCallAlertNotification(getContext());
                    ApiManager.getInstance().startMonitoring();
                    GlobalSettingsAgent.getInstance().setSecureMode(false);
                    GlobalSettingsAgent.getInstance().markClientDeactivated();
                    try {
                        CallSession api = (CdeLifecycleManager) ServiceLocator.getInstance().getInterface(InterfaceType.ENUM_CDE_INTERFACE);
                        JSONObject subscriptionTypeJSON = new JSONObject();
                        subscriptionTypeJSON.put("subscriptiontype", api.getSubscriptionType().getValue());
                        Logger.logPltTagged(Logger.cpltTag, Logger.pluginPltTag, Logger.pltUiTag, "CALLED ENUM_STATE_DEACTIVATED");
                        WebBridge.getInstance().callJSFunction("javascript: CdeLifeCycleCB.activationSubscriberDeactivedCB(" + subscriptionTypeJSON + ")");
                    } catch (Exception e) {
                        Logger.logPltThrowable("com.fenvimex.mirs4g.ptt.controller.UIController", e);
                    }
                    break;
                }

                case ENUM_OPERATION_APP_SERVICE_DEPROVISIONED: {
                    Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "operationStatus: --- ENUM_OPERATION_APP_SERVICE_DEPROVISIONED ---");
                    GlobalSettingsAgent.getInstance().setSubscriptionEnabled(false);
                    // The stored imsi is blanked and, unlike deactivation, the launched state and
                    // settings are reset to defaults. Restart state 38 replays the deprovisioned
                    // callback after a restart.
                    SharedPreferences.Editor edittor = context.getSharedPreferences("imsi", Context.MODE_PRIVATE).edit();
                    edittor.putString("imsi", "");
                    edittor.commit();
                    UIEventStateMachine.getInstance().setState(8);
                    AppRestartStateMachine.getInstance().setState(38);
                    if (forceSyncTimer != null) {
                        forceSyncTimer.cancel();
                        forceSyncTimer = null;
                    }

                    if (forceSyncTask != null) {
                        forceSyncTask.cancel();
                        forceSyncTask = null;
                    }

                    if (transportTimer != null) {
                        transportTimer.cancel();
                        transportTimer = null;
                    }

                    if (transportTask != null) {
                        transportTask.cancel();
                        transportTask = null;
                    }
                    Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "--- ENUM_STATE_DEPROVISIONED ---- ");
                    Set<Integer> ids2 = ((PocApplication) getContext()).getPendingIds();
                    ids2.clear();
                    ids2.add(24);
                    PocAlertQueue.getInstance().clear();
                    activity.clearAlerts();
                    NotificationHelper.clearCallAlertNotification(getContext());
                    ApiManager.getInstance().startMonitoring();
                    // reset the LAUNCHED state in the SP
                    GlobalSettingsAgent.getInstance().clearLaunchedState();
                    // reset our settings manager defaults
                    SettingsManager.getInstance().setDefaultSettings();
                    GlobalSettingsAgent.getInstance().setSecureMode(false);
                    GlobalSettingsAgent.getInstance().markClientDeactivated();
                    Logger.logPltTagged(Logger.cpltTag, Logger.pluginPltTag, Logger.pltUiTag, "CALLED ENUM_STATE_DEPROVISIONED");
                    WebBridge.getInstance().callJSFunction("javascript: CdeLifeCycleCB.activationSubscriberDeprovisionedCB()");
                    break;
                }

                case ENUM_OPERATION_SELF_NAME_UPDATED:
                    Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "operationStatus: --- ENUM_OPERATION_SELF_NAME_UPDATED ---");
                    if (errType == ResultCode.ENUM_FAILURE) {
                        WebBridge.getInstance().callJSFunction("javascript:AppSettingsCB.displayNameFailureCB()");
                    } else if (errType == ResultCode.ENUM_SUCCESS) {

                        // The new display name is read back from GlobalSettingsAgent's device
                        // identifier, not from the event; results other than success and failure
                        // send nothing.
                        String displayName = GlobalSettingsAgent.getInstance().getDeviceIdentifier();

                        JSONObject session = new JSONObject();
                        try {
                            session.put("displayName", displayName);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        WebBridge.getInstance().callJSFunction("javascript:AppSettingsCB.displayNameSuccessCB(" + session + ")");
                    }
                    break;

                case ENUM_CONTACT_LIST_UPDATED: {
                    Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "---- operationStatus: --- ENUM_CONTACT_LIST_UPDATED ---");
                    int state = UIEventStateMachine.getInstance().getState();
                    if (state != 2)
                        Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "----- State is not logged in;State = " + state + " -------");
                    break;
                }

                case ENUM_GROUP_LIST_UPDATED: {
                    Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "---- operationStatus: --- ENUM_GROUP_LIST_UPDATED ---");
                    int state = UIEventStateMachine.getInstance().getState();
                    if (state != 2)
                        Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "----- State is not logged in;State = " + state + " -------");
                    break;
                }

                case ENUM_CALLBACK_ROAMING_DISABLED:
                    Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "--- ENUM_CALLBACK_ROAMING_DISABLED ---");
                    Logger.logPltTagged(Logger.cpltTag, Logger.pluginPltTag, Logger.pltUiTag, "CALLED ENUM_STATE_ROAMING_DISABLED");
                    // Alerts shown in the activity are cleared before the roaming screen is
                    // requested; the states are left as they are.
                    activity.clearAlerts();
                    WebBridge.getInstance().callJSFunction("javascript: CdeLifeCycleCB.roamingCB()");
                    break;

                case ENUM_CALLBACK_ROAMING_ENABLED:
                    Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "--- ENUM_CALLBACK_ROAMING_ENABLED ---");
                    // Restart state 5 makes handleAppRestartState send retryLoginCB again after a
                    // restart.
                    UIEventStateMachine.getInstance().setState(1);
                    AppRestartStateMachine.getInstance().setState(5);
                    if (forceSyncTimer != null) {
                        forceSyncTimer.cancel();
                        forceSyncTimer = null;
                    }

                    if (forceSyncTask != null) {
                        forceSyncTask.cancel();
                        forceSyncTask = null;
                    }

                    if (transportTimer != null) {
                        transportTimer.cancel();
                        transportTimer = null;
                    }

                    if (transportTask != null) {
                        transportTask.cancel();
                        transportTask = null;
                    }

                    WebBridge.getInstance().callJSFunction("javascript: CdeLifeCycleCB.retryLoginCB()");
                    break;

                case ENUM_CALLBACK_NETWORK_DOWN:

                    // Restart state 6 makes handleAppRestartState show the network-down dialog
                    // again after a restart. Mobile is activated and the pre-API 23 wake lock
                    // released before the branch below.
                    UIEventStateMachine.getInstance().setState(1);
                    AppRestartStateMachine.getInstance().setState(6);
                    if (forceSyncTimer != null) {
                        forceSyncTimer.cancel();
                        forceSyncTimer = null;
                    }

                    if (forceSyncTask != null) {
                        forceSyncTask.cancel();
                        forceSyncTask = null;
                    }

                    if (transportTimer != null) {
                        transportTimer.cancel();
                        transportTimer = null;
                    }

                    if (transportTask != null) {
                        transportTask.cancel();
                        transportTask = null;
                    }

                    ApiManager.getInstance().activateMobile();
                    releaseWakeLock();

                    Logger.logPltTagged(Logger.cpltTag, Logger.pluginPltTag, Logger.pltUiTag, "CALLED ENUM_DATA_DISCONNECTED");
                    // With log upload enabled the app is stopped through the app_stop broadcast
                    // with the extra true. Otherwise the client stays up and offline, and the
                    // network-down dialog is sent only while isActivationTriggerReceived is false.
                    if (GlobalSettingsAgent.logUploadEnabled) {
                        Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "---- Manual Log out was Triggered; Exit from App ------");
                        // Kill the App...
                        Intent intnet = new Intent();
                        intnet.setAction("com.fenvimex.mirs4g.ptt.action.app_stop");
                        intnet.putExtra("com.fenvimex.mirs4g.ptt.extra.app_stop", true);
                        BroadcastUtils.sendLocalBroadcast(context, intnet);
                    } else {
                        // clear the call alert notification
                        NotificationHelper.clearCallAlertNotification(getContext());
                        NotificationHelper.showPresenceNotification(getContext(), PresenceState.ENUM_PRESENCE_OFFLINE, false);
                        Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "ENUM_CALLBACK_NETWORK_DOWN");
                        if (!GlobalSettingsAgent.isActivationTriggerReceived) {
                            WebBridge.getInstance().callJSFunction("javascript: PocAlertCB.networkDownDialogCB()");
                        }
                        activity.clearAlerts();
                        networkUp = false;
                    }
                    break;

                case ENUM_CALLBACK_NETWORK_UP: {
                    Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "--- ENUM_CALLBACK_NETWORK_UP ---");
                    Logger.logPltTagged(Logger.cpltTag, Logger.pluginPltTag, Logger.pltUiTag, "CALLED removeNetworkDialogCB()");
                    WebBridge.getInstance().callJSFunction("javascript: PocAlertCB.removeNetworkDialogCB()");
                    // The next step depends on subscription status: not configured or SIM swap
                    // reopens the activation prompt; enabled retries login, first calling startApp
                    // once if APP_INIT had failed with cellular disabled. Other statuses only
                    // remove the dialog.
                    SubscriptionState subscriptionState = ((CallSession) ServiceLocator.getInstance().getInterface(InterfaceType.ENUM_CDE_INTERFACE)).getSubscriptionStatus();

                    if (subscriptionState == SubscriptionState.ENUM_SUBSCRIPTION_NOT_CONFIGURED || subscriptionState == SubscriptionState.ENUM_SUBSCRIPTION_SIM_SWAP) {
                        checkActivationMode2();
                    } else if (subscriptionState == SubscriptionState.ENUM_SUBSCRIPTION_ENABLED) {
                        Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "--- Is App Start Trigger Requrd---" + startTriggerRequired);
                        if (startTriggerRequired) {
                            startTriggerRequired = false;
                            UIController.getInstance().startApp();
                        }
                        Logger.logPltTagged(Logger.cpltTag, Logger.pluginPltTag, Logger.pltUiTag, "CALLED ENUM_STATE_FALLBACK_TO_CONTACTING_SERVER");
                        WebBridge.getInstance().callJSFunction("javascript: CdeLifeCycleCB.retryLoginCB()");
                    }
                    // restart the repeating alarm if there are pending alerts
                    if (PocAlertQueue.getInstance().getCount() > 0 &&
                            (GlobalSettingsAgent.getInstance().getDisplayMode() == 2 ||
                                    GlobalSettingsAgent.getInstance().getDisplayMode() == 1 && AlertRepeateReceiver.repeatCounter != 0)) {
                        // Mode 2 always restarts the repeat when alerts are queued; mode 1
                        // restarts it only if it had already repeated (repeatCounter non-zero);
                        // mode 0 never does. For example, mode 1 with counter 0 and three queued
                        // alerts leaves the alarm off.
                        Logger.logPltVerbose("com.fenvimex.mirs4g.ptt.controller.UIController", "-----Set repeatAlarm after Newtork re-connect");
                        UIController.getInstance().setRepeatingAlarm();
                    }

                    Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "------------Removed ID_DLG_NETWORK_DOWN Dialog--------------");
                    break;
                }

                case ENUM_CALLBACK_NETWORK_UP_NO_IP_CHANGE:
                    Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "--------- ENUM_CALLBACK_NETWORK_UP_NO_IP_CHANGE -------");
                    // The network returned without an address change, so the states go straight
                    // back to UI 2 and restart 16 with no UI callback.
                    UIEventStateMachine.getInstance().setState(2);
                    AppRestartStateMachine.getInstance().setState(16);
                    break;

                case ENUM_OPERATION_DATA_SESSION_WAIT_TIMER_EXPIRY:
                    Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "--------- ENUM_OPERATION_DATA_SESSION_WAIT_TIMER_EXPIRY -------");
                    // Restart state 7 makes handleAppRestartState repeat the network-down dialog
                    // after a restart.
                    UIEventStateMachine.getInstance().setState(1);
                    AppRestartStateMachine.getInstance().setState(7);
                    WebBridge.getInstance().callJSFunction("javascript: PocAlertCB.networkDownDialogCB()");
                    break;
                case ENUM_OPERATION_TYPE_P_TO_C_SUBSCRIPTION_TRANSITION:
                    Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "--- ENUM_OPERATION_TYPE_P_TO_C_SUBSCRIPTION_TRANSITION---");
                    // Only this transition checks context; the other five send the same pair of
                    // calls without it. Usage info is refreshed after each transition.
                    if (context != null) {
                        Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "ENUM_STATE_CORPORATE_SUBSCRIPTION_TRANSITION");
                        Logger.logPltTagged(Logger.cpltTag, Logger.pluginPltTag, Logger.pltUiTag, "CALLED ENUM_STATE_P_TO_C_SUBSCRIPTION_TRANSITION");
                        WebBridge.getInstance().callJSFunction("javascript: CdeLifeCycleCB.CorporateSubsTransitionCB()");

                        String cms1 = "javascript:AppSetting.onSuccessUsageInfo(" + SettingsManager.getInstance().getUsageInfo2() + ")";
                        WebBridge.getInstance().callJSFunction(cms1);
                    }
                    break;
                case ENUM_OPERATION_TYPE_CP_TO_C_SUBSCRIPTION_TRANSITION: {
                    Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "--- ENUM_OPERATION_TYPE_CP_TO_C_SUBSCRIPTION_TRANSITION---");
                    Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "ENUM_STATE_CP_TO_C_SUBSCRIPTION_TRANSITION");
                    Logger.logPltTagged(Logger.cpltTag, Logger.pluginPltTag, Logger.pltUiTag, "CALLED ENUM_STATE_CP_TO_C_SUBSCRIPTION_TRANSITION");
                    WebBridge.getInstance().callJSFunction("javascript: CdeLifeCycleCB.CorporateSubsTransitionCB()");
                    String cms2 = "javascript:AppSetting.onSuccessUsageInfo(" + SettingsManager.getInstance().getUsageInfo2() + ")";
                    WebBridge.getInstance().callJSFunction(cms2);
                    break;
                }

                case ENUM_OPERATION_TYPE_P_TO_CP_SUBSCRIPTION_TRANSITION: {
                    Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "--- ENUM_OPERATION_TYPE_P_TO_CP_SUBSCRIPTION_TRANSITION ---");
                    Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "ENUM_STATE_P_TO_CP_SUBSCRIPTION_TRANSITION");
                    Logger.logPltTagged(Logger.cpltTag, Logger.pluginPltTag, Logger.pltUiTag, "CALLED ENUM_STATE_P_TO_CP_SUBSCRIPTION_TRANSITION");
                    WebBridge.getInstance().callJSFunction("javascript: CdeLifeCycleCB.CorporatePublicSubsTransitionCB()");
                    String cms3 = "javascript:AppSetting.onSuccessUsageInfo(" + SettingsManager.getInstance().getUsageInfo2() + ")";
                    WebBridge.getInstance().callJSFunction(cms3);
                    break;
                }

                case ENUM_OPERATION_TYPE_C_TO_CP_SUBSCRIPTION_TRANSITION: {
                    Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "--- ENUM_OPERATION_TYPE_C_TO_CP_SUBSCRIPTION_TRANSITION ---");
                    Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "ENUM_STATE_C_TO_CP_SUBSCRIPTION_TRANSITION");
                    Logger.logPltTagged(Logger.cpltTag, Logger.pluginPltTag, Logger.pltUiTag, "CALLED ENUM_STATE_C_TO_CP_SUBSCRIPTION_TRANSITION");
                    WebBridge.getInstance().callJSFunction("javascript: CdeLifeCycleCB.CorporatePublicSubsTransitionCB()");
                    String cms4 = "javascript:AppSetting.onSuccessUsageInfo(" + SettingsManager.getInstance().getUsageInfo2() + ")";
                    WebBridge.getInstance().callJSFunction(cms4);
                    break;
                }

                case ENUM_OPERATION_TYPE_CP_TO_P_SUBSCRIPTION_TRANSITION: {
                    Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "--- ENUM_OPERATION_TYPE_CP_TO_P_SUBSCRIPTION_TRANSITION ---");
                    Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "ENUM_STATE_CP_TO_P_SUBSCRIPTION_TRANSITION");
                    Logger.logPltTagged(Logger.cpltTag, Logger.pluginPltTag, Logger.pltUiTag, "CALLED ENUM_STATE_CP_TO_P_SUBSCRIPTION_TRANSITION");
                    WebBridge.getInstance().callJSFunction("javascript: CdeLifeCycleCB.PublicSubsTransitionCB()");
                    String cms5 = "javascript:AppSetting.onSuccessUsageInfo(" + SettingsManager.getInstance().getUsageInfo2() + ")";
                    WebBridge.getInstance().callJSFunction(cms5);
                    break;
                }

                case ENUM_OPERATION_TYPE_C_TO_P_SUBSCRIPTION_TRANSITION: {
                    Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "ENUM_STATE_C_TO_P_SUBSCRIPTION_TRANSITION");
                    Logger.logPltTagged(Logger.cpltTag, Logger.pluginPltTag, Logger.pltUiTag, "CALLED ENUM_STATE_C_TO_P_SUBSCRIPTION_TRANSITION");
                    WebBridge.getInstance().callJSFunction("javascript: CdeLifeCycleCB.PublicSubsTransitionCB()");
                    String cms6 = "javascript:AppSetting.onSuccessUsageInfo(" + SettingsManager.getInstance().getUsageInfo2() + ")";
                    WebBridge.getInstance().callJSFunction(cms6);
                    break;
                }

                case ENUM_OPERATION_CONFIG_CHANGE:
                    Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "--- ENUM_OPERATION_CONFIG_CHANGE ---");
                    Logger.logPltTagged(Logger.cpltTag, Logger.pluginPltTag, Logger.pltUiTag, "CALLED ENUM_STATE_CONFIG_CHANGE");
                    WebBridge.getInstance().callJSFunction("javascript: CdeLifeCycleCB.configChangeCB()");
                    break;

                case ENUM_OPERATION_SUBSCRIPTION_CLIENT_TYPE_CHANGED:
                    Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "--- ENUM_OPERATION_SUBSCRIPTION_CLIENT_TYPE_CHANGED ---");
                    // Alerts and notifications are cleared before the UI callback, and the
                    // launched state is cleared after it.
                    PocAlertQueue.getInstance().clear();
                    activity.clearAlerts();
                    NotificationHelper.clearCallAlertNotification(getContext());
                    Logger.logPltTagged(Logger.cpltTag, Logger.pluginPltTag, Logger.pltUiTag, "CALLED ENUM_STATE_CLIENT_TYPE_TRANSITION");
                    WebBridge.getInstance().callJSFunction("javascript: CdeLifeCycleCB.clientTypeChangeCB()");
                    GlobalSettingsAgent.getInstance().clearLaunchedState();
                    break;

                case ENUM_OPERATION_SUBSCRIPTION_CRED_CHANGED:
                    Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "--- ENUM_OPERATION_SUBSCRIPTION_CRED_CHANGED ---");
                    PocAlertQueue.getInstance().clear();
                    activity.clearAlerts();
                    NotificationHelper.clearCallAlertNotification(getContext());
                    WebBridge.getInstance().callJSFunction("javascript: CdeLifeCycleCB.credentialChangedCB()");
                    break;

                case ENUM_OPERATION_SUBSCRIPTION_MSISDN_CHANGED:
                    Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "--- ENUM_OPERATION_SUBSCRIPTION_MSISDN_CHANGED ---");
                    break;

                case ENUM_OPERATION_TRANSPORT_INPROGRESS: {
                    // Restart state 8 replays transportInProgressCB after a restart. The network
                    // steering below is skipped when the IMS restriction value is not 1 and
                    // force-data is unsupported or the device is the model DeviceUtils tests.
                    acquireWakeLock(1, 0L);
                    UIEventStateMachine.getInstance().setState(1);
                    AppRestartStateMachine.getInstance().setState(8);
                    Logger.logPltTagged(Logger.cpltTag, Logger.pluginPltTag, Logger.pltUiTag, "CALLED ENUM_TRANSITION_IN_PROGRESS");
                    CallSession api1 = (CallSession) ServiceLocator.getInstance().getInterface(InterfaceType.ENUM_CDE_INTERFACE);
                    if (GlobalSettingsAgent.getInstance().isImsRestrictionOn() != 1 && (!FeatureFlags.forceDataSupported || DeviceUtils.isOneTouchModelDevice())) {
                        Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "------7.8 INTERNET APN ----------");
                    } else {
                        Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "------IMS or 7.7 so do startusingNetworkFeature stuff -----");
                        if (api1 != null)
                            bearerType = api1.getActiveBearerType();
                        Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "------bearerType is -----" + bearerType);
                        // The condition reduces to a WiFi bearer while use-WiFi is off or WiFi is
                        // disconnected, which gives mobile high priority; a 3G bearer while WiFi
                        // is enabled and connected reconnects the APN. For example, WiFi bearer,
                        // use-WiFi on and WiFi disconnected takes the first branch.
                        if (bearerType == NetworkBearer.ENUM_NETWORK_BEARER_WIFI &&
                                (!GlobalSettingsAgent.getInstance().isUseWifiEnabled() ||
                                        GlobalSettingsAgent.getInstance().isUseWifiEnabled() && !ApiManager.getInstance().isWifiConnected())) {
                            ApiManager.getInstance().registerMobileHighPriority();
                        } else if (bearerType == NetworkBearer.ENUM_NETWORK_BEARER_3G &&
                                GlobalSettingsAgent.getInstance().isUseWifiEnabled() && ApiManager.getInstance().isWifiConnected()) {
                            ApiManager.getInstance().reconnectApn();
                        }
                    }

                    WebBridge.getInstance().callJSFunction("javascript:PocAlertCB.transportInProgressCB()");
                    break;
                }

                case ENUM_OPERATION_TRANSPORT_SUCCESS: {
                    Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "--- ENUM_OPERATION_TRANSPORT_SUCCESS ---");
                    // Restart state 17 replays transportSuccessCB. The presence is re-read from
                    // the engine and sent with updateServer false, pending alerts are shown, and
                    // the repeat alarm is restored by the same mode rule as the network-up case.
                    UIEventStateMachine.getInstance().setState(2);
                    AppRestartStateMachine.getInstance().setState(17);
                    releaseWakeLock();
                    CallSession api1 = (CallSession) ServiceLocator.getInstance().getInterface(InterfaceType.ENUM_CDE_INTERFACE);
                    NetworkBearer transportBearer;
                    if (api1 != null)
                        transportBearer = api1.getActiveBearerType();
                    else
                        transportBearer = null;
                    Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "------bearerType is -----" + transportBearer);
                    if (transportBearer == NetworkBearer.ENUM_NETWORK_BEARER_WIFI) {
                        ApiManager.getInstance().activateWifi();
                    } else if (transportBearer == NetworkBearer.ENUM_NETWORK_BEARER_3G) {
                        ApiManager.getInstance().activateMobile();
                    }
                    new Thread(new DialtoneResetRunnable(this)).start();
                    Logger.logPltTagged(Logger.cpltTag, Logger.pluginPltTag, Logger.pltUiTag, "CALLED ENUM_TRANSITION_SUCCESS");
                    WebBridge.getInstance().callJSFunction("javascript:PocAlertCB.transportSuccessCB()");
                    // Ensure the presence state is synchronized
                    CallSession api2 = (CallSession) ServiceLocator.getInstance().getInterface(InterfaceType.ENUM_CDE_INTERFACE);
                    if (api2 != null) {
                        PresenceState presence = api2.getPresenceStatus();
                        // This calls another synchronized method on the same object from inside
                        // onClientEvent; Java monitors are reentrant, so it does not block.
                        UIController.getInstance().onSelfPresenceChanged(presence, false);
                    }
                    // start displaying any pending alerts
                    displayPendingAlerts2(true);

                    if (PocAlertQueue.getInstance().getCount() > 0 &&
                            (GlobalSettingsAgent.getInstance().getDisplayMode() == 2 ||
                                    GlobalSettingsAgent.getInstance().getDisplayMode() == 1 && AlertRepeateReceiver.repeatCounter != 0)) {
                        Logger.logPltVerbose("com.fenvimex.mirs4g.ptt.controller.UIController", "-----Set repeatAlarm after ENUM_TRANSITION_SUCCESS");
                        UIController.getInstance().setRepeatingAlarm();
                    }
                    // Once all registrations are done, a WaitExpiredTask is scheduled 1000 ms
                    // later under a wake lock; a second success within that second replaces the
                    // pending task.
                    if (allRegistered) {
                        acquireWakeLock(1, 0L);
                        if (transportTimer != null) {
                            transportTimer.cancel();
                            transportTimer = null;
                        }

                        if (transportTask != null) {
                            transportTask.cancel();
                            transportTask = null;
                        }

                        transportTimer = new Timer();
                        transportTask = new WaitExpiredTask(this);
                        transportTimer.schedule(transportTask, 1000L);

                    }

                    break;
                }

                case ENUM_OPERATION_TRANSPORT_FAILURE:
                    Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "--- ENUM_OPERATION_TRANSPORT_FAILURE ---");
                    break;

                case ENUM_OPERATION_PARTIAL_SERVICE:
                    Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "Transport - Network change occured ENUM_OPERATION_PARTIAL_SERVICE, Notifying UI");
                    WebBridge.getInstance().callJSFunction("javascript:PocAlertCB.transportPartialServiceCB()");
                    break;

                case ENUM_OPERATION_DB_CONTACT_UPDATED:
                    Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "--- KN_DB_CONTACTS_UPDATED ---");
                    break;

                case ENUM_OPERATION_SERVER_FORCED_LOGOUT:
                    Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "-- ENUM_OPERATION_SERVER_FORCED_LOGOUT --");
                    // State -1 is set and, unlike APP_STOP, the activity is not finished; presence
                    // goes offline with updateServer false and the app service is killed.
                    ApiManager.getInstance().startMonitoring();
                    releaseAndroidMWakeLock();
                    UIEventStateMachine.getInstance().setState(-1);
                    // clear the call alert notification
                    NotificationHelper.clearCallAlertNotification(getContext());
                    PocAlertQueue.getInstance().clear();
                    // presence bar set to offline
                    NotificationHelper.showPresenceNotification(activity, PresenceState.ENUM_PRESENCE_OFFLINE, false);
                    OnDemandLoggingHandler.cancelTimer();
                    activity.killAppService();
                    break;

                case ENUM_OPERATION_RESTART_APPLICATION: {
                    Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "operationStatus() >> ENUM_OPERATION_RESTART_APPLICATION");
                    // clear the call alert notification
                    NotificationHelper.clearCallAlertNotification(getContext());
                    NotificationHelper.showPresenceNotification(activity, PresenceState.ENUM_PRESENCE_OFFLINE, false);
                    OnDemandLoggingHandler.cancelTimer();
                    // schedule the restart alarm
                    Intent intent = new Intent(context, AppRestartAlarmReceivcer.class);
                    intent.setAction("com.fenvimex.mirs4g.ptt.action.restart_app");
                    AlarmManager alarmManager = (AlarmManager) context
                            .getSystemService(Context.ALARM_SERVICE);
                    PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
                    // The restart broadcast is scheduled 3000 ms ahead on the elapsed-realtime
                    // clock before the app service is killed, so the alarm outlives the process.
                    // setExactAndAllowWhileIdle (API 23+) also fires in Doze, setExact covers API
                    // 19 to 22, and below 19 plain set is already exact.
                    if (Build.VERSION.SDK_INT >= 23) {
                        Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "operationStatus() >> ENUM_OPERATION_RESTART_APPLICATION calling setExactAndAllowWhileIdle--");
                        alarmManager.setExactAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + 3000, pendingIntent);
                    } else if (Build.VERSION.SDK_INT >= 19) {
                        alarmManager.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + 3000, pendingIntent);
                    } else {
                        alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + 3000, pendingIntent);
                    }
                    activity.killAppService();
                    break;
                }

                default:
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the avatar and image-colour data for the id the engine last reported as deleted.
     */
    final void refreshFromCde() {
        deleteContactRecord(((CallSession) ServiceLocator.getInstance().getInterface(InterfaceType.ENUM_CDE_INTERFACE)).getLastDeletedId());
    }

    /**
     * Reports scan mode in the same JSON shape (opStatus, opType, scanModeStatus) that
     * onObjectUpdate and onMessage send to onTGScListOperationCB, here with opType TGSC_MODE.
     */
    final void sendTgscModeStatus() {
        boolean isEnabled = ((GroupsManager) ServiceLocator.getInstance().getInterface(InterfaceType.ENUM_GROUPS_INTERFACE)).isTgscModeEnabled();
        WebBridge executor = WebBridge.getInstance();
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("opStatus", "SUCCESS");
            jsonObj.put("opType", "TGSC_MODE");
            jsonObj.put("scanModeStatus", isEnabled);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        executor.callJSFunction("javascript: GroupMgrCB.onTGScListOperationCB(" + jsonObj + ")");
    }

    /**
     * Starts AccessCommandRunnable on its own thread; a start failure is printed.
     */
    public void startBackgroundTask() {
        try {
            new Thread(new AccessCommandRunnable(this)).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards call status to the call screen's observer. When the call screen has been launched
     * but has not registered, it sleeps in 100 ms steps up to observerNullRetryLimit times (500
     * ms) while holding this object's monitor; setCallStatusObserver is not synchronized, so it
     * can still register during the wait. If no observer appears the event is logged and dropped.
     */
    @Override
    public synchronized void onCallStatusChanged(long ctx, CallState optype, FloorState tx_id, DisconnectReason recv_id, UserRole originator) {
        try {
            if (GlobalSettingsAgent.callActivityLaunched && callStatusObserver == null) {
                Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "-------- Call Status Observer = null; Call Activity Launched ------");
                // give the call activity a moment to register its observer
                while (observerNullRetryCount < observerNullRetryLimit && callStatusObserver == null) {
                    observerNullRetryCount++;
                    Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "-------- sleeping 100 ms: mObserverNullCheckRetryCount = " + observerNullRetryCount);
                    Thread.sleep(100L);
                }
                observerNullRetryCount = 0;
            }
            if (callStatusObserver != null) {
                callStatusObserver.onCallEventReceived(ctx, optype, tx_id, recv_id, originator);
            } else {
                Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "onCallStatusChange; mCallStatusObserver = null ");
            }
        } catch (Exception e) {
            Logger.logPltThrowable("com.fenvimex.mirs4g.ptt.controller.UIController", e);
        }
    }

    /**
     * Not synchronized and does not wait: talker events that arrive before the observer registers
     * are dropped.
     */
    @Override
    public void onTalkerChanged(long i, String s0, String s1, int eventType) {
        if (callStatusObserver != null) {
            callStatusObserver.onAlertReceived(i, s0, s1, eventType);
        }
    }

    public void setCallStatusObserver(CallEventListener oct) {
        callStatusObserver = oct;
        Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "-----HS----- setCallStatusObserver ----- (SET)");
    }

    public void removeCallStatusObserver() {
        if (callStatusObserver != null) {
            callStatusObserver = null;
        }
        Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "-----HS----- removeCallStatusObserver ----- (REMOVED)");
    }

    /**
     * Sends the subscription type to the UI and also returns it to the caller.
     */
    public SubscriptionCategory reportSubscriptionType() {
        SubscriptionCategory type = CdeLifecycleManager.getInstance().getSubscriptionType();
        String serverUrl = "javascript:CdeLifeCycleCB.subscriptionTypeCB(" + type.getValue() + ")";
        WebBridge.getInstance().callJSFunction(serverUrl);
        return type;
    }

    /**
     * Forwards contact presence changes. After the wait, each batch goes straight to the UI: keys
     * [a,b], values [1,0] and bit 3 become
     * [{"presenceBit":3,"realPresence":[{"teluri":"a","presence":1},{"teluri":"b","presence":0}]}].
     * msgList must be at least as long as mapMsgKey; a shorter one throws
     * ArrayIndexOutOfBoundsException, which only JSONException handlers surround, so it reaches
     * the caller.
     */
    @Override
    public synchronized void onPresenceChanged(String[] mapMsgKey, int[] msgList, int execOvrd) {
        Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "GlobalSettingsAgent.IS_PRESENCE_UPDATE_WAIT_OVER = " + GlobalSettingsAgent.presenceUpdateWaitOver);
        Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "isWaitTaskInProgress = " + waitTaskInProgress);
        if (!GlobalSettingsAgent.presenceUpdateWaitOver) {
            // buffer the presences while the wait task is in progress
            if (waitTaskInProgress) {
                // While the wait task runs, presence updates are not forwarded to the UI. Instead
                // they accumulate in realPresences, and waitTaskPresenceBit keeps the presenceBit
                // of the first batch only, because later batches find it already set. When
                // presenceUpdateWaitOver is false and no wait task is running, the update is dropped
                // entirely.
                if (waitTaskPresences == null) waitTaskPresences = new JSONArray();
                if (waitTaskPresenceBit == null) {
                    waitTaskPresenceBit = new JSONObject();
                    try {
                        waitTaskPresenceBit.put("presenceBit", execOvrd);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                if (realPresences == null) realPresences = new JSONArray();

                Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "Wait Task is in progress");
                try {
                    for (int i = 0; i < mapMsgKey.length; i++) {
                        JSONObject obj = new JSONObject();
                        obj.put("teluri", mapMsgKey[i]);
                        obj.put("presence", msgList[i]);
                        realPresences.put(obj);
                    }
                    Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "realPres.length() = " + realPresences.length());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        } else {
            contactPresenceArray = new JSONArray();
            JSONObject retval = new JSONObject();
            try {
                Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "----In onContactPresenceChange()-----");
                retval.put("presenceBit", execOvrd);
                JSONArray jsonArray = new JSONArray();
                for (int i = 0; i < mapMsgKey.length; i++) {
                    JSONObject obj = new JSONObject();
                    obj.put("teluri", mapMsgKey[i]);
                    obj.put("presence", msgList[i]);
                    jsonArray.put(obj);
                }
                retval.put("realPresence", jsonArray);
                contactPresenceArray.put(retval);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Logger.logPltTagged(Logger.cuiTag, Logger.pluginUiTag, Logger.pltUiTag, "CALLED CONTACT_UPDATE_PRESENCE_RES");
            String serverUrl = "javascript: ContactMgrCB.updateContactPresence(" + contactPresenceArray + ")";
            Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "onContactPresenceChange() contactPresArray length= " + contactPresenceArray.length());
            Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "onContactPresenceChange() contactPresArray ToString()= " + contactPresenceArray.toString());
            WebBridge.getInstance().callJSFunction(serverUrl);
            // The array is rebuilt for each call and dropped after sending, so nothing carries
            // over between batches.
            contactPresenceArray = null;
        }

    }

    /**
     * Re-sends a pager message as a local broadcast with sender and text as extras; nothing is
     * sent when context is unset.
     */
    @Override
    public void onPagerMessage(String callerName, String message) {
        Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "------ pocPagerMsgInfo -------");
        try {
            if (context != null) {
                Intent intnet = new Intent();
                intnet.setAction("com.fenvimex.mirs4g.ptt.action.poc_pager_message_received");
                intnet.putExtra("com.fenvimex.mirs4g.ptt.extra.poc_pager_sender_id", callerName);
                intnet.putExtra("com.fenvimex.mirs4g.ptt.extra.poc_pager_msg_id", message);
                BroadcastUtils.sendLocalBroadcast(context, intnet);
            }
        } catch (Exception e) {
            Logger.logPltWarn("com.fenvimex.mirs4g.ptt.controller.UIController", "Error in pocPagerMsgInfo(): " + e.getMessage());
        }

    }

    /**
     * Opens url in whatever app handles ACTION_VIEW; with no such app startActivity throws
     * ActivityNotFoundException, which reaches the catch. startUpgradeDownload uses this to open
     * the download link.
     */
    public void showTutorial(String url) {
        try {
            if (context != null) {
                Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "Tutorial URL is " + url);
                if (url != null) {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                    // launched from a non-activity context, so a new task is needed
                    browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    browserIntent.setData(Uri.parse(url));
                    context.startActivity(browserIntent);

                } else {
                    Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "Tutorial URL is NULL");
                }

            }
        } catch (Exception e) {
            Logger.logPltWarn("com.fenvimex.mirs4g.ptt.controller.UIController", "Error in showTutorialScreen(): " + e.getMessage());
            StartupActivity activity = ((StartupActivity) ApiManager.getInstance().getActivityContext());
            // The failure path posts AcquireFloorRunnable to the activity's UI thread.
            activity.runOnUiThread(new AcquireFloorRunnable(this));

        }
    }

    /**
     * Only record-added and thread-updated changes refresh history, and the whole history JSON is
     * rebuilt whichever channel changed.
     */
    @Override
    public void onChannelChange(String s0, long l1, ChannelChangeType cct2) {
        switch (cct2) {
            case Enum_CH_REC_ADD:
            case Enum_CH_THREAD_UPDATE: {
                JSONArray histRecs = PttJson.buildHistoryJson();
                String serverUrl = "javascript:HistoryMgrCB.updateSingleHistoryThreadRecordsIOSCB(" + histRecs + ")";
                WebBridge.getInstance().callJSFunction(serverUrl);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Returns early on null data or an unset context. Code 101 forwards the whole array; 102
     * forwards only its first object, so an empty array there raises JSONException, which is
     * printed. Any other code is ignored.
     */
    @Override
    public void onIndexedData(int groupUpdateCode, JSONArray jmsg) {
        try {
            Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "------ OnGroupDbUpdate()--------");
            if (jmsg == null) {
                Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "------ OnGroupDbUpdate() >> Warning! DATA is NULL; Aborting!--------");
                return;
            }
            if (context == null) {
                Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "------ OnGroupDbUpdate() >> Warning! Context is NULL; Aborting!--------");
                return;
            }
            try {
                if (groupUpdateCode == 101) {
                    String serverUrl1 = "javascript: GroupMgrCB.updateSingleGroupSuccessCB(" + jmsg + ")";
                    WebBridge.getInstance().callJSFunction(serverUrl1);
                } else if (groupUpdateCode == 102) {
                    String serverUrl1 = "javascript: GroupMgrCB.updateGroupDeltaSuccessCB(" + jmsg.getJSONObject(0) + ")";
                    WebBridge.getInstance().callJSFunction(serverUrl1);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "----- OnGroupDbUpdate() >> Error!! ----" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Handed to KapMessageRunnable on a new thread, so the accessory message is processed off the
     * engine's callback thread.
     */
    @Override
    public void onAccessoryEvent(PluginEvent event, AccessoryCallType messageType, int[] src_dest_Info, String msg) {
        try {
            new Thread(new KapMessageRunnable(this, event, messageType, src_dest_Info, msg)).start();
        } catch (Exception e) {
            Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "----- OnKapBtMsgReceivedCB() >> Error!! -----" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Each call runs a fresh ContactSyncTask; an AsyncTask instance can execute only once, so one
     * cannot be reused.
     */
    public void startContactSync() {
        new ContactSyncTask(this).execute(new Void[0]);
    }

    /**
     * On API 23 and higher READ_CONTACTS is requested at runtime with request code 2 and this
     * method does not load contacts itself; below 23 the permission comes with installation, so
     * contacts load at once.
     */
    public void requestContactsPermission() {
        try {
            if (Build.VERSION.SDK_INT >= 23) {
                ((StartupActivity) ApiManager.getInstance().getActivityContext()).requestPermissionIfNeeded("android.permission.READ_CONTACTS", 2);
            } else {
                loadContactsAsync();
            }
        } catch (Exception e) {
            Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "---" + e.getMessage());
        }
    }

    /**
     * Same work as startContactSync: a new ContactSyncTask per call.
     */
    public void loadContactsAsync() {
        new ContactSyncTask(this).execute(new Void[0]);
    }

    /**
     * Looks up the avatar id before removing the image-colour row, since the id comes from that
     * row; the temp image named by the id is cleared in the activity. Any failure, including a
     * missing activity, is logged, and the row then stays.
     */
    public void deleteContactRecord(String telUri) {
        try {
            ImageColorDbHelper icdb = ImageColorDbHelper.getInstance();
            long uniqueId = icdb.getAvatarId(telUri);
            ((StartupActivity) ApiManager.getInstance().getActivityContext()).clearTempImage("" + uniqueId);

            icdb.deleteImageColor(telUri);
        } catch (Exception e) {
            Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "---" + e.getMessage());
        }
    }

    /**
     * Removes the group's image-colour row, clears it as the camped group when it is selected
     * (with pocEnabled only), reports the result and removes the contact record whatever the
     * result. Exceptions are swallowed without logging.
     */
    @Override
    public void onGroupDeleted(String telUri, ResultCode errType) {

        try {
            ImageColorDbHelper.getInstance().deleteImageColor(telUri);
            if (GlobalSettingsAgent.pocEnabled) clearTgscGroupIfSelected(telUri);
            if (errType == ResultCode.ENUM_SUCCESS) {
                JSONObject object = new JSONObject();
                try {
                    object.put("groupId", telUri);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                WebBridge.getInstance().callJSFunction("javascript: GroupMgrCB.deleteGroupSuccessCB(" + object + ")");
            } else
                WebBridge.getInstance().callJSFunction("javascript: GroupMgrCB.deleteGroupFailureCB(" + errType.getValue() + ")");
            // we always delete the contact record
            deleteContactRecord(telUri);
        } catch (Exception e) {
        }
    }

    /**
     * Compares with the stored camp group id; on a match the id is set to an empty string, speaker
     * mode is turned off and the UI receives the refreshed talk-group status through the success
     * callback. A null telUri throws here.
     */
    private void clearTgscGroupIfSelected(String telUri) {
        if (telUri.equals(GlobalSettingsAgent.getInstance().getCampGroupId())) {
            Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "-------takeActionTGSGroup callled----");
            GlobalSettingsAgent.getInstance().setCampGroupId("");
            PocMisc.getInstance().setSpeakerMode(false);
            WebBridge.getInstance().callJSFunction("javascript: AppSettingsCB.updateTalkGroupSuccessCB(" + PttJson.buildTgsStatusJson(0) + ")");
        }
    }

    /**
     * Hands the request to TalkGroupCheckRunnable on a new thread.
     */
    public void processGroupRequest(String value, int requestType) {
        new Thread(new TalkGroupCheckRunnable(this, value, requestType)).start();
    }

    /**
     * Sends model name, UI configuration and feature accessibility, then asks the UI for its tags
     * version, in that order.
     */
    public void sendDeviceInfo() {
        String modelName = DeviceUtils.getModel();
        Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "------modelName-----" + modelName);
        // the model name is placed inside a quoted JS string literal
        String safeModelName = modelName != null ? modelName.replace("\\", "\\\\").replace("'", "\\'") : null;
        WebBridge.getInstance().callJSFunction("javascript: CdeLifeCycleCB.getDeviceInfoCB('" + safeModelName + "')");
        WebBridge.getInstance().callJSFunction("javascript: CdeLifeCycleCB.getUIConfigInfoCB(" + DeviceUtils.buildUiConfigInfoJson() + ")");
        WebBridge.getInstance().callJSFunction("javascript: CdeLifeCycleCB.setFeaturesAccessibility(" + DeviceUtils.buildUiFeaturesAccessibilityJson() + ")");
        WebBridge.getInstance().callJSFunction("javascript: PlatformSpec.getUITagsVersion()");
    }

    /**
     * BlockStatusRunnable runs on a new thread, so the block-status case of onClientEvent returns
     * at once.
     */
    final void loadDeviceInfoAsync() {
        new Thread(new BlockStatusRunnable(this)).start();
    }

    /**
     * Builds {platform, engine, version} from PlatformApiAgent; a JSONException leaves the object
     * partly filled, and it is still sent.
     */
    public void sendAppVersion() {
        JSONObject object = new JSONObject();
        try {
            object.put("platform", PlatformApiAgent.getInstance().getPlatformVersionTag());
            object.put("engine", PlatformApiAgent.getInstance().getCdeVersion());
            object.put("version", PlatformApiAgent.getInstance().getAppVersion());
        } catch (JSONException e) {
            Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "JSON Exception " + e.toString());
            e.printStackTrace();
        }
        WebBridge.getInstance().callJSFunction("javascript:AppSettingsCB.setAppVersion(" + object + ")");
    }

    /**
     * hasTouchscreen's boolean is placed straight into the call as true or false.
     */
    public void sendTouchSupport() {
        WebBridge.getInstance().callJSFunction("javascript: PlatformSpec.setTouchSupport(" + DeviceUtils.hasTouchscreen() + ")");
    }

    /**
     * The secret settings array from PttSettingsManager goes to the UI unchanged.
     */
    public void sendSecretOptionData() {
        JSONArray array = PttSettingsManager.getInstance().getSecretSettingsData2();
        Logger.logPltTagged(Logger.cpltTag, Logger.pluginPltTag, Logger.pltUiTag, "CALLED mAppUIReadyListener");
        WebBridge.getInstance().callJSFunction("javascript:SecretMenuCB.setSecretOptionData(" + array + ")");
    }

    /**
     * Sends PocMisc's GSM-call flag as a boolean literal.
     */
    public void sendGsmCallState() {
        WebBridge.getInstance().callJSFunction("javascript:PocAlert.setDeviceOnGsmCall(" + PocMisc.getInstance().isDeviceOnGsmCall() + ")");
    }

    public void showUnableToDisableSpeakerMsg() {
        WebBridge.getInstance().callJSFunction("javascript: CallStatusCB.showUnableToDisableSpeakerMsg()");
    }

    /**
     * Contact delta arrays are passed to the UI unchanged.
     */
    @Override
    public void onArrayData(JSONArray array) {
        Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "------------Entering OnContactDbUpdate----------");
        WebBridge.getInstance().callJSFunction("javascript: ContactMgrCB.updateContactDeltaSuccessCB(" + array + ")");
        Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "------------Exiting OnContactDbUpdate----------");
    }

    /**
     * Acquires the partial wake lock below API 23.
     *
     * @param mode 0 acquires it with a timeout, 1 acquires it without one
     * @param timeout timeout in milliseconds for mode 0
     */
    public void acquireWakeLock(int mode, long timeout) {
        // Does nothing on API 23 and higher. Both modes reuse one reference-counted partial wake
        // lock, so each acquire follows a release: mode 0 releases when held, mode 1 calls
        // releaseWakeLock. Repeated calls therefore never stack counts that one releaseWakeLock
        // could not undo.
        if (Build.VERSION.SDK_INT < 23) {
            switch (mode) {
                case 0:
                    try {
                        Logger.logPltTagged(Logger.cpltTag, Logger.pluginPltTag, Logger.pltPowerTag, "Called aquirePartialWakeLock()");
                        powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                        if (wakeLock == null) {
                            wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "CDE_AND_JAVA_TIMER_DRIFT_LOCK");
                        }
                        if (wakeLock.isHeld()) {
                            wakeLock.release();
                        }
                        Logger.logPltTagged(Logger.cpltTag, Logger.pluginPltTag, Logger.pltWakeLockTag, "Wake Lock Status Before acquiring = " + wakeLock.isHeld());
                        // acquire(timeout) releases the lock by itself after timeout milliseconds.
                        wakeLock.acquire(timeout);
                        Logger.logPltTagged(Logger.cpltTag, Logger.pluginPltTag, Logger.pltWakeLockTag, "returned aquirePartialWakeLock() with status = " + wakeLock.isHeld());
                    } catch (Exception e) {
                        Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "Exception in acquiring wake lock" + e.toString());
                    }
                    break;
                case 1: {
                    releaseWakeLock();
                    // Mode 1 acquires nothing when the CDE interface is missing, though it has
                    // already released the lock above; on a WiFi bearer WiFi is also activated.
                    CallSession api = (CallSession) ServiceLocator.getInstance().getInterface(InterfaceType.ENUM_CDE_INTERFACE);
                    if (api != null) {
                        NetworkBearer bearerType = api.getActiveBearerType();
                        try {
                            Logger.logPltTagged(Logger.cpltTag, Logger.pluginPltTag, Logger.pltPowerTag, "Called aquirePartialWakeLock()");
                            powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                            if (wakeLock == null) {
                                wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "CDE_AND_JAVA_TIMER_DRIFT_LOCK");
                            }
                            Logger.logPltTagged(Logger.cpltTag, Logger.pluginPltTag, Logger.pltWakeLockTag, "Wake Lock Status Before acquiring = " + wakeLock.isHeld());
                            wakeLock.acquire();
                            Logger.logPltTagged(Logger.cpltTag, Logger.pluginPltTag, Logger.pltWakeLockTag, "returned aquirePartialWakeLock() with status = " + wakeLock.isHeld());
                        } catch (Exception e) {
                            Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "Exception in acquiring wake lock" + e.toString());
                        }
                        if (bearerType == NetworkBearer.ENUM_NETWORK_BEARER_WIFI) {
                            ApiManager.getInstance().activateWifi();
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * Releases one count of the pre-API 23 lock when held; the isHeld check avoids the
     * RuntimeException release throws on an under-locked reference-counted lock.
     */
    final void releaseWakeLock() {
        try {
            if (Build.VERSION.SDK_INT < 23 && wakeLock != null) {
                Logger.logPltTagged(Logger.cpltTag, Logger.pluginPltTag, Logger.pltWakeLockTag, "Wake Lock Status before releasing = " + wakeLock.isHeld());
                if (wakeLock.isHeld()) {
                    Logger.logPltTagged(Logger.cpltTag, Logger.pluginPltTag, Logger.pltPowerTag, "Called releasePartialWakeLock()");
                    wakeLock.release();
                    Logger.logPltTagged(Logger.cpltTag, Logger.pluginPltTag, Logger.pltWakeLockTag, "returned releasePartialWakeLock() with status = " + wakeLock.isHeld());
                }
            }
        } catch (Exception e) {
            Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "Exception in releasing wake lock" + e.toString());
        }
    }

    public void setActivationListener(PttEventListener listener) {
        activationListener = listener;
    }

    public void clearActivationListener() {
        if (activationListener != null) {
            activationListener = null;
        }
    }

    /**
     * Each talk-group list request below starts its own worker thread; onObjectUpdate and
     * onMessage forward TGSc results to onTGScListOperationCB.
     */
    public void createNewTgscList(JSONArray array) {
        try {
            new Thread(new CreateTgscListRunnable(this, array)).start();
        } catch (Exception e) {
            Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "-- createNewTGScList ---" + e.getMessage());
        }
    }

    public void deleteTgscList(String listId) {
        try {
            new Thread(new DeleteTgscListRunnable(this, listId)).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addTgscGroup(JSONObject object) {
        try {
            new Thread(new AddTgscGroupRunnable(this, object)).start();
        } catch (Exception e) {
            Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "------------addTGScGroup------- " + e.getMessage());
        }
    }

    public void removeTgscGroup(JSONObject object) {
        try {
            new Thread(new RemoveTgscGroupRunnable(this, object)).start();
        } catch (Exception e) {
            Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "-------- removeTGScGroup ---" + e.getMessage());
        }
    }

    public void updateTgscGroup(JSONObject object) {
        try {
            new Thread(new UpdateTgscGroupRunnable(this, object)).start();
        } catch (Exception e) {
            Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "-------- updateTGScGroup ---" + e.getMessage());
        }
    }

    public void updateTgscList(JSONArray array) {
        try {
            new Thread(new UpdateTgscListRunnable(this, array)).start();
        } catch (Exception e) {
            Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "-------- updateTGScList ---" + e.getMessage());
        }
    }

    public void setTgscMode(boolean isEnabled) {
        try {
            new Thread(new SetTgscModeRunnable(this, isEnabled)).start();
        } catch (Exception e) {
            Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "-------- setTGScMode ---" + e.getMessage());
        }
    }

    /**
     * Passes the engine's JSON to the UI unchanged.
     */
    @Override
    public void onObjectUpdate(JSONObject object) {
        try {
            Logger.logPltTagged(Logger.cuiTag, Logger.pluginUiTag, Logger.pltUiTag, "TGSc Success Callback");
            WebBridge.getInstance().callJSFunction("javascript: GroupMgrCB.onTGScListOperationCB(" + object + ")");
        } catch (Exception e) {
            Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "-------- OnTGSListOperationSuccess ---" + e.getMessage());
        }
    }

    /**
     * Builds {opStatus:"FAILURE", opType} for the same UI callback onObjectUpdate uses.
     */
    @Override
    public void onMessage(String opType) {
        try {
            JSONObject object = new JSONObject();
            try {
                object.put("opStatus", "FAILURE");
                object.put("opType", opType);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Logger.logPltTagged(Logger.cuiTag, Logger.pluginUiTag, Logger.pltUiTag, "TGSc Operation Failure Callback");
            WebBridge.getInstance().callJSFunction("javascript: GroupMgrCB.onTGScListOperationCB(" + object + ")");
        } catch (Exception e) {
            Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "------------onTGSCListOperationFailure------- " + e.getMessage());
        }
    }

    // collapses the notification panel through the hidden StatusBarManager
    final void collapseStatusBar() {
        try {
            // The service is looked up by the name statusbar and StatusBarManager through
            // reflection because it is not in the public SDK. Up to API 16 the method is collapse,
            // later collapsePanels; calling it needs the EXPAND_STATUS_BAR permission, and an
            // exception inside the call arrives wrapped as InvocationTargetException.
            Object statusBarService = context.getSystemService("statusbar");
            Class<?> statusBarClass = Class.forName("android.app.StatusBarManager");
            (Build.VERSION.SDK_INT <= 16 ? statusBarClass.getMethod("collapse") : statusBarClass.getMethod("collapsePanels"))
                    .invoke(statusBarService);
        } catch (ClassNotFoundException e) {
            Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "Could not able to get StatusBarManager class : " + e.toString());
        } catch (NoSuchMethodException e) {
            Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "Could not able to get Method class : " + e.toString());
        } catch (IllegalAccessException e) {
            Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "IllegalAccessException : " + e.toString());
        } catch (IllegalArgumentException e) {
            Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "IllegalArgumentException : " + e.toString());
        } catch (InvocationTargetException e) {
            Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "InvocationTargetException : " + e.toString());
        }
    }

    /**
     * Starts StartupActivity as a launcher MAIN intent with NEW_TASK, needed when starting from a
     * non-activity context, and CLEAR_TOP, which clears activities above an existing instance.
     * flag is passed as the flag_activity extra; callers in this class pass 20, 1000 or 1.
     */
    public void bringAppToForeground(int flag) {
        if (context == null) {
            Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "Application Context Not Set; Returning from here");
            return;
        }
        Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "bringAppToForeground");
        Intent intent = new Intent(context, StartupActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setAction("android.intent.action.MAIN");
        intent.putExtra("flag_activity", flag);
        intent.addCategory("android.intent.category.LAUNCHER");
        context.startActivity(intent);
    }

    /**
     * Asks the activity to restart itself with true; a missing activity is logged.
     */
    public void refreshActivityUi() {
        try {
            ((StartupActivity) ApiManager.getInstance().getActivityContext()).restartApp(true);
        } catch (Exception e) {
            Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "----" + e.getMessage());
        }
    }

    /**
     * The UI always gets the result; on failure the battery-saver setting is reverted by passing
     * the inverse of the current value, so a current true gives setBatterySaverRevert(false).
     */
    public void drxChangeCallBack(boolean isChanged) {
        try {
            Logger.logPltTagged(Logger.cuiTag, Logger.pluginUiTag, Logger.pltUiTag, "ChangeDRX Callback ");
            Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "....drxChangeCallBack():received API call back....." + isChanged);
            WebBridge.getInstance().callJSFunction("javascript:AppSettingsCB.drxChangeModeCB(" + isChanged + ")");
            // revert the DRX setting when the change failed
            if (!isChanged) {
                boolean drxEnabled = SettingsManager.getInstance().isBatterySaverEnabled();
                SettingsManager.getInstance().setBatterySaverRevert(!drxEnabled);
            }
        } catch (Exception e) {
            Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "--------drxChangeCallBack---" + e.getMessage());
        }
    }

    /**
     * Decides whether the UI shows the upgrade dialog. A status different from the saved one
     * (default 0) resets the stored dialog flag to true and shows it; the same status reuses the
     * stored flag. Only the dialog flag is written here; the saved status key is not. Example:
     * saved 2, incoming 2, stored flag false gives showDialog false.
     */
    @Override
    public void onUpgradeStatus(JSONObject object, int upgradeStatus) {
        try {
            boolean showDialog = true;
            SharedPreferences sharedPreferences = context.getSharedPreferences("client.upgrade.data", Context.MODE_PRIVATE);
            int savedStatus = sharedPreferences.getInt("client.upgrade.status", 0);
            boolean savedShowDialog = sharedPreferences.getBoolean("client.upgrade.dialog.value", true);
            if (upgradeStatus != savedStatus) {
                SharedPreferences.Editor editor = context.getSharedPreferences("client.upgrade.data", Context.MODE_PRIVATE).edit();
                editor.putBoolean("client.upgrade.dialog.value", true);
                editor.commit();
            } else {
                showDialog = savedShowDialog;
            }
            object.put("showDialog", showDialog);
            Logger.logPltTagged(Logger.cuiTag, Logger.pluginUiTag, Logger.pltUiTag, " onClientUpgradNotificationReceived Callback");
            WebBridge.getInstance().callJSFunction("javascript: CdeLifeCycleCB.onClientUpgradeNotificationCB(" + object + ")");
        } catch (Exception e) {
            Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "-------- onClientUpgradNotificationReceived ---" + e.getMessage());
        }
    }

    /**
     * Acquires only when not already held, so it never holds more than one count;
     * releaseAndroidMWakeLock releases it when held.
     */
    public void acquireAndroidMWakeLock() {
        try {
            Logger.logPltTagged(Logger.cpltTag, Logger.pluginPltTag, Logger.pltPowerTag, "Called Android M acquireAndoidMwakelock()");
            powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            if (androidMWakeLock == null) {
                androidMWakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "Andoid M wakelock");
            }
            Logger.logPltTagged(Logger.cpltTag, Logger.pluginPltTag, Logger.pltWakeLockTag, "Wake Lock Status Before acquiring = " + androidMWakeLock.isHeld());
            if (!androidMWakeLock.isHeld()) {
                androidMWakeLock.acquire();
            }
            Logger.logPltTagged(Logger.cpltTag, Logger.pluginPltTag, Logger.pltWakeLockTag, "returned acquireAndoidMwakelock() with status = " + androidMWakeLock.isHeld());
        } catch (Exception e) {
            Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "Exception in Android M acquiring wake lock" + e.toString());
        }
    }

    private void releaseAndroidMWakeLock() {
        try {
            if (androidMWakeLock != null && androidMWakeLock.isHeld()) {
                androidMWakeLock.release();
            }
        } catch (Exception e) {
            Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "Exception in Android M releasing wake lock" + e.toString());
        }
    }

    /**
     * A null array is ignored; otherwise it goes unchanged to the reconnecting callback.
     */
    @Override
    public void onArrayUpdate(JSONArray array) {
        Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "-------- onCQIResponseReceived Start---");
        if (array != null) {
            Logger.logPltTagged(Logger.cuiTag, Logger.pluginUiTag, Logger.pltUiTag, " onCQIResponseReceived Callback");
            WebBridge.getInstance().callJSFunction("javascript:PocAlertCB.reconnectingCqiCB(" + array + ")");
            Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "-------- onCQIResponseReceived End---");
        }
    }

    /**
     * Opens the download URL through showTutorial and then starts InstallHelper; showTutorial
     * catches its own failures, so the install step runs even when nothing opened.
     */
    public void startUpgradeDownload(String downloadUrl) {
        try {
            if (context != null) {
                Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "upgradeRequest() Download URL is " + downloadUrl);
                if (downloadUrl != null) {
                    showTutorial(downloadUrl);
                    InstallHelper.getInstance().startInstall();

                } else {
                    Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "Download URL is NULL");
                }

            }

        } catch (Exception e) {
            Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "upgradeRequest() exception");
        }
    }

    /**
     * The native call takes a short flag, 1 for enabled and 0 for disabled.
     */
    public void setConsoleLogging(boolean isEnabled) {
        short flag = (short) (isEnabled ? 1 : 0);
        try {
            Logger.logPltTagged(Logger.cuiTag, Logger.pluginUiTag, Logger.uiCdeTag, "CALLED kn_plt_set_log_to_console " + (int) flag);
            CdeApi.kn_plt_set_log_to_console(flag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setFileLogging(boolean isEnabled) {
        short flag = (short) (isEnabled ? 1 : 0);
        try {
            Logger.logPltTagged(Logger.cuiTag, Logger.pluginUiTag, Logger.uiCdeTag, "CALLED kn_plt_set_log_to_file " + (int) flag);
            CdeApi.kn_plt_set_log_to_file(flag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Plays the repeated alert tone and reschedules or cancels the repeat.
     */
    public void handleAlertRepeat() {

        try {
            int mode = GlobalSettingsAgent.getInstance().getDisplayMode();

            // A repeat counts as live only when ApiManager is ready and the UI state is 2; each
            // live run increments repeatCounter before deciding whether to play.
            if (ApiManager.getInstance().isReady() && UIEventStateMachine.getInstance().getState() == 2) {
                AlertRepeateReceiver.repeatCounter++;
                // On the models DeviceUtils singles out the tone plays only when PocMisc alerts
                // are enabled, on others always; both need no device call and no active PTT call.
                // The counter grows even when the tone is held back.
                if (DeviceUtils.isTabletOrNexus6Device() && PocMisc.getInstance().isAlertEnabled() && !ApiManager.getInstance().isDeviceOnCall() && !PocMisc.getInstance().isActiveCall()) {
                    ApiManager.getInstance().playAlertId(1L);
                    Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "-------------Tone played >> mRepeatCounter:" + AlertRepeateReceiver.repeatCounter + " ------------");
                } else if (!DeviceUtils.isTabletOrNexus6Device() && !ApiManager.getInstance().isDeviceOnCall() && !PocMisc.getInstance().isActiveCall()) {
                    ApiManager.getInstance().playAlertId(1L);
                    Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "-------------Tone played >> mRepeatCounter:" + AlertRepeateReceiver.repeatCounter + " ------------");
                } else {
                    Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "----------OnReceive: tone not played >> mRepeatCounter:" + AlertRepeateReceiver.repeatCounter + "----------");
                }

                // Mode 0 stops after this repeat; mode 1 stops at the 31st, about 31 × 20 s = 620
                // s after the first tone; otherwise, on API 19 and higher, the next one-shot alarm
                // or Timer is scheduled, while below 19 the repeating alarm continues on its own.
                if (mode == 0) {
                    cancelRepeatTimer2();
                    Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "-------------MODE_ONCE: Cancel repeat alert ------------");
                    AlertRepeateReceiver.repeatCounter = 0;
                } else if (mode == 1 && AlertRepeateReceiver.repeatCounter >= 31) {
                    cancelRepeatTimer2();
                    Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "-------------MODE_REPEAT: Cancel repeat alert  mRepeatCounter:" + AlertRepeateReceiver.repeatCounter + "------------");
                    AlertRepeateReceiver.repeatCounter = 0;
                } else if (Build.VERSION.SDK_INT >= 19) {
                    Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "-------------KITKAT or higher: reSheduleAlarm()  ------------");
                    setRepeatingAlarm();
                }
            } else {
                // When not live the Timer is cancelled, yet the tone is still played once and
                // counted; on API 19 to 22 no new exact alarm is set, so repeats stop there too,
                // while below 19 the repeating alarm keeps firing.
                cancelRepeatTimer2();
                AlertRepeateReceiver.repeatCounter++;
                ApiManager.getInstance().playAlertId(1L);
                Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "-------------Cancel repeat alert: n/w down or Device is in airplane mode or not logged in ;Count :" + AlertRepeateReceiver.repeatCounter + "------------");
            }

        } catch (Exception e) {
            Logger.logPltWarnThrowable("com.fenvimex.mirs4g.ptt.controller.UIController", "Error!", e);
        }

    }

    /**
     * Replays after a restart the outcome stored in AppRestartStateMachine: each value written by
     * onClientEvent, activateService or activateWithKey maps to the callback sent when it was set,
     * so 25, written on login failure, resends loginFailedCB. Any other value, including 9 after
     * all registrations, is treated as logged in and goes to fakeAllRegSuccessToUi.
     */
    public void handleActivationState() {
        switch (AppRestartStateMachine.getInstance().getState()) {
            case 22:
            case 23:
                Logger.logPltTagged(Logger.cpltTag, Logger.pluginPltTag, Logger.pltUiTag, "CALLED ENUM_CELLULAR_NETWORK_DISABLED");
                WebBridge.getInstance().callJSFunction("javascript: CdeLifeCycleCB.cellularNetworkDownCB()");
                break;
            case 24:
                Logger.logPltTagged(Logger.cpltTag, Logger.pluginPltTag, Logger.pltUiTag, "CALLED appInitFailureCB");
                Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "----- STATE_LOGIN_FAILED_API_FAILURE -----");
                WebBridge.getInstance().callJSFunction("javascript: CdeLifeCycleCB.appInitFailureCB()");
                break;
            case 25:
                Logger.logPltTagged(Logger.cpltTag, Logger.pluginPltTag, Logger.pltUiTag, "CALLED loginFailedCB");
                Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "----- STATE_LOGIN_FAILED_SERVER_FAILURE -----");
                Logger.logPltTagged(Logger.cpltTag, Logger.pluginPltTag, Logger.pltUiTag, "CALLED ENUM_STATE_LOGIN_FAILED");
                WebBridge.getInstance().callJSFunction("javascript: CdeLifeCycleCB.loginFailedCB()");
                break;
            case 32:
                Logger.logPltTagged(Logger.cpltTag, Logger.pluginPltTag, Logger.pltUiTag, "CALLED activationFailureCB");
                Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "----- STATE_ACTIVATION_FAILED_SMS_DELIVERY_FAILED -----");
                WebBridge.getInstance().callJSFunction("javascript: CdeLifeCycleCB.activationFailureCB()");
                break;
            case 33:
                Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "---------- STATE_ACTIVATION_FAILED_INVALID_PTT_SUBSCRIBER --------");
                Logger.logPltTagged(Logger.cpltTag, Logger.pluginPltTag, Logger.pltUiTag, "CALLED activationInvalidSubscriberCB");
                WebBridge.getInstance().callJSFunction("javascript: CdeLifeCycleCB.activationInvalidSubscriberCB()");
                break;
            case 34:
                Logger.logPltTagged(Logger.cpltTag, Logger.pluginPltTag, Logger.pltUiTag, "CALLED activationDeviceNotSupportedCB");
                Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "---------- STATE_ACTIVATION_FAILED_DEVICE_NOT_SUPPORTED --------");
                WebBridge.getInstance().callJSFunction("javascript: CdeLifeCycleCB.activationDeviceNotSupportedCB()");
                break;
            case 35:
                Logger.logPltTagged(Logger.cpltTag, Logger.pluginPltTag, Logger.pltUiTag, "CALLED versionNotSupportedCB");
                Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "---------- STATE_ACTIVATION_FAILED_VERSION_NOT_SUPPORTED --------");
                WebBridge.getInstance().callJSFunction("javascript: CdeLifeCycleCB.versionNotSupportedCB()");
                break;
            case 36:
                Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "--- ENUM_STATE_ACTIVATION_FAILED ---- ");
                Logger.logPltTagged(Logger.cpltTag, Logger.pluginPltTag, Logger.pltUiTag, "CALLED ENUM_STATE_ACTIVATION_FAILED");
                WebBridge.getInstance().callJSFunction("javascript: CdeLifeCycleCB.activationFailureCB()");
                break;
            case 37:
                try {
                    CallSession api = (CdeLifecycleManager) ServiceLocator.getInstance().getInterface(InterfaceType.ENUM_CDE_INTERFACE);
                    JSONObject subscriptionTypeJSON = new JSONObject();
                    subscriptionTypeJSON.put("subscriptiontype", api.getSubscriptionType().getValue());
                    Logger.logPltTagged(Logger.cpltTag, Logger.pluginPltTag, Logger.pltUiTag, "CALLED ENUM_STATE_DEACTIVATED");
                    WebBridge.getInstance().callJSFunction("javascript: CdeLifeCycleCB.activationSubscriberDeactivedCB(" + subscriptionTypeJSON + ")");
                } catch (Exception e) {
                    Logger.logPltThrowable("com.fenvimex.mirs4g.ptt.controller.UIController", e);
                }
                break;
            case 38:
                Logger.logPltTagged(Logger.cpltTag, Logger.pluginPltTag, Logger.pltUiTag, "CALLED ENUM_STATE_DEPROVISIONED");
                WebBridge.getInstance().callJSFunction("javascript: CdeLifeCycleCB.activationSubscriberDeprovisionedCB()");
                break;
            case 39:
                Logger.logPltTagged(Logger.cpltTag, Logger.pluginPltTag, Logger.pltUiTag, "CALLED STATE_ACTIVATION_INPROGRESS");
                WebBridge.getInstance().callJSFunction("javascript: CdeLifeCycleCB.appActivationInProgressCB()");
                break;
            case 40:
                Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "--- STATE_ACTIVATION_INPROGRESS_SIM_SWAP Called checkActivationMode()---- ");
                // State 40 re-runs the prompt choice instead of replaying a stored callback, so
                // the prompt follows the current carrier and WiFi state.
                checkActivationMode2();
                break;
            case 41:
                Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "--- STATE_ACTIVATION_INPROGRESS_ACTIVATION_KEY ---- ");
                Logger.logPltTagged(Logger.cpltTag, Logger.pluginPltTag, Logger.pltUiTag, "CALLED appActivationInProgressCB");
                WebBridge.getInstance().callJSFunction("javascript: CdeLifeCycleCB.appActivationInProgressCB()");
                break;
            default:
                Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "----------------------Entering fakeLoginToUI() --------------" + GlobalSettingsAgent.isActivationTriggerReceived);
                fakeAllRegSuccessToUi();
                Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "----------------------Exiting fakeLoginToUI() --------------");
                break;
        }
    }

    // replays the logged-in state to the UI without waiting for a new registration
    private void fakeAllRegSuccessToUi() {
        Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "---------------------- fakeAllRegSuccessToUI() --------------");
        try {
            // Marks full registration first so later sync-begin and sync-end events take the
            // registered path. The first-time flag is true only until isTutorialShown is saved as
            // true, so the first-run screen is requested once.
            fullyRegistered = true;
            JSONObject tutorialDataJSON = new JSONObject();
            if (!GlobalSettingsAgent.getInstance().isTutorialShown()) {
                tutorialDataJSON.put("isFirstTimeActivation", true);
                GlobalSettingsAgent.getInstance().setTutorialShown(true);
            } else {
                tutorialDataJSON.put("isFirstTimeActivation", false);
            }

            WebBridge.getInstance().callJSFunction("javascript: CdeLifeCycleCB.callToDefaultScreen(" + tutorialDataJSON + ")");
            String settingData = "javascript:AppSettingsCB.setSettingsData(" + SettingsManager.getInstance().getSettingsData() + ")";
            WebBridge.getInstance().callJSFunction(settingData);

            Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "App restart after recents :-" + GlobalSettingsAgent.isActivationTriggerReceived);
            // The call state is restored after the default screen and settings have been sent.
            restoreCallStatusToUi();
        } catch (JSONException e) {
            Logger.logPltWarnThrowable("com.fenvimex.mirs4g.ptt.controller.UIController", "JSONException", e);
        }
        // These steps run even when building the JSON failed; they follow the all-registrations
        // case of onClientEvent with different start-up threads.
        GlobalSettingsAgent.presenceUpdateWaitOver = false;
        // set the state to logged in
        UIEventStateMachine.getInstance().setState(2);
        // we're fully registered - so set that flag...
        allRegistered = true;
        if (DeviceUtils.isTabletOrNexus6Device() && !PocMisc.getInstance().isAlertEnabled()) {
            new Thread(new ReceivedEventRunnable(this)).start();
        }
        new Thread(new AllRegSuccessSyncRunnable(this)).start();
        new ForegroundStateThread(this).start();
    }

    /**
     * Replays the network or login screen for the current restart state after a UI restart, then
     * always re-sends the stored self presence and notification and clears
     * isActivationTriggerReceived. States not listed in the switch skip the replay but still get
     * the presence steps.
     */
    final void handleAppRestartState() {
        try {
            Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "AppRestartEventStateMachine current State :-" + AppRestartStateMachine.getInstance().getState());
            switch (AppRestartStateMachine.getInstance().getState()) {
                case 1:
                    Logger.logPltTagged(Logger.cpltTag, Logger.pluginPltTag, Logger.pltUiTag, "Called retryLoginCB()");
                    WebBridge.getInstance().callJSFunction("javascript: CdeLifeCycleCB.retryLoginCB()");
                    break;
                case 2:
                    Logger.logPltTagged(Logger.cpltTag, Logger.pluginPltTag, Logger.pltUiTag, "CALLED ENUM_STATE_FALLBACK_TO_CONTACTING_SERVER");
                    WebBridge.getInstance().callJSFunction("javascript: CdeLifeCycleCB.retryLoginCB()");
                    break;
                case 3:
                    Logger.logPltTagged(Logger.cpltTag, Logger.pluginPltTag, Logger.pltUiTag, "CALLED ENUM_LOGIN_RETRY_PROGRESS");
                    Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "----- ENUM_LOGIN_RETRY_PROGRESS -----");
                    WebBridge.getInstance().callJSFunction("javascript: CdeLifeCycleCB.loginRetryProgressCB()");
                    break;
                case 5:
                    Logger.logPltTagged(Logger.cpltTag, Logger.pluginPltTag, Logger.pltUiTag, "CALLED retryLoginCB");
                    Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "----- STATE_LOGIN_PROGRESS_ROAMING_ENABLED -----");
                    WebBridge.getInstance().callJSFunction("javascript: CdeLifeCycleCB.retryLoginCB()");
                    break;
                case 6:
                    Logger.logPltTagged(Logger.cpltTag, Logger.pluginPltTag, Logger.pltUiTag, "CALLED networkDownDialogCB");
                    Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "----- STATE_LOGIN_PROGRESS_NETWORK_DOWN -----");
                    WebBridge.getInstance().callJSFunction("javascript: PocAlertCB.networkDownDialogCB()");
                    break;
                case 7:
                    Logger.logPltTagged(Logger.cpltTag, Logger.pluginPltTag, Logger.pltUiTag, "CALLED networkDownDialogCB");
                    Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "----- STATE_LOGIN_PROGRESS_DATA_SESSION_WAIT_TIMER_EXPIRY -----");
                    WebBridge.getInstance().callJSFunction("javascript: PocAlertCB.networkDownDialogCB()");
                    break;
                case 8:
                    Logger.logPltTagged(Logger.cpltTag, Logger.pluginPltTag, Logger.pltUiTag, "CALLED transportInProgressCB");
                    Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "----- STATE_LOGIN_PROGRESS_TRANSPORT_INPROGRESS -----");
                    WebBridge.getInstance().callJSFunction("javascript:PocAlertCB.transportInProgressCB()");
                    break;
                case 9:
                    NotificationHelper.showPresenceNotification(getContext(), PresenceState.ENUM_PRESENCE_AVAILABLE, true);
                    break;
                case 17:
                    Logger.logPltTagged(Logger.cpltTag, Logger.pluginPltTag, Logger.pltUiTag, "CALLED transportSuccessCB");
                    Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "----- STATE_LOGGED_IN_TRANSPORT_SUCCESS -----");
                    WebBridge.getInstance().callJSFunction("javascript:PocAlertCB.transportSuccessCB()");
                    break;
                case 18:
                    Logger.logPltTagged(Logger.cpltTag, Logger.pluginPltTag, Logger.pltUiTag, "CALLED networkDownDialogCB");
                    Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "----- STATE_NETWORK_DOWN_APP_INIT -----");
                    WebBridge.getInstance().callJSFunction("javascript: PocAlertCB.networkDownDialogCB()");
                    break;
                default:
                    break;
            }

            String serverUrl1 = "javascript:CdeLifeCycleCB.selfPresenceChangeCB(" + GlobalSettingsAgent.presenceState.getValue() + ")";
            WebBridge.getInstance().callJSFunction(serverUrl1);
            NotificationHelper.showPresenceNotification(context, GlobalSettingsAgent.presenceState, true);
            // Clearing the flag makes handleCdeStateChange post message 1 again for engine states
            // 1, 23 and 24.
            GlobalSettingsAgent.isActivationTriggerReceived = false;

            // States 20 and 21 come from a force-sync begin; moving them to 9 makes a later replay
            // show the available presence notification.
            if (AppRestartStateMachine.getInstance().getState() == 21 || AppRestartStateMachine.getInstance().getState() == 20) {
                AppRestartStateMachine.getInstance().setState(9);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the camp mode and default group id and asks the groups interface to apply them; only a
     * false result is reported here, through onFlagChange(false). A missing key raises
     * JSONException, which is logged.
     */
    public void setCampInfo(JSONObject msgHashMap) {

        Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "------------- Entering setCampInfo ------------");
        try {
            boolean camping = msgHashMap.getBoolean("mode");
            String defaultCampGroup = msgHashMap.getString("defaultgrpId");
            ContactDataSource groupsInterface = ((ContactDataSource) ServiceLocator.getInstance().getInterface(InterfaceType.ENUM_GROUPS_INTERFACE));

            if (!groupsInterface.isFlagSet(defaultCampGroup, camping)) {
                onFlagChange(false);
            }
        } catch (JSONException e) {
            Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "-------------setCampInfo------------" + e.getMessage());
        }
        Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "------------Exiting setCampInfo------------");
    }

    /**
     * Camping success sends the favorite entries; failure concatenates null, giving the call
     * onFailureCampModeCB(null).
     */
    @Override
    public void onFlagChange(boolean camping) {
        Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "------------- Entering onSetCampInfo ------------");
        String serverUrl;
        if (camping) {
            ContactDataSource group = ((ContactDataSource) ServiceLocator.getInstance().getInterface(InterfaceType.ENUM_GROUPS_INTERFACE));
            // Pass this as success callback for group camping
            serverUrl = "javascript: GroupMgrCB.onSuccessCampModeCB(" + group.getFavoriteEntries() + ")";
        } else {
            serverUrl = "javascript: GroupMgrCB.onFailureCampModeCB(" + null + ")";
        }
        WebBridge.getInstance().callJSFunction(serverUrl);
        Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "------------Exiting onSetCampInfo------------");
    }

    /**
     * Sends every group entry to the channel group list callback.
     */
    @Override
    public void notifyStartup() {
        Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "------------- Entering onGroupChannelUpdate ------------");
        String serverUrl = "javascript: CdeLifeCycleCB.channelGroupListCB(" + ((ContactDataSource) ServiceLocator.getInstance().getInterface(InterfaceType.ENUM_GROUPS_INTERFACE)).getAllEntries() + ")";
        WebBridge.getInstance().callJSFunction(serverUrl);
        Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "------------Exiting onGroupChannelUpdate------------");
    }

    /**
     * Forwards the dismissal timer to the UI and derives defaultLogLevel from it: 1 to 60 seconds
     * map to (secs + 20) / 20 with integer division, anything else to 1. So 19 gives 1, 20 gives
     * 2, 40 gives 3, 60 gives 4, and 0 or 90 give 1.
     */
    @Override
    public void onCode(int secs) {

        Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "------------- Entering onSetConfigIPATimer ------------");
        String serverUrl = "javascript: AppSettingsCB.setIPADismissalTimerCB(" + secs + ")";
        GlobalSettingsAgent.defaultLogLevel = (secs > 0 && secs <= 60) ? (secs + 20) / 20 : 1;
        WebBridge.getInstance().callJSFunction(serverUrl);
        Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "------------Exiting onSetConfigIPATimer------------" + secs + " " + GlobalSettingsAgent.defaultLogLevel);
    }

    /**
     * DynamicTonePlayTask runs on a new thread; a start failure is only logged.
     */
    public void setDynamicTonePlayMode(boolean isEnabled) {
        try {
            new Thread(new DynamicTonePlayTask(this, isEnabled)).start();
        } catch (Exception e) {
            Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "-------- setDynamicTonePlayMode ---" + e.getMessage());
        }
    }

}
