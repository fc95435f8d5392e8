/*
 * Accessory call codes read by getValue: explicit values set CallTypeCounter to value+1, so
 * INVALID is -1, ONE2ONE 0, GROUPCALL 1 and ONE2MANY 2.
 */
package obfuscated;

//Call Type
public enum AccessoryCallType
{
  CALL_TYPE_INVALID(-1), 
  CALL_TYPE_URI_ONE2ONE(0), 
  CALL_TYPE_URI_GROUPCALL, 
  CALL_TYPE_URI_ONE2MANY;
  
  private final int value;
  
  private AccessoryCallType()
  {
    this.value = CallTypeCounter.nextOrdinal++;
  }
  
  private AccessoryCallType(int value)
  {
    this.value = value;
    CallTypeCounter.nextOrdinal = (this.value + 1);
  }
  
  public int getValue()
  {
    return this.value;
  }
}
