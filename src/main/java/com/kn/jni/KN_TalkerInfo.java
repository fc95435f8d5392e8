/*
 * Wraps a native talker record that exposes only the current talker's identity, returned as a
 * non-owning wrapper, or as null when the native pointer is 0.
 */
package com.kn.jni;

public class KN_TalkerInfo {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    protected KN_TalkerInfo(long cPtr, boolean cMemoryOwn) {
        this.swigCMemOwn = cMemoryOwn;
        this.swigCPtr = cPtr;
    }

    protected static long getCPtr(KN_TalkerInfo obj) {
        return obj == null ? 0L : obj.swigCPtr;
    }

    protected void finalize() {
        this.delete();
    }

    public synchronized void delete() {
        if (this.swigCPtr != 0L) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                CdeApiJNI.delete_KN_TalkerInfo(this.swigCPtr);
            }
            this.swigCPtr = 0L;
        }
    }

    public KN_MemberIdentity getPCurrentTalker() {
        long cPtr = CdeApiJNI.KN_TalkerInfo_pCurrentTalker_get(this.swigCPtr, this);
        // The identity wrapper does not own its memory, so it stays valid only while the record
        // behind this wrapper does.
        return cPtr == 0L ? null : new KN_MemberIdentity(cPtr, false);
    }
}
