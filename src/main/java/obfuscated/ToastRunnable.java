/*
 * Shows DialogController's current message as a long toast, reading the controller's context and
 * message fields when it runs, not when it is made.
 */
package obfuscated;

import android.widget.Toast;

class ToastRunnable implements Runnable {
    final DialogController controller;

    ToastRunnable(DialogController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        try {
            // Nothing is shown without a context, and a null message is only logged; any exception
            // from building or showing the toast is logged and dropped.
            if (controller.context != null) {
                Logger.logPltFormatted(
                        "com.fenvimex.mirs4g.ptt.controller.DialogController",
                        "message to be displayed as toast: "
                                + controller.message);
                if (controller.message != null) {
                    Toast.makeText(controller.context, controller.message,
                            Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e) {
            Logger.d("com.fenvimex.mirs4g.ptt.controller.DialogController",
                    "Error while displaying Toast!", e);
        }
    }
}
