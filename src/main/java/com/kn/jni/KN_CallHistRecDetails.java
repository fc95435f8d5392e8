/*
 * Wraps a handle to a call-history details struct kept by CdeApiJNI and exposes its call record
 * and participants as child wrappers. A wrapper made by the public no-argument constructor owns
 * its struct and frees it once, through delete or finalize; the child wrappers never own theirs.
 */
package com.kn.jni;

public class KN_CallHistRecDetails {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    /**
     * cMemoryOwn decides whether delete passes the handle to CdeApiJNI for freeing; a wrapper
     * built with false only ever forgets its handle.
     */
    protected KN_CallHistRecDetails(long cPtr, boolean cMemoryOwn) {
        this.swigCMemOwn = cMemoryOwn;
        this.swigCPtr = cPtr;
    }

    protected static long getCPtr(KN_CallHistRecDetails obj) {
        return obj == null ? 0L : obj.swigCPtr;
    }

    protected void finalize() {
        this.delete();
    }

    /**
     * The flag is cleared before the free call and the handle zeroed after it, so a second delete,
     * or finalize after an explicit delete, frees nothing twice.
     */
    public synchronized void delete() {
        if (this.swigCPtr != 0L) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                CdeApiJNI.delete_KN_CallHistRecDetails(this.swigCPtr);
            }
            this.swigCPtr = 0L;
        }
    }

    /**
     * Gives null when the handle read back is 0; otherwise a non-owning wrapper, whose delete just
     * clears its own handle.
     */
    public KN_CallHistRec getCallRec() {
        long cPtr = CdeApiJNI.KN_CallHistRecDetails_callRec_get(this.swigCPtr, this);
        return cPtr == 0L ? null : new KN_CallHistRec(cPtr, false);
    }

    public KN_CallHistCallParticipants getParticipants() {
        long cPtr = CdeApiJNI.KN_CallHistRecDetails_participants_get(this.swigCPtr, this);
        return cPtr == 0L ? null : new KN_CallHistCallParticipants(cPtr, false);
    }

    public KN_CallHistRecDetails() {
        this(CdeApiJNI.new_KN_CallHistRecDetails(), true);
    }
}
