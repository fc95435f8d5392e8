/*
 * Maps two app actions, restart and restart on bad state, to the native integers 0 and 1, and
 * converts integers back.
 */
package com.kn.jni;

public enum app_action_type_enum {
  APP_ACTION_RESTART(0),
  APP_ACTION_RESTART_ON_BAD_STATE;

  public final int swigValue() {
    return swigValue;
  }

  public static app_action_type_enum swigToEnum(int swigValue) {
    app_action_type_enum[] swigValues = app_action_type_enum.class.getEnumConstants();
    // Bounds are checked before indexing, so a negative or too-large value skips to the scan
    // instead of throwing ArrayIndexOutOfBoundsException. Unknown values end in
    // IllegalArgumentException.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (app_action_type_enum swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + app_action_type_enum.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private app_action_type_enum() {
    // APP_ACTION_RESTART_ON_BAD_STATE takes 1 here, because the explicit 0 before it set next to
    // 1.
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private app_action_type_enum(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private app_action_type_enum(app_action_type_enum swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
