/*
 * Untyped native pointer holder whose constructor and getCPtr are both public, so any code can
 * wrap or unwrap an address.
 */
package com.kn.jni;

public class SWIGTYPE_p_void {
    private transient long swigCPtr;

    public SWIGTYPE_p_void(long cPtr, @SuppressWarnings("unused") boolean futureUse) {
        this.swigCPtr = cPtr;
    }

    protected SWIGTYPE_p_void() {
        this.swigCPtr = 0L;
    }

    public static long getCPtr(SWIGTYPE_p_void obj) {
        return obj == null ? 0L : obj.swigCPtr;
    }
}
