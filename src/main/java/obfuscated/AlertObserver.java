/*
 * Listens for alerts and asks the controller to show its pending alert dialog for the instant
 * personal alert and the two missed-call alert types; every other alert type is ignored.
 */
package obfuscated;

class AlertObserver implements AlertCallback {
  AlertObserver(UIController controller) {
    this.controller = controller;
  }

  @Override
  public synchronized void onAlert(AlertType alertType) {
    try {
      if ((alertType == AlertType.ENUM_INSTANT_PERSONAL_ALERT)
          || (alertType == AlertType.ENUM_CALL_ALERT_TYPE_MISSED)
          || (alertType == AlertType.ENUM_MISSED_CALL_ALERT)) {
        Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController",
            "---mAlertObserver ----- ");
        controller.showPendingAlertDialog();
      }
    } catch (Exception exp) {
      Logger.d("com.fenvimex.mirs4g.ptt.controller.UIController",
          "mAlertObserver receivedAlert Exception thrown :: " + exp.getMessage());
      exp.printStackTrace();
    }
  }

  final UIController controller;
}
