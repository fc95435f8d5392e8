/*
 * Sends the data-init app event to the engine interface on the worker thread UiHandler starts for
 * message 13, logging when the thread is scheduled.
 */
package obfuscated;

class DataInitRunnable implements Runnable {
  final UiHandler handler;

  DataInitRunnable(UiHandler handler) {
    this.handler = handler;
  }

  @Override
  public void run() {
    Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController",
        "Thread got scheduled ");
    ((CallSession) ServiceLocator.getInstance().getInterface(InterfaceType.ENUM_CDE_INTERFACE))
        .trackAppEvent(AppEvent.ENUM_EVENT_APP_DATA_INIT);
  }
}
