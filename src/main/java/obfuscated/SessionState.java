/*
 * A process-wide singleton holding a timestamp and a count, both starting at 0. Only getInstance
 * is synchronized; the getters and setters are not.
 */
package obfuscated;

public class SessionState {

  private static SessionState instance = null;
  private long timestamp;
  private int count;

  public static synchronized SessionState getInstance() {
    if (instance == null) {
      instance = new SessionState();
    }
    return instance;
  }

  private SessionState() {
    this.timestamp = 0;
    this.count = 0;
  }

  public long getTimestamp() {
    return timestamp;
  }

  public void setTimestamp(long timestamp) {
    this.timestamp = timestamp;
  }

  public int getCount() {
    return count;
  }

  public void setCount(int count) {
    this.count = count;
  }
}
