/*
 * Wraps the nested participant part of a call-history entry and returns its ad hoc participant ids
 * as a Java string array from the native getter.
 */
package com.kn.jni;

public class KN_CallHistCallParticipants_u {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    protected KN_CallHistCallParticipants_u(long cPtr, boolean cMemoryOwn) {
        this.swigCMemOwn = cMemoryOwn;
        this.swigCPtr = cPtr;
    }

    protected static long getCPtr(KN_CallHistCallParticipants_u obj) {
        return obj == null ? 0L : obj.swigCPtr;
    }

    protected void finalize() {
        this.delete();
    }

    public synchronized void delete() {
        if (this.swigCPtr != 0L) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                CdeApiJNI.delete_KN_CallHistCallParticipants_u(this.swigCPtr);
            }
            this.swigCPtr = 0L;
        }
    }

    /**
     * Passes this alongside the address so the wrapper stays reachable, and is not finalized,
     * while the native read runs.
     */
    public String[] getAdhocCallParticipantIds() {
        return CdeApiJNI.KN_CallHistCallParticipants_u_adhocCallParticipantIds_get(this.swigCPtr, this);
    }
}
