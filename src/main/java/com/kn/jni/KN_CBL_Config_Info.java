/*
 * Java handle for a native configuration struct that holds eight string URIs, each in a cell and a
 * wifi form: sgw root, auth, map and map g. Every getter and setter passes the stored native
 * address to a CdeApiJNI accessor, so the values live only in native memory. The public
 * no-argument constructor allocates the struct and owns it; delete, called directly or from
 * finalize, releases it at most once and then zeroes the address.
 */
package com.kn.jni;

public class KN_CBL_Config_Info {
    /**
     * Native address of the wrapped struct; 0 once deleted or when wrapping nothing.
     */
    private transient long swigCPtr;
    /**
     * Whether delete must free the native struct; false for wrappers over memory owned elsewhere.
     */
    protected transient boolean swigCMemOwn;

    protected KN_CBL_Config_Info(long cPtr, boolean cMemoryOwn) {
        this.swigCMemOwn = cMemoryOwn;
        this.swigCPtr = cPtr;
    }

    /**
     * Returns 0 for a null wrapper, so passing null to a native call sends a zero address.
     */
    protected static long getCPtr(KN_CBL_Config_Info obj) {
        return obj == null ? 0L : obj.swigCPtr;
    }

    protected void finalize() {
        this.delete();
    }

    /**
     * Clears the ownership flag before freeing and always zeroes the address, so a second call, or
     * the finalizer after an explicit delete, does nothing; synchronized so two threads cannot
     * free the same struct twice.
     */
    public synchronized void delete() {
        if (this.swigCPtr != 0L) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                CdeApiJNI.delete_KN_CBL_Config_Info(this.swigCPtr);
            }

            this.swigCPtr = 0L;
        }

    }

    /**
     * Passing this along with the address keeps the wrapper reachable, so its finalizer cannot
     * free the struct while the native call runs.
     */
    public void setSgw_root_cell_uri(String value) {
        CdeApiJNI.KN_CBL_Config_Info_sgw_root_cell_uri_set(this.swigCPtr, this, value);
    }

    public String getSgw_root_cell_uri() {
        return CdeApiJNI.KN_CBL_Config_Info_sgw_root_cell_uri_get(this.swigCPtr, this);
    }

    public void setSgw_root_wifi_uri(String value) {
        CdeApiJNI.KN_CBL_Config_Info_sgw_root_wifi_uri_set(this.swigCPtr, this, value);
    }

    public String getSgw_root_wifi_uri() {
        return CdeApiJNI.KN_CBL_Config_Info_sgw_root_wifi_uri_get(this.swigCPtr, this);
    }

    public void setAuth_cell_uri(String value) {
        CdeApiJNI.KN_CBL_Config_Info_auth_cell_uri_set(this.swigCPtr, this, value);
    }

    public String getAuth_cell_uri() {
        return CdeApiJNI.KN_CBL_Config_Info_auth_cell_uri_get(this.swigCPtr, this);
    }

    public void setAuth_wifi_uri(String value) {
        CdeApiJNI.KN_CBL_Config_Info_auth_wifi_uri_set(this.swigCPtr, this, value);
    }

    public String getAuth_wifi_uri() {
        return CdeApiJNI.KN_CBL_Config_Info_auth_wifi_uri_get(this.swigCPtr, this);
    }

    public void setMap_cell_uri(String value) {
        CdeApiJNI.KN_CBL_Config_Info_map_cell_uri_set(this.swigCPtr, this, value);
    }

    public String getMap_cell_uri() {
        return CdeApiJNI.KN_CBL_Config_Info_map_cell_uri_get(this.swigCPtr, this);
    }

    public void setMap_wifi_uri(String value) {
        CdeApiJNI.KN_CBL_Config_Info_map_wifi_uri_set(this.swigCPtr, this, value);
    }

    public String getMap_wifi_uri() {
        return CdeApiJNI.KN_CBL_Config_Info_map_wifi_uri_get(this.swigCPtr, this);
    }

    public void setMap_gcell_uri(String value) {
        CdeApiJNI.KN_CBL_Config_Info_map_gcell_uri_set(this.swigCPtr, this, value);
    }

    public String getMap_gcell_uri() {
        return CdeApiJNI.KN_CBL_Config_Info_map_gcell_uri_get(this.swigCPtr, this);
    }

    public void setMap_gwifi_uri(String value) {
        CdeApiJNI.KN_CBL_Config_Info_map_gwifi_uri_set(this.swigCPtr, this, value);
    }

    public String getMap_gwifi_uri() {
        return CdeApiJNI.KN_CBL_Config_Info_map_gwifi_uri_get(this.swigCPtr, this);
    }

    /**
     * Allocates a fresh native struct and takes ownership, so delete or finalization frees it.
     */
    public KN_CBL_Config_Info() {
        this(CdeApiJNI.new_KN_CBL_Config_Info(), true);
    }
}
