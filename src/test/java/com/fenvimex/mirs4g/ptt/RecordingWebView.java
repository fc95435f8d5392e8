/*
 * Shadows WebView so that each script the app hands the page, through evaluateJavascript or a
 * javascript: URL, is appended to one list before the normal shadow behaviour runs; tests and the
 * start read that list back.
 */
package com.fenvimex.mirs4g.ptt;

import android.webkit.ValueCallback;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

/** Records every javascript the app sends to the page, where a device's web view would run it. */
@Implements(WebView.class)
public class RecordingWebView extends ShadowWebView {

    /**
     * Static and shared by every host in the process, so each add locks on the list itself.
     */
    static final List<String> SENT = new ArrayList<>();

    @Implementation
    protected void evaluateJavascript(String script, ValueCallback<String> callback) {
        synchronized (SENT) {
            SENT.add(script);
        }
        super.evaluateJavascript(script, callback);
    }

    @Implementation
    protected void loadUrl(String url) {
        if (url != null && url.startsWith("javascript:")) {
            synchronized (SENT) {
                SENT.add(url);
            }
        }
        super.loadUrl(url);
    }
}
