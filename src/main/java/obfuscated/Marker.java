package obfuscated;

/**
 * Marker interface with no methods.
 */
public interface Marker {
}
