/*
 * Maps two call-screen states to the integers used on the native side, and swigToEnum turns a
 * native integer back into a constant.
 */
package com.kn.jni;

public enum KN_UI_CALL_SCREEN {
  KN_UI_NOT_FROM_CALL_SCREEN(0),
  KN_UI_FROM_CALL_SCREEN;

  public final int swigValue() {
    return swigValue;
  }

  public static KN_UI_CALL_SCREEN swigToEnum(int swigValue) {
    KN_UI_CALL_SCREEN[] swigValues = KN_UI_CALL_SCREEN.class.getEnumConstants();
    // This is the fast path for constants numbered from 0 in order: value 1 indexes
    // KN_UI_FROM_CALL_SCREEN directly. Any other value goes to a linear scan, and an unknown value
    // such as 2 throws.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (KN_UI_CALL_SCREEN swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + KN_UI_CALL_SCREEN.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private KN_UI_CALL_SCREEN() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private KN_UI_CALL_SCREEN(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private KN_UI_CALL_SCREEN(KN_UI_CALL_SCREEN swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
