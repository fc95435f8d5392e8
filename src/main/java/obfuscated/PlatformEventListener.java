/*
 * Callback receiving an int event code and a long value.
 */
package obfuscated;

public interface PlatformEventListener {
    void onEvent(int i, long j);
}
