/*
 * Java enum that maps the native bucket codes in both directions, through swigValue and
 * swigToEnum. Constants are built in declaration order: KN_PTX_BUCKET sets 0 explicitly and resets
 * the counter in KN_CB_BUCKET_LIST$SwigNext, so KN_PTT_BUCKET gets 1, KN_PTT_PTX_BUCKET 2 and
 * KN_MAX_BUCKET 3.
 */
package com.kn.jni;

public enum KN_CB_BUCKET_LIST {
    KN_PTX_BUCKET(0),
    KN_PTT_BUCKET,
    KN_PTT_PTX_BUCKET,
    KN_MAX_BUCKET;

    private final int swigValue;

    public final int swigValue() {
        return this.swigValue;
    }

    /**
     * Returns the constant at index swigValue when its code matches, then falls back to scanning
     * every constant; a code such as 9 matches nothing and throws IllegalArgumentException.
     */
    public static KN_CB_BUCKET_LIST swigToEnum(int swigValue) {
        KN_CB_BUCKET_LIST[] swigValues = values();
        if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue) {
            return swigValues[swigValue];
        } else {
            KN_CB_BUCKET_LIST[] constants = swigValues;
            int length = swigValues.length;

            for(int index = 0; index < length; ++index) {
                KN_CB_BUCKET_LIST swigEnum = constants[index];
                if (swigEnum.swigValue == swigValue) {
                    return swigEnum;
                }
            }

            throw new IllegalArgumentException("No enum " + KN_CB_BUCKET_LIST.class + " with value " + swigValue);
        }
    }

    private KN_CB_BUCKET_LIST() {
        // The implicit-value constructor reads and then increments the shared counter.
        this.swigValue = KN_CB_BUCKET_LIST$SwigNext.next++;
    }

    private KN_CB_BUCKET_LIST(int swigValue) {
        this.swigValue = swigValue;
        // Moves the counter past the explicit code so that following constants continue from it.
        KN_CB_BUCKET_LIST$SwigNext.next = swigValue + 1;
    }

    private KN_CB_BUCKET_LIST(KN_CB_BUCKET_LIST swigEnum) {
        this.swigValue = swigEnum.swigValue;
        KN_CB_BUCKET_LIST$SwigNext.next = this.swigValue + 1;
    }
}
