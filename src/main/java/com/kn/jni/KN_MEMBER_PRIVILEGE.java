/*
 * Maps member-privilege integer codes to constants and back. Only the first constant has an
 * explicit code, so the counter in SwigNext numbers the rest in order.
 */
package com.kn.jni;

public enum KN_MEMBER_PRIVILEGE {
  /**
   * Codes run from 0 for NORMAL to 4 for INVALID: each implicit constant takes SwigNext.next and
   * then bumps it.
   */
  KN_MEMBER_PRI_NORMAL(0),
  KN_MEMBER_PRI_SUPERVISOR,
  KN_MEMBER_PRI_DISPATCHER,
  KN_MEMBER_PRI_INTER_OP,
  KN_MEMBER_PRI_INVALID;

  public final int swigValue() {
    return swigValue;
  }

  public static KN_MEMBER_PRIVILEGE swigToEnum(int swigValue) {
    KN_MEMBER_PRIVILEGE[] swigValues = KN_MEMBER_PRIVILEGE.class.getEnumConstants();
    // The slot lookup works while codes equal ordinals; a code such as 9 falls through to the scan
    // and then throws.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (KN_MEMBER_PRIVILEGE swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + KN_MEMBER_PRIVILEGE.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private KN_MEMBER_PRIVILEGE() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private KN_MEMBER_PRIVILEGE(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private KN_MEMBER_PRIVILEGE(KN_MEMBER_PRIVILEGE swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
