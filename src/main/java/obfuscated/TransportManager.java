/*
 * Routes ACK results and request events to the accessory over the interface that AccessoryMessage
 * reports at the moment of the call. Bluetooth sends go through KapBtServer, and IPC sends start
 * AccessoryAckService with the event text as extras. The instance is a lazily built singleton, and
 * setContext must run before any event, because both paths and the initialization check use the
 * stored context. Requests are sent only after AppInitState reports initialization; ACKs are sent
 * either way.
 */
package obfuscated;

import android.content.Context;
import android.content.Intent;

import com.fenmezo.kap.accessory.AccessoryAckService;

public class TransportManager implements EventListener
{
    private static final String TAG = "com.fenmezo.kap.accessory.transport.TransportManager";

    private Context context = null;
    private static TransportManager instance = null;
    /**
     * Reassigned from KapBtServer.getInstance(context) before each Bluetooth write rather than
     * kept from an earlier call.
     */
    private static KapBtServer btServer = null;

    // ----------------------------------------------------------------
    // Private constructor
    // ----------------------------------------------------------------
    private TransportManager()
    {

    }


    // ----------------------------------------------------------------
    // Set context
    // ----------------------------------------------------------------
    public void setContext(Context context)
    {
        this.context = context;
    }

    // ----------------------------------------------------------------
    // Get singleton instance of the class
    // ----------------------------------------------------------------
    public static synchronized TransportManager getInstance()
    {
        // getInstance is synchronized, so concurrent first calls still create a single instance.
        if (instance == null)
        {
            instance = new TransportManager();
        }

        return instance;
    }

    // ----------------------------------------------------------------
    // Sends an ACK over the active transport interface
    // ----------------------------------------------------------------
    @Override
    public void onAckResult(AckEvent mEvent, EventResult mEventStatus)
    {
        Logger.logPltFormatted(TAG, "----- sendAck() >> ACK = " + mEvent + "; Status = " + mEventStatus + " -----");
        // The interface is read on each call, so a change in AccessoryMessage applies to the next
        // ACK; any value other than the two handled cases is logged and dropped.
        switch (getInterfaceType())
        {
            case ENUM_BT_INTERFACE:
                Logger.logPltFormatted(TAG, "----- sendAck() >> ENUM_BT_INTERFACE -----");
                btServer = KapBtServer.getInstance(context);
                btServer.writeAck(mEvent, mEventStatus);
                break;

            case ENUM_IPC_INTERFACE:
                Logger.logPltFormatted(TAG, "----- sendAck() >> ENUM_IPC_INTERFACE -----");
                Intent mIntentAccessoryAckService = new Intent(context, AccessoryAckService.class);
                mIntentAccessoryAckService.setAction("accessory_ack");
                // Event and status are sent as their toString text, not as objects.
                mIntentAccessoryAckService.putExtra("accessory_event", mEvent.toString());
                mIntentAccessoryAckService.putExtra("accessory_event_status", mEventStatus.toString());
                context.startService(mIntentAccessoryAckService);
                break;

            default:
                Logger.logPltFormatted(TAG, "----- sendAck() >> ENUM_INVALID_INTERFACE -----");
                break;
        }
    }

    // ----------------------------------------------------------------
    // Sends a request over the active transport interface once the
    // application is initialized
    // ----------------------------------------------------------------
    @Override
    public void onRequestEvent(RequestEvent event)
    {
        Logger.logPltFormatted(TAG, "----- sendRequest() >> Request type = " + event + " -----");
        // Gives AppInitState the context before asking whether initialization is done.
        AppInitState.getInstance().setContext(context);
        // Before initialization, the request is dropped and not queued; only the entry line is
        // logged.
        if (AppInitState.getInstance().isInitialized())
        {
            switch (getInterfaceType())
            {
                case ENUM_BT_INTERFACE:
                    Logger.logPltFormatted(TAG, "----- sendRequest() >> ENUM_BT_INTERFACE -----");
                    btServer = KapBtServer.getInstance(context);
                    btServer.writeRequest(event);
                    break;

                case ENUM_IPC_INTERFACE:
                    Logger.logPltFormatted(TAG, "----- sendRequest() >> ENUM_IPC_INTERFACE -----");
                    Intent mIntentAccessoryAckService = new Intent(context, AccessoryAckService.class);
                    // Requests use the action "poc_notification" on the same service that ACKs
                    // reach with "accessory_ack".
                    mIntentAccessoryAckService.setAction("poc_notification");
                    mIntentAccessoryAckService.putExtra("poc_notification_type", event.toString());
                    context.startService(mIntentAccessoryAckService);
                    break;

                default:
                    Logger.logPltFormatted(TAG, "----- sendRequest() >> ENUM_INVALID_INTERFACE -----");
                    break;
            }
        }
    }


    /**
     * Asks the AccessoryMessage singleton on every call; nothing is cached here.
     */
    public InterfaceType2 getInterfaceType()
    {
        InterfaceType2 interfaceType = AccessoryMessage.getInstance().getInterfaceType();
        return interfaceType;
    }
}
