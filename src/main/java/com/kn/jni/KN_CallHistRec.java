/*
 * Reads the text, numeric and enum fields of a native call-history record through native getters.
 * Enum fields go through swigToEnum, so an unknown native code makes that getter throw. The public
 * no-arg constructor allocates a fresh native record and owns it, so delete or finalization frees
 * it.
 */
package com.kn.jni;

public class KN_CallHistRec {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    protected KN_CallHistRec(long cPtr, boolean cMemoryOwn) {
        this.swigCMemOwn = cMemoryOwn;
        this.swigCPtr = cPtr;
    }

    protected static long getCPtr(KN_CallHistRec obj) {
        return obj == null ? 0L : obj.swigCPtr;
    }

    protected void finalize() {
        this.delete();
    }

    /**
     * When the wrapper came from the no-arg constructor, ownership is true and the first delete
     * frees the record. Later calls do nothing because the address is then zero.
     */
    public synchronized void delete() {
        if (this.swigCPtr != 0L) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                CdeApiJNI.delete_KN_CallHistRec(this.swigCPtr);
            }
            this.swigCPtr = 0L;
        }
    }

    public String getThreadId() {
        return CdeApiJNI.KN_CallHistRec_threadId_get(this.swigCPtr, this);
    }

    public KN_CALL_HIST_REC_TYPE getRecordType() {
        return KN_CALL_HIST_REC_TYPE.swigToEnum(CdeApiJNI.KN_CallHistRec_recordType_get(this.swigCPtr, this));
    }

    public KN_CALL_HIST_REC_DIR getCallDir() {
        return KN_CALL_HIST_REC_DIR.swigToEnum(CdeApiJNI.KN_CallHistRec_callDir_get(this.swigCPtr, this));
    }

    public long getId() {
        return CdeApiJNI.KN_CallHistRec_id_get(this.swigCPtr, this);
    }

    public long getTimeStamp() {
        return CdeApiJNI.KN_CallHistRec_timeStamp_get(this.swigCPtr, this);
    }

    public KN_CALL_HIST_REC_FLAGS getFlags() {
        // A value carrying both flag bits, 3, has no constant and throws; only 1 or 2 convert.
        return KN_CALL_HIST_REC_FLAGS.swigToEnum(CdeApiJNI.KN_CallHistRec_flags_get(this.swigCPtr, this));
    }

    public String getCallerName() {
        return CdeApiJNI.KN_CallHistRec_callerName_get(this.swigCPtr, this);
    }

    public int getDurationInSecs() {
        return CdeApiJNI.KN_CallHistRec_durationInSecs_get(this.swigCPtr, this);
    }

    public KN_CallHistRec() {
        // Allocates the native record and passes true, so this wrapper owns it and must be deleted
        // or finalized to release it.
        this(CdeApiJNI.new_KN_CallHistRec(), true);
    }
}
