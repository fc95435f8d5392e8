/*
 * Pairs each call type with an int form: ONE2ONE is pinned to 0, and each later constant takes the
 * next counter value, so GROUPCALL is 1 and ONE2MANY is 2.
 */
package com.kn.jni;

public enum kap_bt_call_type_enum {
  KAP_BT_CALL_TYPE_URI_ONE2ONE(0),
  KAP_BT_CALL_TYPE_URI_GROUPCALL,
  KAP_BT_CALL_TYPE_URI_ONE2MANY;

  public final int swigValue() {
    return swigValue;
  }

  public static kap_bt_call_type_enum swigToEnum(int swigValue) {
    kap_bt_call_type_enum[] swigValues = kap_bt_call_type_enum.class.getEnumConstants();
    // The bounds test comes first so that indexing cannot go out of range. Since values match
    // ordinals, 2 is found by index at once, and an unknown value such as 5 falls through the scan
    // to the exception.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (kap_bt_call_type_enum swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + kap_bt_call_type_enum.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private kap_bt_call_type_enum() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private kap_bt_call_type_enum(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private kap_bt_call_type_enum(kap_bt_call_type_enum swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
