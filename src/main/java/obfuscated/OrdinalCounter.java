package obfuscated;

/**
 * Counter used to assign values to the AvailabilityStatus constants.
 *
 */
class OrdinalCounter {

	/**
	 * Kept outside the enum because an enum constructor cannot read the enum's own non-constant
	 * static fields.
	 */
	static int counter = 0;
}
