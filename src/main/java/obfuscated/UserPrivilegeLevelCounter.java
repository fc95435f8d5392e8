/*
 * Holds the next code for a UserPrivilegeLevel constant declared without a value.
 */
package obfuscated;

class UserPrivilegeLevelCounter
{
  static int nextOrdinal = 0;
}
