/*
 * Nine application config kinds with no explicit code, so the ordinal, 0 to 8, is the only number,
 * INVALID_CONFIG_TYPE last.
 */
package obfuscated;

//application config types
public enum ConfigInfoType {
  
  ENUM_DISPATCH_SW_UPGRADE_INFO, ENUM_NETWORK_DOWN_WAIT_TIMER_INFO, ENUM_ON_DMND_LOCATION_CONFIG_INFO, ENUM_TGSC_CONFIG_INFO, ENUM_DISP_LIST_RETR_INT, ENUM_MSYNC_AND_PTX_CONFIG_INFO, ENUM_IPA_ALERT_TIMER_CONFIG_INFO, ENUM_PTX_CONFIG_INFO, ENUM_INVALID_CONFIG_TYPE;
  
}
