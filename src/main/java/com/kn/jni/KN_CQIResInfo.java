/*
 * Java handle for a native result record holding a short remote count and a pointer-to-pointer
 * field of cqi info, both reached through CdeApiJNI accessors. Unlike the other wrappers, its
 * address constructor is public. The no-argument constructor allocates an owned record; delete,
 * called directly or from finalize, frees it at most once.
 */
package com.kn.jni;

public class KN_CQIResInfo {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    /**
     * Public, so code outside the package can wrap an existing native address; cMemoryOwn decides
     * whether delete frees it.
     */
    public KN_CQIResInfo(long cPtr, boolean cMemoryOwn) {
        this.swigCMemOwn = cMemoryOwn;
        this.swigCPtr = cPtr;
    }

    protected static long getCPtr(KN_CQIResInfo obj) {
        return obj == null ? 0L : obj.swigCPtr;
    }

    protected void finalize() {
        this.delete();
    }

    /**
     * Repeated calls are no-ops because ownership is cleared and the address zeroed on the first
     * call.
     */
    public synchronized void delete() {
        if (this.swigCPtr != 0L) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                CdeApiJNI.delete_KN_CQIResInfo(this.swigCPtr);
            }

            this.swigCPtr = 0L;
        }

    }

    public void setRemoteCount(short value) {
        CdeApiJNI.KN_CQIResInfo_remoteCount_set(this.swigCPtr, this, value);
    }

    public short getRemoteCount() {
        return CdeApiJNI.KN_CQIResInfo_remoteCount_get(this.swigCPtr, this);
    }

    /**
     * Only the raw address is passed; a null value becomes address 0 through getCPtr.
     */
    public void setCqiResultParam(SWIGTYPE_p_p_cqiInfo value) {
        CdeApiJNI.KN_CQIResInfo_cqiResultParam_set(this.swigCPtr, this, SWIGTYPE_p_p_cqiInfo.getCPtr(value));
    }

    /**
     * Returns null for a zero address, otherwise a non-owning SWIGTYPE_p_p_cqiInfo wrapper.
     */
    public SWIGTYPE_p_p_cqiInfo getCqiResultParam() {
        long cPtr = CdeApiJNI.KN_CQIResInfo_cqiResultParam_get(this.swigCPtr, this);
        return cPtr == 0L ? null : new SWIGTYPE_p_p_cqiInfo(cPtr, false);
    }

    public KN_CQIResInfo() {
        this(CdeApiJNI.new_KN_CQIResInfo(), true);
    }
}
