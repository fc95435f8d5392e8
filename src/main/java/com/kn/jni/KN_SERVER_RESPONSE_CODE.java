/*
 * Lists server response codes and maps each one to the int used by native code; swigToEnum turns
 * an int back into a constant. Every constant here uses the no-argument constructor, so values
 * follow declaration order from 0: KN_SERV_STATUS_SUCCESS is 3 and KN_SERV_CONFIG_URI_UPDATED is
 * 34.
 */
package com.kn.jni;

public enum KN_SERVER_RESPONSE_CODE {
  KN_SERV_NOT_FOUND,
  KN_SERV_INTERNAL_ERROR,
  KN_SERV_REQUEST_TIMEOUT,
  KN_SERV_STATUS_SUCCESS,
  KN_SERV_LOGOUT_SUCCESS,
  KN_SERV_LOGIN_FAILED,
  KN_SERV_LOGIN_IN_PROGRESS,
  KN_SERV_CONFLICT,
  KN_SERV_RESOURCE_EXISTS,
  KN_SERV_PUBLISH_FAILED,
  KN_SERV_ERROR_UNKNOWN,
  KN_SERV_ROAMING_DISABLED,
  KN_SERV_ACT_SMS_FAILED,
  KN_SERV_ACT_HTTP_FAILED,
  KN_SERV_LOGIN_AUTH_FAILED,
  KN_SERV_DEVICE_NOT_SUPPORTED,
  KN_SERV_PARTIAL_SVC_OCCURED,
  KN_SERV_TRANSPORT_INPROGRESS,
  KN_SERV_TRANSPORT_SUCCESS,
  KN_SERV_TRANSPORT_FAILED,
  KN_SERV_SERVER_FORCED_LOGOUT,
  KN_SERV_INTERVAL_NOT_ACCEPTED,
  KN_SERV_ALL_NOT_FLEET_MEMBERS,
  KN_SERV_FEATURE_NOT_SUPPORTED,
  KN_SERV_FEATURE_DISABLED,
  KN_SERV_TEMP_NOT_AVAILABLE,
  KN_SERV_VERSION_NOT_SUPPORTED,
  KN_SERV_CLIENT_VERSION_OK,
  KN_SERV_CLIENT_VERSION_DENY,
  KN_SERV_CLIENT_VERSION_UPGRADE,
  KN_SERV_CQI_RESULT,
  KN_SERV_MULTI_DISP_JOINED,
  KN_SERV_MULTI_NO_DISP,
  KN_SERV_LCMS_CHECK_FAIL,
  KN_SERV_CONFIG_URI_UPDATED;

  public final int swigValue() {
    return swigValue;
  }

  public static KN_SERVER_RESPONSE_CODE swigToEnum(int swigValue) {
    KN_SERVER_RESPONSE_CODE[] swigValues = KN_SERVER_RESPONSE_CODE.class.getEnumConstants();
    // Fast path for when values match positions: the int indexes the array directly, so 3 lands on
    // KN_SERV_STATUS_SUCCESS. The equality check covers enums whose values skip positions.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (KN_SERVER_RESPONSE_CODE swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    // Reached for any int with no constant, such as -1 or 35 here.
    throw new IllegalArgumentException("No enum " + KN_SERVER_RESPONSE_CODE.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private KN_SERVER_RESPONSE_CODE() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private KN_SERVER_RESPONSE_CODE(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private KN_SERVER_RESPONSE_CODE(KN_SERVER_RESPONSE_CODE swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  /**
   * The counter lives in a nested class because Java forbids an enum constructor from reading its
   * own enum's non-constant static fields.
   */
  private static class SwigNext {
    private static int next = 0;
  }
}
