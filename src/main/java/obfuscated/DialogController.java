package obfuscated;

import android.content.Context;
import android.os.Handler;

/**
 * DialogController acts as the android Dialog box controller
 * and displays the required Toast messages with the context string passed
 * from the Caller Activity.
 * 
 * 
 */
public class DialogController {
	/**
	 * Created lazily on the first getInstance call.
	 */
	private static DialogController instance = null;

	/**
	 * One shared runnable reads message when it runs. Each showMessage call posts its own text,
	 * which is set just before the runnable runs.
	 */
	private Runnable toastRunnable = new ToastRunnable(this);

	Context context = null;

	private Handler handler = null;

	String message = null;

	/**
	 * Retrieves the instance of DialogController and also sets the handler for the Current Thread 
	 * for future static implementation.
	 * 
	 * @return Instance of DialogController Object. 
	 */
	public static DialogController getInstance() {

		if (instance == null) {
			instance = new DialogController();
		}
		return instance;
	}

	/**
	 * Creates a handler to pass messages between the UI Thread and other threads. 
	 */
	private DialogController() {
		try {
			// new Handler() binds to the calling thread's Looper, so the first getInstance must
			// run on a thread that has one.
			handler = new Handler();
		} catch (Exception e) {
			Logger.d(
					"com.fenvimex.mirs4g.ptt.controller.DialogController",
					"Error while creating handler", e);
		}

	}

	/**
	 * Sets the activity's context in which the dialog has to be displayed.
	 * @param context Activity's Context.
	 */
	public void setContext(Context context) {
		this.context = context;
	}

	/**
	 * @param id Context String that has to be displayed as a Toast.
	 */
	public synchronized void showMessage(int id)  {
		try {
			// Without a context set through setContext, the message is dropped silently.
			if (context != null) {
				showMessage(context.getString(id));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * @param msg Context string that has to be displayed as a Toast.
	 */
	public synchronized void showMessage(String msg) {
		// A null message is ignored.
		if (msg != null) {
			try {
				handler.post(new Runnable() {
					public void run() {
						synchronized (DialogController.this) {
							message = msg;
							toastRunnable.run();
						}
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
