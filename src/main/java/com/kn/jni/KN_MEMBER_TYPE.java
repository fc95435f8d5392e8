/*
 * Maps member-type integer codes to constants and back, numbering PUBLIC 0, CORPORATE 1 and
 * PUBLIC_CORPORATE 2, because implicit constants take the next value from the SwigNext counter.
 */
package com.kn.jni;

public enum KN_MEMBER_TYPE {
  KN_MEMBER_TYPE_PUBLIC(0),
  KN_MEMBER_TYPE_CORPORATE,
  KN_MEMBER_TYPE_PUBLIC_CORPORATE;

  public final int swigValue() {
    return swigValue;
  }

  public static KN_MEMBER_TYPE swigToEnum(int swigValue) {
    KN_MEMBER_TYPE[] swigValues = KN_MEMBER_TYPE.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (KN_MEMBER_TYPE swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    // Reached only when no constant carries the code, for example -1.
    throw new IllegalArgumentException("No enum " + KN_MEMBER_TYPE.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private KN_MEMBER_TYPE() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private KN_MEMBER_TYPE(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private KN_MEMBER_TYPE(KN_MEMBER_TYPE swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  /**
   * The counter sits in a nested class because an enum constructor may not read the enum's own
   * non-constant static fields.
   */
  private static class SwigNext {
    private static int next = 0;
  }
}
