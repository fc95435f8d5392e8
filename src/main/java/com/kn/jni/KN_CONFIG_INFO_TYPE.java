/*
 * Java enum that maps native configuration-info type codes in both directions, through swigValue
 * and swigToEnum. KN_DISPATCH_SW_UPGRADE_INFO fixes 0, and the other constants take consecutive
 * values from the counter in KN_CONFIG_INFO_TYPE$SwigNext, in declaration order.
 */
package com.kn.jni;

public enum KN_CONFIG_INFO_TYPE {
    KN_DISPATCH_SW_UPGRADE_INFO(0),
    KN_NETWORK_DOWN_WAIT_TIMER_INFO,
    KN_ON_DMND_LOCATION_CONFIG_INFO,
    KN_TGSC_CONFIG_INFO,
    KN_DISP_LIST_RETR_INT,
    KN_MSYNC_AND_PTX_CONFIG_INFO,
    KN_IPA_ALERT_TIMER_CONFIG_INFO,
    KN_PTX_CONFIG_INFO,
    KN_CLIENT_CONFIG_INFO,
    KN_INVALID_CONFIG_TYPE;

    private final int swigValue;

    public final int swigValue() {
        return this.swigValue;
    }

    /**
     * Tries direct indexing first and falls back to a scan; a code with no constant, for example
     * 12, throws IllegalArgumentException.
     */
    public static KN_CONFIG_INFO_TYPE swigToEnum(int swigValue) {
        KN_CONFIG_INFO_TYPE[] swigValues = values();
        if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue) {
            return swigValues[swigValue];
        } else {
            KN_CONFIG_INFO_TYPE[] constants = swigValues;
            int length = swigValues.length;

            for(int index = 0; index < length; ++index) {
                KN_CONFIG_INFO_TYPE swigEnum = constants[index];
                if (swigEnum.swigValue == swigValue) {
                    return swigEnum;
                }
            }

            throw new IllegalArgumentException("No enum " + KN_CONFIG_INFO_TYPE.class + " with value " + swigValue);
        }
    }

    private KN_CONFIG_INFO_TYPE() {
        // Counter-based numbering gives KN_PTX_CONFIG_INFO 7, KN_CLIENT_CONFIG_INFO 8 and
        // KN_INVALID_CONFIG_TYPE 9, so reordering the constants changes the codes sent to native
        // code.
        this.swigValue = KN_CONFIG_INFO_TYPE$SwigNext.next++;
    }

    private KN_CONFIG_INFO_TYPE(int swigValue) {
        this.swigValue = swigValue;
        // Keeps implicit numbering continuous after an explicit value.
        KN_CONFIG_INFO_TYPE$SwigNext.next = swigValue + 1;
    }

    private KN_CONFIG_INFO_TYPE(KN_CONFIG_INFO_TYPE swigEnum) {
        this.swigValue = swigEnum.swigValue;
        KN_CONFIG_INFO_TYPE$SwigNext.next = this.swigValue + 1;
    }
}
