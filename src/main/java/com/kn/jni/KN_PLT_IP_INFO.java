/*
 * Wraps a native IP-info record holding an address family and a data IP address, passing the
 * record's raw address to CdeApiJNI on every access. The no-argument constructor allocates and
 * owns the record, and delete() frees an owned record once.
 */
package com.kn.jni;

public class KN_PLT_IP_INFO {
    protected boolean swigCMemOwn;
    private long swigCPtr;

    public KN_PLT_IP_INFO(long cPtr, boolean cMemoryOwn) {
        this.swigCMemOwn = cMemoryOwn;
        this.swigCPtr = cPtr;
    }

    protected static long getCPtr(KN_PLT_IP_INFO obj) {
        return obj == null ? 0 : obj.swigCPtr;
    }

    protected void finalize() {
        delete();
    }

    /**
     * Ownership is dropped before the native free and the address is zeroed after it, so a second
     * call does nothing.
     */
    public synchronized void delete() {
        if (this.swigCPtr != 0) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                CdeApiJNI.delete_KN_PLT_IP_INFO(this.swigCPtr);
            }
            this.swigCPtr = 0;
        }
    }

    public void setAddress_family(IP_family_e address_family) {
        CdeApiJNI.KN_PLT_IP_INFO_address_family_set(this.swigCPtr, this, address_family.swigValue());
    }

    public IP_family_e getAddress_family() {
        return IP_family_e.swigToEnum(CdeApiJNI.KN_PLT_IP_INFO_address_family_get(this.swigCPtr, this));
    }

    public void setDataIpAddress(SWIGTYPE_p_unsigned_char DataIpAddress) {
        // Only the raw address inside the opaque wrapper reaches native code, or 0 if
        // DataIpAddress is null, whereas the getter returns a Java String.
        CdeApiJNI.KN_PLT_IP_INFO_DataIpAddress_set(this.swigCPtr, this, SWIGTYPE_p_unsigned_char.getCPtr(DataIpAddress));
    }

    public String getDataIpAddress() {
        return CdeApiJNI.KN_PLT_IP_INFO_DataIpAddress_get(this.swigCPtr, this);
    }

    public KN_PLT_IP_INFO() {
        this(CdeApiJNI.new_KN_PLT_IP_INFO(), true);
    }
}
