/*
 * Read-only wrapper over a native configuration record with five numeric fields read through
 * CdeApiJNI. The no-arg constructor allocates a record it owns. The public two-argument
 * constructor and public getCPtr let code outside this package wrap and unwrap raw pointers.
 */
package com.kn.jni;

public class KN_TGSC_Config_Info {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    public KN_TGSC_Config_Info(long cPtr, boolean cMemoryOwn) {
        this.swigCMemOwn = cMemoryOwn;
        this.swigCPtr = cPtr;
    }

    public static long getCPtr(KN_TGSC_Config_Info obj) {
        // Returns 0 for null, so callers can pass a missing config as a zero pointer.
        return obj == null ? 0L : obj.swigCPtr;
    }

    protected void finalize() {
        this.delete();
    }

    public synchronized void delete() {
        if (this.swigCPtr != 0L) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                CdeApiJNI.delete_KN_TGSC_Config_Info(this.swigCPtr);
            }
            this.swigCPtr = 0L;
        }
    }

    public long getMaxNoGrpsInScanList() {
        return CdeApiJNI.KN_TGSC_Config_Info_maxNoGrpsInScanList_get(this.swigCPtr, this);
    }

    public long getMaxPriority() {
        return CdeApiJNI.KN_TGSC_Config_Info_maxPriority_get(this.swigCPtr, this);
    }

    public long getMaxNoScanLists() {
        return CdeApiJNI.KN_TGSC_Config_Info_maxNoScanLists_get(this.swigCPtr, this);
    }

    public long getGroupDefaultPriority() {
        return CdeApiJNI.KN_TGSC_Config_Info_groupDefaultPriority_get(this.swigCPtr, this);
    }

    public short getIsEditEnable() {
        return CdeApiJNI.KN_TGSC_Config_Info_isEditEnable_get(this.swigCPtr, this);
    }

    public KN_TGSC_Config_Info() {
        // Ownership true makes delete or finalize free this allocation.
        this(CdeApiJNI.new_KN_TGSC_Config_Info(), true);
    }
}
