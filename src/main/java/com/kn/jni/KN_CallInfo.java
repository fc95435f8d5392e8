/*
 * Wraps a handle to a call-info struct and reads or writes its fields through CdeApiJNI one call
 * at a time, keeping no Java-side copy. Enum fields cross as ints via swigValue and swigToEnum,
 * strings cross as String, and the member identity crosses as a handle. A wrapper from the public
 * constructor owns its struct, while the originator wrapper returned by getCallOriginator does
 * not.
 */
package com.kn.jni;

public class KN_CallInfo {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    /**
     * With cMemoryOwn false, delete only clears swigCPtr and leaves the struct to whoever owns it.
     */
    protected KN_CallInfo(long cPtr, boolean cMemoryOwn) {
        this.swigCMemOwn = cMemoryOwn;
        this.swigCPtr = cPtr;
    }

    protected static long getCPtr(KN_CallInfo obj) {
        return obj == null ? 0L : obj.swigCPtr;
    }

    protected void finalize() {
        this.delete();
    }

    /**
     * Flag cleared before the free call and handle zeroed after it, so finalize following an
     * explicit delete frees nothing a second time.
     */
    public synchronized void delete() {
        if (this.swigCPtr != 0L) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                CdeApiJNI.delete_KN_CallInfo(this.swigCPtr);
            }
            this.swigCPtr = 0L;
        }
    }

    /**
     * value.swigValue() is read before the call, so a null value throws NullPointerException and
     * nothing is written.
     */
    public void setCalltype(KN_CALL_TYPE value) {
        CdeApiJNI.KN_CallInfo_calltype_set(this.swigCPtr, this, value.swigValue());
    }

    public KN_CALL_TYPE getCalltype() {
        return KN_CALL_TYPE.swigToEnum(CdeApiJNI.KN_CallInfo_calltype_get(this.swigCPtr, this));
    }

    public void setPCalledPartyId(String value) {
        CdeApiJNI.KN_CallInfo_pCalledPartyId_set(this.swigCPtr, this, value);
    }

    public String getPCalledPartyId() {
        return CdeApiJNI.KN_CallInfo_pCalledPartyId_get(this.swigCPtr, this);
    }

    /**
     * Passes value's handle, 0 when value is null, together with value so it stays reachable
     * during the call; value keeps its own ownership flag.
     */
    public void setPMemberIdentity(KN_MemberIdentity value) {
        CdeApiJNI.KN_CallInfo_pMemberIdentity_set(this.swigCPtr, this, KN_MemberIdentity.getCPtr(value), value);
    }

    /**
     * Like pMemberIdentity, this field is write-only from Java; no getter here reads it back.
     */
    public void setPMemCount(int value) {
        CdeApiJNI.KN_CallInfo_pMemCount_set(this.swigCPtr, this, value);
    }

    public void setDisplayName(String value) {
        CdeApiJNI.KN_CallInfo_displayName_set(this.swigCPtr, this, value);
    }

    public String getDisplayName() {
        return CdeApiJNI.KN_CallInfo_displayName_get(this.swigCPtr, this);
    }

    /**
     * Null when the handle read is 0; otherwise a non-owning wrapper whose delete frees nothing.
     */
    public KN_MemberIdentity getCallOriginator() {
        long cPtr = CdeApiJNI.KN_CallInfo_callOriginator_get(this.swigCPtr, this);
        return cPtr == 0L ? null : new KN_MemberIdentity(cPtr, false);
    }

    public KN_CallInfo() {
        this(CdeApiJNI.new_KN_CallInfo(), true);
    }
}
