/*
 * Action kinds, each bound to a fixed int code from 0 to 4 in declaration order.
 */
package obfuscated;

public enum ActionType
{
  ENUM_ACTION_NORMAL(0), 
  ENUM_ACTION_OPEN_PTT(1), 
  ENUM_ACTION_CALL_HISTORY(2), 
  ENUM_ACTION_CALL_CONTACT(3), 
  ENUM_ACTION_CALL_GROUP(4);
  
  private int value;
  
  private ActionType(int value)
  {
    this.value = value;
  }
}
