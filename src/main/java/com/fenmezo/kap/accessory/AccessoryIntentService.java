/*
 * Parses accessory messages forwarded by AccessoryEventsReceiver and routes each event. The shared
 * AccessoryMessage singleton parses the "kodevent" string, and its getters then expose fields of
 * that parse, so they are read only after parseMessage returns 0 on the same thread. Unless the UI
 * state machine reports state 2 and AppInitState is initialized, every event except
 * "poc.kap.action.Init" is answered with a failure acknowledgement broadcast as "kod.poc". The
 * Init event checks the accessory fields, reports the outcome to the transport EventListener and,
 * on success, saves the init state. Other events are rebroadcast locally as intents whose action
 * is the event type; call setup and send_ipa events carry index and URI extras.
 */
package com.fenmezo.kap.accessory;

import android.app.IntentService;
import android.content.Intent;

import obfuscated.AccessoryMessage;
import obfuscated.AckEvent;
import obfuscated.AppInitState;
import obfuscated.BroadcastUtils;
import obfuscated.EventListener;
import obfuscated.EventResult;
import obfuscated.ServiceLocator;
import obfuscated.InterfaceType;
import obfuscated.InterfaceType2;
import obfuscated.Logger;
import obfuscated.UIEventStateMachine;

public class AccessoryIntentService extends IntentService {

    private final String tag = "com.fenmezo.kap.accessory.AccessoryIntentService";

    public AccessoryIntentService() {
        super("AccessoryIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            String action = intent.getAction();
            if (action != null) {
                // The service itself is stored as the AppInitState context before the message is
                // handled, so the init-state calls below run after it is set.
                AppInitState.getInstance().setContext(this);
                Logger.logPltFormatted(tag, "------action------"+action, new Object[0]);
                if (action.equals("kod.accessory")) {
                    try {
                        String message = intent.getStringExtra("kodevent");
                        // A missing "kodevent" extra makes message.length() throw
                        // NullPointerException, which the catch at the end logs without any reply.
                        // Only a result of 0 continues; any other value drops the message
                        // silently.
                        int parseResult = AccessoryMessage.getInstance().parseMessage(message, message.length());
                        if (parseResult == 0) {
                            String eventType = AccessoryMessage.getInstance().getEventType2();
                            // Report failure for non-init events while the app is not ready
                            if ((UIEventStateMachine.getInstance().getState() != 2 || !AppInitState.getInstance().isInitialized())
                                    && !eventType.equals("poc.kap.action.Init")) {
                                // The failure acknowledgement uses the enum that
                                // AppInitState.parseAction maps the event type to. The early
                                // return keeps such an event from also being broadcast locally.
                                String s = AccessoryMessage.getInstance().buildAck(AppInitState.getInstance().parseAction(eventType), EventResult.ENUM_EVENT_FAILURE);
                                Intent pocIntent = new Intent("kod.poc");
                                pocIntent.putExtra("kodevent", s);
                                getApplicationContext().sendBroadcast(pocIntent);
                                return;
                            }
                            Logger.logPltFormatted(tag, "------eventType------"+eventType, new Object[0]);
                            if (eventType != null) {
                                // The event type string becomes the action of the local intent, so
                                // local listeners register for the same action names the accessory
                                // sends.
                                Intent intent1 = new Intent(eventType);
                                if (eventType.equals("poc.kap.action.Init")) {
                                    // Init sets the message interface type to IPC before the init
                                    // fields are read.
                                    AccessoryMessage.getInstance().setInterfaceType(InterfaceType2.ENUM_IPC_INTERFACE);
                                    String accessoryType = AccessoryMessage.getInstance().getAccessoryType2();
                                    String modelName = AccessoryMessage.getInstance().getModelName2();
                                    long curFeatures = AccessoryMessage.getInstance().getFeatureCapabilities2();
                                    long reqFeatures = AccessoryMessage.getInstance().getFeaturesRequested2();
                                    // The fields are checked in a fixed order: accessory type,
                                    // model name, feature capabilities, then features requested.
                                    // The first null or -1 sends an INIT_ACK failure to the
                                    // transport listener, and the later fields are not checked.
                                    // For example, a message with a model name but no accessory
                                    // type fails on the accessory type, and only that field is
                                    // logged.
                                    if(accessoryType == null) {
                                        ((EventListener)ServiceLocator.getInstance().getInterface(InterfaceType.ENUM_TRANSPORT_INTERFACE)).onAckResult(AckEvent.ENUM_EVENT_INIT_ACK,EventResult.ENUM_EVENT_FAILURE);
                                        Logger.logPltFormatted(tag,"Acme Accessory Cmd Receiver: mAccessoryType"+accessoryType+"EnumEventAck "+AckEvent.ENUM_EVENT_INIT_ACK+"EnumEventAckStatus"+EventResult.ENUM_EVENT_FAILURE, new Object[0]);
                                    }else if(modelName== null) {
                                        ((EventListener)ServiceLocator.getInstance().getInterface(InterfaceType.ENUM_TRANSPORT_INTERFACE)).onAckResult(AckEvent.ENUM_EVENT_INIT_ACK,EventResult.ENUM_EVENT_FAILURE);
                                        Logger.logPltFormatted(tag,"Acme Accessory Cmd Receiver: mModelName"+modelName+"EnumEventAck "+AckEvent.ENUM_EVENT_INIT_ACK+"EnumEventAckStatus"+EventResult.ENUM_EVENT_FAILURE, new Object[0]);
                                    }else if(curFeatures == -1) {
                                        ((EventListener)ServiceLocator.getInstance().getInterface(InterfaceType.ENUM_TRANSPORT_INTERFACE)).onAckResult(AckEvent.ENUM_EVENT_INIT_ACK,EventResult.ENUM_EVENT_FAILURE);
                                        Logger.logPltFormatted(tag,"Acme Accessory Cmd Receiver: mFeatureCapabilities"+curFeatures+"EnumEventAck "+AckEvent.ENUM_EVENT_INIT_ACK+"EnumEventAckStatus"+EventResult.ENUM_EVENT_FAILURE, new Object[0]);
                                    }else if(reqFeatures == -1) {
                                        ((EventListener)ServiceLocator.getInstance().getInterface(InterfaceType.ENUM_TRANSPORT_INTERFACE)).onAckResult(AckEvent.ENUM_EVENT_INIT_ACK,EventResult.ENUM_EVENT_FAILURE);
                                        Logger.logPltFormatted(tag,"Acme Accessory Cmd Receiver: mFeaturesRequested"+reqFeatures+"EnumEventAck "+AckEvent.ENUM_EVENT_INIT_ACK+"EnumEventAckStatus"+EventResult.ENUM_EVENT_FAILURE, new Object[0]);
                                    }else {
                                        ((EventListener)ServiceLocator.getInstance().getInterface(InterfaceType.ENUM_TRANSPORT_INTERFACE)).onAckResult(AckEvent.ENUM_EVENT_INIT_ACK,EventResult.ENUM_EVENT_SUCCESS);
                                        Logger.logPltFormatted(tag,"Acme Accessory Cmd Receiver: EnumEventAck "+AckEvent.ENUM_EVENT_INIT_ACK+"EnumEventAckStatus"+EventResult.ENUM_EVENT_SUCCESS, new Object[0]);
                                        AppInitState.getInstance().saveInitState(true);
                                   }
                                } else if(eventType.equals("poc.kap.action.ptt_call_setup")) {
                                    int callType = AccessoryMessage.getInstance().getCallType2();
                                    // Types 0 and 1 put a single index and URI in the extras. Type
                                    // 2 puts the index list and URI list under the same keys. Any
                                    // other type adds no extras, yet the intent is still broadcast
                                    // below with only its action.
                                    switch(callType)  {
                                        case 0:
                                            intent1.putExtra("accessory_key_index", AccessoryMessage.getInstance().getIndex2());
                                            intent1.putExtra("accessory_key_call_type", callType);
                                            intent1.putExtra("accessory_key_uri", AccessoryMessage.getInstance().getURI());
                                            break;
                                        case 1:
                                            intent1.putExtra("accessory_key_index", AccessoryMessage.getInstance().getIndex2());
                                            intent1.putExtra("accessory_key_call_type", callType);
                                            intent1.putExtra("accessory_key_uri", AccessoryMessage.getInstance().getURI());
                                            break;
                                        case 2:
                                            intent1.putExtra("accessory_key_index", AccessoryMessage.getInstance().getIndexList());
                                            intent1.putExtra("accessory_key_call_type", callType);
                                            intent1.putExtra("accessory_key_uri", AccessoryMessage.getInstance().getURIList2());
                                            break;
                                        default:
                                            break;
                                    }
                                } else if(eventType.equals("poc.kap.action.send_ipa")) {
                                    // send_ipa carries a single index and URI under the same extra
                                    // keys that call setup uses.
                                    intent1.putExtra("accessory_key_index", AccessoryMessage.getInstance().getIndex2());
                                    intent1.putExtra("accessory_key_uri", AccessoryMessage.getInstance().getURI());
                                }
                                // Init has already been answered through the transport listener
                                // above, so it is the one event not broadcast locally.
                                if(!eventType.equals("poc.kap.action.Init")) {
                                    BroadcastUtils.sendLocalBroadcast(getApplicationContext(), intent1);
                                }
                            }else {
                                String s = AccessoryMessage.getInstance().buildAck(AckEvent.valueOf(eventType), EventResult.ENUM_EVENT_FAILURE);
                                Intent pocIntent = new Intent("kod.poc");
                                pocIntent.putExtra("kodevent", s);
                                getApplicationContext().sendBroadcast(pocIntent);
                            }
                        }

                    } catch(Exception e) {
                        // Any exception during parsing, acknowledging or broadcasting is logged,
                        // and the intent is dropped without a reply to the accessory.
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
