/*
 * Maps native address-family integers to constants: IPV4 is 0, and IPV6, having no explicit value,
 * takes the counter's next value, 1. swigToEnum turns native integers back into constants and
 * rejects unknown ones.
 */
package com.kn.jni;

public enum IP_family_e {
  IP_FAMILY_IPV4(0),
  IP_FAMILY_IPV6;

  public final int swigValue() {
    return swigValue;
  }

  /**
   * Tries the constant at ordinal swigValue first, then scans them all. swigToEnum(1) hits the
   * fast path, while swigToEnum(2) throws.
   */
  public static IP_family_e swigToEnum(int swigValue) {
    IP_family_e[] swigValues = IP_family_e.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (IP_family_e swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + IP_family_e.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private IP_family_e() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private IP_family_e(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private IP_family_e(IP_family_e swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
