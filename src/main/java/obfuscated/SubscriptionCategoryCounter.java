/*
 * Holds the next code for a SubscriptionCategory constant declared without a value.
 */
package obfuscated;

class SubscriptionCategoryCounter
{
  static int nextOrdinal = 0;
}
