/*
 * Java enum that maps native CQI category codes in both directions, through swigValue and
 * swigToEnum. No constant gives an explicit value, so each takes the counter in
 * KN_CQI_Catagory_e$SwigNext, which starts at 0, in declaration order: ANALYZING 0, UNAVAILABLE 1,
 * BAD 2, POOR 3, GOOD 4, EXCELLENT 5.
 */
package com.kn.jni;

public enum KN_CQI_Catagory_e {
    KN_SERV_CQI_ANALYZING,
    KN_SERV_CQI_UNAVAILABLE,
    KN_SERV_CQI_BAD,
    KN_SERV_CQI_POOR,
    KN_SERV_CQI_GOOD,
    KN_SERV_CQI_EXCELLENT;

    private final int swigValue;

    public final int swigValue() {
        return this.swigValue;
    }

    /**
     * Codes 0 to 5 hit the direct index lookup; anything else falls through the scan and throws
     * IllegalArgumentException.
     */
    public static KN_CQI_Catagory_e swigToEnum(int swigValue) {
        KN_CQI_Catagory_e[] swigValues = values();
        if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue) {
            return swigValues[swigValue];
        } else {
            KN_CQI_Catagory_e[] constants = swigValues;
            int length = swigValues.length;

            for(int index = 0; index < length; ++index) {
                KN_CQI_Catagory_e swigEnum = constants[index];
                if (swigEnum.swigValue == swigValue) {
                    return swigEnum;
                }
            }

            throw new IllegalArgumentException("No enum " + KN_CQI_Catagory_e.class + " with value " + swigValue);
        }
    }

    private KN_CQI_Catagory_e() {
        // Each constant reads the counter and increments it, so numbering depends only on
        // declaration order.
        this.swigValue = KN_CQI_Catagory_e$SwigNext.next++;
    }

    private KN_CQI_Catagory_e(int swigValue) {
        this.swigValue = swigValue;
        // Sets the counter one past the explicit code for constants that follow.
        KN_CQI_Catagory_e$SwigNext.next = swigValue + 1;
    }

    private KN_CQI_Catagory_e(KN_CQI_Catagory_e swigEnum) {
        this.swigValue = swigEnum.swigValue;
        KN_CQI_Catagory_e$SwigNext.next = this.swigValue + 1;
    }
}
