/*
 * Wraps a native deny record and reads its status code and four text fields through native getters
 * that take both the address and this wrapper. The constructor is protected, so instances come
 * from same-package code such as ClientLCMSInfo.getDeny_info, which creates them without
 * ownership.
 */
package com.kn.jni;

public class DenyStatusInfo {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    protected DenyStatusInfo(long cPtr, boolean cMemoryOwn) {
        this.swigCMemOwn = cMemoryOwn;
        this.swigCPtr = cPtr;
    }

    protected static long getCPtr(DenyStatusInfo obj) {
        return obj == null ? 0L : obj.swigCPtr;
    }

    protected void finalize() {
        this.delete();
    }

    /**
     * Ownership is cleared before the native free and the address is zeroed afterwards, so
     * repeated or concurrent calls free at most once.
     */
    public synchronized void delete() {
        if (this.swigCPtr != 0L) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                CdeApiJNI.delete_DenyStatusInfo(this.swigCPtr);
            }
            this.swigCPtr = 0L;
        }
    }

    public int getStatus_code() {
        return CdeApiJNI.DenyStatusInfo_status_code_get(this.swigCPtr, this);
    }

    public String getStatus_txt() {
        return CdeApiJNI.DenyStatusInfo_status_txt_get(this.swigCPtr, this);
    }

    public String getUser_notify_mand() {
        return CdeApiJNI.DenyStatusInfo_user_notify_mand_get(this.swigCPtr, this);
    }

    public String getStart_date() {
        return CdeApiJNI.DenyStatusInfo_start_date_get(this.swigCPtr, this);
    }

    public String getStatus_url() {
        return CdeApiJNI.DenyStatusInfo_status_url_get(this.swigCPtr, this);
    }
}
