/*
 * Wraps one native group record that is reached through a raw address. Each accessor passes
 * swigCPtr and this object to a matching CdeApiJNI native call, which reads or writes one field.
 * The no-argument constructor allocates the record natively and owns it. The protected
 * two-argument constructor adopts an existing address with whatever ownership flag the caller
 * chooses. Enum fields cross the boundary as ints through swigValue() and swigToEnum(), and the
 * nested call-permission record crosses as an address. delete() frees an owned record at most
 * once, and finalize() calls it as a fallback.
 */
package com.kn.jni;

public class KN_GroupInfo {
    /**
     * True only while this wrapper must free the native record; delete() clears it before freeing.
     */
    protected boolean swigCMemOwn;
    /**
     * Native address of the record; it becomes 0 after delete(), and every accessor forwards it
     * unchanged.
     */
    private long swigCPtr;

    protected KN_GroupInfo(long cPtr, boolean cMemoryOwn) {
        this.swigCMemOwn = cMemoryOwn;
        this.swigCPtr = cPtr;
    }

    /**
     * Returns 0 for a null wrapper instead of throwing, so callers can pass a null group as
     * address 0.
     */
    protected static long getCPtr(KN_GroupInfo obj) {
        return obj == null ? 0 : obj.swigCPtr;
    }

    protected void finalize() {
        delete();
    }

    /**
     * The flag is cleared before the native delete and the address is zeroed afterwards, so later
     * calls do nothing. Because the method is synchronized, an explicit call and the finalizer
     * cannot both reach the free. A non-owning wrapper just forgets its address.
     */
    public synchronized void delete() {
        if (this.swigCPtr != 0) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                CdeApiJNI.delete_KN_GroupInfo(this.swigCPtr);
            }
            this.swigCPtr = 0;
        }
    }

    public void setGroupName(String groupName) {
        CdeApiJNI.KN_GroupInfo_groupName_set(this.swigCPtr, this, groupName);
    }

    public String getGroupName() {
        return CdeApiJNI.KN_GroupInfo_groupName_get(this.swigCPtr, this);
    }

    public void setGroupId(String groupId) {
        CdeApiJNI.KN_GroupInfo_groupId_set(this.swigCPtr, this, groupId);
    }

    public String getGroupId() {
        return CdeApiJNI.KN_GroupInfo_groupId_get(this.swigCPtr, this);
    }

    public void setAvailableMembers(short availableMembers) {
        CdeApiJNI.KN_GroupInfo_availableMembers_set(this.swigCPtr, this, availableMembers);
    }

    public short getAvailableMembers() {
        return CdeApiJNI.KN_GroupInfo_availableMembers_get(this.swigCPtr, this);
    }

    public void setTotalGroupMembers(short totalGroupMembers) {
        CdeApiJNI.KN_GroupInfo_totalGroupMembers_set(this.swigCPtr, this, totalGroupMembers);
    }

    public short getTotalGroupMembers() {
        return CdeApiJNI.KN_GroupInfo_totalGroupMembers_get(this.swigCPtr, this);
    }

    public void setGroupType(KN_GRP_TYPE groupType) {
        // A null groupType throws NullPointerException on swigValue() before any native call is
        // made.
        CdeApiJNI.KN_GroupInfo_groupType_set(this.swigCPtr, this, groupType.swigValue());
    }

    public KN_GRP_TYPE getGroupType() {
        return KN_GRP_TYPE.swigToEnum(CdeApiJNI.KN_GroupInfo_groupType_get(this.swigCPtr, this));
    }

    public void setGroupStatus(KN_GRP_STATUS groupStatus) {
        CdeApiJNI.KN_GroupInfo_groupStatus_set(this.swigCPtr, this, groupStatus.swigValue());
    }

    public KN_GRP_STATUS getGroupStatus() {
        return KN_GRP_STATUS.swigToEnum(CdeApiJNI.KN_GroupInfo_groupStatus_get(this.swigCPtr, this));
    }

    public void setGroupPrivilege(KN_GROUP_PRIVILEGE GroupPrivilege) {
        CdeApiJNI.KN_GroupInfo_GroupPrivilege_set(this.swigCPtr, this, GroupPrivilege.swigValue());
    }

    public KN_GROUP_PRIVILEGE getGroupPrivilege() {
        return KN_GROUP_PRIVILEGE.swigToEnum(CdeApiJNI.KN_GroupInfo_GroupPrivilege_get(this.swigCPtr, this));
    }

    public void setAttrType(KN_GRP_ATTR_TYPE attrType) {
        CdeApiJNI.KN_GroupInfo_attrType_set(this.swigCPtr, this, attrType.swigValue());
    }

    public KN_GRP_ATTR_TYPE getAttrType() {
        return KN_GRP_ATTR_TYPE.swigToEnum(CdeApiJNI.KN_GroupInfo_attrType_get(this.swigCPtr, this));
    }

    public void setIsFavorite(short isFavorite) {
        CdeApiJNI.KN_GroupInfo_isFavorite_set(this.swigCPtr, this, isFavorite);
    }

    public short getIsFavorite() {
        return CdeApiJNI.KN_GroupInfo_isFavorite_get(this.swigCPtr, this);
    }

    public void setSCallPermInfo(KN_CallPermissionInfo sCallPermInfo) {
        // Sends the nested record's raw address, which is 0 when sCallPermInfo is null, together
        // with the Java object itself.
        CdeApiJNI.KN_GroupInfo_sCallPermInfo_set(this.swigCPtr, this, KN_CallPermissionInfo.getCPtr(sCallPermInfo), sCallPermInfo);
    }

    public KN_CallPermissionInfo getSCallPermInfo() {
        long cPtr = CdeApiJNI.KN_GroupInfo_sCallPermInfo_get(this.swigCPtr, this);
        // The wrapper is built non-owning, so its delete() and finalize never free native memory;
        // a 0 address gives null.
        return cPtr == 0 ? null : new KN_CallPermissionInfo(cPtr, false);
    }

    public void setBIsLocWatcher(short bIsLocWatcher) {
        CdeApiJNI.KN_GroupInfo_bIsLocWatcher_set(this.swigCPtr, this, bIsLocWatcher);
    }

    public short getBIsLocWatcher() {
        return CdeApiJNI.KN_GroupInfo_bIsLocWatcher_get(this.swigCPtr, this);
    }

    public KN_GroupInfo() {
        // Allocates a fresh native record and takes ownership, so delete() or the finalizer will
        // free it.
        this(CdeApiJNI.new_KN_GroupInfo(), true);
    }
}
