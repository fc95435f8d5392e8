/*
 * Group record holding its members in an ItemList created at construction, which getOwner exposes
 * for iteration. As in ContactEntry, setName fills phoneNumber and setPhoneNumber fills
 * displayName. Here, though, avatar id and colour are looked up by displayName rather than by a
 * URI, so they follow the value last given to setPhoneNumber.
 */
package obfuscated;

import org.json.JSONArray;

public class GroupEntry extends ContactBase implements TrackedRecord {
	private 	ItemList items     = null;	
	protected   GroupFilterType filterType  = GroupFilterType.ENUM_GROUP_FILTER_PRE_ARRANGED;
	protected   PrivilegeLevel privilegeType = PrivilegeLevel.ENUM_PRIVILEGE_NORMAL;
	protected   GroupAttribute attribute   = GroupAttribute.ENUM_GRP_ATTR_NORMAL; 
	/**
	 * Set only by setCount and returned by getCount; it is not derived from the number of items.
	 */
	private     int count    = 0;
	private     JSONArray pendingJson = null;

	public GroupEntry() {
		items = new ItemList();
	}
	
	/**
	 * The null check guards the field, though the constructor always sets it; items are kept in
	 * the order they are added.
	 */
	public void addItem(EditableRecord item)
	{
		if(items != null)
		{
			items.addItem(item);
		}
	}
	public void setFavorite(boolean favorite)    { this.enabled = favorite; }
	/**
	 * The rank is stored in the inherited flags field that getPriority returns.
	 */
	public void setRank(short rank)              { flags = rank; }
	@Override
	public short getPriority()                   { return flags; }
	public void setName(String name)             { if(name!=null)    phoneNumber = new String(name); }
	public void setPhoneNumber(String desc)      { if(desc!=null)    displayName = new String(desc); }

	@Override
	public  Session2 getOwner()                  { return items; }
	@Override
	public  long getTimestamp()                  { return ImageColorDbHelper.getInstance().getAvatarId(displayName); }
	
	@Override
	public int getType() 		                 { return ImageColorDbHelper.getInstance().getColor(displayName); }
	@Override
	public  String getName()                     { return displayName; }
	@Override
	public  String getDescription()              { return phoneNumber; }

	@Override
	public boolean isEnabled()                   { return enabled; }

	public void setFilterType(GroupFilterType type) { filterType = type; }
	@Override
	public GroupFilterType  getLocation()           { return filterType; }
	public void setPrivilegeType(PrivilegeLevel privilegeType) { this.privilegeType = privilegeType; }
	@Override
	public PrivilegeLevel getChannel()              { return privilegeType; }
	public void setAttribute(GroupAttribute attribute) { this.attribute = attribute; }
	@Override
	public int getCount()                        { return count; }
	
	public void setCount(int value)              { count = value; }
	
	@Override
	public GroupAttribute getMetadata()                 { return attribute; }
}
