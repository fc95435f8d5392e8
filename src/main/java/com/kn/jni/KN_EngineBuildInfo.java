/*
 * Wraps a handle to an engine build-info struct and reads its major version, minor version and
 * patch number as Java longs. The public constructor makes an owning wrapper, freed at most once
 * through delete or finalize.
 */
package com.kn.jni;

public class KN_EngineBuildInfo {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    /**
     * cMemoryOwn decides whether delete frees the struct or only drops the handle.
     */
    protected KN_EngineBuildInfo(long cPtr, boolean cMemoryOwn) {
        this.swigCMemOwn = cMemoryOwn;
        this.swigCPtr = cPtr;
    }

    protected static long getCPtr(KN_EngineBuildInfo obj) {
        return obj == null ? 0L : obj.swigCPtr;
    }

    protected void finalize() {
        this.delete();
    }

    /**
     * Synchronized; clearing ownership first and the handle last keeps a second call from freeing
     * again.
     */
    public synchronized void delete() {
        if (this.swigCPtr != 0L) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                CdeApiJNI.delete_KN_EngineBuildInfo(this.swigCPtr);
            }
            this.swigCPtr = 0L;
        }
    }

    /**
     * Each number is read from CdeApiJNI on every call rather than stored in the wrapper.
     */
    public long getMajorVersion() {
        return CdeApiJNI.KN_EngineBuildInfo_majorVersion_get(this.swigCPtr, this);
    }

    public long getMinorVersion() {
        return CdeApiJNI.KN_EngineBuildInfo_minorVersion_get(this.swigCPtr, this);
    }

    public long getPatchNum() {
        return CdeApiJNI.KN_EngineBuildInfo_patchNum_get(this.swigCPtr, this);
    }

    public KN_EngineBuildInfo() {
        this(CdeApiJNI.new_KN_EngineBuildInfo(), true);
    }
}
