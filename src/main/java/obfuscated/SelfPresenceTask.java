/*
 * Runnable that sets the user's own availability through the engine interface, looked up from the
 * service locator when it runs. A missing interface, a non-success result, or any exception is
 * logged instead of thrown.
 */
package obfuscated;

import com.fenmezo.kap.accessory.KapCommandReceiver;

/**
 * Task that sets the self presence.
 */
public class SelfPresenceTask implements Runnable {

    final KapCommandReceiver receiver;
    final AvailabilityStatus presence;

    public SelfPresenceTask(KapCommandReceiver receiver, AvailabilityStatus presence) {
        this.receiver = receiver;
        this.presence = presence;

    }

    @Override
    public void run() {
        try {
            // Looked up on each run, not at construction, so whichever engine is registered at
            // that moment is used.
            CallSession pocEngineMgr = (CallSession) ServiceLocator.getInstance()
                    .getInterface(InterfaceType.ENUM_CDE_INTERFACE);
            if (pocEngineMgr != null) {
                // Any result other than success counts as a failure and is logged together with
                // the requested presence.
                if (pocEngineMgr.setAvailability(presence) != ResultCode.ENUM_SUCCESS) {
                    Logger.logPltFormatted("com.fenmezo.kap.accessory.KapAccessoryCommandReceiver",
                            "----- setPresence() >> Warning! Failed set self presence to "
                                    + presence + "-----");
                }
            } else {
                Logger.logPltFormatted("com.fenmezo.kap.accessory.KapAccessoryCommandReceiver",
                        "----- setPresence() >> Warning! pocEngineMgr is NULL; while setting self presence to "
                                + presence + "-----");
            }
        } catch (Exception e) {
            Logger.logPltFormatted("com.fenmezo.kap.accessory.KapAccessoryCommandReceiver",
                    "----- setPresence() >> Error! while setting self presence to " + presence
                            + "-----" + e.getMessage());
            e.printStackTrace();
        }
    }

}
