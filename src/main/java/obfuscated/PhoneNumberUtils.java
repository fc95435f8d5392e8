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
		try {
			if (_temp.startsWith("+")) {
				if (Long.parseLong(_temp.substring("+"
						.length())) >= 1000000000L)
					return true;
			} else {
				if (Long.parseLong(_temp) >= 1000000000L)
					return true;
			}
		} catch (NumberFormatException e) {
			return false;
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

	/**
	 * A number has a valid length when, without the ignored characters, it holds 10 to 15
	 * characters: at least the ten digits isPlausibleNumber wants, at most an E.164 number.
	 */
	public static boolean hasValidLength(String number) {
		if (number == null) {
			return false;
		}
		int count = 0;
		for (int i = 0; i < number.length(); i++) {
			if (!isIgnored(number.charAt(i))) {
				count++;
			}
		}
		return count >= 10 && count <= 15;
	}

	/**
	 * Only digits and the ignored characters are valid.
	 */
	public static boolean hasValidCharacters(String number) {
		if (number == null) {
			return false;
		}
		for (int i = 0; i < number.length(); i++) {
			char c = number.charAt(i);
			if ((c < '0' || c > '9') && !isIgnored(c)) {
				return false;
			}
		}
		return true;
	}

	private static boolean isIgnored(char c) {
		for (char ignored : IGNORED_CHARS) {
			if (c == ignored) {
				return true;
			}
		}
		return false;
	}


}
