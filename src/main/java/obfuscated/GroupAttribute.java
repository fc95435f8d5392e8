/*
 * Group attributes read by getValue: NORMAL is fixed at 0 and sets GroupAttributeCounter to 1, so
 * BROADCAST is 1 and INVALID is 2.
 */
package obfuscated;

public enum GroupAttribute
{
  ENUM_GRP_ATTR_NORMAL(0), 
  ENUM_GRP_ATTR_BROADCAST, 
  ENUM_GRP_ATTR_INVALID;
  
  private final int value;
  
  private GroupAttribute()
  {
    this.value = GroupAttributeCounter.nextOrdinal++;
  }
  
  private GroupAttribute(int value)
  {
    this.value = value;
    GroupAttributeCounter.nextOrdinal = (this.value + 1);
  }
  
  public int getValue()
  {
    return this.value;
  }
}
