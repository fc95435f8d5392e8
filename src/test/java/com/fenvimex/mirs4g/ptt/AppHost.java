package com.fenvimex.mirs4g.ptt;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.BroadcastReceiver;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.BluetoothServerSocket;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.media.AudioManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.os.Looper;
import android.os.PowerManager;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.ServiceState;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.security.Security;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.WeakHashMap;

import com.icegreen.greenmail.configuration.GreenMailConfiguration;
import com.icegreen.greenmail.util.DummySSLSocketFactory;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;
import com.kn.jni.CdeApiJNI;

import org.apache.cordova.CordovaActivity;
import org.apache.cordova.CordovaBridge;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.engine.BridgeAccess;
import org.apache.cordova.engine.SystemWebViewEngine;
import obfuscated.AnalyticsTracker;
import obfuscated.ApiManager;
import obfuscated.IpAddressHandler;
import obfuscated.KapBtServer;
import obfuscated.MosBluetoothServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.mockito.Mockito;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowBluetoothSocket;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.util.ReflectionHelpers;

/**
 * Plays the host's part for the app under Robolectric: launches it as Android does, feeds the page's plugin
 * calls through the Cordova bridge and the system's broadcasts, lets the loopers run and collects every plugin
 * answer and every javascript the app sends to the page.
 */
public class AppHost {

    static final String ORIGIN = "file:///android_asset/www/index.html";

    public final List<String> out = new ArrayList<>();
    public Application app;
    public ActivityController<? extends Activity> controller;
    public StartupActivity activity;
    private static final Set<Thread> ENDED = Collections.newSetFromMap(new WeakHashMap<>());
    private CordovaBridge bridge;
    private WebView page;
    private int secret;
    private int nextId;
    public final Map<Class<? extends Service>, Service> services = new HashMap<>();
    private final Set<ConnectivityManager.NetworkCallback> answered = new HashSet<>();
    private final List<Intent.FilterComparison> bindings = new ArrayList<>();
    private final Set<Class<? extends Service>> stopped = new HashSet<>();
    private boolean killed;
    private int startId;
    private final Set<JobInfo> jobsRun = new HashSet<>();
    private final Map<Integer, String> notifications = new HashMap<>();
    private int toastsSeen;
    private int soundsSeen;
    /** The sound files the device has played for the app, in order. */
    public final List<String> sounds = Collections.synchronizedList(new ArrayList<>());
    private final Map<Service, Notification> foregrounds = new HashMap<>();
    private final Map<Integer, String> addresses = new HashMap<>();

    /**
     * The device the app runs on, before anything is launched: the user has granted the permissions the
     * manifest asks for, and the device is in service with mobile data up.
     */
    public void device() throws Exception {
        app = RuntimeEnvironment.getApplication();
        ServiceBinding.host = this::bind;
        accessoryApp();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        shadowOf(app).grantPermissions(info.requestedPermissions);
        Robolectric.setupContentProvider(AddressBookProvider.class, ContactsContract.AUTHORITY);
        // The device: a ready SIM (home network 310 260, IMEI 490154203237518), in service, mobile data up with the
        // address 10.20.0.2 (Android keeps the last connectivity broadcast); an SD card and a gallery that crops images.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        installCropApp();
        ServiceState inService = new ServiceState();
        inService.setState(ServiceState.STATE_IN_SERVICE);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setServiceState(inService);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator("310260");
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("490154203237518");
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setImei("490154203237518");
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        for (Network each : cm.getAllNetworks()) {
            NetworkInfo state = cm.getNetworkInfo(each);
            shadowOf(cm).setNetworkCapabilities(each, capabilities(state.getType(), state.isConnected()));
        }
        addresses.put(ConnectivityManager.TYPE_MOBILE, "10.20.0.2");
        playAddresses();
        app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
                .putExtra(ConnectivityManager.EXTRA_NETWORK_TYPE, cm.getActiveNetworkInfo().getType())
                .putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, cm.getActiveNetworkInfo()));
        // Alarms come due as time passes.
        ShadowAlarmManager.setAutoSchedule(true);
        // The device plays the app's sound files, a second each, and the host notes which file it plays.
        Map<Long, String> assetAt = new HashMap<>();
        findAssets("", assetAt);
        DataSource.setFileDescriptorTransform((fd, offset) -> {
            String name = assetAt.getOrDefault(offset, fd + "@" + offset);
            sounds.add(name);
            return name;
        });
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    /** The asset files a player can open, by their place in the package. */
    private void findAssets(String dir, Map<Long, String> assetAt) throws Exception {
        for (String name : app.getAssets().list(dir)) {
            String path = dir.isEmpty() ? name : dir + "/" + name;
            if (app.getAssets().list(path).length > 0) {
                findAssets(path, assetAt);
            } else {
                try {
                    AssetFileDescriptor fd = app.getAssets().openFd(path);
                    assetAt.put(fd.getStartOffset(), path);
                } catch (java.io.IOException compressed) {
                    // not playable from the package
                }
            }
        }
    }

    /**
     * A mail server on loopback that takes any login, with the app's mail settings pointed at it: the app
     * mails its logs and crash reports there (run the caller without Conscrypt, whose TLS the server's
     * socket factory does not fit). Its certificate names 127.0.0.1, so the app's server identity check passes.
     */
    public static GreenMail mailServer() {
        Security.setProperty("ssl.SocketFactory.provider", DummySSLSocketFactory.class.getName());
        System.setProperty("greenmail.tls.keystore.file", AppHost.class.getResource("/loopback-smtps.p12").getPath());
        System.setProperty("greenmail.tls.keystore.password", "changeit");
        System.setProperty("greenmail.tls.key.password", "changeit");
        GreenMail mail = new GreenMail(new ServerSetup(0, "127.0.0.1", ServerSetup.PROTOCOL_SMTPS))
                .withConfiguration(GreenMailConfiguration.aConfig().withDisabledAuthentication());
        mail.start();
        RuntimeEnvironment.getApplication().getSharedPreferences("SECRET", Context.MODE_PRIVATE).edit()
                .putString("com.fenvimex.mirs4g.ptt.autolog.publisher.smtp.host", "127.0.0.1")
                .putString("com.fenvimex.mirs4g.ptt.autolog.publisher.smtp.port", String.valueOf(mail.getSmtps().getPort()))
                .commit();
        return mail;
    }

    /** Launches the launcher activity of the manifest, with the permissions a user has granted, on a device in service. */
    @SuppressWarnings("unchecked")
    public StartupActivity launch() throws Exception {
        device();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        controller = Robolectric.buildActivity(cls, launch).setup();
        activity = (StartupActivity) controller.get();
        // the threads of an earlier launch belong to a process that has ended: what they throw reaches no one
        Thread.UncaughtExceptionHandler crashHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            if (!ENDED.contains(thread) && crashHandler != null) {
                crashHandler.uncaughtException(thread, e);
            }
        });
        drain();
        answerSystemDialogs();
        Field field = CordovaActivity.class.getDeclaredField("appView");
        field.setAccessible(true);
        CordovaWebView appView = (CordovaWebView) field.get(activity);
        SystemWebViewEngine engine = (SystemWebViewEngine) appView.getEngine();
        WebView view = (WebView) engine.getView();
        page = view;
        WebViewClient client = shadowOf(view).getWebViewClient();
        String url = shadowOf(view).getLastLoadedUrl();
        client.onPageStarted(view, url, null);
        client.onPageFinished(view, url);
        bridge = BridgeAccess.bridge(engine);
        secret = Integer.parseInt(bridge.promptOnJsPrompt(ORIGIN, "", "gap_init:0"));
        drain();
        return activity;
    }

    /**
     * Plays the user who accepts the system dialogs the app opens for a result: the battery-optimization
     * exemption and the write-settings permission.
     */
    void answerSystemDialogs() {
        for (IntentForResult next = shadowOf(activity).getNextStartedActivityForResult(); next != null;
                next = shadowOf(activity).getNextStartedActivityForResult()) {
            String action = next.intent.getAction();
            if (Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS.equals(action)) {
                shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE))
                        .setIgnoringBatteryOptimizations(app.getPackageName(), true);
            } else if (!Settings.ACTION_MANAGE_WRITE_SETTINGS.equals(action)) {
                continue;
            }
            shadowOf(activity).receiveResult(next.intent, Activity.RESULT_OK, null);
            drain();
        }
    }

    /** The device's gallery offers an image crop activity, as most devices do. */
    private void installCropApp() {
        ResolveInfo crop = new ResolveInfo();
        crop.activityInfo = new ActivityInfo();
        crop.activityInfo.packageName = "com.android.gallery3d";
        crop.activityInfo.name = "com.android.gallery3d.filtershow.crop.CropActivity";
        crop.activityInfo.applicationInfo = new ApplicationInfo();
        crop.activityInfo.applicationInfo.packageName = crop.activityInfo.packageName;
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent("com.android.camera.action.CROP").setType("image/*"), crop);
    }

    /**
     * Answers the activity's oldest pending startActivityForResult as the started app does: a result code and,
     * if given, the data Uri it hands back (e.g. the picked image).
     */
    public void result(int resultCode, String dataUri) {
        IntentForResult pending = shadowOf(activity).getNextStartedActivityForResult();
        if (pending == null) {
            throw new IllegalStateException("no activity is waiting for a result");
        }
        shadowOf(activity).receiveResult(pending.intent, resultCode,
                dataUri == null ? null : new Intent().setData(Uri.parse(dataUri)));
        drain();
    }

    /** Closes the activity as the system does when the user leaves the app, so a later launch starts anew. */
    public void close() {
        if (controller != null && !activity.isDestroyed()) {
            controller.pause().stop().destroy();
            drain();
        }
        ENDED.addAll(Thread.getAllStackTraces().keySet());
        // the next launch is a new process, whose local broadcasts reach only the receivers it registers
        try {
            Field instance = LocalBroadcastManager.class.getDeclaredField("mInstance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A plugin call as the page makes it: service, action and the JSON array of arguments. */
    public void exec(String service, String action, String args) throws Exception {
        String callbackId = service + (++nextId);
        int atWork = poolAtWork();
        String answer = bridge.promptOnJsPrompt(ORIGIN, args,
                "gap:" + new JSONArray().put(secret).put(service).put(action).put(callbackId));
        if (answer != null && !answer.isEmpty()) {
            out.add("answer " + answer);
        }
        waitForPool(atWork);
        drain();
    }

    /**
     * A plugin call as the page makes it, with its answer as Cordova encodes it after the callback id: status
     * ("S01" OK, "F09" error) and payload, e.g. "S01 n3"; null when the plugin sent none. The answer stays in out.
     */
    public String call(String service, String action, String args) throws Exception {
        int from = out.size();
        exec(service, action, args);
        String tag = " " + service + nextId + " ";
        for (String line : out.subList(from, out.size())) {
            int at = line.indexOf(tag);
            if (line.startsWith("answer ") && at > 0) {
                return line.substring(line.indexOf(' ', 7) + 1, at) + " " + line.substring(at + tag.length());
            }
        }
        return null;
    }

    /** A contact the user has saved in the device's address book, with its phone numbers. */
    public void addressBookContact(String name, String... numbers) {
        ContentResolver resolver = app.getContentResolver();
        long id = ContentUris.parseId(resolver.insert(ContactsContract.RawContacts.CONTENT_URI, new ContentValues()));
        ContentValues row = new ContentValues();
        row.put(ContactsContract.Data.RAW_CONTACT_ID, id);
        row.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);
        row.put(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, name);
        resolver.insert(ContactsContract.Data.CONTENT_URI, row);
        for (String number : numbers) {
            row.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
            row.put(ContactsContract.CommonDataKinds.Phone.NUMBER, number);
            resolver.insert(ContactsContract.Data.CONTENT_URI, row);
        }
    }

    /** The device's address book, a line per data row: raw contact, account, mime type, data1, data2. */
    public List<String> addressBook() {
        List<String> rows = new ArrayList<>();
        try (Cursor c = app.getContentResolver().query(ContactsContract.RawContactsEntity.CONTENT_URI, new String[] {
                ContactsContract.RawContacts._ID, ContactsContract.RawContacts.ACCOUNT_NAME, ContactsContract.Data.MIMETYPE,
                ContactsContract.Data.DATA1, ContactsContract.Data.DATA2}, ContactsContract.RawContacts.DELETED + " = 0", null,
                ContactsContract.RawContacts._ID)) {
            while (c.moveToNext()) {
                rows.add(c.getLong(0) + " " + c.getString(1) + " " + c.getString(2) + " " + c.getString(3) + " " + c.getString(4));
            }
        }
        return rows;
    }

    /** A system broadcast with its extras. */
    public void broadcast(String action, String extras) {
        Intent intent = new Intent(action);
        try {
            // a receiver of the app, named by its class: the explicit broadcast an alarm the app set delivers
            intent = new Intent(app, Class.forName(action).asSubclass(BroadcastReceiver.class));
        } catch (ClassNotFoundException | ClassCastException notAReceiver) {
            // an action
        }
        putExtras(intent, extras);
        if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
            // the adapter is in the state the system announces
            int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF);
            shadowOf(BluetoothAdapter.getDefaultAdapter()).setState(state);
            shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(state == BluetoothAdapter.STATE_ON);
        } else if (AudioManager.RINGER_MODE_CHANGED_ACTION.equals(action)) {
            // the device is in the ringer mode the system announces
            ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(
                    intent.getIntExtra(AudioManager.EXTRA_RINGER_MODE, AudioManager.RINGER_MODE_NORMAL));
        }
        app.sendBroadcast(intent);
        drain();
    }

    /** The device enters or leaves doze's idle mode; the system broadcasts the change. */
    public void doze(boolean idle) {
        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).setIsDeviceIdleMode(idle);
        drain();
    }

    /** The user grants or takes back the app's battery-optimization exemption in the system's settings. */
    public void exemption(boolean exempt) {
        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE))
                .setIgnoringBatteryOptimizations(app.getPackageName(), exempt);
    }

    /** The device's cellular call: idle, ringing (from the number) or offhook. */
    public void phone(String state, String number) {
        int callState = "ringing".equals(state) ? TelephonyManager.CALL_STATE_RINGING
                : "offhook".equals(state) ? TelephonyManager.CALL_STATE_OFFHOOK : TelephonyManager.CALL_STATE_IDLE;
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(callState, number);
        drain();
    }

    /** What the app sends to Bluetooth accessories: "rfcomm TEXT" to the RFCOMM peer, "kod.poc TEXT" to the accessory app. */
    public final List<String> accessoryReplies = Collections.synchronizedList(new ArrayList<>());
    private boolean accessoryApp;
    private BluetoothGatt keyGatt;
    private BluetoothGattCharacteristic keyButton;
    private ShadowBluetoothSocket peer;

    /** The accessory app on the phone: it receives the app's kod.poc replies. */
    private void accessoryApp() {
        if (!accessoryApp) {
            accessoryApp = true;
            app.registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    accessoryReplies.add("kod.poc " + intent.getStringExtra("kodevent"));
                }
            }, new IntentFilter("kod.poc"));
        }
    }

    /**
     * A BLE PTT key answers the GATT connection the app opened to its address: the link is up and the app
     * discovers the key's PTT service, whose button characteristic notifies.
     */
    public void bleConnect(String address) {
        List<BluetoothGatt> gatts = shadowOf(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address)).getBluetoothGatts();
        if (gatts.isEmpty()) {
            throw new IllegalStateException("the app has opened no GATT connection to " + address);
        }
        keyGatt = gatts.get(gatts.size() - 1);
        BluetoothGattService ptt = new BluetoothGattService(UUID.fromString("032889a0-5cc1-11e5-bfac-0002a5d5c51b"),
                BluetoothGattService.SERVICE_TYPE_PRIMARY);
        keyButton = new BluetoothGattCharacteristic(UUID.fromString("192707e0-5cc1-11e5-b199-0002a5d5c51b"),
                BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                BluetoothGattCharacteristic.PERMISSION_READ);
        keyButton.addDescriptor(new BluetoothGattDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"),
                BluetoothGattDescriptor.PERMISSION_WRITE));
        ptt.addCharacteristic(keyButton);
        shadowOf(keyGatt).addDiscoverableService(ptt);
        shadowOf(keyGatt).notifyConnection(address);
        drain();
    }

    /** The BLE key's button is pressed or released: the key notifies its button characteristic (1 or 0). */
    public void bleButton(boolean pressed) {
        bleKey();
        keyButton.setValue(new byte[] {(byte) (pressed ? 1 : 0)});
        shadowOf(keyGatt).getGattCallback().onCharacteristicChanged(keyGatt, keyButton);
        drain();
    }

    /** The BLE key's link is lost: the stack reports the GATT disconnection, then the system the ACL loss. */
    public void bleLost() {
        bleKey();
        ReflectionHelpers.setField(shadowOf(keyGatt), "isConnected", false);
        shadowOf(keyGatt).getGattCallback().onConnectionStateChange(keyGatt, BluetoothGatt.GATT_SUCCESS,
                BluetoothProfile.STATE_DISCONNECTED);
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_ACL_DISCONNECTED)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, keyGatt.getDevice()));
        drain();
    }

    private void bleKey() {
        if (keyGatt == null) {
            throw new IllegalStateException("no BLE key has connected (ble connect ADDRESS)");
        }
    }

    /**
     * A Bluetooth device connects to the RFCOMM server socket the app listens on, "kap" (KapBtServer) or "mos"
     * (MosBluetoothServer); waits 5 s at most for the app to listen.
     */
    public void rfcommConnect(String server, String address) {
        BluetoothServerSocket listening = null;
        for (int i = 0; i < 50 && listening == null; i++) {
            Object owner = "mos".equals(server) ? MosBluetoothServer.getInstance()
                    : ReflectionHelpers.getStaticField(KapBtServer.class, "INSTANCE");
            Object accept = owner == null ? null : ReflectionHelpers.getField(owner, "acceptThread");
            listening = accept == null ? null : ReflectionHelpers.getField(accept, "serverSocket");
            if (listening == null) {
                sleep(100);
            }
        }
        if (listening == null) {
            throw new IllegalStateException("the app does not listen on its " + server + " server");
        }
        peer = shadowOf(shadowOf(listening).deviceConnected(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address)));
        drain();
    }

    /** The connected RFCOMM device writes this text to the app. */
    public void rfcommWrite(String text) throws java.io.IOException {
        if (peer == null) {
            throw new IllegalStateException("no device is connected over RFCOMM (rfcomm kap|mos connect ADDRESS)");
        }
        peer.getInputStreamFeeder().write(text.getBytes());
        peer.getInputStreamFeeder().flush();
        drain();
    }

    /** Reads what the app has written to the RFCOMM device. */
    private void readPeer() {
        try {
            InputStream sink = peer == null ? null : peer.getOutputStreamSink();
            if (sink != null && sink.available() > 0) {
                byte[] written = new byte[sink.available()];
                accessoryReplies.add("rfcomm " + new String(written, 0, sink.read(written)));
            }
        } catch (java.io.IOException closed) {
            peer = null;
        }
    }

    /**
     * Another app starts an activity by intent (action, optional data URI, extras): the system resolves it to one
     * of this app's activities, which is created and shown, and closed again once it finishes.
     */
    @SuppressWarnings("unchecked")
    public Activity startActivity(String action, String data, String extras) throws Exception {
        Intent intent = new Intent(action);
        if (data != null) {
            intent.setData(Uri.parse(data));
        }
        putExtras(intent, extras);
        ResolveInfo target = app.getPackageManager().resolveActivity(intent, 0);
        if (target == null) {
            throw new IllegalArgumentException("no activity of the app handles " + intent);
        }
        ActivityController<? extends Activity> started = Robolectric.buildActivity(
                (Class<? extends Activity>) Class.forName(target.activityInfo.name), intent).setup();
        drain();
        if (started.get().isFinishing()) {
            started.pause().stop().destroy();
            drain();
        }
        return started.get();
    }

    /** The user leaves the app for the home screen: the activity is paused and stopped. */
    public void background() {
        controller.pause().stop();
        drain();
    }

    /** The user comes back to the app: the stopped activity is restarted and resumed. */
    public void foreground() {
        controller.restart().resume();
        drain();
    }

    /** A key pressed and released on the device, given as its key code. */
    public void key(int keyCode, boolean down) {
        activity.dispatchKeyEvent(new KeyEvent(down ? KeyEvent.ACTION_DOWN : KeyEvent.ACTION_UP, keyCode));
        drain();
    }

    /**
     * A hook of the engine stand-in (com.kn.jni.CdeApiJNI), which plays the other subscribers and the servers:
     * its public static method of that name, with the JSON array's values (enum constants by name). Returns
     * what the hook returns, after the app has handled what the engine sent.
     */
    public Object engine(String hook, String args) throws Exception {
        JSONArray values = new JSONArray(args == null || args.trim().isEmpty() ? "[]" : args);
        for (Method m : CdeApiJNI.class.getMethods()) {
            Class<?>[] types = m.getParameterTypes();
            if (!m.getName().equals(hook) || !Modifier.isStatic(m.getModifiers()) || types.length != values.length()) {
                continue;
            }
            Object[] params = new Object[types.length];
            for (int i = 0; i < types.length; i++) {
                params[i] = value(types[i], values.get(i));
            }
            Object result = m.invoke(null, params);
            drain();
            return result;
        }
        throw new IllegalArgumentException("no engine hook " + hook + " with " + values.length() + " arguments");
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object value(Class<?> type, Object json) throws Exception {
        if (json == JSONObject.NULL) {
            return null;
        } else if (type.isEnum()) {
            return Enum.valueOf((Class<Enum>) type, json.toString());
        } else if (type == String[].class) {
            JSONArray a = (JSONArray) json;
            String[] s = new String[a.length()];
            for (int i = 0; i < s.length; i++) {
                s[i] = a.getString(i);
            }
            return s;
        } else if (type == long.class || type == Long.class) {
            return ((Number) json).longValue();
        } else if (type == int.class || type == Integer.class) {
            return ((Number) json).intValue();
        } else if (type == short.class) {
            return ((Number) json).shortValue();
        } else if (type == boolean.class) {
            return (Boolean) json;
        }
        return json.toString();
    }

    /** A key held down until the system reports a long press. */
    public void longPress(int keyCode) {
        long now = SystemClock.uptimeMillis();
        activity.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, keyCode, 1, 0, 0, 0,
                KeyEvent.FLAG_LONG_PRESS));
        drain();
    }

    /** The user touches the page and lifts the finger. */
    public void touch() {
        long now = SystemClock.uptimeMillis();
        page.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
        drain();
    }

    /** Lets time pass until the page, the device or a plugin answer has shown this text; takes that line. */
    public String awaitPage(String function) {
        for (int i = 0; i < 60; i++) {
            for (String line : out) {
                if (line.contains(function)) {
                    out.remove(line);
                    return line;
                }
            }
            sleep(50);
        }
        throw new AssertionError(function + " not in " + out);
    }

    /** The next plugin answer: its status and message, e.g. "S01 sOK". */
    public String awaitAnswer() {
        for (int i = 0; i < 60 && out.stream().noneMatch(line -> line.startsWith("answer ")); i++) {
            sleep(50);
        }
        String answer = out.stream().filter(line -> line.startsWith("answer ")).findFirst().orElse("none");
        out.remove(answer);
        String[] part = answer.split(" ", 5);
        return part[2] + " " + part[4];
    }

    /** A plugin call whose answer may come later, from a plugin's thread: waits for it; its status and message. */
    public String awaitCall(String service, String action, String args) throws Exception {
        out.removeIf(line -> line.startsWith("answer "));
        exec(service, action, args);
        return awaitAnswer();
    }

    /**
     * The page's start-up on a first run (device data, the engine's start, the activation the page accepts): the
     * client is logged in; what the page got is taken.
     */
    public void loggedIn() throws Exception {
        exec("LifeCyclePlugin", "domInitialized", "[]");
        exec("LifeCyclePlugin", "initializeApp", "[]");
        exec("LifeCyclePlugin", "activateService", "[]");
        sleep(1000);
        take();
    }

    /** Lets the device's tone threads run, then the sound files it played since the last call. */
    public List<String> newSounds() throws Exception {
        Thread.sleep(200);
        drain();
        synchronized (sounds) {
            List<String> played = new ArrayList<>(sounds.subList(soundsSeen, sounds.size()));
            soundsSeen = sounds.size();
            return played;
        }
    }

    /** Lets time pass until the device has played this sound file. */
    public void awaitSound(String file) throws Exception {
        for (int i = 0; i < 15; i++) {
            if (newSounds().contains(file)) {
                return;
            }
        }
        throw new AssertionError(file + " not played");
    }

    /** Lets time pass until the app has shown this toast. */
    public void awaitToast(String text) {
        for (int i = 0; i < 60; i++) {
            if (toasts().contains(text)) {
                return;
            }
            sleep(50);
        }
        throw new AssertionError("no toast " + text);
    }

    /** Lets time pass, so that timers and alarms come due. */
    public void sleep(long ms) {
        for (long left = ms; left > 0; left -= 100) {
            ShadowLooper.idleMainLooper(Math.min(100, left), java.util.concurrent.TimeUnit.MILLISECONDS);
            drain();
        }
    }

    static void putExtras(Intent intent, String extras) {
        if (extras == null || extras.trim().isEmpty()) {
            return;
        }
        JSONObject json;
        try {
            json = new JSONObject(extras);
        } catch (Exception e) {
            throw new IllegalArgumentException("extras must be a JSON object: " + extras, e);
        }
        for (Iterator<String> it = json.keys(); it.hasNext();) {
            String key = it.next();
            Object value = json.opt(key);
            if (value instanceof JSONObject && ((JSONObject) value).has("keyCode")) {
                JSONObject event = (JSONObject) value;
                intent.putExtra(key, new KeyEvent(0, 0, event.optInt("action"), event.optInt("keyCode"),
                        event.optInt("repeat")));
            } else if (value instanceof JSONObject && ((JSONObject) value).has("address")) {
                JSONObject peer = (JSONObject) value;
                BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(peer.optString("address"));
                shadowOf(device).setType(peer.optInt("type", BluetoothDevice.DEVICE_TYPE_CLASSIC));
                shadowOf(device).setName(peer.optString("name", null));
                intent.putExtra(key, device);
            } else if (value instanceof JSONArray) {
                JSONArray items = (JSONArray) value;
                Object[] array = new Object[items.length()];
                for (int i = 0; i < array.length; i++) {
                    array[i] = items.opt(i);
                }
                intent.putExtra(key, (java.io.Serializable) array);
            } else if (value instanceof Boolean) {
                intent.putExtra(key, (Boolean) value);
            } else if (value instanceof Integer) {
                intent.putExtra(key, (Integer) value);
            } else if (value instanceof Long) {
                intent.putExtra(key, (Long) value);
            } else if (value instanceof Number) {
                intent.putExtra(key, ((Number) value).doubleValue());
            } else {
                intent.putExtra(key, String.valueOf(value));
            }
        }
    }

    /**
     * Plays the system for what the app asked of it: creates the services it started (bound ones as it binds),
     * calls onStartCommand for each start, destroys a stopped service once no binding
     * is left, reports the end of the app's process when the app kills it, and tells a new network callback of
     * each network that is up and serves its request.
     */
    private void system() {
        for (Intent intent = shadowOf(app).getNextStartedService(); intent != null;
                intent = shadowOf(app).getNextStartedService()) {
            // Robolectric lists a binding's intent among the started services; the binding was served by bind
            if (!bindings.remove(new Intent.FilterComparison(intent))) {
                service(intent).onStartCommand(intent, 0, ++startId);
            }
        }
        JobScheduler scheduler = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        for (JobInfo job : scheduler.getAllPendingJobs()) {
            if (jobsRun.add(job)) {
                try {
                    Class<? extends JobService> cls = Class.forName(job.getService().getClassName())
                            .asSubclass(JobService.class);
                    Robolectric.buildService(cls).create().get().onStartJob(new JobParameters(null, null,
                            job.getId(), job.getExtras(), null, null, 0, false, false, false, null, null, null));
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        for (Intent intent = shadowOf(app).getNextStoppedService(); intent != null;
                intent = shadowOf(app).getNextStoppedService()) {
            for (Class<? extends Service> cls : services.keySet()) {
                if (cls.getName().equals(intent.getComponent().getClassName())) {
                    stopped.add(cls);
                }
            }
        }
        if (shadowOf(app).getBoundServiceConnections().isEmpty()) {
            for (Class<? extends Service> cls : stopped) {
                services.remove(cls).onDestroy();
            }
            stopped.clear();
        }
        if (!killed && ShadowProcess.wasKilled(android.os.Process.myPid())) {
            killed = true;
            out.add("process killed");
        }
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (answered.addAll(shadowOf(cm).getNetworkCallbacks())) {
            // a new callback hears of each network that is up and serves its request
            for (Network each : cm.getAllNetworks()) {
                if (cm.getNetworkInfo(each).isConnected()) {
                    shadowOf(cm).setNetworkCapabilities(each, cm.getNetworkCapabilities(each));
                }
            }
        }
    }

    /** The app's running service that the intent names, created first if it is not running. */
    private Service service(Intent intent) {
        Class<? extends Service> cls;
        try {
            cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        if (!services.containsKey(cls)) {
            services.put(cls, Robolectric.buildService(cls, intent).create().get());
        }
        return services.get(cls);
    }

    /** The app binds to its service: the binder the service's onBind returns goes to the app's connection. */
    private IBinder bind(Intent intent) {
        bindings.add(new Intent.FilterComparison(intent));
        return service(intent).onBind(intent);
    }

    /**
     * What the device's Wi-Fi or mobile network serves while it is up; while it is down it serves no request,
     * so the network callbacks that watched it hear onLost.
     */
    private static NetworkCapabilities capabilities(int kind, boolean up) {
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        if (up) {
            shadowOf(caps).addTransportType(kind == ConnectivityManager.TYPE_WIFI
                    ? NetworkCapabilities.TRANSPORT_WIFI : NetworkCapabilities.TRANSPORT_CELLULAR);
            shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
            shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_VCN_MANAGED);
        }
        return caps;
    }

    /**
     * The device's own addresses, which the app reads through IpAddressHandler from the networks' interfaces
     * (java.net, which Robolectric does not shadow): the ones the host plays, also in the engine's formats
     * IpAddressHandler writes (no IPv6 address).
     */
    private void playAddresses() throws Exception {
        IpAddressHandler device = Mockito.spy(IpAddressHandler.class);
        Mockito.doAnswer(i -> addresses.get(ConnectivityManager.TYPE_MOBILE)).when(device).getCellularIpAddress();
        Mockito.doAnswer(i -> new String[] {addresses.get(ConnectivityManager.TYPE_WIFI), null})
                .when(device).getWifiIpAddress();
        Mockito.doAnswer(i -> addresses.get(ConnectivityManager.TYPE_MOBILE) == null ? null
                : "28;" + addresses.get(ConnectivityManager.TYPE_MOBILE) + ";;28;0.0.0.0;;"
                        + AnalyticsTracker.getInstance().getBearerType()).when(device).getFormattedCellularIpAddress();
        Mockito.doAnswer(i -> {
            String id = ApiManager.getInstance().getDeviceId();
            return addresses.get(ConnectivityManager.TYPE_WIFI) == null ? null
                    : "35;" + addresses.get(ConnectivityManager.TYPE_WIFI) + ";" + id + ";35;0.0.0.0;" + id + ";2";
        }).when(device).getFormattedWifiIpAddress();
        Field instance = IpAddressHandler.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, device);
    }

    /**
     * The device's Wi-Fi or mobile network ("wifi" or "mobile") comes up with this address, or goes
     * down (address null): the network callbacks that watch it hear onAvailable or onLost, and the system
     * broadcasts the connectivity change. The address is the one the app reads for the network.
     */
    public void network(String type, String address) throws Exception {
        int kind = "wifi".equals(type) ? ConnectivityManager.TYPE_WIFI : ConnectivityManager.TYPE_MOBILE;
        boolean up = address != null;
        NetworkInfo info = ShadowNetworkInfo.newInstance(up ? NetworkInfo.DetailedState.CONNECTED
                : NetworkInfo.DetailedState.DISCONNECTED, kind, 0, true,
                up ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(kind, info);
        NetworkInfo active = cm.getActiveNetworkInfo();
        if (up || active == null || active.getType() == kind) {
            NetworkInfo other = cm.getNetworkInfo(kind == ConnectivityManager.TYPE_WIFI
                    ? ConnectivityManager.TYPE_MOBILE : ConnectivityManager.TYPE_WIFI);
            shadowOf(cm).setActiveNetworkInfo(!up && other != null && other.isConnected() ? other : info);
        }
        for (Network each : cm.getAllNetworks()) {
            if (cm.getNetworkInfo(each).getType() == kind) {
                shadowOf(cm).addNetwork(each, info);
                shadowOf(cm).setNetworkCapabilities(each, capabilities(kind, up));
            }
        }
        addresses.put(kind, address);
        Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        change.putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, info);
        change.putExtra(ConnectivityManager.EXTRA_NETWORK_TYPE, kind);
        change.putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, !cm.getActiveNetworkInfo().isConnected());
        app.sendBroadcast(change);
        drain();
    }

    /** Runs the loopers until nothing more is due, then collects what reached the page. */
    public void drain() {
        for (int round = 0; round < 20; round++) {
            system();
            CdeApiJNI.drain(500);
            for (Looper looper : new ArrayList<>(ShadowLooper.getAllLoopers())) {
                if (looper == Looper.getMainLooper()) {
                    shadowOf(looper).idle();
                } else if (looper.getThread().isAlive()
                        && Boolean.TRUE.equals(ReflectionHelpers.getField(looper, "mInLoop"))) {
                    // a thread that prepared a looper but never loops would never run the idle
                    shadowOf(looper).idle();
                }
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            if (!collect() && round > 2 && shadowOf(Looper.getMainLooper()).isIdle()) {
                break;
            }
        }
    }

    /** The threads of Cordova's pool at work (its page-load timeout waits there too). */
    private int poolAtWork() {
        try {
            Field field = CordovaActivity.class.getDeclaredField("cordovaInterface");
            field.setAccessible(true);
            ExecutorService pool = ((CordovaInterface) field.get(activity)).getThreadPool();
            return pool instanceof ThreadPoolExecutor ? ((ThreadPoolExecutor) pool).getActiveCount() : 0;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Waits, 5 s at most, until the work a plugin handed to Cordova's pool is done. */
    private void waitForPool(int atWorkBefore) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 5000; poolAtWork() > atWorkBefore && System.currentTimeMillis() < end;) {
            Thread.sleep(5);
        }
    }

    private boolean collect() {
        boolean any = false;
        readPeer();
        synchronized (RecordingWebView.SENT) {
            for (String js : RecordingWebView.SENT) {
                out.add(js.startsWith("javascript:") ? js : "javascript:" + js);
                any = true;
            }
            RecordingWebView.SENT.clear();
        }
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Map<Integer, String> now = new HashMap<>();
        for (StatusBarNotification posted : nm.getActiveNotifications()) {
            Bundle extras = posted.getNotification().extras;
            now.put(posted.getId(), extras.getCharSequence(Notification.EXTRA_TITLE) + ": "
                    + extras.getCharSequence(Notification.EXTRA_TEXT));
        }
        for (Service service : services.values()) {
            Notification foreground = shadowOf(service).getLastForegroundNotification();
            if (foreground != null && !shadowOf(service).isForegroundStopped()) {
                // A notification the app posts later under the same id replaces the foreground one.
                String text = foreground.extras.getCharSequence(Notification.EXTRA_TITLE) + ": "
                        + foreground.extras.getCharSequence(Notification.EXTRA_TEXT);
                if (foregrounds.put(service, foreground) != foreground) {
                    now.put(shadowOf(service).getLastForegroundNotificationId(), text);
                } else {
                    now.putIfAbsent(shadowOf(service).getLastForegroundNotificationId(), text);
                }
            }
        }
        for (Map.Entry<Integer, String> each : now.entrySet()) {
            if (!each.getValue().equals(notifications.get(each.getKey()))) {
                out.add("notification " + each.getKey() + " " + each.getValue());
            }
        }
        for (Integer gone : notifications.keySet()) {
            if (!now.containsKey(gone)) {
                out.add("notification " + gone + " cleared");
            }
        }
        notifications.clear();
        notifications.putAll(now);
        if (bridge != null) {
            String queued = bridge.promptOnJsPrompt(ORIGIN, "", "gap_poll:" + secret);
            while (queued != null && !queued.isEmpty()) {
                out.add("answer " + queued);
                any = true;
                queued = bridge.promptOnJsPrompt(ORIGIN, "", "gap_poll:" + secret);
            }
        }
        return any;
    }

    /** The toast shown last, if one was shown since the last call. */
    public List<String> toasts() {
        List<String> shown = new ArrayList<>();
        if (ShadowToast.shownToastCount() > toastsSeen) {
            toastsSeen = ShadowToast.shownToastCount();
            shown.add(ShadowToast.getTextOfLatestToast());
        }
        return shown;
    }

    /** Takes what was collected since the last call. */
    public List<String> take() {
        List<String> taken = new ArrayList<>(out);
        out.clear();
        return taken;
    }
}
