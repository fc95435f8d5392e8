package obfuscated;

public enum UserPrivilegeLevel
{
  /**
   * Same names and numbering as PrivilegeLevel but a separate type and counter: NORMAL 0, then
   * SUPERVISOR, DISPATCHER, INTER_OP and INVALID take 1 to 4.
   */
  ENUM_PRIVILEGE_NORMAL(0), ENUM_PRIVILEGE_SUPERVISOR, ENUM_PRIVILEGE_DISPATCHER, ENUM_PRIVILEGE_INTER_OP, ENUM_PRIVILEGE_INVALID;
  
  private final int value;
  
  private UserPrivilegeLevel()
  {
    this.value = UserPrivilegeLevelCounter.nextOrdinal++;
  }
  
  private UserPrivilegeLevel(int value)
  {
    this.value = value;
    UserPrivilegeLevelCounter.nextOrdinal = (this.value + 1);
  }
  
  public int getValue()
  {
    return this.value;
  }
}
