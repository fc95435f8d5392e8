/*
 * Pairs nine native call-status codes with constants numbered from 1: CONNECTED is 1, and the rest
 * follow up to RECONNECTING_CALL_PARTICIPANT at 9. No constant has code 0.
 */
package com.kn.jni;

public enum KN_CALL_STATUS {
  KN_CONNECTED(1),
  KN_DISCONNECTED,
  KN_RINGING,
  KN_ANSWERING,
  KN_DIALING,
  KN_HANGINGUP,
  KN_FLOOR_CHANGE,
  KN_RECONNECTING_CALL,
  KN_RECONNECTING_CALL_PARTICIPANT;

  public final int swigValue() {
    return swigValue;
  }

  /**
   * Codes are one above their ordinals, so lookups go through the scan. swigToEnum(1) checks index
   * 1, finds DISCONNECTED with 2, then scans to CONNECTED. swigToEnum(0) or swigToEnum(10) throws.
   */
  public static KN_CALL_STATUS swigToEnum(int swigValue) {
    KN_CALL_STATUS[] swigValues = KN_CALL_STATUS.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (KN_CALL_STATUS swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + KN_CALL_STATUS.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private KN_CALL_STATUS() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private KN_CALL_STATUS(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private KN_CALL_STATUS(KN_CALL_STATUS swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
