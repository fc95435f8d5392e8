/*
 * Handles the SMS-sent broadcast, whose extras carry the message id, and maps the broadcast result
 * code to a delayed success or failure report. A message is reported only when its id equals the
 * nonzero GlobalSettingsAgent.lastConnectTime; any other message is logged and ignored. RESULT_OK
 * starts SmsSuccessThread, the listed failure codes start SmsFailureThread, and any other code
 * starts SmsDefaultFailureThread, at most once per agent through the smsFailureNotified flag.
 * Exceptions are caught and printed, so a malformed broadcast ends without a report.
 */
package obfuscated;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/** Broadcast Receiver for Delivery update */
class SmsDeliveryReceiver extends BroadcastReceiver
{
	final PlatformApiAgent owner;

	SmsDeliveryReceiver(final PlatformApiAgent agent)
	{
		super();
		owner = agent;
	}

	/**
	 * This event handler is called when the sent SMS delivery notification is received from the OS.
	 * 
	 * @param context
	 *            The Handle to the application context
	 * @param intent
	 *            The intent which is received as result of sent SMS
	 */
	@Override
	public void onReceive(final Context context, final Intent intent)
	{
		try
		{
			if (false == intent.getAction().equals("com.fenvimex.mirs4g.ptt.action.sms_sent"))
			{
				Logger.logPltFormatted("com.fenmezo.platform.APIAgent", "mSmsDeliveryListener: Invalid action received. action = " + intent.getAction(), new Object[0]);
				return;
			}
			final Bundle bundle = intent.getExtras();
			final long msgId = bundle.getLong("MSG_ID");
			final boolean isSentIntent = bundle.getBoolean("com.fenvimex.mirs4g.ptt.action.sms_sent", false);
			// This is the result code attached to the sent broadcast, which carries the outcome of
			// the send.
			final int errorCode = getResultCode();

			Logger.logPltFormatted("com.fenmezo.platform.APIAgent", "mSmsDeliveryListener: msgId: " + msgId, new Object[0]);
			Logger.logPltFormatted("com.fenmezo.platform.APIAgent", "mSmsDeliveryListener: isSentIntent: " + isSentIntent, new Object[0]);
			Logger.logPltFormatted("com.fenmezo.platform.APIAgent", "mSmsDeliveryListener: getResultCode: " + errorCode, new Object[0]);
			// A zero lastConnectTime means no message is tracked, so a message id of 0 is never
			// reported.
			if ((GlobalSettingsAgent.lastConnectTime != 0) && (GlobalSettingsAgent.lastConnectTime == msgId))
			{
				Logger.logPltFormatted("com.fenmezo.platform.APIAgent", "mSmsDeliveryListener: Sending SMS Delivery status to CDE as Msg ids Matching : " + errorCode, new Object[0]);
				switch (errorCode)
				{
					case Activity.RESULT_OK:
						new SmsSuccessThread(this, msgId).start();
						break;
					case Activity.RESULT_CANCELED:
					case android.telephony.SmsManager.RESULT_ERROR_GENERIC_FAILURE:
					case android.telephony.SmsManager.RESULT_ERROR_NO_SERVICE:
					case android.telephony.SmsManager.RESULT_ERROR_NULL_PDU:
					case android.telephony.SmsManager.RESULT_ERROR_RADIO_OFF:
						// The failure thread calls the listener without a check of its own, so it
						// is started only when a listener is set.
						if (owner.platformListener != null)
						{
							new SmsFailureThread(this, msgId).start();
						}
						break;
					default:
						// report an unknown error code only once
						if (!owner.smsFailureNotified)
						{
							// The flag is set before the listener check and is not cleared here,
							// so a later unknown code is dropped even if the first one found no
							// listener.
							owner.smsFailureNotified = true;
							if (owner.platformListener != null)
							{
								new SmsDefaultFailureThread(this, msgId).start();
							}
						}
						break;
				}
			}
			else
			{
				Logger.logPltFormatted("com.fenmezo.platform.APIAgent", "mSmsDeliveryListener: Not Sending SMS Delivery status to CDE as Msg ids Mismatch: ", new Object[0]);
			}
		}
		catch (final Exception e)
		{
			e.printStackTrace();
		}
	}
}
