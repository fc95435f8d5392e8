/*
 * Handles location-provider change broadcasts. When either the GPS or the network provider is on,
 * it schedules a LocationProvidersCheck ten seconds later to refresh geolocation and recheck the
 * providers. When both are off it only logs. Exceptions are caught and logged with their message.
 */
package obfuscated;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Handler;

import com.fenmezo.PocApplication;

class LocationProvidersReceiver extends BroadcastReceiver {
    final PlatformApiAgent agent;

    LocationProvidersReceiver(PlatformApiAgent apiAgent) {
        this.agent = apiAgent;
    }

    @Override
    public void onReceive(Context context, Intent t_intent) {
        try {
            if (t_intent.getAction().matches("android.location.PROVIDERS_CHANGED")) {
                Logger.log("com.fenmezo.platform.APIAgent", "onReceive android.location.PROVIDERS_CHANGED:", new Object[0]);
                LocationManager locationManager = (LocationManager) PocApplication.appContext.getSystemService(Context.LOCATION_SERVICE);
                boolean isGpsProviderEnabled = locationManager.isProviderEnabled("gps");
                boolean isNetworkProviderEnabled = locationManager.isProviderEnabled("network");
                Logger.log("com.fenmezo.platform.APIAgent", "isGpsProviderEnabled: " + isGpsProviderEnabled + "isNetworkProviderEnabled:" + isNetworkProviderEnabled, new Object[0]);
                if (isGpsProviderEnabled || isNetworkProviderEnabled) {
                    // The Handler is bound to the calling thread's looper. With the 10000 ms
                    // delay, the check and its refresh run ten seconds after the broadcast and
                    // read the provider states afresh.
                    new Handler().postDelayed(new LocationProvidersCheck(this, locationManager), 10000);
                    return;
                }
                // Reached only when both providers are off; no check is scheduled and no web
                // callback is made from this path.
                Logger.log("com.fenmezo.platform.APIAgent", "onReceive GPS_PROVIDER/ NETWORK_PROVIDER Disabled:", new Object[0]);
            }
        } catch (Exception e) {
            Logger.log("com.fenmezo.platform.APIAgent", "gpsReceiver Exception:" + e.getMessage(), new Object[0]);
        }
    }
}
