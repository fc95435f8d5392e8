/*
 * Wraps native participant details for a call-history entry: a display name, a count of ad hoc
 * participants and a nested part holding their id array.
 */
package com.kn.jni;

public class KN_CallHistCallParticipants {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    protected KN_CallHistCallParticipants(long cPtr, boolean cMemoryOwn) {
        this.swigCMemOwn = cMemoryOwn;
        this.swigCPtr = cPtr;
    }

    protected static long getCPtr(KN_CallHistCallParticipants obj) {
        return obj == null ? 0L : obj.swigCPtr;
    }

    protected void finalize() {
        this.delete();
    }

    /**
     * Synchronized so that a call from finalize and one from application code cannot both reach
     * the native free; the first call clears ownership.
     */
    public synchronized void delete() {
        if (this.swigCPtr != 0L) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                CdeApiJNI.delete_KN_CallHistCallParticipants(this.swigCPtr);
            }
            this.swigCPtr = 0L;
        }
    }

    public String getDisplayName() {
        return CdeApiJNI.KN_CallHistCallParticipants_displayName_get(this.swigCPtr, this);
    }

    public int getNumOfAdhocParticipants() {
        return CdeApiJNI.KN_CallHistCallParticipants_numOfAdhocParticipants_get(this.swigCPtr, this);
    }

    public KN_CallHistCallParticipants_u getU() {
        // Returns null for a zero address; otherwise a wrapper that does not own the nested
        // memory.
        long cPtr = CdeApiJNI.KN_CallHistCallParticipants_u_get(this.swigCPtr, this);
        return cPtr == 0L ? null : new KN_CallHistCallParticipants_u(cPtr, false);
    }
}
