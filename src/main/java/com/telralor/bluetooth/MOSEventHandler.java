/*
 * Turns an accessory event broadcast into a JavaScript call on the web UI. onReceive checks the
 * intent action, reads the event type from a string extra and branches on it. The call and
 * floor-request branches each build a one-element JSON array and place it inline in a javascript:
 * URL passed to WebBridge.callJSFunction. The timing of the MosEventsResponseHandler notice
 * differs by branch: call events notify it before the UI call, floor events after it, and end-call
 * not at all. Exceptions inside the dispatch are logged and swallowed rather than thrown out of
 * onReceive.
 */
package com.telralor.bluetooth;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import obfuscated.CallType;
import obfuscated.WebBridge;
import obfuscated.Logger;
import obfuscated.MosEventResult;
import obfuscated.MosEventsResponseHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives accessory button broadcasts and forwards each recognised event type to the web UI
 * through WebBridge. Some event types also notify MosEventsResponseHandler.
 */
public class MOSEventHandler extends BroadcastReceiver
{

    /**
     * Runs for each delivered broadcast. It returns without forwarding anything when the action or
     * the event-type extra is null, or when either value matches nothing recognised.
     */
    @Override
    public void onReceive(Context context, Intent intent)
    {
        String event = intent.getAction();
        // A null action is rejected before the try block, so the equalsIgnoreCase call below
        // cannot throw on it.
        if(event == null) {
            Logger.logPltFormatted(MOSEventHandler.class.getCanonicalName(),"----- handleIncomingMosEvent() >> event string is NULL; Aborting!----");
            return;
        }
        try {
            // The action is compared ignoring case, but the event-type values below must match
            // exactly, including case.
            if (event.equalsIgnoreCase("com.fenmezo.mos.event.actions")) {

                // getStringExtra yields null when the extra is absent or is not a string, and both
                // cases stop here.
                String mosEvent = intent.getStringExtra("com.fenmezo.extra.mos.event.type");
                if(mosEvent == null) {
                    Logger.logPltFormatted(MOSEventHandler.class.getCanonicalName(),"----- handleIncomingMosEvent() >> extras string is NULL; Aborting!----");
                    return;
                }

                if (mosEvent.equals("poc.btevent.private_call")) {

                    Logger.logPltFormatted(MOSEventHandler.class.getCanonicalName(),"----- handleIncomingMosEvent() >> PRIVATE_CALL----");
                    // The call is reported to MosEventsResponseHandler before the payload is
                    // built. If JSON building fails, the handler has already been told but the web
                    // UI is not.
                    MosEventsResponseHandler.getInstance().handleOutgoingCallEvent(CallType.ENUM_ONE_TO_ONE_PRIVATE_CALL, MosEventResult.MOS_EVENT_SUCCESS);
                    // Builds a single-element array such as
                    // [{"indexVal":0,"callType":1,"accessoryType":3}], which the JavaScript
                    // handler receives as its argument.
                    JSONArray jsonArray1 = new JSONArray();
                    JSONObject jsonObject1 = new JSONObject();
                    try {
                        jsonObject1.put("indexVal", 0);
                        jsonObject1.put("callType", 1);
                        jsonObject1.put("accessoryType", 3);
                        jsonArray1.put(jsonObject1);
                    } catch (JSONException e) {
                        // On a JSONException the branch returns before the UI call, so the web
                        // page sees nothing for this event.
                        Logger.logPltFormatted(MOSEventHandler.class.getCanonicalName(),"----- handleIncomingMosEvent() >> Error! While creating JSONarray; " + e.getMessage());
                        e.printStackTrace();
                        return;
                    }

                    // JSONArray.toString renders the array as a JSON literal, so the URL becomes a
                    // direct script call with the array as its argument.
                    String url = "javascript: PlatformSpec.metricoDownEventHandler(" + jsonArray1 + ")";
                    WebBridge.getInstance().callJSFunction(url);

                } else if (mosEvent.equals("poc.btevent.group_call")) {

                    Logger.logPltFormatted(MOSEventHandler.class.getCanonicalName(),"----- handleIncomingMosEvent() >> GROUP_CALL----");
                    // As in the private-call branch, the handler is notified before the payload
                    // exists; only callType, here 2, differs from that branch.
                    MosEventsResponseHandler.getInstance().handleOutgoingCallEvent(CallType.ENUM_PRE_ARRANGED_GROUP_CALL, MosEventResult.MOS_EVENT_SUCCESS);
                    JSONArray jsonArray1 = new JSONArray();
                    JSONObject jsonObject1 = new JSONObject();
                    try {
                        jsonObject1.put("indexVal", 0);
                        jsonObject1.put("callType", 2);
                        jsonObject1.put("accessoryType", 3);
                        jsonArray1.put(jsonObject1);
                    } catch (JSONException e) {
                        Logger.logPltFormatted(MOSEventHandler.class.getCanonicalName(),"----- handleIncomingMosEvent() >> Error! While creating JSONarray; " + e.getMessage());
                        e.printStackTrace();
                        return;
                    }

                    String url = "javascript: PlatformSpec.metricoDownEventHandler(" + jsonArray1 + ")";
                    WebBridge.getInstance().callJSFunction(url);

                } else if (mosEvent.equals("poc.btevent.floor_release")) {

                    // Floor release sends only accessoryType, with no indexVal or callType, and
                    // targets pttKeyReleased instead of metricoDownEventHandler.
                    Logger.logPltFormatted(MOSEventHandler.class.getCanonicalName(),"----- handleIncomingMosEvent() >> FLOOR_RELEASE----");
                    JSONArray jsonArray1 = new JSONArray();
                    JSONObject jsonObject1 = new JSONObject();
                    try {
                        jsonObject1.put("accessoryType", 3);
                        jsonArray1.put(jsonObject1);
                    } catch (JSONException e) {
                        Logger.logPltFormatted(MOSEventHandler.class.getCanonicalName(),"----- handleIncomingMosEvent() >> Error! While creating JSONarray; "  + e.getMessage());
                        e.printStackTrace();
                        return;
                    }

                    String url = "javascript: PlatformSpec.pttKeyReleased(" + jsonArray1 + ")";
                    WebBridge.getInstance().callJSFunction(url);

                    // The release notice comes only after the UI call has been issued; a JSON
                    // failure above returns first, so then neither is reached.
                    MosEventsResponseHandler.getInstance().handleReleaseFloorEvent();

                } else if (mosEvent.equals("poc.btevent.floor_requested")) {

                    // Floor request uses the same script function and payload shape as the call
                    // branches, with callType 0, but notifies the response handler afterwards
                    // rather than before.
                    Logger.logPltFormatted(MOSEventHandler.class.getCanonicalName(),"----- handleIncomingMosEvent() >> FLOOR_REQUESTED----");
                    JSONArray jsonArray1 = new JSONArray();
                    JSONObject jsonObject1 = new JSONObject();
                    try {
                        jsonObject1.put("indexVal", 0);
                        jsonObject1.put("callType", 0);
                        jsonObject1.put("accessoryType", 3);
                        jsonArray1.put(jsonObject1);
                    } catch (JSONException e) {
                        Logger.logPltFormatted(MOSEventHandler.class.getCanonicalName(),"----- handleIncomingMosEvent() >> Error! While creating JSONarray; "  + e.getMessage());
                        e.printStackTrace();
                        return;
                    }

                    String url = "javascript: PlatformSpec.metricoDownEventHandler(" + jsonArray1 + ")";
                    WebBridge.getInstance().callJSFunction(url);

                    MosEventsResponseHandler.getInstance().handleAcquireFloorEvent();

                } else if (mosEvent.equals("poc.btevent.end_call")) {
                    Logger.logPltFormatted(MOSEventHandler.class.getCanonicalName(),"----- handleIncomingMosEvent() >> END_CALL----");
                    // End call carries no payload and calls a different script object;
                    // MosEventsResponseHandler is not notified for it.
                    WebBridge.getInstance().callJSFunction("javascript: AppCallHandler.endCall()");

                } else {
                    // Event types that match none of the exact strings above are logged and
                    // dropped.
                    Logger.logPltFormatted(MOSEventHandler.class.getCanonicalName(),"----- handleIncomingMosEvent() >> Unknown event string; Aborting!----");
                }
            } else {
                // Reached for any other broadcast action; nothing is forwarded.
                Logger.logPltFormatted(MOSEventHandler.class.getCanonicalName(),"----- handleIncomingMosEvent() >> MOS event has invalid extras; Aborting!----");
            }
        } catch (Exception e) {
            // Failures from WebBridge or the response handler in any branch end here, so onReceive
            // returns normally after logging.
            Logger.logPltFormatted(MOSEventHandler.class.getCanonicalName(),"----- handleIncomingMosEvent() >> Error! While calling UI function; " + e.getMessage());
            e.printStackTrace();
        }

    }
}
