/*
 * Wraps a native kap_bt accessory record and reads its accessory type as an enum, its model name,
 * and a multifunction-capable flag returned as a short.
 */
package com.kn.jni;

public class kap_bt_accessory_info {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    /**
     * Public, so code outside the package can wrap a native address; pass false when the caller
     * keeps ownership.
     */
    public kap_bt_accessory_info(long cPtr, boolean cMemoryOwn) {
        this.swigCMemOwn = cMemoryOwn;
        this.swigCPtr = cPtr;
    }

    protected static long getCPtr(kap_bt_accessory_info obj) {
        return obj == null ? 0L : obj.swigCPtr;
    }

    protected void finalize() {
        this.delete();
    }

    public synchronized void delete() {
        if (this.swigCPtr != 0L) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                CdeApiJNI.delete_kap_bt_accessory_info(this.swigCPtr);
            }
            this.swigCPtr = 0L;
        }
    }

    public kap_bt_accessory_type_enum getEAccType() {
        // Any native value other than 0 makes swigToEnum throw IllegalArgumentException, because
        // KAP_BT_ACCESSORY_TYPE_GENERIC is its only constant.
        return kap_bt_accessory_type_enum.swigToEnum(CdeApiJNI.kap_bt_accessory_info_eAccType_get(this.swigCPtr, this));
    }

    public String getChModelName() {
        return CdeApiJNI.kap_bt_accessory_info_chModelName_get(this.swigCPtr, this);
    }

    public short getIsMultifuncCapable() {
        return CdeApiJNI.kap_bt_accessory_info_isMultifuncCapable_get(this.swigCPtr, this);
    }
}
