/*
 * Views a native array of cqi records. frompointer wraps an existing address without owning it,
 * and getitem returns each entry as a non-owning cqiInfo, or null where the entry's address is 0.
 */
package com.kn.jni;

public class cqiInfo_Array {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    protected cqiInfo_Array(long cPtr, boolean cMemoryOwn) {
        this.swigCMemOwn = cMemoryOwn;
        this.swigCPtr = cPtr;
    }

    protected static long getCPtr(cqiInfo_Array obj) {
        return obj == null ? 0L : obj.swigCPtr;
    }

    protected void finalize() {
        this.delete();
    }

    public synchronized void delete() {
        if (this.swigCPtr != 0L) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                CdeApiJNI.delete_cqiInfo_Array(this.swigCPtr);
            }
            this.swigCPtr = 0L;
        }
    }

    public cqiInfo getitem(int index) {
        long cPtr = CdeApiJNI.cqiInfo_Array_getitem(this.swigCPtr, this, index);
        return cPtr == 0L ? null : new cqiInfo(cPtr, false);
    }

    public static cqiInfo_Array frompointer(SWIGTYPE_p_p_cqiInfo t) {
        // A null argument is passed as address 0, and a 0 result yields null rather than a
        // wrapper.
        long cPtr = CdeApiJNI.cqiInfo_Array_frompointer(SWIGTYPE_p_p_cqiInfo.getCPtr(t));
        return cPtr == 0L ? null : new cqiInfo_Array(cPtr, false);
    }
}
