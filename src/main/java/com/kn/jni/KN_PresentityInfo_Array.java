/*
 * Gives indexed access to native KN_Presentity_Info records. frompointer wraps a given element
 * pointer as a non-owning array, and getitem returns non-owning element wrappers by index.
 */
package com.kn.jni;

public class KN_PresentityInfo_Array {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    protected KN_PresentityInfo_Array(long cPtr, boolean cMemoryOwn) {
        this.swigCMemOwn = cMemoryOwn;
        this.swigCPtr = cPtr;
    }

    protected static long getCPtr(KN_PresentityInfo_Array obj) {
        return obj == null ? 0L : obj.swigCPtr;
    }

    protected void finalize() {
        this.delete();
    }

    /**
     * With no owning constructor here, delete on a frompointer result only zeroes the pointer.
     */
    public synchronized void delete() {
        if (this.swigCPtr != 0L) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                CdeApiJNI.delete_KN_PresentityInfo_Array(this.swigCPtr);
            }
            this.swigCPtr = 0L;
        }
    }

    public KN_Presentity_Info getitem(int index) {
        return new KN_Presentity_Info(CdeApiJNI.KN_PresentityInfo_Array_getitem(this.swigCPtr, this, index), false);
    }

    public static KN_PresentityInfo_Array frompointer(KN_Presentity_Info t) {
        // A null argument reaches CdeApiJNI as pointer 0 through getCPtr, and a zero result
        // becomes null.
        long cPtr = CdeApiJNI.KN_PresentityInfo_Array_frompointer(KN_Presentity_Info.getCPtr(t), t);
        return cPtr == 0L ? null : new KN_PresentityInfo_Array(cPtr, false);
    }
}
