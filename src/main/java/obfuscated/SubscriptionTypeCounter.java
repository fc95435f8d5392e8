/*
 * Holds the next code for a SubscriptionType constant declared without a value.
 */
package obfuscated;

class SubscriptionTypeCounter
{
  static int nextOrdinal = 0;
}
