/*
 * A countdown timer that only logs on each tick and, when it finishes, asks the controller to
 * bring the app to the foreground with a delay argument of 0; cancelling it before the end skips
 * that call.
 */
package obfuscated;

import android.os.CountDownTimer;

class BringToFrontTimer extends CountDownTimer {
  BringToFrontTimer(UIController controller, long millisInFuture, long countDownInterval) {
    super(millisInFuture, countDownInterval);
    this.controller = controller;
  }

  @Override
  public void onTick(long millisUntilFinished) {
    Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController",
        "--------- onTick --------" + millisUntilFinished);
  }


  @Override
  public void onFinish() {
    Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController",
        "--------- onFinish bringAppToFBTimer ---------");
    controller.bringAppToForeground(0);
  }

  final UIController controller;
}
