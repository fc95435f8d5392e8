package obfuscated;

public class PhoneNumberUtils {
	private static final char[] IGNORED_CHARS = { '-', '+' };

	/**
	 * Check whether number is Plausible Number.
	 * @param _number
	 * @return
	 */
	public static boolean isPlausibleNumber(String _number) {
		String _temp = _number;
		// needs at least 10 characters
		if (_temp.length() < 10) {
			return false;
		}
		// 10 characters including a '+' are too few digits
		if (_temp.length() == 10
				&& _temp.contains("+")) {
			return false;
		}
		if (_temp.startsWith("+")) {
			if (Long.parseLong(_temp.substring("+"
					.length())) >= 1000000000L)
				return true;
		} else {
			if (Long.parseLong(_temp) >= 1000000000L)
				return true;
		}

		return false;
	}
	
	/**
	 * isDialable This method is used to check whether the given number is
	 * dialable or not.
	 */
	public static boolean isDialable(String number) {
		// Null or empty counts as dialable. One leading '+' is allowed, and "%23" is a
		// percent-encoded '#'.
		if (number == null || number.length() <= 0) {
			return true;
		}
		String tempNumber = new String(number);
		if (tempNumber.startsWith("+")) {
			tempNumber = tempNumber.substring("+"
					.length());
		}
		if (tempNumber.contains("+")
				|| tempNumber.contains("*")
				|| tempNumber.contains("#")||tempNumber.contains("%23")) {
			return false;
		}
		return true;
	}


}
