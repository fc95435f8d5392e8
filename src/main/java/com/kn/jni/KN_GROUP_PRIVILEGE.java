/*
 * Maps group privilege codes to enum constants and back. KN_GRP_PRI_NORMAL is set to 0 and the
 * rest follow from the counter, so the five constants hold 0 to 4 in declaration order.
 */
package com.kn.jni;

public enum KN_GROUP_PRIVILEGE {
  KN_GRP_PRI_NORMAL(0),
  KN_GRP_PRI_SUPERVISOR,
  KN_GRP_PRI_DISPATCHER,
  KN_GRP_PRI_INTER_OP,
  KN_GRP_PRI_INVALID;

  public final int swigValue() {
    return swigValue;
  }

  /**
   * Positions and values agree, so codes 0 to 4 resolve on the index check, e.g. 2 gives
   * KN_GRP_PRI_DISPATCHER; anything else falls through the scan and throws
   * IllegalArgumentException.
   */
  public static KN_GROUP_PRIVILEGE swigToEnum(int swigValue) {
    KN_GROUP_PRIVILEGE[] swigValues = KN_GROUP_PRIVILEGE.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (KN_GROUP_PRIVILEGE swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + KN_GROUP_PRIVILEGE.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private KN_GROUP_PRIVILEGE() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private KN_GROUP_PRIVILEGE(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private KN_GROUP_PRIVILEGE(KN_GROUP_PRIVILEGE swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  /**
   * The counter sits in a nested class since enum constructors cannot read the enum's own
   * non-constant static fields.
   */
  private static class SwigNext {
    private static int next = 0;
  }
}
