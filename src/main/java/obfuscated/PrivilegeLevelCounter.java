/*
 * Holds the next code for a PrivilegeLevel constant declared without a value.
 */
package obfuscated;

class PrivilegeLevelCounter
{
  static int nextOrdinal = 0;
}
