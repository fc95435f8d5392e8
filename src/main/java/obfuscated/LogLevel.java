/*
 * Log levels coded 0 for none, then verbose at 1 through error at 5.
 */
package obfuscated;

public enum LogLevel
{
  NO_LOGS(0), LOG_LEVEL_VERBOSE(1), LOG_LEVEL_INFO(2), LOG_LEVEL_DEBUG(3), LOG_LEVEL_WARN(4), LOG_LEVEL_ERROR(5);
  
  int value;
  
  LogLevel(int value1)
  {
    this.value = value1;
  }
  
  public int getValue()
  {
    return this.value;
  }
}
