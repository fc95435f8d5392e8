/*
 * Holds the latest cellular and Wi-Fi identifiers in one eagerly created singleton and formats
 * them as semicolon-separated strings. Setters store raw string values, and getWifiInfoString and
 * getNetworkInfoString read the fields at call time, so their output reflects whatever was last
 * set. getNetworkInfoString also pulls the platform MCC and MNC from GlobalSettingsAgent and a
 * bearer code from getBearerType. That method maps a network type reported by ApiManager onto a
 * small set of codes, unless a PttSettingsManager setting forces the value 7.
 */
package obfuscated;

public class AnalyticsTracker {
    /**
     * Created when the class loads, so getInstance never returns null and needs no locking.
     */
    private static final AnalyticsTracker instance = new AnalyticsTracker();
    private String cellId = "";
    private String imei = "";
    private String imsi = "";
    private String lac = "";
    private String mcc = "";
    private String mnc = "";
    private String psc = "";
    private String extendedCellId = "";
    private String tac = "";
    /**
     * Fields start as empty strings, or "0" and "802.11b" for the Wi-Fi ones, and keep those
     * values until a setter replaces them.
     */
    private String wifiLinkSpeed = "0";
    private String wifiSsid = "";
    private String wifiStrength = "0";
    private String wifiType = "802.11b";

    private AnalyticsTracker() {
    }

    public static AnalyticsTracker getInstance() {
        return instance;
    }

    public String getWifiInfoString() {
        // A fixed leading field 2 comes first, then type, SSID, link speed and strength. With no
        // setters called, the result is 2;802.11b;;0;0.
        String retStr = "2;" + this.wifiType + ";" + this.wifiSsid + ";" + this.wifiLinkSpeed + ";" + this.wifiStrength;
        Logger.logPltTagged(Logger.cpltTag, "com.fenmezo.platform.NetworkInfoHolder", Logger.pltTag, "WIFI_SSID " + this.wifiSsid + " WIFI_LINK_SPEED " + this.wifiLinkSpeed + " WIFI_STRENGTH " + this.wifiStrength);
        return retStr;
    }

    public String getNetworkInfoString() {
        // Eight fields in order: bearer code, platform MCC, platform MNC, then the stored mcc,
        // mnc, lac, tac and cellId. When none of the stored values have been set, the string ends
        // in five empty fields, as ;;;;;.
        return getBearerType() + ";" + GlobalSettingsAgent.getInstance().getMccFromPlatform() + ";" + GlobalSettingsAgent.getInstance().getMncFromPlatform() + ";" + this.mcc + ";" + this.mnc + ";" + this.lac + ";" + this.tac + ";" + this.cellId;
    }

    public int getBearerType() {
        // The setting takes priority over the reported network type and returns 7, the same code
        // that types 13 and 19 map to.
        if (PttSettingsManager.getInstance().isFakeLteEnabled2()) {
            return 7;
        }
        return getCellBearerType(ApiManager.getInstance().getNetworkType());
    }

    private int getCellBearerType(int cellType) {
        // Any type not listed keeps 8. For example, input 4 returns 8, input 2 returns 4 and input
        // 15 returns 6.
        int bearerType = 8;
        switch (cellType) {
            case 1:
                bearerType = 3;
                break;
            case 2:
                bearerType = 4;
                break;
            case 3:
                bearerType = 5;
                break;
            case 5:
            case 6:
            case 8:
            case 9:
            case 10:
            case 12:
            case 14:
            case 15:
                bearerType = 6;
                break;
            case 13:
            case 19:
                bearerType = 7;
                break;
        }
        Logger.logPltFormatted("com.fenmezo.platform.NetworkInfoHolder", "getCELL_BEARER_TYPE: Input = " + cellType + ";Output = " + bearerType, new Object[0]);
        return bearerType;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public synchronized void setMcc(String mcc) {
        this.mcc = mcc;
    }

    public synchronized void setLac(String lac) {
        this.lac = lac;
    }

    public synchronized void setTac(String tac) {
        this.tac = tac;
    }

    public synchronized void setCellId(String cellId) {
        this.cellId = cellId;
    }

    public synchronized void setPsc(String psc) {
        this.psc = psc;
    }

    public synchronized void setExtendedCellId(String extendedCellId) {
        this.extendedCellId = extendedCellId;
    }

    public synchronized void setWifiType(String wifiType) {
        this.wifiType = wifiType;
    }

    public synchronized void setWifiSsid(String wifiSsid) {
        this.wifiSsid = wifiSsid;
    }

    public synchronized void setWifiStrength(String wifiStrength) {
        this.wifiStrength = wifiStrength;
    }

    public synchronized void setMnc(String mnc) {
        this.mnc = mnc;
    }

    public synchronized void setWifiLinkSpeed(String wifiLinkSpeed) {
        this.wifiLinkSpeed = wifiLinkSpeed;
    }
}
