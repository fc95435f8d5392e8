/*
 * Opaque holder for a native unsigned char pointer. It keeps only the address, ignores the
 * boolean, and frees nothing.
 */
package com.kn.jni;

public class SWIGTYPE_p_unsigned_char {
    private transient long swigCPtr;

    protected SWIGTYPE_p_unsigned_char(long cPtr, @SuppressWarnings("unused") boolean futureUse) {
        this.swigCPtr = cPtr;
    }

    protected SWIGTYPE_p_unsigned_char() {
        this.swigCPtr = 0L;
    }

    protected static long getCPtr(SWIGTYPE_p_unsigned_char obj) {
        return obj == null ? 0L : obj.swigCPtr;
    }
}
