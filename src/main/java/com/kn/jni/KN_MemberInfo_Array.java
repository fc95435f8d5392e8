/*
 * Java handle to a native array of KN_MemberInfo entries. It is allocated and owned when built
 * from an element count; otherwise it wraps a given pointer with the stated ownership. getitem,
 * setitem and cast all pass this wrapper's pointer to CdeApiJNI.
 */
package com.kn.jni;

public class KN_MemberInfo_Array {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    protected KN_MemberInfo_Array(long cPtr, boolean cMemoryOwn) {
        this.swigCMemOwn = cMemoryOwn;
        this.swigCPtr = cPtr;
    }

    protected static long getCPtr(KN_MemberInfo_Array obj) {
        return obj == null ? 0L : obj.swigCPtr;
    }

    protected void finalize() {
        this.delete();
    }

    public synchronized void delete() {
        if (this.swigCPtr != 0L) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                CdeApiJNI.delete_KN_MemberInfo_Array(this.swigCPtr);
            }
            this.swigCPtr = 0L;
        }
    }

    public KN_MemberInfo_Array(int nelements) {
        this(CdeApiJNI.new_KN_MemberInfo_Array(nelements), true);
    }

    public KN_MemberInfo getitem(int index) {
        // No bounds or zero check happens in Java, and the element wrapper never owns its memory.
        return new KN_MemberInfo(CdeApiJNI.KN_MemberInfo_Array_getitem(this.swigCPtr, this, index), false);
    }

    public void setitem(int index, KN_MemberInfo value) {
        CdeApiJNI.KN_MemberInfo_Array_setitem(this.swigCPtr, this, index, KN_MemberInfo.getCPtr(value), value);
    }

    public KN_MemberInfo cast() {
        // Returns null for a zero pointer.
        long cPtr = CdeApiJNI.KN_MemberInfo_Array_cast(this.swigCPtr, this);
        return cPtr == 0L ? null : new KN_MemberInfo(cPtr, false);
    }
}
