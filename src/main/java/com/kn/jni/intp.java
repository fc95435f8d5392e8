/*
 * Boxes a single native int. The no-argument constructor allocates and owns it, assign and value
 * write and read it, cast exposes its address as SWIGTYPE_p_int, and frompointer wraps an existing
 * int address without ownership.
 */
package com.kn.jni;

public class intp {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    public intp(long cPtr, boolean cMemoryOwn) {
        this.swigCMemOwn = cMemoryOwn;
        this.swigCPtr = cPtr;
    }

    protected static long getCPtr(intp obj) {
        return obj == null ? 0L : obj.swigCPtr;
    }

    protected void finalize() {
        this.delete();
    }

    public synchronized void delete() {
        if (this.swigCPtr != 0L) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                CdeApiJNI.delete_intp(this.swigCPtr);
            }
            this.swigCPtr = 0L;
        }
    }

    public intp() {
        this(CdeApiJNI.new_intp(), true);
    }

    public void assign(int value) {
        CdeApiJNI.intp_assign(this.swigCPtr, this, value);
    }

    public int value() {
        return CdeApiJNI.intp_value(this.swigCPtr, this);
    }

    /**
     * The returned holder shares this int's memory and stays usable only until an owning intp is
     * deleted.
     */
    public SWIGTYPE_p_int cast() {
        long cPtr = CdeApiJNI.intp_cast(this.swigCPtr, this);
        return cPtr == 0L ? null : new SWIGTYPE_p_int(cPtr, false);
    }

    public static intp frompointer(SWIGTYPE_p_int t) {
        // A wrapper from frompointer has swigCMemOwn false, so deleting it never frees the
        // caller's int.
        long cPtr = CdeApiJNI.intp_frompointer(SWIGTYPE_p_int.getCPtr(t));
        return cPtr == 0L ? null : new intp(cPtr, false);
    }
}
