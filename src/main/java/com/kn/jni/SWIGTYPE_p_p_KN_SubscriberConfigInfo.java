/*
 * Opaque holder for a native pointer to a subscriber-config pointer. It only stores the address
 * and maps a null holder to 0.
 */
package com.kn.jni;

public class SWIGTYPE_p_p_KN_SubscriberConfigInfo {
    private transient long swigCPtr;

    protected SWIGTYPE_p_p_KN_SubscriberConfigInfo(long cPtr, @SuppressWarnings("unused") boolean futureUse) {
        this.swigCPtr = cPtr;
    }

    protected SWIGTYPE_p_p_KN_SubscriberConfigInfo() {
        this.swigCPtr = 0L;
    }

    protected static long getCPtr(SWIGTYPE_p_p_KN_SubscriberConfigInfo obj) {
        return obj == null ? 0L : obj.swigCPtr;
    }
}
