/*
 * Mirrors a native in-call permission enumeration, pairing each constant with the int the native
 * side uses and mapping ints back to constants.
 */
package com.kn.jni;

public enum KN_INCALL_PERMISSION {
    /**
     * The explicit 0 sets the shared counter to 1, so LISTEN_ONLY gets 1 and MAX gets 2, matching
     * their ordinals.
     */
    KN_INCALL_PERMISSION_TALK_LISTEN(0),
    KN_INCALL_PERMISSION_LISTEN_ONLY,
    KN_INCALL_PERMISSION_MAX;
    
    private final int swigValue;

    public final int swigValue() {
        return this.swigValue;
    }

    public static KN_INCALL_PERMISSION swigToEnum(int swigValue) {
        KN_INCALL_PERMISSION[] swigValues = (KN_INCALL_PERMISSION[]) KN_INCALL_PERMISSION.class.getEnumConstants();
        // When the constant at index swigValue carries that value, it is returned without
        // scanning; for example, 1 gives LISTEN_ONLY. For 5 or -1 the scan below finds no match
        // and throws.
        if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue) {
            return swigValues[swigValue];
        }
        KN_INCALL_PERMISSION[] candidates = swigValues;
        int length = candidates.length;
        for (int i = 0; i < length; i++) {
            KN_INCALL_PERMISSION swigEnum = candidates[i];
            if (swigEnum.swigValue == swigValue) {
                return swigEnum;
            }
        }
        throw new IllegalArgumentException("No enum " + KN_INCALL_PERMISSION.class + " with value " + swigValue);
    }

    private KN_INCALL_PERMISSION() {
        this.swigValue = KN_INCALL_PERMISSION$SwigNext.next++;
    }

    private KN_INCALL_PERMISSION(int swigValue) {
        this.swigValue = swigValue;
        KN_INCALL_PERMISSION$SwigNext.next = swigValue + 1;
    }

    private KN_INCALL_PERMISSION(KN_INCALL_PERMISSION swigEnum) {
        this.swigValue = swigEnum.swigValue;
        KN_INCALL_PERMISSION$SwigNext.next = this.swigValue + 1;
    }
}
