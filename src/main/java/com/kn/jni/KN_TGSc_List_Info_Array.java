/*
 * Manages a native array of scan-list records. The int constructor allocates and owns the storage,
 * getitem returns non-owning views of entries, setitem copies a record in by address, and cast
 * exposes the array start as one record.
 */
package com.kn.jni;

public class KN_TGSc_List_Info_Array {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    protected KN_TGSc_List_Info_Array(long cPtr, boolean cMemoryOwn) {
        this.swigCMemOwn = cMemoryOwn;
        this.swigCPtr = cPtr;
    }

    protected static long getCPtr(KN_TGSc_List_Info_Array obj) {
        return obj == null ? 0L : obj.swigCPtr;
    }

    protected void finalize() {
        this.delete();
    }

    public synchronized void delete() {
        if (this.swigCPtr != 0L) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                CdeApiJNI.delete_KN_TGSc_List_Info_Array(this.swigCPtr);
            }
            this.swigCPtr = 0L;
        }
    }

    /**
     * Allocates nelements native entries and takes ownership, so delete or finalize frees the
     * whole array.
     */
    public KN_TGSc_List_Info_Array(int nelements) {
        this(CdeApiJNI.new_KN_TGSc_List_Info_Array(nelements), true);
    }

    public KN_TGSc_List_Info getitem(int index) {
        return new KN_TGSc_List_Info(CdeApiJNI.KN_TGSc_List_Info_Array_getitem(this.swigCPtr, this, index), false);
    }

    public void setitem(int index, KN_TGSc_List_Info value) {
        CdeApiJNI.KN_TGSc_List_Info_Array_setitem(this.swigCPtr, this, index, KN_TGSc_List_Info.getCPtr(value), value);
    }

    public KN_TGSc_List_Info cast() {
        // An address of 0 yields null instead of a wrapper. Otherwise the wrapper is a non-owning
        // view of the array's start.
        long cPtr = CdeApiJNI.KN_TGSc_List_Info_Array_cast(this.swigCPtr, this);
        return cPtr == 0L ? null : new KN_TGSc_List_Info(cPtr, false);
    }
}
