/*
 * Runnable, posted after a delay by LocationProvidersReceiver, that checks again whether the GPS
 * and network location providers are enabled. It then refreshes the geolocation interface obtained
 * from the ServiceLocator. If both providers are off, it calls the web layer's location-services
 * failure callback.
 */
package obfuscated;

import android.location.LocationManager;

class LocationProvidersCheck implements Runnable {
    final LocationProvidersReceiver receiver;
    final LocationManager locationManager;

    LocationProvidersCheck(LocationProvidersReceiver receiver, LocationManager locationManager) {
        this.receiver = receiver;
        this.locationManager = locationManager;
    }

    @Override
    public void run() {
        // The provider states are read again here rather than passed in, so a change made during
        // the delay before this runs is seen.
        boolean isGpsProviderEnabled = locationManager.isProviderEnabled("gps");
        boolean isNetworkProviderEnabled = locationManager.isProviderEnabled("network");
        ((Refreshable) ServiceLocator.getInstance().getInterface(InterfaceType.ENUM_GEOLOCATION_INTERFACE)).refresh();
        Logger.log("com.fenmezo.platform.APIAgent", "isGpsProviderEnabled: " + isGpsProviderEnabled + "isNetworkProviderEnabled:" + isNetworkProviderEnabled, new Object[0]);
        if (!isGpsProviderEnabled && !isNetworkProviderEnabled) {
            Logger.log("com.fenmezo.platform.APIAgent", "onReceive GPS_PROVIDER/NETWORK_PROVIDER Disabled:", new Object[0]);
            WebBridge.getInstance().callJSFunction("javascript: GeoLocationsCB.onFailureLocationServices()");
        }
    }
}
