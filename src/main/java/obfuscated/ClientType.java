/*
 * Client kinds read by getValue: HANDSET is fixed at 0, and each later constant takes the
 * counter's next number, so DESKTOP 1, DISPATCH 2, INTER_OP_DONOR_RADIO 3, INVALID 4.
 */
package obfuscated;

public enum ClientType
{
  ENUM_HANDSET_CLIENT(0), 
  ENUM_DESKTOP_CLIENT, 
  ENUM_DISPATCH_CLIENT, 
  ENUM_INTER_OP_DONOR_RADIO, 
  ENUM_INVALID_CLIENT_TYPE;
  
  private final int value;
  
  private ClientType()
  {
    this.value = ClientTypeCounter.nextOrdinal++;
  }
  
  private ClientType(int value)
  {
    this.value = value;
    ClientTypeCounter.nextOrdinal = (this.value + 1);
  }
  
  public int getValue()
  {
    return this.value;
  }
}
