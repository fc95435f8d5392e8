/*
 * Read-only wrapper over one native presentity record that gives its uri and presence status.
 * delete and finalize free the record only when the wrapper owns the pointer.
 */
package com.kn.jni;

public class KN_Presentity_Info {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    protected KN_Presentity_Info(long cPtr, boolean cMemoryOwn) {
        this.swigCMemOwn = cMemoryOwn;
        this.swigCPtr = cPtr;
    }

    protected static long getCPtr(KN_Presentity_Info obj) {
        return obj == null ? 0L : obj.swigCPtr;
    }

    protected void finalize() {
        this.delete();
    }

    public synchronized void delete() {
        if (this.swigCPtr != 0L) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                CdeApiJNI.delete_KN_Presentity_Info(this.swigCPtr);
            }
            this.swigCPtr = 0L;
        }
    }

    public KN_PRESENCE_STATUS getPresenceStatus() {
        // The raw code is converted through KN_PRESENCE_STATUS.swigToEnum, which throws
        // IllegalArgumentException for any code outside 0 to 8.
        return KN_PRESENCE_STATUS.swigToEnum(CdeApiJNI.KN_Presentity_Info_presenceStatus_get(this.swigCPtr, this));
    }

    public String getUri() {
        return CdeApiJNI.KN_Presentity_Info_uri_get(this.swigCPtr, this);
    }
}
