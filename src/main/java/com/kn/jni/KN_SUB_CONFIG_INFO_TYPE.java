/*
 * Enumerates kinds of subscriber configuration info passed to and from native code. They are
 * numbered from 0 in declaration order up to KN_INVALID_CONFIG_INFO_TYPE at 12; swigValue() gives
 * the int and swigToEnum() does the reverse.
 */
package com.kn.jni;

public enum KN_SUB_CONFIG_INFO_TYPE {
  KN_CONFIG_INFO_TYPE_SUB_STATUS,
  KN_CONFIG_INFO_TYPE_SUB_TYPE,
  KN_CONFIG_INFO_TYPE_SUB_NAME,
  KN_CONFIG_INFO_TYPE_ACTIVE_FEATURE_SET,
  KN_CONFIG_SW_UPDATE_INFO,
  KN_CONFIG_LOC_PUBLISH_TIMER,
  KN_CONFIG_INFO_TYPE_CAMP_GROUP,
  KN_CONFIG_INFO_TYPE_ON_DMND_LOC_REQ,
  KN_CONFIG_INFO_TYPE_SUB_NAME_BLOCKING_STATUS,
  KN_CONFIG_INFO_TYPE_TGSC_INFO,
  KN_CONFIG_INFO_INTERNATIONAL_ROAMING,
  KN_CONFIG_INFO_IPA_ALERT_TIMER,
  KN_INVALID_CONFIG_INFO_TYPE;

  public final int swigValue() {
    return swigValue;
  }

  public static KN_SUB_CONFIG_INFO_TYPE swigToEnum(int swigValue) {
    KN_SUB_CONFIG_INFO_TYPE[] swigValues = KN_SUB_CONFIG_INFO_TYPE.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    // The scan handles values that do not sit at their own index and returns the first constant in
    // declaration order whose value matches.
    for (KN_SUB_CONFIG_INFO_TYPE swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + KN_SUB_CONFIG_INFO_TYPE.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private KN_SUB_CONFIG_INFO_TYPE() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private KN_SUB_CONFIG_INFO_TYPE(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  /**
   * Copies another constant's value and sets the counter past it, so two names can share one int;
   * swigToEnum then returns the first of them that the fast path or the scan finds.
   */
  @SuppressWarnings("unused")
  private KN_SUB_CONFIG_INFO_TYPE(KN_SUB_CONFIG_INFO_TYPE swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
