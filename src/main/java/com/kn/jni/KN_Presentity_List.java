/*
 * Wraps a native presentity list record and reads three things through CdeApiJNI using this
 * wrapper's pointer: the presentityList field as a KN_Presentity_Info, a count and a default
 * presence status.
 */
package com.kn.jni;

public class KN_Presentity_List {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    public KN_Presentity_List(long cPtr, boolean cMemoryOwn) {
        this.swigCMemOwn = cMemoryOwn;
        this.swigCPtr = cPtr;
    }

    protected static long getCPtr(KN_Presentity_List obj) {
        return obj == null ? 0L : obj.swigCPtr;
    }

    protected void finalize() {
        this.delete();
    }

    public synchronized void delete() {
        if (this.swigCPtr != 0L) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                CdeApiJNI.delete_KN_Presentity_List(this.swigCPtr);
            }
            this.swigCPtr = 0L;
        }
    }

    public KN_Presentity_Info getPresentityList() {
        long cPtr = CdeApiJNI.KN_Presentity_List_presentityList_get(this.swigCPtr, this);
        // The result is non-owning, or null for a zero pointer, and can be passed to
        // KN_PresentityInfo_Array.frompointer to read entries by index.
        return cPtr == 0L ? null : new KN_Presentity_Info(cPtr, false);
    }

    public long getCount() {
        return CdeApiJNI.KN_Presentity_List_count_get(this.swigCPtr, this);
    }

    public KN_PRESENCE_STATUS getDefaultPresenceStatus() {
        // An unknown code makes swigToEnum throw.
        return KN_PRESENCE_STATUS.swigToEnum(CdeApiJNI.KN_Presentity_List_defaultPresenceStatus_get(this.swigCPtr, this));
    }
}
