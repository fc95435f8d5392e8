/*
 * Holds a call's direction, type, id and timing; a new instance starts as unknown direction,
 * one-to-one private type, no id and zero times.
 */
package obfuscated;

public class CallState2 {
  protected CallDirection direction;
  public long startTime;
  public long endTime;
  public long duration;
  protected CallType callType;
  protected String callId;

  {
    this.direction = CallDirection.ENUM_DIR_UNKNOWN;
    this.callType = CallType.ENUM_ONE_TO_ONE_PRIVATE_CALL;
    this.callId = null;
  }
}
