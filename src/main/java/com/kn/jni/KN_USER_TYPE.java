/*
 * Maps five user types to the native integers 0 through 4, numbered in declaration order starting
 * from the explicit 0 on KN_USER_NORMAL.
 */
package com.kn.jni;

public enum KN_USER_TYPE {
  KN_USER_NORMAL(0),
  KN_USER_SUPERVISOR,
  KN_USER_DISPATCHER,
  KN_USER_PDR,
  KN_USER_UNUSED;

  public final int swigValue() {
    return swigValue;
  }

  public static KN_USER_TYPE swigToEnum(int swigValue) {
    KN_USER_TYPE[] swigValues = KN_USER_TYPE.class.getEnumConstants();
    // For 3, the fast path returns KN_USER_PDR, whose value equals its index. Values outside 0 to
    // 4 fall through to the scan and throw IllegalArgumentException.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (KN_USER_TYPE swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + KN_USER_TYPE.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private KN_USER_TYPE() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private KN_USER_TYPE(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private KN_USER_TYPE(KN_USER_TYPE swigEnum) {
    this.swigValue = swigEnum.swigValue;
    // Copies another constant's value and resumes numbering right after it.
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
