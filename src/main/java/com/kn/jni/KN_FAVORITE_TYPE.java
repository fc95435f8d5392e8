/*
 * Maps the two favorite-entry kinds to integer codes and back: CONTACT is set to 0 and GROUP takes
 * the next counter value, 1. Index and value match for both, so swigToEnum resolves each without
 * scanning.
 */
package com.kn.jni;

public enum KN_FAVORITE_TYPE {
  KN_FAVORITE_TYPE_CONTACT(0),
  KN_FAVORITE_TYPE_GROUP;

  public final int swigValue() {
    return swigValue;
  }

  /**
   * Codes 0 and 1 pass the index check directly; any other value, e.g. 2 or -1, fails the scan too
   * and throws IllegalArgumentException.
   */
  public static KN_FAVORITE_TYPE swigToEnum(int swigValue) {
    KN_FAVORITE_TYPE[] swigValues = KN_FAVORITE_TYPE.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (KN_FAVORITE_TYPE swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + KN_FAVORITE_TYPE.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private KN_FAVORITE_TYPE() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private KN_FAVORITE_TYPE(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private KN_FAVORITE_TYPE(KN_FAVORITE_TYPE swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  /**
   * Holds the counter apart from the enum because enum constructors cannot read the enum's own
   * non-constant static fields.
   */
  private static class SwigNext {
    private static int next = 0;
  }
}
