/*
 * Diff kinds for group and member changes, with codes that are powers of two from 1 up to 512.
 */
package obfuscated;

//Xcap Diff
public enum XcapDiffType
{
  ENUM_XCAP_DIFF_GROUP_NAME_CHANGE(1), 
  ENUM_XCAP_DIFF_GROUP_UPDATED(2), 
  ENUM_XCAP_DIFF_GROUP_PRIVILEDGE_CHANGE(4), 
  ENUM_XCAP_DIFF_GROUP_COUNT_CHANGE(8), 
  ENUM_XCAP_DIFF_MEMBER_NAME_CHANGE(8), 
  ENUM_XCAP_DIFF_MEMBER_SUPERVISORY_CHANGE(16), 
  ENUM_XCAP_DIFF_MEMBER_DELETE(32), 
  ENUM_XCAP_DIFF_MEMBER_ADD(64), 
  ENUM_XCAP_DIFF_MEMBER_GROUP_CALL_PERMISSION_CHANGE(512);
  
  private int value;
  
  /**
   * Powers of two can be combined into one int with OR and tested with AND, so a single value can
   * report several changes.
   */
  private XcapDiffType(int value)
  {
    this.value = value;
  }
  
  public int getValue()
  {
    return this.value;
  }
}
