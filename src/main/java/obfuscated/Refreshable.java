/*
 * Declares a single refresh operation with no arguments or result.
 */
package obfuscated;

public interface Refreshable {
	void refresh();
}
