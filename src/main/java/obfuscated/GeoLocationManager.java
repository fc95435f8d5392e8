package obfuscated;

/**
 * The interface registered for ENUM_GEOLOCATION_INTERFACE. A refresh, run after the location
 * providers changed, requests location updates again from the providers that are now enabled.
 */
public class GeoLocationManager implements Refreshable {

    @Override
    public void refresh() {
        Logger.logPltFormatted("com.fenmezo.geolocation.KnGeoLocationManager", "---- refresh(): requesting location updates ----");
        PlatformApiAgent.getInstance().requestLocationUpdates();
    }
}
