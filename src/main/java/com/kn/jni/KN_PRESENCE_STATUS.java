/*
 * Maps presence-status integer codes to nine constants and back. OFFLINE is fixed at 0 and each
 * following constant takes the next counter value, which gives INVALID_ICON_TYPE code 8.
 */
package com.kn.jni;

public enum KN_PRESENCE_STATUS {
  KN_ICON_OFFLINE(0),
  KN_ICON_AVAILABLE,
  KN_ICON_DND,
  KN_ICON_SILENT,
  KN_ICON_UNREACHABLE,
  KN_ICON_PENDING,
  KN_ICON_IGNORE,
  KN_ICON_UNKNOWN,
  KN_INVALID_ICON_TYPE;

  public final int swigValue() {
    return swigValue;
  }

  public static KN_PRESENCE_STATUS swigToEnum(int swigValue) {
    KN_PRESENCE_STATUS[] swigValues = KN_PRESENCE_STATUS.class.getEnumConstants();
    // Because codes equal declaration positions here, code 3 is found at slot 3 as SILENT without
    // the scan; unmatched codes such as 9 throw IllegalArgumentException.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (KN_PRESENCE_STATUS swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + KN_PRESENCE_STATUS.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private KN_PRESENCE_STATUS() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private KN_PRESENCE_STATUS(int swigValue) {
    this.swigValue = swigValue;
    // Resetting the counter to value+1 lets the implicit constants that follow continue from an
    // explicit code.
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private KN_PRESENCE_STATUS(KN_PRESENCE_STATUS swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
