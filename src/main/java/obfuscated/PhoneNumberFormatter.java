/*
 * Lazily created singleton that reformats phone numbers against a dial plan. The first three
 * entries of that plan are read on the first getInstance call from the CallSession behind the CDE
 * interface.
 */
package obfuscated;

public class PhoneNumberFormatter
{
	private static PhoneNumberFormatter instance = null;
	private static String cdePrefix = null;
	private static String cdeAltPrefix = null;
	private static String cdeExtra = null;

	private PhoneNumberFormatter() {}

	public static synchronized PhoneNumberFormatter getInstance()
	{
		if (instance == null) {
			instance = new PhoneNumberFormatter();

			// A null plan leaves both prefixes null for the life of the singleton, because the
			// instance is already set and this lookup never repeats. formatPhoneNumber then
			// returns its input unchanged.
			String[] pocPlan = ((CallSession)ServiceLocator.getInstance().getInterface(InterfaceType.ENUM_CDE_INTERFACE)).getDialPlan();
			if (pocPlan != null) {
				cdePrefix = pocPlan[0];
				cdeAltPrefix = pocPlan[1];
				cdeExtra = pocPlan[2];
			}
		}

		return instance;
	}

	public String formatPhoneNumber(String phNumber)
	{

		try{
			if ((cdePrefix != null) && (cdeAltPrefix != null)) {
				String temp = null;

				// Example with cdePrefix "1": "+15551234567" drops the "+" and the "1", leaving
				// ten digits, and becomes "555-123-4567". A remainder of any other length comes
				// back as prefix plus digits without the "+". A number starting with cdeAltPrefix
				// stays as it is, and a bare ten-digit number gains a leading "+".
				if (phNumber.startsWith("+")) {
					temp = phNumber.substring(1);
					if (temp.startsWith(cdePrefix)) {
						temp = temp.substring(cdePrefix.length());
						if (temp.length() == 10)
							phNumber = temp.substring(0,3) + "-" + temp.substring(3,6) + "-" + temp.substring(6,10);
						else
							phNumber = cdePrefix + temp;
					}
					else
						phNumber = "+" + temp;
				}
				else if (phNumber.startsWith(cdePrefix)) {
					temp = phNumber.substring(cdePrefix.length());
					if (temp.length() == 10)
						phNumber = temp.substring(0,3) + "-" + temp.substring(3,6) + "-" + temp.substring(6,10);
					else
						phNumber = cdePrefix + temp;
				}
				else if (phNumber.startsWith(cdeAltPrefix))
				{
					// numbers with the alternate prefix are left unchanged
					;
				}
				else if (phNumber.length() == 10)
					phNumber = "+" + phNumber;

			}else{
				Logger.logPltFormatted("POCMisc", "----- May be CDE Plan is null ----");
			}
		}
		catch (Exception e) {
			// Any exception, including a null phNumber once the prefixes are set, makes the result
			// null.
			phNumber = null;
			e.printStackTrace();
		}

		return phNumber;

	}

	public String getCdePrefix()
	{
		return cdePrefix;
	}

	public String getCdeAltPrefix()
	{
		return cdeAltPrefix;
	}

	public String getCdeExtra()
	{
		return cdeExtra;
	}

}
