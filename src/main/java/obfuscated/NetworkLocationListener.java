/*
 * Receives network-provider location fixes for the owning agent, records each fix's time and
 * coordinates as a non-GPS fix, and counts fixes in the agent's network attempt counter. Once a
 * fix reports accuracy and the counter has reached three, the threshold alarm is cancelled, the
 * counter is reset, and only this network listener is removed, so GPS updates keep running. The
 * status and provider callbacks are empty.
 */
package obfuscated;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

/** Implements LocationListener interface. Registered with Network location provider. Supplied with Location. */
class NetworkLocationListener implements LocationListener
{
	final PlatformApiAgent owner;

	NetworkLocationListener(final PlatformApiAgent agent)
	{
		owner = agent;
	}

	/** Status Changed Callback */
	@Override
	public void onStatusChanged(final String provider, final int status, final Bundle extras)
	{
	}

	/** Provider enabled Callback */
	@Override
	public void onProviderEnabled(final String provider)
	{
	}

	/** Provider disabled Callback */
	@Override
	public void onProviderDisabled(final String provider)
	{
	}

	/** Sent by the LocationManager when a location is determined. */
	@Override
	public void onLocationChanged(final Location location)
	{
		try
		{
			Logger.logPltFormatted("com.fenmezo.platform.APIAgent", "---------- mNetLocationListener onLocationChanged ----------- ", new Object[0]);
			if (location != null)
			{
				final double latitude = location.getLatitude();
				final double longitude = location.getLongitude();
				owner.networkLocationTime = location.getTime();
				// false marks these coordinates as coming from the network provider; the GPS
				// listener passes true.
				owner.formatCoordinates(latitude, longitude, false);
				owner.networkLocationPending = true;
				++owner.networkFixAttempts;
			}

			final boolean bLocHasAccuracy = location.hasAccuracy();
			Logger.logPltFormatted("com.fenmezo.platform.APIAgent", "--------- Network CO-Ordinates Has Accuracy :- " + bLocHasAccuracy, new Object[0]);

			if (owner.networkLocationPending && bLocHasAccuracy && (owner.locationManager != null) && (owner.networkFixAttempts >= 3))
			{

				// The reset means a later round of fixes counts from zero again and needs three
				// more before it stops.
				owner.networkFixAttempts = 0;
				owner.cancelLocationThresholdAlarm();
				Logger.logPltFormatted("com.fenmezo.platform.APIAgent", "----------Unregistetred mNetLocationListener ----------- " + owner.networkFixAttempts, new Object[0]);
				if (owner.networkLocationListener != null)
				{
					owner.locationManager.removeUpdates(owner.networkLocationListener);
				}
			}
		}
		catch (final Exception e)
		{
			e.printStackTrace();
		}
	}
}
