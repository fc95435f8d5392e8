package obfuscated;

/**
 * Counter class for enum NetworkBearer.
 *
 */
class NetworkBearerCounter {

	/**
	 * Separate from OrdinalCounter so each enum numbers its constants independently.
	 */
	static int counter = 0;
}
