/*
 * Wraps the address of a native status record. The getters read its status value as an enum and
 * return its two nested records as wrappers that never free memory. Native memory is released at
 * most once, through delete or finalization, and only when this wrapper owns it.
 */
package com.kn.jni;

public class ClientLCMSInfo {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    public ClientLCMSInfo(long cPtr, boolean cMemoryOwn) {
        this.swigCMemOwn = cMemoryOwn;
        this.swigCPtr = cPtr;
    }

    protected static long getCPtr(ClientLCMSInfo obj) {
        return obj == null ? 0L : obj.swigCPtr;
    }

    protected void finalize() {
        this.delete();
    }

    /**
     * Synchronized and idempotent: ownership is cleared and the address zeroed, so a later call,
     * including the one from finalize, skips the native free.
     */
    public synchronized void delete() {
        if (this.swigCPtr != 0L) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                CdeApiJNI.delete_ClientLCMSInfo(this.swigCPtr);
            }
            this.swigCPtr = 0L;
        }
    }

    public kn_json_status_value getStatus() {
        return kn_json_status_value.swigToEnum(CdeApiJNI.ClientLCMSInfo_status_get(this.swigCPtr, this));
    }

    public UpgradeStatusInfo getUpgrade_info() {
        // A zero address comes back as null. Otherwise the wrapper is built non-owning, so
        // deleting it only clears its own address.
        long cPtr = CdeApiJNI.ClientLCMSInfo_upgrade_info_get(this.swigCPtr, this);
        return cPtr == 0L ? null : new UpgradeStatusInfo(cPtr, false);
    }

    public DenyStatusInfo getDeny_info() {
        long cPtr = CdeApiJNI.ClientLCMSInfo_deny_info_get(this.swigCPtr, this);
        return cPtr == 0L ? null : new DenyStatusInfo(cPtr, false);
    }
}
