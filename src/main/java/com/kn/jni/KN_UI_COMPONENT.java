/*
 * Maps three UI component kinds to native integers and back.
 */
package com.kn.jni;

public enum KN_UI_COMPONENT {
  KN_UI_APP(0),
  KN_UI_CALLABLE_SCREEN,
  KN_UI_CONTACT_SELECTED;

  public final int swigValue() {
    return swigValue;
  }

  public static KN_UI_COMPONENT swigToEnum(int swigValue) {
    KN_UI_COMPONENT[] swigValues = KN_UI_COMPONENT.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (KN_UI_COMPONENT swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + KN_UI_COMPONENT.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private KN_UI_COMPONENT() {
    // Implicit numbering works like this: KN_UI_APP(0) leaves next at 1, so KN_UI_CALLABLE_SCREEN
    // takes 1 and KN_UI_CONTACT_SELECTED takes 2.
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private KN_UI_COMPONENT(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private KN_UI_COMPONENT(KN_UI_COMPONENT swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  /**
   * Enum constructors cannot touch the enum's own static fields, so the running counter lives in
   * this nested holder class, which starts at 0.
   */
  private static class SwigNext {
    private static int next = 0;
  }
}
