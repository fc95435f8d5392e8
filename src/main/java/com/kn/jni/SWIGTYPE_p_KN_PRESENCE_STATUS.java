/*
 * Carries a native presence-status pointer as an opaque typed address, with no ownership and no
 * finalizer; a null holder maps to 0.
 */
package com.kn.jni;

public class SWIGTYPE_p_KN_PRESENCE_STATUS {
    private transient long swigCPtr;

    protected SWIGTYPE_p_KN_PRESENCE_STATUS(long cPtr, @SuppressWarnings("unused") boolean futureUse) {
        this.swigCPtr = cPtr;
    }

    protected SWIGTYPE_p_KN_PRESENCE_STATUS() {
        this.swigCPtr = 0L;
    }

    protected static long getCPtr(SWIGTYPE_p_KN_PRESENCE_STATUS obj) {
        return obj == null ? 0L : obj.swigCPtr;
    }
}
