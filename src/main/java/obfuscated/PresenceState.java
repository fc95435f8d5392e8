/*
 * Presence states with only a no-argument constructor, so each takes PresenceStateCounter's next
 * number from 0 and codes 0 to 8 match declaration order.
 */
package obfuscated;

public enum PresenceState
{
  ENUM_PRESENCE_OFFLINE, 
  ENUM_PRESENCE_AVAILABLE, 
  ENUM_PRESENCE_DND, 
  ENUM_PRESENCE_SILENT, 
  ENUM_PRESENCE_UNREACHABLE, 
  ENUM_PRESENCE_PENDING, 
  ENUM_PRESENCE_IGNORE, 
  ENUM_PRESENCE_UNKNOWN, 
  KN_INVALID_ICON_TYPE;
  
  private final int value;
  
  private PresenceState()
  {
    this.value = PresenceStateCounter.nextOrdinal;
    PresenceStateCounter.nextOrdinal += 1;
  }
  
  public int getValue()
  {
    return this.value;
  }
}
