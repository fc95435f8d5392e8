/*
 * A task that logs a marker and then reports ENUM_OPERATION_TRANSPORT_INPROGRESS with ENUM_SUCCESS
 * to the listener of the owner's engine; it reads nothing else from its owner.
 */
package obfuscated;

class CdeThreadRunnable implements Runnable {
    final CdeCallbackObserver owner;

    CdeThreadRunnable(CdeCallbackObserver owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Logger.logPltFormatted(CdeLifecycleManager.logTag, "------Thread Spwan---Rls the CDE thread??");
        this.owner.engine.listener.onClientEvent(ClientEvent.ENUM_OPERATION_TRANSPORT_INPROGRESS, ResultCode.ENUM_SUCCESS);
    }
}
