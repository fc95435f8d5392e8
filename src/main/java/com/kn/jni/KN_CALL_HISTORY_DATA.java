/*
 * Wraps a native call-history change record: its operation kind as a KN_CH_Operation, a thread id
 * and a record id. Its public constructor takes any address and ownership flag, so callers decide
 * whether delete frees the native memory.
 */
package com.kn.jni;

public class KN_CALL_HISTORY_DATA {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    public KN_CALL_HISTORY_DATA(long cPtr, boolean cMemoryOwn) {
        this.swigCMemOwn = cMemoryOwn;
        this.swigCPtr = cPtr;
    }

    protected static long getCPtr(KN_CALL_HISTORY_DATA obj) {
        return obj == null ? 0L : obj.swigCPtr;
    }

    protected void finalize() {
        this.delete();
    }

    public synchronized void delete() {
        if (this.swigCPtr != 0L) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                CdeApiJNI.delete_KN_CALL_HISTORY_DATA(this.swigCPtr);
            }
            this.swigCPtr = 0L;
        }
    }

    public KN_CH_Operation getCh_operation() {
        // Throws IllegalArgumentException if the native operation code is outside 0 to 5.
        return KN_CH_Operation.swigToEnum(CdeApiJNI.KN_CALL_HISTORY_DATA_ch_operation_get(this.swigCPtr, this));
    }

    public String getThreadId() {
        return CdeApiJNI.KN_CALL_HISTORY_DATA_threadId_get(this.swigCPtr, this);
    }

    public int getRecordId() {
        return CdeApiJNI.KN_CALL_HISTORY_DATA_recordId_get(this.swigCPtr, this);
    }
}
