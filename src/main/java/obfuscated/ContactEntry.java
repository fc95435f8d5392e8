/*
 * Contact record whose display values come from its ContactBase fields, while timestamp, type and
 * presence are fetched on each call from the image/colour store and ContactLookup, using the URI
 * set by setUri. Until setUri runs with a non-null value, those lookups use whatever identifier
 * ContactBase already holds.
 */
package obfuscated;

/**
 * Setters fill ContactBase fields crosswise: setName fills phoneNumber, and setPhoneNumber fills
 * displayName, which getName returns. Timestamp and type come from the image/colour store keyed by
 * identifier, the URI given to setUri.
 */
public class ContactEntry extends ContactBase implements DetailedRecord {

	/**
	 * Defaults to the public subscription until setSubscriptionType replaces it; getStatus returns
	 * the field unchanged, null included.
	 */
	protected SubscriptionType subscriptionType = 
							    SubscriptionType.ENUM_PUBLIC_SUBSCRIPTION;

	/**
	 * Nothing in this class reassigns it, so getSource reports the normal privilege level.
	 */
	private UserPrivilegeLevel privilegeType   = UserPrivilegeLevel.ENUM_PRIVILEGE_NORMAL;
	
	public void setFavorite(boolean favorite)     { this.enabled = favorite; }
	/**
	 * A null argument is ignored here and in the other string setters, so the previous value is
	 * kept.
	 */
	public void setName(String name)              { if(name!=null)       phoneNumber = new String(name); }
	public void setPhoneNumber(String desc)       { if(desc!=null)       displayName = new String(desc); }
	public void setFormattedNumber(String number) { if(number!=null)     label = new String(number); }
	
	@Override
	public long getTimestamp()                    { return ImageColorDbHelper.getInstance().getAvatarId(identifier); }
	
	@Override
	public int getType()                          { return ImageColorDbHelper.getInstance().getColor(identifier); }
	@Override
	public String getName()                       { return displayName; }
	@Override
	public String getDescription()                { return phoneNumber; }

	@Override
	public boolean isEnabled()                    { return enabled; }

	@Override
	public PresenceState getPayload()             { return ContactLookup.lookupPresence(identifier); }
	
	@Override
	public String getTag()                        { return identifier; }
	public void setUri(String uri)                { if(uri!=null)        identifier = new String(uri); }   
	public void setSubscriptionType(SubscriptionType type)  { subscriptionType = type; }

	@Override
	public SubscriptionType getStatus()              { return subscriptionType; }
	
	@Override
	public UserPrivilegeLevel getSource()         { return privilegeType; }
}
