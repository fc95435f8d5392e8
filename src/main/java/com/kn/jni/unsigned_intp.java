/*
 * Wraps one unsigned int behind a handle. The public constructor obtains a new handle from
 * new_unsigned_intp and owns it, assign and value write and read through it, and cast and
 * frompointer move between this wrapper and a plain pointer wrapper without taking ownership.
 */
package com.kn.jni;

public class unsigned_intp {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    protected unsigned_intp(long cPtr, boolean cMemoryOwn) {
        this.swigCMemOwn = cMemoryOwn;
        this.swigCPtr = cPtr;
    }

    protected static long getCPtr(unsigned_intp obj) {
        return obj == null ? 0L : obj.swigCPtr;
    }

    protected void finalize() {
        this.delete();
    }

    public synchronized void delete() {
        if (this.swigCPtr != 0L) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                CdeApiJNI.delete_unsigned_intp(this.swigCPtr);
            }
            this.swigCPtr = 0L;
        }
    }

    public unsigned_intp() {
        this(CdeApiJNI.new_unsigned_intp(), true);
    }

    public void assign(long value) {
        // Java has no unsigned int, so the value travels as a long in both directions.
        CdeApiJNI.unsigned_intp_assign(this.swigCPtr, this, value);
    }

    public long value() {
        return CdeApiJNI.unsigned_intp_value(this.swigCPtr, this);
    }

    public SWIGTYPE_p_unsigned_int cast() {
        long cPtr = CdeApiJNI.unsigned_intp_cast(this.swigCPtr, this);
        return cPtr == 0L ? null : new SWIGTYPE_p_unsigned_int(cPtr, false);
    }

    public static unsigned_intp frompointer(SWIGTYPE_p_unsigned_int t) {
        long cPtr = CdeApiJNI.unsigned_intp_frompointer(SWIGTYPE_p_unsigned_int.getCPtr(t));
        // The wrapper made here does not own the handle, so deleting it never reaches
        // delete_unsigned_intp.
        return cPtr == 0L ? null : new unsigned_intp(cPtr, false);
    }
}
