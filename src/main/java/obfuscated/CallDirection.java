/*
 * Maps call directions to fixed int codes 0 to 4, which getValue returns.
 */
package obfuscated;

public enum CallDirection {

	ENUM_DIR_UNKNOWN(0), ENUM_RECEIVED(1), ENUM_DIALLED(2), ENUM_MISSED(3), ENUM_ALERT_NEW(4);

	private int value;

	CallDirection(int valu) {
		this.value = valu;
	}

	public int getValue() {
		return this.value;
	}

}
