package obfuscated;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Reads the device's own IP addresses from its network interfaces: mobile data interfaces are the
 * ones DeviceUtils.isMobileDataInterface recognises, Wi-Fi interfaces are named wlan*.
 */
public class IpAddressHandler {
    private static IpAddressHandler instance = null;

    private IpAddressHandler() {
    }

    public static synchronized IpAddressHandler getInstance() {
        if (instance == null) {
            instance = new IpAddressHandler();
        }
        return instance;
    }

    /**
     * The IPv4 address of the mobile data interface, or null when it has none.
     */
    public String getCellularIpAddress() {
        return getIpAddresses(true)[0];
    }

    /**
     * The Wi-Fi interface's {IPv4, IPv6} addresses; a missing one is null.
     */
    public String[] getWifiIpAddress() {
        return getIpAddresses(false);
    }

    /**
     * "28;ipv4;;28;ipv6;;bearer" for the mobile data interface, with 0.0.0.0 for a missing
     * address, or null when it has no address at all.
     */
    public String getFormattedCellularIpAddress() {
        String[] ipAddr = getIpAddresses(true);
        if (ipAddr[0] == null && ipAddr[1] == null) {
            return null;
        }
        return "28;" + orEmptyAddress(ipAddr[0]) + ";;28;" + orEmptyAddress(ipAddr[1]) + ";;"
                + AnalyticsTracker.getInstance().getBearerType();
    }

    /**
     * "35;ipv4;deviceId;35;ipv6;deviceId;2" for the Wi-Fi interface, with 0.0.0.0 for a missing
     * address, or null when it has no address at all.
     */
    public String getFormattedWifiIpAddress() {
        String[] ipAddr = getIpAddresses(false);
        if (ipAddr[0] == null && ipAddr[1] == null) {
            return null;
        }
        String deviceId = ApiManager.getInstance().getDeviceId();
        return "35;" + orEmptyAddress(ipAddr[0]) + ";" + deviceId + ";35;" + orEmptyAddress(ipAddr[1]) + ";" + deviceId + ";2";
    }

    private String orEmptyAddress(String ipAddress) {
        return ipAddress != null ? ipAddress : "0.0.0.0";
    }

    /**
     * The first IPv4 and the first global IPv6 address of the first matching interface that is
     * up; loopback and link-local addresses are skipped.
     */
    private String[] getIpAddresses(boolean mobile) {
        String[] ipAddr = new String[2];
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                String name = networkInterface.getName();
                boolean matches = mobile ? DeviceUtils.isMobileDataInterface(name) : name.startsWith("wlan");
                if (!matches || !networkInterface.isUp()) {
                    continue;
                }
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (address.isLoopbackAddress() || address.isLinkLocalAddress()) {
                        continue;
                    }
                    if (address instanceof Inet4Address && ipAddr[0] == null) {
                        ipAddr[0] = address.getHostAddress();
                    } else if (address instanceof Inet6Address && ipAddr[1] == null) {
                        String hostAddress = address.getHostAddress();
                        int scope = hostAddress.indexOf('%');
                        ipAddr[1] = scope < 0 ? hostAddress : hostAddress.substring(0, scope);
                    }
                }
                if (ipAddr[0] != null || ipAddr[1] != null) {
                    break;
                }
            }
        } catch (Exception e) {
            Logger.logPltFormatted("com.fenmezo.platform.IpAddressHandler", "getIpAddresses() failed: " + e, new Object[0]);
        }
        return ipAddr;
    }
}
