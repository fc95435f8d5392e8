/*
 * Opaque holder for a native int pointer, which intp.cast produces and intp.frompointer accepts.
 * Nothing is freed from Java.
 */
package com.kn.jni;

public class SWIGTYPE_p_int {
    private transient long swigCPtr;

    protected SWIGTYPE_p_int(long cPtr, @SuppressWarnings("unused") boolean futureUse) {
        this.swigCPtr = cPtr;
    }

    protected SWIGTYPE_p_int() {
        this.swigCPtr = 0L;
    }

    protected static long getCPtr(SWIGTYPE_p_int obj) {
        return obj == null ? 0L : obj.swigCPtr;
    }
}
