/*
 * Pairs six native change operations with constants 0 to 5: three for records (ADD, DELETE,
 * UPDATE), then three for threads in the same order. KN_CALL_HISTORY_DATA.getCh_operation converts
 * through here.
 */
package com.kn.jni;

public enum KN_CH_Operation {
  KN_CH_REC_ADD(0),
  KN_CH_REC_DELETE,
  KN_CH_REC_UPDATE,
  KN_CH_THREAD_ADD,
  KN_CH_THREAD_DELETE,
  KN_CH_THREAD_UPDATE;

  public final int swigValue() {
    return swigValue;
  }

  /**
   * Codes 0 to 5 match their ordinals and return without scanning. A code of 6 throws
   * IllegalArgumentException.
   */
  public static KN_CH_Operation swigToEnum(int swigValue) {
    KN_CH_Operation[] swigValues = KN_CH_Operation.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (KN_CH_Operation swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + KN_CH_Operation.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private KN_CH_Operation() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private KN_CH_Operation(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private KN_CH_Operation(KN_CH_Operation swigEnum) {
    // Takes another constant's code and sets the counter just past it.
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
