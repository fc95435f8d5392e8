/*
 * Receives GPS location fixes for the owning agent, stores each fix's time and coordinates on it,
 * and stops location updates once enough accurate fixes have come in. Each non-null fix sets the
 * agent's GPS pending flag and bumps its attempt counter. When a fix reports accuracy and the
 * counter has reached three, the threshold alarm is cancelled, the counter is reset, and both the
 * GPS and network listeners are removed from the location manager. The status and provider
 * callbacks do nothing.
 */
package obfuscated;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

/** Implements LocationListener interface. Registered with GPS location provider. Supplied with Location. */
class GpsLocationListener implements LocationListener
{
	final PlatformApiAgent owner;

	GpsLocationListener(final PlatformApiAgent agent)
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
			Logger.logPltFormatted("com.fenmezo.platform.APIAgent", "----------mLocationListener onLocationChanged ----------- ", new Object[0]);
			if (location != null)
			{
				final double latitude = location.getLatitude();
				final double longitude = location.getLongitude();
				owner.gpsLocationTime = location.getTime();
				// true marks these coordinates as a GPS fix; the network listener passes false.
				owner.formatCoordinates(latitude, longitude, true);
				owner.gpsLocationPending = true;
				++owner.gpsFixAttempts;
			}
			final boolean bLocHasAccuracy = location.hasAccuracy();
			Logger.logPltFormatted("com.fenmezo.platform.APIAgent", "--------- Gps CO-Ordinates Has Accuracy :- " + bLocHasAccuracy, new Object[0]);

			// Example: fixes one and two leave the counter at 1 and 2, so nothing is removed; an
			// accurate third fix stops updates. If the third fix lacks accuracy, the next accurate
			// one stops them, since the counter is then at least 3.
			if (owner.gpsLocationPending && bLocHasAccuracy && (owner.locationManager != null) && (owner.gpsFixAttempts >= 3))
			{

				owner.cancelLocationThresholdAlarm();
				owner.gpsFixAttempts = 0;
				Logger.logPltFormatted("com.fenmezo.platform.APIAgent", "----------Unregistetred mLocationListener ----------- " + owner.gpsFixAttempts, new Object[0]);
				if (owner.gpsLocationListener != null)
				{
					owner.locationManager.removeUpdates(owner.gpsLocationListener);
				}
				// A GPS result ends network updates as well, while the network listener removes
				// only itself.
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
