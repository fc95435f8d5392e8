/*
 * Names the setting kinds exchanged with native code. Each constant takes an int from a counter
 * that starts at 0 and rises by one per constant, so KN_SET_VIBRATE_ALERT is 0 and KN_SET_MAX, the
 * last, is 28, equal to the number of constants before it.
 */
package com.kn.jni;

public enum KN_SETTING_TYPE {
  KN_SET_VIBRATE_ALERT,
  KN_SET_AUDIO_ALERT,
  KN_SET_ALERT_REPEAT,
  KN_SET_ALERT_TONE,
  KN_SET_PRIVACY_MODE,
  KN_SET_BLUETOOTH,
  KN_SET_SPEAKER,
  KN_SET_PERSONAL_ALERT,
  KN_SET_MISSED_CALL_ALERT,
  KN_SET_CALL_RECONN_TONE,
  KN_SET_SHOW_AVATAR,
  KN_SET_GRP_CNT_COLOR,
  KN_SET_CNT_SORTING,
  KN_SET_AUTO_START,
  KN_SET_PTT_KEY_ACT1,
  KN_SET_PTT_KEY_ACT2,
  KN_SET_PTT_KEY_ACT3,
  KN_SET_PTT_KEY_ACT4,
  KN_SET_PTT_KEY_ACT5,
  KN_SET_PTT_KEY_ACT_LOCK,
  KN_SET_BAT_SAV_MODE,
  KN_SET_VIB_CALL,
  KN_SET_CALL_PRIORITY,
  KN_SET_PTT_KEY,
  KN_SET_AUDIO_PROFILE,
  KN_SET_ACCESS_COMP,
  KN_SET_USE_WIFI,
  KN_SET_BACKGROUND_MODE,
  KN_SET_MAX;

  public final int swigValue() {
    return swigValue;
  }

  public static KN_SETTING_TYPE swigToEnum(int swigValue) {
    KN_SETTING_TYPE[] swigValues = KN_SETTING_TYPE.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (KN_SETTING_TYPE swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    // Thrown for any int that matches no constant, for example 29.
    throw new IllegalArgumentException("No enum " + KN_SETTING_TYPE.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private KN_SETTING_TYPE() {
    this.swigValue = SwigNext.next++;
  }

  /**
   * Pins a constant to an explicit value and moves the counter to value+1, so the next no-argument
   * constant continues from there; giving 10 would make the next one 11.
   */
  @SuppressWarnings("unused")
  private KN_SETTING_TYPE(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private KN_SETTING_TYPE(KN_SETTING_TYPE swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
