/*
 * Maps the integer session-status codes passed through CdeApiJNI to enum constants and back. Only
 * the first constant gives an explicit value, 0; each later one takes SwigNext's running counter,
 * so the four constants hold 0 to 3 in declaration order.
 */
package com.kn.jni;

public enum KN_DATA_SESSION_STATUS {
  KN_DATA_SESSION_DOWN(0),
  KN_DATA_SESSION_RESET,
  KN_DATA_SESSION_UP,
  KN_DATA_SESSION_WAIT_TIMER_EXPIRY;

  public final int swigValue() {
    return swigValue;
  }

  /**
   * Tries the constant at index swigValue first and keeps it if its value matches, else scans all
   * constants; e.g. 2 hits KN_DATA_SESSION_UP at once, while 4 fails both and throws
   * IllegalArgumentException.
   */
  public static KN_DATA_SESSION_STATUS swigToEnum(int swigValue) {
    KN_DATA_SESSION_STATUS[] swigValues = KN_DATA_SESSION_STATUS.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (KN_DATA_SESSION_STATUS swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + KN_DATA_SESSION_STATUS.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private KN_DATA_SESSION_STATUS() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private KN_DATA_SESSION_STATUS(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private KN_DATA_SESSION_STATUS(KN_DATA_SESSION_STATUS swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  /**
   * An enum constructor cannot read the enum's own non-constant static fields, so the counter
   * lives in this nested class.
   */
  private static class SwigNext {
    private static int next = 0;
  }
}
