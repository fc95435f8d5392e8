/*
 * Java handle to a native array of KN_MemberIdentity records. The int constructor allocates and
 * owns it, getitem returns a non-owning wrapper for the element pointer at an index, setitem
 * stores a record at an index, and cast wraps the pointer CdeApiJNI derives from the array.
 */
package com.kn.jni;

public class KN_MemberIdentity_Array {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    protected KN_MemberIdentity_Array(long cPtr, boolean cMemoryOwn) {
        this.swigCMemOwn = cMemoryOwn;
        this.swigCPtr = cPtr;
    }

    protected static long getCPtr(KN_MemberIdentity_Array obj) {
        return obj == null ? 0L : obj.swigCPtr;
    }

    protected void finalize() {
        this.delete();
    }

    public synchronized void delete() {
        if (this.swigCPtr != 0L) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                CdeApiJNI.delete_KN_MemberIdentity_Array(this.swigCPtr);
            }
            this.swigCPtr = 0L;
        }
    }

    public KN_MemberIdentity_Array(int nelements) {
        this(CdeApiJNI.new_KN_MemberIdentity_Array(nelements), true);
    }

    public KN_MemberIdentity getitem(int index) {
        return new KN_MemberIdentity(CdeApiJNI.KN_MemberIdentity_Array_getitem(this.swigCPtr, this, index), false);
    }

    public void setitem(int index, KN_MemberIdentity value) {
        // The record is passed both as its pointer and as the object, so the value wrapper stays
        // reachable for the duration of the call.
        CdeApiJNI.KN_MemberIdentity_Array_setitem(this.swigCPtr, this, index, KN_MemberIdentity.getCPtr(value), value);
    }

    public KN_MemberIdentity cast() {
        long cPtr = CdeApiJNI.KN_MemberIdentity_Array_cast(this.swigCPtr, this);
        return cPtr == 0L ? null : new KN_MemberIdentity(cPtr, false);
    }
}
