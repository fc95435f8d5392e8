/*
 * Numbers nineteen incoming event constants from 0 in declaration order, CONNECTED as 0 up to
 * LOGOUT as 18, and converts a raw int back to its constant.
 */
package com.kn.jni;

public enum kn_kap_bt_incoming_acc_event_enum {
  KN_KAP_BT_INCOMING_ACC_EVENT_CONNECTED(0),
  KN_KAP_BT_INCOMING_ACC_EVENT_DISCONNECTED,
  KN_KAP_BT_INCOMING_ACC_EVENT_INIT,
  KN_KAP_BT_INCOMING_ACC_EVENT_PTT_CALL_SETUP,
  KN_KAP_BT_INCOMING_ACC_EVENT_PTT_KEY_FUN_ASSGN_NEXT_KEY,
  KN_KAP_BT_INCOMING_ACC_EVENT_PTT_KEY_FUN_ASSGN_PREV_KEY,
  KN_KAP_BT_INCOMING_ACC_EVENT_PTT_KEY_HOT_FUN_ASSGN_KEY,
  KN_KAP_BT_INCOMING_ACC_EVENT_PTT_KEY_DOWN,
  KN_KAP_BT_INCOMING_ACC_EVENT_PTT_KEY_UP,
  KN_KAP_BT_INCOMING_ACC_EVENT_PTT_END_CALL,
  KN_KAP_BT_INCOMING_ACC_EVENT_SEND_IPA,
  KN_KAP_BT_INCOMING_ACC_EVENT_JOG_DIAL_UP,
  KN_KAP_BT_INCOMING_ACC_EVENT_JOG_DIAL_DOWN,
  KN_KAP_BT_INCOMING_ACC_EVENT_EMERGENCY,
  KN_KAP_BT_INCOMING_ACC_EVENT_SPEAKER_ON,
  KN_KAP_BT_INCOMING_ACC_EVENT_SPEAKER_OFF,
  KN_KAP_BT_INCOMING_ACC_EVENT_PRESENCE_DND,
  KN_KAP_BT_INCOMING_ACC_EVENT_PRESENCE_AVAILABLE,
  KN_KAP_BT_INCOMING_ACC_EVENT_LOGOUT;

  public final int swigValue() {
    return swigValue;
  }

  public static kn_kap_bt_incoming_acc_event_enum swigToEnum(int swigValue) {
    kn_kap_bt_incoming_acc_event_enum[] swigValues = kn_kap_bt_incoming_acc_event_enum.class.getEnumConstants();
    // Because every value equals its ordinal, a value like 7 is found directly at index 7
    // (PTT_KEY_DOWN). The range test runs first, so -1 or 19 never indexes the array.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (kn_kap_bt_incoming_acc_event_enum swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + kn_kap_bt_incoming_acc_event_enum.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private kn_kap_bt_incoming_acc_event_enum() {
    // A constant without an argument takes the counter and advances it, so inserting a constant in
    // the middle renumbers every later one.
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private kn_kap_bt_incoming_acc_event_enum(int swigValue) {
    // Moves the counter past an explicit value, so the next constant continues from it.
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private kn_kap_bt_incoming_acc_event_enum(kn_kap_bt_incoming_acc_event_enum swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
