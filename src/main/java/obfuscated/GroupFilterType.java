package obfuscated;

//Group Filter
public enum GroupFilterType
{
  /**
   * PRE_ARRANGED is fixed at 0, leaving the counter at 1, so CORPORATE_PRE_ARRANGED, ALL and
   * INVALID_FILTER_TYPE become 1, 2 and 3; adding a constant in the middle renumbers every one
   * after it.
   */
  ENUM_GROUP_FILTER_PRE_ARRANGED(0), ENUM_GROUP_FILTER_CORPORATE_PRE_ARRANGED, ENUM_GROUP_FILTER_ALL, ENUM_INVALID_FILTER_TYPE;
  
  private final int value;
  
  private GroupFilterType()
  {
    this.value = GroupFilterTypeCounter.nextOrdinal++;
  }
  
  private GroupFilterType(int value)
  {
    this.value = value;
    GroupFilterTypeCounter.nextOrdinal = (this.value + 1);
  }
  
  public int getValue()
  {
    return this.value;
  }
}
