package obfuscated;

/**
 * Mutable extras held only by broadcast group calls. Everything starts at zero or false.
 */
public class BroadcastCallState {

    private boolean muted = false;
    private int priority = 0;
    private int volume = 0;
    private int sequence = 0;
    private int threshold = 0;
    private int interval = 0;
    private int retries = 0;

    /**
     * @return the muted
     */
    public boolean isMuted() {
        return muted;
    }

    /**
     * @param muted the muted to set
     */
    public void setMuted(boolean muted) {
        // A plain field store with no range check. The same holds for every setter here.
        this.muted = muted;
    }

    /**
     * @return the priority
     */
    public int getPriority() {
        return priority;
    }

    /**
     * @param priority the priority to set
     */
    public void setPriority(int priority) {
        this.priority = priority;
    }

    /**
     * @return the volume
     */
    public int getVolume() {
        return volume;
    }

    /**
     * @param volume the volume to set
     */
    public void setVolume(int volume) {
        this.volume = volume;
    }

    /**
     * @param sequence the sequence to set
     */
    public void setSequence(int sequence) {
        // Sequence, interval and retries have setters but no getters in this class.
        this.sequence = sequence;
    }

    /**
     * @return the threshold
     */
    public int getThreshold() {
        return threshold;
    }

    /**
     * @param threshold the threshold to set
     */
    public void setThreshold(int threshold) {
        this.threshold = threshold;
    }

    /**
     * @param interval the interval to set
     */
    public void setInterval(int interval) {
        this.interval = interval;
    }

    /**
     * @param retries the retries to set
     */
    public void setRetries(int retries) {
        this.retries = retries;
    }

    /**
     * @return the failures of a delivery report: interval, sequence, threshold and retries together
     */
    public int getFailureCount() {
        return interval + sequence + threshold + retries;
    }
}
