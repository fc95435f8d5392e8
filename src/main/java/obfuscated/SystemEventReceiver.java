package obfuscated;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

/** System broadcatst receiver for Platform Event Notification. */
class SystemEventReceiver extends BroadcastReceiver
{
	final PlatformApiAgent owner;

	SystemEventReceiver(final PlatformApiAgent agent)
	{
		super();
		owner = agent;
	}

	/**
	 * This method is the event listener for power off, button, battery and airplane mode events. Forwards the
	 * notification to application to take appropriate action
	 * 
	 * @param context
	 *            The Handle to the application context
	 * @param intent
	 *            The intent intended to be processed
	 */
	@Override
	public void onReceive(final Context context, final Intent intent)
	{
		final String action = intent.getAction();
		try
		{
			// Actions are compared exactly, and each is handled by one branch. An action not
			// listed here raises no event.
			if (action.equals(Intent.ACTION_SHUTDOWN))
			{
				Logger.logPltFormatted("com.fenmezo.platform.APIAgent", "------- ACTION_SHUTDOWN ------", new Object[0]);
				// Samsung devices: send only Power Off, no presence update
				if (!DeviceUtils.isNotSamsungDevice())
				{
					Logger.logPltFormatted("com.fenmezo.platform.APIAgent", "------- Samsung Jelly Bean Version,  Send only Power off to CDE------", new Object[0]);
					Logger.logPltFormatted("com.fenmezo.platform.APIAgent", "------- mEventListener:EVENT_POWER_OFF ------", new Object[0]);
					owner.platformListener.onEvent(2, -1); // power off

					// This wait keeps onReceive from returning for 5 s after the power-off event.
					Thread.sleep(5000);
				}
				else
				{
					final CallSession callSession = (CallSession) ServiceLocator.getInstance().getInterface(InterfaceType.ENUM_CDE_INTERFACE);
					// Tests bit 14 of the start time. For 16384, 16384 >> 14 is 1, which is odd,
					// so the SMS is sent. For 8192 the shift gives 0, so no SMS goes out. For a
					// negative start time the remainder is 0 or -1, so the test never passes.
					if ((callSession.getActiveFeatureSet() >> 14) % 2 == 1)
					{
						final String channelName = callSession.getTuSmsAddress();
						// Without a channel name no SMS is sent; the power-off event below still
						// goes out.
						if (channelName != null)
						{
							owner.sendSms(123456789L, channelName, "PresenceUpdate UNAVAILABLE");
						}
					}
					if (owner.platformListener != null)
					{
						Logger.logPltFormatted("com.fenmezo.platform.APIAgent", "------- mEventListener:EVENT_POWER_OFF ------", new Object[0]);
						owner.platformListener.onEvent(2, -1); // power off
					}

					// Models whose name contains this string skip the 5 s wait. All other models
					// hold onReceive for 5 s after the event.
					if (!DeviceUtils.getModel().contains("E4710"))
					{
						Thread.sleep(5000);
					}
				}
			}// If ACTION_QUICKBOOT_POWEROFF intent is received in HTC Model
			else if (action.equals("android.intent.action.QUICKBOOT_POWEROFF"))
			{
				// Both quick-boot power-off actions raise the same power-off event as
				// ACTION_SHUTDOWN, but they send no SMS and have no wait.
				Logger.logPltFormatted("com.fenmezo.platform.APIAgent", "------- HTC:ACTION_QUICKBOOT_POWEROFF ------", new Object[0]);
				if (owner.platformListener != null)
				{
					Logger.logPltFormatted("com.fenmezo.platform.APIAgent", "------- mEventListener:EVENT_POWER_OFF ------", new Object[0]);
					owner.platformListener.onEvent(2, -1); // power off
				}
			}
			else if (action.equals("com.htc.intent.action.QUICKBOOT_POWEROFF"))
			{
				Logger.logPltFormatted("com.fenmezo.platform.APIAgent", "------- HTC: ACTION_HTC_M8_POWER_OFF ------", new Object[0]);
				if (owner.platformListener != null)
				{
					Logger.logPltFormatted("com.fenmezo.platform.APIAgent", "------- mEventListener:EVENT_POWER_OFF ------", new Object[0]);
					owner.platformListener.onEvent(2, -1); // power off
				}
			}
			else if (action.equals(Intent.ACTION_CAMERA_BUTTON))
			{
				if (owner.platformListener != null)
				{
					owner.platformListener.onEvent(16, -1);
				}
			}
			// If ACTION_BATTERY_LOW intent is received
			else if (action.equals(Intent.ACTION_BATTERY_LOW))
			{
				if (owner.platformListener != null)
				{
					owner.platformListener.onEvent(15, -1);
				}
			}
			// If ACTION_BATTERY_OKAY intent is received
			else if (action.equals(Intent.ACTION_BATTERY_OKAY))
			{
				if (owner.platformListener != null)
				{
					owner.platformListener.onEvent(19, -1);
				}
			}
			else if (action.equals(Intent.ACTION_AIRPLANE_MODE_CHANGED))
			{
				int airPlaneState = 0;
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
				{
					airPlaneState = Settings.System.getInt(context.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0);
				}
				else
				{
					airPlaneState = Settings.System.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0);
				}
				// Any positive value counts as on. A value of 0, which includes the default used
				// when the setting is missing, sends the off event.
				if (airPlaneState > 0)
				{
					if (owner.platformListener != null)
					{
						owner.platformListener.onEvent(5, -1); // airplane mode on
					}
				}
				else
				{
					if (owner.platformListener != null)
					{
						owner.platformListener.onEvent(4, -1); // airplane mode off
					}
				}
			}
		}
		catch (final Exception e)
		{
			// Any exception, including an interrupted wait, is only printed, and the event is not
			// retried.
			e.printStackTrace();
		}
	}
}
