/*
 * Pairs native bearer codes with constants starting at -1: INVALID is -1, then 3G is 0, WIFI 1 and
 * OTHERS 2 from the counter. Since each code is one below its ordinal, every lookup falls back to
 * the scan.
 */
package com.kn.jni;

public enum KN_BEARER_TYPE {
  KN_NETWORK_BEARER_INVALID(-1),
  KN_NETWORK_BEARER_3G,
  KN_NETWORK_BEARER_WIFI,
  KN_NETWORK_BEARER_OTHERS;

  public final int swigValue() {
    return swigValue;
  }

  /**
   * For example, swigToEnum(0) checks index 0, finds INVALID with -1, then scans to 3G.
   * swigToEnum(-1) fails the bounds test and scans to INVALID.
   */
  public static KN_BEARER_TYPE swigToEnum(int swigValue) {
    KN_BEARER_TYPE[] swigValues = KN_BEARER_TYPE.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (KN_BEARER_TYPE swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + KN_BEARER_TYPE.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private KN_BEARER_TYPE() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private KN_BEARER_TYPE(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private KN_BEARER_TYPE(KN_BEARER_TYPE swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
