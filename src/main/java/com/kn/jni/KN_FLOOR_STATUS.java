/*
 * Maps floor-control status codes to enum constants and back. The codes start at 1, set on
 * KN_FLOOR_RELEASED, and the others follow 2 to 7 in order, so each constant's value is one more
 * than its position.
 */
package com.kn.jni;

public enum KN_FLOOR_STATUS {
  KN_FLOOR_RELEASED(1),
  KN_FLOOR_GRANTED,
  KN_FLOOR_TAKEN,
  KN_FLOOR_IDLE,
  KN_FLOOR_REVOKED,
  KN_FLOOR_DENIED,
  KN_FLOOR_REQUESTED;

  public final int swigValue() {
    return swigValue;
  }

  /**
   * Since values run one ahead of positions, the index check never matches: 3 indexes
   * KN_FLOOR_IDLE, whose value is 4, and the scan then returns KN_FLOOR_TAKEN; 7 is out of bounds
   * but found by the scan; 0 matches nothing and throws IllegalArgumentException.
   */
  public static KN_FLOOR_STATUS swigToEnum(int swigValue) {
    KN_FLOOR_STATUS[] swigValues = KN_FLOOR_STATUS.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (KN_FLOOR_STATUS swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + KN_FLOOR_STATUS.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private KN_FLOOR_STATUS() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private KN_FLOOR_STATUS(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private KN_FLOOR_STATUS(KN_FLOOR_STATUS swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  /**
   * A nested class because enum constructors cannot use the enum's own non-constant static fields.
   */
  private static class SwigNext {
    private static int next = 0;
  }
}
