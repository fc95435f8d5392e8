/*
 * Java enum that maps the native integer codes for call permission types in both directions,
 * through swigValue and swigToEnum. Construction runs in declaration order through the counter in
 * KN_CALL_PERMISSION_TYPE$SwigNext, giving CALL_INITIATE 0, CALL_RECEIVE 1, INCALL 2 and MAX 3.
 */
package com.kn.jni;

public enum KN_CALL_PERMISSION_TYPE {
  KN_CALL_PERMISSION_TYPE_CALL_INITIATE(0),
  KN_CALL_PERMISSION_TYPE_CALL_RECEIVE,
  KN_CALL_PERMISSION_TYPE_INCALL,
  KN_CALL_PERMISSION_TYPE_MAX;

  public final int swigValue() {
    return swigValue;
  }

  /**
   * Fast path indexes the constants array directly when the code equals a position; otherwise it
   * scans every constant, and a code with no match, such as -1, throws IllegalArgumentException.
   */
  public static KN_CALL_PERMISSION_TYPE swigToEnum(int swigValue) {
    KN_CALL_PERMISSION_TYPE[] swigValues = KN_CALL_PERMISSION_TYPE.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (KN_CALL_PERMISSION_TYPE swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + KN_CALL_PERMISSION_TYPE.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private KN_CALL_PERMISSION_TYPE() {
    // Implicit value: takes the counter, then increments it, so INCALL receives 2 after
    // CALL_RECEIVE took 1.
    this.swigValue = KN_CALL_PERMISSION_TYPE$SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private KN_CALL_PERMISSION_TYPE(int swigValue) {
    this.swigValue = swigValue;
    // Sets the counter one past the explicit value so later constants follow on from it.
    KN_CALL_PERMISSION_TYPE$SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private KN_CALL_PERMISSION_TYPE(KN_CALL_PERMISSION_TYPE swigEnum) {
    this.swigValue = swigEnum.swigValue;
    KN_CALL_PERMISSION_TYPE$SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;
}
