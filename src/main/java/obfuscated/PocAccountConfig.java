package obfuscated;

/**
 * Every contacts query, insert and delete uses accountName, so changing it leaves earlier rows
 * unmatched.
 */
public class PocAccountConfig
{
	/*Account name for POC*/
	public static String accountName = "POC_ACCOUNT";
}
