/*
 * Wraps a native upgrade-status record and exposes its download and release-notes URLs, level,
 * type and version as strings. There are no setters and no public constructor, so instances come
 * from package code that already holds a native pointer.
 */
package com.kn.jni;

public class UpgradeStatusInfo {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    protected UpgradeStatusInfo(long cPtr, boolean cMemoryOwn) {
        this.swigCMemOwn = cMemoryOwn;
        this.swigCPtr = cPtr;
    }

    protected static long getCPtr(UpgradeStatusInfo obj) {
        return obj == null ? 0L : obj.swigCPtr;
    }

    protected void finalize() {
        this.delete();
    }

    /**
     * Zeroing swigCPtr after the native free means a later getter passes address 0 rather than the
     * freed address.
     */
    public synchronized void delete() {
        if (this.swigCPtr != 0L) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                CdeApiJNI.delete_UpgradeStatusInfo(this.swigCPtr);
            }
            this.swigCPtr = 0L;
        }
    }

    public String getDwnld_url() {
        return CdeApiJNI.UpgradeStatusInfo_dwnld_url_get(this.swigCPtr, this);
    }

    public String getRelnotes_url() {
        return CdeApiJNI.UpgradeStatusInfo_relnotes_url_get(this.swigCPtr, this);
    }

    public String getLevel() {
        return CdeApiJNI.UpgradeStatusInfo_level_get(this.swigCPtr, this);
    }

    public String getType() {
        return CdeApiJNI.UpgradeStatusInfo_type_get(this.swigCPtr, this);
    }

    public String getVersion() {
        return CdeApiJNI.UpgradeStatusInfo_version_get(this.swigCPtr, this);
    }
}
