/*
 * Lazily created singleton that fills two lookup tables at construction and classifies a device
 * model string into one PTT key type, which it registers with PttKeyRegistry. configurePttKey
 * checks the model against two lists of substrings in order. A match in the first list registers
 * the intent-based type, a match in the second registers the plain key type, and anything else
 * registers the none type. The classification reads only the model string, not the tables.
 */
package obfuscated;

import java.util.Hashtable;

public class PttDeviceRegistry {
    private static PttDeviceRegistry instance = null;
    private final int dkbId = 10000;
    private final String logTag = "com.fenmezo.platform.PTTDevices";
    private final Hashtable<String, Integer> modelDeviceIds = new Hashtable<>();
    private final int s02Id = 10002;
    private final int sghI547Id = 10004;
    private final int ua200Id = 10003;
    private final int ua400Id = 10001;
    private final int defaultVendorId = 1000;
    private final Hashtable<String, Integer> vendorDeviceIds = new Hashtable<>();

    private PttDeviceRegistry() {
        populateVendorIds();
        populateModelIds();
    }

    public static PttDeviceRegistry getInstance() {
        // Created on the first call; later calls return the same object.
        if (instance == null) {
            instance = new PttDeviceRegistry();
        }
        return instance;
    }

    private void populateVendorIds() {
        this.vendorDeviceIds.put("FENMEZO", Integer.valueOf(1000));
    }

    private void populateModelIds() {
        this.modelDeviceIds.put("dkb", Integer.valueOf(10000));
        this.modelDeviceIds.put("UA400", Integer.valueOf(10001));
        this.modelDeviceIds.put("s02", Integer.valueOf(10002));
        this.modelDeviceIds.put("UA200", Integer.valueOf(10003));
        // Two model keys map to 10004, so both spellings resolve to the same id.
        this.modelDeviceIds.put("SGH-I547C", Integer.valueOf(10004));
        this.modelDeviceIds.put("SGH-I547", Integer.valueOf(10004));
    }

    public void configurePttKey(String DeviceModel) {
        if (this.modelDeviceIds != null) {
            // contains() matches substrings, and this list is tested first. A model containing an
            // entry from both lists therefore gets the intent-based type.
            if (DeviceModel.contains("E6560") || DeviceModel.contains("E6782") || DeviceModel.contains("E6560C") || DeviceModel.contains("FZ-X1") || DeviceModel.contains("TC55") || DeviceModel.contains("E6790") || DeviceModel.contains("TC75") || DeviceModel.contains("XP7700") || DeviceModel.contains("Smart-Ex 01") || DeviceModel.contains("E4710")) {
                PttKeyRegistry.getInstance().addKey(PttKeyType.ENUM_PTT_KEY_INTENT_BASED);
                Logger.logPltFormatted("TAG", ".......PTT Key Intent Based Device....." + DeviceModel, new Object[0]);
            } else if (DeviceModel.contains("SGH-I547C") || DeviceModel.contains("SGH-I547") || DeviceModel.contains("C811") || DeviceModel.contains("SM-G870A") || DeviceModel.contains("SM-G870W") || DeviceModel.contains("SM-G890A")) {
                PttKeyRegistry.getInstance().addKey(PttKeyType.ENUM_PTT_KEY_ONLY);
                Logger.logPltFormatted("TAG", ".......Normal PTT Key Device....." + DeviceModel, new Object[0]);
            } else {
                PttKeyRegistry.getInstance().addKey(PttKeyType.ENUM_PTT_KEY_NONE);
                Logger.logPltFormatted("TAG", ".......PTT key Not supported Device....." + DeviceModel, new Object[0]);
            }
        }
    }
}
