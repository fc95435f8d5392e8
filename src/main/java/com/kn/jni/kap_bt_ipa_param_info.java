/*
 * Holds a handle to one IPA parameter record and exposes its nested parameter info as a
 * kap_bt_param_info wrapper that never owns the handle it receives.
 */
package com.kn.jni;

public class kap_bt_ipa_param_info {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    public kap_bt_ipa_param_info(long cPtr, boolean cMemoryOwn) {
        this.swigCMemOwn = cMemoryOwn;
        this.swigCPtr = cPtr;
    }

    protected static long getCPtr(kap_bt_ipa_param_info obj) {
        return obj == null ? 0L : obj.swigCPtr;
    }

    protected void finalize() {
        this.delete();
    }

    /**
     * Ownership is cleared before the native delete and the handle is zeroed after it, so an
     * explicit delete followed by finalize passes the handle to CdeApiJNI only once.
     */
    public synchronized void delete() {
        if (this.swigCPtr != 0L) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                CdeApiJNI.delete_kap_bt_ipa_param_info(this.swigCPtr);
            }
            this.swigCPtr = 0L;
        }
    }

    public kap_bt_param_info getParamInfo() {
        long cPtr = CdeApiJNI.kap_bt_ipa_param_info_paramInfo_get(this.swigCPtr, this);
        return cPtr == 0L ? null : new kap_bt_param_info(cPtr, false);
    }
}
