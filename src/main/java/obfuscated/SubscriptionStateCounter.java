/*
 * Holds the next code for a SubscriptionState constant declared without a value.
 */
package obfuscated;

class SubscriptionStateCounter
{
  static int nextOrdinal = 0;
}
