/*
 * Pairs native call-history flag bits with constants: CALL_MISSED is 1 and BGC_STATS_RECVD is 2,
 * both explicit. Each constant stands for a single bit, so a combined value has no constant.
 */
package com.kn.jni;

public enum KN_CALL_HIST_REC_FLAGS {
  KN_CALL_HIST_REC_CALL_MISSED(1),
  KN_CALL_HIST_REC_BGC_STATS_RECVD(2);

  public final int swigValue() {
    return swigValue;
  }

  /**
   * Codes are one above their ordinals, so the fast path never matches. swigToEnum(1) checks index
   * 1, finds 2, then scans to CALL_MISSED. swigToEnum(3), with both bits set, and swigToEnum(0)
   * both throw.
   */
  public static KN_CALL_HIST_REC_FLAGS swigToEnum(int swigValue) {
    KN_CALL_HIST_REC_FLAGS[] swigValues = KN_CALL_HIST_REC_FLAGS.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (KN_CALL_HIST_REC_FLAGS swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + KN_CALL_HIST_REC_FLAGS.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private KN_CALL_HIST_REC_FLAGS() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private KN_CALL_HIST_REC_FLAGS(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private KN_CALL_HIST_REC_FLAGS(KN_CALL_HIST_REC_FLAGS swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
