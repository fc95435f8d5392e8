/*
 * Wraps a handle to a call-permission struct and exposes three permission fields for reading only,
 * each int turned into its enum constant through that enum's swigToEnum. The public constructor
 * makes an owning wrapper, freed once through delete or finalize.
 */
package com.kn.jni;

public class KN_CallPermissionInfo {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    /**
     * cMemoryOwn chooses whether delete frees the struct or merely drops the handle.
     */
    protected KN_CallPermissionInfo(long cPtr, boolean cMemoryOwn) {
        this.swigCMemOwn = cMemoryOwn;
        this.swigCPtr = cPtr;
    }

    protected static long getCPtr(KN_CallPermissionInfo obj) {
        return obj == null ? 0L : obj.swigCPtr;
    }

    protected void finalize() {
        this.delete();
    }

    /**
     * Synchronized, and it resets both fields in order, so concurrent or repeated calls free the
     * struct at most once.
     */
    public synchronized void delete() {
        if (this.swigCPtr != 0L) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                CdeApiJNI.delete_KN_CallPermissionInfo(this.swigCPtr);
            }
            this.swigCPtr = 0L;
        }
    }

    /**
     * Each getter reads the field afresh through CdeApiJNI; nothing is cached on the Java side.
     */
    public KN_CALL_OPR_PERMISSION getECallInitiatePermVal() {
        return KN_CALL_OPR_PERMISSION.swigToEnum(CdeApiJNI.KN_CallPermissionInfo_eCallInitiatePermVal_get(this.swigCPtr, this));
    }

    public KN_CALL_OPR_PERMISSION getECallReceivePermVal() {
        return KN_CALL_OPR_PERMISSION.swigToEnum(CdeApiJNI.KN_CallPermissionInfo_eCallReceivePermVal_get(this.swigCPtr, this));
    }

    public KN_INCALL_PERMISSION getEInCallPermVal() {
        return KN_INCALL_PERMISSION.swigToEnum(CdeApiJNI.KN_CallPermissionInfo_eInCallPermVal_get(this.swigCPtr, this));
    }

    public KN_CallPermissionInfo() {
        this(CdeApiJNI.new_KN_CallPermissionInfo(), true);
    }
}
