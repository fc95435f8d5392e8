/*
 * Holds a native log-upload record with a file name and a file path, both read and written as
 * strings through native accessors. The no-argument constructor allocates the native record and
 * owns it.
 */
package com.kn.jni;

public class KN_UploadLogDetails {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    protected KN_UploadLogDetails(long cPtr, boolean cMemoryOwn) {
        this.swigCMemOwn = cMemoryOwn;
        this.swigCPtr = cPtr;
    }

    protected static long getCPtr(KN_UploadLogDetails obj) {
        return obj == null ? 0L : obj.swigCPtr;
    }

    protected void finalize() {
        this.delete();
    }

    /**
     * Frees the record only if this wrapper owns it, and zeroes the pointer either way.
     */
    public synchronized void delete() {
        if (this.swigCPtr != 0L) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                CdeApiJNI.delete_KN_UploadLogDetails(this.swigCPtr);
            }
            this.swigCPtr = 0L;
        }
    }

    /**
     * Each setter writes straight into the native record, so any other wrapper of the same address
     * sees the change.
     */
    public void setFileName(String value) {
        CdeApiJNI.KN_UploadLogDetails_fileName_set(this.swigCPtr, this, value);
    }

    public String getFileName() {
        return CdeApiJNI.KN_UploadLogDetails_fileName_get(this.swigCPtr, this);
    }

    public void setPFilePath(String value) {
        CdeApiJNI.KN_UploadLogDetails_pFilePath_set(this.swigCPtr, this, value);
    }

    public String getPFilePath() {
        return CdeApiJNI.KN_UploadLogDetails_pFilePath_get(this.swigCPtr, this);
    }

    public KN_UploadLogDetails() {
        this(CdeApiJNI.new_KN_UploadLogDetails(), true);
    }
}
