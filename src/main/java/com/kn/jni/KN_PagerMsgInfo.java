/*
 * Read-only wrapper over a native pager message record that returns its sender id and content
 * through CdeApiJNI. The constructor is protected, so instances come from this package or
 * subclasses. Owned records are freed by delete or finalize.
 */
package com.kn.jni;

public class KN_PagerMsgInfo {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    protected KN_PagerMsgInfo(long cPtr, boolean cMemoryOwn) {
        this.swigCMemOwn = cMemoryOwn;
        this.swigCPtr = cPtr;
    }

    protected static long getCPtr(KN_PagerMsgInfo obj) {
        return obj == null ? 0L : obj.swigCPtr;
    }

    protected void finalize() {
        this.delete();
    }

    public synchronized void delete() {
        if (this.swigCPtr != 0L) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                CdeApiJNI.delete_KN_PagerMsgInfo(this.swigCPtr);
            }
            this.swigCPtr = 0L;
        }
    }

    public String getPSenderId() {
        return CdeApiJNI.KN_PagerMsgInfo_pSenderId_get(this.swigCPtr, this);
    }

    public String getMessageContent() {
        return CdeApiJNI.KN_PagerMsgInfo_messageContent_get(this.swigCPtr, this);
    }
}
