/*
 * Wraps a handle to a camping-settings struct with a readable and writable group id and mode flag,
 * each access going straight to CdeApiJNI. The public no-argument constructor makes an owning
 * wrapper that delete or finalize frees once.
 */
package com.kn.jni;

public class KN_CampInfo {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    protected KN_CampInfo(long cPtr, boolean cMemoryOwn) {
        this.swigCMemOwn = cMemoryOwn;
        this.swigCPtr = cPtr;
    }

    protected static long getCPtr(KN_CampInfo obj) {
        return obj == null ? 0L : obj.swigCPtr;
    }

    protected void finalize() {
        this.delete();
    }

    /**
     * Ownership is dropped before the free call, so a repeat call cannot free the same handle
     * again.
     */
    public synchronized void delete() {
        if (this.swigCPtr != 0L) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                CdeApiJNI.delete_KN_CampInfo(this.swigCPtr);
            }
            this.swigCPtr = 0L;
        }
    }

    public void setGroupId(String value) {
        CdeApiJNI.KN_CampInfo_groupId_set(this.swigCPtr, this, value);
    }

    public String getGroupId() {
        return CdeApiJNI.KN_CampInfo_groupId_get(this.swigCPtr, this);
    }

    /**
     * modeEnabled crosses as a Java short both ways, with no conversion or range check here.
     */
    public void setModeEnabled(short value) {
        CdeApiJNI.KN_CampInfo_modeEnabled_set(this.swigCPtr, this, value);
    }

    public short getModeEnabled() {
        return CdeApiJNI.KN_CampInfo_modeEnabled_get(this.swigCPtr, this);
    }

    /**
     * Allocates through CdeApiJNI and marks this wrapper as owner of the result.
     */
    public KN_CampInfo() {
        this(CdeApiJNI.new_KN_CampInfo(), true);
    }
}
