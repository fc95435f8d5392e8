/*
 * Contact record that maps ContactBase fields onto the EditableRecord interface, with the avatar
 * id and color looked up in ImageColorDbHelper by identifier.
 */
package obfuscated;

public class ContactEntry2 extends ContactBase implements EditableRecord {
  private UserPrivilegeLevel privilege = UserPrivilegeLevel.ENUM_PRIVILEGE_NORMAL;
  @Override
  public void setName(String value) {
    // Stores into phoneNumber, which getDescription returns, while getName reads displayName. A
    // null value throws from the String copy constructor.
    phoneNumber = new String(value);
  }

  @Override
  public void setDescription(String value) {
    // Stores into displayName, which getName returns; null throws as in setName.
    displayName = new String(value);
  }

  @Override
  public long getTimestamp() {
    // Returns the avatar id for identifier, not a time value.
    return ImageColorDbHelper.getInstance().getAvatarId(identifier);
  }

  @Override
  public int getType() {
    // Returns the color stored for identifier.
    return ImageColorDbHelper.getInstance().getColor(identifier);
  }

  @Override
  public String getName() {
    return displayName;
  }

  @Override
  public String getDescription() {
    return phoneNumber;
  }

  @Override
  public boolean isEnabled() {
    return enabled;
  }

  public PresenceState findContact() {
    return ContactLookup.lookupPresence(identifier);
  }

  @Override
  public String getTag() {
    return identifier;
  }
  
  @Override
  public void setTag(String value) {
    // Null is ignored, so an earlier tag stays.
    if (value != null) {
      identifier = new String(value);
    }
  }

  @Override
  public void setSource(UserPrivilegeLevel privilege) {
    this.privilege = privilege;
  }

  @Override
  public UserPrivilegeLevel getSource() {
    return this.privilege;
  }

  public void setLabel(String label) {
    // Null is ignored and the earlier label is kept.
    if (label != null) {
      this.label = label;
    }
  }
}
