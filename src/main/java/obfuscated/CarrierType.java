/*
 * Carrier kinds numbered through CarrierTypeCounter: OFF_CARRIER is fixed at 0, which leaves
 * ON_CARRIER at 1 and INVALID_CARRIER at 2.
 */
package obfuscated;

//network information related
public enum CarrierType {
  
  ENUM_OFF_CARRIER(0), ENUM_ON_CARRIER, ENUM_INVALID_CARRIER;
  
  private final int value;
  
  private CarrierType()
  {
    this.value = CarrierTypeCounter.nextOrdinal++;
  }
  
  private CarrierType(int value)
  {
    this.value = value;
    CarrierTypeCounter.nextOrdinal = (this.value + 1);
  }
}
