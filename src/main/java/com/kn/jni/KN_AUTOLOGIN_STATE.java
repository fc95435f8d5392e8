/*
 * Two-state mapping of native auto-login codes: DISABLED is 0, and ENABLED is 1 from the counter.
 * Conversion back from native integers throws for anything but 0 or 1.
 */
package com.kn.jni;

public enum KN_AUTOLOGIN_STATE {
  KN_AUTOLOGIN_STATE_DISABLED(0),
  KN_AUTOLOGIN_STATE_ENABLED;

  public final int swigValue() {
    return swigValue;
  }

  /**
   * Checks bounds before indexing, so a negative or too-large value never reaches the array and
   * goes to the linear scan instead.
   */
  public static KN_AUTOLOGIN_STATE swigToEnum(int swigValue) {
    KN_AUTOLOGIN_STATE[] swigValues = KN_AUTOLOGIN_STATE.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (KN_AUTOLOGIN_STATE swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + KN_AUTOLOGIN_STATE.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private KN_AUTOLOGIN_STATE() {
    // ENABLED gets 1 here because the explicit DISABLED(0) constructor left the counter at 1.
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private KN_AUTOLOGIN_STATE(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private KN_AUTOLOGIN_STATE(KN_AUTOLOGIN_STATE swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
