/*
 * Pairs four native camping states with constants 0 to 3: OFF, ON, NOT_ALLOWED and INVALID.
 * Because INVALID is a real constant with code 3, swigToEnum returns it for 3 rather than
 * throwing.
 */
package com.kn.jni;

public enum KN_CAMPING_STATE {
  KN_CAMPING_STATE_OFF(0),
  KN_CAMPING_STATE_ON,
  KN_CAMPING_STATE_NOT_ALLOWED,
  KN_CAMPING_STATE_INVALID;

  public final int swigValue() {
    return swigValue;
  }

  /**
   * Codes 0 to 3 sit at their ordinals and skip the scan. A code of 4 or a negative code scans and
   * throws.
   */
  public static KN_CAMPING_STATE swigToEnum(int swigValue) {
    KN_CAMPING_STATE[] swigValues = KN_CAMPING_STATE.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (KN_CAMPING_STATE swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + KN_CAMPING_STATE.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private KN_CAMPING_STATE() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private KN_CAMPING_STATE(int swigValue) {
    this.swigValue = swigValue;
    // Puts the counter at 1 after OFF(0), so ON, NOT_ALLOWED and INVALID follow as 1, 2 and 3.
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private KN_CAMPING_STATE(KN_CAMPING_STATE swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
