/*
 * Holds a handle to a block of KN_Channel_Group_Info elements from CdeApiJNI and gives indexed
 * read and write access to it. Only this wrapper, when built by the int constructor, owns the
 * block; element wrappers from getitem and cast are built non-owning, so freeing happens only
 * here.
 */
package com.kn.jni;

public class KN_Channel_Group_Info_Array {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    protected KN_Channel_Group_Info_Array(long cPtr, boolean cMemoryOwn) {
        this.swigCMemOwn = cMemoryOwn;
        this.swigCPtr = cPtr;
    }

    protected static long getCPtr(KN_Channel_Group_Info_Array obj) {
        return obj == null ? 0L : obj.swigCPtr;
    }

    protected void finalize() {
        this.delete();
    }

    /**
     * Freed at most once, since ownership is cleared before the free and the handle zeroed after.
     */
    public synchronized void delete() {
        if (this.swigCPtr != 0L) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                CdeApiJNI.delete_KN_Channel_Group_Info_Array(this.swigCPtr);
            }
            this.swigCPtr = 0L;
        }
    }

    public KN_Channel_Group_Info_Array(int nelements) {
        this(CdeApiJNI.new_KN_Channel_Group_Info_Array(nelements), true);
    }

    /**
     * index is passed through unchecked, and the element wrapper is made with ownership false.
     */
    public KN_Channel_Group_Info getitem(int index) {
        return new KN_Channel_Group_Info(CdeApiJNI.KN_Channel_Group_Info_Array_getitem(this.swigCPtr, this, index), false);
    }

    /**
     * getCPtr yields 0 for a null value; value is passed as well so it stays reachable during the
     * call.
     */
    public void setitem(int index, KN_Channel_Group_Info value) {
        CdeApiJNI.KN_Channel_Group_Info_Array_setitem(this.swigCPtr, this, index, KN_Channel_Group_Info.getCPtr(value), value);
    }

    /**
     * Returns the block's first element as a non-owning wrapper, or null when the handle read is
     * 0.
     */
    public KN_Channel_Group_Info cast() {
        long cPtr = CdeApiJNI.KN_Channel_Group_Info_Array_cast(this.swigCPtr, this);
        return cPtr == 0L ? null : new KN_Channel_Group_Info(cPtr, false);
    }
}
