/*
 * Contract for objects that can report a string identifier.
 */
package obfuscated;

public interface Identifiable {

    public String getId();
}
