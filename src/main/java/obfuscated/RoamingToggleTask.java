/*
 * Writes the fake.roaming preference synchronously and logs whether the commit succeeded. When
 * roaming is turned off, it resets the platform mcc and mnc in global settings to the values
 * ApiManager reports. It then sends those, with lac and cell id, to native code as one
 * semicolon-joined string. A null context makes the task do nothing.
 */
package obfuscated;

import com.fenmezo.jni.JNIBridge;

class RoamingToggleTask implements Runnable {
    final PttSettingsManager owner;
    final boolean enabled;

    RoamingToggleTask(PttSettingsManager owner, boolean enabled) {
        super();
        this.owner = owner;
        this.enabled = enabled;
    }

    @Override
    public void run() {
        if(this.owner.context != null) {
            try {
                boolean committed = this.owner.context.getSharedPreferences("SECRET", 0).edit().putBoolean("fake.roaming", this.enabled).commit();
                Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.util.AppEngOptionMgr", "------------ setRaomingEnabled(): -------- set Is enabled = " + this.enabled + "  Is commit success? " + committed);
                // Turning roaming on changes only the preference; the reported values are pushed
                // back only on the off path.
                if(!this.enabled) {
                    GlobalSettingsAgent.getInstance().setMccFromPlatform("");
                    GlobalSettingsAgent.getInstance().setMncFromPlatform("");
                    GlobalSettingsAgent.getInstance().setMccFromPlatform(ApiManager.getInstance().getMcc());
                    GlobalSettingsAgent.getInstance().setMncFromPlatform(ApiManager.getInstance().getMnc());
                    JNIBridge.receivedEventString(12, ApiManager.getInstance().getMcc() + ";" + ApiManager.getInstance().getMnc() + ";" + ApiManager.getInstance().getLac() + ";" + ApiManager.getInstance().getCellId(), "");
                }
            }
            catch(Exception e) {
                // A failure in the commit, the settings updates or the native call is logged here
                // and not rethrown.
                Logger.logError("com.fenvimex.mirs4g.ptt.util.AppEngOptionMgr", "------------ setRaomingEnabled(): Exception while setting roaming enabled pref-----", e);
            }
        }
    }
}
