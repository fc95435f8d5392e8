/*
 * Pairs native carrier codes with constants: OFF_CARRIER is 0 and ON_CARRIER is 1.
 */
package com.kn.jni;

public enum KN_CARRIER_TYPE {
  KN_OFF_CARRIER(0),
  KN_ON_CARRIER;

  public final int swigValue() {
    return swigValue;
  }

  /**
   * Tries the fast path first, then scans all constants. swigToEnum(1) returns ON_CARRIER from
   * index 1, while swigToEnum(2) throws IllegalArgumentException.
   */
  public static KN_CARRIER_TYPE swigToEnum(int swigValue) {
    KN_CARRIER_TYPE[] swigValues = KN_CARRIER_TYPE.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (KN_CARRIER_TYPE swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + KN_CARRIER_TYPE.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private KN_CARRIER_TYPE() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private KN_CARRIER_TYPE(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private KN_CARRIER_TYPE(KN_CARRIER_TYPE swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  /**
   * A static counter that is read and advanced only while the constants are built. It sits outside
   * the enum body because enum constructors may not touch the enum's own mutable statics.
   */
  private static class SwigNext {
    private static int next = 0;
  }
}
