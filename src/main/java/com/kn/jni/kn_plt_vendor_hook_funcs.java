/*
 * Carries a handle for a set of vendor hook functions and exposes only its ownership-aware
 * release.
 */
package com.kn.jni;

public class kn_plt_vendor_hook_funcs {
    private transient long swigCPtr;
    /**
     * True when this wrapper must pass the handle to delete_kn_plt_vendor_hook_funcs; delete
     * clears it first, so that call happens once.
     */
    protected transient boolean swigCMemOwn;

    protected kn_plt_vendor_hook_funcs(long cPtr, boolean cMemoryOwn) {
        this.swigCMemOwn = cMemoryOwn;
        this.swigCPtr = cPtr;
    }

    protected static long getCPtr(kn_plt_vendor_hook_funcs obj) {
        return obj == null ? 0L : obj.swigCPtr;
    }

    protected void finalize() {
        this.delete();
    }

    public synchronized void delete() {
        if (this.swigCPtr != 0L) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                CdeApiJNI.delete_kn_plt_vendor_hook_funcs(this.swigCPtr);
            }
            this.swigCPtr = 0L;
        }
    }
}
