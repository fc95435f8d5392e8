/*
 * Java enum that maps the native integer codes for call operation permission in both directions,
 * through swigValue and swigToEnum. Constants are built in declaration order, and each constructor
 * updates the counter in KN_CALL_OPR_PERMISSION$SwigNext, so ALLOWED gets 0, NOT_ALLOWED 1 and MAX
 * 2.
 */
package com.kn.jni;

public enum KN_CALL_OPR_PERMISSION {
  KN_CALL_OPR_PERMISSION_ALLOWED(0),
  KN_CALL_OPR_PERMISSION_NOT_ALLOWED,
  KN_CALL_OPR_PERMISSION_MAX;

  public final int swigValue() {
    return swigValue;
  }

  /**
   * First tries the constant at index swigValue, which matches whenever codes run 0, 1, 2 with no
   * gaps, then scans every constant; an unknown code such as 7 throws IllegalArgumentException.
   */
  public static KN_CALL_OPR_PERMISSION swigToEnum(int swigValue) {
    KN_CALL_OPR_PERMISSION[] swigValues = KN_CALL_OPR_PERMISSION.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (KN_CALL_OPR_PERMISSION swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + KN_CALL_OPR_PERMISSION.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private KN_CALL_OPR_PERMISSION() {
    // With no explicit value the constant takes the counter and advances it, so NOT_ALLOWED,
    // following ALLOWED(0), gets 1.
    this.swigValue = KN_CALL_OPR_PERMISSION$SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private KN_CALL_OPR_PERMISSION(int swigValue) {
    this.swigValue = swigValue;
    // Resets the counter so the next implicit constant continues from here.
    KN_CALL_OPR_PERMISSION$SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private KN_CALL_OPR_PERMISSION(KN_CALL_OPR_PERMISSION swigEnum) {
    this.swigValue = swigEnum.swigValue;
    KN_CALL_OPR_PERMISSION$SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;
}
