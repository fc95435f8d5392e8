/*
 * Dispatches the controller's numbered messages. Each msg.what value either starts a new thread
 * running one of the lifecycle runnables, which call the engine interface and report failures back
 * through the controller, or acts directly on the handler's thread. Message 7 runs on the
 * activity's UI thread, 18 and 19 send local broadcasts, 6 shuts the engine down, and 12 resets
 * the visual info table before activation is rechecked. Unmatched values are only logged, and an
 * exception in any case is printed and dropped.
 */
package obfuscated;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

/**
 * Message Handler for the UIController.
 *
 */
class UiHandler extends Handler {
    /**
     * Read by the runnables created here to report failures and to reach the context.
     */
    final UIController controller;

    UiHandler(UIController controller) {
        super();
        this.controller = controller;
    }

    /**
     * Handles the POC message and acts according to the message.
     */
    @Override
    public void handleMessage(Message msg) {
        // Looked up for every message, though only message 7 uses it; if it is null there,
        // runOnUiThread throws and the exception is printed.
        Activity activity = (Activity) ApiManager.getInstance().getActivityContext();
        try {
            Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController",
                    " handleMessage; msg.what =" + msg.what);
            
            // Each engine case starts a fresh thread per message, so two identical messages run
            // their runnables at the same time and nothing orders them.
            switch (msg.what) {
                
                case 17: {
                    Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController",
                            "---  APP_LOGOUT thread Started---");
                    LogoutRunnable r = new LogoutRunnable(this);
                    new Thread(r).start();
                    break;
                }
                
                case 13: {
                    Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController",
                            "-----SEND_APP_EVENT ENUM_EVENT_APP_DATA_INIT-----");
                    DataInitRunnable r = new DataInitRunnable(this);
                    new Thread(r).start();
                    break;
                    
                }
                
                case 3: {
                    Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController",
                            "--- Before APP_START ---");
                    // The state changes on this thread before the auto-login thread starts, so
                    // readers see state 1 even if that thread has not run yet.
                    UIEventStateMachine.getInstance().setState(1);
                    AppStartRunnable r = new AppStartRunnable(this);
                    new Thread(r).start();
                    Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController",
                            "---  APP_START thread Started---");
                    break;
                }
                
                case 4: {
                    Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController",
                            "--- Before APP_LOGIN ---");
                    LoginRunnable r = new LoginRunnable(this);
                    new Thread(r).start();
                    Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController",
                            "---  APP_LOGIN thread Started---");
                    break;
                }
                
                case 14: {
                    Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController",
                            "-----APP_RELOGIN-----");
                    ReloginRunnable r = new ReloginRunnable(this);
                    new Thread(r).start();
                    break;
                }
                
                
                // A repeated app-init message still starts a thread, but AppInitRunnable finds the
                // app-initialised flag set and reports init failure to the page.
                case 1: {
                    // start asynchronous appinit event
                    AppInitRunnable r = new AppInitRunnable(this);
                    new Thread(r).start();
                    break;
                }
                
                case 18: {
                    Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController",
                            "-----APPLICATION EXIT CALLED-----");
                    // Without a context neither broadcast is sent; the same holds for message 19.
                    if (controller.context != null) {
                        Intent intent = new Intent();
                        intent.setAction("com.fenvimex.mirs4g.ptt.action.app_stop");
                        intent.putExtra("com.fenvimex.mirs4g.ptt.extra.app_stop", true);
                        BroadcastUtils.sendLocalBroadcast(controller.context, intent);
                    }
                    break;
                }
                
                case 19: {
                    Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController",
                            "-----MOVE APPLICATION TO BACKGROUND CALLED-----");
                    if (controller.context != null) {
                        Intent intent = new Intent();
                        intent.setAction("com.fenvimex.mirs4g.ptt.action.app_background");
                        BroadcastUtils.sendLocalBroadcast(controller.context, intent);
                    }
                    break;
                }
                
                case 15: {
                    Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController",
                            "-----SEND_APP_EVENT ENUM_EVENT_APP_NTWK_WAIT-----");
                    NetworkWaitRunnable r = new NetworkWaitRunnable(this);
                    new Thread(r).start();
                    break;
                }
                
                case 20: {
                    Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController",
                            "-----SEND_APP_EVENT SEND_APP_UI_READY_EVENT-----");
                    AppReadyRunnable r = new AppReadyRunnable(this);
                    new Thread(r).start();
                    break;
                }
                
                case 2: {
                    ActivationInProgressRunnable r = new ActivationInProgressRunnable(this);
                    new Thread(r).start();
                    break;
                }
                
                case 12: {
                    Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController",
                            "--- Dropping Visual Info Table -----");
                    // The table is dropped and recreated, default values are written, and
                    // activation mode is rechecked, all on the handler's thread in that order.
                    ImageColorDbHelper.getInstance().dropTable();
                    ImageColorDbHelper.getInstance().createTable();
                    Logger.logPltTagged(Logger.cpltTag, Logger.pluginPltTag, Logger.pltUiTag,
                            "CALLED ENUM_STATE_ACTIVATION_PROMPT");
                    PttSettingsManager.getInstance().setDefaultSecretValues2();
                    controller.checkActivationMode2();
                    break;
                }
                
                case 7: {
                	// runOnUiThread runs the failure runnable at once when this handler is already
                	// on the UI thread and queues it otherwise, so the page callback below may
                	// reach the page before or after it.
                	activity.runOnUiThread(new ActivationFailedRunnable(this));
                    WebBridge.getInstance().callJSFunction("javascript: CdeLifeCycleCB.activationFailureCB()");
                    break;
                }
                
                case 6: {
                    CallSession cdsInterface =
                            (CallSession) ServiceLocator.getInstance().getInterface(
                                    InterfaceType.ENUM_CDE_INTERFACE);
                    // Unlike the other engine calls, shutdownEngine runs directly on the handler's
                    // thread and blocks later messages until it returns.
                    cdsInterface.shutdownEngine();
                    break;
                }
                
            }
        } catch (Exception e) {
            // Exceptions are printed and not rethrown, so one failing message does not stop later
            // messages from being handled.
            e.printStackTrace();
        }
    }

}
