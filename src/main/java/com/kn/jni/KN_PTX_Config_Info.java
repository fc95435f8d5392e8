/*
 * Wraps a native configuration struct in a Java object that holds only the struct's address. Every
 * getter and setter passes that address and the object itself to a static CdeApiJNI method that
 * reads or writes one field. Int, short and String fields move by value. Struct-typed fields go in
 * as the address of another wrapper and come back as a new wrapper around an address. Native
 * memory is released through delete(), called directly or from finalize(), and only when this
 * object owns it, as objects made with the no-argument constructor do.
 */
package com.kn.jni;

public class KN_PTX_Config_Info {
  /**
   * Address of the native struct. It is 0 when the wrapper was built around 0 or once delete() has
   * run, and every accessor forwards whatever value it holds.
   */
  private transient long swigCPtr;
  /**
   * True when this wrapper is responsible for freeing the native struct. Wrappers returned by the
   * struct-field getters are built with false, so calling delete() on them frees nothing.
   */
  protected transient boolean swigCMemOwn;

  /**
   * Adopts an existing native address as is. Passing true hands the duty of freeing that address
   * to this wrapper's delete().
   */
  public KN_PTX_Config_Info(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Unwraps an object to its raw address for native calls, mapping null to 0, so the struct
   * setters accept null and pass 0.
   */
  public static long getCPtr(KN_PTX_Config_Info obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Lets garbage collection release native memory the caller never deleted. Because delete()
   * clears the address, running it again here does nothing.
   */
  protected void finalize() {
    delete();
  }

  /**
   * Synchronized so that two calls, including one from the finalizer, cannot both see a nonzero
   * owned address and both reach the native free.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        // Ownership is cleared before the native free, so a repeated call skips the free even if
        // the native call throws.
        swigCMemOwn = false;
        CdeApiJNI.delete_KN_PTX_Config_Info(swigCPtr);
      }
      // Cleared whether or not this wrapper owned the struct, which detaches the object; later
      // accessors pass 0 to native code.
      swigCPtr = 0;
    }
  }

  /**
   * String fields like this one go to native code as a Java String. The int and short setters
   * below work the same way with primitives.
   */
  public void setAUserID(String value) {
    CdeApiJNI.KN_PTX_Config_Info_aUserID_set(swigCPtr, this, value);
  }

  public String getAUserID() {
    return CdeApiJNI.KN_PTX_Config_Info_aUserID_get(swigCPtr, this);
  }

  public void setAPV(String value) {
    CdeApiJNI.KN_PTX_Config_Info_aPV_set(swigCPtr, this, value);
  }

  public String getAPV() {
    return CdeApiJNI.KN_PTX_Config_Info_aPV_get(swigCPtr, this);
  }

  public void setAAuthKey(String value) {
    CdeApiJNI.KN_PTX_Config_Info_aAuthKey_set(swigCPtr, this, value);
  }

  public String getAAuthKey() {
    return CdeApiJNI.KN_PTX_Config_Info_aAuthKey_get(swigCPtr, this);
  }

  /**
   * Sends both the raw address of value (0 when value is null) and the value wrapper itself to the
   * native setter.
   */
  public void setSCBL_URL_Info(KN_CBL_Config_Info value) {
    CdeApiJNI.KN_PTX_Config_Info_sCBL_URL_Info_set(swigCPtr, this, KN_CBL_Config_Info.getCPtr(value), value);
  }

  public KN_CBL_Config_Info getSCBL_URL_Info() {
    long cPtr = CdeApiJNI.KN_PTX_Config_Info_sCBL_URL_Info_get(swigCPtr, this);
    // A 0 address maps to null. Otherwise each call builds a fresh non-owning wrapper, so two
    // calls return distinct Java objects, and deleting either one frees nothing.
    return (cPtr == 0) ? null : new KN_CBL_Config_Info(cPtr, false);
  }

  /**
   * No range check is made on this side; the int goes to native code exactly as given.
   */
  public void setIBucketListCount(int value) {
    CdeApiJNI.KN_PTX_Config_Info_iBucketListCount_set(swigCPtr, this, value);
  }

  public int getIBucketListCount() {
    return CdeApiJNI.KN_PTX_Config_Info_iBucketListCount_get(swigCPtr, this);
  }

  public void setSBucketListInfo(KN_CB_Bucket_Info value) {
    CdeApiJNI.KN_PTX_Config_Info_sBucketListInfo_set(swigCPtr, this, KN_CB_Bucket_Info.getCPtr(value), value);
  }

  public KN_CB_Bucket_Info getSBucketListInfo() {
    long cPtr = CdeApiJNI.KN_PTX_Config_Info_sBucketListInfo_get(swigCPtr, this);
    return (cPtr == 0) ? null : new KN_CB_Bucket_Info(cPtr, false);
  }

  public void setISGW_AuthMech(int value) {
    CdeApiJNI.KN_PTX_Config_Info_iSGW_AuthMech_set(swigCPtr, this, value);
  }

  public int getISGW_AuthMech() {
    return CdeApiJNI.KN_PTX_Config_Info_iSGW_AuthMech_get(swigCPtr, this);
  }

  public void setIMax_TextMsg_Size(int value) {
    CdeApiJNI.KN_PTX_Config_Info_iMax_TextMsg_Size_set(swigCPtr, this, value);
  }

  public int getIMax_TextMsg_Size() {
    return CdeApiJNI.KN_PTX_Config_Info_iMax_TextMsg_Size_get(swigCPtr, this);
  }

  public void setIMax_Cell_MM_Msg_Size(int value) {
    CdeApiJNI.KN_PTX_Config_Info_iMax_Cell_MM_Msg_Size_set(swigCPtr, this, value);
  }

  public int getIMax_Cell_MM_Msg_Size() {
    return CdeApiJNI.KN_PTX_Config_Info_iMax_Cell_MM_Msg_Size_get(swigCPtr, this);
  }

  public void setIMax_Wifi_MM_Msg_Size(int value) {
    CdeApiJNI.KN_PTX_Config_Info_iMax_Wifi_MM_Msg_Size_set(swigCPtr, this, value);
  }

  public int getIMax_Wifi_MM_Msg_Size() {
    return CdeApiJNI.KN_PTX_Config_Info_iMax_Wifi_MM_Msg_Size_get(swigCPtr, this);
  }

  /**
   * Fields of this kind are typed short rather than boolean, so callers pass and receive numbers
   * instead of true or false.
   */
  public void setBIsPTX_Msg_DRecp_Enabled(short value) {
    CdeApiJNI.KN_PTX_Config_Info_bIsPTX_Msg_DRecp_Enabled_set(swigCPtr, this, value);
  }

  public short getBIsPTX_Msg_DRecp_Enabled() {
    return CdeApiJNI.KN_PTX_Config_Info_bIsPTX_Msg_DRecp_Enabled_get(swigCPtr, this);
  }

  public void setBIsPTX_Msg_RRecp_Enabled(short value) {
    CdeApiJNI.KN_PTX_Config_Info_bIsPTX_Msg_RRecp_Enabled_set(swigCPtr, this, value);
  }

  public short getBIsPTX_Msg_RRecp_Enabled() {
    return CdeApiJNI.KN_PTX_Config_Info_bIsPTX_Msg_RRecp_Enabled_get(swigCPtr, this);
  }

  public void setBIsPTX_Msg_FMem_GTag(short value) {
    CdeApiJNI.KN_PTX_Config_Info_bIsPTX_Msg_FMem_GTag_set(swigCPtr, this, value);
  }

  public short getBIsPTX_Msg_FMem_GTag() {
    return CdeApiJNI.KN_PTX_Config_Info_bIsPTX_Msg_FMem_GTag_get(swigCPtr, this);
  }

  public void setIMax_User_PreDef_Msg(int value) {
    CdeApiJNI.KN_PTX_Config_Info_iMax_User_PreDef_Msg_set(swigCPtr, this, value);
  }

  public int getIMax_User_PreDef_Msg() {
    return CdeApiJNI.KN_PTX_Config_Info_iMax_User_PreDef_Msg_get(swigCPtr, this);
  }

  public void setIGeoFence_Dist_MUnit(int value) {
    CdeApiJNI.KN_PTX_Config_Info_iGeoFence_Dist_MUnit_set(swigCPtr, this, value);
  }

  public int getIGeoFence_Dist_MUnit() {
    return CdeApiJNI.KN_PTX_Config_Info_iGeoFence_Dist_MUnit_get(swigCPtr, this);
  }

  /**
   * This field and the four after it share the KN_PTX_Intrvl_Conf type, each exposed through a
   * wrapper with default, minimum and maximum accessors.
   */
  public void setSGFence_PLoc_Update_Intrvl(KN_PTX_Intrvl_Conf value) {
    CdeApiJNI.KN_PTX_Config_Info_sGFence_PLoc_Update_Intrvl_set(swigCPtr, this, KN_PTX_Intrvl_Conf.getCPtr(value), value);
  }

  public KN_PTX_Intrvl_Conf getSGFence_PLoc_Update_Intrvl() {
    long cPtr = CdeApiJNI.KN_PTX_Config_Info_sGFence_PLoc_Update_Intrvl_get(swigCPtr, this);
    // Same null-or-non-owning rule as the other struct getters: a 0 address becomes null, anything
    // else a wrapper that does not free memory.
    return (cPtr == 0) ? null : new KN_PTX_Intrvl_Conf(cPtr, false);
  }

  public void setSGFence_Period_Intrvl(KN_PTX_Intrvl_Conf value) {
    CdeApiJNI.KN_PTX_Config_Info_sGFence_Period_Intrvl_set(swigCPtr, this, KN_PTX_Intrvl_Conf.getCPtr(value), value);
  }

  public KN_PTX_Intrvl_Conf getSGFence_Period_Intrvl() {
    long cPtr = CdeApiJNI.KN_PTX_Config_Info_sGFence_Period_Intrvl_get(swigCPtr, this);
    return (cPtr == 0) ? null : new KN_PTX_Intrvl_Conf(cPtr, false);
  }

  public void setSGFence_Distance(KN_PTX_Intrvl_Conf value) {
    CdeApiJNI.KN_PTX_Config_Info_sGFence_Distance_set(swigCPtr, this, KN_PTX_Intrvl_Conf.getCPtr(value), value);
  }

  public KN_PTX_Intrvl_Conf getSGFence_Distance() {
    long cPtr = CdeApiJNI.KN_PTX_Config_Info_sGFence_Distance_get(swigCPtr, this);
    return (cPtr == 0) ? null : new KN_PTX_Intrvl_Conf(cPtr, false);
  }

  public void setSGFence_Notif_Threshold(KN_PTX_Intrvl_Conf value) {
    CdeApiJNI.KN_PTX_Config_Info_sGFence_Notif_Threshold_set(swigCPtr, this, KN_PTX_Intrvl_Conf.getCPtr(value), value);
  }

  public KN_PTX_Intrvl_Conf getSGFence_Notif_Threshold() {
    long cPtr = CdeApiJNI.KN_PTX_Config_Info_sGFence_Notif_Threshold_get(swigCPtr, this);
    return (cPtr == 0) ? null : new KN_PTX_Intrvl_Conf(cPtr, false);
  }

  public void setSGFence_Notif_Intrvl(KN_PTX_Intrvl_Conf value) {
    CdeApiJNI.KN_PTX_Config_Info_sGFence_Notif_Intrvl_set(swigCPtr, this, KN_PTX_Intrvl_Conf.getCPtr(value), value);
  }

  public KN_PTX_Intrvl_Conf getSGFence_Notif_Intrvl() {
    long cPtr = CdeApiJNI.KN_PTX_Config_Info_sGFence_Notif_Intrvl_get(swigCPtr, this);
    return (cPtr == 0) ? null : new KN_PTX_Intrvl_Conf(cPtr, false);
  }

  /**
   * Another short-typed field. The int interval below is a separate field, and the Java side
   * writes it regardless of this one's value.
   */
  public void setBIsOnCallLocUpdateEnabled(short value) {
    CdeApiJNI.KN_PTX_Config_Info_bIsOnCallLocUpdateEnabled_set(swigCPtr, this, value);
  }

  public short getBIsOnCallLocUpdateEnabled() {
    return CdeApiJNI.KN_PTX_Config_Info_bIsOnCallLocUpdateEnabled_get(swigCPtr, this);
  }

  public void setIOnCallLocUpdateIntrvl(int value) {
    CdeApiJNI.KN_PTX_Config_Info_iOnCallLocUpdateIntrvl_set(swigCPtr, this, value);
  }

  public int getIOnCallLocUpdateIntrvl() {
    return CdeApiJNI.KN_PTX_Config_Info_iOnCallLocUpdateIntrvl_get(swigCPtr, this);
  }

  public void setIMapStatsReportIntrvl(int value) {
    CdeApiJNI.KN_PTX_Config_Info_iMapStatsReportIntrvl_set(swigCPtr, this, value);
  }

  public int getIMapStatsReportIntrvl() {
    return CdeApiJNI.KN_PTX_Config_Info_iMapStatsReportIntrvl_get(swigCPtr, this);
  }

  /**
   * The cell and wifi URI strings are independent fields; setting one leaves the other unchanged.
   */
  public void setASGW_loc_cell_uri(String value) {
    CdeApiJNI.KN_PTX_Config_Info_aSGW_loc_cell_uri_set(swigCPtr, this, value);
  }

  public String getASGW_loc_cell_uri() {
    return CdeApiJNI.KN_PTX_Config_Info_aSGW_loc_cell_uri_get(swigCPtr, this);
  }

  public void setASGW_loc_wifi_uri(String value) {
    CdeApiJNI.KN_PTX_Config_Info_aSGW_loc_wifi_uri_set(swigCPtr, this, value);
  }

  public String getASGW_loc_wifi_uri() {
    return CdeApiJNI.KN_PTX_Config_Info_aSGW_loc_wifi_uri_get(swigCPtr, this);
  }

  public void setIMapProviderId(int value) {
    CdeApiJNI.KN_PTX_Config_Info_iMapProviderId_set(swigCPtr, this, value);
  }

  public int getIMapProviderId() {
    return CdeApiJNI.KN_PTX_Config_Info_iMapProviderId_get(swigCPtr, this);
  }

  public void setAGoogleMapsAPIKey(String value) {
    CdeApiJNI.KN_PTX_Config_Info_aGoogleMapsAPIKey_set(swigCPtr, this, value);
  }

  public String getAGoogleMapsAPIKey() {
    return CdeApiJNI.KN_PTX_Config_Info_aGoogleMapsAPIKey_get(swigCPtr, this);
  }

  public void setISGW_HearBeat_Intrvl(int value) {
    CdeApiJNI.KN_PTX_Config_Info_iSGW_HearBeat_Intrvl_set(swigCPtr, this, value);
  }

  public int getISGW_HearBeat_Intrvl() {
    return CdeApiJNI.KN_PTX_Config_Info_iSGW_HearBeat_Intrvl_get(swigCPtr, this);
  }

  public void setIMin_VoiceMsg_FBK_Len(int value) {
    CdeApiJNI.KN_PTX_Config_Info_iMin_VoiceMsg_FBK_Len_set(swigCPtr, this, value);
  }

  public int getIMin_VoiceMsg_FBK_Len() {
    return CdeApiJNI.KN_PTX_Config_Info_iMin_VoiceMsg_FBK_Len_get(swigCPtr, this);
  }

  /**
   * Allocates a fresh native struct and takes ownership of it, so this is the form whose delete()
   * actually frees memory. Initial field values are whatever the native allocation sets.
   */
  public KN_PTX_Config_Info() {
    this(CdeApiJNI.new_KN_PTX_Config_Info(), true);
  }

}
