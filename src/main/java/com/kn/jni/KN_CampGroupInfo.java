/*
 * Wraps an existing handle to a camp-group struct, because its one constructor is public and takes
 * the handle and an ownership flag, and reads the camping state as a KN_CAMPING_STATE.
 */
package com.kn.jni;

public class KN_CampGroupInfo {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    /**
     * The creator's cMemoryOwn alone decides whether delete later frees the struct.
     */
    public KN_CampGroupInfo(long cPtr, boolean cMemoryOwn) {
        this.swigCMemOwn = cMemoryOwn;
        this.swigCPtr = cPtr;
    }

    protected static long getCPtr(KN_CampGroupInfo obj) {
        return obj == null ? 0L : obj.swigCPtr;
    }

    protected void finalize() {
        this.delete();
    }

    /**
     * Zeroing the handle after the optional free turns later delete or finalize calls into no-ops.
     */
    public synchronized void delete() {
        if (this.swigCPtr != 0L) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                CdeApiJNI.delete_KN_CampGroupInfo(this.swigCPtr);
            }
            this.swigCPtr = 0L;
        }
    }

    public KN_CAMPING_STATE getCampState() {
        return KN_CAMPING_STATE.swigToEnum(CdeApiJNI.KN_CampGroupInfo_campState_get(this.swigCPtr, this));
    }
}
