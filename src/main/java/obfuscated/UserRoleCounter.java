/*
 * Counter that each UserRole constructor sets to its code plus one.
 */
package obfuscated;

class UserRoleCounter
{
  static int nextOrdinal = 0;
}
