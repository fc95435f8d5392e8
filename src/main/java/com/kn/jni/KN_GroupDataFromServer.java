/*
 * Wraps a native group record held as a raw pointer and exposes four read-only fields through
 * CdeApiJNI getters. delete frees the native memory only when this wrapper owns it, and finalize
 * calls delete, so garbage collection also releases it.
 */
package com.kn.jni;

public class KN_GroupDataFromServer {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    public KN_GroupDataFromServer(long cPtr, boolean cMemoryOwn) {
        this.swigCMemOwn = cMemoryOwn;
        this.swigCPtr = cPtr;
    }

    protected static long getCPtr(KN_GroupDataFromServer obj) {
        return obj == null ? 0L : obj.swigCPtr;
    }

    protected void finalize() {
        this.delete();
    }

    public synchronized void delete() {
        if (this.swigCPtr != 0L) {
            // Clearing the flag first means a repeat delete cannot free the memory twice, even
            // when the free call throws.
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                CdeApiJNI.delete_KN_GroupDataFromServer(this.swigCPtr);
            }
            this.swigCPtr = 0L;
        }
    }

    public int getChangeBit() {
        return CdeApiJNI.KN_GroupDataFromServer_changeBit_get(this.swigCPtr, this);
    }

    public String getMUri() {
        return CdeApiJNI.KN_GroupDataFromServer_mUri_get(this.swigCPtr, this);
    }

    public String getMName() {
        return CdeApiJNI.KN_GroupDataFromServer_mName_get(this.swigCPtr, this);
    }

    public String getMSupervisor() {
        return CdeApiJNI.KN_GroupDataFromServer_mSupervisor_get(this.swigCPtr, this);
    }
}
