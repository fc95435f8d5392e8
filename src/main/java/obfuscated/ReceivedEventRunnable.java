package obfuscated;

import com.fenmezo.jni.JNIBridge;

class ReceivedEventRunnable implements Runnable {
    final UIController controller;

    ReceivedEventRunnable(UIController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        // The same fixed arguments are passed on every run.
        // The arguments are fixed. Nothing from the controller is passed to the native layer.
        JNIBridge.receivedEvent(1, -1L);
    }
}
