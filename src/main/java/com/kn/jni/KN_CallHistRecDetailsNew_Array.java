/*
 * Holds a handle to a block of KN_CallHistRecDetails elements allocated through CdeApiJNI and
 * gives indexed access to it. The int constructor makes an owning wrapper, while each element
 * wrapper from getitem or cast is non-owning, so the block is freed only through this wrapper's
 * delete or finalize.
 */
package com.kn.jni;

public class KN_CallHistRecDetailsNew_Array {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    protected KN_CallHistRecDetailsNew_Array(long cPtr, boolean cMemoryOwn) {
        this.swigCMemOwn = cMemoryOwn;
        this.swigCPtr = cPtr;
    }

    protected static long getCPtr(KN_CallHistRecDetailsNew_Array obj) {
        return obj == null ? 0L : obj.swigCPtr;
    }

    protected void finalize() {
        this.delete();
    }

    public synchronized void delete() {
        if (this.swigCPtr != 0L) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                CdeApiJNI.delete_KN_CallHistRecDetailsNew_Array(this.swigCPtr);
            }
            this.swigCPtr = 0L;
        }
    }

    /**
     * nelements goes through as given; the owning flag is true, so this wrapper's delete frees the
     * whole block.
     */
    public KN_CallHistRecDetailsNew_Array(int nelements) {
        this(CdeApiJNI.new_KN_CallHistRecDetailsNew_Array(nelements), true);
    }

    /**
     * index is passed through unchanged, and the returned wrapper is built with ownership false
     * whatever handle comes back.
     */
    public KN_CallHistRecDetails getitem(int index) {
        return new KN_CallHistRecDetails(CdeApiJNI.KN_CallHistRecDetailsNew_Array_getitem(this.swigCPtr, this, index), false);
    }

    /**
     * getCPtr turns a null value into handle 0; value itself is also passed, so it stays reachable
     * while the call runs.
     */
    public void setitem(int index, KN_CallHistRecDetails value) {
        CdeApiJNI.KN_CallHistRecDetailsNew_Array_setitem(this.swigCPtr, this, index, KN_CallHistRecDetails.getCPtr(value), value);
    }

    /**
     * Views the block's first element as a single KN_CallHistRecDetails; null when the handle read
     * is 0.
     */
    public KN_CallHistRecDetails cast() {
        long cPtr = CdeApiJNI.KN_CallHistRecDetailsNew_Array_cast(this.swigCPtr, this);
        return cPtr == 0L ? null : new KN_CallHistRecDetails(cPtr, false);
    }
}
