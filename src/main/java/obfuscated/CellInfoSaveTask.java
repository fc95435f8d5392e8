/*
 * Persists four cell values (mcc, mnc, lac, cellId) to shared preferences on the owner's context.
 * It copies mcc and mnc into the analytics tracker and global settings only when log publishing is
 * enabled. It then passes all four values to native code as one semicolon-joined string and logs
 * the new roaming values.
 */
package obfuscated;

import com.fenmezo.jni.JNIBridge;

class CellInfoSaveTask implements Runnable {
    final PttSettingsManager owner;
    final String mcc;
    final String mnc;
    final String lac;
    final String cellId;

    CellInfoSaveTask(PttSettingsManager owner, String mcc, String mnc, String lac, String cellId) {
        super();
        this.owner = owner;
        this.mcc = mcc;
        this.mnc = mnc;
        this.lac = lac;
        this.cellId = cellId;
    }

    @Override
    public void run() {
        // commit() writes synchronously, so the stored values are in place before the native event
        // below is sent.
        this.owner.context.getSharedPreferences("SECRET", 0).edit()
                .putString("mcc", this.mcc).putString("mnc", this.mnc)
                .putString("lac", this.lac).putString("cell_id", this.cellId)
                .commit();
        if(GlobalSettingsAgent.getInstance().isLogPublishEnabled()) {
            AnalyticsTracker.getInstance().setMcc(this.mcc);
            AnalyticsTracker.getInstance().setMnc(this.mnc);
            GlobalSettingsAgent.getInstance().setMccFromPlatform(this.mcc);
            GlobalSettingsAgent.getInstance().setMncFromPlatform(this.mnc);
        }

        // The string keeps the order mcc;mnc;lac;cellId, and a null field appears in it as the
        // text "null".
        JNIBridge.receivedEventString(12, this.mcc + ";" + this.mnc + ";" + this.lac + ";" + this.cellId, "");
        Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.util.AppEngOptionMgr", "----- setMccMnc() >> Roaming prefs set as MCC = " + this.mcc + ", MNC = " + this.mnc + " -----");
    }
}
