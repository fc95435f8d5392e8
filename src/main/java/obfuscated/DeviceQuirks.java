/*
 * Decides whether the running device's model string matches a fixed list of model names, and
 * whether the device reports telephony support. The names live in a static list that is filled on
 * the first check and reused afterwards. isKnownModel walks that list and stops at the first
 * match. hasTelephony asks the package manager of the context held in PocApplication.appContext.
 */
package obfuscated;

import android.os.Build;

import com.fenmezo.PocApplication;

import java.util.ArrayList;
import java.util.List;

public class DeviceQuirks {

    static String modelCache = null;
    /**
     * Shared across all calls; filled once by buildKnownModels.
     */
    static final ArrayList<String> knownModels = new ArrayList<String>();

    /**
     * On the first call the list is empty and gets filled. Later calls find it non-empty and
     * return it as is.
     */
    private static ArrayList<String> buildKnownModels() {
        // The list is filled only once and reused afterwards
        if (!knownModels.isEmpty()) {
            return knownModels;
        }
        knownModels.add("XP7700");
        knownModels.add("TC75");
        knownModels.add("E6790");
        knownModels.add("Smart-Ex 01");
        knownModels.add("LG-V930");
        knownModels.add("E4710");
        knownModels.add("SGH-I547");
        knownModels.add("SGH-I337");
        knownModels.add("SM-T337A");
        knownModels.add("SM-G900A");
        knownModels.add("SM-G870A");
        knownModels.add("E6560");
        knownModels.add("TC55");
        knownModels.add("SM-G890A");
        knownModels.add("SM-G891A");
        knownModels.add("SM-G930");
        knownModels.add("E6820");
        knownModels.add("SM-T377A");
        knownModels.add("SM-J320A");
        knownModels.add("K88");
        knownModels.add("LG-V520");
        knownModels.add("SM-T707A");
        knownModels.add("SGH-I337M");
        knownModels.add("SM-G900W8");
        knownModels.add("SM-N900W8");
        knownModels.add("SM-N910W8");
        knownModels.add("SM-N915W8");
        knownModels.add("SGH-I547C");
        knownModels.add("E4710B");
        knownModels.add("E6560C");
        knownModels.add("HTC One_M8");
        knownModels.add("SM-G870w");
        knownModels.add("STV100-3");
        knownModels.add("SGH-I317M");
        knownModels.add("XP7700");
        knownModels.add("SM-G870W");
        knownModels.add("4027A");
        knownModels.add("4033A");
        knownModels.add("4003A");
        knownModels.add("Y360-U23");
        knownModels.add("SM-J100MU");
        knownModels.add("SM-G920I");
        knownModels.add("ONE TOUCH 4033X");
        knownModels.add("5050A");
        knownModels.add("SM-A300F");
        knownModels.add("AX1030");
        knownModels.add("AX570");
        knownModels.add("MotoE2(4G-LTE)");
        knownModels.add("E2006");
        knownModels.add("E6782");
        knownModels.add("SM-G900V");
        knownModels.add("SCH-I545");
        knownModels.add("SCH-I435");
        knownModels.add("XT1030");
        knownModels.add("XT1080");
        knownModels.add("C811");
        knownModels.add("SM-N910V");
        knownModels.add("Nexus 6");
        knownModels.add("S50c");
        knownModels.add("FZ-X1");
        knownModels.add("SM-T537V");
        knownModels.add("SM-G925V");
        knownModels.add("SM-N920V");
        knownModels.add("XT1585");
        knownModels.add("SM-G935V");
        knownModels.add("E6810");
        knownModels.add("SM-T377V");

        return knownModels;
    }

    /**
     * Returns true as soon as Build.MODEL contains any listed name, and false when none match.
     */
    public static boolean isKnownModel() {
        boolean isKnown = false;

        List<String> models = buildKnownModels();

        for (String model : models) {
            // Matching is by substring, not equality. A device reporting "SGH-I337M" already
            // matches the entry "SGH-I337", and any longer model string containing an entry also
            // counts as known.
            if (Build.MODEL.contains(model)) {
                isKnown = true;
                break;
            }
        }

        return isKnown;
    }

    /**
     * Checks the standard telephony system feature. PocApplication.appContext must be set before
     * this is called.
     */
    public static boolean hasTelephony() {
        return PocApplication.appContext.getPackageManager().hasSystemFeature("android.hardware.telephony");
    }
}
