/*
 * Record and thread add, delete and update changes, coded 0 to 5, as onChannelChange receives
 * them.
 */
package obfuscated;

public enum ChannelChangeType
{
  Enum_CH_REC_ADD(0), 
  Enum_CH_REC_DELETE(1), 
  Enum_CH_REC_UPDATE(2), 
  Enum_CH_THREAD_ADD(3), 
  Enum_CH_THREAD_DELETE(4), 
  Enum_CH_THREAD_UPDATE(5);
  
  private int value;
  
  private ChannelChangeType(int value)
  {
    this.value = value;
  }
}
