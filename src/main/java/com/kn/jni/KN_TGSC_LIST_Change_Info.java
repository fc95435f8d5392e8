/*
 * Wraps a native list-change record behind a raw address and gives read-only access to a list
 * count and an array of scan-list ids through native getters.
 */
package com.kn.jni;

public class KN_TGSC_LIST_Change_Info {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    public KN_TGSC_LIST_Change_Info(long cPtr, boolean cMemoryOwn) {
        this.swigCMemOwn = cMemoryOwn;
        this.swigCPtr = cPtr;
    }

    protected static long getCPtr(KN_TGSC_LIST_Change_Info obj) {
        return obj == null ? 0L : obj.swigCPtr;
    }

    protected void finalize() {
        this.delete();
    }

    /**
     * Ownership is cleared before the native free, so a later call (including the one from
     * finalize) finds swigCMemOwn false and the pointer zeroed, and never frees twice.
     */
    public synchronized void delete() {
        if (this.swigCPtr != 0L) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                CdeApiJNI.delete_KN_TGSC_LIST_Change_Info(this.swigCPtr);
            }
            this.swigCPtr = 0L;
        }
    }

    public long getNoOfLists() {
        return CdeApiJNI.KN_TGSC_LIST_Change_Info_noOfLists_get(this.swigCPtr, this);
    }

    public String[] getPScanListId() {
        return CdeApiJNI.KN_TGSC_LIST_Change_Info_pScanListId_get(this.swigCPtr, this);
    }
}
