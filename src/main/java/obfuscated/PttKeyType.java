/*
 * Push-to-talk key kinds with explicit codes; four constants share 2, so getValue cannot tell them
 * apart.
 */
package obfuscated;

public enum PttKeyType
{
	ENUM_PTT_KEY_NONE(0), 
	ENUM_PTT_KEY_ONLY(1), 
	ENUM_PTT_KEY_INTENT_BASED(2), 
	ENUM_PTT_KEY_WIRED_HEADSET(2), 
	ENUM_PTT_KEY_BTRSM(2), 
	ENUM_PTT_KEY_BLE(2), 
	ENUM_PTT_KEY_BTRSM_MULTIFUNCTION(3);
  
	private int value;
  
	private PttKeyType(int value)
	{
		this.value = value;
	}
  
	public int getValue()
	{
		return this.value;
	}
}
