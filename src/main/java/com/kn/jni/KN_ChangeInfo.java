/*
 * Wraps an existing handle to a change record, read-only, giving its change type as a
 * KN_CDE_CHANGE_TYPE_E and its uri as a String. Instances come only from the public (long,
 * boolean) constructor.
 */
package com.kn.jni;

public class KN_ChangeInfo {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    /**
     * Public so a raw handle, such as one read elsewhere as a long, can be wrapped; cMemoryOwn
     * then sets whether delete frees it.
     */
    public KN_ChangeInfo(long cPtr, boolean cMemoryOwn) {
        this.swigCMemOwn = cMemoryOwn;
        this.swigCPtr = cPtr;
    }

    protected static long getCPtr(KN_ChangeInfo obj) {
        return obj == null ? 0L : obj.swigCPtr;
    }

    protected void finalize() {
        this.delete();
    }

    public synchronized void delete() {
        if (this.swigCPtr != 0L) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                CdeApiJNI.delete_KN_ChangeInfo(this.swigCPtr);
            }
            this.swigCPtr = 0L;
        }
    }

    /**
     * The stored int is mapped back to its enum constant by KN_CDE_CHANGE_TYPE_E.swigToEnum.
     */
    public KN_CDE_CHANGE_TYPE_E getChangeType() {
        return KN_CDE_CHANGE_TYPE_E.swigToEnum(CdeApiJNI.KN_ChangeInfo_changeType_get(this.swigCPtr, this));
    }

    public String getUri() {
        return CdeApiJNI.KN_ChangeInfo_uri_get(this.swigCPtr, this);
    }
}
