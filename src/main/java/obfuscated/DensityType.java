/*
 * Density levels mapped to fixed codes 0 to 4, unknown at 0, read back through getValue.
 */
package obfuscated;

public enum DensityType
{
  ENUM_DENSITY_UNKOWN(0), 
  ENUM_DENSITY_LOW(1), 
  ENUM_DENSITY_MEDIUM(2), 
  ENUM_DENSITY_HIGH(3), 
  ENUM_DENSITY_XHIGH(4);
  
  private int value;
  
  private DensityType(int value)
  {
    this.value = value;
  }
  
  public int getValue()
  {
    return this.value;
  }
}
