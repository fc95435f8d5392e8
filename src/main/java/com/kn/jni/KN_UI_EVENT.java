/*
 * Defines a single UI event constant with native value 0, plus the conversions between it and
 * integers.
 */
package com.kn.jni;

public enum KN_UI_EVENT {
  KN_UI_IN_FOCUS(0);

  public final int swigValue() {
    return swigValue;
  }

  public static KN_UI_EVENT swigToEnum(int swigValue) {
    KN_UI_EVENT[] swigValues = KN_UI_EVENT.class.getEnumConstants();
    // Value 0 hits the index fast path. Any other value, negative or not, falls through the scan
    // and throws IllegalArgumentException.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (KN_UI_EVENT swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + KN_UI_EVENT.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private KN_UI_EVENT() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private KN_UI_EVENT(int swigValue) {
    // Setting next to value+1 lets any later constant declared without an explicit value continue
    // the numbering.
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private KN_UI_EVENT(KN_UI_EVENT swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
