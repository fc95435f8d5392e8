/*
 * Channel contract with volume and name setters, start and stop, and state queries.
 */
package obfuscated;

public interface ChannelController {
    void setVolume(int volume);
    void setName(String name);
    boolean isActive();
    boolean isMuted();
    void start();
    void stop();
    boolean isConnected();
    String getLabel();
}
