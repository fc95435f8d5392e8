/*
 * Forwards "kod.accessory" broadcasts to AccessoryIntentService so the message is parsed there on
 * a worker thread; other actions are only logged.
 */
package com.fenmezo.kap.accessory;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import obfuscated.Logger;

public class AccessoryEventsReceiver extends BroadcastReceiver {
    private final String tag = "com.fenmezo.kap.accessory.AccessoryEventsReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            String action = intent.getAction();
            if (action != null) {
                Logger.logPltFormatted(tag, "------action------" + action, new Object[0]);
                if (action.equals("kod.accessory")) {
                    // The new explicit intent carries the same action and only the "kodevent"
                    // string extra, so any other extras on the incoming broadcast are not passed
                    // on.
                    Intent intent2 = new Intent(context, AccessoryIntentService.class);
                    intent2.setAction("kod.accessory");
                    intent2.putExtra("kodevent", intent.getStringExtra("kodevent"));
                    context.startService(intent2);
                }
            }
        }
    }
}
