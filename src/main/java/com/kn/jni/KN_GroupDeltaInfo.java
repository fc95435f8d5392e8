/*
 * Read-only view of a native group change record behind a raw pointer. Each getter passes the
 * pointer and this wrapper to a CdeApiJNI field getter. delete, which finalize also runs, frees
 * the record only when the wrapper owns it.
 */
package com.kn.jni;

public class KN_GroupDeltaInfo {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    public KN_GroupDeltaInfo(long cPtr, boolean cMemoryOwn) {
        this.swigCMemOwn = cMemoryOwn;
        this.swigCPtr = cPtr;
    }

    protected static long getCPtr(KN_GroupDeltaInfo obj) {
        return obj == null ? 0L : obj.swigCPtr;
    }

    protected void finalize() {
        this.delete();
    }

    /**
     * Synchronized so that a user call and the finalizer cannot both pass the non-zero check and
     * free the record twice. The pointer is zeroed either way, so later calls do nothing.
     */
    public synchronized void delete() {
        if (this.swigCPtr != 0L) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                CdeApiJNI.delete_KN_GroupDeltaInfo(this.swigCPtr);
            }
            this.swigCPtr = 0L;
        }
    }

    public int getChangeType() {
        return CdeApiJNI.KN_GroupDeltaInfo_changeType_get(this.swigCPtr, this);
    }

    public int getGroupPriviledge() {
        return CdeApiJNI.KN_GroupDeltaInfo_groupPriviledge_get(this.swigCPtr, this);
    }

    public int getNumberOfElemet() {
        return CdeApiJNI.KN_GroupDeltaInfo_numberOfElemet_get(this.swigCPtr, this);
    }

    public String getGroupId() {
        return CdeApiJNI.KN_GroupDeltaInfo_groupId_get(this.swigCPtr, this);
    }

    public String getGroupName() {
        return CdeApiJNI.KN_GroupDeltaInfo_groupName_get(this.swigCPtr, this);
    }

    public KN_GRP_ATTR_TYPE getGrpAttr() {
        return KN_GRP_ATTR_TYPE.swigToEnum(CdeApiJNI.KN_GroupDeltaInfo_grpAttr_get(this.swigCPtr, this));
    }

    public int getGroupMemberCount() {
        return CdeApiJNI.KN_GroupDeltaInfo_groupMemberCount_get(this.swigCPtr, this);
    }

    public SWIGTYPE_p_void getDeltaList() {
        long cPtr = CdeApiJNI.KN_GroupDeltaInfo_deltaList_get(this.swigCPtr, this);
        // A zero pointer comes back as null. Otherwise the opaque wrapper is built without
        // ownership, so deleting it does not free the list.
        return cPtr == 0L ? null : new SWIGTYPE_p_void(cPtr, false);
    }

    public int getSizeOfDeltaInfoStruct() {
        return CdeApiJNI.KN_GroupDeltaInfo_sizeOfDeltaInfoStruct_get(this.swigCPtr, this);
    }
}
