/*
 * Pairs the native availability codes with constants: AVAILABLE is 0 and DND takes 1 from the
 * counter.
 */
package com.kn.jni;

public enum KN_AVAILABILITY_STATUS {
  KN_AVAILABLE(0),
  KN_DND;

  public final int swigValue() {
    return swigValue;
  }

  /**
   * Returns the constant whose code equals the argument. swigToEnum(1) reads DND straight from
   * index 1, while swigToEnum(2) misses both checks and throws IllegalArgumentException naming the
   * enum class and value.
   */
  public static KN_AVAILABILITY_STATUS swigToEnum(int swigValue) {
    KN_AVAILABILITY_STATUS[] swigValues = KN_AVAILABILITY_STATUS.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (KN_AVAILABILITY_STATUS swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + KN_AVAILABILITY_STATUS.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private KN_AVAILABILITY_STATUS() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private KN_AVAILABILITY_STATUS(int swigValue) {
    // Resets the counter to one past the given code, here 1, ready for DND.
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private KN_AVAILABILITY_STATUS(KN_AVAILABILITY_STATUS swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
