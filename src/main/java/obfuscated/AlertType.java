/*
 * Enumerates alert kinds, each carrying a fixed int code from 1 to 6 that getValue returns.
 */
package obfuscated;

public enum AlertType {

	ENUM_INSTANT_PERSONAL_ALERT(1), ENUM_MISSED_CALL_ALERT(2), ENUM_CALL_ALERT_TYPE_MISSED(3), ENUM_PAGER_MSG_ALERT(4), ENUM_CALL_ALERT_TYPE_END(
			5), ENUM_PTX_MSG(6);

	private int value;

	AlertType(int valu) {
		this.value = valu;
	}

	public int getValue() {
		return this.value;
	}

}
