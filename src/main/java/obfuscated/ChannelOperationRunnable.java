/*
 * Reacts to a channel operation. For record add, thread update and record update, it refreshes the
 * record at recordIndex through CallsManager and then notifies the engine listener of a change on
 * channelId. Other operations do nothing.
 */
package obfuscated;

import com.kn.jni.KN_CH_Operation;

class ChannelOperationRunnable implements Runnable {
    final CdeCallbackObserver owner;
    final KN_CH_Operation operation;
    final int recordIndex;
    final String channelId;

    ChannelOperationRunnable(CdeCallbackObserver owner, KN_CH_Operation op, int recindex, String channId) {
        this.owner = owner;
        this.operation = op;
        this.recordIndex = recindex;
        this.channelId = channId;
    }

    @Override
    public void run() {
        switch (operation) {
            case KN_CH_REC_ADD:
            case KN_CH_THREAD_UPDATE:
            case KN_CH_REC_UPDATE:
                // Record details are refreshed before the listener hears of the change, and all
                // three operations are reported as Enum_CH_REC_ADD.
                CallsManager.getInstance().updateRecordDetails(recordIndex);
                owner.engine.listener.onChannelChange(channelId, recordIndex, ChannelChangeType.Enum_CH_REC_ADD);
                return;
            default:
                return;
        }
    }
}
