/*
 * Java handle to a native array of KN_GroupInfo entries. The int constructor allocates it through
 * CdeApiJNI and takes ownership, while getitem, setitem and cast reach into it through this
 * wrapper's pointer.
 */
package com.kn.jni;

public class KN_GroupInfo_Array {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    protected KN_GroupInfo_Array(long cPtr, boolean cMemoryOwn) {
        this.swigCMemOwn = cMemoryOwn;
        this.swigCPtr = cPtr;
    }

    protected static long getCPtr(KN_GroupInfo_Array obj) {
        return obj == null ? 0L : obj.swigCPtr;
    }

    protected void finalize() {
        this.delete();
    }

    public synchronized void delete() {
        if (this.swigCPtr != 0L) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                CdeApiJNI.delete_KN_GroupInfo_Array(this.swigCPtr);
            }
            this.swigCPtr = 0L;
        }
    }

    public KN_GroupInfo_Array(int nelements) {
        // Ownership true means delete or finalize will free the array.
        this(CdeApiJNI.new_KN_GroupInfo_Array(nelements), true);
    }

    public KN_GroupInfo getitem(int index) {
        // Unlike cast, there is no zero check here: the element wrapper is always created, and
        // without ownership, so deleting it only clears its own pointer.
        return new KN_GroupInfo(CdeApiJNI.KN_GroupInfo_Array_getitem(this.swigCPtr, this, index), false);
    }

    public void setitem(int index, KN_GroupInfo value) {
        CdeApiJNI.KN_GroupInfo_Array_setitem(this.swigCPtr, this, index, KN_GroupInfo.getCPtr(value), value);
    }

    public KN_GroupInfo cast() {
        long cPtr = CdeApiJNI.KN_GroupInfo_Array_cast(this.swigCPtr, this);
        return cPtr == 0L ? null : new KN_GroupInfo(cPtr, false);
    }
}
