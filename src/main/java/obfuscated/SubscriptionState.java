/*
 * Subscription states numbered through SubscriptionStateCounter: NOT_CONFIGURED is fixed at 0, the
 * nine unvalued constants that follow take 1 to 9 in order, and NETWORK_ERROR is fixed at 1046,
 * leaving the counter at 1047.
 */
package obfuscated;

public enum SubscriptionState
{
  ENUM_SUBSCRIPTION_NOT_CONFIGURED(0), 
  ENUM_SUBSCRIPTION_ENABLED, 
  ENUM_SUBSCRIPTION_CANCELLED, 
  ENUM_SUBSCRIPTION_DELETED, 
  ENUM_SUBSCRIPTION_SIM_SWAP, 
  ENUM_SUBSCRIPTION_DATA_RESET, 
  KN_SUBSCRIPTION_CLIENT_TYPE_CHANGED, 
  KN_SUBSCRIPTION_CRED_CHANGED, 
  KN_SUBSCRIPTION_MSISDN_CHANGED, 
  ENUM_INVALID_SUBSCRIPTION_STATE, 
  ENUM_NETWORK_ERROR(1046);
  
  private final int value;
  
  private SubscriptionState()
  {
    this.value = SubscriptionStateCounter.nextOrdinal++;
  }
  
  private SubscriptionState(int value)
  {
    this.value = value;
    SubscriptionStateCounter.nextOrdinal = (this.value + 1);
  }
}
