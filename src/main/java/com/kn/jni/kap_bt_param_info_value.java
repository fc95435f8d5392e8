/*
 * Reads two string fields, contact index and contact URI, from a value handle. The instances that
 * kap_bt_param_info.getValue builds own nothing, so delete only zeroes their handle.
 */
package com.kn.jni;

public class kap_bt_param_info_value {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    protected kap_bt_param_info_value(long cPtr, boolean cMemoryOwn) {
        this.swigCMemOwn = cMemoryOwn;
        this.swigCPtr = cPtr;
    }

    protected static long getCPtr(kap_bt_param_info_value obj) {
        return obj == null ? 0L : obj.swigCPtr;
    }

    protected void finalize() {
        this.delete();
    }

    public synchronized void delete() {
        // A zero handle means the wrapper was deleted or never set, so any later delete call does
        // nothing.
        if (this.swigCPtr != 0L) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                CdeApiJNI.delete_kap_bt_param_info_value(this.swigCPtr);
            }
            this.swigCPtr = 0L;
        }
    }

    public String getPContactIndex() {
        return CdeApiJNI.kap_bt_param_info_value_pContactIndex_get(this.swigCPtr, this);
    }

    public String getPContactURI() {
        return CdeApiJNI.kap_bt_param_info_value_pContactURI_get(this.swigCPtr, this);
    }
}
