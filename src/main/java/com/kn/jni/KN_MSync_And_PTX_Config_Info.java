/*
 * Wraps a native configuration record of string fields (a user ID, several URIs and a key) behind
 * a raw address. Each getter or setter passes swigCPtr and this to a matching CdeApiJNI call. The
 * no-argument constructor allocates and owns the record. The public two-argument constructor
 * adopts an existing address and owns it only if told to. delete() releases an owned record once,
 * with finalize() as a fallback.
 */
package com.kn.jni;

public class KN_MSync_And_PTX_Config_Info {
    protected boolean swigCMemOwn;
    private long swigCPtr;

    public KN_MSync_And_PTX_Config_Info(long cPtr, boolean cMemoryOwn) {
        this.swigCMemOwn = cMemoryOwn;
        this.swigCPtr = cPtr;
    }

    public static long getCPtr(KN_MSync_And_PTX_Config_Info obj) {
        return obj == null ? 0 : obj.swigCPtr;
    }

    protected void finalize() {
        delete();
    }

    /**
     * Ownership is cleared before the native delete and the address is zeroed afterwards, so
     * repeated or concurrent calls free the record at most once.
     */
    public synchronized void delete() {
        if (this.swigCPtr != 0) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                CdeApiJNI.delete_KN_MSync_And_PTX_Config_Info(this.swigCPtr);
            }
            this.swigCPtr = 0;
        }
    }

    public void setAUserID(String aUserID) {
        CdeApiJNI.KN_MSync_And_PTX_Config_Info_aUserID_set(this.swigCPtr, this, aUserID);
    }

    public String getAUserID() {
        return CdeApiJNI.KN_MSync_And_PTX_Config_Info_aUserID_get(this.swigCPtr, this);
    }

    public void setAPV(String aPV) {
        CdeApiJNI.KN_MSync_And_PTX_Config_Info_aPV_set(this.swigCPtr, this, aPV);
    }

    public String getAPV() {
        return CdeApiJNI.KN_MSync_And_PTX_Config_Info_aPV_get(this.swigCPtr, this);
    }

    public void setAAuthURI(String aAuthURI) {
        CdeApiJNI.KN_MSync_And_PTX_Config_Info_aAuthURI_set(this.swigCPtr, this, aAuthURI);
    }

    public String getAAuthURI() {
        return CdeApiJNI.KN_MSync_And_PTX_Config_Info_aAuthURI_get(this.swigCPtr, this);
    }

    public void setAPTX_URI(String aPTX_URI) {
        CdeApiJNI.KN_MSync_And_PTX_Config_Info_aPTX_URI_set(this.swigCPtr, this, aPTX_URI);
    }

    public String getAPTX_URI() {
        return CdeApiJNI.KN_MSync_And_PTX_Config_Info_aPTX_URI_get(this.swigCPtr, this);
    }

    public void setAPTT_Data_URI(String aPTT_Data_URI) {
        CdeApiJNI.KN_MSync_And_PTX_Config_Info_aPTT_Data_URI_set(this.swigCPtr, this, aPTT_Data_URI);
    }

    public String getAPTT_Data_URI() {
        return CdeApiJNI.KN_MSync_And_PTX_Config_Info_aPTT_Data_URI_get(this.swigCPtr, this);
    }

    /**
     * aAuthKey can only be read from Java; no setter writes this native field.
     */
    public String getAAuthKey() {
        return CdeApiJNI.KN_MSync_And_PTX_Config_Info_aAuthKey_get(this.swigCPtr, this);
    }

    public KN_MSync_And_PTX_Config_Info() {
        // Takes ownership of the freshly allocated record, so delete() or the finalizer will free
        // it.
        this(CdeApiJNI.new_KN_MSync_And_PTX_Config_Info(), true);
    }
}
