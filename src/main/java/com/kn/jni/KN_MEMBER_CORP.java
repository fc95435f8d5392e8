/*
 * Mirrors a native member-corp enumeration as four constants, each carrying the int the native
 * side uses; swigToEnum maps ints back to constants.
 */
package com.kn.jni;

public enum KN_MEMBER_CORP {
    /**
     * No constant has an explicit value, so each takes the current KN_MEMBER_CORP$SwigNext.next
     * and advances it. This gives four consecutive ints in declaration order.
     */
    KN_MEMBER_CORP_KPOC,
    KN_MEMBER_CORP_EXT_MPTT,
    KN_MEMBER_CORP_EXT,
    KN_MEMBER_CORP_INVALID;
    
    private final int swigValue;

    public final int swigValue() {
        return this.swigValue;
    }

    public static KN_MEMBER_CORP swigToEnum(int swigValue) {
        KN_MEMBER_CORP[] swigValues = (KN_MEMBER_CORP[]) KN_MEMBER_CORP.class.getEnumConstants();
        // The index shortcut succeeds only when a constant's value equals its position. Otherwise
        // the linear scan decides, and a value that matches nothing throws
        // IllegalArgumentException.
        if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue) {
            return swigValues[swigValue];
        }
        KN_MEMBER_CORP[] candidates = swigValues;
        int length = candidates.length;
        for (int i = 0; i < length; i++) {
            KN_MEMBER_CORP swigEnum = candidates[i];
            if (swigEnum.swigValue == swigValue) {
                return swigEnum;
            }
        }
        throw new IllegalArgumentException("No enum " + KN_MEMBER_CORP.class + " with value " + swigValue);
    }

    private KN_MEMBER_CORP() {
        this.swigValue = KN_MEMBER_CORP$SwigNext.next++;
    }

    private KN_MEMBER_CORP(int swigValue) {
        this.swigValue = swigValue;
        KN_MEMBER_CORP$SwigNext.next = swigValue + 1;
    }

    private KN_MEMBER_CORP(KN_MEMBER_CORP swigEnum) {
        this.swigValue = swigEnum.swigValue;
        KN_MEMBER_CORP$SwigNext.next = this.swigValue + 1;
    }
}
