/*
 * Typed holder for a native bearer-type pointer. It never frees the address, and the default
 * constructor leaves it at 0.
 */
package com.kn.jni;

public class SWIGTYPE_p_KN_BEARER_TYPE {
    private transient long swigCPtr;

    protected SWIGTYPE_p_KN_BEARER_TYPE(long cPtr, @SuppressWarnings("unused") boolean futureUse) {
        this.swigCPtr = cPtr;
    }

    protected SWIGTYPE_p_KN_BEARER_TYPE() {
        this.swigCPtr = 0L;
    }

    protected static long getCPtr(SWIGTYPE_p_KN_BEARER_TYPE obj) {
        return obj == null ? 0L : obj.swigCPtr;
    }
}
