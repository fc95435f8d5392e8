/*
 * Maps an integer presence code to an AvailabilityStatus and sets it through the CDE interface
 * obtained from ServiceLocator. JavaScript is notified only when that call returns ENUM_FAILURE.
 */
package obfuscated;

import com.fenmezo.jsplugin.LifeCyclePlugin;

public class PresenceUpdateThread extends Thread {

	final LifeCyclePlugin plugin;
	final int presenceState;

	public PresenceUpdateThread(LifeCyclePlugin plugin, int presenceState) {
		this.plugin = plugin;
		this.presenceState = presenceState;
	}

	public void run() {
		ResultCode cdeReturnValue;
		CallSession presenceInterface = (CdeLifecycleManager) ServiceLocator
				.getInstance().getInterface(InterfaceType.ENUM_CDE_INTERFACE);

		// The int is compared with getValue of ENUM_AVAILABLE and ENUM_DND. Any other number is
		// not rejected; it is sent as ENUM_INVALID_AVAIL_STS.
		if (presenceState == AvailabilityStatus.ENUM_AVAILABLE.getValue()) {
			cdeReturnValue = presenceInterface
					.setAvailability(AvailabilityStatus.ENUM_AVAILABLE);

		} else if (presenceState == AvailabilityStatus.ENUM_DND.getValue()) {
			cdeReturnValue = presenceInterface
					.setAvailability(AvailabilityStatus.ENUM_DND);

		} else {
			cdeReturnValue = presenceInterface
					.setAvailability(AvailabilityStatus.ENUM_INVALID_AVAIL_STS);
		}
		
		// Only ENUM_FAILURE triggers the JavaScript callback; other result codes pass without
		// notice.
		if (cdeReturnValue == ResultCode.ENUM_FAILURE) {
			WebBridge.getInstance().callJSFunction(
					"javascript:CdeLifeCycleCB.selfPresenceFailedCB()");
		}
	}
}
