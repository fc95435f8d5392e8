/*
 * Pairs native call directions with constants: IN is 0 and OUT is 1. KN_CallHistRec.getCallDir
 * converts through swigToEnum here, so only these two codes are accepted.
 */
package com.kn.jni;

public enum KN_CALL_HIST_REC_DIR {
  KN_CALL_HIST_REC_CALL_DIR_IN(0),
  KN_CALL_HIST_REC_CALL_DIR_OUT;

  public final int swigValue() {
    return swigValue;
  }

  /**
   * Each code equals its ordinal, so the first check returns directly. The scan and exception only
   * come into play for codes other than 0 and 1.
   */
  public static KN_CALL_HIST_REC_DIR swigToEnum(int swigValue) {
    KN_CALL_HIST_REC_DIR[] swigValues = KN_CALL_HIST_REC_DIR.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (KN_CALL_HIST_REC_DIR swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + KN_CALL_HIST_REC_DIR.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private KN_CALL_HIST_REC_DIR() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private KN_CALL_HIST_REC_DIR(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private KN_CALL_HIST_REC_DIR(KN_CALL_HIST_REC_DIR swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
