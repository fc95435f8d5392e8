/*
 * Java handle for a native request record holding a member count, a member identity and a call
 * originator. Accessors forward the stored address to CdeApiJNI. Identity getters return
 * non-owning KN_MemberIdentity wrappers over memory inside the record. The no-argument constructor
 * allocates and owns the record, which delete, called directly or from finalize, frees at most
 * once.
 */
package com.kn.jni;

public class KN_CQIReqInfo {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    protected KN_CQIReqInfo(long cPtr, boolean cMemoryOwn) {
        this.swigCMemOwn = cMemoryOwn;
        this.swigCPtr = cPtr;
    }

    protected static long getCPtr(KN_CQIReqInfo obj) {
        return obj == null ? 0L : obj.swigCPtr;
    }

    protected void finalize() {
        this.delete();
    }

    /**
     * Clears ownership before freeing and then zeroes the address, so a later delete or
     * finalization does nothing.
     */
    public synchronized void delete() {
        if (this.swigCPtr != 0L) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                CdeApiJNI.delete_KN_CQIReqInfo(this.swigCPtr);
            }

            this.swigCPtr = 0L;
        }

    }

    public void setPMemCount(int value) {
        CdeApiJNI.KN_CQIReqInfo_pMemCount_set(this.swigCPtr, this, value);
    }

    public int getPMemCount() {
        return CdeApiJNI.KN_CQIReqInfo_pMemCount_get(this.swigCPtr, this);
    }

    /**
     * Passes both the identity's native address and the wrapper itself; a null value sends address
     * 0.
     */
    public void setPMemberIdentity(KN_MemberIdentity value) {
        CdeApiJNI.KN_CQIReqInfo_pMemberIdentity_set(this.swigCPtr, this, KN_MemberIdentity.getCPtr(value), value);
    }

    /**
     * A zero address yields null; otherwise the returned wrapper does not own the memory, so its
     * delete never frees it.
     */
    public KN_MemberIdentity getPMemberIdentity() {
        long cPtr = CdeApiJNI.KN_CQIReqInfo_pMemberIdentity_get(this.swigCPtr, this);
        return cPtr == 0L ? null : new KN_MemberIdentity(cPtr, false);
    }

    public void setCallOriginator(KN_MemberIdentity value) {
        CdeApiJNI.KN_CQIReqInfo_callOriginator_set(this.swigCPtr, this, KN_MemberIdentity.getCPtr(value), value);
    }

    public KN_MemberIdentity getCallOriginator() {
        long cPtr = CdeApiJNI.KN_CQIReqInfo_callOriginator_get(this.swigCPtr, this);
        return cPtr == 0L ? null : new KN_MemberIdentity(cPtr, false);
    }

    /**
     * Allocates a new native request record owned by this wrapper.
     */
    public KN_CQIReqInfo() {
        this(CdeApiJNI.new_KN_CQIReqInfo(), true);
    }
}
