/*
 * Process-wide singleton holding an integer UI state, a launch-request flag and a paused flag.
 * Each read and write of the state and the launch-request flag is logged with its value.
 */
package obfuscated;

/**
 * Keeps the current UI state and the launch request flag.
 */
public class UIEventStateMachine {
	public static int STATE_1 = 1;
	public static int STATE_2 = 2;
	public static int STATE_3 = 3;
	public static int STATE_4 = 4;

	private static UIEventStateMachine instance = null;

	/**
	 * Starts at -1, outside the STATE_1 to STATE_4 values, until setState is first called;
	 * setState stores any int without checking it.
	 */
	private int state = -1;

	private boolean launchRequest = false;

	private boolean held = false;

	private boolean paused = false;

	private boolean active = false;

	private UIEventStateMachine() {
	}

	/**
	 * Synchronized, so concurrent first calls still create a single instance.
	 */
	public static synchronized UIEventStateMachine getInstance() {
		if (instance == null)
			instance = new UIEventStateMachine();
		return instance;
	}

	public void setState(int state) {

		// Logs the old and the new value before overwriting.
		Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.util.UIEventStateMachine", "-------- Current State = " + this.state + " Changing to = " + state, new Object[0]);
		this.state = state;
	}

	public int getState() {
		Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.util.UIEventStateMachine", "-------- UI  getState ----------" + state, new Object[0]);
		return state;
	}

	public void setLaunchRequest(boolean request) {
		Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.util.UIEventStateMachine", "--------setLaunchRequest ----" + request, new Object[0]);
		this.launchRequest = request;
	}

	public boolean getLaunchRequest() {
		Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.util.UIEventStateMachine", "--------getLaunchRequest ----" + launchRequest, new Object[0]);
		return launchRequest;
	}

	public boolean getHeld() {
		return held;
	}

	public boolean getPaused() {
		return paused;
	}

	public void setPaused(boolean paused) {
		this.paused = paused;
	}
}
