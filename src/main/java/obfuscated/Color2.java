/*
 * Eleven color constants with no custom code, so their ordinals run 0 to 10.
 */
package obfuscated;

public enum Color2
{
  ENUM_VIOLET, 
  ENUM_INDIGO, 
  ENUM_GREEN, 
  ENUM_BLUE, 
  ENUM_YELLOW, 
  ENUM_ORANGE, 
  ENUM_RED, 
  ENUM_BLACK, 
  ENUM_WHITE, 
  ENUM_BROWN, 
  ENUM_PURPLE;
}
