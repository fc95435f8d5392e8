/*
 * Holds the next code for a CarrierType constant declared without a value.
 */
package obfuscated;

class CarrierTypeCounter
{
  static int nextOrdinal = 0;
}
