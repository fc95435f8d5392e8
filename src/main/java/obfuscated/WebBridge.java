/*
 * Process-wide bridge that sends JavaScript calls to the attached web view. attach stores the
 * CordovaWebView and its underlying WebView, callJSFunction posts a JsCallRunnable to the startup
 * activity's UI thread, and detach clears both references.
 */
package obfuscated;

import android.webkit.WebView;

import com.fenvimex.mirs4g.ptt.StartupActivity;

import org.apache.cordova.CordovaWebView;

public class WebBridge {

	CordovaWebView cwv = null;
	WebView wv = null;
	private static WebBridge webBridge = null;

	private WebBridge() {

	}

	public static WebBridge getInstance() {
		if (webBridge == null) {
			webBridge = new WebBridge();
		}
		return webBridge;
	}

	/**
	 * Drops the call quietly when no view is attached or no activity is registered; the runnable
	 * checks attachment again because detach may run before it executes.
	 */
	synchronized public void callJSFunction(final String str) {
		if (cwv == null || wv == null) {
			Logger.logPlt("com.fenmezo.JavascriptInterface",
					"----- In callJSFunction cordovaObj || webviewObj null so return-------", new Object[0]);
			return;
		}
		final StartupActivity activityContext = (StartupActivity) ApiManager.getInstance().getActivityContext();

		if (activityContext != null) {
			activityContext.runOnUiThread(new JsCallRunnable(this, str));
		}
	}

    /**
     * Logs only the text before the first "(", so "foo(1,2)" is logged as "foo".
     */
    final void logJsCall(String str) {
        Logger.logPlt("com.fenmezo.JavascriptInterface",
                (new StringBuilder()).append("Calling JS Func = ").append(str.split("\\(")[0]).toString(),
                new Object[0]);
    }

	public void attach(CordovaWebView cordovaWebView) {
		cwv = cordovaWebView;
		wv = (WebView) cordovaWebView.getEngine().getView();
	}

	public void detach() {
		cwv = null;
		wv = null;
	}
}
