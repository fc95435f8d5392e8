/*
 * Exposes call-state fields inherited from CallState2 through getters and setters. It adds a
 * BroadcastCallState that holds mute, priority, volume and delivery counters. That extra state is
 * created only when the constructor receives ENUM_BROADCAST_GROUP_CALL. For any other type, every
 * extras setter silently does nothing, isMuted reports false and getVolume reports 0. getExtras
 * returns the same BroadcastCallState object that the setters write to, so changes made through
 * either path land in one place.
 */
package obfuscated;

public class BroadcastGroupCall extends CallState2 implements Marker {

    /**
     * This is null for non-broadcast types, and every method below checks it before use.
     */
    BroadcastCallState extras = null;

    public BroadcastGroupCall(CallType type) {
        // The choice is made by enum identity; passing null leaves extras null as well.
        if (type == CallType.ENUM_BROADCAST_GROUP_CALL) {
            this.extras = new BroadcastCallState();
        }
    }

    public CallDirection getCallType() {
        return this.direction;
    }

    public void setCallType(CallDirection type) {
        this.direction = type;
    }

    public long getStartTime() {
        return this.endTime;
    }

    public void setStartTime(long startTime) {
        this.endTime = startTime;
    }

    public long getEndTime() {
        return this.startTime;
    }

    public void setEndTime(long endTime) {
        this.startTime = endTime;
    }

    public  CallType getGroupType() {
        return this.callType;
    }

    public void setGroupType(CallType groupType) {
        this.callType = groupType;
    }

    public long getDuration() {
        return this.duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getGroupName() {
        return this.callId;
    }

    public void setGroupName(String groupName) {
        this.callId = groupName;
    }

    public void setVolume(int volume) {
        if (this.extras != null) {
            this.extras.setVolume(volume);
        }
    }

    public void setThreshold(int threshold) {
        if (this.extras != null) {
            this.extras.setThreshold(threshold);
        }
    }

    public void setInterval(int interval) {
        if (this.extras != null) {
            this.extras.setInterval(interval);
        }
    }

    public void setRetries(int retries) {
        if (this.extras != null) {
            this.extras.setRetries(retries);
        }
    }

    public void setSequence(int sequence) {
        if (this.extras != null) {
            this.extras.setSequence(sequence);
        }
    }

    public void setPriority(int priority) {
        if (this.extras != null) {
            this.extras.setPriority(priority);
        }
    }

    /**
     * Returns null for instances built with any type other than the broadcast one.
     */
    public BroadcastCallState getExtras() {
        return this.extras;
    }

    public void setMuted(boolean muted) {
        if (this.extras != null) {
            this.extras.setMuted(muted);
        }
    }

    public boolean isMuted() {
        boolean muted = false;
        if (this.extras != null) {
            muted = this.extras.isMuted();
        }
        return muted;
    }

    public int getVolume() {
        // Defaults to 0 when there are no extras.
        int volume = 0;
        if (this.extras != null) {
            volume = this.extras.getVolume();
        }
        return volume;
    }

}
