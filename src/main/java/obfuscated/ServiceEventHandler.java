/*
 * PttEventListener whose apply callback asks the stored PTTApplicationService to show its presence
 * notification; it keeps no other state.
 */
package obfuscated;

import com.fenmezo.PTTApplicationService;

public class ServiceEventHandler implements PttEventListener {

    final PTTApplicationService service;

    public ServiceEventHandler(PTTApplicationService ptta) {
        service = ptta;
    }

    @Override
    public void apply() {
        service.showPresenceNotification();
    }
}
