/*
 * Two display modes, default coded 0 and reduced coded 1, read through getValue.
 */
package obfuscated;

public enum DisplayMode
{
  ENUM_DEFAULT_MODE(0), 
  ENUM_REDUCED_MODE(1);
  
  private int value;
  
  private DisplayMode(int value)
  {
    this.value = value;
  }
  
  public int getValue()
  {
    return this.value;
  }
}
