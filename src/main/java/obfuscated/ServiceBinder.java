/*
 * Binder that only stores the PTTApplicationService passed in, in a package-visible field.
 */
package obfuscated;

import android.os.Binder;

import com.fenmezo.PTTApplicationService;

public class ServiceBinder extends Binder {

	final PTTApplicationService service;

	public ServiceBinder(PTTApplicationService ptta) {
		service = ptta;
	}
}
