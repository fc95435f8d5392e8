/*
 * Wraps a native cqi record and reads its requestedMDN string and its category, which
 * KN_CQI_Catagory_e.swigToEnum converts from the native integer.
 */
package com.kn.jni;

public class cqiInfo {
    private transient long swigCPtr;
    /**
     * False for records reached through cqiInfo_Array, whose wrappers never free the record.
     */
    protected transient boolean swigCMemOwn;

    protected cqiInfo(long cPtr, boolean cMemoryOwn) {
        this.swigCMemOwn = cMemoryOwn;
        this.swigCPtr = cPtr;
    }

    protected static long getCPtr(cqiInfo obj) {
        return obj == null ? 0L : obj.swigCPtr;
    }

    protected void finalize() {
        this.delete();
    }

    public synchronized void delete() {
        if (this.swigCPtr != 0L) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                // Runs at most once per wrapper, because ownership is cleared first.
                CdeApiJNI.delete_cqiInfo(this.swigCPtr);
            }
            this.swigCPtr = 0L;
        }
    }

    public String getRequestedMDN() {
        return CdeApiJNI.cqiInfo_requestedMDN_get(this.swigCPtr, this);
    }

    public KN_CQI_Catagory_e getCqiCatagory() {
        return KN_CQI_Catagory_e.swigToEnum(CdeApiJNI.cqiInfo_cqiCatagory_get(this.swigCPtr, this));
    }
}
