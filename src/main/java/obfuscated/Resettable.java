/*
 * Exposes a value together with a readiness flag and a reset operation.
 */
package obfuscated;

public interface Resettable {
	Object getValue();
	boolean isReady();
	void reset();
}
