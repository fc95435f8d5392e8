/*
 * Maps group filter codes to enum constants and back. PRE_ARRANGED is set to 0 and
 * CORPORATE_PRE_ARRANGED takes the next counter value, 1, so both codes equal their positions.
 */
package com.kn.jni;

public enum KN_GRP_FILTER_TYPE {
  KN_GROUP_FILTER_PRE_ARRANGED(0),
  KN_GROUP_FILTER_CORPORATE_PRE_ARRANGED;

  public final int swigValue() {
    return swigValue;
  }

  /**
   * Index check first, then a full scan; 0 and 1 return at once, while e.g. 3 fails both and
   * throws IllegalArgumentException naming the class and value.
   */
  public static KN_GRP_FILTER_TYPE swigToEnum(int swigValue) {
    KN_GRP_FILTER_TYPE[] swigValues = KN_GRP_FILTER_TYPE.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (KN_GRP_FILTER_TYPE swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + KN_GRP_FILTER_TYPE.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private KN_GRP_FILTER_TYPE() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private KN_GRP_FILTER_TYPE(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private KN_GRP_FILTER_TYPE(KN_GRP_FILTER_TYPE swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  /**
   * Holds the counter outside the enum because its constructors cannot read the enum's own
   * non-constant static fields.
   */
  private static class SwigNext {
    private static int next = 0;
  }
}
