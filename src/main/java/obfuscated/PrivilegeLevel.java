package obfuscated;

public enum PrivilegeLevel
{
  /**
   * NORMAL is fixed at 0, setting PrivilegeLevelCounter to 1, so SUPERVISOR, DISPATCHER, INTER_OP
   * and INVALID get 1 to 4 in declaration order.
   */
  ENUM_PRIVILEGE_NORMAL(0), ENUM_PRIVILEGE_SUPERVISOR, ENUM_PRIVILEGE_DISPATCHER, ENUM_PRIVILEGE_INTER_OP, ENUM_PRIVILEGE_INVALID;
  
  private final int value;
  
  private PrivilegeLevel()
  {
    this.value = PrivilegeLevelCounter.nextOrdinal++;
  }
  
  private PrivilegeLevel(int value)
  {
    this.value = value;
    PrivilegeLevelCounter.nextOrdinal = (this.value + 1);
  }
  
  public int getValue()
  {
    return this.value;
  }
}
