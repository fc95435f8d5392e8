/*
 * Empty marker interface that declares no methods for an implementing type.
 */
package obfuscated;

public interface StateMarker
{
}
