/*
 * Converts between the shutdown-reason integer code and its one constant, USER, which is fixed at
 * 0.
 */
package com.kn.jni;

public enum KN_SHUTDOWN_REASON {
  KN_SHUTDOWN_REASON_USER(0);

  public final int swigValue() {
    return swigValue;
  }

  public static KN_SHUTDOWN_REASON swigToEnum(int swigValue) {
    KN_SHUTDOWN_REASON[] swigValues = KN_SHUTDOWN_REASON.class.getEnumConstants();
    // Code 0 returns from the slot check. Negative codes fail the range test, and any code other
    // than 0 finds nothing in the scan, so the method throws.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (KN_SHUTDOWN_REASON swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + KN_SHUTDOWN_REASON.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private KN_SHUTDOWN_REASON() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private KN_SHUTDOWN_REASON(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private KN_SHUTDOWN_REASON(KN_SHUTDOWN_REASON swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  /**
   * Nested so the constructors may use the counter, which they could not do with a non-constant
   * static field of the enum itself.
   */
  private static class SwigNext {
    private static int next = 0;
  }
}
