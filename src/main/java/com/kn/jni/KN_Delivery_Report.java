/*
 * Wraps a handle to a delivery-report struct and reads its counts: four failure categories,
 * successful calls, and a total. All fields are read-only from Java and fetched from CdeApiJNI on
 * each call. The public constructor makes an owning wrapper, freed once by delete or finalize.
 */
package com.kn.jni;

public class KN_Delivery_Report {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    /**
     * Wrappers built with cMemoryOwn false never free the struct; delete just clears their handle.
     */
    protected KN_Delivery_Report(long cPtr, boolean cMemoryOwn) {
        this.swigCMemOwn = cMemoryOwn;
        this.swigCPtr = cPtr;
    }

    protected static long getCPtr(KN_Delivery_Report obj) {
        return obj == null ? 0L : obj.swigCPtr;
    }

    protected void finalize() {
        this.delete();
    }

    /**
     * Resets ownership before the free and the handle after it, so repeated delete or a later
     * finalize frees nothing more.
     */
    public synchronized void delete() {
        if (this.swigCPtr != 0L) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                CdeApiJNI.delete_KN_Delivery_Report(this.swigCPtr);
            }
            this.swigCPtr = 0L;
        }
    }

    /**
     * Each count is read as it is now; nothing is cached, so two reads can differ if the struct
     * changes between them.
     */
    public int getNoOfFailCntMissed() {
        return CdeApiJNI.KN_Delivery_Report_noOfFailCntMissed_get(this.swigCPtr, this);
    }

    public int getNoOfFailCntOffline() {
        return CdeApiJNI.KN_Delivery_Report_noOfFailCntOffline_get(this.swigCPtr, this);
    }

    public int getNoOfFailCntRejected() {
        return CdeApiJNI.KN_Delivery_Report_noOfFailCntRejected_get(this.swigCPtr, this);
    }

    public int getNoOfFailCntUnavailable() {
        return CdeApiJNI.KN_Delivery_Report_noOfFailCntUnavailable_get(this.swigCPtr, this);
    }

    public int getNoOfSuccessfulCalls() {
        return CdeApiJNI.KN_Delivery_Report_noOfSuccessfulCalls_get(this.swigCPtr, this);
    }

    /**
     * Read on its own; no relation to the other counts is computed or checked here.
     */
    public int getTotalCount() {
        return CdeApiJNI.KN_Delivery_Report_totalCount_get(this.swigCPtr, this);
    }

    public KN_Delivery_Report() {
        this(CdeApiJNI.new_KN_Delivery_Report(), true);
    }
}
