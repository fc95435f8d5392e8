/*
 * Opaque typed holder for a native error pointer. Java keeps only the address and never frees what
 * it points to.
 */
package com.kn.jni;

public class SWIGTYPE_p__KN_ERROR {
    private transient long swigCPtr;

    protected SWIGTYPE_p__KN_ERROR(long cPtr, @SuppressWarnings("unused") boolean futureUse) {
        this.swigCPtr = cPtr;
    }

    protected SWIGTYPE_p__KN_ERROR() {
        this.swigCPtr = 0L;
    }

    protected static long getCPtr(SWIGTYPE_p__KN_ERROR obj) {
        return obj == null ? 0L : obj.swigCPtr;
    }
}
