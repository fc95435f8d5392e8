/*
 * Enumerates call types with fixed int codes 0 to 7; code 0 belongs to ENUM_INVALID_CALL_TYPE, and
 * getValue returns the code.
 */
package obfuscated;

public enum CallType{

	ENUM_INVALID_CALL_TYPE(0), 
	ENUM_ONE_TO_ONE_PRIVATE_CALL(1),
	ENUM_PRE_ARRANGED_GROUP_CALL(2),
	ENUM_ADHOC_GROUP_CALL(3),
	ENUM_CONFERENCE_CALL(4),
	ENUM_INSTANT_PERSONAL_ALERT(5),
	ENUM_ANY_CALL_TYPE(6),
	ENUM_BROADCAST_GROUP_CALL(7);

	private int value;

	CallType(int valu){
		this.value = valu;
	}

	public int getValue() {
		return this.value;
	}

}
