/*
 * Forwards camera-button and PTT-down broadcasts to PttKeyHandler, but only while ApiManager
 * reports that the app is not in the background. Exceptions are logged with a fixed message and
 * swallowed, so onReceive always returns normally.
 */
package com.fenvimex.mirs4g.ptt.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import obfuscated.ApiManager;
import obfuscated.Logger;
import obfuscated.PttKeyHandler;

/**
 * Receives broadcast intents sent by the camera button or the PTT key.
 */
public class PTTKeyBCReceiver extends BroadcastReceiver {
    private final String cameraButtonAction;
    private final String pttDownAction;
    private final String tag;

    public PTTKeyBCReceiver() {
        cameraButtonAction = "android.intent.action.CAMERA_BUTTON";
        pttDownAction = "com.enqualcomm.s02.pttDown";
        tag = "com.fenvimex.mirs4g.ptt.receivers.PTTKeyBCReceiver";
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // The constant comes first in each equals call, so a null action does not throw.
        if ("android.intent.action.CAMERA_BUTTON".equals(intent.getAction()) ||  "com.enqualcomm.s02.pttDown".equals(intent.getAction())) {
            try {
                // Key presses received while the app is in the background are dropped without
                // logging.
                if( ! ApiManager.getInstance().isAppInBackground()){
                    Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.receivers.PTTKeyBCReceiver","-------PTTKeyBCReceiver onReceive---------"+intent.getAction());

                    PttKeyHandler.getInstance().handlePttKeyEvent(context);
                }
            }catch (Exception e){
                // Only a fixed message is written; the exception's own details are not logged.
                Logger.writeUiLine("com.fenvimex.mirs4g.ptt.receivers.PTTKeyBCReceiver", "Exception during PTT key Press");
            }
        }
    }
}
