/*
 * Bridges a native vendor callback object to Java. The public constructor allocates the native
 * object and then connects it to this instance, and each kn_plt_vendor_* method passes interface
 * wrappers to native code as their addresses plus the wrappers themselves, returning a short.
 * swigReleaseOwnership and swigTakeOwnership move ownership between the Java and native sides.
 */
package com.kn.jni;

public class VendorCallback {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    protected VendorCallback(long cPtr, boolean cMemoryOwn) {
        this.swigCMemOwn = cMemoryOwn;
        this.swigCPtr = cPtr;
    }

    protected static long getCPtr(VendorCallback obj) {
        return obj == null ? 0L : obj.swigCPtr;
    }

    protected void finalize() {
        this.delete();
    }

    public synchronized void delete() {
        if (this.swigCPtr != 0L) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                CdeApiJNI.delete_VendorCallback(this.swigCPtr);
            }
            this.swigCPtr = 0L;
        }
    }

    /**
     * Dropping ownership first makes delete only zero the pointer, so the native object is not
     * freed from here.
     */
    protected void swigDirectorDisconnect() {
        this.swigCMemOwn = false;
        this.delete();
    }

    /**
     * Updates the Java flag and tells the native side in the same step, so after this call delete
     * no longer frees the object.
     */
    public void swigReleaseOwnership() {
        this.swigCMemOwn = false;
        CdeApiJNI.VendorCallback_change_ownership(this, this.swigCPtr, false);
    }

    public void swigTakeOwnership() {
        this.swigCMemOwn = true;
        CdeApiJNI.VendorCallback_change_ownership(this, this.swigCPtr, true);
    }

    public short kn_plt_vendor_getFactoryImpls(kn_plt_platform_interface i, kn_plt_audio_device_interface ai) {
        return CdeApiJNI.VendorCallback_kn_plt_vendor_getFactoryImpls(this.swigCPtr, this, kn_plt_platform_interface.getCPtr(i), i, kn_plt_audio_device_interface.getCPtr(ai), ai);
    }

    public short kn_plt_vendor_alarm_funcs(kn_vendor_alarm_interface i) {
        return CdeApiJNI.VendorCallback_kn_plt_vendor_alarm_funcs(this.swigCPtr, this, kn_vendor_alarm_interface.getCPtr(i), i);
    }

    public short kn_plt_vendor_getHookImpls(kn_plt_vendor_hook_funcs i) {
        return CdeApiJNI.VendorCallback_kn_plt_vendor_getHookImpls(this.swigCPtr, this, kn_plt_vendor_hook_funcs.getCPtr(i), i);
    }

    public short kn_plt_vendor_getKapBtImpls(kn_plt_kap_bt_interface i) {
        return CdeApiJNI.VendorCallback_kn_plt_vendor_getKapBtImpls(this.swigCPtr, this, kn_plt_kap_bt_interface.getCPtr(i), i);
    }

    public VendorCallback() {
        this(CdeApiJNI.new_VendorCallback(), true);
        // Connecting has to follow allocation, because it needs the new swigCPtr and the ownership
        // flag.
        CdeApiJNI.VendorCallback_director_connect(this, this.swigCPtr, this.swigCMemOwn, true);
    }
}
