/*
 * Wraps a native scan-list record whose group count, id, name and active flag are read through
 * native getters. There are no setters, so Java cannot change these fields through this class,
 * even on a record built by the no-argument constructor.
 */
package com.kn.jni;

public class KN_TGSc_List_Info {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    protected KN_TGSc_List_Info(long cPtr, boolean cMemoryOwn) {
        this.swigCMemOwn = cMemoryOwn;
        this.swigCPtr = cPtr;
    }

    protected static long getCPtr(KN_TGSc_List_Info obj) {
        return obj == null ? 0L : obj.swigCPtr;
    }

    protected void finalize() {
        this.delete();
    }

    public synchronized void delete() {
        if (this.swigCPtr != 0L) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                CdeApiJNI.delete_KN_TGSc_List_Info(this.swigCPtr);
            }
            this.swigCPtr = 0L;
        }
    }

    public long getNoOfGroups() {
        return CdeApiJNI.KN_TGSc_List_Info_noOfGroups_get(this.swigCPtr, this);
    }

    public String getScanListId() {
        return CdeApiJNI.KN_TGSc_List_Info_scanListId_get(this.swigCPtr, this);
    }

    public String getScanListName() {
        return CdeApiJNI.KN_TGSc_List_Info_scanListName_get(this.swigCPtr, this);
    }

    /**
     * The flag arrives as a short, not a boolean, and this wrapper does not map it to true or
     * false.
     */
    public short getIsActive() {
        return CdeApiJNI.KN_TGSc_List_Info_isActive_get(this.swigCPtr, this);
    }

    public KN_TGSc_List_Info() {
        this(CdeApiJNI.new_KN_TGSc_List_Info(), true);
    }
}
