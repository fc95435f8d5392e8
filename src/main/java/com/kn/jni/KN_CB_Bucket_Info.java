/*
 * Java handle for a native bucket record holding a KN_CB_BUCKET_LIST kind and a name string.
 * Accessors forward the stored address to CdeApiJNI, converting the kind between enum and integer
 * code. The no-argument constructor allocates and owns the record; delete, called directly or from
 * finalize, frees it at most once.
 */
package com.kn.jni;

public class KN_CB_Bucket_Info {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    protected KN_CB_Bucket_Info(long cPtr, boolean cMemoryOwn) {
        this.swigCMemOwn = cMemoryOwn;
        this.swigCPtr = cPtr;
    }

    protected static long getCPtr(KN_CB_Bucket_Info obj) {
        return obj == null ? 0L : obj.swigCPtr;
    }

    protected void finalize() {
        this.delete();
    }

    /**
     * Drops ownership before the native free and zeroes the address in every case, so repeated
     * calls are harmless.
     */
    public synchronized void delete() {
        if (this.swigCPtr != 0L) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                CdeApiJNI.delete_KN_CB_Bucket_Info(this.swigCPtr);
            }

            this.swigCPtr = 0L;
        }

    }

    /**
     * Sends the enum's integer code; a null value fails with NullPointerException before any
     * native call.
     */
    public void setEBucket(KN_CB_BUCKET_LIST value) {
        CdeApiJNI.KN_CB_Bucket_Info_eBucket_set(this.swigCPtr, this, value.swigValue());
    }

    /**
     * Converts the native code back through swigToEnum, which throws IllegalArgumentException if
     * the stored integer matches no constant.
     */
    public KN_CB_BUCKET_LIST getEBucket() {
        return KN_CB_BUCKET_LIST.swigToEnum(CdeApiJNI.KN_CB_Bucket_Info_eBucket_get(this.swigCPtr, this));
    }

    public void setABucketName(String value) {
        CdeApiJNI.KN_CB_Bucket_Info_aBucketName_set(this.swigCPtr, this, value);
    }

    public String getABucketName() {
        return CdeApiJNI.KN_CB_Bucket_Info_aBucketName_get(this.swigCPtr, this);
    }

    /**
     * Allocates a new native record that this wrapper owns and frees on delete.
     */
    public KN_CB_Bucket_Info() {
        this(CdeApiJNI.new_KN_CB_Bucket_Info(), true);
    }
}
