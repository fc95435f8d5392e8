/*
 * Two settings alert kinds, message coded 0 and geofence coded 1.
 */
package obfuscated;

public enum SettingsAlertType
{
	ENUM_SETTINGS_MESSAGE_ALERT (0),
	ENUM_SETTINGS_GEOFENCE_ALERT (1);
  
	private int value;
  
	private SettingsAlertType(int value)
	{
	  this.value = value;
	}
}
