/*
 * Indexed view over native KN_SubscriberConfigInfo entries, obtained through frompointer and read
 * through getitem. Both return null for a zero pointer and never take ownership.
 */
package com.kn.jni;

public class KN_SubscriberInfo_Array {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    protected KN_SubscriberInfo_Array(long cPtr, boolean cMemoryOwn) {
        this.swigCMemOwn = cMemoryOwn;
        this.swigCPtr = cPtr;
    }

    protected static long getCPtr(KN_SubscriberInfo_Array obj) {
        return obj == null ? 0L : obj.swigCPtr;
    }

    protected void finalize() {
        this.delete();
    }

    /**
     * Since frompointer builds non-owning instances, delete on them just zeroes the pointer.
     */
    public synchronized void delete() {
        if (this.swigCPtr != 0L) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                CdeApiJNI.delete_KN_SubscriberInfo_Array(this.swigCPtr);
            }
            this.swigCPtr = 0L;
        }
    }

    public KN_SubscriberConfigInfo getitem(int index) {
        long cPtr = CdeApiJNI.KN_SubscriberInfo_Array_getitem(this.swigCPtr, this, index);
        return cPtr == 0L ? null : new KN_SubscriberConfigInfo(cPtr, false);
    }

    public static KN_SubscriberInfo_Array frompointer(SWIGTYPE_p_p_KN_SubscriberConfigInfo t) {
        // Only t's raw pointer goes to CdeApiJNI, not t itself.
        long cPtr = CdeApiJNI.KN_SubscriberInfo_Array_frompointer(SWIGTYPE_p_p_KN_SubscriberConfigInfo.getCPtr(t));
        return cPtr == 0L ? null : new KN_SubscriberInfo_Array(cPtr, false);
    }
}
