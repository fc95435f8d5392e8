/*
 * Mutable handle to a native member-identity record with uri, name and phone number fields, each
 * read and written through CdeApiJNI using this wrapper's pointer. The no-arg constructor
 * allocates a record it owns, while the two-argument constructor wraps an existing pointer with
 * whatever ownership the caller states.
 */
package com.kn.jni;

public class KN_MemberIdentity {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    public KN_MemberIdentity(long cPtr, boolean cMemoryOwn) {
        this.swigCMemOwn = cMemoryOwn;
        this.swigCPtr = cPtr;
    }

    protected static long getCPtr(KN_MemberIdentity obj) {
        return obj == null ? 0L : obj.swigCPtr;
    }

    protected void finalize() {
        this.delete();
    }

    /**
     * Later calls find the pointer zero and do nothing; only an owning wrapper reaches the native
     * free.
     */
    public synchronized void delete() {
        if (this.swigCPtr != 0L) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                CdeApiJNI.delete_KN_MemberIdentity(this.swigCPtr);
            }
            this.swigCPtr = 0L;
        }
    }

    public void setUri(String value) {
        CdeApiJNI.KN_MemberIdentity_uri_set(this.swigCPtr, this, value);
    }

    public String getUri() {
        return CdeApiJNI.KN_MemberIdentity_uri_get(this.swigCPtr, this);
    }

    public void setName(String value) {
        CdeApiJNI.KN_MemberIdentity_name_set(this.swigCPtr, this, value);
    }

    public String getName() {
        return CdeApiJNI.KN_MemberIdentity_name_get(this.swigCPtr, this);
    }

    public void setPhoneNumber(String value) {
        CdeApiJNI.KN_MemberIdentity_phoneNumber_set(this.swigCPtr, this, value);
    }

    public String getPhoneNumber() {
        return CdeApiJNI.KN_MemberIdentity_phoneNumber_get(this.swigCPtr, this);
    }

    public KN_MemberIdentity() {
        this(CdeApiJNI.new_KN_MemberIdentity(), true);
    }
}
