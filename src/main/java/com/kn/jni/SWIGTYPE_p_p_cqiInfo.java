/*
 * Opaque holder for a native pointer-to-pointer of cqi records, which cqiInfo_Array.frompointer
 * turns into an indexable array without ownership.
 */
package com.kn.jni;

public class SWIGTYPE_p_p_cqiInfo {
    private transient long swigCPtr;

    protected SWIGTYPE_p_p_cqiInfo(long cPtr, @SuppressWarnings("unused") boolean futureUse) {
        this.swigCPtr = cPtr;
    }

    protected SWIGTYPE_p_p_cqiInfo() {
        this.swigCPtr = 0L;
    }

    protected static long getCPtr(SWIGTYPE_p_p_cqiInfo obj) {
        return obj == null ? 0L : obj.swigCPtr;
    }
}
