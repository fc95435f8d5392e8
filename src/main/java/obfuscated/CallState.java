/*
 * Enumerates call states with explicit int codes 0 through 9 in declaration order, so getValue
 * returns the same number as ordinal().
 */
package obfuscated;

public enum CallState {

	ENUM_UNKNOWN(0), 
	ENUM_CONNECTED(1), 
	ENUM_DISCONNECTED(2), 
	ENUM_RINGING(3),
	ENUM_ANSWERING(4),
	ENUM_DIALING(5),
	ENUM_HANGINGUP(6), 
	ENUM_FLOOR_CHANGE(7), 
	ENUM_RECONNECTING_CALL(8),
	ENUM_RECONNECTING_CALL_PARTICIPANT(9);

	private int value;

	CallState(int valu){
		this.value = valu;
	}

	public int getValue() {
		return this.value;
	}

}
