package obfuscated;

import android.os.Build;

class JsCallRunnable implements Runnable {

    final WebBridge owner;
    final String str;

    JsCallRunnable(WebBridge webbridge, String s) {
        owner = webbridge;
        str = s;
    }

    @Override
    public void run() {
        // onDestroy may have detached the bridge since the call was posted; it is then dropped.
        if (owner.cwv == null || owner.wv == null) {
            return;
        }
        owner.logJsCall(str);
        // evaluateJavascript exists from API 19. Earlier releases fall back to loadUrl on the
        // Cordova view.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            owner.wv.evaluateJavascript(str, null);
        } else {
            owner.cwv.loadUrl(str);
        }
    }

}
