/*
 * Pairs five native application-state codes with constants numbered 0 to 4 in declaration order,
 * INVALID being 4. Reordering or inserting constants renumbers the later ones and breaks agreement
 * with native code.
 */
package com.kn.jni;

public enum KN_APP_STATE {
  KN_APP_STATE_FOREGROUND(0),
  KN_APP_STATE_BACKGROUND,
  KN_APP_NON_CALL_STATE_FOREGROUND,
  KN_APP_NON_CALL_STATE_BACKGROUND,
  KN_APP_STATE_INVALID;

  public final int swigValue() {
    return swigValue;
  }

  /**
   * Values 0 to 4 are found at their own ordinal without scanning. A value of 5 or -1 scans every
   * constant and then throws.
   */
  public static KN_APP_STATE swigToEnum(int swigValue) {
    KN_APP_STATE[] swigValues = KN_APP_STATE.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (KN_APP_STATE swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + KN_APP_STATE.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private KN_APP_STATE() {
    this.swigValue = SwigNext.next++;
  }

  /**
   * Sets the code and moves the counter just past it, so the following implicit constants continue
   * from here.
   */
  @SuppressWarnings("unused")
  private KN_APP_STATE(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private KN_APP_STATE(KN_APP_STATE swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
