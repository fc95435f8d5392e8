/*
 * Keeps one process-wide integer restart state in a lazily created singleton. Callers get it
 * through getInstance() and then read or overwrite it; each read and each write is logged with the
 * current value, and writes also log the new one.
 */
package obfuscated;

public class AppRestartStateMachine {

  private static AppRestartStateMachine appRestartStateMachine = null;

  /**
   * Starts at -1 until setState is first called; any int is accepted, since setState does no range
   * check.
   */
  private int appRestartState = -1;

  public static synchronized AppRestartStateMachine getInstance() {
    if (appRestartStateMachine == null) {
      appRestartStateMachine = new AppRestartStateMachine();
    }

    return appRestartStateMachine;
  }

  public void setState(int value) {
    Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.util.AppRestartEventStateMachine",
        "--------App Restart Current State = " + appRestartState + " Changing to = " + value,
        new Object[0]);
    this.appRestartState = value;
  }

  public int getState() {
    Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.util.AppRestartEventStateMachine",
        "-------- App Restart  getState ----------" + appRestartState, new Object[0]);
    return appRestartState;
  }
}
