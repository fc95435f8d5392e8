/*
 * Opaque typed holder for a native subscription-type pointer. The default constructor yields
 * address 0, and getCPtr maps null to 0.
 */
package com.kn.jni;

public class SWIGTYPE_p_KN_SUBSCRIPTION_TYPE {
    private transient long swigCPtr;

    protected SWIGTYPE_p_KN_SUBSCRIPTION_TYPE(long cPtr, @SuppressWarnings("unused") boolean futureUse) {
        this.swigCPtr = cPtr;
    }

    protected SWIGTYPE_p_KN_SUBSCRIPTION_TYPE() {
        this.swigCPtr = 0L;
    }

    protected static long getCPtr(SWIGTYPE_p_KN_SUBSCRIPTION_TYPE obj) {
        return obj == null ? 0L : obj.swigCPtr;
    }
}
