/*
 * Pairs native change kinds with constants: ADD is 0, DELETE 1 and UPDATE 2.
 */
package com.kn.jni;

public enum KN_CDE_CHANGE_TYPE_E {
  KN_CDE_EVENT_ADD(0),
  KN_CDE_EVENT_DELETE,
  KN_CDE_EVENT_UPDATE;

  public final int swigValue() {
    return swigValue;
  }

  /**
   * For example, swigToEnum(2) passes the bounds check, finds UPDATE at index 2 with code 2 and
   * returns it. swigToEnum(3) fails the bounds check, scans all three and throws.
   */
  public static KN_CDE_CHANGE_TYPE_E swigToEnum(int swigValue) {
    KN_CDE_CHANGE_TYPE_E[] swigValues = KN_CDE_CHANGE_TYPE_E.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (KN_CDE_CHANGE_TYPE_E swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + KN_CDE_CHANGE_TYPE_E.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private KN_CDE_CHANGE_TYPE_E() {
    // DELETE and UPDATE land here, each taking the counter and incrementing it, so their order
    // sets their codes.
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private KN_CDE_CHANGE_TYPE_E(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private KN_CDE_CHANGE_TYPE_E(KN_CDE_CHANGE_TYPE_E swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
