/*
 * Wraps a native member record behind a raw address, giving typed access to its fields by passing
 * swigCPtr and this to CdeApiJNI calls. Enum fields are written as swigValue() ints and read back
 * through each enum's swigToEnum. The identity is a nested record exchanged by address. The
 * no-argument constructor allocates and owns the record; delete() frees an owned one at most once,
 * and finalize() calls it.
 */
package com.kn.jni;

public class KN_MemberInfo {
    protected boolean swigCMemOwn;
    private long swigCPtr;

    public KN_MemberInfo(long cPtr, boolean cMemoryOwn) {
        this.swigCMemOwn = cMemoryOwn;
        this.swigCPtr = cPtr;
    }

    public static long getCPtr(KN_MemberInfo obj) {
        return obj == null ? 0 : obj.swigCPtr;
    }

    protected void finalize() {
        delete();
    }

    /**
     * Clearing ownership before the native delete and zeroing the address afterwards makes repeat
     * or concurrent calls harmless.
     */
    public synchronized void delete() {
        if (this.swigCPtr != 0) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                CdeApiJNI.delete_KN_MemberInfo(this.swigCPtr);
            }
            this.swigCPtr = 0;
        }
    }

    public void setMemberIdentity(KN_MemberIdentity memberIdentity) {
        // Sends memberIdentity's raw address, or 0 if it is null, along with the object itself.
        CdeApiJNI.KN_MemberInfo_memberIdentity_set(this.swigCPtr, this, KN_MemberIdentity.getCPtr(memberIdentity), memberIdentity);
    }

    public KN_MemberIdentity getMemberIdentity() {
        long cPtr = CdeApiJNI.KN_MemberInfo_memberIdentity_get(this.swigCPtr, this);
        // The wrapper is non-owning, so its delete() never frees native memory; address 0 yields
        // null.
        return cPtr == 0 ? null : new KN_MemberIdentity(cPtr, false);
    }

    public void setMembericontype(KN_PRESENCE_STATUS membericontype) {
        // A null argument throws NullPointerException on swigValue() before reaching native code.
        CdeApiJNI.KN_MemberInfo_membericontype_set(this.swigCPtr, this, membericontype.swigValue());
    }

    public KN_PRESENCE_STATUS getMembericontype() {
        return KN_PRESENCE_STATUS.swigToEnum(CdeApiJNI.KN_MemberInfo_membericontype_get(this.swigCPtr, this));
    }

    public void setMembertype(KN_MEMBER_TYPE membertype) {
        CdeApiJNI.KN_MemberInfo_membertype_set(this.swigCPtr, this, membertype.swigValue());
    }

    public KN_MEMBER_TYPE getMembertype() {
        return KN_MEMBER_TYPE.swigToEnum(CdeApiJNI.KN_MemberInfo_membertype_get(this.swigCPtr, this));
    }

    public void setMPrivilege(KN_MEMBER_PRIVILEGE mPrivilege) {
        CdeApiJNI.KN_MemberInfo_mPrivilege_set(this.swigCPtr, this, mPrivilege.swigValue());
    }

    public KN_MEMBER_PRIVILEGE getMPrivilege() {
        return KN_MEMBER_PRIVILEGE.swigToEnum(CdeApiJNI.KN_MemberInfo_mPrivilege_get(this.swigCPtr, this));
    }

    public void setIsFavorite(short isFavorite) {
        CdeApiJNI.KN_MemberInfo_isFavorite_set(this.swigCPtr, this, isFavorite);
    }

    public short getIsFavorite() {
        return CdeApiJNI.KN_MemberInfo_isFavorite_get(this.swigCPtr, this);
    }

    public void setMemberCorp(KN_MEMBER_CORP memberCorp) {
        CdeApiJNI.KN_MemberInfo_memberCorp_set(this.swigCPtr, this, memberCorp.swigValue());
    }

    public KN_MEMBER_CORP getMemberCorp() {
        // Throws IllegalArgumentException if the stored int matches no KN_MEMBER_CORP constant.
        return KN_MEMBER_CORP.swigToEnum(CdeApiJNI.KN_MemberInfo_memberCorp_get(this.swigCPtr, this));
    }

    public void setClientType(KN_CLIENT_TYPE clientType) {
        CdeApiJNI.KN_MemberInfo_clientType_set(this.swigCPtr, this, clientType.swigValue());
    }

    public KN_CLIENT_TYPE getClientType() {
        return KN_CLIENT_TYPE.swigToEnum(CdeApiJNI.KN_MemberInfo_clientType_get(this.swigCPtr, this));
    }

    public KN_MemberInfo() {
        // Allocates a new native record and owns it, so delete() or the finalizer will free it.
        this(CdeApiJNI.new_KN_MemberInfo(), true);
    }
}
