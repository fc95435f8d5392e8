/*
 * Maps sync progress codes to constants and back: BEGUN 0, ENDED 1, FAILURE 2 and ABORTED 3.
 */
package com.kn.jni;

public enum KN_SYNC_STATUS {
  KN_SYNC_BEGUN(0),
  KN_SYNC_ENDED,
  KN_SYNC_FAILURE,
  KN_SYNC_ABORTED;

  public final int swigValue() {
    return swigValue;
  }

  public static KN_SYNC_STATUS swigToEnum(int swigValue) {
    KN_SYNC_STATUS[] swigValues = KN_SYNC_STATUS.class.getEnumConstants();
    // Code 2 returns FAILURE from slot 2. Code 4 or -1 skips the slot check, finds no match in the
    // scan and throws IllegalArgumentException.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (KN_SYNC_STATUS swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + KN_SYNC_STATUS.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private KN_SYNC_STATUS() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private KN_SYNC_STATUS(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private KN_SYNC_STATUS(KN_SYNC_STATUS swigEnum) {
    // Copies another constant's code and continues the counter after it; no constant here uses
    // this constructor.
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
