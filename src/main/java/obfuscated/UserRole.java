/*
 * Roles a user can hold, each with an explicit int code from 0 to 4.
 */
package obfuscated;

public enum UserRole
{
	ENUM_USER_NORMAL(0), 
	ENUM_USER_SUPERVISOR(1), 
	ENUM_USER_DISPATCHER(2), 
	ENUM_USER_PDR(3), 
	ENUM_USER_INVALID(4);
  
	private final int value;
  
	private UserRole(int value)
	{
	    this.value = value;
	    UserRoleCounter.nextOrdinal = this.value + 1;
	}
  
	public int getValue()
	{
	    return this.value;
	}
}
