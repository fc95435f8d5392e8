/*
 * Holds a native group record with a string id and a numeric priority, each read and written
 * through native accessors on the wrapped address. The no-argument constructor allocates a native
 * record that this wrapper owns and frees on delete.
 */
package com.kn.jni;

public class KN_TGSc_Group_Info {
    private transient long swigCPtr;
    /**
     * True only when this wrapper must free the native record. The views handed out by
     * KN_TGSc_Group_Info_Array are built with false.
     */
    protected transient boolean swigCMemOwn;

    protected KN_TGSc_Group_Info(long cPtr, boolean cMemoryOwn) {
        this.swigCMemOwn = cMemoryOwn;
        this.swigCPtr = cPtr;
    }

    protected static long getCPtr(KN_TGSc_Group_Info obj) {
        return obj == null ? 0L : obj.swigCPtr;
    }

    protected void finalize() {
        this.delete();
    }

    public synchronized void delete() {
        if (this.swigCPtr != 0L) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                CdeApiJNI.delete_KN_TGSc_Group_Info(this.swigCPtr);
            }
            this.swigCPtr = 0L;
        }
    }

    public void setGrpID(String value) {
        CdeApiJNI.KN_TGSc_Group_Info_grpID_set(this.swigCPtr, this, value);
    }

    public String getGrpID() {
        return CdeApiJNI.KN_TGSc_Group_Info_grpID_get(this.swigCPtr, this);
    }

    public void setPriority(long value) {
        CdeApiJNI.KN_TGSc_Group_Info_priority_set(this.swigCPtr, this, value);
    }

    public long getPriority() {
        return CdeApiJNI.KN_TGSc_Group_Info_priority_get(this.swigCPtr, this);
    }

    public KN_TGSc_Group_Info() {
        this(CdeApiJNI.new_KN_TGSc_Group_Info(), true);
    }
}
