/*
 * Holds the next code for a GroupAttribute constant declared without a value.
 */
package obfuscated;

class GroupAttributeCounter
{
  static int nextOrdinal = 0;
}
