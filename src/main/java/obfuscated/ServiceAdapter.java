/*
 * Stores the application service passed in to satisfy Marker2; the class has no behaviour of its
 * own.
 */
package obfuscated;

import com.fenmezo.PTTApplicationService;

public class ServiceAdapter implements Marker2 {
    final PTTApplicationService service;

    public ServiceAdapter(PTTApplicationService ptta) {
        service = ptta;
    }
}
