package obfuscated;

import com.fenvimex.mirs4g.ptt.R;

/**
 * Posted to the UI thread by UiHandler for code 7.
 */
class ActivationFailedRunnable implements Runnable {
  final UiHandler handler;

  ActivationFailedRunnable(UiHandler handler) {
    this.handler = handler;
  }

  @Override
  public void run() {
    Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController",
        "--- ENUM_STATE_ACTIVATION_FAILED ---- ");
    Logger.logPltTagged(Logger.cpltTag, Logger.pluginPltTag, Logger.pltUiTag,
        "CALLED ENUM_STATE_ACTIVATION_FAILED");
    // The page is told of the failure as well; the message is shown only while the app is in
    // the background.
    if (!(ApiManager.getInstance().isAppInForeground())) {
      String msg = handler.controller.getContext().getString(R.string.str_activation_failed);
      DialogController.getInstance().showMessage(msg);
    }
  }
}
