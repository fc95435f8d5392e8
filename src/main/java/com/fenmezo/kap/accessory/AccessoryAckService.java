/*
 * Turns two kinds of incoming intents into outgoing accessory messages. An "accessory_ack" intent
 * carries an event name and a status, which are mapped to enum constants and built into an
 * acknowledgement. A "poc_notification" intent carries a notification type, which is built into a
 * request. Either resulting string, when not null, is broadcast app-wide under the "kod.poc"
 * action in the "kodevent" extra. Each intent is handled on the IntentService worker thread, and
 * any failure is logged and the intent is dropped.
 */
package com.fenmezo.kap.accessory;

import android.app.IntentService;
import android.content.Intent;

import obfuscated.AccessoryMessage;
import obfuscated.AckEvent;
import obfuscated.EventResult;
import obfuscated.Logger;
import obfuscated.RequestEvent;

public class AccessoryAckService extends IntentService {

    private final String tag = "com.fenmezo.kap.accessory.AccessoryAckService";

    /**
     * The name passed to super labels the worker thread of this IntentService.
     */
    public AccessoryAckService() {
        super("AccessoryAckService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if(intent != null) {
            String action = intent.getAction();
            if(action != null) {
                if(action.equals("accessory_ack"))  {
                    try {
                        String eventName = intent.getStringExtra("accessory_event");
                        String eventStatus = intent.getStringExtra("accessory_event_status");

                        // Enum.valueOf throws IllegalArgumentException for a name with no matching
                        // constant and NullPointerException for a missing extra; both land in the
                        // catch below, so nothing is broadcast.
                        String s = AccessoryMessage.getInstance().buildAck(AckEvent.valueOf(eventName), EventResult.valueOf(eventStatus));
                        // A null result from the builder means there is no message to send, so the
                        // broadcast is skipped.
                        if (s != null) {
                            Intent pocIntent = new Intent("kod.poc");
                            pocIntent.putExtra("kodevent", s);
                            getApplicationContext().sendBroadcast(pocIntent);
                        }

                    } catch(Exception e) {
                        Logger.logPltFormatted(tag, e.toString(), new Object[0]);
                    }
                }else if(action.equals("poc_notification"))  {
                    try {
                        String notificationType = intent.getStringExtra("poc_notification_type");

                        String s = AccessoryMessage.getInstance().buildRequest(RequestEvent.valueOf(notificationType));
                        if (s != null) {
                            Intent pocIntent = new Intent("kod.poc");
                            pocIntent.putExtra("kodevent", s);
                            getApplicationContext().sendBroadcast(pocIntent);
                        }

                    } catch(Exception e) {
                        Logger.logPltFormatted(tag, e.toString(), new Object[0]);
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.logPltFormatted(tag, "------onDestroy()------", new Object[0]);
    }
}
