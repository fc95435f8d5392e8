/*
 * Pairs five native call-history record types with constants: PRIVATE_CALL is 0, then GROUP_CALL,
 * ADHOC_CALL, IPA and BGC_CALL take 1 to 4 from the counter. KN_CallHistRec.getRecordType converts
 * through here and throws for any other code.
 */
package com.kn.jni;

public enum KN_CALL_HIST_REC_TYPE {
  KN_CALL_HIST_REC_PRIVATE_CALL(0),
  KN_CALL_HIST_REC_GROUP_CALL,
  KN_CALL_HIST_REC_ADHOC_CALL,
  KN_CALL_HIST_REC_IPA,
  KN_CALL_HIST_REC_BGC_CALL;

  public final int swigValue() {
    return swigValue;
  }

  /**
   * Codes 0 to 4 match their ordinals and return at once, so swigToEnum(4) gives BGC_CALL.
   * swigToEnum(5) fails the bounds check, scans and throws.
   */
  public static KN_CALL_HIST_REC_TYPE swigToEnum(int swigValue) {
    KN_CALL_HIST_REC_TYPE[] swigValues = KN_CALL_HIST_REC_TYPE.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (KN_CALL_HIST_REC_TYPE swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + KN_CALL_HIST_REC_TYPE.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private KN_CALL_HIST_REC_TYPE() {
    // Post-increment: the constant takes the current counter and leaves it one higher for the next
    // constant.
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private KN_CALL_HIST_REC_TYPE(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private KN_CALL_HIST_REC_TYPE(KN_CALL_HIST_REC_TYPE swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
