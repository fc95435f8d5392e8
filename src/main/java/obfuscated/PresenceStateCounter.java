/*
 * Holds the next code for a PresenceState constant, starting at 0.
 */
package obfuscated;

class PresenceStateCounter
{
  static int nextOrdinal = 0;
}
