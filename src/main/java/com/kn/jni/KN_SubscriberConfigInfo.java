/*
 * Wraps a native subscriber configuration entry. getConfigInfoType converts the stored type code
 * with KN_SUB_CONFIG_INFO_TYPE.swigToEnum, and getData returns the data field as an opaque pointer
 * wrapper.
 */
package com.kn.jni;

public class KN_SubscriberConfigInfo {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    /**
     * Protected, so KN_SubscriberInfo_Array.getitem in this package is where these wrappers get
     * built.
     */
    protected KN_SubscriberConfigInfo(long cPtr, boolean cMemoryOwn) {
        this.swigCMemOwn = cMemoryOwn;
        this.swigCPtr = cPtr;
    }

    protected static long getCPtr(KN_SubscriberConfigInfo obj) {
        return obj == null ? 0L : obj.swigCPtr;
    }

    protected void finalize() {
        this.delete();
    }

    public synchronized void delete() {
        if (this.swigCPtr != 0L) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                CdeApiJNI.delete_KN_SubscriberConfigInfo(this.swigCPtr);
            }
            this.swigCPtr = 0L;
        }
    }

    public KN_SUB_CONFIG_INFO_TYPE getConfigInfoType() {
        return KN_SUB_CONFIG_INFO_TYPE.swigToEnum(CdeApiJNI.KN_SubscriberConfigInfo_configInfoType_get(this.swigCPtr, this));
    }

    public SWIGTYPE_p_void getData() {
        long cPtr = CdeApiJNI.KN_SubscriberConfigInfo_data_get(this.swigCPtr, this);
        // Null for a zero pointer; otherwise non-owning, so deleting the wrapper leaves the data
        // alone.
        return cPtr == 0L ? null : new SWIGTYPE_p_void(cPtr, false);
    }
}
