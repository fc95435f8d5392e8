/*
 * Holds one shared BLE push-to-talk controller. connectBondedDevice records a bonded LE device and
 * broadcasts the discovered action, which this class's own receiver answers by binding
 * BluetoothLeService. The connection callback then stores the service, registers the PTT event
 * receiver and connects to the saved address. setContext must run first, since every bind,
 * broadcast and registration uses the stored context. disconnect undoes the chain: GATT link,
 * receivers, service and flags.
 */
package obfuscated;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Build;

import com.fenmezo.ble.BLEPTTEventReceiver;
import com.fenmezo.ble.BluetoothLeService;

import java.util.Set;

public class BleManager
{
    private static BleManager instance = null;

    /**
     * Registered by the connection callback with the connected, disconnected and button actions;
     * removed in disconnect or on service loss.
     */
    final BLEPTTEventReceiver pttEventReceiver = new BLEPTTEventReceiver();
    /**
     * Set when the bind completes and cleared by stopGatt or on service loss.
     */
    BluetoothLeService service;
    private boolean connected = false;
    private boolean running   = false;
    private boolean pttKeyPressed = false;
    /**
     * When null, the service is still bound but no connect request is sent.
     */
    private String deviceAddress = null;

    Context context = null;

    public static BleManager getInstance()
    {
        if (instance == null)
        {
            instance = new BleManager();
        }
        return instance;
    }

    private BleManager()
    {
        super();
    }

    public void setContext(Context contextTocheck)
    {
        context = contextTocheck;
    }

    public String getDeviceAddress()
    {
        return deviceAddress;
    }

    public void setDeviceAddress(String mDeviceAddress)
    {
        this.deviceAddress = mDeviceAddress;
    }

    /**
     * Also used by disconnect, so the discovery wording in the log appears for every action sent.
     */
    public void broadcastAction(String action)
    {
        Logger.logPltFormatted("com.fenmezo.ble.BLEServiceManager", "Broadcasting intent after device discovered ", new Object[0]);
        Intent deviceDiscoveredIntent = new Intent(action);
        BroadcastUtils.sendLocalBroadcast(context, deviceDiscoveredIntent);
        Logger.logPltFormatted("com.fenmezo.ble.BLEServiceManager", "Broadcasted intent after device discovered ", new Object[0]);
    }

    /**
     * Returns whether the bind request was accepted, not whether onServiceConnected has run, after
     * blocking the calling thread for one second; an interrupt is printed and the result is still
     * returned.
     */
    final boolean bindBleService()
    {
        boolean result = false;
        try
        {
            final Intent serviceIntent = new Intent(context, BluetoothLeService.class);
            result = context.bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
            Thread.sleep(1000);
        }
        catch (InterruptedException e)
        {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Each step has its own try so one failure does not skip the rest; the flags are cleared
     * first.
     */
    public void disconnect()
    {
        running = false;
        connected = false;
        try
        {
            stopGatt();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }


        unregisterGattReceiver();

        try
        {
            broadcastAction("com.fenvimex.mirs4g.ptt.action.ble_ptt_disconnected");
            BroadcastUtils.unregisterLocalReceiver(context, pttEventReceiver);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        try
        {
            context.stopService(new Intent(context, BluetoothLeService.class));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // Issues a fresh bind and, only if it is accepted, unbinds the shared connection object at
        // once.
        try
        {
            if (bindBleService())
            {
                context.unbindService(serviceConnection);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Needs API 18 for getType. Each bonded LE device is handled in turn, so with two of them the
     * second one's name and address are kept, and registration plus broadcast happen twice.
     */
    public void connectBondedDevice()
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2)
        {
            final Set<BluetoothDevice> bondedDevices = BluetoothAdapter.getDefaultAdapter().getBondedDevices();
            for (BluetoothDevice device : bondedDevices)
            {
                if (device != null)
                {
                    if (device.getType() == BluetoothDevice.DEVICE_TYPE_LE)
                    {
                        Logger.logPltFormatted("com.fenmezo.ble.BLEServiceManager", "After Login Success connected BLE device name = "
                                + device.getName(), new Object[0]);
                        GlobalSettingsAgent.deviceIdentifier = device.getName();
                        setDeviceAddress(device.getAddress());
                        // Registered before broadcasting so the discovered intent finds the
                        // receiver that binds the service.
                        registerDiscoveryReceiver();
                        broadcastAction("com.fenvimex.mirs4g.ptt.action.ble_device_discovered");
                    }
                }
            }
        }
    }

    /**
     * Any exception is logged and swallowed so teardown continues.
     */
    public void unregisterGattReceiver()
    {
        try
        {
            BroadcastUtils.unregisterLocalReceiver(context, gattReceiver);

        }
        catch (Exception ex)
        {
            Logger.logPltFormatted("com.fenmezo.ble.BLEServiceManager", "Exception thrown while unregistering GATT receiver ex= "
                    + ex.toString(), new Object[0]);
        }
    }

    /**
     * The reference is dropped even if disconnect throws; with no service nothing happens.
     */
    public void stopGatt()
    {
        if (service != null)
        {
            try
            {
                service.disconnect();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            service = null;
        }
    }


    /**
     * The same object is used for bind and unbind, as unbindService requires.
     */
    public final ServiceConnection serviceConnection = new BleServiceConnection(this);

    private final BroadcastReceiver gattReceiver = new DeviceDiscoveredReceiver(this);

    static IntentFilter getConnectionFilter()
    {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.fenvimex.mirs4g.ptt.action.ble_ptt_connected");
        intentFilter.addAction("com.fenvimex.mirs4g.ptt.action.ble_ptt_disconnected");
        intentFilter.addAction("com.fenvimex.mirs4g.ptt.action.ble_ptt_button");
        return intentFilter;
    }

    private static IntentFilter getDiscoveryFilter()
    {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.fenvimex.mirs4g.ptt.action.ble_device_discovered");
        return intentFilter;
    }


    public void registerDiscoveryReceiver()
    {

        BroadcastUtils.registerLocalReceiver(context, gattReceiver, getDiscoveryFilter());

    }


    public boolean isRunning()
    {
        return running;
    }

    public boolean isConnected()
    {
        return connected;
    }

    public void setConnected(boolean isconnected)
    {
        this.connected = isconnected;
    }

    public boolean isPttKeyPressed()
    {
        return pttKeyPressed;
    }

    public void setPttKeyPressed(boolean pressed)
    {
        this.pttKeyPressed = pressed;
    }
}
