/*
 * Holds a handle to a block of KN_CallHistRec elements allocated through CdeApiJNI and gives
 * indexed access to it. Only the wrapper from the int constructor owns the block; element wrappers
 * from getitem and cast are non-owning, so delete or finalize on this wrapper is the one path that
 * frees it.
 */
package com.kn.jni;

public class KN_CallHistRecNew_Array {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    protected KN_CallHistRecNew_Array(long cPtr, boolean cMemoryOwn) {
        this.swigCMemOwn = cMemoryOwn;
        this.swigCPtr = cPtr;
    }

    protected static long getCPtr(KN_CallHistRecNew_Array obj) {
        return obj == null ? 0L : obj.swigCPtr;
    }

    protected void finalize() {
        this.delete();
    }

    /**
     * Clearing the flag first and zeroing the handle last makes repeated delete calls, or a later
     * finalize, do nothing.
     */
    public synchronized void delete() {
        if (this.swigCPtr != 0L) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                CdeApiJNI.delete_KN_CallHistRecNew_Array(this.swigCPtr);
            }
            this.swigCPtr = 0L;
        }
    }

    public KN_CallHistRecNew_Array(int nelements) {
        this(CdeApiJNI.new_KN_CallHistRecNew_Array(nelements), true);
    }

    /**
     * index is not checked here; the element wrapper gets ownership false, so deleting it never
     * frees the block.
     */
    public KN_CallHistRec getitem(int index) {
        return new KN_CallHistRec(CdeApiJNI.KN_CallHistRecNew_Array_getitem(this.swigCPtr, this, index), false);
    }

    /**
     * A null value reaches CdeApiJNI as handle 0 through getCPtr.
     */
    public void setitem(int index, KN_CallHistRec value) {
        CdeApiJNI.KN_CallHistRecNew_Array_setitem(this.swigCPtr, this, index, KN_CallHistRec.getCPtr(value), value);
    }

    /**
     * Returns the first element as a non-owning KN_CallHistRec, or null when the handle read is 0.
     */
    public KN_CallHistRec cast() {
        long cPtr = CdeApiJNI.KN_CallHistRecNew_Array_cast(this.swigCPtr, this);
        return cPtr == 0L ? null : new KN_CallHistRec(cPtr, false);
    }
}
