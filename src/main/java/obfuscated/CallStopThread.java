/*
 * A thread that, when run, stops the location update timer and then sends a location update
 * message for the stored group id, widened from int to long.
 */
package obfuscated;

class CallStopThread extends Thread {
    final CdeCallbackObserver owner;
    final int groupId;

    CallStopThread(CdeCallbackObserver owner, int grpId) {
        super();
        this.owner = owner;
        this.groupId = grpId;
    }

    @Override
    public void run() {
        ApiManager.getInstance().stopLocationUpdateTimer();
        ApiManager.getInstance().sendLocationUpdateMessage((long) this.groupId);
    }
}
