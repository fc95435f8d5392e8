package org.apache.cordova.engine;

import org.apache.cordova.CordovaBridge;

/** Reaches the Cordova bridge that the page talks to, which SystemWebViewEngine keeps protected. */
public final class BridgeAccess {

    private BridgeAccess() {
    }

    public static CordovaBridge bridge(SystemWebViewEngine engine) {
        return engine.bridge;
    }
}
