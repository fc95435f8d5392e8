/*
 * Holds the next code for a ClientType constant declared without a value.
 */
package obfuscated;

class ClientTypeCounter
{
  static int nextOrdinal = 0;
}
