/*
 * Wraps a vendor alarm interface handle. A wrapper created with cMemoryOwn false never releases
 * the handle and only forgets it on delete.
 */
package com.kn.jni;

public class kn_vendor_alarm_interface {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    protected kn_vendor_alarm_interface(long cPtr, boolean cMemoryOwn) {
        this.swigCMemOwn = cMemoryOwn;
        this.swigCPtr = cPtr;
    }

    protected static long getCPtr(kn_vendor_alarm_interface obj) {
        // Returns 0 for a null wrapper, so callers can pass an absent object as a zero handle.
        return obj == null ? 0L : obj.swigCPtr;
    }

    protected void finalize() {
        this.delete();
    }

    public synchronized void delete() {
        if (this.swigCPtr != 0L) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                CdeApiJNI.delete_kn_vendor_alarm_interface(this.swigCPtr);
            }
            this.swigCPtr = 0L;
        }
    }
}
