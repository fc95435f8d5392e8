/*
 * Maps the success and failure status codes 0 and 1 to constants and back; FAILURE is numbered by
 * the counter after SUCCESS sets it to 1.
 */
package com.kn.jni;

public enum KN_STATUS {
  KN_STATUS_SUCCESS(0),
  KN_STATUS_FAILURE;

  public final int swigValue() {
    return swigValue;
  }

  public static KN_STATUS swigToEnum(int swigValue) {
    KN_STATUS[] swigValues = KN_STATUS.class.getEnumConstants();
    // Example: code 1 returns FAILURE from slot 1, and code 2 passes neither check and throws.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (KN_STATUS swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + KN_STATUS.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private KN_STATUS() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private KN_STATUS(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private KN_STATUS(KN_STATUS swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  /**
   * Set at construction; swigValue() returns it so the constant can be passed back as an int.
   */
  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
