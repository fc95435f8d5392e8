/*
 * Keeps process-wide call, alert, avatar and UI state in one lazily created instance reached
 * through getInstance. Most members are plain getters and setters, and several of them also log
 * the value. setAlertTonePlayed, setDeviceOnGsmCall and notifyAvatarSelected push values to the
 * web UI by building a javascript: statement for WebBridge.callJSFunction. setDeviceOnGsmCall can
 * also play a deferred alert tone through UIController before its push. Only getInstance and
 * decodeBitmap are synchronized, and the other accessors read and write fields without locking.
 */
package obfuscated;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class PocMisc {

    static public boolean ready = false;
    /**
     * alertTonePlayed starts as true, so setDeviceOnGsmCall plays no deferred tone until
     * setAlertTonePlayed(false) has been called.
     */
    private boolean deviceOnGsmCall = false, activeCall,
            alertTonePlayed = true, tonePending = false, loggedIn = false;
    public boolean connected = false;
    /**
     * The int is compared against AlertType.ENUM_INSTANT_PERSONAL_ALERT.getValue(); 0 is the value
     * setDeviceOnGsmCall resets it to after a tone.
     */
    public int alertType = 0;
    private boolean sessionUp, appInitialized = false;
    public boolean micMuted = false;
    private boolean speakerMode = false;
    private boolean alertEnabled = true;
    private boolean alertSilenced, videoPlaying;
    private boolean avatarSelected = false;
    private String avatarPath = "";
    private FloorState floorStatus = FloorState.ENUM_FLOOR_TAKEN;
    private UserRole userMode = UserRole.ENUM_USER_NORMAL;
    private boolean ptxAudioRecording = false;
    private CallState locationStatus = CallState.ENUM_UNKNOWN;
    private boolean locationPublished = false;
    private boolean pttCallPreempted = false;

    private static PocMisc instance;

    private PocMisc() {}

    public void setLocationPublished(boolean state) {
        Logger.logPltFormatted(
                "com.fenvimex.mirs4g.ptt.util.POCMisc",
                "--------- setLocationPublishedEnbled : " + state);
        locationPublished = state;
    }

    public boolean isPtxAudioRecordingStarted() {
        Logger.logPltFormatted(
                "com.fenvimex.mirs4g.ptt.util.POCMisc",
                "--------- isPtxAudioRecordingStarted : " + ptxAudioRecording);
        return ptxAudioRecording;
    }

    public boolean isAlertEnabled() {
        return alertEnabled;
    }

    public void setAlertEnabled(boolean alertEnabled) {
        this.alertEnabled = alertEnabled;
    }

    public CallState getLocationStatus() {
        return locationStatus;
    }

    public void setLocationStatus(CallState locationStatus) {
        this.locationStatus = locationStatus;
    }

    public UserRole getUserMode() {
        return userMode;
    }

    public void setSpeakerMode(boolean speakerMode) {
        this.speakerMode = speakerMode;
    }

    public boolean isSpeakerMode() {
        return speakerMode;
    }

    /**
     * Synchronized on the class, so the first caller creates the instance and every later caller
     * receives the same one.
     */
    public static synchronized PocMisc getInstance() {
        if (instance == null) {
            if (instance == null)
                instance = new PocMisc();
        }
        return instance;
    }

    /**
     * Every call clears GlobalSettingsAgent.hiddenFeatureEnabled, even when the new state equals
     * the old one.
     */
    public void setActiveCall(boolean state) {
        activeCall = state;
        GlobalSettingsAgent.hiddenFeatureEnabled = false; /*Disable hidden feature flag when call state changes.*/
        Logger.logPltFormatted(
                "com.fenvimex.mirs4g.ptt.util.POCMisc",
                "-------- setActiveCall ------" + activeCall);
    }

    public void setPttCallPreempted(boolean state) {
        pttCallPreempted = state;
        Logger.logPltFormatted(
                "com.fenvimex.mirs4g.ptt.util.POCMisc",
                "-------- setPttCallPreempted ------" + pttCallPreempted);
    }

    public boolean isActiveCall() {
        Logger.logPltFormatted(
                "com.fenvimex.mirs4g.ptt.util.POCMisc",
                "-------- getActiveCall ------" + activeCall);

        return activeCall;
    }

    public boolean isAlertTonePlayed() {
        return alertTonePlayed;
    }

    public void setAlertTonePlayed(boolean state) {
        alertTonePlayed = state;
        // The boolean is written as a literal into the call, for example
        // javascript:PocAlert.setAlertTonePlayed(false).
        String statement = "javascript:PocAlert.setAlertTonePlayed(" + state
                + ")";
        WebBridge jsBridge = WebBridge.getInstance();
        jsBridge.callJSFunction(statement);
    }

    public boolean isDeviceOnGsmCall() {
        return deviceOnGsmCall;
    }

    public void setDeviceOnGsmCall(boolean state) {
        deviceOnGsmCall = state;
        // The deferred tone plays only when the state becomes false, no active call is set and the
        // tone has not been played yet; alertTonePlayed itself is not changed here.
        if (deviceOnGsmCall == false && !getInstance().isActiveCall()
                && !isAlertTonePlayed()) {
            Logger.logPltFormatted(
                    "com.fenvimex.mirs4g.ptt.util.POCMisc",
                    "Play tone after GSM CALL start !!!");
            try {
                // The 700 ms sleep blocks the calling thread before the tone; an interrupt only
                // cuts the wait short, and the tone still plays.
                Thread.sleep(700);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            UIController uiController = UIController.getInstance();
            // alertType picks the tone: the ENUM_INSTANT_PERSONAL_ALERT value gets
            // playIpaAlertTone, and any other value, 0 included, gets playMissedAlertTone2.
            if (getInstance().getAlertType() == AlertType.ENUM_INSTANT_PERSONAL_ALERT
                    .getValue()) {
                uiController.playIpaAlertTone();
            } else {
                uiController.playMissedAlertTone2();
            }
            Logger.logPltFormatted(
                    "com.fenvimex.mirs4g.ptt.util.POCMisc",
                    "Play tone after GSM CALL  END !!!");
            /* Reset alert type */
            getInstance().setAlertType(0);
        }
        // The web UI is updated on every call, whether or not a tone was played.
        String statement = "javascript:PocAlert.setDeviceOnGsmCall("
                + deviceOnGsmCall + ")";
        WebBridge jsBridge = WebBridge.getInstance();
        jsBridge.callJSFunction(statement);
    }

    public boolean isConnected() {
        return connected;
    }

    public boolean isSessionUp() {
        return sessionUp;
    }

    public void setSessionUp(boolean state) {
        sessionUp = state;
    }

    public int getAlertType() {
        return alertType;
    }

    public void setAlertType(int alertType) {
        this.alertType = alertType;
    }

    public void setAppInitialized(boolean state) {
        Logger.logPltFormatted(
                "com.fenvimex.mirs4g.ptt.util.POCMisc",
                "----------setAppInit state is " + state);
        appInitialized = state;
    }

    public boolean isAppInitialized() {
        Logger.logPltFormatted(
                "com.fenvimex.mirs4g.ptt.util.POCMisc",
                "----------appInit state is " + appInitialized);
        return appInitialized;
    }

    public void setMicMuted(boolean state) {
        micMuted = state;
    }

    public boolean isMicMuted() {
        return micMuted;
    }

    public void setAlertSilenced(boolean state) {
        alertSilenced = state;
    }

    public boolean isAlertSilenced() {
        return alertSilenced;
    }

    public void setVideoPlaying(boolean state) {
        videoPlaying = state;
    }

    public boolean isVideoPlaying() {
        return videoPlaying;
    }

    /**
     * Synchronized on the instance, so decodes run one at a time. Null data returns null, and
     * BitmapFactory.decodeByteArray also returns null for bytes it cannot decode, so callers must
     * null-check either way.
     */
    public synchronized Bitmap decodeBitmap(final byte[] data) {
        Bitmap b = null;
        if (data == null) {
            return b;
        }
        b = BitmapFactory.decodeByteArray(data, 0, data.length);
        return b;

    }

    public void notifyAvatarSelected(final String filename) {
        // The filename is escaped before it goes inside the single quotes; a null filename is sent
        // as the text null inside the quotes.
        String statement = "javascript: AppSettingsCB." + "cameraGalleryAvatarSelectionSuccessCB('" + escapeJsString(filename) +"')";
        WebBridge jsBridge = WebBridge.getInstance();
        jsBridge.callJSFunction(statement);
    }

    private static String escapeJsString(String value) {
        if (value == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c < 0x20 || c == '\\' || c == '\'' || c == '"' || c == '<'
                    || c == '>' || c == '&' || c == '\u2028' || c == '\u2029') {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    public void setAvatarSelected(boolean state) {
        avatarSelected = state;
    }

    public boolean isAvatarSelected() {
        return avatarSelected;
    }

    public void setAvatarPath(String path) {
        avatarPath = path;
    }

    public String getAvatarPath() {
        return avatarPath;
    }

    public void setFloorStatus(FloorState floorStatus) {
        Logger.logPltFormatted(
                "com.fenvimex.mirs4g.ptt.util.POCMisc",
                "-------- setFloorStatus ------" + floorStatus);

        this.floorStatus = floorStatus;
    }

    public FloorState getFloorStatus() {
        Logger.logPltFormatted(
                "com.fenvimex.mirs4g.ptt.util.POCMisc",
                "-------- getFloorStatus ------" + floorStatus);

        return floorStatus;
    }

    /* Always false; only logs the current default action */
    public boolean isPkaModeSet () {
        Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.util.POCMisc", "isPKAModeSet() " + GlobalSettingsAgent.defaultAction);
       return false;
    }
}
