/*
 * Java enum that maps native client-type codes in both directions, through swigValue and
 * swigToEnum. KN_INVALID_CLIENT_TYPE sets 0 explicitly and the rest count up through the counter
 * in KN_CLIENT_TYPE$SwigNext, in declaration order.
 */
package com.kn.jni;

public enum KN_CLIENT_TYPE {
    KN_INVALID_CLIENT_TYPE(0),
    KN_HANDSET_CLIENT,
    KN_DESKTOP_CLIENT,
    KN_DISPATCH_CLIENT,
    KN_INTROP_CLIENT,
    KN_WIFI_ONLY_CLIENT,
    KN_THIRD_PARTY_POC_CLIENT,
    KN_NNI_ALIAS_MDN_CLIENT,
    KN_NNI_GROUP_MDN_CLIENT,
    KN_RESERVED_CLIENT1,
    KN_CROSS_CARRIER_CLIENT,
    KN_RESERVED_CLIENT,
    KN_THIRD_PARTY_DISPATCHER_CLIENT,
    KN_THIRD_PARTY_MOBILE_CLIENT,
    KN_PTT_RADIO_HANDSET,
    KN_PTT_RADIO_CROSS_CARRIER,
    KN_PTT_RADIO_WIFI_ONLY,
    KN_PDR_CLIENT;

    private final int swigValue;

    public final int swigValue() {
        return this.swigValue;
    }

    /**
     * Index lookup succeeds when the code equals a position, otherwise a full scan runs; any code
     * outside 0 to 17 throws IllegalArgumentException.
     */
    public static KN_CLIENT_TYPE swigToEnum(int swigValue) {
        KN_CLIENT_TYPE[] swigValues = values();
        if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue) {
            return swigValues[swigValue];
        } else {
            KN_CLIENT_TYPE[] constants = swigValues;
            int length = swigValues.length;

            for(int index = 0; index < length; ++index) {
                KN_CLIENT_TYPE swigEnum = constants[index];
                if (swigEnum.swigValue == swigValue) {
                    return swigEnum;
                }
            }

            throw new IllegalArgumentException("No enum " + KN_CLIENT_TYPE.class + " with value " + swigValue);
        }
    }

    private KN_CLIENT_TYPE() {
        // Takes the next counter value; counting from KN_INVALID_CLIENT_TYPE at 0,
        // KN_RESERVED_CLIENT1 lands on 9 and KN_PDR_CLIENT on 17, so inserting a constant shifts
        // every later code.
        this.swigValue = KN_CLIENT_TYPE$SwigNext.next++;
    }

    private KN_CLIENT_TYPE(int swigValue) {
        this.swigValue = swigValue;
        // Resets the counter to one past the explicit code.
        KN_CLIENT_TYPE$SwigNext.next = swigValue + 1;
    }

    private KN_CLIENT_TYPE(KN_CLIENT_TYPE swigEnum) {
        this.swigValue = swigEnum.swigValue;
        // Copies another constant's code and continues the counter after it.
        KN_CLIENT_TYPE$SwigNext.next = this.swigValue + 1;
    }
}
