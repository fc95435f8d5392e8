package obfuscated;

/**
 * Fields of a call-history thread record, read and written through AdhocGroupCall. Until set,
 * the strings are null and the direction is unknown.
 */
public class GroupInfo {
  protected CallType groupType;
  protected String groupId;
  protected String groupName;
  protected String groupAlias;
  protected String creator;
  protected String ownerId;
  protected String description;
  protected long createdTime;
  protected CallDirection callType;
  protected String topic;
  protected String region;
  protected String channel;

  {
    this.callType = CallDirection.ENUM_DIR_UNKNOWN;
  }
}
