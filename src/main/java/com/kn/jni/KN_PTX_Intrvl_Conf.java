/*
 * Wraps a native struct accessed through three int accessors (default, minimum and maximum), each
 * read or written through CdeApiJNI using the stored address. The no-argument constructor
 * allocates and owns a struct, while KN_PTX_Config_Info's getters return non-owning views of its
 * nested ones.
 */
package com.kn.jni;

public class KN_PTX_Intrvl_Conf {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  /**
   * Protected, unlike KN_PTX_Config_Info's counterpart, so only this package or subclasses can
   * wrap a raw address.
   */
  protected KN_PTX_Intrvl_Conf(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(KN_PTX_Intrvl_Conf obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        CdeApiJNI.delete_KN_PTX_Intrvl_Conf(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setIDefault_Val(int value) {
    CdeApiJNI.KN_PTX_Intrvl_Conf_iDefault_Val_set(swigCPtr, this, value);
  }

  public int getIDefault_Val() {
    return CdeApiJNI.KN_PTX_Intrvl_Conf_iDefault_Val_get(swigCPtr, this);
  }

  public void setIMin_Val(int value) {
    CdeApiJNI.KN_PTX_Intrvl_Conf_iMin_Val_set(swigCPtr, this, value);
  }

  public int getIMin_Val() {
    return CdeApiJNI.KN_PTX_Intrvl_Conf_iMin_Val_get(swigCPtr, this);
  }

  public void setIMax_Val(int value) {
    CdeApiJNI.KN_PTX_Intrvl_Conf_iMax_Val_set(swigCPtr, this, value);
  }

  public int getIMax_Val() {
    return CdeApiJNI.KN_PTX_Intrvl_Conf_iMax_Val_get(swigCPtr, this);
  }

  public KN_PTX_Intrvl_Conf() {
    this(CdeApiJNI.new_KN_PTX_Intrvl_Conf(), true);
  }

}
