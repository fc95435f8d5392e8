/*
 * Session contract for indexed attribute reads, a Resettable payload, size and close.
 */
package obfuscated;

public interface Session2 {
    public Object getAttribute(int index);
    public Resettable getPayload();
    public int size();
    public void close();
}
