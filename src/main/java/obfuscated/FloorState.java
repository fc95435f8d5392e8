/*
 * Floor-control states with fixed codes 0 to 7, ENUM_UNKNOWN at 0, read through getValue;
 * onCallStatusChanged in ServerEventListener receives one of these.
 */
package obfuscated;

//Floor Control
public enum FloorState
{
  ENUM_UNKNOWN(0), 
  ENUM_FLOOR_RELEASED(1), 
  ENUM_FLOOR_GRANTED(2), 
  ENUM_FLOOR_TAKEN(3), 
  ENUM_FLOOR_IDLE(4), 
  ENUM_FLOOR_REVOKED(5), 
  ENUM_FLOOR_DENIED(6), 
  ENUM_FLOOR_REQUESTED(7);
  
  private int value;
  
  private FloorState(int value)
  {
    this.value = value;
  }
  
  public int getValue()
  {
    return this.value;
  }
}
