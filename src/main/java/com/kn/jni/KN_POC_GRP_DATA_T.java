/*
 * Wraps a native group data record by raw pointer and reads its group id through CdeApiJNI.
 * delete, also called from finalize, frees the record only if this wrapper owns it and zeroes the
 * pointer either way.
 */
package com.kn.jni;

public class KN_POC_GRP_DATA_T {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    public KN_POC_GRP_DATA_T(long cPtr, boolean cMemoryOwn) {
        this.swigCMemOwn = cMemoryOwn;
        this.swigCPtr = cPtr;
    }

    protected static long getCPtr(KN_POC_GRP_DATA_T obj) {
        return obj == null ? 0L : obj.swigCPtr;
    }

    protected void finalize() {
        this.delete();
    }

    public synchronized void delete() {
        if (this.swigCPtr != 0L) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                CdeApiJNI.delete_KN_POC_GRP_DATA_T(this.swigCPtr);
            }
            this.swigCPtr = 0L;
        }
    }

    public String getGrpId() {
        return CdeApiJNI.KN_POC_GRP_DATA_T_grpId_get(this.swigCPtr, this);
    }
}
