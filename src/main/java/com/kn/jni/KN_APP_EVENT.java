/*
 * Pairs three native event codes with constants: DATA_INIT is 0 explicitly, and NTWK_WAIT and
 * UI_READY take 1 and 2 from the counter. Values from native code go through swigToEnum, which
 * throws for any code outside 0 to 2.
 */
package com.kn.jni;

public enum KN_APP_EVENT {
  KN_EVT_APP_DATA_INIT(0),
  KN_EVT_APP_NTWK_WAIT,
  KN_EVT_APP_UI_READY;

  public final int swigValue() {
    return swigValue;
  }

  public static KN_APP_EVENT swigToEnum(int swigValue) {
    KN_APP_EVENT[] swigValues = KN_APP_EVENT.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (KN_APP_EVENT swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + KN_APP_EVENT.class + " with value " + swigValue);
  }

  /**
   * Used by constants without an explicit value. It takes the counter and advances it, so
   * declaration order fixes each code.
   */
  @SuppressWarnings("unused")
  private KN_APP_EVENT() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private KN_APP_EVENT(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private KN_APP_EVENT(KN_APP_EVENT swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
