/*
 * Connects native C++ code to the Java platform layer in both directions. Native code must call
 * init() first, which stores this object in the static instance field and caches the ApiManager.
 * The static entry points read those two fields, so before init() value queries return null and
 * event forwarding does nothing. Inbound calls either answer integer keys with device, network and
 * audio values as strings, or start SMS, routing, alarm, Bluetooth and transport actions. Platform
 * events are renumbered and passed back to native code through the native on... methods, and
 * several network strings use a semicolon-separated layout ending in a bearer code from
 * getCellBearerType.
 */
package com.fenmezo.jni;

import java.util.Locale;

import obfuscated.ApiManager;
import obfuscated.AnalyticsTracker;
import obfuscated.CallSession;
import obfuscated.CallsHandler;
import obfuscated.ContactDataSource;
import obfuscated.DeviceUtils;
import obfuscated.EventListener;
import obfuscated.FeatureFlags;
import obfuscated.GlobalSettingsAgent;
import obfuscated.ServiceLocator;
import obfuscated.InterfaceType;
import obfuscated.IpAddressHandler;
import obfuscated.KapAccessoryApiManager;
import obfuscated.Logger;
import obfuscated.MosBluetoothServer;
import obfuscated.MosEventsResponseHandler;
import obfuscated.MosRequestType;
import obfuscated.PlatformApiAgent;
import obfuscated.PttSettingsManager;
import obfuscated.RequestEvent;
import obfuscated.UIController;
import obfuscated.UIEventStateMachine;

public class JNIBridge {
	/**
	 * Set by init() and cleared by cleanUpJniLayer(); several static methods test it for null to
	 * decide whether they can act at all.
	 */
	private static ApiManager deviceManager = null;
	/**
	 * The object init() ran on; every native callback is invoked on it, and each event method
	 * skips forwarding while it is null.
	 */
	private static JNIBridge instance = null;
	private static final String TAG = "com.fenmezo.jni.JNIBridge";
	private static String cachedValue = null;

	/*
	 * Called from c++ code
	 */
	public void init() {
		// Must run before any event can reach native code, since the receive methods forward only
		// through this stored object.
		instance = this;
		deviceManager = ApiManager.getInstance();
	}

	/*
	 * Called from c++ code
	 */
	public static String getValueOf(int key) {
		// Returns null only when the manager is not set. Otherwise retValue starts as an empty
		// string, so a key with no case, such as 5 or 17, returns "".
		if (deviceManager == null) {
			return null;
		}
		Logger.logPltFormatted(TAG, "-------------------getValueOf Java ----------" + key);
		Logger.logPltFormatted(TAG, "----- getValueOf() >> Enter! -----");
		String retValue = new String();
		try {
			switch (key) {

				case 0: {
					retValue = deviceManager.getDeviceId();
					break;
				}
				case 1: {
					// Carrier 4 gets "" instead of the IMSI, and a null IMSI is also turned into
					// "". Key 34 passes the manager's IMSI through unchanged.
					if (ApiManager.getInstance().isCarrier(4)) {
						retValue = "";
					} else {
						retValue = deviceManager.getImsi();
					}

					if (retValue == null) {
						retValue = "";
					}

					break;
				}
				case 2: {
					retValue = deviceManager.getPhoneNumber();
					break;
				}
				case 3: {
					retValue = deviceManager.getSimSerialNumber();
					break;
				}
				case 4: {
					// Device id and IMSI followed by two fixed zero fields, for example "D;I;0;0".
					retValue = deviceManager.getDeviceId() + ";" + deviceManager.getImsi() + ";0;0";
					break;
				}
				// Four fields in the order MCC, MNC, LAC, cell id, joined by semicolons.
				case 6: {
					retValue =
							deviceManager.getMcc() + ";" + deviceManager.getMnc() + ";"
									+ deviceManager.getLac() + ";" + deviceManager.getCellId();
					break;
				}
				case 7: {
					retValue = DeviceUtils.getManufacturer();
					break;
				}
				case 8: {
					retValue = DeviceUtils.getModel();
					break;
				}
				case 9: {
					retValue = deviceManager.getNetworkName();
					break;
				}
				case 10: {
					// Numeric readings are turned into decimal strings so that every key reports
					// through the same String return.
					retValue = Integer.toString(deviceManager.getSignalLevel());
					break;
				}
				case 11: {
					retValue = Integer.toString(deviceManager.getBatteryState());
					break;
				}
				case 12:
				{
					retValue = deviceManager.getNetworkTypeName();
					break;
				}
				case 13: {
					retValue = deviceManager.getDataActivity();
					break;
				}
				case 14: {
					retValue = deviceManager.getVoiceState();
					break;
				}
				case 15: {
					retValue = deviceManager.getRadioState();
					break;
				}
				case 16: {
					retValue = deviceManager.getSimCountry();
					break;
				}
				case 23: {
					// With the IPv6 feature on, the call session's carrier type is refreshed
					// before any address is read.
					if (DeviceUtils.isCcFeatureEnabledForIpv6()) {
						CallSession callSess =
								(CallSession) ServiceLocator.getInstance().getInterface(
										InterfaceType.ENUM_CDE_INTERFACE);
						callSess.refreshCarrierType();
						Logger.logPltFormatted(TAG, "getValueOf - KEY_CLIENT_IPADDRESS ="
								+ GlobalSettingsAgent.getInstance().getOffCarrierState());
					}
					// The Wi-Fi address is used only when the Wi-Fi setting is enabled and Wi-Fi
					// is connected; otherwise the cellular address is used.
					if (GlobalSettingsAgent.getInstance().isUseWifiEnabled()
							&& (deviceManager.isWifiConnected())) {
						retValue = IpAddressHandler.getInstance().getFormattedWifiIpAddress();
					} else {
						retValue = IpAddressHandler.getInstance().getFormattedCellularIpAddress();
					}
					if (null == retValue) {
						if (GlobalSettingsAgent.getInstance().isUseWifiEnabled()) {
							if (deviceManager.isWifiConnected()) {
								retValue =
										"35;0.0.0.0;" + deviceManager.getDeviceId()
												+ ";35;0.0.0.0;" + deviceManager.getDeviceId()
												+ ";2";
							} else {
								retValue =
										"28;0.0.0.0;;28;0.0.0.0;;"
												+ getCellBearerType(ApiManager.getInstance().getNetworkType());
							}

						} else {
							retValue =
									"28;0.0.0.0;;28;0.0.0.0;;"
											+ getCellBearerType(ApiManager.getInstance().getNetworkType());
						}
					}
					break;
				}
				case 24: {
					retValue = deviceManager.getOperatorName();
					break;
				}
				case 25: {
					retValue = deviceManager.getBuildVersion();
					break;
				}
				case 34: {
					retValue = deviceManager.getImsi();
					break;
				}
				case 35: {
					retValue = "";
					break;
				}
				case 38: {
					retValue = deviceManager.getActiveSimCount() + "";
					break;
				}
				case 39: {
					Logger.logPltFormatted(TAG, "----- getValueOf() >> Fetching CLIENT_NETWORK_INFO_WIFI! -----");
					//Fetch Latest WifiState
					ApiManager.getInstance().refreshNetworkState();
					ApiManager.getInstance().refreshCellState();
					retValue = AnalyticsTracker.getInstance().getWifiInfoString();
					break;
				}
				case 40: {
					Logger.logPltFormatted(TAG, "----- getValueOf() >> Fetching CLIENT_NETWORK_INFO_CELL! -----");
					//Fetch Latest CellState
					ApiManager.getInstance().refreshNetworkState();
					ApiManager.getInstance().refreshCellState();
					retValue = AnalyticsTracker.getInstance().getNetworkInfoString();
					break;
				}
				case 41: {
					Logger.logPltFormatted(TAG, "----- getValueOf() >> Fetching KEY_PLT_GET_CLIENT_BASEBAND! -----");
					retValue = ApiManager.getInstance().getBasebandVersion();
					break;
				}
				case 42: {
					Logger.logPltFormatted(TAG, "----- getValueOf() >> Fetching KEY_DEVICE_APN_INFO! -----");
					if (!ApiManager.getInstance().isImsRestricted()) {
						retValue = "0"; // Return APN is default
					} else {
						retValue = "1"; // Return APN is not default
					}
					Logger.logPltFormatted(TAG, "----- getValueOf() >> Fetching KEY_DEVICE_APN_INFO! -----" + retValue);
					break;

				}
				case 43: {
					retValue = ApiManager.getInstance().getBuildVersion();
					Logger.logPltFormatted(TAG, "----- getValueOf() >> Fetching KEY_PLT_GET_CLIENT_BUILD_VERSION! -----"
							+ retValue);
					break;
				}
				case 44:
					// Concatenating with "" turns the int values of keys 44 to 46 into strings.
					retValue = "" + DeviceUtils.getAudioMode();
					Logger.logPltFormatted(TAG, "----- getValueOf() >> Fetching KEY_AUDIO_SOURCE! -----" + retValue);
					break;
				case 45:
					retValue = "" + DeviceUtils.getAudioStreamType();
					Logger.logPltFormatted(TAG, "----- getValueOf() >> Fetching KEY_AUDIO_STREAM_TYPE! -----" + retValue);
					break;
				case 46:
					retValue = GlobalSettingsAgent.getDefaultMode() + "";
					Logger.logPltFormatted(TAG, "-----KEY_AUDIO_INIT_AT -----" + retValue);
					break;
				case 47://carrier details
					// Six fields in the order device id, IMSI, cell type code, PSC, SID, NID.
					// Because plain concatenation is used, a null part appears as the text "null".
					retValue =
							deviceManager.getDeviceId() + ";" + deviceManager.getImsi() + ";"
									+ deviceManager.getCellTypeCode() + ";" + deviceManager.getPscCode()
									+ ";" + deviceManager.getSid() + ";" + deviceManager.getNid();
					Logger.logPltFormatted(TAG, "-----KEY_PLT_GET_CARRIER_INFO -----" + retValue);
					break;
				case 48:
					// Only the language code of the default locale is returned, with no country
					// part.
					retValue = Locale.getDefault().getLanguage();
					Logger.logPltFormatted(TAG, "-----KEY_DEVICE_DEFAULT_LOCAL -----" + retValue);
					break;
				case 49:
					retValue = Integer.toString(ApiManager.getInstance().getVersionCode());
					Logger.logPltFormatted(TAG, "-----KEY_PLT_GET_APP_VERSION_ID -----" + retValue);
					break;
				case 50:
					// The cast expects the groups interface to be a ContactDataSource. A
					// ClassCastException is caught below, and the empty initial value is returned.
					retValue = ((ContactDataSource) ServiceLocator.getInstance()
							.getInterface(InterfaceType.ENUM_GROUPS_INTERFACE)).getSearchText();
					Logger.logPltFormatted(TAG, "-----KEY_PLT_GET_APP_VERSION_ID -----" + retValue);
					break;
			}

		} catch (Exception ex) {
			// Exceptions never reach the native caller; whatever retValue held before the failure,
			// or "", is returned.
			Logger.logPltWarn(TAG, ex.toString());
		}
		Logger.logPltFormatted(TAG, "retValue = " + retValue);
		Logger.logPltFormatted(TAG, "----- getValueOf() >> Exist! -----");
		return retValue;
	}

	/*
	 * Called from c++ code
	 */
	public static void sendSMS(long reqId, String phoneNumber, String message) {
		Logger.logPltFormatted(TAG, "Entering SendSMS");
		// The SMS is dropped with no error when the manager is not set.
		if (deviceManager != null) {
			deviceManager.sendSms(reqId, phoneNumber, message);
		}
	}

	/*
	 * Called from c++ code
	 */
	public static void enable3G(String[] ipAddress) {
		// Null and empty arrays are both rejected before routing; a non-empty array is handed on
		// as is.
		if (ipAddress == null) {
			Logger.logPltFormatted(TAG, "enable3G failed!!! IP Address Array is null;");
			return;
		}
		if (ipAddress.length == 0) {
			Logger.logPltFormatted(TAG, "enable3G returned;IP Address is empty");
			return;
		}
		Logger.logPltFormatted(TAG, "Enter enable3G");
		if (deviceManager != null) {
			deviceManager.enableMobileRouting(ipAddress);
		}
		Logger.logPltFormatted(TAG, "Exit enable3G");
	}

	/*
	 * Called from c++ code
	 */
	public static void receivedAlarmEvent(long alarmId) {
		Logger.logPltFormatted(TAG, "JNIBridge --> receivedAlarmEvent: " + alarmId);
		// The alarm id is forwarded unchanged to native code.
		if (instance != null) {
			instance.onReceiveAlarmEvent(alarmId);
		}
	}

	/*
	 * Called from c++ code
	 */
	public static void receivedEvent(int argEventType, long param) {
		// Translates platform event numbers to native ones: 0→21, 1→22, 23→20, 37→32 and 38→33.
		// Events 17, 18, 30 and 31 keep their numbers, and any other number is dropped. Exceptions
		// are printed, not rethrown.
		try {
			Logger.logPltFormatted(TAG, "JNIBridge --> receivedEvent:Enter" + argEventType + "\t"
					+ param);
			if (instance != null) {
				Logger.writeUiLine(TAG, "In onReceiveEvent()");
				// Maps the platform event type to the native event id
				switch (argEventType) {
					case 0: {
						instance.onReceiveEvent(21, param);
						break;
					}
					case 1: {
						instance.onReceiveEvent(22, param);
						break;
					}
					case 17: {
						instance.onReceiveEvent(17, param);
						break;
					}
					case 18: {
						instance.onReceiveEvent(18, param);
						break;
					}
					case 23: {
						instance.onReceiveEvent(20, param);
						break;
					}
					case 30: {
						instance.onReceiveEvent(30, param);
						break;
					}
					case 31: {
						instance.onReceiveEvent(31, param);
						break;
					}
					case 37: {
						instance.onReceiveEvent(32, param);
						break;
					}
					case 38: {
						instance.onReceiveEvent(33, param);
						break;
					}

					default:
						break;
				}
			}
			Logger.logPltFormatted(TAG, "JNIBridge --> receivedEvent:Exit " + argEventType + "\t"
					+ param);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Maps a network type to a bearer code: 1→3, 2→4, 3→5, the listed group→6, and 13 or 19→7. Any
	 * other type, including 0, keeps the default 8. For example, type 10 gives 6 and type 4 gives
	 * 8.
	 */
	private static synchronized int getCellBearerType(int type) {
		int bearerType = 8;

		Logger.logPltFormatted(TAG, "----- getCELL_BEARER_TYPE() >> type = " + type);

		switch (type) {
			case 0:
				Logger.logPltFormatted(TAG, "----- getCELL_BEARER_TYPE() >> Invalid bearer type = " + bearerType);
				break;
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
			default:
				Logger.logPltFormatted(TAG, "----- getCELL_BEARER_TYPE() >> Final = " + bearerType);
				break;
		}
		return bearerType;
	}
	/*
	 * Called from c++ code
	 */
	public static synchronized void receivedEventString(int key, String value, String extra) {
		// Synchronized on the class, so string events run one at a time and never overlap
		// getCellBearerType. Keys 12 and 40 only pass value on, as 19 and 51; the network keys
		// build their own strings.
		try {
			Logger.logPltFormatted(TAG, "JNIBridge --> receivedEventString: " + key + ", data=" + value);
			if (instance != null) {
				Logger.writeUiLine(TAG, "In receivedEventString()");
				ApiManager apiMgr = ApiManager.getInstance();
				switch (key) {
					case 12: {
						instance.onReceiveEventString(19, value, "");
						break;
					}
					case 28: {
						// mobile network down
						Logger.logPltFormatted(TAG, "JNI_EVENT_MOBILE_NETWORK_DOWN");
						// The wake-lock check and the disconnected flag are both handled before
						// native code hears of the network drop.
						lockOnNetworkDown();
						CallsHandler.networkDisconnected = true;
						instance.onReceiveEventString(28, "0.0.0.0;0.0.0.0;7", "");
						break;
					}
					case 29: {
						// mobile network up
						if (FeatureFlags.forceDataSupported && !DeviceUtils.isOneTouchModelDevice()) {
							ApiManager.getInstance().registerMobileHighPriority();
						} else {
							if (GlobalSettingsAgent.getInstance().isImsRestrictionOn() == 1) {
								ApiManager.getInstance().registerMobileHighPriority();
							} else {
								Logger.logPltFormatted(TAG, "------ Do nothing on 7.8 INTERNET APN ----------");
							}
						}
						String dataCallIp = IpAddressHandler.getInstance().getCellularIpAddress();
						if (dataCallIp != null) {
							dataCallIp +=
									";0.0.0.0;"
											+ getCellBearerType(ApiManager.getInstance().getNetworkType());
							Logger.logPltFormatted(TAG, "------ JNI_EVENT_MOBILE_NETWORK_UP ---"
									+ dataCallIp.toString());
							CallsHandler.networkDisconnected = false;
							instance.onReceiveEventString(29, dataCallIp, "");
						} else {
							// With no cellular address, the up event is reported as a down event
							// (28) with the same string key 28 sends. The wake-lock check runs,
							// but the disconnected flag is left as it was.
							instance.onReceiveEventString(28,
									"0.0.0.0;0.0.0.0;7", "");
							lockOnNetworkDown();
							Logger.logPltFormatted(TAG, "JNI_EVENT_MOBILE_NETWORK_UP_IP_NULL");
						}
						break;

					}
					case 34: {
						// Wi-Fi up
						if (GlobalSettingsAgent.getInstance().isImsRestrictionOn() == 1 ||
								(FeatureFlags.forceDataSupported && !DeviceUtils.isOneTouchModelDevice())) {
							ApiManager.getInstance().reconnectApn();
						} else {
							Logger.logPltFormatted(TAG, "------ Do nothing on 7.8 INTERNET APN ----------");
						}
						// The array is read at indexes 0 and 1. Nulls become the zero address, so
						// the equals checks below have non-null values.
						String[] ipAddr = IpAddressHandler.getInstance().getWifiIpAddress();
						if (ipAddr[0] == null) {
							ipAddr[0] = "0.0.0.0";
						}
						if (ipAddr[1] == null) {
							ipAddr[1] = "0.0.0.0";
						}
						String deviceId = apiMgr.getDeviceId();
						// When both addresses are zero, the Wi-Fi-up event is reported with the
						// Wi-Fi-down id 26 and string.
						if (ipAddr[0].equals("0.0.0.0")
								&& ipAddr[1].equals("0.0.0.0")) {
							instance.onReceiveEventString(26,
									"0.0.0.0;0.0.0.0;2", "");
							Logger.logPltFormatted(TAG, "---------- JNI_EVENT_WIFI_UP_IP_NULL");
						} else {
							Logger.logPltFormatted(TAG, "----------- JNI_EVENT_WIFI_UP");
							// Check whether to enable Fake LTE mode
							if (PttSettingsManager.getInstance().isFakeLteEnabled2()) {
								String ipAddrStr = ipAddr[0] + ";" + ipAddr[1];
								ipAddrStr += ";7";// Fake LTE bearer type
								Logger.logPltFormatted(TAG, "--------JNI KEY_EVENT_NETWORK_UP"
										+ ipAddrStr.toString());
								instance.onReceiveEventString(29, ipAddrStr, deviceId);// Reported as mobile network up while Wi-Fi is up
							} else {
								ipAddr[1] = "0.0.0.0";// IPv6 address should be 0
								String ipAddrStr = ipAddr[0] + ";" + ipAddr[1];
								ipAddrStr += ";2";
								Logger.logPltFormatted(TAG, "--------JNI_EVENT_WIFI_UP"
										+ ipAddrStr.toString());
								instance.onReceiveEventString(27, ipAddrStr, deviceId);
							}
						}
						break;
					}
					case 35: {
						Logger.writeUiLine(TAG, "JNI_EVENT_WIFI_DOWN");
						// Wi-Fi down registers high-priority mobile with no condition, unlike the
						// mobile-up path.
						ApiManager.getInstance().registerMobileHighPriority();
						CallsHandler.networkDisconnected = true;
						instance.onReceiveEventString(26,
								"0.0.0.0;0.0.0.0;2", "");
						break;
					}
					case 40:
						Logger.logPltFormatted(TAG, "---------EVENT_SEND_CONFIG_DATA_TO_CDE --------");
						instance.onReceiveEventString(51, value, "");
						break;
				}
				Logger.logPltFormatted(TAG, "------- Exiting receivedEventString---------");
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/*
	 * called from c++ code to cleanup the resources
	 */
	public static void cleanUpJniLayer() {
		// Native allocations are released first, then the manager is cleared. The instance is
		// kept, so events still reach native code afterward while getValueOf returns null.
		try {
			if (instance != null) {
				Logger.writeUiLine(TAG, "In cleanUpJniLayer()");
				instance.cleanJniBridgeAllocs();
				deviceManager = null;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void finalize() {
		// Only logs; it releases nothing.
		Logger.logPltWarn(TAG, "Finalize");
	}

	/*
	 * called from c++ code to enable audio in call
	 */
	public static void setAudioInCall() {
		// Any exception from the manager call is printed and swallowed, so native code gets no
		// sign of failure; unsetAudioInCall behaves the same way.
		try {
			Logger.logPltWarn(TAG, "setAudioInCall()");
			deviceManager.enableAudioInCall();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/*
	 * called from c++ code to disable audio in call
	 */
	public static void unsetAudioInCall() {
		try {
			Logger.logPltWarn(TAG, "unsetAudioInCall()");
			deviceManager.disableAudioInCall();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/*
	 * Called from c++ code
	 */
	public synchronized boolean isDeviceOnCall() {
		// Synchronized on this object; any exception yields false.
		boolean returnValue = false;
		try {
			returnValue = deviceManager.isDeviceOnCall();
		} catch (Exception ex) {
			ex.printStackTrace();
			returnValue = false;
		}

		return returnValue;
	}

	/**
	 * Rolls over the CDE log
	 */
	public static void onCDELogRollOver() {
		Logger.logPltFormatted(TAG, "--------- onCDELogRollOver() --------");
		if (null != deviceManager) {
			// Skipped without notice when the manager is not set.
			deviceManager.rollOverCdeLog();
		}
	}

	/**
	 * Send request to transport interface
	 * @param requestType Type of the request to be sent
	 */
	public static void sendRequest(int requestType) {
		Logger.logPltFormatted(TAG, "----- sendRequest() >> request Type = " + requestType);
		// The transport listener is looked up on every call, even for request 2, which does not
		// use it.
		final EventListener eventListener = (EventListener) ServiceLocator.getInstance().getInterface(
				InterfaceType.ENUM_TRANSPORT_INTERFACE);
		final MosBluetoothServer mosServer = MosBluetoothServer.getInstance();
		switch (requestType) {
			case 1:
				Logger.logPltFormatted(TAG, "----- sendRequest() >> request = 1");
				// For request 1, the MOS handler records the first packet before the transport
				// listener is notified. Request 2 sends a talk-burst-end only when metrico support
				// equals 1 and a server exists.
				MosEventsResponseHandler.getInstance().handleFirstPacketReceived();
				eventListener.onRequestEvent(RequestEvent.ENUM_EVENT_FIRST_AUDIO_PACKET_REQ);
				break;
			case 2:
				Logger.logPltFormatted(TAG, "----- sendRequest() >> MOS request = 2");
				if (GlobalSettingsAgent.getInstance().getMetricoSupport() == 1
						&& mosServer != null) {
					mosServer.onSendRequest(MosRequestType.TALK_BUSRT_END_REQ);
				}
				break;
			default:
				Logger.logPltFormatted(TAG, "----- sendRequest() >> Invalid request type is "
						+ "sent from native code");
				break;
		}
	}
	
	
	/*
	 * Called from c++ code
	 */
	public static void receivedBtEvent(int argEventType, String argString, int argInt) {
		try {
			Logger.logPltFormatted(TAG, "" +
					"--------receivedBtEvent-" +
					"EventType: "+argEventType+""+
					"----argString: "+argString+""+
					"----argInt: "+argInt+"");
			if (instance != null) {
				Logger.writeUiLine(TAG, "In receivedBtEvent()");
				// Bluetooth event 1 goes to native 36, 2 to 35 and 3 to 37. A null string is
				// replaced by a fixed placeholder for 1 and by "" for the others, so native code
				// gets a non-null string.
				switch (argEventType) {
				case 1:
					if (argString != null) {
						instance.onReceiveBtEvent(36, argString, argInt);
					} else {
						instance.onReceiveBtEvent(36, "12345", argInt);
					}
					break;
				case 2:
					if (argString != null) {
						instance.onReceiveBtEvent(35, argString, argInt);
					} else {
						instance.onReceiveBtEvent(35, "", argInt);
					}
					break;
				case 3:
					if (argString != null) {
						instance.onReceiveBtEvent(37, argString, argInt);
					} else {
						instance.onReceiveBtEvent(37, "", argInt);
					}
					break;
				default:
					break;
				}
				
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/*
	 * Called from c++ code
	 */
	public static String initiateBtConnection(int argAccessoryMode) {
		// The string the manager returns is passed to native code unchanged; the send and release
		// methods below take a handle string to address a connection.
		String btHandler = KapAccessoryApiManager.getInstance().initiateConnection(argAccessoryMode);
		Logger.logPltFormatted(TAG, "-----initiateBtConnection()-Mode: "
				+ argAccessoryMode + "-----"
				+ "Handle: "+btHandler+"");
		return btHandler;
	}

	/*
	 * Called from c++ code
	 */
	public static void sendKapBtMsg(String handler, String message, int sizeOfMessage) {
		Logger.logPltFormatted(TAG, "-----sendKapBtMsg()-"
				+ "handle: "+handler+""+"-----"
				+ "msg: "+message+""+"-----"
				+ "length: "+sizeOfMessage+"");
		KapAccessoryApiManager.getInstance().sendMessage(handler, message, sizeOfMessage);
	}

	/*
	 * Called from c++ code
	 */
	public static void releaseBtConnection(String handler) {
		Logger.logPltFormatted(TAG, "-----releaseBtConnection()-"
				+ "handle: "+handler+""+"-----");
		KapAccessoryApiManager.getInstance().releaseConnection(handler);
	}
	public static void setAlarm(int timeInSecs, long timerId) {
		Logger.logPltFormatted(TAG, "Entering setAlarm: TimeInSecs = " + timeInSecs + " ;Timer ID = "
				+ timerId);
		// Seconds become milliseconds in int arithmetic, so 90 becomes 90000. Values above about
		// 2,147,483 seconds overflow.
		PlatformApiAgent.getInstance().setAlarmForCde(timeInSecs * 1000, timerId);
		Logger.logPltFormatted(TAG, "Exiting setAlarm");
	}

	public static void cancelAlarm(long timerId) {
		Logger.logPltFormatted(TAG, "Entering cancelAlarm: Timer ID = " + timerId);
		PlatformApiAgent.getInstance().cancelCdeAlarm(timerId);
		Logger.logPltFormatted(TAG, "Exiting cancelAlarm");

	}
	private static void lockOnNetworkDown() {
		Logger.logPltFormatted(TAG, "Enter LockOnNetworkDown ");
		// A 25000 ms wake lock is taken only when the UI state is 2 or 5.
		int uiStatus = UIEventStateMachine.getInstance().getState();
		if (uiStatus == 2 || uiStatus == 5) {
			UIController.getInstance().acquireWakeLock(0, 25000L);
		}
	}

	/***
	 * Platform Interface methods
	 *
	 */
	public native void onReceiveEvent(int argEventType, long param);

	/**
	 * Implemented in C++ and always invoked on instance; the int argument is the native id
	 * produced by the mappings above.
	 */
	public native void onReceiveEventString(int key, String value, String extra);

	public native void onReceiveBtEvent(int argEventType, String argString, int argInt);

	/**
	 * Called only from cleanUpJniLayer(), before the manager reference is cleared.
	 */
	public native void cleanJniBridgeAllocs();

	public native void onReceiveAlarmEvent(long alarmId);

}

/*
 * 
 * JNIBridge to handle native code call
 */
