/*
 * Wraps the nested part of a call alert and exposes its group information as a further wrapper.
 */
package com.kn.jni;

public class KN_CallAlertInfo_u {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    protected KN_CallAlertInfo_u(long cPtr, boolean cMemoryOwn) {
        this.swigCMemOwn = cMemoryOwn;
        this.swigCPtr = cPtr;
    }

    protected static long getCPtr(KN_CallAlertInfo_u obj) {
        return obj == null ? 0L : obj.swigCPtr;
    }

    protected void finalize() {
        this.delete();
    }

    public synchronized void delete() {
        if (this.swigCPtr != 0L) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                CdeApiJNI.delete_KN_CallAlertInfo_u(this.swigCPtr);
            }
            this.swigCPtr = 0L;
        }
    }

    public KN_CallAlert_GroupInfo getGroupInfo() {
        // Returns null on a zero address. The non-owning wrapper's delete only clears its own
        // address and leaves native memory alone.
        long cPtr = CdeApiJNI.KN_CallAlertInfo_u_groupInfo_get(this.swigCPtr, this);
        return cPtr == 0L ? null : new KN_CallAlert_GroupInfo(cPtr, false);
    }
}
