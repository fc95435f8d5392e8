/*
 * Wraps a handle to a favorite-entry struct whose id and type can be written from Java but not
 * read back. The public constructor makes an owning wrapper, freed once through delete or
 * finalize.
 */
package com.kn.jni;

public class KN_FavoriteEntry {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    protected KN_FavoriteEntry(long cPtr, boolean cMemoryOwn) {
        this.swigCMemOwn = cMemoryOwn;
        this.swigCPtr = cPtr;
    }

    protected static long getCPtr(KN_FavoriteEntry obj) {
        return obj == null ? 0L : obj.swigCPtr;
    }

    protected void finalize() {
        this.delete();
    }

    /**
     * Ownership is cleared before the free and the handle after, so later calls do nothing.
     */
    public synchronized void delete() {
        if (this.swigCPtr != 0L) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                CdeApiJNI.delete_KN_FavoriteEntry(this.swigCPtr);
            }
            this.swigCPtr = 0L;
        }
    }

    public void setEntryId(String value) {
        CdeApiJNI.KN_FavoriteEntry_entryId_set(this.swigCPtr, this, value);
    }

    /**
     * value.swigValue() is evaluated first, so null throws NullPointerException; otherwise the
     * type crosses as its int code, 0 for contact and 1 for group.
     */
    public void setEntryType(KN_FAVORITE_TYPE value) {
        CdeApiJNI.KN_FavoriteEntry_entryType_set(this.swigCPtr, this, value.swigValue());
    }

    /**
     * Allocates through CdeApiJNI and owns the result.
     */
    public KN_FavoriteEntry() {
        this(CdeApiJNI.new_KN_FavoriteEntry(), true);
    }
}
