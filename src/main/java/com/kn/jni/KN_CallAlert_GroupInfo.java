/*
 * Wraps native group details for a call alert, reading the group id and name as strings through
 * native getters.
 */
package com.kn.jni;

public class KN_CallAlert_GroupInfo {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    protected KN_CallAlert_GroupInfo(long cPtr, boolean cMemoryOwn) {
        this.swigCMemOwn = cMemoryOwn;
        this.swigCPtr = cPtr;
    }

    protected static long getCPtr(KN_CallAlert_GroupInfo obj) {
        return obj == null ? 0L : obj.swigCPtr;
    }

    protected void finalize() {
        this.delete();
    }

    /**
     * Frees native memory only when owned. Instances built by KN_CallAlertInfo_u.getGroupInfo are
     * not owned, so for them this just zeroes the address.
     */
    public synchronized void delete() {
        if (this.swigCPtr != 0L) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                CdeApiJNI.delete_KN_CallAlert_GroupInfo(this.swigCPtr);
            }
            this.swigCPtr = 0L;
        }
    }

    public String getGroupID() {
        return CdeApiJNI.KN_CallAlert_GroupInfo_groupID_get(this.swigCPtr, this);
    }

    public String getGroupName() {
        return CdeApiJNI.KN_CallAlert_GroupInfo_groupName_get(this.swigCPtr, this);
    }
}
