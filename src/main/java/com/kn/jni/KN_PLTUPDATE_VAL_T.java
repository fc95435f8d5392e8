/*
 * Mirrors a native update-kind enumeration of three constants with their native ints, and looks
 * constants up from an int.
 */
package com.kn.jni;

public enum KN_PLTUPDATE_VAL_T {
    /**
     * KN_PLTUPDATE_VAL_T$SwigNext.next starts at 0, so the constants get 0, 1 and 2 in order,
     * matching their ordinals.
     */
    KN_UPDATE_HA_VALUE,
    KN_UPDATE_PREF_IP,
    KN_UPDATE_MAX;
    
    private final int swigValue;

    public final int swigValue() {
        return this.swigValue;
    }

    public static KN_PLTUPDATE_VAL_T swigToEnum(int swigValue) {
        KN_PLTUPDATE_VAL_T[] swigValues = (KN_PLTUPDATE_VAL_T[]) KN_PLTUPDATE_VAL_T.class.getEnumConstants();
        // Because values match ordinals, any of 0 to 2 returns through this index check. A 3 or a
        // negative value fails this check and the scan, then throws IllegalArgumentException.
        if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue) {
            return swigValues[swigValue];
        }
        KN_PLTUPDATE_VAL_T[] candidates = swigValues;
        int length = candidates.length;
        for (int i = 0; i < length; i++) {
            KN_PLTUPDATE_VAL_T swigEnum = candidates[i];
            if (swigEnum.swigValue == swigValue) {
                return swigEnum;
            }
        }
        throw new IllegalArgumentException("No enum " + KN_PLTUPDATE_VAL_T.class + " with value " + swigValue);
    }

    private KN_PLTUPDATE_VAL_T() {
        this.swigValue = KN_PLTUPDATE_VAL_T$SwigNext.next++;
    }

    private KN_PLTUPDATE_VAL_T(int swigValue) {
        this.swigValue = swigValue;
        KN_PLTUPDATE_VAL_T$SwigNext.next = swigValue + 1;
    }

    private KN_PLTUPDATE_VAL_T(KN_PLTUPDATE_VAL_T swigEnum) {
        this.swigValue = swigEnum.swigValue;
        KN_PLTUPDATE_VAL_T$SwigNext.next = this.swigValue + 1;
    }
}
