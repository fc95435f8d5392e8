/*
 * Wraps a native call alert. The alert type and call type are read as enums, and the originator
 * and a nested part come back as non-owning wrappers. The nested part leads on through
 * KN_CallAlertInfo_u to the group id and name.
 */
package com.kn.jni;

public class KN_CallAlertInfo {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    protected KN_CallAlertInfo(long cPtr, boolean cMemoryOwn) {
        this.swigCMemOwn = cMemoryOwn;
        this.swigCPtr = cPtr;
    }

    protected static long getCPtr(KN_CallAlertInfo obj) {
        return obj == null ? 0L : obj.swigCPtr;
    }

    protected void finalize() {
        this.delete();
    }

    public synchronized void delete() {
        if (this.swigCPtr != 0L) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                CdeApiJNI.delete_KN_CallAlertInfo(this.swigCPtr);
            }
            this.swigCPtr = 0L;
        }
    }

    public KN_CALL_ALERT_TYPE getCallAlertType() {
        return KN_CALL_ALERT_TYPE.swigToEnum(CdeApiJNI.KN_CallAlertInfo_callAlertType_get(this.swigCPtr, this));
    }

    /**
     * Throws IllegalArgumentException for any native code other than 1, 2, 3 and 7.
     */
    public KN_CALL_TYPE getCallType() {
        return KN_CALL_TYPE.swigToEnum(CdeApiJNI.KN_CallAlertInfo_callType_get(this.swigCPtr, this));
    }

    public KN_MemberIdentity getCallOriginator() {
        // A zero address yields null. Otherwise the wrapper is built without ownership, so its
        // delete never frees the originator.
        long cPtr = CdeApiJNI.KN_CallAlertInfo_callOriginator_get(this.swigCPtr, this);
        return cPtr == 0L ? null : new KN_MemberIdentity(cPtr, false);
    }

    public KN_CallAlertInfo_u getU() {
        long cPtr = CdeApiJNI.KN_CallAlertInfo_u_get(this.swigCPtr, this);
        return cPtr == 0L ? null : new KN_CallAlertInfo_u(cPtr, false);
    }
}
