package obfuscated;

/**
 * Maps AlertType ordinals to switch case numbers 1 and 2; unlisted constants stay 0.
 */
class AlertTypeSwitchMap
{
  static final int[] $SwitchMap$obfuscated$CallAlertType = new int[AlertType.values().length];
  
  static
  {
    try
    {
      $SwitchMap$obfuscated$CallAlertType[AlertType.ENUM_INSTANT_PERSONAL_ALERT.ordinal()] = 1;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      $SwitchMap$obfuscated$CallAlertType[AlertType.ENUM_CALL_ALERT_TYPE_MISSED.ordinal()] = 2;
    }
    catch (NoSuchFieldError e) {}
  }
}
