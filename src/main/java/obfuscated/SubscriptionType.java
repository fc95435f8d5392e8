package obfuscated;

public enum SubscriptionType
{
  /**
   * PUBLIC is fixed at 0, setting SubscriptionTypeCounter to 1, so CORPORATE, PUBLIC_CORPORATE and
   * INVALID get 1, 2 and 3, read through getValue.
   */
  ENUM_PUBLIC_SUBSCRIPTION(0), ENUM_CORPORATE_SUBSCRIPTION, ENUM_PUBLIC_CORPORATE_SUBSCRIPTION, ENUM_INVALID;
  
  private final int value;
  
  private SubscriptionType()
  {
    this.value = SubscriptionTypeCounter.nextOrdinal++;
  }
  
  private SubscriptionType(int value)
  {
    this.value = value;
    SubscriptionTypeCounter.nextOrdinal = (this.value + 1);
  }
  
  public int getValue()
  {
    return this.value;
  }
}
