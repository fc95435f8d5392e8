/*
 * Holds the next code for a GroupFilterType constant declared without a value.
 */
package obfuscated;

class GroupFilterTypeCounter
{
  static int nextOrdinal = 0;
}
