package obfuscated;

/**
 * Stand-in for the Couchbase Lite sync manager, an outside library and sync server that can't be had here.
 * The interface registered for ENUM_CBLITE_INTERFACE. This build has no Couchbase Lite sync
 * (GET_GCM_INFO logs "Couchbase is not supported"), so nothing is ever synced: the channel reports
 * itself inactive and not connected, and has no sync gateway time.
 */
public class CbLiteManager implements ChannelController {

    private static final String TAG = "com.fenmezo.couchbase.CouchBaseLiteManager";

    private String preferredIp = null;

    @Override
    public void setVolume(int volume) {
        Logger.logPltFormatted(TAG, "---- refresh(" + volume + "): Couchbase is not supported ----");
    }

    /**
     * Keeps the preferred IP the engine reports (KN_UPDATE_PREF_IP).
     */
    @Override
    public void setName(String name) {
        preferredIp = name;
        Logger.logPltFormatted(TAG, "---- preferred IP: " + preferredIp + " ----");
    }

    @Override
    public boolean isActive() {
        Logger.logPltFormatted(TAG, "---- start sync: Couchbase is not supported ----");
        return false;
    }

    @Override
    public boolean isMuted() {
        Logger.logPltFormatted(TAG, "---- stop sync: Couchbase is not supported ----");
        return false;
    }

    @Override
    public void start() {
        Logger.logPltFormatted(TAG, "---- dump start: Couchbase is not supported ----");
    }

    @Override
    public void stop() {
        Logger.logPltFormatted(TAG, "---- dump stop: Couchbase is not supported ----");
    }

    @Override
    public boolean isConnected() {
        return false;
    }

    /**
     * No sync gateway, so no gateway time: null.
     */
    @Override
    public String getLabel() {
        return null;
    }
}
