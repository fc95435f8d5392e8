package obfuscated;

import android.content.Context;
import android.net.ConnectivityManager;

import java.net.InetAddress;

/**
 * Adds host routes for the server addresses over the mobile network (IMS with the IMS restriction
 * on, HIPRI otherwise). The legacy route call is only honoured by old platforms; elsewhere its
 * failure is logged.
 */
class RouteManager {
    private static RouteManager instance = null;

    private RouteManager() {
    }

    static synchronized RouteManager getInstance() {
        if (instance == null) {
            instance = new RouteManager();
        }
        return instance;
    }

    void addRoutes(String[] hosts, Context context) {
        String[] ipAddresses = PlatformApiAgent.resolveIpAddresses(hosts);
        if (ipAddresses == null) {
            return;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // 11 is TYPE_MOBILE_IMS and 5 TYPE_MOBILE_HIPRI.
        int networkType = GlobalSettingsAgent.getInstance().isImsRestrictionOn() == 1 ? 11 : 5;
        for (String ipAddress : ipAddresses) {
            try {
                boolean added = cm.requestRouteToHostAddress(networkType, InetAddress.getByName(ipAddress));
                Logger.logPltFormatted("com.fenmezo.platform.RouteManager", "addRoutes() >> " + ipAddress + " added = " + added, new Object[0]);
            } catch (Exception e) {
                Logger.logPltFormatted("com.fenmezo.platform.RouteManager", "addRoutes() >> " + ipAddress + " failed: " + e, new Object[0]);
            }
        }
    }
}
