/*
 * Carries a raw native address typed as an auto-login state pointer, without owning or ever
 * freeing it. getCPtr returns 0 for null.
 */
package com.kn.jni;

public class SWIGTYPE_p_KN_AUTOLOGIN_STATE {
    private transient long swigCPtr;

    protected SWIGTYPE_p_KN_AUTOLOGIN_STATE(long cPtr, @SuppressWarnings("unused") boolean futureUse) {
        this.swigCPtr = cPtr;
    }

    protected SWIGTYPE_p_KN_AUTOLOGIN_STATE() {
        this.swigCPtr = 0L;
    }

    protected static long getCPtr(SWIGTYPE_p_KN_AUTOLOGIN_STATE obj) {
        return obj == null ? 0L : obj.swigCPtr;
    }
}
