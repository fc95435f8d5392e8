/*
 * Imitates the engine's JNI class with plain Java bodies, where a SWIG-generated class declares
 * these methods native. Pointers are counters into a map of field maps, and the engine and its
 * servers are simulated in static state under one lock. The KN_* calls check and change that
 * state, write a KN_ERROR code into the caller's cell where they take one, and queue the callbacks
 * they cause. One daemon thread delivers those callbacks in the order they were queued. Calls into
 * the app go by reflection to the bridge object made at KN_InitEngine. Tests steer and read the
 * simulation through reset, setConfig, getRecorded, getState, drain and the inject methods.
 */
package com.kn.jni;

import java.io.File;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * STAND-IN for the native call engine and for the PTT servers behind it, which can't be had.
 *
 * On a device this is the SWIG JNI class of libcdeAndroidPort.so: every method is native and
 * reaches the C++ engine, which talks to the PTT servers. This plain Java class keeps the method
 * signatures the proxies of com.kn.jni call, loads no library, and plays both parts:
 * <ul>
 * <li>Memory: structs, arrays, pointer cells and enum cells live in a handle table (handle 0 is
 * NULL). What is set through a proxy reads back through it; n array elements sit at n consecutive
 * handles, so an address plus k is element k, and the engine's own lists are laid out the same
 * way (their element size is 1).</li>
 * <li>Engine and servers: activation, login, self name and presence, contacts, favourites, groups
 * and their limits, TGSc lists and mode, camping, calls with their floor, and the call history,
 * all kept in memory. Each call writes its KN_ERROR cell; answers go to the registered Callback
 * on one engine thread ("cde-engine"), in order, after the triggering call has done its work.</li>
 * <li>Platform: at KN_InitEngine it creates the app's JNIBridge and calls its init(), and later
 * calls JNIBridge's "called from c++" entry points (looked up by name, as JNI does). The C file in
 * stubs/native binds JNIBridge's native methods to the platform* methods below.</li>
 * </ul>
 * The public inject*, set*, drain and reset methods exist only in this stand-in: they play the
 * other subscribers and the servers for tests and for the start command.
 */
public class CdeApiJNI {

    private static final Logger LOG = Logger.getLogger("CdeApiJNI-standin");

    // ---- Handle table --------------------------------------------------------------------------

    /** Field name of the value of a number cell (intp, enum cells, pointer cells). */
    static final String CELL = "*";
    private static final String TYPE = "#type";
    private static final Map<Long, Map<String, Object>> memory = new ConcurrentHashMap<>();
    /**
     * Handles count up from 1 and are never reused, so 0 stays the null pointer; in a SWIG class
     * the long is the C object's address instead.
     */
    private static final AtomicLong nextHandle = new AtomicLong(1);
    private static final Map<Long, Object> directors = new ConcurrentHashMap<>();

    /** An embedded struct field: its record belongs to the owner and is copied with it. */
    private static final class Embedded {
        final long handle;

        Embedded(long handle) {
            this.handle = handle;
        }
    }

    /** Allocates n records of one type at n consecutive handles and returns the first. */
    static long alloc(int n, String type) {
        int slots = Math.max(n, 1);
        long base = nextHandle.getAndAdd(slots);
        for (int i = 0; i < n; i++) {
            Map<String, Object> r = new ConcurrentHashMap<>();
            r.put(TYPE, type);
            memory.put(base + i, r);
        }
        return base;
    }

    /**
     * delete_* and free. Records are kept: non-owning proxies (array items, engine lists handed to
     * callbacks) may still point at them, and handles are never reused, so nothing dangles.
     */
    static void release(long cPtr) {
        // Marking the record is all that delete_* and free do in this stub, so its fields still
        // read back afterwards; the delete_* natives that SWIG generates free the C object.
        Map<String, Object> r = rec(cPtr);
        if (r != null) {
            r.put("#released", Boolean.TRUE);
        }
    }

    private static Map<String, Object> rec(long p) {
        return p == 0L ? null : memory.get(p);
    }

    private static Object field(long p, String f) {
        Map<String, Object> r = rec(p);
        return r == null ? null : r.get(f);
    }

    static long num(long p, String f) {
        Object o = field(p, f);
        if (o instanceof Number) {
            return ((Number) o).longValue();
        }
        if (o instanceof Embedded) {
            return ((Embedded) o).handle;
        }
        return 0L;
    }

    static String text(long p, String f) {
        Object o = field(p, f);
        if (o instanceof String) {
            return (String) o;
        }
        if (o instanceof Number) {
            // a char* that was set as a pointer to a text cell
            return text(((Number) o).longValue(), CELL);
        }
        return null;
    }

    static String[] texts(long p, String f) {
        Object o = field(p, f);
        return o instanceof String[] ? ((String[]) o).clone() : null;
    }

    static void put(long p, String f, long v) {
        store(p, f, v);
    }

    static void put(long p, String f, String v) {
        store(p, f, v);
    }

    static void put(long p, String f, String[] v) {
        store(p, f, v == null ? null : v.clone());
    }

    private static void store(long p, String f, Object v) {
        Map<String, Object> r = rec(p);
        if (r == null) {
            return;
        }
        if (v == null) {
            r.remove(f);
        } else {
            r.put(f, v);
        }
    }

    /** Handle held by a struct field; an unset embedded struct is created empty, a pointer reads 0. */
    static long struct(long p, String f, boolean embedded) {
        Map<String, Object> r = rec(p);
        if (r == null) {
            return 0L;
        }
        Object o = r.get(f);
        if (o instanceof Embedded) {
            return ((Embedded) o).handle;
        }
        if (o instanceof Number) {
            return ((Number) o).longValue();
        }
        if (!embedded) {
            return 0L;
        }
        long h = alloc(1, f);
        Object prev = r.putIfAbsent(f, new Embedded(h));
        return prev == null ? h : num(p, f);
    }

    /** An embedded struct is copied by value, a pointer field keeps the handle. */
    static void setStruct(long p, String f, long v, boolean embedded) {
        if (embedded) {
            copy(v, struct(p, f, true));
        } else {
            put(p, f, v);
        }
    }

    /** Struct assignment: the fields of one record replace those of another (embedded ones deeply). */
    static void copy(long from, long to) {
        Map<String, Object> dst = rec(to);
        if (dst == null || from == to) {
            return;
        }
        Map<String, Object> src = rec(from);
        for (String k : new ArrayList<>(dst.keySet())) {
            if (!k.equals(TYPE)) {
                dst.remove(k);
            }
        }
        if (src == null) {
            return;
        }
        for (Map.Entry<String, Object> e : src.entrySet()) {
            String k = e.getKey();
            Object v = e.getValue();
            if (k.startsWith("#")) {
                continue;
            }
            if (v instanceof Embedded) {
                long h = alloc(1, k);
                copy(((Embedded) v).handle, h);
                dst.put(k, new Embedded(h));
            } else if (v instanceof String[]) {
                dst.put(k, ((String[]) v).clone());
            } else {
                dst.put(k, v);
            }
        }
    }

    private static long cell(long value, String type) {
        long p = alloc(1, type);
        put(p, CELL, value);
        return p;
    }

    private static void error(long err, KN_ERROR code) {
        put(err, CELL, code.swigValue());
    }

    /** Writes text into a caller's buffer, cut to the buffer, and its length into the int cell. */
    private static void out(String s, byte[] buf, int size, long lenCell) {
        byte[] b = (s == null ? "" : s).getBytes(Charset.defaultCharset());
        int room = buf == null ? 0 : (size >= 0 ? Math.min(size, buf.length) : buf.length);
        int n = Math.min(b.length, room);
        if (n > 0) {
            System.arraycopy(b, 0, buf, 0, n);
        }
        put(lenCell, CELL, n);
    }

    // ---- Engine thread ---------------------------------------------------------------------------

    private interface Event {
        void deliver(Callback cb);
    }

    private static final LinkedBlockingQueue<Runnable> queue = new LinkedBlockingQueue<>();
    private static volatile Thread engineThread;
    private static volatile Callback callback;
    private static volatile VendorCallback vendorCallback;

    private static synchronized void startEngineThread() {
        if (engineThread == null) {
            Thread t = new Thread(CdeApiJNI::runEngine, "cde-engine");
            t.setDaemon(true);
            engineThread = t;
            t.start();
        }
    }

    private static void runEngine() {
        while (true) {
            Runnable r;
            try {
                r = queue.take();
            } catch (InterruptedException e) {
                return;
            }
            try {
                r.run();
            } catch (Throwable t) {
                // A handler that throws must not stop the engine (the native engine would not
                // notice either).
                LOG.log(Level.WARNING, "engine event failed in the app: " + t, t);
            }
        }
    }

    /** Queues a callback to the registered Callback; it runs on the engine thread. */
    private static void post(Event e) {
        startEngineThread();
        queue.add(() -> {
            Callback cb = callback;
            if (cb != null) {
                e.deliver(cb);
            }
        });
    }

    /** Queues engine work (platform calls) in order with the callbacks. */
    private static void task(Runnable r) {
        startEngineThread();
        queue.add(r);
    }

    /**
     * Waits until every event queued so far has been delivered (stand-in only). Returns at once on
     * the engine thread itself.
     */
    public static boolean drain(long timeoutMillis) {
        if (Thread.currentThread() == engineThread) {
            return true;
        }
        for (int round = 0; round < 20; round++) {
            CountDownLatch latch = new CountDownLatch(1);
            task(latch::countDown);
            try {
                if (!latch.await(timeoutMillis, TimeUnit.MILLISECONDS)) {
                    return false;
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
            if (queue.isEmpty()) {
                return true;
            }
        }
        return queue.isEmpty();
    }

    // ---- Platform side: the app's JNIBridge --------------------------------------------------------

    private static final String BRIDGE = "com.fenmezo.jni.JNIBridge";
    private static volatile Object bridge;

    /** Calls a JNIBridge method by name, as native code does through JNI; failures are logged. */
    private static Object bridgeCall(String name, Class<?>[] types, Object... args) {
        try {
            Class<?> c = Class.forName(BRIDGE, true, CdeApiJNI.class.getClassLoader());
            Method m = c.getMethod(name, types);
            Object target = Modifier.isStatic(m.getModifiers()) ? null : bridge;
            if (target == null && !Modifier.isStatic(m.getModifiers())) {
                return null;
            }
            return m.invoke(target, args);
        } catch (Throwable t) {
            LOG.log(Level.WARNING, "JNIBridge." + name + " failed: " + t);
            return null;
        }
    }

    private static void createBridge() {
        try {
            Class<?> c = Class.forName(BRIDGE, true, CdeApiJNI.class.getClassLoader());
            Object b = c.getConstructor().newInstance();
            c.getMethod("init").invoke(b);
            bridge = b;
        } catch (Throwable t) {
            LOG.log(Level.WARNING, "JNIBridge init failed: " + t);
        }
    }

    private static String bridgeValue(int key) {
        Object v = bridgeCall("getValueOf", new Class<?>[] {int.class}, key);
        return v instanceof String ? (String) v : null;
    }

    // ---- Engine state ----------------------------------------------------------------------------

    private static final Object LOCK = new Object();

    private static final class Member {
        String uri;
        String name;
        String number;
        int type = KN_MEMBER_TYPE.KN_MEMBER_TYPE_PUBLIC.swigValue();
        int privilege = KN_MEMBER_PRIVILEGE.KN_MEMBER_PRI_NORMAL.swigValue();
        int corp = KN_MEMBER_CORP.KN_MEMBER_CORP_KPOC.swigValue();

        Member copy() {
            Member m = new Member();
            m.uri = uri;
            m.name = name;
            m.number = number;
            m.type = type;
            m.privilege = privilege;
            m.corp = corp;
            return m;
        }
    }

    private static final class Group {
        String id;
        String name;
        int type;
        int privilege = KN_GROUP_PRIVILEGE.KN_GRP_PRI_NORMAL.swigValue();
        int attr = KN_GRP_ATTR_TYPE.KN_GRP_ATTR_NORMAL.swigValue();
        // call permissions as the server set them
        int initiate = KN_CALL_OPR_PERMISSION.KN_CALL_OPR_PERMISSION_ALLOWED.swigValue();
        int receive = KN_CALL_OPR_PERMISSION.KN_CALL_OPR_PERMISSION_ALLOWED.swigValue();
        int inCall = KN_INCALL_PERMISSION.KN_INCALL_PERMISSION_TALK_LISTEN.swigValue();
        final List<Member> members = new ArrayList<>();
    }

    private static final class ScanList {
        String id;
        String name;
        boolean active;
        final LinkedHashMap<String, Long> groups = new LinkedHashMap<>();
    }

    private static final class Channel {
        long index;
        String groupId;
        long priority;
        long avatarId;
    }

    private static final class HistRec {
        int id;
        String thread;
        int type;
        int dir;
        int flags;
        long time;
        int duration;
        String callerName;
        String displayName;
        String[] participants = new String[0];
        int[] report;
    }

    private static final class Call {
        long id;
        int callType;
        String target;
        String[] parties = new String[0];
        boolean incoming;
        String talker;
        long lastFloorRequest;
        long started;
        HistRec rec;
    }

    private static boolean initialised;
    private static boolean activated;
    private static boolean loggedIn;
    private static boolean wifiOnly;
    private static int subscriptionStatus;
    private static int subscriptionType;
    private static int autoLogin;
    private static int clientType;
    private static int carrierType;
    private static int bearerType;
    private static String activationKey;
    private static String selfNumber;
    private static String selfName;
    private static int selfPresence;
    private static int availability;
    private static String featureSet;
    private static String clientAddress;
    private static final Map<String, Object> recorded = new ConcurrentHashMap<>();
    private static Boolean dataUp;
    private static String dataAddress;
    private static Boolean dataOnWifi;
    private static String wifiAddress;
    private static String mobileAddress;
    private static boolean registerOnReturn;
    private static String btHandle;
    private static boolean vendorImpls;

    private static final LinkedHashMap<String, Member> contacts = new LinkedHashMap<>();
    private static final Map<String, Integer> presence = new HashMap<>();
    private static final LinkedHashSet<String> favouriteContacts = new LinkedHashSet<>();
    private static final LinkedHashSet<String> favouriteGroups = new LinkedHashSet<>();
    private static final LinkedHashMap<String, Group> groups = new LinkedHashMap<>();
    private static String campedGroup;
    private static int campingState;
    private static String campInfoGroup;
    private static short campInfoMode;
    private static final LinkedHashMap<String, ScanList> scanLists = new LinkedHashMap<>();
    private static short tgscMode;
    private static final List<Channel> channels = new ArrayList<>();
    private static final LinkedHashMap<Long, Call> calls = new LinkedHashMap<>();
    private static final List<HistRec> history = new ArrayList<>();
    private static int nextGroupId;
    private static int nextListId;
    private static long nextCallId;
    private static int nextRecordId;
    private static final long KEEP_ALIVE_TIMER = 1L;
    private static boolean keepAliveArmed;
    private static int keepAliveRefreshes;

    /** Provisioning of this subscriber and the servers' limits; setConfig changes them. */
    private static final Map<String, String> config = new ConcurrentHashMap<>();

    static {
        reset();
    }

    /** Forgets every engine and server state (stand-in only; tests start from here). */
    public static void reset() {
        queue.clear();
        synchronized (LOCK) {
            initialised = false;
            activated = false;
            loggedIn = false;
            wifiOnly = false;
            subscriptionStatus = KN_SUBSCRIPTION_STATUS.KN_SUBSCRIPTION_NOT_CONFIGURED.swigValue();
            subscriptionType = KN_SUBSCRIPTION_TYPE.KN_SUB_TYPE_PUBLIC.swigValue();
            autoLogin = KN_AUTOLOGIN_STATE.KN_AUTOLOGIN_STATE_ENABLED.swigValue();
            clientType = KN_CLIENT_TYPE.KN_HANDSET_CLIENT.swigValue();
            carrierType = KN_CARRIER_TYPE.KN_ON_CARRIER.swigValue();
            bearerType = KN_BEARER_TYPE.KN_NETWORK_BEARER_3G.swigValue();
            activationKey = null;
            selfNumber = "";
            selfName = "";
            selfPresence = KN_PRESENCE_STATUS.KN_ICON_OFFLINE.swigValue();
            availability = KN_AVAILABILITY_STATUS.KN_AVAILABLE.swigValue();
            featureSet = "0";
            clientAddress = null;
            recorded.clear();
            dataUp = null;
            dataAddress = null;
            dataOnWifi = null;
            wifiAddress = null;
            mobileAddress = null;
            registerOnReturn = false;
            btHandle = null;
            vendorImpls = false;
            contacts.clear();
            presence.clear();
            favouriteContacts.clear();
            favouriteGroups.clear();
            groups.clear();
            campedGroup = null;
            campingState = KN_CAMPING_STATE.KN_CAMPING_STATE_OFF.swigValue();
            campInfoGroup = null;
            campInfoMode = 0;
            scanLists.clear();
            tgscMode = 0;
            channels.clear();
            calls.clear();
            history.clear();
            nextGroupId = 1001;
            nextListId = 1;
            nextCallId = 1;
            nextRecordId = 1;
            keepAliveArmed = false;
            keepAliveRefreshes = 0;
            config.clear();
            config.put("mdn", "15555550100");
            config.put("dialplan.cc", "1");
            config.put("dialplan.idc", "011");
            config.put("dialplan.ndc", "1");
            config.put("tusms", "");
            config.put("build", "1.0.0");
            config.put("login.response", KN_SERVER_RESPONSE_CODE.KN_SERV_STATUS_SUCCESS.name());
            config.put("activation.response", KN_SERVER_RESPONSE_CODE.KN_SERV_STATUS_SUCCESS.name());
            config.put("network.down", "false");
            config.put("limit.contacts.public", "100");
            config.put("limit.contacts.corporate", "100");
            config.put("limit.groups.self", "20");
            config.put("limit.groups.corporate", "20");
            config.put("limit.group.members", "250");
            config.put("limit.favorites.contact", "20");
            config.put("limit.favorites.group", "20");
            config.put("limit.adhoc", "10");
            config.put("tgsc.lists", "5");
            config.put("tgsc.groups", "16");
            config.put("tgsc.priority.max", "4");
            config.put("tgsc.priority.default", "1");
            config.put("tgsc.edit", "1");
            config.put("keepalive.seconds", "300");
            config.put("floor.interval.ms", "0");
            config.put("features.granted", "0");
        }
    }

    /**
     * Changes the provisioning or a server rule (stand-in only), e.g. "mdn", "limit.groups.self",
     * "login.response" (a KN_SERVER_RESPONSE_CODE name), "network.down" ("true"), or
     * "floor.interval.ms", or "features.granted" (feature bits the subscriber's plan adds, decimal).
     */
    public static void setConfig(String key, String value) {
        if (value == null) {
            config.remove(key);
        } else {
            config.put(key, value);
        }
    }

    public static String getConfig(String key) {
        return config.get(key);
    }

    /** What the engine was told and only records (app state, tracking, log switches, platform events). */
    public static Object getRecorded(String key) {
        return recorded.get(key);
    }

    private static int limit(String key) {
        try {
            return Integer.parseInt(config.get(key).trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static int response(String key) {
        try {
            return KN_SERVER_RESPONSE_CODE.valueOf(config.get(key).trim()).swigValue();
        } catch (RuntimeException e) {
            return KN_SERVER_RESPONSE_CODE.KN_SERV_STATUS_SUCCESS.swigValue();
        }
    }

    private static String digits(String s) {
        if (s == null) {
            return "";
        }
        StringBuilder b = new StringBuilder();
        for (char c : s.toCharArray()) {
            if (c >= '0' && c <= '9') {
                b.append(c);
            }
        }
        return b.toString();
    }

    /**
     * The international digits of a number or tel uri under the dial plan: "+" keeps them, the IDD
     * is dropped, the NDD or a national number takes the country code. "" for none or a sip uri.
     */
    private static String international(String numberOrUri) {
        if (numberOrUri == null || numberOrUri.trim().startsWith("sip:")) {
            return "";
        }
        String s = numberOrUri.trim();
        if (s.startsWith("tel:")) {
            s = s.substring(4).trim();
        }
        String d = digits(s);
        if (d.isEmpty() || s.startsWith("+")) {
            return d;
        }
        String idd = digits(config.get("dialplan.idc"));
        String ndd = digits(config.get("dialplan.ndc"));
        String cc = digits(config.get("dialplan.cc"));
        if (!idd.isEmpty() && d.startsWith(idd)) {
            return d.substring(idd.length());
        }
        if (!ndd.isEmpty() && d.startsWith(ndd)) {
            return cc + d.substring(ndd.length());
        }
        return cc + d;
    }

    private static String uriOf(String numberOrUri) {
        if (numberOrUri == null) {
            return null;
        }
        String s = numberOrUri.trim();
        if (s.startsWith("tel:+") || s.startsWith("sip:")) {
            return s;
        }
        String d = international(s);
        return d.isEmpty() ? s : "tel:+" + d;
    }

    /** A member's number as the engine gives it: "+" and the international digits. */
    private static String numberOf(String uri) {
        String d = international(uri);
        return d.isEmpty() ? "" : "+" + d;
    }

    /** selfNumber holds the international digits. */
    private static String selfUri() {
        return "tel:+" + selfNumber;
    }

    private static boolean isSelf(String numberOrUri) {
        return !selfNumber.isEmpty() && selfNumber.equals(international(numberOrUri));
    }

    private static int presenceOf(String uri) {
        Integer p = presence.get(uri);
        return p == null ? KN_PRESENCE_STATUS.KN_ICON_AVAILABLE.swigValue() : p;
    }

    private static String nameOf(String uri) {
        Member c = contacts.get(uri);
        if (c != null && c.name != null && !c.name.isEmpty()) {
            return c.name;
        }
        for (Group g : groups.values()) {
            for (Member m : g.members) {
                if (uri != null && uri.equals(m.uri) && m.name != null && !m.name.isEmpty()) {
                    return m.name;
                }
            }
        }
        return digits(uri);
    }

    // ---- Struct writers ----------------------------------------------------------------------------

    private static void fillIdentity(long id, String uri, String name, String number) {
        put(id, "uri", uri);
        put(id, "name", name);
        put(id, "phoneNumber", number);
    }

    private static void fillMemberInfo(long info, Member m) {
        fillIdentity(struct(info, "memberIdentity", true), m.uri, m.name, m.number);
        put(info, "membericontype", loggedIn ? presenceOf(m.uri) : KN_PRESENCE_STATUS.KN_ICON_OFFLINE.swigValue());
        put(info, "membertype", m.type);
        put(info, "mPrivilege", m.privilege);
        put(info, "isFavorite", favouriteContacts.contains(m.uri) ? 1 : 0);
        put(info, "memberCorp", m.corp);
        put(info, "clientType", KN_CLIENT_TYPE.KN_HANDSET_CLIENT.swigValue());
    }

    private static void fillGroupInfo(long info, Group g) {
        int available = 0;
        for (Member m : g.members) {
            if (presenceOf(m.uri) == KN_PRESENCE_STATUS.KN_ICON_AVAILABLE.swigValue()) {
                available++;
            }
        }
        put(info, "groupName", g.name);
        put(info, "groupId", g.id);
        put(info, "availableMembers", available);
        put(info, "totalGroupMembers", g.members.size());
        put(info, "groupType", g.type);
        put(info, "groupStatus", KN_GRP_STATUS.KN_GRP_STATUS_ACTIVE.swigValue());
        put(info, "GroupPrivilege", g.privilege);
        put(info, "attrType", g.attr);
        put(info, "isFavorite", favouriteGroups.contains(g.id) ? 1 : 0);
        fillPermission(struct(info, "sCallPermInfo", true), g);
        put(info, "bIsLocWatcher", 0);
    }

    private static void fillPermission(long perm, Group g) {
        put(perm, "eCallInitiatePermVal", g.initiate);
        put(perm, "eCallReceivePermVal", g.receive);
        put(perm, "eInCallPermVal", g.inCall);
    }

    private static void fillRecord(long p, HistRec r) {
        put(p, "threadId", r.thread);
        put(p, "recordType", r.type);
        put(p, "callDir", r.dir);
        put(p, "id", r.id);
        put(p, "timeStamp", r.time / 1000L);
        put(p, "flags", r.flags);
        put(p, "callerName", r.callerName);
        put(p, "durationInSecs", r.duration);
    }

    private static void fillDetails(long p, HistRec r) {
        fillRecord(struct(p, "callRec", true), r);
        long parts = struct(p, "participants", true);
        put(parts, "displayName", r.displayName);
        put(parts, "numOfAdhocParticipants", r.participants.length);
        put(struct(parts, "u", true), "adhocCallParticipantIds", r.participants);
    }

    /** A KN_SubscriberConfigInfo** of one entry. */
    private static long configList(KN_SUB_CONFIG_INFO_TYPE type, long data) {
        long item = alloc(1, "KN_SubscriberConfigInfo");
        put(item, "configInfoType", type.swigValue());
        put(item, "data", data);
        return cell(item, "KN_SubscriberConfigInfo*");
    }

    private static long tgscChange(String... ids) {
        long info = alloc(1, "KN_TGSC_LIST_Change_Info");
        put(info, "noOfLists", ids.length);
        put(info, "pScanListId", ids);
        return info;
    }

    private static void dbEvent(KN_DB_STATUS status, long data) {
        final int s = status.swigValue();
        post(cb -> SwigDirector_Callback_KN_OnGroupMgmtInfoChangeCB(cb, s, data));
    }

    private static void serverResponse(KN_OPERATION_TYPE op, int code, long data) {
        final int o = op.swigValue();
        post(cb -> SwigDirector_Callback_KN_OnServerResponseRecievedCB(cb, o, code, data));
    }

    private static void serverResponse(KN_OPERATION_TYPE op, KN_SERVER_RESPONSE_CODE code, long data) {
        serverResponse(op, code.swigValue(), data);
    }

    private static void callStatus(long id, KN_CALL_STATUS status, KN_FLOOR_STATUS floor, KN_FLOOR_STATUS_REASON reason) {
        final int s = status.swigValue();
        final int f = floor.swigValue();
        final int r = reason.swigValue();
        final int u = KN_USER_TYPE.KN_USER_NORMAL.swigValue();
        post(cb -> SwigDirector_Callback_KN_OnCallStatusChangeCB(cb, id, s, f, r, u));
    }

    private static void historyUpdated(HistRec r, KN_CH_Operation op) {
        long data = alloc(1, "KN_CALL_HISTORY_DATA");
        put(data, "ch_operation", op.swigValue());
        put(data, "threadId", r.thread);
        put(data, "recordId", r.id);
        dbEvent(KN_DB_STATUS.KN_DB_CALL_HISTORY_UPDATED, data);
    }

    private static void selfPresenceChanged() {
        final long c = cell(selfPresence, "KN_PRESENCE_STATUS");
        post(cb -> SwigDirector_Callback_KN_OnSelfPresenceChangeCB(cb, c));
    }

    // ---- Module functions: helpers -------------------------------------------------------------------

    public static long new_KN_ERROR() {
        return cell(KN_ERROR.KN_SUCCESS.swigValue(), "KN_ERROR");
    }

    public static int get_enum_KN_ERROR(long value) {
        return (int) num(value, CELL);
    }

    public static long new_KN_AUTOLOGIN_STATE() {
        return cell(0, "KN_AUTOLOGIN_STATE");
    }

    public static int get_enum_KN_AUTOLOGIN_STATE(long value) {
        return (int) num(value, CELL);
    }

    public static long new_KN_BEARER_TYPE() {
        return cell(0, "KN_BEARER_TYPE");
    }

    public static int get_enum_KN_BEARER_TYPE(long value) {
        return (int) num(value, CELL);
    }

    public static long new_KN_CAMPING_STATE() {
        return cell(0, "KN_CAMPING_STATE");
    }

    public static int get_enum_KN_CAMPING_STATE(long value) {
        return (int) num(value, CELL);
    }

    public static long new_KN_CARRIER_TYPE() {
        return cell(0, "KN_CARRIER_TYPE");
    }

    public static int get_enum_KN_CARRIER_TYPE(long value) {
        return (int) num(value, CELL);
    }

    public static long new_KN_CLIENT_TYPE() {
        return cell(0, "KN_CLIENT_TYPE");
    }

    public static int get_enum_KN_CLIENT_TYPE(long value) {
        return (int) num(value, CELL);
    }

    public static long new_KN_PRESENCE_STATUS() {
        return cell(0, "KN_PRESENCE_STATUS");
    }

    public static int get_enum_KN_PRESENCE_STATUS(long value) {
        return (int) num(value, CELL);
    }

    public static long new_KN_SUBSCRIPTION_STATUS() {
        return cell(0, "KN_SUBSCRIPTION_STATUS");
    }

    public static int get_enum_KN_SUBSCRIPTION_STATUS(long value) {
        return (int) num(value, CELL);
    }

    public static long new_KN_SUBSCRIPTION_TYPE() {
        return cell(0, "KN_SUBSCRIPTION_TYPE");
    }

    public static int get_enum_KN_SUBSCRIPTION_TYPE(long value) {
        return (int) num(value, CELL);
    }

    public static void free(long ptr) {
        release(ptr);
    }

    public static void setCallback(long cPtr, Callback cb) {
        callback = cb;
    }

    public static void setVendorCallback(long cPtr, VendorCallback cb) {
        vendorCallback = cb;
    }

    // ---- Lifecycle -------------------------------------------------------------------------------------

    public static void KN_InitEngine(long err) {
        synchronized (LOCK) {
            initialised = true;
            error(err, KN_ERROR.KN_SUCCESS);
        }
        // As the engine does: it creates the app's JNI bridge first, then asks the vendor hooks.
        createBridge();
        task(() -> {
            VendorCallback vc = vendorCallback;
            if (vc != null) {
                short a = SwigDirector_VendorCallback_kn_plt_vendor_getFactoryImpls(vc,
                        alloc(1, "kn_plt_platform_interface"), alloc(1, "kn_plt_audio_device_interface"));
                short b = SwigDirector_VendorCallback_kn_plt_vendor_alarm_funcs(vc, alloc(1, "kn_vendor_alarm_interface"));
                short c = SwigDirector_VendorCallback_kn_plt_vendor_getHookImpls(vc, alloc(1, "kn_plt_vendor_hook_funcs"));
                short d = SwigDirector_VendorCallback_kn_plt_vendor_getKapBtImpls(vc, alloc(1, "kn_plt_kap_bt_interface"));
                vendorImpls = a == 1 && b == 1 && c == 1 && d == 1;
            }
        });
        final int status = KN_STATUS.KN_STATUS_SUCCESS.swigValue();
        final int code = KN_ERROR.KN_SUCCESS.swigValue();
        post(cb -> SwigDirector_Callback_KN_OnInitCompleteCB(cb, status, code));
    }

    public static void KN_ActivateService(long err) {
        synchronized (LOCK) {
            if (!initialised) {
                error(err, KN_ERROR.KN_NETWORK_ERROR);
                return;
            }
            if (Boolean.parseBoolean(config.get("network.down"))) {
                error(err, KN_ERROR.KN_NETWORK_ERROR);
                return;
            }
            error(err, KN_ERROR.KN_SUCCESS);
        }
        // The activation server learns the device's number from the platform.
        task(() -> {
            String deviceNumber = international(bridgeValue(2));
            synchronized (LOCK) {
                int answer = response("activation.response");
                if (answer != KN_SERVER_RESPONSE_CODE.KN_SERV_STATUS_SUCCESS.swigValue()) {
                    serverResponse(KN_OPERATION_TYPE.KN_OPTYPE_ACTIVATION, answer, 0L);
                    return;
                }
                selfNumber = deviceNumber.isEmpty() ? digits(config.get("mdn")) : deviceNumber;
                activated = true;
                subscriptionStatus = KN_SUBSCRIPTION_STATUS.KN_SUBSCRIPTION_ENABLED.swigValue();
                final long list = configList(KN_SUB_CONFIG_INFO_TYPE.KN_CONFIG_INFO_TYPE_SUB_STATUS,
                        cell(subscriptionStatus, "int"));
                post(cb -> SwigDirector_Callback_KN_OnSubscriberConfigInfoChangeCB(cb, list, 1L));
                loginSequence();
            }
        });
    }

    public static void KN_Login(long err) {
        synchronized (LOCK) {
            if (!initialised) {
                error(err, KN_ERROR.KN_NETWORK_ERROR);
                return;
            }
            error(err, KN_ERROR.KN_SUCCESS);
            loginSequence();
        }
    }

    public static void KN_ReConnect(long err) {
        synchronized (LOCK) {
            if (!initialised || !activated) {
                error(err, KN_ERROR.KN_NETWORK_ERROR);
                return;
            }
            error(err, KN_ERROR.KN_SUCCESS);
            loginSequence();
        }
    }

    /** Registration with the servers, answered in the order the app waits for. Called under LOCK. */
    private static void loginSequence() {
        final int loginOp = KN_OPERATION_TYPE.KN_OPTYPE_LOGIN.swigValue();
        post(cb -> SwigDirector_Callback_KN_OnServerRequestSendingCB(cb, loginOp));
        if (Boolean.parseBoolean(config.get("network.down"))) {
            return;
        }
        int answer = activated ? response("login.response") : KN_SERVER_RESPONSE_CODE.KN_SERV_LOGIN_AUTH_FAILED.swigValue();
        serverResponse(KN_OPERATION_TYPE.KN_OPTYPE_LOGIN, answer, 0L);
        if (answer != KN_SERVER_RESPONSE_CODE.KN_SERV_STATUS_SUCCESS.swigValue()) {
            loggedIn = false;
            return;
        }
        loggedIn = true;
        selfPresence = availability == KN_AVAILABILITY_STATUS.KN_DND.swigValue()
                ? KN_PRESENCE_STATUS.KN_ICON_DND.swigValue() : KN_PRESENCE_STATUS.KN_ICON_AVAILABLE.swigValue();
        // The registration carries the client's address, and the app keeps the TGSc mode.
        task(() -> {
            String address = bridgeValue(23);
            String mode = bridgeValue(50);
            synchronized (LOCK) {
                clientAddress = address;
                if (mode != null && mode.trim().matches("\\d+")) {
                    tgscMode = Short.parseShort(mode.trim());
                }
            }
            armKeepAlive();
        });
        serverResponse(KN_OPERATION_TYPE.KN_OPTYPE_ALL_REG_SUCCESS, KN_SERVER_RESPONSE_CODE.KN_SERV_STATUS_SUCCESS, 0L);
        final int begun = KN_SYNC_STATUS.KN_SYNC_BEGUN.swigValue();
        final int ended = KN_SYNC_STATUS.KN_SYNC_ENDED.swigValue();
        post(cb -> SwigDirector_Callback_KN_OnSyncStatusChangeCB(cb, begun, 0L));
        post(cb -> SwigDirector_Callback_KN_OnSyncStatusChangeCB(cb, ended, 0L));
        selfPresenceChanged();
    }

    /** The registration refresh runs on a platform alarm, as the engine's timers do. */
    private static void armKeepAlive() {
        int seconds = limit("keepalive.seconds");
        if (seconds > 0) {
            keepAliveArmed = true;
            bridgeCall("setAlarm", new Class<?>[] {int.class, long.class}, seconds, KEEP_ALIVE_TIMER);
        }
    }

    private static void disarmKeepAlive() {
        if (keepAliveArmed) {
            keepAliveArmed = false;
            task(() -> bridgeCall("cancelAlarm", new Class<?>[] {long.class}, KEEP_ALIVE_TIMER));
        }
    }

    public static void KN_StopEngine(long err) {
        synchronized (LOCK) {
            error(err, KN_ERROR.KN_SUCCESS);
            loggedIn = false;
            registerOnReturn = false;
            selfPresence = KN_PRESENCE_STATUS.KN_ICON_OFFLINE.swigValue();
            disarmKeepAlive();
            serverResponse(KN_OPERATION_TYPE.KN_OPTYPE_LOGOUT, KN_SERVER_RESPONSE_CODE.KN_SERV_LOGOUT_SUCCESS, 0L);
        }
    }

    public static void KN_ShutdownEngine(long err, long data) {
        synchronized (LOCK) {
            error(err, KN_ERROR.KN_SUCCESS);
            for (Call c : new ArrayList<>(calls.values())) {
                closeCall(c, false);
            }
            loggedIn = false;
            registerOnReturn = false;
            initialised = false;
            selfPresence = KN_PRESENCE_STATUS.KN_ICON_OFFLINE.swigValue();
            disarmKeepAlive();
        }
        task(() -> bridgeCall("cleanUpJniLayer", new Class<?>[0]));
        final int reason = KN_SHUTDOWN_REASON.KN_SHUTDOWN_REASON_USER.swigValue();
        post(cb -> SwigDirector_Callback_KN_OnShutDownCompleteCB(cb, reason));
    }

    public static void KN_SetActivationKey(String key, long err) {
        synchronized (LOCK) {
            if (key == null || key.trim().isEmpty()) {
                error(err, KN_ERROR.KN_INVALID_SIZE);
                return;
            }
            activationKey = key.trim();
            error(err, KN_ERROR.KN_SUCCESS);
        }
    }

    public static void KN_SetClientFeatureSet(String set, long err) {
        synchronized (LOCK) {
            if (set == null || !set.trim().matches("\\d+")) {
                error(err, KN_ERROR.KN_INVALID_SIZE);
                return;
            }
            featureSet = set.trim();
            error(err, KN_ERROR.KN_SUCCESS);
            // An activated client sends its feature set to the server, which answers.
            if (activated) {
                serverResponse(KN_OPERATION_TYPE.KN_OPTYPE_UPDATE_FEATURE_SET, KN_SERVER_RESPONSE_CODE.KN_SERV_STATUS_SUCCESS, 0L);
            }
        }
    }

    public static void KN_GetActiveFeatureSet(byte[] buf, long len, long err) {
        synchronized (LOCK) {
            // The server grants the client's features and those of the subscriber's plan.
            out(Long.toString(Long.parseLong(featureSet) | Long.parseLong(config.getOrDefault("features.granted", "0"))), buf, -1, len);
            error(err, KN_ERROR.KN_SUCCESS);
        }
    }

    public static void KN_SetWifiOnlyClient(long err) {
        synchronized (LOCK) {
            wifiOnly = true;
            recorded.put("wifiOnly", Boolean.TRUE);
            error(err, KN_ERROR.KN_SUCCESS);
        }
    }

    public static void KN_InitAlarmEngine(short isInBackground, long err) {
        recorded.put("alarmEngine", isInBackground);
        error(err, KN_ERROR.KN_SUCCESS);
    }

    public static void KN_SetDeltaChangeFlag(short flag, long err) {
        recorded.put("deltaChangeFlag", flag);
        error(err, KN_ERROR.KN_SUCCESS);
    }

    public static void KN_CurrentAppState(int state, long err) {
        recorded.put("appState", KN_APP_STATE.swigToEnum(state));
        error(err, KN_ERROR.KN_SUCCESS);
    }

    public static void KN_TrackAppEvent(int event, long err) {
        recorded.put("appEvent", KN_APP_EVENT.swigToEnum(event));
        error(err, KN_ERROR.KN_SUCCESS);
    }

    public static void KN_TrackUserAction(int component, int event, long err) {
        recorded.put("userAction", KN_UI_COMPONENT.swigToEnum(component) + "/" + KN_UI_EVENT.swigToEnum(event));
        error(err, KN_ERROR.KN_SUCCESS);
    }

    /** A contact picked in the UI: the server answers the call quality of each requested member. */
    public static void KN_TrackUserAction_CQI(int component, int event, long err, long reqInfo, KN_CQIReqInfo reqInfo_) {
        synchronized (LOCK) {
            recorded.put("userAction", KN_UI_COMPONENT.swigToEnum(component) + "/" + KN_UI_EVENT.swigToEnum(event));
            error(err, KN_ERROR.KN_SUCCESS);
            if (!loggedIn || reqInfo == 0L) {
                return;
            }
            int n = (int) num(reqInfo, "pMemCount");
            long first = struct(reqInfo, "pMemberIdentity", false);
            if (n <= 0 || first == 0L) {
                return;
            }
            long results = alloc(n, "cqiInfo*");
            for (int i = 0; i < n; i++) {
                String uri = uriOf(text(first + i, "uri") != null ? text(first + i, "uri") : text(first + i, "phoneNumber"));
                long info = alloc(1, "cqiInfo");
                put(info, "requestedMDN", digits(uri));
                boolean reachable = presenceOf(uri) != KN_PRESENCE_STATUS.KN_ICON_OFFLINE.swigValue();
                put(info, "cqiCatagory", (reachable ? KN_CQI_Catagory_e.KN_SERV_CQI_GOOD
                        : KN_CQI_Catagory_e.KN_SERV_CQI_UNAVAILABLE).swigValue());
                put(results + i, CELL, info);
            }
            long res = alloc(1, "KN_CQIResInfo");
            put(res, "remoteCount", n);
            put(res, "cqiResultParam", results);
            serverResponse(KN_OPERATION_TYPE.KN_OPTYPE_CQI_RESPONSE, KN_SERVER_RESPONSE_CODE.KN_SERV_CQI_RESULT, res);
        }
    }

    public static void KN_SetDynamicTonePlayMode(short mode, long err) {
        recorded.put("tonePlayMode", mode);
        error(err, KN_ERROR.KN_SUCCESS);
    }

    public static void KN_GetEngineBuildInfo(long info, KN_EngineBuildInfo info_, long err) {
        String[] v = (config.getOrDefault("build", "0.0.0") + ".0.0").split("\\.");
        put(info, "majorVersion", Long.parseLong(digits(v[0]).isEmpty() ? "0" : digits(v[0])));
        put(info, "minorVersion", Long.parseLong(digits(v[1]).isEmpty() ? "0" : digits(v[1])));
        put(info, "patchNum", Long.parseLong(digits(v[2]).isEmpty() ? "0" : digits(v[2])));
        error(err, KN_ERROR.KN_SUCCESS);
    }

    public static void KN_GetSubscriptionStatus(long status, long err) {
        synchronized (LOCK) {
            if (Boolean.parseBoolean(config.get("network.down"))) {
                error(err, KN_ERROR.KN_NETWORK_ERROR);
                return;
            }
            put(status, CELL, subscriptionStatus);
            error(err, KN_ERROR.KN_SUCCESS);
        }
    }

    public static void KN_GetSubscriptionType(long type, long err) {
        synchronized (LOCK) {
            put(type, CELL, subscriptionType);
            error(err, activated ? KN_ERROR.KN_SUCCESS : KN_ERROR.KN_CDF_SUBSCRIBER_DEACTIVATED);
        }
    }

    public static void KN_GetAutoLoginState(long state, long err) {
        synchronized (LOCK) {
            put(state, CELL, autoLogin);
            error(err, KN_ERROR.KN_SUCCESS);
        }
    }

    public static void KN_GetClientType(long type, long err) {
        synchronized (LOCK) {
            put(type, CELL, clientType);
            error(err, KN_ERROR.KN_SUCCESS);
        }
    }

    public static void KN_GetCarrierType(long type, long err) {
        synchronized (LOCK) {
            put(type, CELL, carrierType);
            error(err, KN_ERROR.KN_SUCCESS);
        }
    }

    public static void KN_GetActiveBearerType(long type, long err) {
        synchronized (LOCK) {
            put(type, CELL, bearerType);
            error(err, KN_ERROR.KN_SUCCESS);
        }
    }

    public static void KN_GetConfigInfo(int type, long config_, long err) {
        synchronized (LOCK) {
            if (type != KN_CONFIG_INFO_TYPE.KN_TGSC_CONFIG_INFO.swigValue() || config_ == 0L) {
                error(err, KN_ERROR.KN_INVALID_SIZE);
                return;
            }
            fillTgscConfig(config_);
            error(err, KN_ERROR.KN_SUCCESS);
        }
    }

    private static void fillTgscConfig(long p) {
        put(p, "maxNoGrpsInScanList", limit("tgsc.groups"));
        put(p, "maxPriority", limit("tgsc.priority.max"));
        put(p, "maxNoScanLists", limit("tgsc.lists"));
        put(p, "groupDefaultPriority", limit("tgsc.priority.default"));
        put(p, "isEditEnable", limit("tgsc.edit"));
    }

    /** The log server takes the file if it exists and answers through the callback. */
    public static void KN_UploadCompressedLog(long details, KN_UploadLogDetails details_, long err) {
        final String path = text(details, "pFilePath");
        final String name = text(details, "fileName");
        synchronized (LOCK) {
            if (path == null || name == null) {
                error(err, KN_ERROR.KN_INVALID_SIZE);
                return;
            }
            error(err, loggedIn ? KN_ERROR.KN_SUCCESS : KN_ERROR.KN_NETWORK_ERROR);
            if (!loggedIn) {
                return;
            }
        }
        final long copy = alloc(1, "KN_UploadLogDetails");
        copy(details, copy);
        final boolean found = new File(path, name).isFile() || new File(path).isFile();
        post(cb -> SwigDirector_Callback_KN_OnLogUploadCompletedCB(cb, copy, (short) (found ? 1 : 0)));
    }

    // ---- Self --------------------------------------------------------------------------------------

    public static void KN_GetSubscriberName(byte[] buf, int size, long len, long err) {
        synchronized (LOCK) {
            out(selfName, buf, size, len);
            error(err, KN_ERROR.KN_SUCCESS);
        }
    }

    public static void KN_SetSubscriberName(String name, long err) {
        synchronized (LOCK) {
            if (name == null) {
                error(err, KN_ERROR.KN_INVALID_SIZE);
                return;
            }
            selfName = name;
            error(err, KN_ERROR.KN_SUCCESS);
            final long list = configList(KN_SUB_CONFIG_INFO_TYPE.KN_CONFIG_INFO_TYPE_SUB_NAME, 0L);
            post(cb -> SwigDirector_Callback_KN_OnSubscriberConfigInfoChangeCB(cb, list, 1L));
        }
    }

    public static void KN_GetSelfMobileNumber(byte[] buf, long len, long err) {
        synchronized (LOCK) {
            if (!activated) {
                out("", buf, -1, len);
                error(err, KN_ERROR.KN_CDF_SUBSCRIBER_DEACTIVATED);
                return;
            }
            out(selfNumber, buf, -1, len);
            error(err, KN_ERROR.KN_SUCCESS);
        }
    }

    public static void KN_GetTUSMSAddress(byte[] buf, long len, long err) {
        out(config.getOrDefault("tusms", ""), buf, -1, len);
        error(err, KN_ERROR.KN_SUCCESS);
    }

    public static void KN_GetCDEDialPlan(byte[] cc, int ccSize, long ccLen, byte[] idc, int idcSize, long idcLen,
            byte[] ndc, int ndcSize, long ndcLen, long err) {
        out(config.getOrDefault("dialplan.cc", ""), cc, ccSize, ccLen);
        out(config.getOrDefault("dialplan.idc", ""), idc, idcSize, idcLen);
        out(config.getOrDefault("dialplan.ndc", ""), ndc, ndcSize, ndcLen);
        error(err, KN_ERROR.KN_SUCCESS);
    }

    public static void KN_Format_PhoneNumber(String number, short format, byte[] buf, int size, long len, long err) {
        if (number == null) {
            out("", buf, size, len);
            error(err, KN_ERROR.KN_INVALID_NUMBER_SIZE);
            return;
        }
        // 94: the number as the engine's tel URI, which the app strips of its "tel:+"
        out(format == 94 ? uriOf(number) : number.trim(), buf, size, len);
        error(err, KN_ERROR.KN_SUCCESS);
    }

    public static int KN_GetSelfNameBlockingStatus(long err) {
        error(err, KN_ERROR.KN_SUCCESS);
        return 0;
    }

    public static void KN_SetSubscriberAvailabilityStatus(int status, long err) {
        synchronized (LOCK) {
            availability = status;
            error(err, KN_ERROR.KN_SUCCESS);
            if (loggedIn) {
                selfPresence = status == KN_AVAILABILITY_STATUS.KN_DND.swigValue()
                        ? KN_PRESENCE_STATUS.KN_ICON_DND.swigValue() : KN_PRESENCE_STATUS.KN_ICON_AVAILABLE.swigValue();
                selfPresenceChanged();
            }
        }
    }

    public static void KN_GetSubscriberPresenceStatus(long status, long err) {
        synchronized (LOCK) {
            put(status, CELL, selfPresence);
            error(err, KN_ERROR.KN_SUCCESS);
        }
    }

    // ---- Limits ---------------------------------------------------------------------------------------

    private static boolean corporate(int grpType) {
        return grpType == KN_GRP_TYPE.KN_CORPORATE_PRE_ARRANGED_GROUP.swigValue();
    }

    private static int maxGroups(int grpType) {
        return limit(corporate(grpType) ? "limit.groups.corporate" : "limit.groups.self");
    }

    private static int maxMembers() {
        return Math.min(limit("limit.group.members"), 250);
    }

    public static void KN_GetMaxGroupsLimit(int type, long limit, long err) {
        put(limit, CELL, maxGroups(type));
        error(err, KN_ERROR.KN_SUCCESS);
    }

    public static void KN_GetMaxGroupMembersLimit(int type, long limit, long err) {
        put(limit, CELL, maxMembers());
        error(err, KN_ERROR.KN_SUCCESS);
    }

    public static void KN_GetMaxFavoriteCount(int type, long count, long err) {
        put(count, CELL, limit(type == KN_FAVORITE_TYPE.KN_FAVORITE_TYPE_GROUP.swigValue()
                ? "limit.favorites.group" : "limit.favorites.contact"));
        error(err, KN_ERROR.KN_SUCCESS);
    }

    /** The contacts a subscriber may keep, public and corporate. */
    public static void KN_GetNumOfContactByType(long publicCount, long corpCount, long err) {
        put(publicCount, CELL, limit("limit.contacts.public"));
        put(corpCount, CELL, limit("limit.contacts.corporate"));
        error(err, KN_ERROR.KN_SUCCESS);
    }

    public static int KN_GetMaxAdhocGrpSizeValue() {
        return limit("limit.adhoc");
    }

    // ---- Contacts and favourites -------------------------------------------------------------------------

    public static void KN_GetNumOfContactMembers(long count, long err) {
        synchronized (LOCK) {
            put(count, CELL, contacts.size());
            error(err, KN_ERROR.KN_SUCCESS);
        }
    }

    public static void KN_GetAllContactsInfo(int count, long members, KN_MemberInfo members_, long err) {
        synchronized (LOCK) {
            int i = 0;
            for (Member m : contacts.values()) {
                if (i >= count) {
                    break;
                }
                fillMemberInfo(members + i, m);
                i++;
            }
            error(err, KN_ERROR.KN_SUCCESS);
        }
    }

    /** Adds every slot or none; each new contact's uri is written back into its slot. */
    public static void KN_AddMembers(String self, int count, long members, KN_MemberIdentity members_, long err) {
        synchronized (LOCK) {
            if (count <= 0 || members == 0L) {
                error(err, KN_ERROR.KN_INVALID_COUNT);
                return;
            }
            List<Member> added = new ArrayList<>();
            Set<String> seen = new LinkedHashSet<>();
            for (int i = 0; i < count; i++) {
                long slot = members + i;
                String given = text(slot, "phoneNumber");
                if (digits(given).isEmpty()) {
                    given = text(slot, "uri");
                }
                String number = digits(given);
                if (number.length() < 3 || number.length() > 15) {
                    error(err, KN_ERROR.KN_INVALID_NUMBER_SIZE);
                    return;
                }
                if (isSelf(given)) {
                    error(err, KN_ERROR.KN_CANNOT_ADD_SELF_URI);
                    return;
                }
                String uri = "tel:+" + international(given);
                if (contacts.containsKey(uri) || !seen.add(uri)) {
                    error(err, KN_ERROR.KN_MEMBER_ALREADY_EXISTS);
                    return;
                }
                Member m = new Member();
                m.uri = uri;
                m.number = numberOf(uri);
                String name = text(slot, "name");
                m.name = name == null || name.trim().isEmpty() ? number : name;
                added.add(m);
            }
            if (contacts.size() + added.size() > limit("limit.contacts.public")) {
                error(err, KN_ERROR.KN_GROUP_MEMBER_LIMIT_REACHED);
                return;
            }
            for (int i = 0; i < added.size(); i++) {
                Member m = added.get(i);
                contacts.put(m.uri, m);
                put(members + i, "uri", m.uri);
            }
            error(err, KN_ERROR.KN_SUCCESS);
            dbEvent(KN_DB_STATUS.KN_DB_CONTACT_ADDED, 0L);
        }
    }

    public static void KN_DeleteMembers(String self, int count, String[] uris, long err) {
        synchronized (LOCK) {
            int n = uris == null ? 0 : Math.min(count, uris.length);
            if (n <= 0) {
                error(err, KN_ERROR.KN_INVALID_COUNT);
                return;
            }
            for (int i = 0; i < n; i++) {
                if (!contacts.containsKey(uriOf(uris[i]))) {
                    error(err, KN_ERROR.KN_MEMBER_NOT_EXISTS);
                    return;
                }
            }
            for (int i = 0; i < n; i++) {
                String uri = uriOf(uris[i]);
                contacts.remove(uri);
                favouriteContacts.remove(uri);
            }
            error(err, KN_ERROR.KN_SUCCESS);
            dbEvent(KN_DB_STATUS.KN_DB_CONTACT_DELETED, 0L);
        }
    }

    public static void KN_SetMemberName(String self, String uri, String name, long err) {
        synchronized (LOCK) {
            Member m = contacts.get(uriOf(uri));
            if (m == null) {
                error(err, KN_ERROR.KN_MEMBER_NOT_EXISTS);
                return;
            }
            if (name == null || name.trim().isEmpty()) {
                error(err, KN_ERROR.KN_INVALID_SIZE);
                return;
            }
            m.name = name;
            error(err, KN_ERROR.KN_SUCCESS);
            dbEvent(KN_DB_STATUS.KN_DB_CONTACT_RENAMED, 0L);
        }
    }

    public static void KN_GetMemberInfo(String self, String uri, long info, KN_MemberInfo info_, long err) {
        synchronized (LOCK) {
            Member m = contacts.get(uriOf(uri));
            if (m == null) {
                error(err, KN_ERROR.KN_MEMBER_NOT_EXISTS);
                return;
            }
            fillMemberInfo(info, m);
            error(err, KN_ERROR.KN_SUCCESS);
        }
    }

    public static int KN_IsFavorite(String uri, long err) {
        synchronized (LOCK) {
            error(err, KN_ERROR.KN_SUCCESS);
            if (groups.containsKey(uri)) {
                return favouriteGroups.contains(uri) ? 1 : 0;
            }
            return favouriteContacts.contains(uriOf(uri)) ? 1 : 0;
        }
    }

    public static void KN_AddToFavorites(long entry, KN_FavoriteEntry entry_, long err) {
        synchronized (LOCK) {
            String id = text(entry, "entryId");
            boolean group = num(entry, "entryType") == KN_FAVORITE_TYPE.KN_FAVORITE_TYPE_GROUP.swigValue();
            if (group) {
                if (!groups.containsKey(id)) {
                    error(err, KN_ERROR.KN_INVALID_MEMBER);
                    return;
                }
                if (!favouriteGroups.contains(id) && favouriteGroups.size() >= limit("limit.favorites.group")) {
                    error(err, KN_ERROR.KN_MAX_FAVORITE_GROUP_REACHED);
                    return;
                }
                favouriteGroups.add(id);
            } else {
                String uri = uriOf(id);
                if (!contacts.containsKey(uri)) {
                    error(err, KN_ERROR.KN_MEMBER_NOT_EXISTS);
                    return;
                }
                if (!favouriteContacts.contains(uri) && favouriteContacts.size() >= limit("limit.favorites.contact")) {
                    error(err, KN_ERROR.KN_MAX_FAVORITE_CONTACT_REACHED);
                    return;
                }
                favouriteContacts.add(uri);
            }
            error(err, KN_ERROR.KN_SUCCESS);
        }
    }

    public static void KN_RemoveFromFavorites(String uri, long err) {
        synchronized (LOCK) {
            boolean removed = groups.containsKey(uri) ? favouriteGroups.remove(uri) : favouriteContacts.remove(uriOf(uri));
            error(err, removed ? KN_ERROR.KN_SUCCESS : KN_ERROR.KN_MEMBER_NOT_EXISTS);
        }
    }

    // ---- Groups ----------------------------------------------------------------------------------------

    private static boolean matches(int filter, Group g) {
        return filter == KN_GRP_FILTER_TYPE.KN_GROUP_FILTER_CORPORATE_PRE_ARRANGED.swigValue() ? corporate(g.type) : !corporate(g.type);
    }

    private static List<Group> groupsOf(int filter) {
        List<Group> out = new ArrayList<>();
        for (Group g : groups.values()) {
            if (matches(filter, g)) {
                out.add(g);
            }
        }
        return out;
    }

    public static void KN_GetNumOfGroups(int filter, long count, long err) {
        synchronized (LOCK) {
            put(count, CELL, groupsOf(filter).size());
            error(err, KN_ERROR.KN_SUCCESS);
        }
    }

    public static void KN_GetAllGroupsInfo(int filter, int count, long infos, KN_GroupInfo groups_, long err) {
        synchronized (LOCK) {
            List<Group> list = groupsOf(filter);
            for (int i = 0; i < count && i < list.size(); i++) {
                fillGroupInfo(infos + i, list.get(i));
            }
            error(err, KN_ERROR.KN_SUCCESS);
        }
    }

    public static void KN_GetNumOfGroupMembers(String groupId, long count, long err) {
        synchronized (LOCK) {
            Group g = groups.get(groupId);
            if (g == null) {
                error(err, KN_ERROR.KN_INVALID_MEMBER);
                return;
            }
            put(count, CELL, g.members.size());
            error(err, KN_ERROR.KN_SUCCESS);
        }
    }

    public static void KN_GetGroupInfo(String groupId, long info, KN_GroupInfo info_, int count, long members,
            KN_MemberInfo members_, long err) {
        synchronized (LOCK) {
            Group g = groups.get(groupId);
            if (g == null) {
                error(err, KN_ERROR.KN_INVALID_MEMBER);
                return;
            }
            fillGroupInfo(info, g);
            for (int i = 0; i < count && i < g.members.size() && members != 0L; i++) {
                fillMemberInfo(members + i, g.members.get(i));
            }
            error(err, KN_ERROR.KN_SUCCESS);
        }
    }

    /** Members from n identity slots: the uri, or the tel uri of the number. Null on a bad slot. */
    private static List<Member> readMembers(int count, long slots, long err) {
        List<Member> out = new ArrayList<>();
        Set<String> seen = new LinkedHashSet<>();
        for (int i = 0; i < count; i++) {
            long slot = slots + i;
            String uri = text(slot, "uri");
            String given = text(slot, "phoneNumber");
            String number = digits(given);
            if (uri == null || uri.trim().isEmpty()) {
                uri = number.isEmpty() ? null : given;
            }
            if (uri == null) {
                error(err, KN_ERROR.KN_INVALID_MEMBER);
                return null;
            }
            uri = uriOf(uri);
            if (isSelf(uri) || !seen.add(uri)) {
                continue;
            }
            Member m = contacts.containsKey(uri) ? contacts.get(uri).copy() : new Member();
            m.uri = uri;
            m.number = numberOf(uri);
            String name = text(slot, "name");
            if (name != null && !name.trim().isEmpty()) {
                m.name = name;
            } else if (m.name == null) {
                m.name = number.isEmpty() ? digits(uri) : number;
            }
            out.add(m);
        }
        return out;
    }

    private static boolean nameTaken(String name, int type, String except) {
        for (Group g : groups.values()) {
            if (g.type == type && !g.id.equals(except) && g.name != null && g.name.equalsIgnoreCase(name)) {
                return true;
            }
        }
        return false;
    }

    public static void KN_CreateGroup(int type, String name, int count, long members, KN_MemberIdentity members_,
            byte[] idBuf, long idLen, long err) {
        synchronized (LOCK) {
            if (count <= 0 || members == 0L) {
                error(err, KN_ERROR.KN_INVALID_COUNT);
                return;
            }
            if (count > maxMembers()) {
                error(err, KN_ERROR.KN_GROUP_MEMBER_LIMIT_REACHED);
                return;
            }
            int existing = 0;
            for (Group g : groups.values()) {
                if (g.type == type) {
                    existing++;
                }
            }
            if (existing >= maxGroups(type)) {
                error(err, KN_ERROR.KN_MAX_GROUPS_EXCEEDED);
                return;
            }
            if (name == null || name.trim().isEmpty()) {
                error(err, KN_ERROR.KN_INVALID_SIZE);
                return;
            }
            if (nameTaken(name, type, "")) {
                error(err, KN_ERROR.KN_GROUP_ALREADY_EXISTS);
                return;
            }
            List<Member> list = readMembers(count, members, err);
            if (list == null) {
                return;
            }
            Group g = new Group();
            g.id = "grp-" + nextGroupId++;
            g.name = name;
            g.type = type;
            g.members.addAll(list);
            groups.put(g.id, g);
            out(g.id, idBuf, -1, idLen);
            error(err, KN_ERROR.KN_SUCCESS);
            dbEvent(KN_DB_STATUS.KN_DB_GROUP_CREATED, 0L);
        }
    }

    public static void KN_UpdateGroup(String groupId, String name, int count, long members, KN_MemberIdentity members_, long err) {
        synchronized (LOCK) {
            Group g = groups.get(groupId);
            if (g == null || corporate(g.type)) {
                error(err, KN_ERROR.KN_INVALID_MEMBER);
                return;
            }
            if (count <= 0 || members == 0L) {
                error(err, KN_ERROR.KN_INVALID_COUNT);
                return;
            }
            if (count > maxMembers()) {
                error(err, KN_ERROR.KN_GROUP_MEMBER_LIMIT_REACHED);
                return;
            }
            if (name != null && !name.trim().isEmpty() && nameTaken(name, g.type, g.id)) {
                error(err, KN_ERROR.KN_GROUP_ALREADY_EXISTS);
                return;
            }
            List<Member> list = readMembers(count, members, err);
            if (list == null) {
                return;
            }
            // Only members renamed: the server updates their names in the group.
            boolean renamed = (name == null || name.trim().isEmpty() || name.equals(g.name)) && list.size() == g.members.size();
            for (int i = 0; renamed && i < list.size(); i++) {
                renamed = list.get(i).uri.equals(g.members.get(i).uri);
            }
            renamed = renamed && !names(list).equals(names(g.members));
            if (name != null && !name.trim().isEmpty()) {
                g.name = name;
            }
            g.members.clear();
            g.members.addAll(list);
            error(err, KN_ERROR.KN_SUCCESS);
            dbEvent(renamed ? KN_DB_STATUS.KN_DB_MEMBER_NAME_CHANGED : KN_DB_STATUS.KN_DB_GROUP_MODIFIED, 0L);
        }
    }

    private static List<String> names(List<Member> members) {
        List<String> out = new ArrayList<>();
        for (Member m : members) {
            out.add(m.name);
        }
        return out;
    }

    public static void KN_DeleteGroup(String groupId, long err) {
        synchronized (LOCK) {
            Group g = groups.get(groupId);
            if (g == null || corporate(g.type)) {
                error(err, KN_ERROR.KN_INVALID_MEMBER);
                return;
            }
            groups.remove(groupId);
            favouriteGroups.remove(groupId);
            if (groupId.equals(campedGroup)) {
                campedGroup = null;
            }
            for (ScanList l : scanLists.values()) {
                l.groups.remove(groupId);
            }
            error(err, KN_ERROR.KN_SUCCESS);
            long data = alloc(1, "KN_POC_GRP_DATA_T");
            put(data, "grpId", groupId);
            dbEvent(KN_DB_STATUS.KN_DB_GROUP_DELETED, data);
        }
    }

    public static void KN_GetSubscriberGroupCallPermission(String groupId, long info, KN_CallPermissionInfo info_, int count, long err) {
        synchronized (LOCK) {
            Group g = groups.get(groupId);
            if (g == null) {
                error(err, KN_ERROR.KN_INVALID_MEMBER);
                return;
            }
            fillPermission(info, g);
            error(err, KN_ERROR.KN_SUCCESS);
        }
    }

    public static void KN_GetChannelGroupCount(long count, long err) {
        synchronized (LOCK) {
            put(count, CELL, channels.size());
            error(err, KN_ERROR.KN_SUCCESS);
        }
    }

    public static void KN_GetChannelGroupList(long infos, KN_Channel_Group_Info groups_, int count, long err) {
        synchronized (LOCK) {
            for (int i = 0; i < count && i < channels.size(); i++) {
                Channel c = channels.get(i);
                Group g = groups.get(c.groupId);
                put(infos + i, "channelIndex", c.index);
                put(infos + i, "grpID", c.groupId);
                put(infos + i, "priority", c.priority);
                put(infos + i, "avatarID", c.avatarId);
                put(infos + i, "groupName", g == null ? null : g.name);
            }
            error(err, KN_ERROR.KN_SUCCESS);
        }
    }

    // ---- Camping -------------------------------------------------------------------------------------

    public static void KN_SetCampedGroup(String groupId, long err) {
        synchronized (LOCK) {
            if (!groups.containsKey(groupId)) {
                error(err, KN_ERROR.KN_INVALID_MEMBER);
                return;
            }
            campedGroup = groupId;
            error(err, KN_ERROR.KN_SUCCESS);
            serverResponse(KN_OPERATION_TYPE.KN_OPTYPE_CAMPED_GROUP_UPDATE, KN_SERVER_RESPONSE_CODE.KN_SERV_STATUS_SUCCESS, 0L);
        }
    }

    public static void KN_RemoveCampedGroup(String groupId, long err) {
        synchronized (LOCK) {
            if (groupId == null || !groupId.equals(campedGroup)) {
                error(err, KN_ERROR.KN_INVALID_MEMBER);
                return;
            }
            campedGroup = null;
            error(err, KN_ERROR.KN_SUCCESS);
            serverResponse(KN_OPERATION_TYPE.KN_OPTYPE_CAMPED_GROUP_UPDATE, KN_SERVER_RESPONSE_CODE.KN_SERV_STATUS_SUCCESS, 0L);
        }
    }

    public static void KN_GetCampedGroupId(int size, byte[] buf, long len, long err) {
        synchronized (LOCK) {
            out(campedGroup == null ? "" : campedGroup, buf, size, len);
            error(err, KN_ERROR.KN_SUCCESS);
        }
    }

    public static void KN_SetCampingState(int state, long err) {
        synchronized (LOCK) {
            campingState = state;
            error(err, KN_ERROR.KN_SUCCESS);
            serverResponse(KN_OPERATION_TYPE.KN_OPTYPE_CAMPED_GROUP_UPDATE, KN_SERVER_RESPONSE_CODE.KN_SERV_STATUS_SUCCESS, 0L);
        }
    }

    public static void KN_GetCampingState(long state, long err) {
        synchronized (LOCK) {
            put(state, CELL, campingState);
            error(err, KN_ERROR.KN_SUCCESS);
        }
    }

    public static void KN_SetCampInfo(long info, KN_CampInfo info_, long err) {
        synchronized (LOCK) {
            String group = text(info, "groupId");
            if (group != null && !group.isEmpty() && !groups.containsKey(group)) {
                error(err, KN_ERROR.KN_INVALID_MEMBER);
                return;
            }
            campInfoGroup = group;
            campInfoMode = (short) num(info, "modeEnabled");
            error(err, KN_ERROR.KN_SUCCESS);
            serverResponse(KN_OPERATION_TYPE.KN_OPTYPE_UPDATE_CAMP_SETTINGS, KN_SERVER_RESPONSE_CODE.KN_SERV_STATUS_SUCCESS, 0L);
        }
    }

    public static void KN_GetCampInfo(long info, KN_CampInfo info_, long err) {
        synchronized (LOCK) {
            put(info, "groupId", campInfoGroup);
            put(info, "modeEnabled", campInfoMode);
            error(err, KN_ERROR.KN_SUCCESS);
        }
    }

    // ---- TGSc (talk group scan lists) -------------------------------------------------------------------

    public static void KN_GetNoOfTGScLists(long count, long err) {
        synchronized (LOCK) {
            put(count, CELL, scanLists.size());
            error(err, KN_ERROR.KN_SUCCESS);
        }
    }

    private static void fillList(long p, ScanList l) {
        put(p, "noOfGroups", l.groups.size());
        put(p, "scanListId", l.id);
        put(p, "scanListName", l.name);
        put(p, "isActive", l.active ? 1 : 0);
    }

    public static void KN_GetAllTGScLists(int count, long lists, KN_TGSc_List_Info lists_, long err) {
        synchronized (LOCK) {
            int i = 0;
            for (ScanList l : scanLists.values()) {
                if (i >= count) {
                    break;
                }
                fillList(lists + i, l);
                i++;
            }
            error(err, KN_ERROR.KN_SUCCESS);
        }
    }

    public static void KN_GetNoOfGroupsInTGScList(String listId, long count, long err) {
        synchronized (LOCK) {
            ScanList l = scanLists.get(listId);
            if (l == null) {
                error(err, KN_ERROR.KN_INVALID_MEMBER);
                return;
            }
            put(count, CELL, l.groups.size());
            error(err, KN_ERROR.KN_SUCCESS);
        }
    }

    public static void KN_GetTGScList(String listId, long info, KN_TGSc_List_Info info_, long grps, KN_TGSc_Group_Info groups_,
            int count, long err) {
        synchronized (LOCK) {
            ScanList l = scanLists.get(listId);
            if (l == null) {
                error(err, KN_ERROR.KN_INVALID_MEMBER);
                return;
            }
            fillList(info, l);
            int i = 0;
            for (Map.Entry<String, Long> e : l.groups.entrySet()) {
                if (i >= count || grps == 0L) {
                    break;
                }
                put(grps + i, "grpID", e.getKey());
                put(grps + i, "priority", e.getValue());
                i++;
            }
            error(err, KN_ERROR.KN_SUCCESS);
        }
    }

    /** Group slots of a scan list: known groups, priorities within the configured range. */
    private static LinkedHashMap<String, Long> readScanGroups(int count, long slots, long err) {
        LinkedHashMap<String, Long> out = new LinkedHashMap<>();
        for (int i = 0; i < count && slots != 0L; i++) {
            String id = text(slots + i, "grpID");
            if (id == null) {
                continue;
            }
            if (!groups.containsKey(id)) {
                error(err, KN_ERROR.KN_INVALID_MEMBER);
                return null;
            }
            long priority = num(slots + i, "priority");
            if (priority < 1 || priority > limit("tgsc.priority.max")) {
                error(err, KN_ERROR.KN_INVALID_COUNT);
                return null;
            }
            out.put(id, priority);
        }
        return out;
    }

    private static boolean listNameTaken(String name, String except) {
        for (ScanList l : scanLists.values()) {
            if (!l.id.equals(except) && l.name.equalsIgnoreCase(name)) {
                return true;
            }
        }
        return false;
    }

    public static void KN_CreateNewTGScList(String name, int count, long grps, KN_TGSc_Group_Info groups_, byte[] idBuf,
            long idLen, short active, long err) {
        synchronized (LOCK) {
            if (scanLists.size() >= limit("tgsc.lists")) {
                error(err, KN_ERROR.KN_MAX_GROUPS_EXCEEDED);
                return;
            }
            if (count > limit("tgsc.groups")) {
                error(err, KN_ERROR.KN_GROUP_MEMBER_LIMIT_REACHED);
                return;
            }
            if (name == null || name.trim().isEmpty()) {
                error(err, KN_ERROR.KN_INVALID_SIZE);
                return;
            }
            if (listNameTaken(name, "")) {
                error(err, KN_ERROR.KN_GROUP_ALREADY_EXISTS);
                return;
            }
            LinkedHashMap<String, Long> list = readScanGroups(count, grps, err);
            if (list == null) {
                return;
            }
            ScanList l = new ScanList();
            l.id = "tgsc-" + nextListId++;
            l.name = name;
            l.active = active != 0;
            l.groups.putAll(list);
            scanLists.put(l.id, l);
            out(l.id, idBuf, -1, idLen);
            error(err, KN_ERROR.KN_SUCCESS);
            dbEvent(KN_DB_STATUS.KN_DB_TGSC_LIST_CREATED, tgscChange(l.id));
        }
    }

    public static void KN_UpdateTGScList(String name, int count, long grps, KN_TGSc_Group_Info groups_, String listId,
            short active, long err) {
        synchronized (LOCK) {
            ScanList l = scanLists.get(listId);
            if (l == null) {
                error(err, KN_ERROR.KN_INVALID_MEMBER);
                return;
            }
            if (count > limit("tgsc.groups")) {
                error(err, KN_ERROR.KN_GROUP_MEMBER_LIMIT_REACHED);
                return;
            }
            if (name != null && !name.trim().isEmpty() && listNameTaken(name, l.id)) {
                error(err, KN_ERROR.KN_GROUP_ALREADY_EXISTS);
                return;
            }
            LinkedHashMap<String, Long> list = readScanGroups(count, grps, err);
            if (list == null) {
                return;
            }
            if (name != null && !name.trim().isEmpty()) {
                l.name = name;
            }
            l.active = active != 0;
            l.groups.clear();
            l.groups.putAll(list);
            error(err, KN_ERROR.KN_SUCCESS);
            dbEvent(KN_DB_STATUS.KN_DB_TGSC_LIST_UPDATED, tgscChange(l.id));
        }
    }

    public static void KN_AddGroupsToTGScList(String listId, int count, long grps, KN_TGSc_Group_Info groups_, long err) {
        synchronized (LOCK) {
            ScanList l = scanLists.get(listId);
            if (l == null) {
                error(err, KN_ERROR.KN_INVALID_MEMBER);
                return;
            }
            LinkedHashMap<String, Long> list = readScanGroups(count, grps, err);
            if (list == null) {
                return;
            }
            Set<String> all = new LinkedHashSet<>(l.groups.keySet());
            all.addAll(list.keySet());
            if (all.size() > limit("tgsc.groups")) {
                error(err, KN_ERROR.KN_GROUP_MEMBER_LIMIT_REACHED);
                return;
            }
            l.groups.putAll(list);
            error(err, KN_ERROR.KN_SUCCESS);
            dbEvent(KN_DB_STATUS.KN_DB_TGSC_LIST_GROUP_ADDED, tgscChange(l.id));
        }
    }

    public static void KN_UpdateGroupsInTGScList(String listId, int count, long grps, KN_TGSc_Group_Info groups_, long err) {
        synchronized (LOCK) {
            ScanList l = scanLists.get(listId);
            if (l == null) {
                error(err, KN_ERROR.KN_INVALID_MEMBER);
                return;
            }
            LinkedHashMap<String, Long> list = readScanGroups(count, grps, err);
            if (list == null) {
                return;
            }
            for (String id : list.keySet()) {
                if (!l.groups.containsKey(id)) {
                    error(err, KN_ERROR.KN_INVALID_MEMBER);
                    return;
                }
            }
            l.groups.putAll(list);
            error(err, KN_ERROR.KN_SUCCESS);
            dbEvent(KN_DB_STATUS.KN_DB_TGSC_LIST_GROUP_UPDATED, tgscChange(l.id));
        }
    }

    public static void KN_RemoveGroupsFromTGScList(String listId, int count, String[] groupIds, long err) {
        synchronized (LOCK) {
            ScanList l = scanLists.get(listId);
            if (l == null) {
                error(err, KN_ERROR.KN_INVALID_MEMBER);
                return;
            }
            int n = groupIds == null ? 0 : Math.min(count, groupIds.length);
            for (int i = 0; i < n; i++) {
                if (groupIds[i] != null && !l.groups.containsKey(groupIds[i])) {
                    error(err, KN_ERROR.KN_INVALID_MEMBER);
                    return;
                }
            }
            for (int i = 0; i < n; i++) {
                if (groupIds[i] != null) {
                    l.groups.remove(groupIds[i]);
                }
            }
            error(err, KN_ERROR.KN_SUCCESS);
            dbEvent(KN_DB_STATUS.KN_DB_TGSC_LIST_GROUP_DELETED, tgscChange(l.id));
        }
    }

    public static void KN_DeleteTGScList(String listId, long err) {
        synchronized (LOCK) {
            if (scanLists.remove(listId) == null) {
                error(err, KN_ERROR.KN_INVALID_MEMBER);
                return;
            }
            error(err, KN_ERROR.KN_SUCCESS);
            dbEvent(KN_DB_STATUS.KN_DB_TGSC_LIST_DELETED, tgscChange(listId));
        }
    }

    public static void KN_SetTGScMode(short mode, long err) {
        synchronized (LOCK) {
            tgscMode = mode;
            error(err, KN_ERROR.KN_SUCCESS);
            dbEvent(KN_DB_STATUS.KN_DB_TGSC_LIST_MODE_UPDATED, cell(mode, "int"));
        }
    }

    public static short KN_GetTGScMode(long err) {
        synchronized (LOCK) {
            error(err, KN_ERROR.KN_SUCCESS);
            return tgscMode;
        }
    }

    // ---- Calls ---------------------------------------------------------------------------------------

    private static HistRec newRecord(int type, int dir, String thread, String display, String caller) {
        HistRec r = new HistRec();
        r.id = nextRecordId++;
        r.type = type;
        r.dir = dir;
        r.thread = thread;
        r.displayName = display;
        r.callerName = caller;
        r.time = System.currentTimeMillis();
        history.add(r);
        return r;
    }

    private static int recordType(int callType) {
        if (callType == KN_CALL_TYPE.KN_PRE_ARRANGED_GROUP_CALL.swigValue()) {
            return KN_CALL_HIST_REC_TYPE.KN_CALL_HIST_REC_GROUP_CALL.swigValue();
        }
        if (callType == KN_CALL_TYPE.KN_ADHOC_GROUP_CALL.swigValue()) {
            return KN_CALL_HIST_REC_TYPE.KN_CALL_HIST_REC_ADHOC_CALL.swigValue();
        }
        if (callType == KN_CALL_TYPE.KN_BROADCAST_GROUP_CALL.swigValue()) {
            return KN_CALL_HIST_REC_TYPE.KN_CALL_HIST_REC_BGC_CALL.swigValue();
        }
        return KN_CALL_HIST_REC_TYPE.KN_CALL_HIST_REC_PRIVATE_CALL.swigValue();
    }

    private static String adhocThread(String[] parties) {
        List<String> sorted = new ArrayList<>();
        Collections.addAll(sorted, parties);
        Collections.sort(sorted);
        return String.join(",", sorted);
    }

    public static void KN_MakeCall(long info, KN_CallInfo info_, long callId, int screen, long err) {
        synchronized (LOCK) {
            if (!loggedIn) {
                error(err, KN_ERROR.KN_NETWORK_ERROR);
                return;
            }
            if (!calls.isEmpty()) {
                error(err, KN_ERROR.KN_HIGHER_PRIORITY_CALL_PENDING);
                return;
            }
            int type = (int) num(info, "calltype");
            String called = text(info, "pCalledPartyId");
            Call c = new Call();
            c.callType = type;
            String display;
            if (type == KN_CALL_TYPE.KN_ONE_TO_ONE_PRIVATE_CALL.swigValue()) {
                String uri = uriOf(called);
                if (uri == null || digits(uri).isEmpty()) {
                    error(err, KN_ERROR.KN_INVALID_MEMBER);
                    return;
                }
                if (isSelf(uri)) {
                    error(err, KN_ERROR.KN_CANNOT_CALL_TO_SELF_MDN);
                    return;
                }
                int p = presenceOf(uri);
                if (p == KN_PRESENCE_STATUS.KN_ICON_DND.swigValue()) {
                    error(err, KN_ERROR.KN_MEMBER_DND);
                    return;
                }
                if (p == KN_PRESENCE_STATUS.KN_ICON_OFFLINE.swigValue()) {
                    error(err, KN_ERROR.KN_MEMBER_OFFLINE);
                    return;
                }
                c.target = uri;
                c.parties = new String[] {uri};
                display = nameOf(uri);
            } else if (type == KN_CALL_TYPE.KN_PRE_ARRANGED_GROUP_CALL.swigValue()
                    || type == KN_CALL_TYPE.KN_BROADCAST_GROUP_CALL.swigValue()) {
                Group g = groups.get(called);
                if (g == null) {
                    error(err, KN_ERROR.KN_INVALID_MEMBER);
                    return;
                }
                c.target = g.id;
                List<String> parties = new ArrayList<>();
                for (Member m : g.members) {
                    parties.add(m.uri);
                }
                c.parties = parties.toArray(new String[0]);
                display = g.name;
            } else if (type == KN_CALL_TYPE.KN_ADHOC_GROUP_CALL.swigValue()) {
                int n = (int) num(info, "pMemCount");
                long first = struct(info, "pMemberIdentity", false);
                if (n <= 0 || n > limit("limit.adhoc") || first == 0L) {
                    error(err, KN_ERROR.KN_INVALID_SIZE);
                    return;
                }
                Set<String> parties = new LinkedHashSet<>();
                for (int i = 0; i < n; i++) {
                    String uri = text(first + i, "uri");
                    uri = uriOf(uri != null ? uri : text(first + i, "phoneNumber"));
                    if (uri == null || digits(uri).isEmpty()) {
                        error(err, KN_ERROR.KN_INVALID_MEMBER);
                        return;
                    }
                    if (isSelf(uri)) {
                        error(err, KN_ERROR.KN_CANNOT_CALL_TO_SELF_MDN);
                        return;
                    }
                    parties.add(uri);
                }
                c.parties = parties.toArray(new String[0]);
                c.target = adhocThread(c.parties);
                display = text(info, "displayName");
            } else {
                error(err, KN_ERROR.KN_INVALID_MEMBER);
                return;
            }
            c.id = nextCallId++;
            c.started = System.currentTimeMillis();
            c.talker = selfUri();
            c.lastFloorRequest = c.started;
            c.rec = newRecord(recordType(type), KN_CALL_HIST_REC_DIR.KN_CALL_HIST_REC_CALL_DIR_OUT.swigValue(), c.target,
                    display, selfName);
            c.rec.participants = type == KN_CALL_TYPE.KN_ADHOC_GROUP_CALL.swigValue() ? c.parties.clone() : new String[0];
            calls.put(c.id, c);
            put(callId, CELL, c.id);
            error(err, KN_ERROR.KN_SUCCESS);
            callStatus(c.id, KN_CALL_STATUS.KN_DIALING, KN_FLOOR_STATUS.KN_FLOOR_REQUESTED, KN_FLOOR_STATUS_REASON.KN_REASON_INVALID);
            task(() -> bridgeCall("setAudioInCall", new Class<?>[0]));
            callStatus(c.id, KN_CALL_STATUS.KN_CONNECTED, KN_FLOOR_STATUS.KN_FLOOR_GRANTED, KN_FLOOR_STATUS_REASON.KN_REASON_INVALID);
            callStatus(c.id, KN_CALL_STATUS.KN_FLOOR_CHANGE, KN_FLOOR_STATUS.KN_FLOOR_GRANTED, KN_FLOOR_STATUS_REASON.KN_REASON_INVALID);
        }
    }

    public static void KN_AcquireFloor(long callId, long err) {
        synchronized (LOCK) {
            Call c = calls.get(callId);
            if (c == null) {
                error(err, KN_ERROR.KN_INVALID_CALL_ID);
                return;
            }
            long now = System.currentTimeMillis();
            if (now - c.lastFloorRequest < limit("floor.interval.ms")) {
                error(err, KN_ERROR.KN_POC_TOO_FREQUENT_FLR_REQUESTS);
                return;
            }
            c.lastFloorRequest = now;
            error(err, KN_ERROR.KN_SUCCESS);
            if (c.talker != null && !c.talker.equals(selfUri())) {
                callStatus(c.id, KN_CALL_STATUS.KN_FLOOR_CHANGE, KN_FLOOR_STATUS.KN_FLOOR_DENIED, KN_FLOOR_STATUS_REASON.KN_REASON_INVALID);
                return;
            }
            c.talker = selfUri();
            callStatus(c.id, KN_CALL_STATUS.KN_FLOOR_CHANGE, KN_FLOOR_STATUS.KN_FLOOR_GRANTED, KN_FLOOR_STATUS_REASON.KN_REASON_INVALID);
        }
    }

    public static void KN_ReleaseFloor(long callId, long err) {
        synchronized (LOCK) {
            Call c = calls.get(callId);
            if (c == null) {
                error(err, KN_ERROR.KN_INVALID_CALL_ID);
                return;
            }
            error(err, KN_ERROR.KN_SUCCESS);
            if (selfUri().equals(c.talker)) {
                c.talker = null;
                callStatus(c.id, KN_CALL_STATUS.KN_FLOOR_CHANGE, KN_FLOOR_STATUS.KN_FLOOR_IDLE, KN_FLOOR_STATUS_REASON.KN_REASON_INVALID);
            }
        }
    }

    public static void KN_EndCall(long callId, short reason, long err) {
        synchronized (LOCK) {
            Call c = calls.get(callId);
            if (c == null) {
                error(err, KN_ERROR.KN_INVALID_CALL_ID);
                return;
            }
            error(err, KN_ERROR.KN_SUCCESS);
            closeCall(c, true);
        }
    }

    /** Ends a call: status, the closed history record, audio off. Called under LOCK. */
    private static void closeCall(Call c, boolean notify) {
        calls.remove(c.id);
        HistRec r = c.rec;
        r.duration = (int) ((System.currentTimeMillis() - c.started) / 1000L);
        if (r.type == KN_CALL_HIST_REC_TYPE.KN_CALL_HIST_REC_BGC_CALL.swigValue() && !c.incoming) {
            int available = 0;
            int offline = 0;
            int busy = 0;
            for (String uri : c.parties) {
                int p = presenceOf(uri);
                if (p == KN_PRESENCE_STATUS.KN_ICON_OFFLINE.swigValue()) {
                    offline++;
                } else if (p == KN_PRESENCE_STATUS.KN_ICON_DND.swigValue()) {
                    busy++;
                } else {
                    available++;
                }
            }
            // missed, offline, rejected, unavailable, successful, total
            r.report = new int[] {0, offline, busy, 0, available, c.parties.length};
            r.flags = KN_CALL_HIST_REC_FLAGS.KN_CALL_HIST_REC_BGC_STATS_RECVD.swigValue();
        }
        task(() -> bridgeCall("unsetAudioInCall", new Class<?>[0]));
        if (notify) {
            callStatus(c.id, KN_CALL_STATUS.KN_DISCONNECTED, KN_FLOOR_STATUS.KN_FLOOR_IDLE,
                    KN_FLOOR_STATUS_REASON.KN_DISCONNECT_REASON_NORMAL);
            historyUpdated(r, KN_CH_Operation.KN_CH_REC_ADD);
        }
    }

    public static void KN_SendInstantPersonalAlert(String uri, long alertId, long err) {
        synchronized (LOCK) {
            if (!loggedIn) {
                error(err, KN_ERROR.KN_NETWORK_ERROR);
                return;
            }
            String target = uriOf(uri);
            if (target == null || !contacts.containsKey(target)) {
                error(err, KN_ERROR.KN_MEMBER_NOT_EXISTS);
                return;
            }
            int p = presenceOf(target);
            if (p == KN_PRESENCE_STATUS.KN_ICON_DND.swigValue()) {
                error(err, KN_ERROR.KN_MEMBER_DND);
                return;
            }
            if (p == KN_PRESENCE_STATUS.KN_ICON_OFFLINE.swigValue()) {
                error(err, KN_ERROR.KN_MEMBER_OFFLINE);
                return;
            }
            final long id = nextCallId++;
            HistRec r = newRecord(KN_CALL_HIST_REC_TYPE.KN_CALL_HIST_REC_IPA.swigValue(),
                    KN_CALL_HIST_REC_DIR.KN_CALL_HIST_REC_CALL_DIR_OUT.swigValue(), target, nameOf(target), selfName);
            put(alertId, CELL, id);
            error(err, KN_ERROR.KN_SUCCESS);
            final int ok = KN_ERROR.KN_SUCCESS.swigValue();
            post(cb -> SwigDirector_Callback_KN_onIpaDeliveryStatusCb(cb, id, (short) 1, ok));
            historyUpdated(r, KN_CH_Operation.KN_CH_REC_ADD);
        }
    }

    // ---- Call history -----------------------------------------------------------------------------------

    /** Threads, latest first, each with its latest record. */
    private static List<HistRec> threads() {
        LinkedHashMap<String, HistRec> latest = new LinkedHashMap<>();
        for (int i = history.size() - 1; i >= 0; i--) {
            HistRec r = history.get(i);
            if (!latest.containsKey(r.thread)) {
                latest.put(r.thread, r);
            }
        }
        return new ArrayList<>(latest.values());
    }

    private static List<HistRec> recordsOf(String thread) {
        List<HistRec> out = new ArrayList<>();
        for (int i = history.size() - 1; i >= 0; i--) {
            if (history.get(i).thread.equals(thread)) {
                out.add(history.get(i));
            }
        }
        return out;
    }

    private static HistRec record(long id) {
        for (HistRec r : history) {
            if (r.id == id) {
                return r;
            }
        }
        return null;
    }

    public static void KN_GetNumOfCallHistThreads(long count, long err) {
        synchronized (LOCK) {
            put(count, CELL, threads().size());
            error(err, KN_ERROR.KN_SUCCESS);
        }
    }

    public static void KN_GetAllCallHistThreads(int count, long list, KN_CallHistRecDetails threads_, long err) {
        synchronized (LOCK) {
            List<HistRec> t = threads();
            for (int i = 0; i < count && i < t.size(); i++) {
                fillDetails(list + i, t.get(i));
            }
            error(err, KN_ERROR.KN_SUCCESS);
        }
    }

    public static void KN_GetNumOfCallHistThreadedCallRecs(String threadId, long count, long err) {
        synchronized (LOCK) {
            put(count, CELL, recordsOf(threadId).size());
            error(err, KN_ERROR.KN_SUCCESS);
        }
    }

    public static void KN_GetCallHistThreadedCallRecs(String threadId, int count, long records, KN_CallHistRec records_, long err) {
        synchronized (LOCK) {
            List<HistRec> list = recordsOf(threadId);
            if (list.isEmpty()) {
                error(err, KN_ERROR.KN_INVALID_MEMBER);
                return;
            }
            for (int i = 0; i < count && i < list.size(); i++) {
                fillRecord(records + i, list.get(i));
            }
            error(err, KN_ERROR.KN_SUCCESS);
        }
    }

    public static void KN_GetCallHistRecDetails(int recordId, long details, KN_CallHistRecDetails details_, long err) {
        synchronized (LOCK) {
            HistRec r = record(recordId);
            if (r == null) {
                error(err, KN_ERROR.KN_INVALID_MEMBER);
                return;
            }
            fillDetails(details, r);
            error(err, KN_ERROR.KN_SUCCESS);
        }
    }

    /** All records (no thread), one thread (no record), or one record of a thread. */
    public static void KN_ClearAllCallHistRecs(String threadId, long recordId, long err) {
        synchronized (LOCK) {
            if (threadId == null) {
                history.clear();
                error(err, KN_ERROR.KN_SUCCESS);
                return;
            }
            boolean removed = false;
            long id = recordId == 0L ? -1L : num(recordId, CELL);
            for (Iterator<HistRec> it = history.iterator(); it.hasNext();) {
                HistRec r = it.next();
                if (r.thread.equals(threadId) && (id < 0 || r.id == id)) {
                    it.remove();
                    removed = true;
                }
            }
            error(err, removed ? KN_ERROR.KN_SUCCESS : KN_ERROR.KN_INVALID_MEMBER);
        }
    }

    public static void KN_GetDeliveryReport(String threadId, long recordId, long report, KN_Delivery_Report report_, long err) {
        synchronized (LOCK) {
            HistRec r = record(recordId);
            if (r == null || r.report == null || (threadId != null && !threadId.equals(r.thread))) {
                error(err, KN_ERROR.KN_INVALID_MEMBER);
                return;
            }
            put(report, "noOfFailCntMissed", r.report[0]);
            put(report, "noOfFailCntOffline", r.report[1]);
            put(report, "noOfFailCntRejected", r.report[2]);
            put(report, "noOfFailCntUnavailable", r.report[3]);
            put(report, "noOfSuccessfulCalls", r.report[4]);
            put(report, "totalCount", r.report[5]);
            error(err, KN_ERROR.KN_SUCCESS);
        }
    }

    // ---- Platform interface ---------------------------------------------------------------------------

    public static void kn_plt_set_log_to_console(short flag) {
        recorded.put("logToConsole", flag);
    }

    public static void kn_plt_set_log_to_file(short flag) {
        recorded.put("logToFile", flag);
    }

    /** The engine's own implementations are put into the interface tables; 1 is success. */
    private static short defaults(long... tables) {
        for (long t : tables) {
            if (rec(t) == null) {
                return 0;
            }
            put(t, "impl", "engine-default");
        }
        return 1;
    }

    public static short kn_plt_vendor_getFactoryImpls(long i, kn_plt_platform_interface i_, long ai, kn_plt_audio_device_interface ai_) {
        return defaults(i, ai);
    }

    public static short kn_plt_vendor_alarm_funcs(long i, kn_vendor_alarm_interface i_) {
        return defaults(i);
    }

    public static short kn_plt_vendor_getHookImpls(long i, kn_plt_vendor_hook_funcs i_) {
        return defaults(i);
    }

    public static short kn_plt_vendor_getKapBtImpls(long i, kn_plt_kap_bt_interface i_) {
        return defaults(i);
    }

    // ---- JNIBridge natives (bound by stubs/native) ----------------------------------------------------

    /** JNIBridge.onReceiveEvent: platform events by id (30 log level, the others device states). */
    public static void platformEvent(int type, long param) {
        recorded.put("event." + type, param);
    }

    /**
     * JNIBridge.onReceiveEventString: 26/28 network down ("0.0.0.0;0.0.0.0;bearer"), 27 Wi-Fi and
     * 29 mobile network up ("ip;ip;bearer"), 19 cell ("mcc;mnc;lac;cell"), 51 configuration.
     */
    public static void platformEventString(int key, String value, String extra) {
        recorded.put("eventString." + key, value == null ? "" : value);
        if (key != 26 && key != 27 && key != 28 && key != 29) {
            return;
        }
        String[] parts = (value == null ? "" : value).split(";");
        String address = parts.length > 0 ? parts[0] : "";
        boolean up = (key == 27 || key == 29) && !address.isEmpty() && !address.equals("0.0.0.0");
        boolean wifi = key == 26 || key == 27;
        KN_DATA_SESSION_STATUS status = null;
        synchronized (LOCK) {
            // Wi-Fi and mobile are kept apart.
            if (wifi) {
                wifiAddress = up ? address : null;
            } else {
                mobileAddress = up ? address : null;
            }
            // The session prefers Wi-Fi; a bearer lost while the other is up leaves the session on the other.
            boolean onOther = Boolean.TRUE.equals(dataUp) && dataOnWifi != null && dataOnWifi != wifi;
            boolean stays = onOther && (!up || dataOnWifi);
            String next = up ? address : wifi ? mobileAddress : wifiAddress;
            boolean nextWifi = up ? wifi : !wifi;
            if (!stays && next == null) {
                if (!Boolean.FALSE.equals(dataUp)) {
                    status = KN_DATA_SESSION_STATUS.KN_DATA_SESSION_DOWN;
                }
                dataUp = Boolean.FALSE;
                dataOnWifi = null;
                bearerType = KN_BEARER_TYPE.KN_NETWORK_BEARER_INVALID.swigValue();
                if (loggedIn) {
                    // The registration goes with the session; it is made again when data returns.
                    registerOnReturn = true;
                    loggedIn = false;
                    selfPresence = KN_PRESENCE_STATUS.KN_ICON_OFFLINE.swigValue();
                    disarmKeepAlive();
                }
            } else if (!stays) {
                if (dataUp == null) {
                    // The first bearer the engine hears of carries the session it already has.
                    status = KN_DATA_SESSION_STATUS.KN_DATA_SESSION_UP;
                } else if (Boolean.FALSE.equals(dataUp) || !next.equals(dataAddress)) {
                    // Back after a loss, or on another bearer or address: a new session.
                    status = KN_DATA_SESSION_STATUS.KN_DATA_SESSION_RESET;
                }
                dataUp = Boolean.TRUE;
                dataAddress = next;
                dataOnWifi = nextWifi;
                bearerType = (nextWifi ? KN_BEARER_TYPE.KN_NETWORK_BEARER_WIFI : KN_BEARER_TYPE.KN_NETWORK_BEARER_3G).swigValue();
            }
            if (status != null && initialised) {
                final int s = status.swigValue();
                post(cb -> SwigDirector_Callback_KN_OnDataSessionStatusChangeCB(cb, s));
                if (status == KN_DATA_SESSION_STATUS.KN_DATA_SESSION_RESET && activated && (registerOnReturn || loggedIn)) {
                    // The engine registers again on the new session, with the presence of before.
                    registerOnReturn = false;
                    loginSequence();
                }
            }
        }
    }

    /**
     * JNIBridge.onReceiveBtEvent: 35 Bluetooth available (1) or gone (0), 36 the accessory link of
     * a handle (1 and 3 up, 0 and 2 down), 37 a message from the accessory.
     */
    public static void platformBtEvent(int type, String text, int value) {
        recorded.put("btEvent." + type, (text == null ? "" : text) + ";" + value);
        if (type == 35) {
            if (value == 1) {
                task(() -> {
                    Object h = bridgeCall("initiateBtConnection", new Class<?>[] {int.class}, 1);
                    btHandle = h instanceof String ? (String) h : null;
                });
            } else if (btHandle != null) {
                final String h = btHandle;
                btHandle = null;
                task(() -> bridgeCall("releaseBtConnection", new Class<?>[] {String.class}, h));
            }
        } else if (type == 36) {
            accessoryEvent(value == 1 || value == 3 ? kn_kap_bt_incoming_acc_event_enum.KN_KAP_BT_INCOMING_ACC_EVENT_CONNECTED
                    : kn_kap_bt_incoming_acc_event_enum.KN_KAP_BT_INCOMING_ACC_EVENT_DISCONNECTED, 0L);
        } else if (type == 37 && text != null) {
            String name = text.trim();
            int cut = name.indexOf('\0');
            if (cut >= 0) {
                name = name.substring(0, cut).trim();
            }
            if (name.contains("ET=")) {
                kapMessage(name);
                return;
            }
            // A plain accessory key event names itself, e.g. "PTT_KEY_DOWN".
            try {
                accessoryEvent(kn_kap_bt_incoming_acc_event_enum.valueOf("KN_KAP_BT_INCOMING_ACC_EVENT_" + name), 0L);
            } catch (IllegalArgumentException e) {
                LOG.fine("accessory message not understood: " + name);
            }
        }
    }

    /** JNIBridge.onReceiveAlarmEvent: an engine timer set through JNIBridge.setAlarm is due. */
    public static void platformAlarmEvent(long alarmId) {
        recorded.put("alarm." + alarmId, System.currentTimeMillis());
        synchronized (LOCK) {
            if (alarmId == KEEP_ALIVE_TIMER && keepAliveArmed && loggedIn) {
                keepAliveRefreshes++;
                task(CdeApiJNI::armKeepAlive);
            }
        }
    }

    /** JNIBridge.cleanJniBridgeAllocs: the engine lets go of the bridge it was given at init. */
    public static void platformCleanAllocs() {
        bridge = null;
        btHandle = null;
    }

    // ---- Other subscribers and the servers (stand-in only) ---------------------------------------------

    private static long identity(String uri) {
        long id = alloc(1, "KN_MemberIdentity");
        fillIdentity(id, uri, nameOf(uri), numberOf(uri));
        return id;
    }

    /**
     * Another subscriber calls: a private call from a tel uri, or a group call in a known group.
     * The call rings, connects, and the caller takes the floor. Returns the call id, or 0 when the
     * call is missed (already in a call, or the device is on a phone call) or not possible.
     */
    public static long injectIncomingCall(KN_CALL_TYPE type, String fromUri, String groupId) {
        final String from = uriOf(fromUri);
        boolean deviceBusy = Boolean.TRUE.equals(bridgeCall("isDeviceOnCall", new Class<?>[0]));
        synchronized (LOCK) {
            Group g = groupId == null ? null : groups.get(groupId);
            boolean group = type == KN_CALL_TYPE.KN_PRE_ARRANGED_GROUP_CALL || type == KN_CALL_TYPE.KN_BROADCAST_GROUP_CALL;
            if (!loggedIn || from == null || (group && g == null)) {
                return 0L;
            }
            String thread = group ? g.id : type == KN_CALL_TYPE.KN_ADHOC_GROUP_CALL ? adhocThread(new String[] {from}) : from;
            long info = alloc(1, "KN_CallInfo");
            put(info, "calltype", type.swigValue());
            put(info, "pCalledPartyId", group ? g.id : null);
            put(info, "displayName", group ? g.name : nameOf(from));
            copy(identity(from), struct(info, "callOriginator", true));
            if (deviceBusy || !calls.isEmpty()) {
                HistRec r = newRecord(recordType(type.swigValue()), KN_CALL_HIST_REC_DIR.KN_CALL_HIST_REC_CALL_DIR_IN.swigValue(),
                        thread, group ? g.name : nameOf(from), nameOf(from));
                r.flags = KN_CALL_HIST_REC_FLAGS.KN_CALL_HIST_REC_CALL_MISSED.swigValue();
                final int missed = KN_ALERT_TYPE.KN_ALERT_TYPE_MISSED_CALL.swigValue();
                post(cb -> SwigDirector_Callback_KN_OnDisplayMissedCallAlertCB(cb, missed, info));
                historyUpdated(r, KN_CH_Operation.KN_CH_REC_ADD);
                return 0L;
            }
            Call c = new Call();
            c.id = nextCallId++;
            c.callType = type.swigValue();
            c.incoming = true;
            c.target = thread;
            c.parties = new String[] {from};
            c.started = System.currentTimeMillis();
            c.talker = from;
            c.rec = newRecord(recordType(c.callType), KN_CALL_HIST_REC_DIR.KN_CALL_HIST_REC_CALL_DIR_IN.swigValue(), thread,
                    group ? g.name : nameOf(from), nameOf(from));
            if (type == KN_CALL_TYPE.KN_ADHOC_GROUP_CALL) {
                c.rec.participants = new String[] {from};
            }
            calls.put(c.id, c);
            final long id = c.id;
            post(cb -> SwigDirector_Callback_KN_OnCallIncomingCB(cb, id, info, (short) 0));
            callStatus(id, KN_CALL_STATUS.KN_RINGING, KN_FLOOR_STATUS.KN_FLOOR_IDLE, KN_FLOOR_STATUS_REASON.KN_REASON_INVALID);
            task(() -> bridgeCall("setAudioInCall", new Class<?>[0]));
            callStatus(id, KN_CALL_STATUS.KN_CONNECTED, KN_FLOOR_STATUS.KN_FLOOR_IDLE, KN_FLOOR_STATUS_REASON.KN_REASON_INVALID);
            talkerTakes(c, from);
            return id;
        }
    }

    private static void talkerTakes(Call c, String uri) {
        c.talker = uri;
        callStatus(c.id, KN_CALL_STATUS.KN_FLOOR_CHANGE, KN_FLOOR_STATUS.KN_FLOOR_TAKEN, KN_FLOOR_STATUS_REASON.KN_REASON_INVALID);
        final long talker = alloc(1, "KN_TalkerInfo");
        put(talker, "pCurrentTalker", identity(uri));
        final long id = c.id;
        post(cb -> SwigDirector_Callback_KN_OnCallInfoChangeCB(cb, id, talker));
        // the first audio packet of the talker reaches the platform
        task(() -> bridgeCall("sendRequest", new Class<?>[] {int.class}, 1));
    }

    /** Another participant takes the floor of a call while nobody talks. */
    public static boolean injectFloorTaken(long callId, String uri) {
        synchronized (LOCK) {
            Call c = calls.get(callId);
            if (c == null || c.talker != null || uri == null) {
                return false;
            }
            talkerTakes(c, uriOf(uri));
            return true;
        }
    }

    /** The other talker releases the floor. */
    public static boolean injectFloorReleased(long callId) {
        synchronized (LOCK) {
            Call c = calls.get(callId);
            if (c == null || c.talker == null || c.talker.equals(selfUri())) {
                return false;
            }
            c.talker = null;
            callStatus(c.id, KN_CALL_STATUS.KN_FLOOR_CHANGE, KN_FLOOR_STATUS.KN_FLOOR_IDLE, KN_FLOOR_STATUS_REASON.KN_REASON_INVALID);
            // the received talk burst has ended: the platform may measure its quality (MOS)
            task(() -> bridgeCall("sendRequest", new Class<?>[] {int.class}, 2));
            return true;
        }
    }

    /** The other side ends the call. */
    public static boolean injectCallEnded(long callId) {
        synchronized (LOCK) {
            Call c = calls.get(callId);
            if (c == null) {
                return false;
            }
            closeCall(c, true);
            return true;
        }
    }

    /** Another subscriber sends an instant personal alert. */
    public static boolean injectIpa(String fromUri) {
        synchronized (LOCK) {
            String from = uriOf(fromUri);
            if (!loggedIn || from == null) {
                return false;
            }
            HistRec r = newRecord(KN_CALL_HIST_REC_TYPE.KN_CALL_HIST_REC_IPA.swigValue(),
                    KN_CALL_HIST_REC_DIR.KN_CALL_HIST_REC_CALL_DIR_IN.swigValue(), from, nameOf(from), nameOf(from));
            final long id = identity(from);
            post(cb -> SwigDirector_Callback_KN_OnIpaRecievedCB(cb, id));
            historyUpdated(r, KN_CH_Operation.KN_CH_REC_ADD);
            return true;
        }
    }

    /** The server's call alert (missed or ended) about a call of another subscriber. */
    public static void injectCallAlert(KN_CALL_ALERT_TYPE alertType, KN_CALL_TYPE callType, String fromUri, String groupId) {
        synchronized (LOCK) {
            String from = uriOf(fromUri);
            Group g = groupId == null ? null : groups.get(groupId);
            final long info = alloc(1, "KN_CallAlertInfo");
            put(info, "callAlertType", alertType.swigValue());
            put(info, "callType", callType.swigValue());
            if (from != null) {
                copy(identity(from), struct(info, "callOriginator", true));
            }
            long groupInfo = struct(struct(info, "u", true), "groupInfo", true);
            put(groupInfo, "groupID", g == null ? groupId : g.id);
            put(groupInfo, "groupName", g == null ? null : g.name);
            post(cb -> SwigDirector_Callback_KN_OnCallAlertRecievedCB(cb, info));
        }
    }

    /** A contact's presence changes on the presence server. */
    public static void injectPresence(String uri, KN_PRESENCE_STATUS status) {
        synchronized (LOCK) {
            String u = uriOf(uri);
            presence.put(u, status.swigValue());
            long entry = alloc(1, "KN_Presentity_Info");
            put(entry, "uri", u);
            put(entry, "presenceStatus", status.swigValue());
            long list = alloc(1, "KN_Presentity_List");
            put(list, "presentityList", entry);
            put(list, "count", 1);
            put(list, "defaultPresenceStatus", KN_PRESENCE_STATUS.KN_ICON_AVAILABLE.swigValue());
            dbEvent(KN_DB_STATUS.KN_DB_CONTACT_PRESENCE_CHANGE, list);
        }
    }

    /** A pager-mode message arrives. */
    public static void injectPagerMessage(String senderUri, String content) {
        final long msg = alloc(1, "KN_PagerMsgInfo");
        put(msg, "pSenderId", uriOf(senderUri));
        put(msg, "messageContent", content);
        post(cb -> SwigDirector_Callback_KN_onPagerModeMsgReceivedCb(cb, msg));
    }

    /** The data session changes without a platform event (e.g. the wait timer expires). */
    public static void injectDataSession(KN_DATA_SESSION_STATUS status) {
        final int s = status.swigValue();
        post(cb -> SwigDirector_Callback_KN_OnDataSessionStatusChangeCB(cb, s));
    }

    /** The engine's watchdog asks for a restart. */
    public static void injectWatchdog(app_action_type_enum action) {
        final int a = action.swigValue();
        post(cb -> SwigDirector_Callback_KN_WatchDogActionCB(cb, a));
    }

    /** The server asks for on-demand logging for this many seconds (0: publish the logs now). */
    public static void injectEnableLogging(long seconds) {
        post(cb -> SwigDirector_Callback_KN_OnEnableLoggingCB(cb, seconds));
    }

    /** A corporate group provisioned by the server for this subscriber. Returns its id. */
    public static String injectCorporateGroup(String name, String... memberUris) {
        synchronized (LOCK) {
            Group g = new Group();
            g.id = "grp-" + nextGroupId++;
            g.name = name;
            g.type = KN_GRP_TYPE.KN_CORPORATE_PRE_ARRANGED_GROUP.swigValue();
            for (String u : memberUris) {
                Member m = new Member();
                m.uri = uriOf(u);
                m.number = numberOf(m.uri);
                m.name = nameOf(m.uri);
                m.type = KN_MEMBER_TYPE.KN_MEMBER_TYPE_CORPORATE.swigValue();
                g.members.add(m);
            }
            groups.put(g.id, g);
            dbEvent(KN_DB_STATUS.KN_DB_GROUP_LIST_UPDATED, 0L);
            return g.id;
        }
    }

    /** The server sets this subscriber's call permissions in a group. False for an unknown group. */
    public static boolean injectCallPermissions(String groupId, KN_CALL_OPR_PERMISSION initiate, KN_CALL_OPR_PERMISSION receive,
            KN_INCALL_PERMISSION inCall) {
        synchronized (LOCK) {
            Group g = groupId == null ? null : groups.get(groupId);
            if (g == null || initiate == null || receive == null || inCall == null) {
                return false;
            }
            g.initiate = initiate.swigValue();
            g.receive = receive.swigValue();
            g.inCall = inCall.swigValue();
            long data = alloc(1, "KN_POC_GRP_DATA_T");
            put(data, "grpId", g.id);
            dbEvent(KN_DB_STATUS.KN_DB_GROUP_CALL_PERMISSION_UPDATED, data);
            return true;
        }
    }

    /** A key or state event from a Bluetooth accessory, without data. */
    public static void injectAccessoryEvent(kn_kap_bt_incoming_acc_event_enum event) {
        accessoryEvent(event, 0L);
    }

    /** The accessory announces itself. */
    public static void injectAccessoryInit(String modelName, boolean multifunction) {
        long info = alloc(1, "kap_bt_accessory_info");
        put(info, "eAccType", kap_bt_accessory_type_enum.KAP_BT_ACCESSORY_TYPE_GENERIC.swigValue());
        put(info, "chModelName", modelName);
        put(info, "isMultifuncCapable", multifunction ? 1 : 0);
        accessoryEvent(kn_kap_bt_incoming_acc_event_enum.KN_KAP_BT_INCOMING_ACC_EVENT_INIT, info);
    }

    /**
     * The accessory starts a call (or sends an IPA when callType is null) to a contact given by uri
     * or by list index ("3,1").
     */
    public static void injectAccessoryCall(kap_bt_call_type_enum callType, boolean byIndex, String value) {
        long param = alloc(1, "kap_bt_param_info");
        put(param, "eValueType", (byIndex ? kap_bt_param_info_enum.KAP_BT_PARAM_INDEX : kap_bt_param_info_enum.KAP_BT_PARAM_URI).swigValue());
        put(struct(param, "value", true), byIndex ? "pContactIndex" : "pContactURI", value);
        long data = alloc(1, callType == null ? "kap_bt_ipa_param_info" : "kap_bt_call_setup_param_info");
        copy(param, struct(data, "paramInfo", true));
        if (callType != null) {
            put(data, "eCallType", callType.swigValue());
        }
        accessoryEvent(callType == null ? kn_kap_bt_incoming_acc_event_enum.KN_KAP_BT_INCOMING_ACC_EVENT_SEND_IPA
                : kn_kap_bt_incoming_acc_event_enum.KN_KAP_BT_INCOMING_ACC_EVENT_PTT_CALL_SETUP, data);
    }

    /** KAP events ET=100..113 in the order of the engine's incoming accessory events. */
    private static final String[] KAP_EVENTS = {"INIT", "PTT_CALL_SETUP", "PTT_KEY_DOWN", "PTT_KEY_UP", "PTT_END_CALL",
        "SEND_IPA", "JOG_DIAL_UP", "JOG_DIAL_DOWN", "EMERGENCY", "SPEAKER_ON", "SPEAKER_OFF", "PRESENCE_DND",
        "PRESENCE_AVAILABLE", "LOGOUT"};

    /**
     * A KAP message from a Bluetooth accessory: KEY=VALUE pairs joined by ';' (ET event 100..113, SI, VI, TI echoed
     * in the ack, AT/MN/FC for Init, CT/IN/UR for a call setup or IPA). The engine answers each one with
     * EA=ET;SI;VI;TI;SC=0 (1 for an event it does not know) through JNIBridge.sendKapBtMsg and reports the
     * event to the app.
     */
    private static void kapMessage(String text) {
        Map<String, String> f = new HashMap<>();
        for (String pair : text.split(";")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                f.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
            }
        }
        int et;
        try {
            et = Integer.parseInt(f.getOrDefault("ET", ""));
        } catch (NumberFormatException e) {
            et = -1;
        }
        boolean known = et >= 100 && et < 100 + KAP_EVENTS.length;
        String ack = "EA=" + f.getOrDefault("ET", "") + ";SI=" + f.getOrDefault("SI", "") + ";VI=" + f.getOrDefault("VI", "")
                + ";TI=" + f.getOrDefault("TI", "") + ";SC=" + (known ? 0 : 1) + ";\r";
        final String h = btHandle == null ? "12345" : btHandle;
        task(() -> bridgeCall("sendKapBtMsg", new Class<?>[] {String.class, String.class, int.class}, h, ack, ack.length()));
        if (!known) {
            return;
        }
        kn_kap_bt_incoming_acc_event_enum event = kn_kap_bt_incoming_acc_event_enum.valueOf(
                "KN_KAP_BT_INCOMING_ACC_EVENT_" + KAP_EVENTS[et - 100]);
        if (et == 100) {
            injectAccessoryInit(f.get("MN"), "1".equals(f.get("FC")));
        } else if (et == 101 || et == 105) {
            boolean byIndex = f.containsKey("IN");
            kap_bt_call_type_enum type = null;
            if (et == 101) {
                int ct = f.containsKey("CT") ? Integer.parseInt(f.get("CT")) : 0;
                type = kap_bt_call_type_enum.swigToEnum(ct);
            }
            injectAccessoryCall(type, byIndex, byIndex ? f.get("IN") : f.get("UR"));
        } else {
            accessoryEvent(event, 0L);
        }
    }

    private static void accessoryEvent(kn_kap_bt_incoming_acc_event_enum event, long data) {
        final int e = event.swigValue();
        post(cb -> SwigDirector_Callback_KN_OnKapBtMsgReceivedCB(cb, e, data, 0L));
    }

    /** State for tests: "loggedIn", "activated", "selfNumber", "calls", "keepAliveRefreshes", ... */
    public static Object getState(String key) {
        synchronized (LOCK) {
            switch (key) {
                case "initialised":
                    return initialised;
                case "activated":
                    return activated;
                case "loggedIn":
                    return loggedIn;
                case "wifiOnly":
                    return wifiOnly;
                case "activationKey":
                    return activationKey;
                case "selfNumber":
                    return selfNumber;
                case "selfName":
                    return selfName;
                case "featureSet":
                    return featureSet;
                case "clientAddress":
                    return clientAddress;
                case "calls":
                    return new ArrayList<>(calls.keySet());
                case "historySize":
                    return history.size();
                case "keepAliveRefreshes":
                    return keepAliveRefreshes;
                case "vendorImpls":
                    return vendorImpls;
                case "bridge":
                    return bridge != null;
                case "btHandle":
                    return btHandle;
                default:
                    return null;
            }
        }
    }

    /** Channel groups the server assigns (stand-in only). */
    public static void injectChannelGroup(long index, String groupId, long priority, long avatarId) {
        synchronized (LOCK) {
            Channel c = new Channel();
            c.index = index;
            c.groupId = groupId;
            c.priority = priority;
            c.avatarId = avatarId;
            channels.add(c);
            dbEvent(KN_DB_STATUS.KN_DB_CHANNEL_LIST_UPDATED, 0L);
        }
    }

    // ---- Memory of structs, arrays, pointer cells and directors (generated from the proxies) ----

    public static void delete_ClientLCMSInfo(long cPtr) { release(cPtr); }
    public static int ClientLCMSInfo_status_get(long cPtr, ClientLCMSInfo self) { return (int) num(cPtr, "status"); }
    public static long ClientLCMSInfo_upgrade_info_get(long cPtr, ClientLCMSInfo self) { return struct(cPtr, "upgrade_info", true); }
    public static long ClientLCMSInfo_deny_info_get(long cPtr, ClientLCMSInfo self) { return struct(cPtr, "deny_info", true); }

    public static void delete_DenyStatusInfo(long cPtr) { release(cPtr); }
    public static int DenyStatusInfo_status_code_get(long cPtr, DenyStatusInfo self) { return (int) num(cPtr, "status_code"); }
    public static String DenyStatusInfo_status_txt_get(long cPtr, DenyStatusInfo self) { return text(cPtr, "status_txt"); }
    public static String DenyStatusInfo_user_notify_mand_get(long cPtr, DenyStatusInfo self) { return text(cPtr, "user_notify_mand"); }
    public static String DenyStatusInfo_start_date_get(long cPtr, DenyStatusInfo self) { return text(cPtr, "start_date"); }
    public static String DenyStatusInfo_status_url_get(long cPtr, DenyStatusInfo self) { return text(cPtr, "status_url"); }

    public static void delete_KN_CALL_HISTORY_DATA(long cPtr) { release(cPtr); }
    public static int KN_CALL_HISTORY_DATA_ch_operation_get(long cPtr, KN_CALL_HISTORY_DATA self) { return (int) num(cPtr, "ch_operation"); }
    public static String KN_CALL_HISTORY_DATA_threadId_get(long cPtr, KN_CALL_HISTORY_DATA self) { return text(cPtr, "threadId"); }
    public static int KN_CALL_HISTORY_DATA_recordId_get(long cPtr, KN_CALL_HISTORY_DATA self) { return (int) num(cPtr, "recordId"); }

    public static long new_KN_CBL_Config_Info() { return alloc(1, "KN_CBL_Config_Info"); }
    public static void delete_KN_CBL_Config_Info(long cPtr) { release(cPtr); }
    public static void KN_CBL_Config_Info_sgw_root_cell_uri_set(long cPtr, KN_CBL_Config_Info self, String value) { put(cPtr, "sgw_root_cell_uri", value); }
    public static String KN_CBL_Config_Info_sgw_root_cell_uri_get(long cPtr, KN_CBL_Config_Info self) { return text(cPtr, "sgw_root_cell_uri"); }
    public static void KN_CBL_Config_Info_sgw_root_wifi_uri_set(long cPtr, KN_CBL_Config_Info self, String value) { put(cPtr, "sgw_root_wifi_uri", value); }
    public static String KN_CBL_Config_Info_sgw_root_wifi_uri_get(long cPtr, KN_CBL_Config_Info self) { return text(cPtr, "sgw_root_wifi_uri"); }
    public static void KN_CBL_Config_Info_auth_cell_uri_set(long cPtr, KN_CBL_Config_Info self, String value) { put(cPtr, "auth_cell_uri", value); }
    public static String KN_CBL_Config_Info_auth_cell_uri_get(long cPtr, KN_CBL_Config_Info self) { return text(cPtr, "auth_cell_uri"); }
    public static void KN_CBL_Config_Info_auth_wifi_uri_set(long cPtr, KN_CBL_Config_Info self, String value) { put(cPtr, "auth_wifi_uri", value); }
    public static String KN_CBL_Config_Info_auth_wifi_uri_get(long cPtr, KN_CBL_Config_Info self) { return text(cPtr, "auth_wifi_uri"); }
    public static void KN_CBL_Config_Info_map_cell_uri_set(long cPtr, KN_CBL_Config_Info self, String value) { put(cPtr, "map_cell_uri", value); }
    public static String KN_CBL_Config_Info_map_cell_uri_get(long cPtr, KN_CBL_Config_Info self) { return text(cPtr, "map_cell_uri"); }
    public static void KN_CBL_Config_Info_map_wifi_uri_set(long cPtr, KN_CBL_Config_Info self, String value) { put(cPtr, "map_wifi_uri", value); }
    public static String KN_CBL_Config_Info_map_wifi_uri_get(long cPtr, KN_CBL_Config_Info self) { return text(cPtr, "map_wifi_uri"); }
    public static void KN_CBL_Config_Info_map_gcell_uri_set(long cPtr, KN_CBL_Config_Info self, String value) { put(cPtr, "map_gcell_uri", value); }
    public static String KN_CBL_Config_Info_map_gcell_uri_get(long cPtr, KN_CBL_Config_Info self) { return text(cPtr, "map_gcell_uri"); }
    public static void KN_CBL_Config_Info_map_gwifi_uri_set(long cPtr, KN_CBL_Config_Info self, String value) { put(cPtr, "map_gwifi_uri", value); }
    public static String KN_CBL_Config_Info_map_gwifi_uri_get(long cPtr, KN_CBL_Config_Info self) { return text(cPtr, "map_gwifi_uri"); }

    public static long new_KN_CB_Bucket_Info() { return alloc(1, "KN_CB_Bucket_Info"); }
    public static void delete_KN_CB_Bucket_Info(long cPtr) { release(cPtr); }
    public static void KN_CB_Bucket_Info_eBucket_set(long cPtr, KN_CB_Bucket_Info self, int value) { put(cPtr, "eBucket", value); }
    public static int KN_CB_Bucket_Info_eBucket_get(long cPtr, KN_CB_Bucket_Info self) { return (int) num(cPtr, "eBucket"); }
    public static void KN_CB_Bucket_Info_aBucketName_set(long cPtr, KN_CB_Bucket_Info self, String value) { put(cPtr, "aBucketName", value); }
    public static String KN_CB_Bucket_Info_aBucketName_get(long cPtr, KN_CB_Bucket_Info self) { return text(cPtr, "aBucketName"); }

    public static long new_KN_CQIReqInfo() { return alloc(1, "KN_CQIReqInfo"); }
    public static void delete_KN_CQIReqInfo(long cPtr) { release(cPtr); }
    public static void KN_CQIReqInfo_pMemCount_set(long cPtr, KN_CQIReqInfo self, int value) { put(cPtr, "pMemCount", value); }
    public static int KN_CQIReqInfo_pMemCount_get(long cPtr, KN_CQIReqInfo self) { return (int) num(cPtr, "pMemCount"); }
    public static void KN_CQIReqInfo_pMemberIdentity_set(long cPtr, KN_CQIReqInfo self, long value, KN_MemberIdentity valueObj) { setStruct(cPtr, "pMemberIdentity", value, false); }
    public static long KN_CQIReqInfo_pMemberIdentity_get(long cPtr, KN_CQIReqInfo self) { return struct(cPtr, "pMemberIdentity", false); }
    public static void KN_CQIReqInfo_callOriginator_set(long cPtr, KN_CQIReqInfo self, long value, KN_MemberIdentity valueObj) { setStruct(cPtr, "callOriginator", value, true); }
    public static long KN_CQIReqInfo_callOriginator_get(long cPtr, KN_CQIReqInfo self) { return struct(cPtr, "callOriginator", true); }

    public static long new_KN_CQIResInfo() { return alloc(1, "KN_CQIResInfo"); }
    public static void delete_KN_CQIResInfo(long cPtr) { release(cPtr); }
    public static void KN_CQIResInfo_remoteCount_set(long cPtr, KN_CQIResInfo self, short value) { put(cPtr, "remoteCount", value); }
    public static short KN_CQIResInfo_remoteCount_get(long cPtr, KN_CQIResInfo self) { return (short) num(cPtr, "remoteCount"); }
    public static void KN_CQIResInfo_cqiResultParam_set(long cPtr, KN_CQIResInfo self, long value) { put(cPtr, "cqiResultParam", value); }
    public static long KN_CQIResInfo_cqiResultParam_get(long cPtr, KN_CQIResInfo self) { return struct(cPtr, "cqiResultParam", false); }

    public static void delete_KN_CallAlertInfo(long cPtr) { release(cPtr); }
    public static int KN_CallAlertInfo_callAlertType_get(long cPtr, KN_CallAlertInfo self) { return (int) num(cPtr, "callAlertType"); }
    public static int KN_CallAlertInfo_callType_get(long cPtr, KN_CallAlertInfo self) { return (int) num(cPtr, "callType"); }
    public static long KN_CallAlertInfo_callOriginator_get(long cPtr, KN_CallAlertInfo self) { return struct(cPtr, "callOriginator", true); }
    public static long KN_CallAlertInfo_u_get(long cPtr, KN_CallAlertInfo self) { return struct(cPtr, "u", true); }

    public static void delete_KN_CallAlertInfo_u(long cPtr) { release(cPtr); }
    public static long KN_CallAlertInfo_u_groupInfo_get(long cPtr, KN_CallAlertInfo_u self) { return struct(cPtr, "groupInfo", true); }

    public static void delete_KN_CallAlert_GroupInfo(long cPtr) { release(cPtr); }
    public static String KN_CallAlert_GroupInfo_groupID_get(long cPtr, KN_CallAlert_GroupInfo self) { return text(cPtr, "groupID"); }
    public static String KN_CallAlert_GroupInfo_groupName_get(long cPtr, KN_CallAlert_GroupInfo self) { return text(cPtr, "groupName"); }

    public static void delete_KN_CallHistCallParticipants(long cPtr) { release(cPtr); }
    public static String KN_CallHistCallParticipants_displayName_get(long cPtr, KN_CallHistCallParticipants self) { return text(cPtr, "displayName"); }
    public static int KN_CallHistCallParticipants_numOfAdhocParticipants_get(long cPtr, KN_CallHistCallParticipants self) { return (int) num(cPtr, "numOfAdhocParticipants"); }
    public static long KN_CallHistCallParticipants_u_get(long cPtr, KN_CallHistCallParticipants self) { return struct(cPtr, "u", true); }

    public static void delete_KN_CallHistCallParticipants_u(long cPtr) { release(cPtr); }
    public static String[] KN_CallHistCallParticipants_u_adhocCallParticipantIds_get(long cPtr, KN_CallHistCallParticipants_u self) { return texts(cPtr, "adhocCallParticipantIds"); }

    public static long new_KN_CallHistRec() { return alloc(1, "KN_CallHistRec"); }
    public static void delete_KN_CallHistRec(long cPtr) { release(cPtr); }
    public static String KN_CallHistRec_threadId_get(long cPtr, KN_CallHistRec self) { return text(cPtr, "threadId"); }
    public static int KN_CallHistRec_recordType_get(long cPtr, KN_CallHistRec self) { return (int) num(cPtr, "recordType"); }
    public static int KN_CallHistRec_callDir_get(long cPtr, KN_CallHistRec self) { return (int) num(cPtr, "callDir"); }
    public static long KN_CallHistRec_id_get(long cPtr, KN_CallHistRec self) { return num(cPtr, "id"); }
    public static long KN_CallHistRec_timeStamp_get(long cPtr, KN_CallHistRec self) { return num(cPtr, "timeStamp"); }
    public static int KN_CallHistRec_flags_get(long cPtr, KN_CallHistRec self) { return (int) num(cPtr, "flags"); }
    public static String KN_CallHistRec_callerName_get(long cPtr, KN_CallHistRec self) { return text(cPtr, "callerName"); }
    public static int KN_CallHistRec_durationInSecs_get(long cPtr, KN_CallHistRec self) { return (int) num(cPtr, "durationInSecs"); }

    public static long new_KN_CallHistRecDetails() { return alloc(1, "KN_CallHistRecDetails"); }
    public static void delete_KN_CallHistRecDetails(long cPtr) { release(cPtr); }
    public static long KN_CallHistRecDetails_callRec_get(long cPtr, KN_CallHistRecDetails self) { return struct(cPtr, "callRec", true); }
    public static long KN_CallHistRecDetails_participants_get(long cPtr, KN_CallHistRecDetails self) { return struct(cPtr, "participants", true); }

    public static long new_KN_CallInfo() { return alloc(1, "KN_CallInfo"); }
    public static void delete_KN_CallInfo(long cPtr) { release(cPtr); }
    public static void KN_CallInfo_calltype_set(long cPtr, KN_CallInfo self, int value) { put(cPtr, "calltype", value); }
    public static int KN_CallInfo_calltype_get(long cPtr, KN_CallInfo self) { return (int) num(cPtr, "calltype"); }
    public static void KN_CallInfo_pCalledPartyId_set(long cPtr, KN_CallInfo self, String value) { put(cPtr, "pCalledPartyId", value); }
    public static String KN_CallInfo_pCalledPartyId_get(long cPtr, KN_CallInfo self) { return text(cPtr, "pCalledPartyId"); }
    public static void KN_CallInfo_pMemberIdentity_set(long cPtr, KN_CallInfo self, long value, KN_MemberIdentity valueObj) { setStruct(cPtr, "pMemberIdentity", value, false); }
    public static void KN_CallInfo_pMemCount_set(long cPtr, KN_CallInfo self, int value) { put(cPtr, "pMemCount", value); }
    public static void KN_CallInfo_displayName_set(long cPtr, KN_CallInfo self, String value) { put(cPtr, "displayName", value); }
    public static String KN_CallInfo_displayName_get(long cPtr, KN_CallInfo self) { return text(cPtr, "displayName"); }
    public static long KN_CallInfo_callOriginator_get(long cPtr, KN_CallInfo self) { return struct(cPtr, "callOriginator", true); }

    public static long new_KN_CallPermissionInfo() { return alloc(1, "KN_CallPermissionInfo"); }
    public static void delete_KN_CallPermissionInfo(long cPtr) { release(cPtr); }
    public static int KN_CallPermissionInfo_eCallInitiatePermVal_get(long cPtr, KN_CallPermissionInfo self) { return (int) num(cPtr, "eCallInitiatePermVal"); }
    public static int KN_CallPermissionInfo_eCallReceivePermVal_get(long cPtr, KN_CallPermissionInfo self) { return (int) num(cPtr, "eCallReceivePermVal"); }
    public static int KN_CallPermissionInfo_eInCallPermVal_get(long cPtr, KN_CallPermissionInfo self) { return (int) num(cPtr, "eInCallPermVal"); }

    public static void delete_KN_CampGroupInfo(long cPtr) { release(cPtr); }
    public static int KN_CampGroupInfo_campState_get(long cPtr, KN_CampGroupInfo self) { return (int) num(cPtr, "campState"); }

    public static long new_KN_CampInfo() { return alloc(1, "KN_CampInfo"); }
    public static void delete_KN_CampInfo(long cPtr) { release(cPtr); }
    public static void KN_CampInfo_groupId_set(long cPtr, KN_CampInfo self, String value) { put(cPtr, "groupId", value); }
    public static String KN_CampInfo_groupId_get(long cPtr, KN_CampInfo self) { return text(cPtr, "groupId"); }
    public static void KN_CampInfo_modeEnabled_set(long cPtr, KN_CampInfo self, short value) { put(cPtr, "modeEnabled", value); }
    public static short KN_CampInfo_modeEnabled_get(long cPtr, KN_CampInfo self) { return (short) num(cPtr, "modeEnabled"); }

    public static void delete_KN_ChangeInfo(long cPtr) { release(cPtr); }
    public static int KN_ChangeInfo_changeType_get(long cPtr, KN_ChangeInfo self) { return (int) num(cPtr, "changeType"); }
    public static String KN_ChangeInfo_uri_get(long cPtr, KN_ChangeInfo self) { return text(cPtr, "uri"); }

    public static void delete_KN_ChangeInfoList(long cPtr) { release(cPtr); }
    public static int KN_ChangeInfoList_count_get(long cPtr, KN_ChangeInfoList self) { return (int) num(cPtr, "count"); }
    public static int KN_ChangeInfoList_sizeOfDeltaInfoStruct_get(long cPtr, KN_ChangeInfoList self) { return (int) num(cPtr, "sizeOfDeltaInfoStruct"); }
    public static long KN_ChangeInfoList_pChangeInfo_get(long cPtr, KN_ChangeInfoList self) { return num(cPtr, "pChangeInfo"); }

    public static long new_KN_Channel_Group_Info() { return alloc(1, "KN_Channel_Group_Info"); }
    public static void delete_KN_Channel_Group_Info(long cPtr) { release(cPtr); }
    public static long KN_Channel_Group_Info_channelIndex_get(long cPtr, KN_Channel_Group_Info self) { return num(cPtr, "channelIndex"); }
    public static String KN_Channel_Group_Info_grpID_get(long cPtr, KN_Channel_Group_Info self) { return text(cPtr, "grpID"); }
    public static long KN_Channel_Group_Info_priority_get(long cPtr, KN_Channel_Group_Info self) { return num(cPtr, "priority"); }
    public static long KN_Channel_Group_Info_avatarID_get(long cPtr, KN_Channel_Group_Info self) { return num(cPtr, "avatarID"); }
    public static String KN_Channel_Group_Info_groupName_get(long cPtr, KN_Channel_Group_Info self) { return text(cPtr, "groupName"); }

    public static long new_KN_Delivery_Report() { return alloc(1, "KN_Delivery_Report"); }
    public static void delete_KN_Delivery_Report(long cPtr) { release(cPtr); }
    public static int KN_Delivery_Report_noOfFailCntMissed_get(long cPtr, KN_Delivery_Report self) { return (int) num(cPtr, "noOfFailCntMissed"); }
    public static int KN_Delivery_Report_noOfFailCntOffline_get(long cPtr, KN_Delivery_Report self) { return (int) num(cPtr, "noOfFailCntOffline"); }
    public static int KN_Delivery_Report_noOfFailCntRejected_get(long cPtr, KN_Delivery_Report self) { return (int) num(cPtr, "noOfFailCntRejected"); }
    public static int KN_Delivery_Report_noOfFailCntUnavailable_get(long cPtr, KN_Delivery_Report self) { return (int) num(cPtr, "noOfFailCntUnavailable"); }
    public static int KN_Delivery_Report_noOfSuccessfulCalls_get(long cPtr, KN_Delivery_Report self) { return (int) num(cPtr, "noOfSuccessfulCalls"); }
    public static int KN_Delivery_Report_totalCount_get(long cPtr, KN_Delivery_Report self) { return (int) num(cPtr, "totalCount"); }

    public static long new_KN_EngineBuildInfo() { return alloc(1, "KN_EngineBuildInfo"); }
    public static void delete_KN_EngineBuildInfo(long cPtr) { release(cPtr); }
    public static long KN_EngineBuildInfo_majorVersion_get(long cPtr, KN_EngineBuildInfo self) { return num(cPtr, "majorVersion"); }
    public static long KN_EngineBuildInfo_minorVersion_get(long cPtr, KN_EngineBuildInfo self) { return num(cPtr, "minorVersion"); }
    public static long KN_EngineBuildInfo_patchNum_get(long cPtr, KN_EngineBuildInfo self) { return num(cPtr, "patchNum"); }

    public static long new_KN_FavoriteEntry() { return alloc(1, "KN_FavoriteEntry"); }
    public static void delete_KN_FavoriteEntry(long cPtr) { release(cPtr); }
    public static void KN_FavoriteEntry_entryId_set(long cPtr, KN_FavoriteEntry self, String value) { put(cPtr, "entryId", value); }
    public static void KN_FavoriteEntry_entryType_set(long cPtr, KN_FavoriteEntry self, int value) { put(cPtr, "entryType", value); }

    public static void delete_KN_GroupDataFromServer(long cPtr) { release(cPtr); }
    public static int KN_GroupDataFromServer_changeBit_get(long cPtr, KN_GroupDataFromServer self) { return (int) num(cPtr, "changeBit"); }
    public static String KN_GroupDataFromServer_mUri_get(long cPtr, KN_GroupDataFromServer self) { return text(cPtr, "mUri"); }
    public static String KN_GroupDataFromServer_mName_get(long cPtr, KN_GroupDataFromServer self) { return text(cPtr, "mName"); }
    public static String KN_GroupDataFromServer_mSupervisor_get(long cPtr, KN_GroupDataFromServer self) { return text(cPtr, "mSupervisor"); }

    public static void delete_KN_GroupDeltaInfo(long cPtr) { release(cPtr); }
    public static int KN_GroupDeltaInfo_changeType_get(long cPtr, KN_GroupDeltaInfo self) { return (int) num(cPtr, "changeType"); }
    public static int KN_GroupDeltaInfo_groupPriviledge_get(long cPtr, KN_GroupDeltaInfo self) { return (int) num(cPtr, "groupPriviledge"); }
    public static int KN_GroupDeltaInfo_numberOfElemet_get(long cPtr, KN_GroupDeltaInfo self) { return (int) num(cPtr, "numberOfElemet"); }
    public static String KN_GroupDeltaInfo_groupId_get(long cPtr, KN_GroupDeltaInfo self) { return text(cPtr, "groupId"); }
    public static String KN_GroupDeltaInfo_groupName_get(long cPtr, KN_GroupDeltaInfo self) { return text(cPtr, "groupName"); }
    public static int KN_GroupDeltaInfo_grpAttr_get(long cPtr, KN_GroupDeltaInfo self) { return (int) num(cPtr, "grpAttr"); }
    public static int KN_GroupDeltaInfo_groupMemberCount_get(long cPtr, KN_GroupDeltaInfo self) { return (int) num(cPtr, "groupMemberCount"); }
    public static long KN_GroupDeltaInfo_deltaList_get(long cPtr, KN_GroupDeltaInfo self) { return struct(cPtr, "deltaList", false); }
    public static int KN_GroupDeltaInfo_sizeOfDeltaInfoStruct_get(long cPtr, KN_GroupDeltaInfo self) { return (int) num(cPtr, "sizeOfDeltaInfoStruct"); }

    public static long new_KN_GroupInfo() { return alloc(1, "KN_GroupInfo"); }
    public static void delete_KN_GroupInfo(long cPtr) { release(cPtr); }
    public static void KN_GroupInfo_groupName_set(long cPtr, KN_GroupInfo self, String value) { put(cPtr, "groupName", value); }
    public static String KN_GroupInfo_groupName_get(long cPtr, KN_GroupInfo self) { return text(cPtr, "groupName"); }
    public static void KN_GroupInfo_groupId_set(long cPtr, KN_GroupInfo self, String value) { put(cPtr, "groupId", value); }
    public static String KN_GroupInfo_groupId_get(long cPtr, KN_GroupInfo self) { return text(cPtr, "groupId"); }
    public static void KN_GroupInfo_availableMembers_set(long cPtr, KN_GroupInfo self, short value) { put(cPtr, "availableMembers", value); }
    public static short KN_GroupInfo_availableMembers_get(long cPtr, KN_GroupInfo self) { return (short) num(cPtr, "availableMembers"); }
    public static void KN_GroupInfo_totalGroupMembers_set(long cPtr, KN_GroupInfo self, short value) { put(cPtr, "totalGroupMembers", value); }
    public static short KN_GroupInfo_totalGroupMembers_get(long cPtr, KN_GroupInfo self) { return (short) num(cPtr, "totalGroupMembers"); }
    public static void KN_GroupInfo_groupType_set(long cPtr, KN_GroupInfo self, int value) { put(cPtr, "groupType", value); }
    public static int KN_GroupInfo_groupType_get(long cPtr, KN_GroupInfo self) { return (int) num(cPtr, "groupType"); }
    public static void KN_GroupInfo_groupStatus_set(long cPtr, KN_GroupInfo self, int value) { put(cPtr, "groupStatus", value); }
    public static int KN_GroupInfo_groupStatus_get(long cPtr, KN_GroupInfo self) { return (int) num(cPtr, "groupStatus"); }
    public static void KN_GroupInfo_GroupPrivilege_set(long cPtr, KN_GroupInfo self, int value) { put(cPtr, "GroupPrivilege", value); }
    public static int KN_GroupInfo_GroupPrivilege_get(long cPtr, KN_GroupInfo self) { return (int) num(cPtr, "GroupPrivilege"); }
    public static void KN_GroupInfo_attrType_set(long cPtr, KN_GroupInfo self, int value) { put(cPtr, "attrType", value); }
    public static int KN_GroupInfo_attrType_get(long cPtr, KN_GroupInfo self) { return (int) num(cPtr, "attrType"); }
    public static void KN_GroupInfo_isFavorite_set(long cPtr, KN_GroupInfo self, short value) { put(cPtr, "isFavorite", value); }
    public static short KN_GroupInfo_isFavorite_get(long cPtr, KN_GroupInfo self) { return (short) num(cPtr, "isFavorite"); }
    public static void KN_GroupInfo_sCallPermInfo_set(long cPtr, KN_GroupInfo self, long value, KN_CallPermissionInfo valueObj) { setStruct(cPtr, "sCallPermInfo", value, true); }
    public static long KN_GroupInfo_sCallPermInfo_get(long cPtr, KN_GroupInfo self) { return struct(cPtr, "sCallPermInfo", true); }
    public static void KN_GroupInfo_bIsLocWatcher_set(long cPtr, KN_GroupInfo self, short value) { put(cPtr, "bIsLocWatcher", value); }
    public static short KN_GroupInfo_bIsLocWatcher_get(long cPtr, KN_GroupInfo self) { return (short) num(cPtr, "bIsLocWatcher"); }

    public static long new_KN_MSync_And_PTX_Config_Info() { return alloc(1, "KN_MSync_And_PTX_Config_Info"); }
    public static void delete_KN_MSync_And_PTX_Config_Info(long cPtr) { release(cPtr); }
    public static void KN_MSync_And_PTX_Config_Info_aUserID_set(long cPtr, KN_MSync_And_PTX_Config_Info self, String value) { put(cPtr, "aUserID", value); }
    public static String KN_MSync_And_PTX_Config_Info_aUserID_get(long cPtr, KN_MSync_And_PTX_Config_Info self) { return text(cPtr, "aUserID"); }
    public static void KN_MSync_And_PTX_Config_Info_aPV_set(long cPtr, KN_MSync_And_PTX_Config_Info self, String value) { put(cPtr, "aPV", value); }
    public static String KN_MSync_And_PTX_Config_Info_aPV_get(long cPtr, KN_MSync_And_PTX_Config_Info self) { return text(cPtr, "aPV"); }
    public static void KN_MSync_And_PTX_Config_Info_aAuthURI_set(long cPtr, KN_MSync_And_PTX_Config_Info self, String value) { put(cPtr, "aAuthURI", value); }
    public static String KN_MSync_And_PTX_Config_Info_aAuthURI_get(long cPtr, KN_MSync_And_PTX_Config_Info self) { return text(cPtr, "aAuthURI"); }
    public static void KN_MSync_And_PTX_Config_Info_aPTX_URI_set(long cPtr, KN_MSync_And_PTX_Config_Info self, String value) { put(cPtr, "aPTX_URI", value); }
    public static String KN_MSync_And_PTX_Config_Info_aPTX_URI_get(long cPtr, KN_MSync_And_PTX_Config_Info self) { return text(cPtr, "aPTX_URI"); }
    public static void KN_MSync_And_PTX_Config_Info_aPTT_Data_URI_set(long cPtr, KN_MSync_And_PTX_Config_Info self, String value) { put(cPtr, "aPTT_Data_URI", value); }
    public static String KN_MSync_And_PTX_Config_Info_aPTT_Data_URI_get(long cPtr, KN_MSync_And_PTX_Config_Info self) { return text(cPtr, "aPTT_Data_URI"); }
    public static String KN_MSync_And_PTX_Config_Info_aAuthKey_get(long cPtr, KN_MSync_And_PTX_Config_Info self) { return text(cPtr, "aAuthKey"); }

    public static long new_KN_MemberIdentity() { return alloc(1, "KN_MemberIdentity"); }
    public static void delete_KN_MemberIdentity(long cPtr) { release(cPtr); }
    public static void KN_MemberIdentity_uri_set(long cPtr, KN_MemberIdentity self, String value) { put(cPtr, "uri", value); }
    public static String KN_MemberIdentity_uri_get(long cPtr, KN_MemberIdentity self) { return text(cPtr, "uri"); }
    public static void KN_MemberIdentity_name_set(long cPtr, KN_MemberIdentity self, String value) { put(cPtr, "name", value); }
    public static String KN_MemberIdentity_name_get(long cPtr, KN_MemberIdentity self) { return text(cPtr, "name"); }
    public static void KN_MemberIdentity_phoneNumber_set(long cPtr, KN_MemberIdentity self, String value) { put(cPtr, "phoneNumber", value); }
    public static String KN_MemberIdentity_phoneNumber_get(long cPtr, KN_MemberIdentity self) { return text(cPtr, "phoneNumber"); }

    public static long new_KN_MemberInfo() { return alloc(1, "KN_MemberInfo"); }
    public static void delete_KN_MemberInfo(long cPtr) { release(cPtr); }
    public static void KN_MemberInfo_memberIdentity_set(long cPtr, KN_MemberInfo self, long value, KN_MemberIdentity valueObj) { setStruct(cPtr, "memberIdentity", value, true); }
    public static long KN_MemberInfo_memberIdentity_get(long cPtr, KN_MemberInfo self) { return struct(cPtr, "memberIdentity", true); }
    public static void KN_MemberInfo_membericontype_set(long cPtr, KN_MemberInfo self, int value) { put(cPtr, "membericontype", value); }
    public static int KN_MemberInfo_membericontype_get(long cPtr, KN_MemberInfo self) { return (int) num(cPtr, "membericontype"); }
    public static void KN_MemberInfo_membertype_set(long cPtr, KN_MemberInfo self, int value) { put(cPtr, "membertype", value); }
    public static int KN_MemberInfo_membertype_get(long cPtr, KN_MemberInfo self) { return (int) num(cPtr, "membertype"); }
    public static void KN_MemberInfo_mPrivilege_set(long cPtr, KN_MemberInfo self, int value) { put(cPtr, "mPrivilege", value); }
    public static int KN_MemberInfo_mPrivilege_get(long cPtr, KN_MemberInfo self) { return (int) num(cPtr, "mPrivilege"); }
    public static void KN_MemberInfo_isFavorite_set(long cPtr, KN_MemberInfo self, short value) { put(cPtr, "isFavorite", value); }
    public static short KN_MemberInfo_isFavorite_get(long cPtr, KN_MemberInfo self) { return (short) num(cPtr, "isFavorite"); }
    public static void KN_MemberInfo_memberCorp_set(long cPtr, KN_MemberInfo self, int value) { put(cPtr, "memberCorp", value); }
    public static int KN_MemberInfo_memberCorp_get(long cPtr, KN_MemberInfo self) { return (int) num(cPtr, "memberCorp"); }
    public static void KN_MemberInfo_clientType_set(long cPtr, KN_MemberInfo self, int value) { put(cPtr, "clientType", value); }
    public static int KN_MemberInfo_clientType_get(long cPtr, KN_MemberInfo self) { return (int) num(cPtr, "clientType"); }

    public static long new_KN_PLT_IP_INFO() { return alloc(1, "KN_PLT_IP_INFO"); }
    public static void delete_KN_PLT_IP_INFO(long cPtr) { release(cPtr); }
    public static void KN_PLT_IP_INFO_address_family_set(long cPtr, KN_PLT_IP_INFO self, int value) { put(cPtr, "address_family", value); }
    public static int KN_PLT_IP_INFO_address_family_get(long cPtr, KN_PLT_IP_INFO self) { return (int) num(cPtr, "address_family"); }
    public static void KN_PLT_IP_INFO_DataIpAddress_set(long cPtr, KN_PLT_IP_INFO self, long value) { put(cPtr, "DataIpAddress", value); }
    public static String KN_PLT_IP_INFO_DataIpAddress_get(long cPtr, KN_PLT_IP_INFO self) { return text(cPtr, "DataIpAddress"); }

    public static void delete_KN_POC_GRP_DATA_T(long cPtr) { release(cPtr); }
    public static String KN_POC_GRP_DATA_T_grpId_get(long cPtr, KN_POC_GRP_DATA_T self) { return text(cPtr, "grpId"); }

    public static long new_KN_PTX_Config_Info() { return alloc(1, "KN_PTX_Config_Info"); }
    public static void delete_KN_PTX_Config_Info(long cPtr) { release(cPtr); }
    public static void KN_PTX_Config_Info_aUserID_set(long cPtr, KN_PTX_Config_Info self, String value) { put(cPtr, "aUserID", value); }
    public static String KN_PTX_Config_Info_aUserID_get(long cPtr, KN_PTX_Config_Info self) { return text(cPtr, "aUserID"); }
    public static void KN_PTX_Config_Info_aPV_set(long cPtr, KN_PTX_Config_Info self, String value) { put(cPtr, "aPV", value); }
    public static String KN_PTX_Config_Info_aPV_get(long cPtr, KN_PTX_Config_Info self) { return text(cPtr, "aPV"); }
    public static void KN_PTX_Config_Info_aAuthKey_set(long cPtr, KN_PTX_Config_Info self, String value) { put(cPtr, "aAuthKey", value); }
    public static String KN_PTX_Config_Info_aAuthKey_get(long cPtr, KN_PTX_Config_Info self) { return text(cPtr, "aAuthKey"); }
    public static void KN_PTX_Config_Info_sCBL_URL_Info_set(long cPtr, KN_PTX_Config_Info self, long value, KN_CBL_Config_Info valueObj) { setStruct(cPtr, "sCBL_URL_Info", value, true); }
    public static long KN_PTX_Config_Info_sCBL_URL_Info_get(long cPtr, KN_PTX_Config_Info self) { return struct(cPtr, "sCBL_URL_Info", true); }
    public static void KN_PTX_Config_Info_iBucketListCount_set(long cPtr, KN_PTX_Config_Info self, int value) { put(cPtr, "iBucketListCount", value); }
    public static int KN_PTX_Config_Info_iBucketListCount_get(long cPtr, KN_PTX_Config_Info self) { return (int) num(cPtr, "iBucketListCount"); }
    public static void KN_PTX_Config_Info_sBucketListInfo_set(long cPtr, KN_PTX_Config_Info self, long value, KN_CB_Bucket_Info valueObj) { setStruct(cPtr, "sBucketListInfo", value, true); }
    public static long KN_PTX_Config_Info_sBucketListInfo_get(long cPtr, KN_PTX_Config_Info self) { return struct(cPtr, "sBucketListInfo", true); }
    public static void KN_PTX_Config_Info_iSGW_AuthMech_set(long cPtr, KN_PTX_Config_Info self, int value) { put(cPtr, "iSGW_AuthMech", value); }
    public static int KN_PTX_Config_Info_iSGW_AuthMech_get(long cPtr, KN_PTX_Config_Info self) { return (int) num(cPtr, "iSGW_AuthMech"); }
    public static void KN_PTX_Config_Info_iMax_TextMsg_Size_set(long cPtr, KN_PTX_Config_Info self, int value) { put(cPtr, "iMax_TextMsg_Size", value); }
    public static int KN_PTX_Config_Info_iMax_TextMsg_Size_get(long cPtr, KN_PTX_Config_Info self) { return (int) num(cPtr, "iMax_TextMsg_Size"); }
    public static void KN_PTX_Config_Info_iMax_Cell_MM_Msg_Size_set(long cPtr, KN_PTX_Config_Info self, int value) { put(cPtr, "iMax_Cell_MM_Msg_Size", value); }
    public static int KN_PTX_Config_Info_iMax_Cell_MM_Msg_Size_get(long cPtr, KN_PTX_Config_Info self) { return (int) num(cPtr, "iMax_Cell_MM_Msg_Size"); }
    public static void KN_PTX_Config_Info_iMax_Wifi_MM_Msg_Size_set(long cPtr, KN_PTX_Config_Info self, int value) { put(cPtr, "iMax_Wifi_MM_Msg_Size", value); }
    public static int KN_PTX_Config_Info_iMax_Wifi_MM_Msg_Size_get(long cPtr, KN_PTX_Config_Info self) { return (int) num(cPtr, "iMax_Wifi_MM_Msg_Size"); }
    public static void KN_PTX_Config_Info_bIsPTX_Msg_DRecp_Enabled_set(long cPtr, KN_PTX_Config_Info self, short value) { put(cPtr, "bIsPTX_Msg_DRecp_Enabled", value); }
    public static short KN_PTX_Config_Info_bIsPTX_Msg_DRecp_Enabled_get(long cPtr, KN_PTX_Config_Info self) { return (short) num(cPtr, "bIsPTX_Msg_DRecp_Enabled"); }
    public static void KN_PTX_Config_Info_bIsPTX_Msg_RRecp_Enabled_set(long cPtr, KN_PTX_Config_Info self, short value) { put(cPtr, "bIsPTX_Msg_RRecp_Enabled", value); }
    public static short KN_PTX_Config_Info_bIsPTX_Msg_RRecp_Enabled_get(long cPtr, KN_PTX_Config_Info self) { return (short) num(cPtr, "bIsPTX_Msg_RRecp_Enabled"); }
    public static void KN_PTX_Config_Info_bIsPTX_Msg_FMem_GTag_set(long cPtr, KN_PTX_Config_Info self, short value) { put(cPtr, "bIsPTX_Msg_FMem_GTag", value); }
    public static short KN_PTX_Config_Info_bIsPTX_Msg_FMem_GTag_get(long cPtr, KN_PTX_Config_Info self) { return (short) num(cPtr, "bIsPTX_Msg_FMem_GTag"); }
    public static void KN_PTX_Config_Info_iMax_User_PreDef_Msg_set(long cPtr, KN_PTX_Config_Info self, int value) { put(cPtr, "iMax_User_PreDef_Msg", value); }
    public static int KN_PTX_Config_Info_iMax_User_PreDef_Msg_get(long cPtr, KN_PTX_Config_Info self) { return (int) num(cPtr, "iMax_User_PreDef_Msg"); }
    public static void KN_PTX_Config_Info_iGeoFence_Dist_MUnit_set(long cPtr, KN_PTX_Config_Info self, int value) { put(cPtr, "iGeoFence_Dist_MUnit", value); }
    public static int KN_PTX_Config_Info_iGeoFence_Dist_MUnit_get(long cPtr, KN_PTX_Config_Info self) { return (int) num(cPtr, "iGeoFence_Dist_MUnit"); }
    public static void KN_PTX_Config_Info_sGFence_PLoc_Update_Intrvl_set(long cPtr, KN_PTX_Config_Info self, long value, KN_PTX_Intrvl_Conf valueObj) { setStruct(cPtr, "sGFence_PLoc_Update_Intrvl", value, true); }
    public static long KN_PTX_Config_Info_sGFence_PLoc_Update_Intrvl_get(long cPtr, KN_PTX_Config_Info self) { return struct(cPtr, "sGFence_PLoc_Update_Intrvl", true); }
    public static void KN_PTX_Config_Info_sGFence_Period_Intrvl_set(long cPtr, KN_PTX_Config_Info self, long value, KN_PTX_Intrvl_Conf valueObj) { setStruct(cPtr, "sGFence_Period_Intrvl", value, true); }
    public static long KN_PTX_Config_Info_sGFence_Period_Intrvl_get(long cPtr, KN_PTX_Config_Info self) { return struct(cPtr, "sGFence_Period_Intrvl", true); }
    public static void KN_PTX_Config_Info_sGFence_Distance_set(long cPtr, KN_PTX_Config_Info self, long value, KN_PTX_Intrvl_Conf valueObj) { setStruct(cPtr, "sGFence_Distance", value, true); }
    public static long KN_PTX_Config_Info_sGFence_Distance_get(long cPtr, KN_PTX_Config_Info self) { return struct(cPtr, "sGFence_Distance", true); }
    public static void KN_PTX_Config_Info_sGFence_Notif_Threshold_set(long cPtr, KN_PTX_Config_Info self, long value, KN_PTX_Intrvl_Conf valueObj) { setStruct(cPtr, "sGFence_Notif_Threshold", value, true); }
    public static long KN_PTX_Config_Info_sGFence_Notif_Threshold_get(long cPtr, KN_PTX_Config_Info self) { return struct(cPtr, "sGFence_Notif_Threshold", true); }
    public static void KN_PTX_Config_Info_sGFence_Notif_Intrvl_set(long cPtr, KN_PTX_Config_Info self, long value, KN_PTX_Intrvl_Conf valueObj) { setStruct(cPtr, "sGFence_Notif_Intrvl", value, true); }
    public static long KN_PTX_Config_Info_sGFence_Notif_Intrvl_get(long cPtr, KN_PTX_Config_Info self) { return struct(cPtr, "sGFence_Notif_Intrvl", true); }
    public static void KN_PTX_Config_Info_bIsOnCallLocUpdateEnabled_set(long cPtr, KN_PTX_Config_Info self, short value) { put(cPtr, "bIsOnCallLocUpdateEnabled", value); }
    public static short KN_PTX_Config_Info_bIsOnCallLocUpdateEnabled_get(long cPtr, KN_PTX_Config_Info self) { return (short) num(cPtr, "bIsOnCallLocUpdateEnabled"); }
    public static void KN_PTX_Config_Info_iOnCallLocUpdateIntrvl_set(long cPtr, KN_PTX_Config_Info self, int value) { put(cPtr, "iOnCallLocUpdateIntrvl", value); }
    public static int KN_PTX_Config_Info_iOnCallLocUpdateIntrvl_get(long cPtr, KN_PTX_Config_Info self) { return (int) num(cPtr, "iOnCallLocUpdateIntrvl"); }
    public static void KN_PTX_Config_Info_iMapStatsReportIntrvl_set(long cPtr, KN_PTX_Config_Info self, int value) { put(cPtr, "iMapStatsReportIntrvl", value); }
    public static int KN_PTX_Config_Info_iMapStatsReportIntrvl_get(long cPtr, KN_PTX_Config_Info self) { return (int) num(cPtr, "iMapStatsReportIntrvl"); }
    public static void KN_PTX_Config_Info_aSGW_loc_cell_uri_set(long cPtr, KN_PTX_Config_Info self, String value) { put(cPtr, "aSGW_loc_cell_uri", value); }
    public static String KN_PTX_Config_Info_aSGW_loc_cell_uri_get(long cPtr, KN_PTX_Config_Info self) { return text(cPtr, "aSGW_loc_cell_uri"); }
    public static void KN_PTX_Config_Info_aSGW_loc_wifi_uri_set(long cPtr, KN_PTX_Config_Info self, String value) { put(cPtr, "aSGW_loc_wifi_uri", value); }
    public static String KN_PTX_Config_Info_aSGW_loc_wifi_uri_get(long cPtr, KN_PTX_Config_Info self) { return text(cPtr, "aSGW_loc_wifi_uri"); }
    public static void KN_PTX_Config_Info_iMapProviderId_set(long cPtr, KN_PTX_Config_Info self, int value) { put(cPtr, "iMapProviderId", value); }
    public static int KN_PTX_Config_Info_iMapProviderId_get(long cPtr, KN_PTX_Config_Info self) { return (int) num(cPtr, "iMapProviderId"); }
    public static void KN_PTX_Config_Info_aGoogleMapsAPIKey_set(long cPtr, KN_PTX_Config_Info self, String value) { put(cPtr, "aGoogleMapsAPIKey", value); }
    public static String KN_PTX_Config_Info_aGoogleMapsAPIKey_get(long cPtr, KN_PTX_Config_Info self) { return text(cPtr, "aGoogleMapsAPIKey"); }
    public static void KN_PTX_Config_Info_iSGW_HearBeat_Intrvl_set(long cPtr, KN_PTX_Config_Info self, int value) { put(cPtr, "iSGW_HearBeat_Intrvl", value); }
    public static int KN_PTX_Config_Info_iSGW_HearBeat_Intrvl_get(long cPtr, KN_PTX_Config_Info self) { return (int) num(cPtr, "iSGW_HearBeat_Intrvl"); }
    public static void KN_PTX_Config_Info_iMin_VoiceMsg_FBK_Len_set(long cPtr, KN_PTX_Config_Info self, int value) { put(cPtr, "iMin_VoiceMsg_FBK_Len", value); }
    public static int KN_PTX_Config_Info_iMin_VoiceMsg_FBK_Len_get(long cPtr, KN_PTX_Config_Info self) { return (int) num(cPtr, "iMin_VoiceMsg_FBK_Len"); }

    public static long new_KN_PTX_Intrvl_Conf() { return alloc(1, "KN_PTX_Intrvl_Conf"); }
    public static void delete_KN_PTX_Intrvl_Conf(long cPtr) { release(cPtr); }
    public static void KN_PTX_Intrvl_Conf_iDefault_Val_set(long cPtr, KN_PTX_Intrvl_Conf self, int value) { put(cPtr, "iDefault_Val", value); }
    public static int KN_PTX_Intrvl_Conf_iDefault_Val_get(long cPtr, KN_PTX_Intrvl_Conf self) { return (int) num(cPtr, "iDefault_Val"); }
    public static void KN_PTX_Intrvl_Conf_iMin_Val_set(long cPtr, KN_PTX_Intrvl_Conf self, int value) { put(cPtr, "iMin_Val", value); }
    public static int KN_PTX_Intrvl_Conf_iMin_Val_get(long cPtr, KN_PTX_Intrvl_Conf self) { return (int) num(cPtr, "iMin_Val"); }
    public static void KN_PTX_Intrvl_Conf_iMax_Val_set(long cPtr, KN_PTX_Intrvl_Conf self, int value) { put(cPtr, "iMax_Val", value); }
    public static int KN_PTX_Intrvl_Conf_iMax_Val_get(long cPtr, KN_PTX_Intrvl_Conf self) { return (int) num(cPtr, "iMax_Val"); }

    public static void delete_KN_PagerMsgInfo(long cPtr) { release(cPtr); }
    public static String KN_PagerMsgInfo_pSenderId_get(long cPtr, KN_PagerMsgInfo self) { return text(cPtr, "pSenderId"); }
    public static String KN_PagerMsgInfo_messageContent_get(long cPtr, KN_PagerMsgInfo self) { return text(cPtr, "messageContent"); }

    public static void delete_KN_Presentity_Info(long cPtr) { release(cPtr); }
    public static int KN_Presentity_Info_presenceStatus_get(long cPtr, KN_Presentity_Info self) { return (int) num(cPtr, "presenceStatus"); }
    public static String KN_Presentity_Info_uri_get(long cPtr, KN_Presentity_Info self) { return text(cPtr, "uri"); }

    public static void delete_KN_Presentity_List(long cPtr) { release(cPtr); }
    public static long KN_Presentity_List_presentityList_get(long cPtr, KN_Presentity_List self) { return struct(cPtr, "presentityList", false); }
    public static long KN_Presentity_List_count_get(long cPtr, KN_Presentity_List self) { return num(cPtr, "count"); }
    public static int KN_Presentity_List_defaultPresenceStatus_get(long cPtr, KN_Presentity_List self) { return (int) num(cPtr, "defaultPresenceStatus"); }

    public static void delete_KN_SubscriberConfigInfo(long cPtr) { release(cPtr); }
    public static int KN_SubscriberConfigInfo_configInfoType_get(long cPtr, KN_SubscriberConfigInfo self) { return (int) num(cPtr, "configInfoType"); }
    public static long KN_SubscriberConfigInfo_data_get(long cPtr, KN_SubscriberConfigInfo self) { return struct(cPtr, "data", false); }

    public static long new_KN_TGSC_Config_Info() { return alloc(1, "KN_TGSC_Config_Info"); }
    public static void delete_KN_TGSC_Config_Info(long cPtr) { release(cPtr); }
    public static long KN_TGSC_Config_Info_maxNoGrpsInScanList_get(long cPtr, KN_TGSC_Config_Info self) { return num(cPtr, "maxNoGrpsInScanList"); }
    public static long KN_TGSC_Config_Info_maxPriority_get(long cPtr, KN_TGSC_Config_Info self) { return num(cPtr, "maxPriority"); }
    public static long KN_TGSC_Config_Info_maxNoScanLists_get(long cPtr, KN_TGSC_Config_Info self) { return num(cPtr, "maxNoScanLists"); }
    public static long KN_TGSC_Config_Info_groupDefaultPriority_get(long cPtr, KN_TGSC_Config_Info self) { return num(cPtr, "groupDefaultPriority"); }
    public static short KN_TGSC_Config_Info_isEditEnable_get(long cPtr, KN_TGSC_Config_Info self) { return (short) num(cPtr, "isEditEnable"); }

    public static void delete_KN_TGSC_LIST_Change_Info(long cPtr) { release(cPtr); }
    public static long KN_TGSC_LIST_Change_Info_noOfLists_get(long cPtr, KN_TGSC_LIST_Change_Info self) { return num(cPtr, "noOfLists"); }
    public static String[] KN_TGSC_LIST_Change_Info_pScanListId_get(long cPtr, KN_TGSC_LIST_Change_Info self) { return texts(cPtr, "pScanListId"); }

    public static long new_KN_TGSc_Group_Info() { return alloc(1, "KN_TGSc_Group_Info"); }
    public static void delete_KN_TGSc_Group_Info(long cPtr) { release(cPtr); }
    public static void KN_TGSc_Group_Info_grpID_set(long cPtr, KN_TGSc_Group_Info self, String value) { put(cPtr, "grpID", value); }
    public static String KN_TGSc_Group_Info_grpID_get(long cPtr, KN_TGSc_Group_Info self) { return text(cPtr, "grpID"); }
    public static void KN_TGSc_Group_Info_priority_set(long cPtr, KN_TGSc_Group_Info self, long value) { put(cPtr, "priority", value); }
    public static long KN_TGSc_Group_Info_priority_get(long cPtr, KN_TGSc_Group_Info self) { return num(cPtr, "priority"); }

    public static long new_KN_TGSc_List_Info() { return alloc(1, "KN_TGSc_List_Info"); }
    public static void delete_KN_TGSc_List_Info(long cPtr) { release(cPtr); }
    public static long KN_TGSc_List_Info_noOfGroups_get(long cPtr, KN_TGSc_List_Info self) { return num(cPtr, "noOfGroups"); }
    public static String KN_TGSc_List_Info_scanListId_get(long cPtr, KN_TGSc_List_Info self) { return text(cPtr, "scanListId"); }
    public static String KN_TGSc_List_Info_scanListName_get(long cPtr, KN_TGSc_List_Info self) { return text(cPtr, "scanListName"); }
    public static short KN_TGSc_List_Info_isActive_get(long cPtr, KN_TGSc_List_Info self) { return (short) num(cPtr, "isActive"); }

    public static void delete_KN_TalkerInfo(long cPtr) { release(cPtr); }
    public static long KN_TalkerInfo_pCurrentTalker_get(long cPtr, KN_TalkerInfo self) { return struct(cPtr, "pCurrentTalker", false); }

    public static long new_KN_UploadLogDetails() { return alloc(1, "KN_UploadLogDetails"); }
    public static void delete_KN_UploadLogDetails(long cPtr) { release(cPtr); }
    public static void KN_UploadLogDetails_fileName_set(long cPtr, KN_UploadLogDetails self, String value) { put(cPtr, "fileName", value); }
    public static String KN_UploadLogDetails_fileName_get(long cPtr, KN_UploadLogDetails self) { return text(cPtr, "fileName"); }
    public static void KN_UploadLogDetails_pFilePath_set(long cPtr, KN_UploadLogDetails self, String value) { put(cPtr, "pFilePath", value); }
    public static String KN_UploadLogDetails_pFilePath_get(long cPtr, KN_UploadLogDetails self) { return text(cPtr, "pFilePath"); }

    public static void delete_UpgradeStatusInfo(long cPtr) { release(cPtr); }
    public static String UpgradeStatusInfo_dwnld_url_get(long cPtr, UpgradeStatusInfo self) { return text(cPtr, "dwnld_url"); }
    public static String UpgradeStatusInfo_relnotes_url_get(long cPtr, UpgradeStatusInfo self) { return text(cPtr, "relnotes_url"); }
    public static String UpgradeStatusInfo_level_get(long cPtr, UpgradeStatusInfo self) { return text(cPtr, "level"); }
    public static String UpgradeStatusInfo_type_get(long cPtr, UpgradeStatusInfo self) { return text(cPtr, "type"); }
    public static String UpgradeStatusInfo_version_get(long cPtr, UpgradeStatusInfo self) { return text(cPtr, "version"); }

    public static void delete_cqiInfo(long cPtr) { release(cPtr); }
    public static String cqiInfo_requestedMDN_get(long cPtr, cqiInfo self) { return text(cPtr, "requestedMDN"); }
    public static int cqiInfo_cqiCatagory_get(long cPtr, cqiInfo self) { return (int) num(cPtr, "cqiCatagory"); }

    public static void delete_kap_bt_accessory_info(long cPtr) { release(cPtr); }
    public static int kap_bt_accessory_info_eAccType_get(long cPtr, kap_bt_accessory_info self) { return (int) num(cPtr, "eAccType"); }
    public static String kap_bt_accessory_info_chModelName_get(long cPtr, kap_bt_accessory_info self) { return text(cPtr, "chModelName"); }
    public static short kap_bt_accessory_info_isMultifuncCapable_get(long cPtr, kap_bt_accessory_info self) { return (short) num(cPtr, "isMultifuncCapable"); }

    public static void delete_kap_bt_call_setup_param_info(long cPtr) { release(cPtr); }
    public static long kap_bt_call_setup_param_info_paramInfo_get(long cPtr, kap_bt_call_setup_param_info self) { return struct(cPtr, "paramInfo", true); }
    public static int kap_bt_call_setup_param_info_eCallType_get(long cPtr, kap_bt_call_setup_param_info self) { return (int) num(cPtr, "eCallType"); }

    public static void delete_kap_bt_ipa_param_info(long cPtr) { release(cPtr); }
    public static long kap_bt_ipa_param_info_paramInfo_get(long cPtr, kap_bt_ipa_param_info self) { return struct(cPtr, "paramInfo", true); }

    public static void delete_kap_bt_param_info(long cPtr) { release(cPtr); }
    public static int kap_bt_param_info_eValueType_get(long cPtr, kap_bt_param_info self) { return (int) num(cPtr, "eValueType"); }
    public static long kap_bt_param_info_value_get(long cPtr, kap_bt_param_info self) { return struct(cPtr, "value", true); }

    public static void delete_kap_bt_param_info_value(long cPtr) { release(cPtr); }
    public static String kap_bt_param_info_value_pContactIndex_get(long cPtr, kap_bt_param_info_value self) { return text(cPtr, "pContactIndex"); }
    public static String kap_bt_param_info_value_pContactURI_get(long cPtr, kap_bt_param_info_value self) { return text(cPtr, "pContactURI"); }

    public static void delete_kn_plt_audio_device_interface(long cPtr) { release(cPtr); }

    public static void delete_kn_plt_kap_bt_interface(long cPtr) { release(cPtr); }

    public static void delete_kn_plt_platform_interface(long cPtr) { release(cPtr); }

    public static void delete_kn_plt_vendor_hook_funcs(long cPtr) { release(cPtr); }

    public static void delete_kn_vendor_alarm_interface(long cPtr) { release(cPtr); }

    public static long new_KN_CallHistRecDetailsNew_Array(int nelements) { return alloc(nelements, "KN_CallHistRecDetails"); }
    public static void delete_KN_CallHistRecDetailsNew_Array(long cPtr) { release(cPtr); }
    public static long KN_CallHistRecDetailsNew_Array_getitem(long cPtr, KN_CallHistRecDetailsNew_Array self, int index) { return cPtr + index; }
    public static void KN_CallHistRecDetailsNew_Array_setitem(long cPtr, KN_CallHistRecDetailsNew_Array self, int index, long value, KN_CallHistRecDetails valueObj) { copy(value, cPtr + index); }
    public static long KN_CallHistRecDetailsNew_Array_cast(long cPtr, KN_CallHistRecDetailsNew_Array self) { return cPtr; }

    public static long new_KN_CallHistRecNew_Array(int nelements) { return alloc(nelements, "KN_CallHistRec"); }
    public static void delete_KN_CallHistRecNew_Array(long cPtr) { release(cPtr); }
    public static long KN_CallHistRecNew_Array_getitem(long cPtr, KN_CallHistRecNew_Array self, int index) { return cPtr + index; }
    public static void KN_CallHistRecNew_Array_setitem(long cPtr, KN_CallHistRecNew_Array self, int index, long value, KN_CallHistRec valueObj) { copy(value, cPtr + index); }
    public static long KN_CallHistRecNew_Array_cast(long cPtr, KN_CallHistRecNew_Array self) { return cPtr; }

    public static long new_KN_Channel_Group_Info_Array(int nelements) { return alloc(nelements, "KN_Channel_Group_Info"); }
    public static void delete_KN_Channel_Group_Info_Array(long cPtr) { release(cPtr); }
    public static long KN_Channel_Group_Info_Array_getitem(long cPtr, KN_Channel_Group_Info_Array self, int index) { return cPtr + index; }
    public static void KN_Channel_Group_Info_Array_setitem(long cPtr, KN_Channel_Group_Info_Array self, int index, long value, KN_Channel_Group_Info valueObj) { copy(value, cPtr + index); }
    public static long KN_Channel_Group_Info_Array_cast(long cPtr, KN_Channel_Group_Info_Array self) { return cPtr; }

    public static long new_KN_GroupInfo_Array(int nelements) { return alloc(nelements, "KN_GroupInfo"); }
    public static void delete_KN_GroupInfo_Array(long cPtr) { release(cPtr); }
    public static long KN_GroupInfo_Array_getitem(long cPtr, KN_GroupInfo_Array self, int index) { return cPtr + index; }
    public static void KN_GroupInfo_Array_setitem(long cPtr, KN_GroupInfo_Array self, int index, long value, KN_GroupInfo valueObj) { copy(value, cPtr + index); }
    public static long KN_GroupInfo_Array_cast(long cPtr, KN_GroupInfo_Array self) { return cPtr; }

    public static long new_KN_MemberIdentity_Array(int nelements) { return alloc(nelements, "KN_MemberIdentity"); }
    public static void delete_KN_MemberIdentity_Array(long cPtr) { release(cPtr); }
    public static long KN_MemberIdentity_Array_getitem(long cPtr, KN_MemberIdentity_Array self, int index) { return cPtr + index; }
    public static void KN_MemberIdentity_Array_setitem(long cPtr, KN_MemberIdentity_Array self, int index, long value, KN_MemberIdentity valueObj) { copy(value, cPtr + index); }
    public static long KN_MemberIdentity_Array_cast(long cPtr, KN_MemberIdentity_Array self) { return cPtr; }

    public static long new_KN_MemberIdentity_Struct_Array(int nelements) { return alloc(nelements, "KN_MemberIdentity"); }
    public static void delete_KN_MemberIdentity_Struct_Array(long cPtr) { release(cPtr); }
    public static void KN_MemberIdentity_Struct_Array_setitem(long cPtr, KN_MemberIdentity_Struct_Array self, int index, long value, KN_MemberIdentity valueObj) { copy(value, cPtr + index); }
    public static long KN_MemberIdentity_Struct_Array_cast(long cPtr, KN_MemberIdentity_Struct_Array self) { return cPtr; }

    public static long new_KN_MemberInfo_Array(int nelements) { return alloc(nelements, "KN_MemberInfo"); }
    public static void delete_KN_MemberInfo_Array(long cPtr) { release(cPtr); }
    public static long KN_MemberInfo_Array_getitem(long cPtr, KN_MemberInfo_Array self, int index) { return cPtr + index; }
    public static void KN_MemberInfo_Array_setitem(long cPtr, KN_MemberInfo_Array self, int index, long value, KN_MemberInfo valueObj) { copy(value, cPtr + index); }
    public static long KN_MemberInfo_Array_cast(long cPtr, KN_MemberInfo_Array self) { return cPtr; }

    public static void delete_KN_PresentityInfo_Array(long cPtr) { release(cPtr); }
    public static long KN_PresentityInfo_Array_getitem(long cPtr, KN_PresentityInfo_Array self, int index) { return cPtr + index; }
    public static long KN_PresentityInfo_Array_frompointer(long cPtr, KN_Presentity_Info t) { return cPtr; }

    public static void delete_KN_SubscriberInfo_Array(long cPtr) { release(cPtr); }
    public static long KN_SubscriberInfo_Array_getitem(long cPtr, KN_SubscriberInfo_Array self, int index) { return num(cPtr + index, CELL); }
    public static long KN_SubscriberInfo_Array_frompointer(long cPtr) { return cPtr; }

    public static long new_KN_TGSc_Group_Info_Array(int nelements) { return alloc(nelements, "KN_TGSc_Group_Info"); }
    public static void delete_KN_TGSc_Group_Info_Array(long cPtr) { release(cPtr); }
    public static long KN_TGSc_Group_Info_Array_getitem(long cPtr, KN_TGSc_Group_Info_Array self, int index) { return cPtr + index; }
    public static void KN_TGSc_Group_Info_Array_setitem(long cPtr, KN_TGSc_Group_Info_Array self, int index, long value, KN_TGSc_Group_Info valueObj) { copy(value, cPtr + index); }
    public static long KN_TGSc_Group_Info_Array_cast(long cPtr, KN_TGSc_Group_Info_Array self) { return cPtr; }

    public static long new_KN_TGSc_List_Info_Array(int nelements) { return alloc(nelements, "KN_TGSc_List_Info"); }
    public static void delete_KN_TGSc_List_Info_Array(long cPtr) { release(cPtr); }
    public static long KN_TGSc_List_Info_Array_getitem(long cPtr, KN_TGSc_List_Info_Array self, int index) { return cPtr + index; }
    public static void KN_TGSc_List_Info_Array_setitem(long cPtr, KN_TGSc_List_Info_Array self, int index, long value, KN_TGSc_List_Info valueObj) { copy(value, cPtr + index); }
    public static long KN_TGSc_List_Info_Array_cast(long cPtr, KN_TGSc_List_Info_Array self) { return cPtr; }

    public static void delete_cqiInfo_Array(long cPtr) { release(cPtr); }
    public static long cqiInfo_Array_getitem(long cPtr, cqiInfo_Array self, int index) { return num(cPtr + index, CELL); }
    public static long cqiInfo_Array_frompointer(long cPtr) { return cPtr; }

    public static long new_intp() { return alloc(1, "intp"); }
    public static void delete_intp(long cPtr) { release(cPtr); }
    public static void intp_assign(long cPtr, intp self, int value) { put(cPtr, CELL, value); }
    public static int intp_value(long cPtr, intp self) { return (int) num(cPtr, CELL); }
    public static long intp_cast(long cPtr, intp self) { return cPtr; }
    public static long intp_frompointer(long cPtr) { return cPtr; }

    public static long new_unsigned_intp() { return alloc(1, "unsigned_intp"); }
    public static void delete_unsigned_intp(long cPtr) { release(cPtr); }
    public static void unsigned_intp_assign(long cPtr, unsigned_intp self, long value) { put(cPtr, CELL, value); }
    public static long unsigned_intp_value(long cPtr, unsigned_intp self) { return num(cPtr, CELL); }
    public static long unsigned_intp_cast(long cPtr, unsigned_intp self) { return cPtr; }
    public static long unsigned_intp_frompointer(long cPtr) { return cPtr; }

    public static long new_Callback() { return alloc(1, "Callback"); }
    public static void delete_Callback(long cPtr) { release(cPtr); }
    /**
     * memOwn and weakGlobal are ignored and the map holds a strong reference; the SWIG native
     * connects the C++ director to the Java object through a weak or a global JNI reference,
     * chosen by weakGlobal.
     */
    public static void Callback_director_connect(Callback self, long cPtr, boolean memOwn, boolean weakGlobal) { directors.put(cPtr, self); }
    /**
     * takeOrRelease is ignored in this stub; in SWIG it switches the director's reference to the
     * Java object between weak and strong.
     */
    public static void Callback_change_ownership(Callback self, long cPtr, boolean takeOrRelease) { directors.put(cPtr, self); }
    /**
     * These Callback_* bodies are empty in this stub; the SWIG native of a director method calls
     * the C++ Callback's own method, so whatever that method does never happens here.
     */
    public static void Callback_KN_PltPutClientFSForCC(long cPtr, Callback self, String clientFS) {}
    public static void Callback_KN_PltUpdateValueCB(long cPtr, Callback self, int updtValue, long data) {}
    public static void Callback_KN_PltStartGetSubConfigCB(long cPtr, Callback self, long arg1) {}
    public static void Callback_KN_OnEnableLoggingCB(long cPtr, Callback self, long arg1) {}
    public static void Callback_KN_OnLogUploadCompletedCB(long cPtr, Callback self, long pUploadLogDetails, KN_UploadLogDetails pUploadLogDetails_, short IsSuccess) {}
    public static void Callback_KN_WatchDogActionCB(long cPtr, Callback self, int AppActionType) {}
    public static void Callback_KN_OnKapBtMsgReceivedCB(long cPtr, Callback self, int IncomingEvent, long data1, long data2) {}
    public static void Callback_KN_onIpaDeliveryStatusCb(long cPtr, Callback self, long arg1, short arg2, int arg3) {}
    public static void Callback_KN_OnInitCompleteCB(long cPtr, Callback self, int InitStatus, int ErrorCode) {}
    public static void Callback_KN_OnServerRequestSendingCB(long cPtr, Callback self, int OperationWillBeSent) {}
    public static void Callback_KN_OnReConnectRequestCB(long cPtr, Callback self, int reConnectReason) {}
    public static void Callback_KN_OnServerResponseRecievedCB(long cPtr, Callback self, int operation_type, int errorcode, long data) {}
    public static void Callback_KN_OnGroupMgmtInfoChangeCB(long cPtr, Callback self, int DB_status, long pVoidPtr) {}
    public static void Callback_KN_onPagerModeMsgReceivedCb(long cPtr, Callback self, long pMessageInfo, KN_PagerMsgInfo pMessageInfo_) {}
    public static void Callback_KN_OnIpaRecievedCB(long cPtr, Callback self, long identity, KN_MemberIdentity identity_) {}
    public static void Callback_KN_OnDisplayMissedCallAlertCB(long cPtr, Callback self, int a_alertType, long pCallInfo, KN_CallInfo pCallInfo_) {}
    public static void Callback_KN_OnCallAlertRecievedCB(long cPtr, Callback self, long pCallAlertInfo, KN_CallAlertInfo pCallAlertInfo_) {}
    public static void Callback_KN_OnDataSessionStatusChangeCB(long cPtr, Callback self, int status) {}
    public static void Callback_KN_OnCallIncomingCB(long cPtr, Callback self, long callId, long pCallInfo, KN_CallInfo pCallInfo_, short a_UserConfirmationEnabled) {}
    public static void Callback_KN_OnCallStatusChangeCB(long cPtr, Callback self, long callId, int callStatus, int floorStatus, int FloorReason, int callUserType) {}
    public static void Callback_KN_OnShutDownCompleteCB(long cPtr, Callback self, int kn_shutdown_reason) {}
    public static void Callback_KN_OnCallInfoChangeCB(long cPtr, Callback self, long callid, long pCurrentTalkerInfo, KN_TalkerInfo pCurrentTalkerInfo_) {}
    public static void Callback_KN_OnSubscriberConfigInfoChangeCB(long cPtr, Callback self, long pConfigList, long NoOfElement) {}
    public static void Callback_KN_OnSyncStatusChangeCB(long cPtr, Callback self, int syncSatus, long syncData) {}
    public static void Callback_KN_OnSelfPresenceChangeCB(long cPtr, Callback self, long userPresence) {}
    public static void SwigDirector_Callback_KN_PltPutClientFSForCC(Callback self, String clientFS) {
        self.KN_PltPutClientFSForCC(clientFS);
    }
    public static void SwigDirector_Callback_KN_PltUpdateValueCB(Callback self, int updtValue, long data) {
        self.KN_PltUpdateValueCB(KN_PLTUPDATE_VAL_T.swigToEnum(updtValue), (data == 0L) ? null : new SWIGTYPE_p_void(data, false));
    }
    public static void SwigDirector_Callback_KN_PltStartGetSubConfigCB(Callback self, long arg1) {
        self.KN_PltStartGetSubConfigCB(arg1);
    }
    public static void SwigDirector_Callback_KN_OnEnableLoggingCB(Callback self, long arg1) {
        self.KN_OnEnableLoggingCB(arg1);
    }
    public static void SwigDirector_Callback_KN_OnLogUploadCompletedCB(Callback self, long pUploadLogDetails, short IsSuccess) {
        self.KN_OnLogUploadCompletedCB((pUploadLogDetails == 0L) ? null : new KN_UploadLogDetails(pUploadLogDetails, false), IsSuccess);
    }
    public static void SwigDirector_Callback_KN_WatchDogActionCB(Callback self, int AppActionType) {
        self.KN_WatchDogActionCB(app_action_type_enum.swigToEnum(AppActionType));
    }
    public static void SwigDirector_Callback_KN_OnKapBtMsgReceivedCB(Callback self, int IncomingEvent, long data1, long data2) {
        self.KN_OnKapBtMsgReceivedCB(kn_kap_bt_incoming_acc_event_enum.swigToEnum(IncomingEvent), (data1 == 0L) ? null : new SWIGTYPE_p_void(data1, false), (data2 == 0L) ? null : new SWIGTYPE_p_void(data2, false));
    }
    public static void SwigDirector_Callback_KN_onIpaDeliveryStatusCb(Callback self, long arg1, short arg2, int arg3) {
        self.KN_onIpaDeliveryStatusCb(arg1, arg2, KN_ERROR.swigToEnum(arg3));
    }
    public static void SwigDirector_Callback_KN_OnInitCompleteCB(Callback self, int InitStatus, int ErrorCode) {
        self.KN_OnInitCompleteCB(KN_STATUS.swigToEnum(InitStatus), KN_ERROR.swigToEnum(ErrorCode));
    }
    public static void SwigDirector_Callback_KN_OnServerRequestSendingCB(Callback self, int OperationWillBeSent) {
        self.KN_OnServerRequestSendingCB(KN_OPERATION_TYPE.swigToEnum(OperationWillBeSent));
    }
    public static void SwigDirector_Callback_KN_OnReConnectRequestCB(Callback self, int reConnectReason) {
        self.KN_OnReConnectRequestCB(KN_RECONNECT_REASON.swigToEnum(reConnectReason));
    }
    public static void SwigDirector_Callback_KN_OnServerResponseRecievedCB(Callback self, int operation_type, int errorcode, long data) {
        self.KN_OnServerResponseRecievedCB(KN_OPERATION_TYPE.swigToEnum(operation_type), KN_SERVER_RESPONSE_CODE.swigToEnum(errorcode), (data == 0L) ? null : new SWIGTYPE_p_void(data, false));
    }
    public static void SwigDirector_Callback_KN_OnGroupMgmtInfoChangeCB(Callback self, int DB_status, long pVoidPtr) {
        self.KN_OnGroupMgmtInfoChangeCB(KN_DB_STATUS.swigToEnum(DB_status), (pVoidPtr == 0L) ? null : new SWIGTYPE_p_void(pVoidPtr, false));
    }
    public static void SwigDirector_Callback_KN_onPagerModeMsgReceivedCb(Callback self, long pMessageInfo) {
        self.KN_onPagerModeMsgReceivedCb((pMessageInfo == 0L) ? null : new KN_PagerMsgInfo(pMessageInfo, false));
    }
    public static void SwigDirector_Callback_KN_OnIpaRecievedCB(Callback self, long identity) {
        self.KN_OnIpaRecievedCB((identity == 0L) ? null : new KN_MemberIdentity(identity, false));
    }
    public static void SwigDirector_Callback_KN_OnDisplayMissedCallAlertCB(Callback self, int a_alertType, long pCallInfo) {
        self.KN_OnDisplayMissedCallAlertCB(KN_ALERT_TYPE.swigToEnum(a_alertType), (pCallInfo == 0L) ? null : new KN_CallInfo(pCallInfo, false));
    }
    public static void SwigDirector_Callback_KN_OnCallAlertRecievedCB(Callback self, long pCallAlertInfo) {
        self.KN_OnCallAlertRecievedCB((pCallAlertInfo == 0L) ? null : new KN_CallAlertInfo(pCallAlertInfo, false));
    }
    public static void SwigDirector_Callback_KN_OnDataSessionStatusChangeCB(Callback self, int status) {
        self.KN_OnDataSessionStatusChangeCB(KN_DATA_SESSION_STATUS.swigToEnum(status));
    }
    public static void SwigDirector_Callback_KN_OnCallIncomingCB(Callback self, long callId, long pCallInfo, short a_UserConfirmationEnabled) {
        self.KN_OnCallIncomingCB(callId, (pCallInfo == 0L) ? null : new KN_CallInfo(pCallInfo, false), a_UserConfirmationEnabled);
    }
    public static void SwigDirector_Callback_KN_OnCallStatusChangeCB(Callback self, long callId, int callStatus, int floorStatus, int FloorReason, int callUserType) {
        self.KN_OnCallStatusChangeCB(callId, KN_CALL_STATUS.swigToEnum(callStatus), KN_FLOOR_STATUS.swigToEnum(floorStatus), KN_FLOOR_STATUS_REASON.swigToEnum(FloorReason), KN_USER_TYPE.swigToEnum(callUserType));
    }
    public static void SwigDirector_Callback_KN_OnShutDownCompleteCB(Callback self, int kn_shutdown_reason) {
        self.KN_OnShutDownCompleteCB(KN_SHUTDOWN_REASON.swigToEnum(kn_shutdown_reason));
    }
    public static void SwigDirector_Callback_KN_OnCallInfoChangeCB(Callback self, long callid, long pCurrentTalkerInfo) {
        self.KN_OnCallInfoChangeCB(callid, (pCurrentTalkerInfo == 0L) ? null : new KN_TalkerInfo(pCurrentTalkerInfo, false));
    }
    public static void SwigDirector_Callback_KN_OnSubscriberConfigInfoChangeCB(Callback self, long pConfigList, long NoOfElement) {
        self.KN_OnSubscriberConfigInfoChangeCB((pConfigList == 0L) ? null : new SWIGTYPE_p_p_KN_SubscriberConfigInfo(pConfigList, false), NoOfElement);
    }
    public static void SwigDirector_Callback_KN_OnSyncStatusChangeCB(Callback self, int syncSatus, long syncData) {
        self.KN_OnSyncStatusChangeCB(KN_SYNC_STATUS.swigToEnum(syncSatus), (syncData == 0L) ? null : new SWIGTYPE_p_void(syncData, false));
    }
    public static void SwigDirector_Callback_KN_OnSelfPresenceChangeCB(Callback self, long userPresence) {
        self.KN_OnSelfPresenceChangeCB((userPresence == 0L) ? null : new SWIGTYPE_p_KN_PRESENCE_STATUS(userPresence, false));
    }

    public static long new_VendorCallback() { return alloc(1, "VendorCallback"); }
    public static void delete_VendorCallback(long cPtr) { release(cPtr); }
    public static void VendorCallback_director_connect(VendorCallback self, long cPtr, boolean memOwn, boolean weakGlobal) { directors.put(cPtr, self); }
    public static void VendorCallback_change_ownership(VendorCallback self, long cPtr, boolean takeOrRelease) { directors.put(cPtr, self); }
    /**
     * The four VendorCallback_* methods always return 0 in this stub; their SWIG natives call the
     * C++ VendorCallback method and return its result.
     */
    public static short VendorCallback_kn_plt_vendor_getFactoryImpls(long cPtr, VendorCallback self, long i, kn_plt_platform_interface i_, long ai, kn_plt_audio_device_interface ai_) { return 0; }
    public static short VendorCallback_kn_plt_vendor_alarm_funcs(long cPtr, VendorCallback self, long i, kn_vendor_alarm_interface i_) { return 0; }
    public static short VendorCallback_kn_plt_vendor_getHookImpls(long cPtr, VendorCallback self, long i, kn_plt_vendor_hook_funcs i_) { return 0; }
    public static short VendorCallback_kn_plt_vendor_getKapBtImpls(long cPtr, VendorCallback self, long i, kn_plt_kap_bt_interface i_) { return 0; }
    public static short SwigDirector_VendorCallback_kn_plt_vendor_getFactoryImpls(VendorCallback self, long i, long ai) {
        return self.kn_plt_vendor_getFactoryImpls((i == 0L) ? null : new kn_plt_platform_interface(i, false), (ai == 0L) ? null : new kn_plt_audio_device_interface(ai, false));
    }
    public static short SwigDirector_VendorCallback_kn_plt_vendor_alarm_funcs(VendorCallback self, long i) {
        return self.kn_plt_vendor_alarm_funcs((i == 0L) ? null : new kn_vendor_alarm_interface(i, false));
    }
    public static short SwigDirector_VendorCallback_kn_plt_vendor_getHookImpls(VendorCallback self, long i) {
        return self.kn_plt_vendor_getHookImpls((i == 0L) ? null : new kn_plt_vendor_hook_funcs(i, false));
    }
    public static short SwigDirector_VendorCallback_kn_plt_vendor_getKapBtImpls(VendorCallback self, long i) {
        return self.kn_plt_vendor_getKapBtImpls((i == 0L) ? null : new kn_plt_kap_bt_interface(i, false));
    }
    // ---- End of memory accessors ----
}
