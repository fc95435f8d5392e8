/*
 * Holds the details of an ad hoc group call: the descriptive fields it inherits from GroupInfo,
 * plus two ordered name lists, one of confirmed members and one of pending members. The lists
 * exist only when the object is built with ENUM_ADHOC_GROUP_CALL. For any other type they stay
 * null, so adds are silently dropped and both list getters return null. String setters store a
 * fresh copy and ignore null. The time and direction setters store whatever they are given.
 */
package obfuscated;

import java.util.Vector;

public class AdhocGroupCall extends GroupInfo {

    /**
     * Keeps names in insertion order and allows duplicates; it stays null unless the constructor
     * saw the ad hoc type.
     */
    private Vector<String> groupMembers = null;
    private Vector<String> pendingMembers = null;

    public AdhocGroupCall(CallType type) {
        groupType = type;
        // Only the ad hoc type gets member lists; every other type, including null, leaves both
        // fields null.
        if (groupType == CallType.ENUM_ADHOC_GROUP_CALL) {
            groupMembers = new Vector<String>();
            pendingMembers = new Vector<String>();
        }
    }

    public void setGroupId(String groupID) {
        // A null argument is ignored, so a value once set can't be cleared back to null through
        // this setter; the other string setters follow the same rule.
        if(groupID != null) {
            this.groupId = new String(groupID);
        }
    }

    public String getGroupId() {
        return this.groupId;
    }

    public  CallType getGroupType() {
        return this.groupType;
    }

    public void setGroupName(String groupName) {
        if(groupName != null) {
            this.groupName = new String(groupName);
        }
    }

    public String getGroupName() {
        return this.groupName;
    }

    public void setGroupAlias(String groupAlias) {
        if(groupAlias != null) {
            this.groupAlias = new String(groupAlias);
        }
    }

    public String getGroupAlias() {
        return this.groupAlias;
    }

    public void setCreator(String creator) {
        if (creator != null) {
            this.creator = new String(creator);
        }
    }

    public String getCreator() {
        return this.creator;
    }

    public void setOwnerId(String ownerId) {
        if(ownerId != null) {
            this.ownerId = new String(ownerId);
        }
    }

    public String getOwnerId() {
        return this.ownerId;
    }

    public void setDescription(String description) {
        if(description != null) {
            this.description = new String(description);
        }
    }

    public String getDescription() {
        return this.description;
    }

    /**
     * Copies the members into a new array in insertion order; for example, after addMember("a")
     * and addMember("b") it returns {"a","b"}. It returns null rather than an empty array when the
     * list is empty, when it was never created, or when the copy throws, so callers must check for
     * null.
     */
    public String[] getMembers() {
        String[] memberList = null;
        try {
            if (groupMembers != null) {
                int memSize = groupMembers.size();
                if (memSize != 0) {
                    memberList = new String[memSize];
                    for(int index = 0; index < memSize; index++) {
                        memberList[index] = (String)groupMembers.elementAt(index);
                    }
                }
            }
        } catch(Exception ex) {
            ex.printStackTrace();
            memberList = null;
        }
        return memberList;
    }


    /**
     * Follows the same copy and null rules as getMembers, applied to the pending list.
     */
    public String[] getPendingMembers() {
        String[] pendingMemberList = null;
        try {
            if (pendingMembers != null) {
                int memSize = pendingMembers.size();
                if (memSize != 0) {
                    pendingMemberList = new String[memSize];
                    for(int index = 0; index < memSize; index++) {
                        pendingMemberList[index] = (String)pendingMembers.elementAt(index);
                    }
                }
            }
        } catch(Exception ex) {
            ex.printStackTrace();
            pendingMemberList = null;
        }
        return pendingMemberList;
    }

    /**
     * Unlike the string setters, this value is stored with no check.
     */
    public void setCreatedTime(long createTime) {
        this.createdTime = createTime;
    }

    public long getCreatedTime() {
        return this.createdTime;
    }

    public CallDirection getCallType() {
        return this.callType;
    }

    public void setCallType(CallDirection type) {
        this.callType = type;
    }

    public void setTopic(String topic) {
        if (topic != null) {
            this.topic = new String(topic);
        }
    }

    public String getTopic() {
        return this.topic;
    }

    public void setRegion(String region) {
        if (region != null) {
            this.region = new String(region);
        }
    }

    public String getRegion() {
        return this.region;
    }

    public void setChannel(String channel) {
        if (channel != null) {
            this.channel = new String(channel);
        }
    }

    public String getChannel() {
        return this.channel;
    }

    /**
     * Null names are skipped and duplicates are kept; this is a no-op for non-ad-hoc instances
     * because the list is null.
     */
    public void addMember(String memberName) {
        try {
            if(groupMembers != null && memberName != null) {
                groupMembers.add(memberName);
            }
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Follows the same rules as addMember, for the pending list; nothing here moves a name from
     * pending to members.
     */
    public void addPendingMember(String pendignMeember) {
        try {
            if(pendingMembers != null && pendignMeember != null) {
                pendingMembers.add(pendignMeember);
            }
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }
}
