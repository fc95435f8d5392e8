/*
 * Declares a public interface with no members.
 */
package obfuscated;

public interface Marker2 {
}
