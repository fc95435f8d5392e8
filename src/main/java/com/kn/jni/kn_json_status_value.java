/*
 * Gives the three status constants the ints 0, 1 and 2, and converts a raw int back to its
 * constant, throwing IllegalArgumentException when none matches.
 */
package com.kn.jni;

public enum kn_json_status_value {
  kn_json_status_ok(0),
  kn_json_status_notify_upgrd,
  kn_json_status_notify_deny;

  public final int swigValue() {
    return swigValue;
  }

  public static kn_json_status_value swigToEnum(int swigValue) {
    kn_json_status_value[] swigValues = kn_json_status_value.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (kn_json_status_value swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + kn_json_status_value.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private kn_json_status_value() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private kn_json_status_value(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private kn_json_status_value(kn_json_status_value swigEnum) {
    // Copying another constant's value, and restarting the counter after it, would let two
    // constants share one value; swigToEnum's scan then returns whichever is declared first.
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
