/*
 * Wraps an existing handle to a list-of-changes struct and reads its count, the per-entry struct
 * size, and the raw address of its entries. Instances come only from the public handle
 * constructor, whose flag sets whether delete frees the struct.
 */
package com.kn.jni;

public class KN_ChangeInfoList {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    public KN_ChangeInfoList(long cPtr, boolean cMemoryOwn) {
        this.swigCMemOwn = cMemoryOwn;
        this.swigCPtr = cPtr;
    }

    protected static long getCPtr(KN_ChangeInfoList obj) {
        return obj == null ? 0L : obj.swigCPtr;
    }

    protected void finalize() {
        this.delete();
    }

    /**
     * Synchronized; ownership is cleared first and the handle last, so double calls free once.
     */
    public synchronized void delete() {
        if (this.swigCPtr != 0L) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                CdeApiJNI.delete_KN_ChangeInfoList(this.swigCPtr);
            }
            this.swigCPtr = 0L;
        }
    }

    public int getCount() {
        return CdeApiJNI.KN_ChangeInfoList_count_get(this.swigCPtr, this);
    }

    public int getSizeOfDeltaInfoStruct() {
        return CdeApiJNI.KN_ChangeInfoList_sizeOfDeltaInfoStruct_get(this.swigCPtr, this);
    }

    /**
     * Returned as a raw long, not as a wrapper; KN_ChangeInfo's public (long, boolean) constructor
     * can wrap such a handle.
     */
    public long getPChangeInfo() {
        return CdeApiJNI.KN_ChangeInfoList_pChangeInfo_get(this.swigCPtr, this);
    }
}
