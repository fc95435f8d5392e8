/*
 * Maps numeric result codes to enum constants and back. Every constant gives its own value, 0 for
 * KN_SUCCESS and sparse codes from 1001 up, so a code's index in the enum differs from its value
 * for all but KN_SUCCESS.
 */
package com.kn.jni;

public enum KN_ERROR {
  KN_SUCCESS(0),
  KN_INVALID_SIZE(1001),
  KN_INVALID_COUNT(1002),
  KN_INVALID_NUMBER_SIZE(1003),
  KN_INVALID_MEMBER(1004),
  KN_MEMBER_ALREADY_EXISTS(1005),
  KN_CANNOT_ADD_SELF_URI(1006),
  KN_GROUP_MEMBER_LIMIT_REACHED(1007),
  KN_MAX_GROUPS_EXCEEDED(1008),
  KN_GROUP_ALREADY_EXISTS(1009),
  KN_MAX_FAVORITE_CONTACT_REACHED(1010),
  KN_MAX_FAVORITE_GROUP_REACHED(1011),
  KN_CANNOT_CALL_TO_SELF_MDN(1012),
  KN_HIGHER_PRIORITY_CALL_PENDING(1013),
  KN_POC_TOO_FREQUENT_FLR_REQUESTS(1014),
  KN_MEMBER_DND(1015),
  KN_CDF_SUBSCRIBER_DEACTIVATED(1036),
  KN_INVALID_CALL_ID(1042),
  KN_NETWORK_ERROR(1046),
  KN_MEMBER_OFFLINE(1066),
  KN_MEMBER_NOT_EXISTS(1084),
  KN_USER_TEMPORARY_UNAVAILABLE(1111),
  KN_USER_NON_POC_SUBSCRIBER(1113);

  public final int swigValue() {
    return swigValue;
  }

  /**
   * Only 0 passes the index check; e.g. 1042 is past the 23 constants, so the scan returns
   * KN_INVALID_CALL_ID, while 5 indexes KN_MEMBER_ALREADY_EXISTS, whose value 1005 differs, the
   * scan finds no 5, and IllegalArgumentException is thrown.
   */
  public static KN_ERROR swigToEnum(int swigValue) {
    KN_ERROR[] swigValues = KN_ERROR.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (KN_ERROR swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + KN_ERROR.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private KN_ERROR() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private KN_ERROR(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private KN_ERROR(KN_ERROR swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  /**
   * Nested so the counter can be touched from enum constructors, which may not read the enum's own
   * static fields.
   */
  private static class SwigNext {
    private static int next = 0;
  }
}
