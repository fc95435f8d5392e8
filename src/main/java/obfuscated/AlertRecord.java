package obfuscated;

import android.content.Context;

/**
 * Alert information like calling party's name, number, ID, call type, alert
 * type and alert receive time.
 * 
 */
public class AlertRecord {

	/**
	 * @param id
	 *            Receipient ID
	 * @param name
	 *            Receipient name
	 * @param number
	 *            Receipient number
	 * @param alertType
	 *            Type of the alert
	 * @param callType
	 *            1:1, group etc
	 * @param context
	 *            ApplicationContext
	 */
	public AlertRecord(String id, String name, String number, AlertType alertType, CallType callType, Context context) {
		// Any exception is printed and swallowed, leaving fields at what was assigned so far, e.g.
		// time 0 and timeText null.
		try {
			this.name = name;
			this.number = number;
			this.id = id;
			this.alertType = alertType;
			this.callType = callType;
			// Only the two missed-call types may take lastSyncTime; every other alert type is
			// stamped with the current time.
			if ((alertType == AlertType.ENUM_CALL_ALERT_TYPE_MISSED)||(alertType == AlertType.ENUM_MISSED_CALL_ALERT)) {
				// Missed alerts take the last sync time, unless an
				// PTT call is active or the device is in a GSM call
				if (!GlobalSettingsAgent.pttCallActive && !PocMisc.getInstance().isDeviceOnGsmCall() && GlobalSettingsAgent.lastSyncTime != 0) {
					// One stored sync time is used by a single missed alert at most.
					time = GlobalSettingsAgent.lastSyncTime;
					// Reset the last sync time so that subsequent alerts
					// get their time on arrival
					GlobalSettingsAgent.lastSyncTime = 0;
				} else {
					time = System.currentTimeMillis();
				}
			} else {
				time = System.currentTimeMillis();
			}
			timeText = TimeUtils.formatTimestamp(time);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Get receipient name
	 * @return Name string
	 */
	public String getName() {
		return name;
	}

	/**
	 * Get receipient number
	 * @return Number string
	 */
	public String getNumber() {
		return number;
	}

	/**
	 * Get receipient id
	 * @return id string
	 */
	public String getId(){
		return id;
	}
	
	/**
	 * Get the alert Type of the alrt
	 * @return alert type
	 */
	public AlertType getAlertType() {
		return alertType;
	}
	
	/**
	 * Get call type of the alert, like 1:1, Instant etc
	 * @return call type
	 */
	public CallType getCallType() {
		return callType;
	}

	/**
	 * Get alert receive time
	 * @return time in milliseconds
	 */
	public long getTime() {
		return time;
	}
	private String name = null;

	private String number = null;
	
	private String id = null;
	
	private String timeText = null;
	
	/**
	 * These defaults only remain if the constructor throws before assigning the fields.
	 */
	private AlertType alertType = AlertType.ENUM_INSTANT_PERSONAL_ALERT;
	
	private CallType callType = CallType.ENUM_ONE_TO_ONE_PRIVATE_CALL;
	
	private long time = 0;
}
