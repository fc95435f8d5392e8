/*
 * Callback with one method taking and returning nothing, so a lambda can implement it.
 */
package obfuscated;

public interface PttEventListener
{
    void apply();
}
