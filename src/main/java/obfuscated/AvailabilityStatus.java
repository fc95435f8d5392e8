package obfuscated;

/**
 * provides possible availability status of current user */
public enum AvailabilityStatus {

	ENUM_AVAILABLE(0),
	/**
	 * DND(Do not disturb) availability status */
	ENUM_DND,
	/**
	 * Invalid availability status */
	ENUM_INVALID_AVAIL_STS;

	private final int value;

	/**
	 * ENUM_AVAILABLE sets the counter to 1, so ENUM_DND gets 1 and ENUM_INVALID_AVAIL_STS gets 2.
	 * Inserting a constant shifts the later codes.
	 */
	AvailabilityStatus(){
		this.value = OrdinalCounter.counter++;
	}

	AvailabilityStatus(int value){
		this.value = value;
		OrdinalCounter.counter = this.value + 1;
	}

	/**
	 * returns the int value of the enum */
	public int getValue(){
		return value;
	}


}
