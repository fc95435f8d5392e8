package obfuscated;

public enum SubscriptionCategory
{
  /**
   * Subscription categories read by getValue: CORPORATE is fixed at 0 and sets
   * SubscriptionCategoryCounter to 1, so PUBLIC, CORPORATE_PUBLIC and INVALID get 1, 2 and 3.
   */
  ENUM_SUBCRIPTION_TYPE_CORPORATE(0), ENUM_SUBCRIPTION_TYPE_PUBLIC, ENUM_SUBCRIPTION_TYPE_CORPORATE_PUBLIC, ENUM_SUBCRIPTION_TYPE_INVALID;
  
  private final int value;
  
  private SubscriptionCategory()
  {
    this.value = SubscriptionCategoryCounter.nextOrdinal++;
  }
  
  private SubscriptionCategory(int value)
  {
    this.value = value;
    SubscriptionCategoryCounter.nextOrdinal = (this.value + 1);
  }
  
  public int getValue()
  {
    return this.value;
  }
}
