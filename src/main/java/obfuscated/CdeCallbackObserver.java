package obfuscated;

import static obfuscated.CdeLifecycleManager.logTag;
import static obfuscated.Logger.ccdeTag;
import static obfuscated.Logger.cdePltTag;
import static obfuscated.Logger.csk2Tag;
import static obfuscated.Logger.pltCdeTag;
import static obfuscated.Logger.pltTag;
import static obfuscated.Logger.pltUiTag;
import static obfuscated.Logger.pluginCdeTag;
import static obfuscated.Logger.pluginPltTag;

import android.os.Build;
import android.os.Message;

import java.util.Arrays;

import com.fenvimex.mirs4g.ptt.StartupActivity;
import com.kn.jni.Callback;
import com.kn.jni.CdeApi;
import com.kn.jni.ClientLCMSInfo;
import com.kn.jni.DenyStatusInfo;
import com.kn.jni.IP_family_e;
import com.kn.jni.KN_ALERT_TYPE;
import com.kn.jni.KN_CALL_ALERT_TYPE;
import com.kn.jni.KN_CALL_HISTORY_DATA;
import com.kn.jni.KN_CALL_STATUS;
import com.kn.jni.KN_CALL_TYPE;
import com.kn.jni.KN_CAMPING_STATE;
import com.kn.jni.KN_CDE_CHANGE_TYPE_E;
import com.kn.jni.KN_CH_Operation;
import com.kn.jni.KN_CLIENT_TYPE;
import com.kn.jni.KN_CQIResInfo;
import com.kn.jni.KN_CQI_Catagory_e;
import com.kn.jni.KN_CallAlertInfo;
import com.kn.jni.KN_CallAlertInfo_u;
import com.kn.jni.KN_CallAlert_GroupInfo;
import com.kn.jni.KN_CallInfo;
import com.kn.jni.KN_CampGroupInfo;
import com.kn.jni.KN_ChangeInfo;
import com.kn.jni.KN_ChangeInfoList;
import com.kn.jni.KN_DATA_SESSION_STATUS;
import com.kn.jni.KN_DB_STATUS;
import com.kn.jni.KN_ERROR;
import com.kn.jni.KN_FLOOR_STATUS;
import com.kn.jni.KN_FLOOR_STATUS_REASON;
import com.kn.jni.KN_GRP_ATTR_TYPE;
import com.kn.jni.KN_GroupDataFromServer;
import com.kn.jni.KN_GroupDeltaInfo;
import com.kn.jni.KN_MemberIdentity;
import com.kn.jni.KN_OPERATION_TYPE;
import com.kn.jni.KN_PLTUPDATE_VAL_T;
import com.kn.jni.KN_PLT_IP_INFO;
import com.kn.jni.KN_POC_GRP_DATA_T;
import com.kn.jni.KN_PRESENCE_STATUS;
import com.kn.jni.KN_PagerMsgInfo;
import com.kn.jni.KN_PresentityInfo_Array;
import com.kn.jni.KN_Presentity_Info;
import com.kn.jni.KN_Presentity_List;
import com.kn.jni.KN_RECONNECT_REASON;
import com.kn.jni.KN_SERVER_RESPONSE_CODE;
import com.kn.jni.KN_SHUTDOWN_REASON;
import com.kn.jni.KN_STATUS;
import com.kn.jni.KN_SUBSCRIPTION_STATUS;
import com.kn.jni.KN_SUBSCRIPTION_TYPE;
import com.kn.jni.KN_SUB_CONFIG_INFO_TYPE;
import com.kn.jni.KN_SYNC_STATUS;
import com.kn.jni.KN_SubscriberConfigInfo;
import com.kn.jni.KN_SubscriberInfo_Array;
import com.kn.jni.KN_TGSC_Config_Info;
import com.kn.jni.KN_TGSC_LIST_Change_Info;
import com.kn.jni.KN_TalkerInfo;
import com.kn.jni.KN_USER_TYPE;
import com.kn.jni.KN_UploadLogDetails;
import com.kn.jni.SWIGTYPE_p_KN_PRESENCE_STATUS;
import com.kn.jni.SWIGTYPE_p__KN_ERROR;
import com.kn.jni.SWIGTYPE_p_p_KN_SubscriberConfigInfo;
import com.kn.jni.SWIGTYPE_p_void;
import com.kn.jni.UpgradeStatusInfo;
import com.kn.jni.app_action_type_enum;
import com.kn.jni.cqiInfo;
import com.kn.jni.cqiInfo_Array;
import com.kn.jni.intp;
import com.kn.jni.kap_bt_accessory_info;
import com.kn.jni.kap_bt_accessory_type_enum;
import com.kn.jni.kap_bt_call_setup_param_info;
import com.kn.jni.kap_bt_call_type_enum;
import com.kn.jni.kap_bt_ipa_param_info;
import com.kn.jni.kap_bt_param_info;
import com.kn.jni.kap_bt_param_info_enum;
import com.kn.jni.kap_bt_param_info_value;
import com.kn.jni.kn_json_status_value;
import com.kn.jni.kn_kap_bt_incoming_acc_event_enum;
import com.fenmezo.PocApplication;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adapter between the native callback interface and the app: every override here runs on whatever
 * thread the native side calls from, translates its arguments and forwards them. Apart from engine
 * it keeps no state of its own, so all effects land on engine, on static settings or on the web
 * UI.
 */
class CdeCallbackObserver extends Callback {

    /**
     * Shared with CdeLifecycleManager; handlers read engine.listener, overwrite
     * engine.engineState, set engine.lastDeletedId and post messages to engine.handler, so any
     * change to those fields' meaning there affects every callback below.
     */
    final CdeLifecycleManager engine;

	/**
	 * The engine must be the instance whose listener and state this observer should drive; it is
	 * stored once and never replaced.
	 */
	CdeCallbackObserver(CdeLifecycleManager engine) {
		this.engine = engine;
	}

	/**
	 * Hands a new clientFS value to the web UI by building a JavaScript call string and running it
	 * through WebBridge; nothing is stored on the Java side.
	 */
	@Override
	public void KN_PltPutClientFSForCC(String clientFS) {
        try {
            Logger.logPltFormatted(logTag, "-----KN_PltPutClientFSForCC Send to UI the get new cleintFS -----------" + clientFS);

            // JSONObject.quote escapes quotes, backslashes and control characters and wraps the
            // text in double quotes, so the value lands in the script as a valid JavaScript string
            // literal instead of breaking the call syntax.
            String script = "javascript: CdeLifeCycleCB.setActiveFSCB(" + JSONObject.quote(clientFS) + ")";
            WebBridge.getInstance().callJSFunction(script);

        }catch(Exception e){
            e.printStackTrace();
        }
	}

	/**
	 * The meaning of data depends on updtValue: for KN_UPDATE_HA_VALUE it points at an int, for
	 * KN_UPDATE_PREF_IP at a KN_PLT_IP_INFO structure. The switch picks the wrapper before
	 * reading, so a new update type needs its own case with the right wrapper.
	 */
	@Override
	public void KN_PltUpdateValueCB(KN_PLTUPDATE_VAL_T updtValue, SWIGTYPE_p_void data){
		Logger.logPltFormatted(logTag, "Entering KN_PltUpdateValueCB KN_PLTUPDATE_VAL_T:"+updtValue.toString());
		
		switch(updtValue){
			case KN_UPDATE_HA_VALUE:
				try{
	                // The raw pointer is read as a single int; the value is only logged and
	                // triggers no further action for this update type.
	                long cptrVal = SWIGTYPE_p_void.getCPtr(data);
	     	   	 	intp pIntObj = new intp(cptrVal, false);
	     	   	 	int iHAValue = pIntObj.value();

	     	   	 	Logger.logPltFormatted(logTag, "Entering KN_PltUpdateValueCB KN_UPDATE_HA_VALUE :"+iHAValue);

	     	   	 	Logger.logPltFormatted(logTag, "-------NO HA LOGIC FOR CBL");
		        }
	            catch(final Exception e){
	                e.printStackTrace();
	                Logger.logPltFormatted(logTag, "Exception: " + e.getMessage());
	            }	
				break;

				case KN_UPDATE_PREF_IP:
					try{
                        // The pointer is read as an IP-info structure; the address family is only
                        // logged, while the address string is what gets passed on.
                        long cptrValue = SWIGTYPE_p_void.getCPtr(data);
						KN_PLT_IP_INFO ipInfoObj = new KN_PLT_IP_INFO(cptrValue, false);

						IP_family_e addressFamily = ipInfoObj.getAddress_family();
	                   	String ipAddress = ipInfoObj.getDataIpAddress();

						// pass the preferred IP to the CBLite interface
						ChannelController cblObj = (ChannelController)ServiceLocator.getInstance().getInterface(InterfaceType.ENUM_CBLITE_INTERFACE);
						// The preferred data address goes to the controller registered under
						// ENUM_CBLITE_INTERFACE via setName. If the registry returns null or
						// another type, the NullPointerException or ClassCastException is caught
						// below and only logged.
						cblObj.setName(ipAddress);

	                   	Logger.logPltFormatted(logTag,"KN_PltUpdateValueCB KN_UPDATE_PREF_IP ipAddress:"+ipAddress+" address_family.ordinal():"+addressFamily.ordinal());
					}catch(final Exception e){
			            e.printStackTrace();
			            Logger.logPltFormatted(logTag, "Exception:KN_UPDATE_PREF_IP "+e.getMessage());
			        }
	                break;
				
				// Any other update value is accepted silently with no effect beyond the entry log
				// line.
				default:
					break;
					
		}
	}
	
	/**
	 * Forwards the native request to fetch subscriber configuration as ENUM_OPERATION_GET_CONFIG
	 * with success; arg1 is not read, and the request is dropped when no listener is set.
	 */
	@Override
	public void KN_PltStartGetSubConfigCB(long arg1) {
		Logger.logPltFormatted(logTag, "--------KN_PltStartGetSubConfigCB Send UI the get Sub config request-----------");
	    if(engine.listener != null)
	        engine.listener.onClientEvent(ClientEvent.ENUM_OPERATION_GET_CONFIG, ResultCode.ENUM_SUCCESS);
	}

	/**
	 * Turns on logging on demand for arg1 seconds. The logger-state block runs only when logging
	 * is off, but the timer call at the end runs every time, so a repeat request while logging is
	 * on still reaches startLoggingTimer with the new duration.
	 */
	@Override
	public void KN_OnEnableLoggingCB(long arg1) {
		Logger.logPltFormatted(logTag, "----- CdeObserver:KN_OnEnableLoggingCB() >> Duration = "+arg1);

        // When logging is off: set the optional-feature flag, tell the web UI through
        // SecretMenuCB.updateLoggerStateCB, then persist the enabled state so the next request
        // skips this block.
        if(PttSettingsManager.getInstance().isLoggerEnabled() == false){
            GlobalSettingsAgent.optionalFeatureEnabled = true;
            JSONArray pushArray = null;
            try {
                // pushArray is assigned before any put, so even if building the object failed the
                // script would carry an empty array rather than the text null; normally it carries
                // [{"loggerenable":true}].
                pushArray = new JSONArray();
                JSONObject data = new JSONObject();
                data.put("loggerenable", true);
                pushArray.put(data);
            }
            catch(JSONException err)
            {
                    err.printStackTrace();
            }

            Logger.logPltTagged(pltTag, pluginPltTag, pltUiTag, "CALLED updateLoggerStateCB");

            // Concatenating the JSONArray inserts its JSON text as the JavaScript argument, so the
            // UI receives an array literal, not a string.
            String script = "javascript: SecretMenuCB.updateLoggerStateCB(" + pushArray + ")";

            WebBridge.getInstance().callJSFunction(script);

            // Persisting comes after the UI call; if the script call throws, the exception escapes
            // this method and the setting is not saved.
            PttSettingsManager.getInstance().setLoggerEnabled2(true);
        }


        // arg1 is scaled by 1000 in long arithmetic, so a duration of 300 reaches
        // startLoggingTimer as 300000 without int overflow.
        OnDemandLoggingHandler.startLoggingTimer(arg1*1000);
	}

	/**
	 * Reports the end of a log upload to OnDemandLoggingHandler with the file's path, name and
	 * outcome; a null details object aborts with a log line and no handler call.
	 */
	@Override
	public void KN_OnLogUploadCompletedCB(KN_UploadLogDetails pUploadLogDetails, short IsSuccess) {
		try
		{
			if(pUploadLogDetails == null)
			{
				Logger.logPltFormatted(logTag, "----- CdeObserver:KN_OnLogUploadCompletedCB() >> pUploadLogDetails is NULL; Aborting!");
				return;
			}
			String inputFileName = pUploadLogDetails.getFileName();
			String inputFilePath = pUploadLogDetails.getPFilePath();
			// The native flag is a short and only the exact value 1 counts as success; 0, 2 or any
			// other value becomes false.
			boolean isSuccess = (IsSuccess == 1);
			Logger.logPltFormatted(logTag, "----- CdeObserver:KN_OnLogUploadCompletedCB() >> FilePath="+inputFilePath+" FileName ="+inputFileName+" >> IsSuccess="+isSuccess);

			// Any exception from the getters or the handler is caught, logged with its message and
			// printed; the upload result is then lost.
			OnDemandLoggingHandler.onLogUploadCompleted(inputFilePath, inputFileName, isSuccess);
		}catch (Exception ex) {
            Logger.logPltFormatted(logTag, "----- CdeObserver:KN_OnLogUploadCompletedCB() >> Error! " + ex.getMessage());
            ex.printStackTrace();
		}
	}

	/**
	 * Turns a watchdog action into an application restart request; nothing happens beyond logging
	 * when no listener is set.
	 */
	@Override
	public void KN_WatchDogActionCB(app_action_type_enum AppActionType) {
        Logger.logPltTagged(ccdeTag, pluginPltTag, cdePltTag, "RETURNED KN_WatchDogActionCB : "  + AppActionType.toString());

		if(engine.listener == null)
		{
			Logger.logPltFormatted(logTag, "KN_WatchDogActionCB() >> mEngineObserver is NULL; Aborting!");
			return;
		}
		// Both restart kinds share one branch and raise the same
		// ENUM_OPERATION_RESTART_APPLICATION event, so the listener cannot tell a plain restart
		// from a bad-state restart.
		switch(AppActionType)
		{
			case APP_ACTION_RESTART:
			case APP_ACTION_RESTART_ON_BAD_STATE:
			{
				Logger.logPltFormatted(logTag, "KN_WatchDogActionCB() >> APP_ACTION_RESTART");
				engine.listener.onClientEvent(ClientEvent.ENUM_OPERATION_RESTART_APPLICATION, ResultCode.ENUM_SUCCESS);
			}
			break;
			default:
			{
				Logger.logPltFormatted(logTag, "KN_WatchDogActionCB() >> Invalid event received, No action taken!");
			}
		}

	}

	/**
	 * Dispatches events from a Bluetooth accessory to listener.onAccessoryEvent. data1 is read
	 * only for INIT, PTT_CALL_SETUP and SEND_IPA, where its structure type depends on the event;
	 * all other events carry no payload. The whole body sits in one try, and its catch logs only
	 * the message without a stack trace.
	 */
	@Override
	public void KN_OnKapBtMsgReceivedCB(kn_kap_bt_incoming_acc_event_enum IncomingEvent, SWIGTYPE_p_void data1, SWIGTYPE_p_void data2) {
	    try
	    {
	        Logger.logPltFormatted(logTag, "-----KN_OnKapBtMsgReceivedCB() >> IncomingEvent = "+IncomingEvent.toString()+"-------");

	        // With no listener every accessory event is dropped, including disconnects, so the app
	        // would not learn about them later.
	        if(engine.listener == null)
	        {
	            Logger.logPltFormatted(logTag, "-----KN_OnKapBtMsgReceivedCB() >> mEngineObserver; Aborting!!-------");
	            return;
	        }

	        switch(IncomingEvent)
	        {
	            // A connect is only logged; the listener hears about the accessory on the separate
	            // INIT event instead.
	            case KN_KAP_BT_INCOMING_ACC_EVENT_CONNECTED:
	            {
	                Logger.logPltFormatted(logTag, "....Bluetooth Connected to Device...");

	            }
	            break;
	                case KN_KAP_BT_INCOMING_ACC_EVENT_DISCONNECTED:
	                    {
	                        Logger.logPltFormatted(logTag, "....Bluetooth disconnected from Device...");
	                        // Disconnects carry no indexes and no URI, hence the CALL_TYPE_INVALID
	                        // type and the two nulls.
	                        engine.listener.onAccessoryEvent(PluginEvent.EVENT_KAP_DISCONNECTED, AccessoryCallType.CALL_TYPE_INVALID, null,null);
	                    }
	                break;
			
			case KN_KAP_BT_INCOMING_ACC_EVENT_INIT:
			    try{
				// INIT reads accessory details only when data1 is non-null and the device supports
				// Bluetooth accessories; otherwise the event is dropped without reaching the
				// listener.
				if(data1 != null){

					if(DeviceUtils.isBtAccessorySupported()==true){
					    long cptrAccInfo = SWIGTYPE_p_void.getCPtr(data1);
					    kap_bt_accessory_info acc_info_obj = new kap_bt_accessory_info(cptrAccInfo, false);

					    kap_bt_accessory_type_enum eAccType = acc_info_obj.getEAccType();
					    String pModelName = acc_info_obj.getChModelName();

					    Logger.logPltFormatted(logTag, "Connected Blutooth Accessory Name : " + pModelName);
					    // The accessory's model name is stored through setMobileNumberOverride
					    // before the listener is told about INIT, so listener code runs with the
					    // override already set.
					    GlobalSettingsAgent.getInstance().setMobileNumberOverride(pModelName);


						// speakerOn becomes true only when the multifunction flag is exactly 1; 0
						// or any other value turns it off.
						if(acc_info_obj.getIsMultifuncCapable() == 1)
							GlobalSettingsAgent.speakerOn = true;
						else
							GlobalSettingsAgent.speakerOn = false;


					    Logger.logPltFormatted(logTag, "----------KN_OnKapBtMsgReceivedCB() >>  KN_KAP_BT_INCOMING_ACC_EVENT_INIT data----- " + eAccType + pModelName + GlobalSettingsAgent.speakerOn);
					    engine.listener.onAccessoryEvent(PluginEvent.EVENT_INIT, AccessoryCallType.CALL_TYPE_INVALID, null,null);

					}
				}
			    }catch(Exception ex) {
	                    	    Logger.logPltFormatted(logTag, "----------KN_OnKapBtMsgReceivedCB() >>  CALL SET UP >> Error! ----- " + ex.getMessage());
                        	    ex.printStackTrace();
                    	    }
                    	break;
			
		     
			// The setup payload carries either a list of contact indexes or a single URI, chosen
			// by the parameter's value type, plus one of three call types. A call type outside
			// one-to-one, one-to-many and group call produces no listener event in either branch.
			case KN_KAP_BT_INCOMING_ACC_EVENT_PTT_CALL_SETUP:
				if(data1 != null){
			 		try{
			 			
		                    long cptrData = SWIGTYPE_p_void.getCPtr(data1);
		                    // The raw pointer is read as a call-setup structure; its nested param
		                    // info decides which of the two branches below runs.
		                    kap_bt_call_setup_param_info	call_setup_info = new kap_bt_call_setup_param_info(cptrData, false);
		                    
		                    kap_bt_param_info param_info = call_setup_info.getParamInfo();
		                    kap_bt_param_info_enum paramEnum = param_info.getEValueType();
		                    kap_bt_param_info_value paramValue = param_info.getValue();
		                    
		                    kap_bt_call_type_enum call_type_enum =  call_setup_info.getECallType();
		                    
		                    
		                    // Index branch: a null index string sends nothing; otherwise the list
		                    // is parsed and sent with indexes set and URI null.
		                    if(paramEnum == kap_bt_param_info_enum.KAP_BT_PARAM_INDEX){
		                    	
		                    	
		                    	String indexStr = paramValue.getPContactIndex();
		                    	
		                    	if(indexStr != null){
								indexStr = indexStr.trim();
                                            	// A list such as "3,1" splits into [3,1], and the
                                            	// decrement below turns it into [2,0]; an entry of 0
                                            	// stays 0. A blank entry is left out; a
                                            	// non-numeric entry makes parseInt throw, and
                                            	// the catch drops the whole event.
                                            	String indexes[] = indexStr.split(",");
		                    		// The array is sized for every comma piece, but count advances
		                    		// only for non-blank pieces, so trailing slots may stay unused
		                    		// until trimmed.
		                    		int indexArray[] = new int[indexes.length];
		                    		int count = 0;
		                    		for(int i=0; i< indexes.length;i++){
		                    			if( indexes[i] != null && indexes[i].trim().length() > 0){
                                    	indexArray[count] = Integer.parseInt(indexes[i].trim());
		                    			//0 die Entry von ui bedeutet index 1
		                    			if(indexArray[count] > 0)
		                    				indexArray[count]--;
		                    			count++;
		                    			}
		                    		
		                    		}
		                    		// copyOf drops unused slots: "2, ,5" gives three pieces, two
		                    		// of them filled, so the result is [1,4] with length 2.
		                    		indexArray = Arrays.copyOf(indexArray, count);
                               
								// The index list goes out with the call type mapped one-to-one
								// onto AccessoryCallType and the URI argument left null.
								if(call_type_enum == kap_bt_call_type_enum.KAP_BT_CALL_TYPE_URI_ONE2ONE)
									engine.listener.onAccessoryEvent(PluginEvent.EVENT_PTT_CALL_SETUP, AccessoryCallType.CALL_TYPE_URI_ONE2ONE, indexArray,null);
								else if (call_type_enum == kap_bt_call_type_enum.KAP_BT_CALL_TYPE_URI_ONE2MANY)
		                    			engine.listener.onAccessoryEvent(PluginEvent.EVENT_PTT_CALL_SETUP, AccessoryCallType.CALL_TYPE_URI_ONE2MANY, indexArray,null);
								else if(call_type_enum == kap_bt_call_type_enum.KAP_BT_CALL_TYPE_URI_GROUPCALL)
		                    		engine.listener.onAccessoryEvent(PluginEvent.EVENT_PTT_CALL_SETUP, AccessoryCallType.CALL_TYPE_URI_GROUPCALL, indexArray,null);
		                    		
							
		                    	}
		                    }
		                    else if(paramEnum == kap_bt_param_info_enum.KAP_BT_PARAM_URI) {
		                    	// URI branch: the contact URI is sent with indexes null, and only
		                    	// when the URI is non-null.
		                    	String uri = paramValue.getPContactURI();
		                    	
		                    	if(uri != null) {								   
									if(call_type_enum == kap_bt_call_type_enum.KAP_BT_CALL_TYPE_URI_ONE2ONE)
										engine.listener.onAccessoryEvent(PluginEvent.EVENT_PTT_CALL_SETUP, AccessoryCallType.CALL_TYPE_URI_ONE2ONE, null,uri);
									else if (call_type_enum == kap_bt_call_type_enum.KAP_BT_CALL_TYPE_URI_ONE2MANY)
		                    			engine.listener.onAccessoryEvent(PluginEvent.EVENT_PTT_CALL_SETUP, AccessoryCallType.CALL_TYPE_URI_ONE2MANY, null,uri);
									else if(call_type_enum == kap_bt_call_type_enum.KAP_BT_CALL_TYPE_URI_GROUPCALL)
		                    			engine.listener.onAccessoryEvent(PluginEvent.EVENT_PTT_CALL_SETUP, AccessoryCallType.CALL_TYPE_URI_GROUPCALL, null,uri);
		                    		
							
									}
							}

                    	}catch(Exception ex) {
                    		Logger.logPltFormatted(logTag, "----------KN_OnKapBtMsgReceivedCB() >>  CALL SET UP >> Error! ----- " + ex.getMessage());
                    		ex.printStackTrace();
                    		}
			 	}
			 	
				break;
			// Key, jog, emergency, speaker, presence and logout events map one-to-one onto
			// PluginEvent values and carry no payload.
			case KN_KAP_BT_INCOMING_ACC_EVENT_PTT_KEY_FUN_ASSGN_NEXT_KEY:
				engine.listener.onAccessoryEvent(PluginEvent.EVENT_KAP_PTT_KEY_FUN_ASSGN_NEXT_KEY, AccessoryCallType.CALL_TYPE_INVALID, null,null);
			    break;
			case KN_KAP_BT_INCOMING_ACC_EVENT_PTT_KEY_FUN_ASSGN_PREV_KEY:
				engine.listener.onAccessoryEvent(PluginEvent.EVENT_KAP_PTT_KEY_FUN_ASSGN_PREV_KEY, AccessoryCallType.CALL_TYPE_INVALID, null,null);
				break;	
			case KN_KAP_BT_INCOMING_ACC_EVENT_PTT_KEY_HOT_FUN_ASSGN_KEY:
				  engine.listener.onAccessoryEvent(PluginEvent.EVENT_KAP_PTT_KEY_HOT_FUN_ASSGN_KEY, AccessoryCallType.CALL_TYPE_INVALID, null,null);
				break;		
			case KN_KAP_BT_INCOMING_ACC_EVENT_PTT_KEY_DOWN:
				engine.listener.onAccessoryEvent(PluginEvent.EVENT_PTT_KEY_DOWN, AccessoryCallType.CALL_TYPE_INVALID, null,null);
				break;			
			case KN_KAP_BT_INCOMING_ACC_EVENT_PTT_KEY_UP:
				engine.listener.onAccessoryEvent(PluginEvent.EVENT_PTT_KEY_UP, AccessoryCallType.CALL_TYPE_INVALID, null,null);
				break;	
			case KN_KAP_BT_INCOMING_ACC_EVENT_PTT_END_CALL:
				engine.listener.onAccessoryEvent(PluginEvent.EVENT_PTT_END_CALL, AccessoryCallType.CALL_TYPE_INVALID, null,null);
				break;
			// SEND_IPA parses its index list the same way as call setup, but always reports
			// CALL_TYPE_INVALID since no call type is involved.
			case KN_KAP_BT_INCOMING_ACC_EVENT_SEND_IPA:
			
			
				if(data1 != null){
			 		try{
		                    long cptrData = SWIGTYPE_p_void.getCPtr(data1);
		                    kap_bt_ipa_param_info ipa_info = new kap_bt_ipa_param_info(cptrData, false);
		                    kap_bt_param_info param_info = ipa_info.getParamInfo();
		                    
		                     
		                    kap_bt_param_info_enum paramEnum = param_info.getEValueType();
		                    kap_bt_param_info_value paramValue = param_info.getValue();
		                    
		                    	// Index form of the alert target; a null index string sends
		                    	// nothing.
		                    	if(paramEnum == kap_bt_param_info_enum.KAP_BT_PARAM_INDEX){
		                    	
		                    		String indexStr = paramValue.getPContactIndex();
		                    	
		                    	if(indexStr != null){
								indexStr = indexStr.trim();
								String indexes[] = indexStr.split(",");
								int indexArray[] = new int[indexes.length];
								int count = 0;
								for(int i=0; i < indexes.length;i++){
									if( indexes[i] != null && indexes[i].trim().length() > 0){
								// A non-numeric piece makes parseInt throw NumberFormatException,
								// which the catch below logs, dropping the whole SEND_IPA event.
								indexArray[count] = Integer.parseInt(indexes[i].trim());
								//0 die Entry von ui bedeutet index 1
								if(indexArray[count] >0)
									indexArray[count]--;
								count++;
									}
									
								}
								// Trims the array to the count of non-blank pieces; e.g. "1,3"
								// becomes [0,2] after the decrement.
								indexArray = Arrays.copyOf(indexArray, count);
								
								engine.listener.onAccessoryEvent(PluginEvent.EVENT_SEND_IPA, AccessoryCallType.CALL_TYPE_INVALID, indexArray,null);		
							}
						}
		                    	else if(paramEnum == kap_bt_param_info_enum.KAP_BT_PARAM_URI) {
		                    	// URI form of the alert target; unlike the call-setup branch, the
		                    	// URI is passed to the listener without a null check.
		                    	String uri = paramValue.getPContactURI();
		                    	
		                    	engine.listener.onAccessoryEvent(PluginEvent.EVENT_SEND_IPA, AccessoryCallType.CALL_TYPE_INVALID, null,uri);
		                    	
                   		
                    	}
                }catch(Exception ex) {
                    	    		Logger.logPltFormatted(logTag, "----------KN_OnKapBtMsgReceivedCB() >> SEND IPA >> Error! ----- " + ex.getMessage());
                    	    		ex.printStackTrace();
                    	    		}
				}
				break;
			case KN_KAP_BT_INCOMING_ACC_EVENT_JOG_DIAL_UP:
				 engine.listener.onAccessoryEvent(PluginEvent.EVENT_JOG_DIAL_UP, AccessoryCallType.CALL_TYPE_INVALID, null,null);
				break;
			case KN_KAP_BT_INCOMING_ACC_EVENT_JOG_DIAL_DOWN:
				engine.listener.onAccessoryEvent(PluginEvent.EVENT_JOG_DIAL_DOWN, AccessoryCallType.CALL_TYPE_INVALID, null,null);
				break;	
				
			case KN_KAP_BT_INCOMING_ACC_EVENT_EMERGENCY:
				 engine.listener.onAccessoryEvent(PluginEvent.EVENT_EMERGENCY, AccessoryCallType.CALL_TYPE_INVALID, null,null);
				break;	
			case KN_KAP_BT_INCOMING_ACC_EVENT_SPEAKER_ON:
				engine.listener.onAccessoryEvent(PluginEvent.EVENT_SPEAKER_ON, AccessoryCallType.CALL_TYPE_INVALID, null,null);
				break;
			case KN_KAP_BT_INCOMING_ACC_EVENT_SPEAKER_OFF:
				engine.listener.onAccessoryEvent(PluginEvent.EVENT_SPEAKER_OFF, AccessoryCallType.CALL_TYPE_INVALID, null,null);
				break;	
			case KN_KAP_BT_INCOMING_ACC_EVENT_PRESENCE_DND:
			 engine.listener.onAccessoryEvent(PluginEvent.EVENT_PRESENCE_DND, AccessoryCallType.CALL_TYPE_INVALID, null,null);

			
			 break;
			case KN_KAP_BT_INCOMING_ACC_EVENT_PRESENCE_AVAILABLE:
				engine.listener.onAccessoryEvent(PluginEvent.EVENT_PRESENCE_AVAILABLE, AccessoryCallType.CALL_TYPE_INVALID, null,null);
				
			 	 break;
			case KN_KAP_BT_INCOMING_ACC_EVENT_LOGOUT:
				engine.listener.onAccessoryEvent(PluginEvent.EVENT_LOGOUT, AccessoryCallType.CALL_TYPE_INVALID, null,null);
				break;
			// Any unlisted accessory event is still forwarded, as EVENT_INVALID, so the listener
			// sees that something arrived.
			default:
				 engine.listener.onAccessoryEvent(PluginEvent.EVENT_INVALID, AccessoryCallType.CALL_TYPE_INVALID, null,null);
				 break;
			 
	        }
	    }catch(Exception e)
	    {
	        // Outer catch for the whole dispatch; it logs only the message, so no stack trace is
	        // recorded for failures outside the inner try blocks.
	        Logger.logPltFormatted(logTag, "----------KN_OnKapBtMsgReceivedCB() >>  Error! ----- " + e.getMessage());
	    }
	}

	/**
	 * Reports delivery of an instant personal alert as ENUM_OPERATION_IPA_SENT_STATUS. arg1 is
	 * only logged; arg2 equal to 1 means success and arg3 is then ignored, otherwise arg3 chooses
	 * the result code.
	 */
	@Override
	public void KN_onIpaDeliveryStatusCb(long arg1, short arg2, KN_ERROR arg3) {
		Logger.logPltFormatted(logTag, "---------KN_OnIpaDeliveryStatusCB -----ID "+ arg1 + "isDeliverySuccess  " + arg2 + "ERROR  " + arg3);
		 if(engine.listener != null){
			 	
			 	// Only the exact value 1 counts as delivered; 0 or any other value falls into the
			 	// error mapping.
			 	if(arg2 == 1)
			 		engine.listener.onClientEvent(ClientEvent.ENUM_OPERATION_IPA_SENT_STATUS, ResultCode.ENUM_SUCCESS);
			 	else{
			 	
						// Five native errors map to matching ResultCodes, e.g. arg2 = 0 with
						// KN_MEMBER_OFFLINE reports ENUM_MEMBER_OFFLINE; any other error,
						// including KN_SUCCESS with a non-1 arg2, reports ENUM_FAILURE.
						switch(arg3){	
							case KN_USER_NON_POC_SUBSCRIBER:
								engine.listener.onClientEvent(ClientEvent.ENUM_OPERATION_IPA_SENT_STATUS, ResultCode.ENUM_USER_NON_POC_SUBSCRIBER);
								break;
							case KN_MEMBER_OFFLINE:
								engine.listener.onClientEvent(ClientEvent.ENUM_OPERATION_IPA_SENT_STATUS, ResultCode.ENUM_MEMBER_OFFLINE);
						        break;
							case KN_MEMBER_NOT_EXISTS:
								engine.listener.onClientEvent(ClientEvent.ENUM_OPERATION_IPA_SENT_STATUS, ResultCode.ENUM_MEMBER_NOT_EXISTS);
								break;
							case KN_CDF_SUBSCRIBER_DEACTIVATED:
								engine.listener.onClientEvent(ClientEvent.ENUM_OPERATION_IPA_SENT_STATUS, ResultCode.ENUM_CDF_SUBSCRIBER_DEACTIVATED);
								break;
							case KN_USER_TEMPORARY_UNAVAILABLE:
								engine.listener.onClientEvent(ClientEvent.ENUM_OPERATION_IPA_SENT_STATUS, ResultCode.ENUM_USER_TEMPORARY_UNAVAILABLE);
								break;
							default:
								engine.listener.onClientEvent(ClientEvent.ENUM_OPERATION_IPA_SENT_STATUS, ResultCode.ENUM_FAILURE);
								break;
							}	
			 	}
			 
		 }
	}

	/**
	 * Handles the end of native initialisation. Only ErrorCode decides the path; InitStatus is not
	 * read. Success runs the startup steps in a fixed order and ends with ApiManager's login hook;
	 * failure only reports ENUM_OPERATION_APP_INIT failure. No try surrounds the success path, so
	 * an exception there, such as the activity cast failing, leaves this method.
	 */
	@Override
	public void KN_OnInitCompleteCB(KN_STATUS InitStatus, KN_ERROR ErrorCode) {
		if(ErrorCode == KN_ERROR.KN_SUCCESS)
		{
			// The UI event state machine is paused before the activity is told the service is
			// ready, so events raised during onServiceReady meet a paused machine.
			UIEventStateMachine.getInstance().setPaused(true);
            ((StartupActivity)ApiManager.getInstance().getActivityContext()).onServiceReady();
			// getCdeInfo may return null, in which case lastErrorMessage is set to null.
			GlobalSettingsAgent.lastErrorMessage = getCdeInfo();
            Logger.writeLogHeader(false);
            Logger.writeLogHeader(true);

			Logger.logPltFormatted(logTag, "----------------------- KN_OnInitCompleteCB Starting mActivationStatusCheckTimer ----------- ");

            Logger.logPltFormatted(logTag, "---------DeviceSpecificConfiguration.getPhoneType():"+DeviceUtils.getDevicePhoneType());

            // setWifiOnlyClient runs only when no override is active, the flag is off and the phone
            // type is 0.
            if(GlobalSettingsAgent.getInstance().isOverrideActive() == false &&
		    	!DeviceUtils.isUnusedFeatureFlag() &&
		    	DeviceUtils.getDevicePhoneType() == 0)
			{
				Logger.logPltFormatted(logTag, "------- KN_OnInitCompleteCB Non Tablet device: setting WifiOnlyClient ------");
				engine.setWifiOnlyClient();
	    	}

            // Below API level 23, i.e. before Android 6.0, the alarm engine is initialised here;
            // on newer versions this call is skipped.
            if(Build.VERSION.SDK_INT < 23)
                initAlarmEngine();

            // The ApiManager timer is started before onLoginComplete, so the login hook runs with
            // the timer already running.
            ApiManager.getInstance().timer.start();
            ApiManager.getInstance().onLoginComplete();
		}
		else
		{
			// On failure none of the startup steps run; only the listener, if set, learns that app
			// init failed.
			Logger.logPltFormatted(logTag, "----------------------- KN_OnInitCompleteCB :- ENUM_FAILURE with error ----------- "+ErrorCode);
			if(engine.listener != null) {
				engine.listener.onClientEvent(ClientEvent.ENUM_OPERATION_APP_INIT, ResultCode.ENUM_FAILURE);
			}
		}
	}

	/**
	 * Returns the engine build string from the call session registered as ENUM_CDE_INTERFACE, or
	 * null when nothing is registered or the lookup or cast throws.
	 */
	private String getCdeInfo() {
		try
		{
			ServiceLocator registry = ServiceLocator.getInstance();
			Object cdeObject = registry.getInterface(InterfaceType.ENUM_CDE_INTERFACE);
			CallSession callSession = (CallSession) cdeObject;
			// A cast of null yields null, so an unregistered interface reaches this check rather
			// than throwing.
			if(callSession != null)
			{
				return  callSession.getEngineBuildInfo();
			}
		}catch(Exception err)
		{
			err.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Calls the native alarm-engine init with the background flag set to 1 and logs the resulting
	 * error code; the result is not acted upon, and any exception is logged through
	 * logPltThrowable.
	 */
	public void initAlarmEngine(){

        try
        {
            // The native call reports its result through an out-parameter, so a native error cell
            // is allocated first and read back after the call.
            final SWIGTYPE_p__KN_ERROR errorType = (SWIGTYPE_p__KN_ERROR)CdeApi.new_KN_ERROR();
            final short isInBackground = (short)1;
            Logger.logPltTagged(pltTag, pluginPltTag, pltCdeTag, "CALLED KN_InitAlarmEngine with value" + isInBackground);
            CdeApi.KN_InitAlarmEngine(isInBackground,errorType);
            // get_enum_KN_ERROR reads the value the native call wrote into the cell; it is logged
            // as a plain int in two formats.
            final int errorTypeInt = CdeApi.get_enum_KN_ERROR(errorType);
            Logger.logPltFormatted(logTag, "KN_InitAlarmEngine: "+errorTypeInt);
            Logger.logPltTagged(pltTag, pluginCdeTag, cdePltTag, "RETURNED KN_InitAlarmEngine--> errorCode:"+errorTypeInt);
        }
        catch( final Exception e )
        {
            Logger.logPltThrowable(logTag, e);
        }

    }
	
	/**
	 * Runs just before the native side sends a request. A null listener is logged but the switch
	 * still runs, so the login branch updates engineState even without a listener.
	 */
	@Override
	public void KN_OnServerRequestSendingCB(KN_OPERATION_TYPE OperationWillBeSent) {

        Logger.logPltFormatted(logTag, "------------- KN_OnServerRequestSendingCB: "+OperationWillBeSent);

       	if(engine.listener == null)
       	{
       		Logger.logPltFormatted(logTag, "------------- mEngineObserver is null: ");
       	}

    	switch(OperationWillBeSent)
        {
	        case KN_OPTYPE_LOGIN:
	        {
	        	// 25 is the value the KN_SERV_ROAMING_DISABLED login response sets below, so a
	        	// login sent from that state is reported as roaming enabled; either branch moves
	        	// the state to 18.
	        	if(engine.engineState == 25)
	            {
                    Logger.logPltFormatted(logTag,"------------- Roaming Retry --------------------");
	            	engine.engineState = 18;
	            	if(engine.listener != null)
	            		engine.listener.onClientEvent(ClientEvent.ENUM_CALLBACK_ROAMING_ENABLED, ResultCode.ENUM_SUCCESS);
	            }
	            else
	            {
	            	engine.engineState = 18;
	            	if(engine.listener != null)
	                    engine.listener.onClientEvent(ClientEvent.ENUM_OPERATION_FALLBACK_TO_CONTACTING_SERVER, ResultCode.ENUM_SUCCESS);
	            }
	        }
	        break;
	        // Unlike the login case, this branch changes state only when a listener exists; the
	        // web UI is told about the number change first, then the state becomes 18 and the
	        // fallback event follows.
	        case KN_OPTYPE_MSISDN_CHANGE_ACTIVATION:
	        {
	        	if(engine.listener != null){
	        		
	        		WebBridge.getInstance().callJSFunction("javascript: CdeLifeCycleCB.activationSubscriberMDNChangeCB()");
	             
	        		engine.engineState = 18;
	                engine.listener.onClientEvent(ClientEvent.ENUM_OPERATION_FALLBACK_TO_CONTACTING_SERVER, ResultCode.ENUM_SUCCESS);
	            } 
	        }
	        break;
	        default:
	        break;
        }
    }
	
	/**
	 * Only a configuration change triggers action: engineState becomes 19, the value a
	 * server-forced logout also sets, and ENUM_OPERATION_CONFIG_CHANGE is raised. Every other
	 * reason, or a null listener, is ignored.
	 */
	@Override
	public void KN_OnReConnectRequestCB(KN_RECONNECT_REASON reConnectReason) {
		Logger.logPltFormatted(logTag, "------------- KN_OnReConnectRequestCB: "+reConnectReason);
		
    	if(engine.listener != null){

            switch(reConnectReason)
            {
                case KN_REASON_CONFIG_INFO_CHANGE:
                {
                    engine.engineState = 19;
                    engine.listener.onClientEvent(ClientEvent.ENUM_OPERATION_CONFIG_CHANGE, ResultCode.ENUM_SUCCESS);
                }
                break;
                default:
                break;
            }
        }
	}

	/**
	 * Central handler for server responses, keyed first on the operation type and then on the
	 * response code. Each branch may set engineState and then raise a listener event; data is read
	 * only for the upgrade query and CQI cases, as a structure chosen by the operation.
	 */
	@Override
	public void KN_OnServerResponseRecievedCB(KN_OPERATION_TYPE operation_type, KN_SERVER_RESPONSE_CODE errorcode, SWIGTYPE_p_void data) {

        Logger.logPltFormatted(logTag, "KN_OnServerResponseRecievedCB: errorcode"+operation_type+" : "+errorcode+"mEngineObserver is "+engine.listener);

        switch(operation_type)
    {
        case KN_OPTYPE_LOGIN:
        {

            Logger.logPltFormatted(logTag, "--- KN_OnServerResponseRecievedCB: KN_LOGIN_RESPONSE ---");
            // For any login response, engineState is set to 3 and both ApiManager login hooks run
            // before the code is inspected; later branches overwrite the state. E.g. an auth
            // failure ends at 4, while VERSION_NOT_SUPPORTED leaves it at 3.
            engine.engineState = 3;
			ApiManager.getInstance().onLoginResponse();
			ApiManager.getInstance().onLoginComplete2();
            if(errorcode == KN_SERVER_RESPONSE_CODE.KN_SERV_STATUS_SUCCESS)
            {
            	if(engine.listener != null){
                	engine.listener.onClientEvent(ClientEvent.ENUM_OPERATION_LOGIN_SUCCESS, ResultCode.ENUM_SUCCESS);
            	}
            }
            else if(errorcode == KN_SERVER_RESPONSE_CODE.KN_SERV_ROAMING_DISABLED)
            {
                Logger.logPltFormatted(logTag, "-------------- KN_SERV_ROAMING_DISABLED ----------");
            	engine.engineState = 25;
            	if(engine.listener != null){
            		engine.listener.onClientEvent(ClientEvent.ENUM_CALLBACK_ROAMING_DISABLED, ResultCode.ENUM_SUCCESS);
            	}
            }
            else if(errorcode == KN_SERVER_RESPONSE_CODE.KN_SERV_LOGIN_IN_PROGRESS)
            {
                Logger.logPltFormatted(logTag, "---------------------- KN_SERV_LOGIN_IN_PROGRESS --------------");
            	engine.engineState = 18;
            	if(engine.listener != null){
            		engine.listener.onClientEvent(ClientEvent.ENUM_OPERATION_FALLBACK_TO_CONTACTING_SERVER, ResultCode.ENUM_SUCCESS);
            	}    	
            }
            else if(errorcode == KN_SERVER_RESPONSE_CODE.KN_SERV_LOGIN_AUTH_FAILED)
            {
                Logger.logPltFormatted(logTag, "---------------------- KN_SERV_LOGIN_AUTH_FAILED --------------");
            	engine.engineState = 4;
            	if(engine.listener != null){
            		engine.listener.onClientEvent(ClientEvent.ENUM_OPERATION_APP_SERVICE_ACTIVATE, ResultCode.ENUM_SUCCESS);
            	}
            }
            else if(errorcode == KN_SERVER_RESPONSE_CODE.KN_SERV_CONFIG_URI_UPDATED)
            {
                Logger.logPltFormatted(logTag, "---------------------- KN_SERV_CONFIG_URI_UPDATED --------------");
            	engine.engineState = 4;
            	if(engine.listener != null){
            		engine.listener.onClientEvent(ClientEvent.ENUM_OPERATION_CONFIG_URI_UPDATED, ResultCode.ENUM_SUCCESS);
            	}
            }
            else if(errorcode == KN_SERVER_RESPONSE_CODE.KN_SERV_SERVER_FORCED_LOGOUT)
            {
                Logger.logPltFormatted(logTag, "---------------------- KN_SERV_SERVER_FORCED_LOGOUT --------------");
            	engine.engineState = 19;
            	if(engine.listener != null){
            		engine.listener.onClientEvent(ClientEvent.ENUM_OPERATION_SERVER_FORCED_LOGOUT, ResultCode.ENUM_SUCCESS);
            	}
            }
            else if(errorcode == KN_SERVER_RESPONSE_CODE.KN_SERV_PARTIAL_SVC_OCCURED)
            {
                Logger.logPltFormatted(logTag, "---------------------- KN_SERV_PARTIAL_SVC_OCCURED --------------");
            	engine.engineState = 18;
            	if(engine.listener != null){
            		engine.listener.onClientEvent(ClientEvent.ENUM_OPERATION_PARTIAL_SERVICE_OCCURED, ResultCode.ENUM_SUCCESS);
            	}
            }
            else if(errorcode == KN_SERVER_RESPONSE_CODE.KN_SERV_VERSION_NOT_SUPPORTED)
            {
                if(engine.listener != null){
                    engine.listener.onClientEvent(ClientEvent.ENUM_OPERATION_LOGIN_FAILED, ResultCode.ENUM_VERSION_NOT_SUPPORTED);
                }
            }
            else
            {
                // Any other login code sets the state to 9 and reports LOGIN_FAILED with
                // ENUM_FAILURE.
                engine.engineState = 9;
                SubscriptionState callSubStatus = engine.getSubscriptionStatus();
                if(callSubStatus == SubscriptionState.ENUM_SUBSCRIPTION_CANCELLED
                        || callSubStatus == SubscriptionState.ENUM_SUBSCRIPTION_DELETED)
                {
                    // This break leaves the whole operation switch, so a cancelled or deleted
                    // subscription gets no LOGIN_FAILED event; the subscription callbacks report
                    // those states instead.
                    break;
                }

                if(engine.listener != null){

                    engine.listener.onClientEvent(ClientEvent.ENUM_OPERATION_LOGIN_FAILED, ResultCode.ENUM_FAILURE);
                }
            }
        }
        break;
        case KN_OPTYPE_UPDATE_FEATURE_SET:
        {
            Logger.logPltFormatted(logTag, "---------------------- KN_OPTYPE_UPDATE_FEATURE_SET --------------");
            if(errorcode == KN_SERVER_RESPONSE_CODE.KN_SERV_STATUS_SUCCESS)
            {
                if(engine.listener != null){

                    // The login result is sent only when getLaunchedVersion() is below
                    // getVersionCode(). Otherwise a successful feature-set update produces no
                    // callback.
                    if(ApiManager.getInstance().getLaunchedVersion() < ApiManager.getInstance().getVersionCode())
                    {
                        Logger.logPltFormatted(logTag, "------------ In KN_OPTYPE_UPDATE_FEATURE_SET------ ");
                        // The current version is saved before the login event is raised, so
                        // listener code triggered by ENUM_OPERATION_APP_LOGIN runs after the save.
                        ApiManager.getInstance().saveApplicationVersion();

                        // The image-colour upgrade is flagged only when the avatar design has not
                        // changed.
                        if (!GlobalSettingsAgent.getInstance().isAvatarDesignChanged()) {
                            GlobalSettingsAgent.getInstance().setDoImageColorUpgrade(true);
                        }

                        engine.listener.onClientEvent(ClientEvent.ENUM_OPERATION_APP_LOGIN, ResultCode.ENUM_SUCCESS);
                    }
                }
            }
            else
            {
                // A failed feature-set update is reported as LOGIN_FAILED; the failure is carried
                // by the event type, while the result code passed is ENUM_SUCCESS.
                if(engine.listener != null){
                    engine.listener.onClientEvent(ClientEvent.ENUM_OPERATION_LOGIN_FAILED, ResultCode.ENUM_SUCCESS);
                }
            }
        }
        break;
        case KN_OPTYPE_LOGOUT:
        {
            // Only KN_SERV_LOGOUT_SUCCESS acts. In state 25 the state is kept and no APP_STOP is
            // sent; from any other state the engine moves to 2 and reports APP_STOP.
            if(errorcode == KN_SERVER_RESPONSE_CODE.KN_SERV_LOGOUT_SUCCESS)
            {
                if(engine.engineState == 25)
                {
                    Logger.logPltFormatted(logTag,"----------- Roaming Disabled ---------");
                }
                else
                {
                    engine.engineState = 2;

                    if(engine.listener != null){
                        engine.listener.onClientEvent(ClientEvent.ENUM_OPERATION_APP_STOP, ResultCode.ENUM_SUCCESS);
                    }
                }
            }
        }
        break;
        // A successful all-registration response sets state 3; any other code is ignored.
        case KN_OPTYPE_ALL_REG_SUCCESS:
        {
            if(errorcode == KN_SERVER_RESPONSE_CODE.KN_SERV_STATUS_SUCCESS)
            {
                engine.engineState = 3;
                if(engine.listener != null){
                    engine.listener.onClientEvent(ClientEvent.ENUM_OPERATION_ALL_REG_SUCCESS, ResultCode.ENUM_SUCCESS);
                }
            }
        }
        break;
        // The contact and group operations from here on report only failures. Successes arrive as
        // DB notifications in KN_OnGroupMgmtInfoChangeCB, e.g. KN_DB_CONTACT_ADDED raises
        // ENUM_OPERATION_ADD_CONTACTS with success.
        case KN_OPTYPE_ADD_CONTACT:
        {
            Logger.logPltFormatted(logTag, "KN_OnServerResponseRecievedCB: KN_ADD_CONTACT_RESPONSE");
            if(errorcode != KN_SERVER_RESPONSE_CODE.KN_SERV_STATUS_SUCCESS)
            {
                if(engine.listener != null){
                    engine.listener.onClientEvent(ClientEvent.ENUM_OPERATION_ADD_CONTACTS, ResultCode.ENUM_FAILURE);
                }
            }
        }
        break;
        case KN_OPTYPE_DELETE_CONTACT:
        {
            Logger.logPltFormatted(logTag, "KN_OnServerResponseRecievedCB: KN_DELETE_CONTACT_RESPONSE");

            if(errorcode != KN_SERVER_RESPONSE_CODE.KN_SERV_STATUS_SUCCESS)
            {
                if(engine.listener != null){
                    engine.listener.onClientEvent(ClientEvent.ENUM_OPERATION_DELETE_CONTACTS, ResultCode.ENUM_FAILURE);
                }
            }
        }
        break;
        case KN_OPTYPE_RENAME_CONTACT:
        {
            if(errorcode != KN_SERVER_RESPONSE_CODE.KN_SERV_STATUS_SUCCESS)
            {
                if(engine.listener != null){
                    engine.listener.onClientEvent(ClientEvent.ENUM_OPERATION_EDIT_CONTACT, ResultCode.ENUM_FAILURE);
                }
            }
        }
        break;
        case KN_OPTYPE_UPDATE_SUBSCRIBER_NAME:
        {
            if(errorcode != KN_SERVER_RESPONSE_CODE.KN_SERV_STATUS_SUCCESS)
            {
                if(engine.listener != null){
                    engine.listener.onClientEvent(ClientEvent.ENUM_OPERATION_SELF_NAME_UPDATED, ResultCode.ENUM_FAILURE);
                }
            }
        }
        break;
        case KN_OPTYPE_CREATE_GROUP:
        {
            if(errorcode != KN_SERVER_RESPONSE_CODE.KN_SERV_STATUS_SUCCESS)
            {
                if(engine.listener != null){
                    engine.listener.onClientEvent(ClientEvent.ENUM_OPERATION_ADD_GROUP, ResultCode.ENUM_FAILURE);
                }
            }
        }
        break;
        // Camped-group results, success or failure, reach the listener only when pocEnabled is
        // set; otherwise they are only logged.
        case KN_OPTYPE_CAMPED_GROUP_UPDATE:
        {
            if(GlobalSettingsAgent.pocEnabled)
            {
                if(errorcode != KN_SERVER_RESPONSE_CODE.KN_SERV_STATUS_SUCCESS)
                {
                    if(engine.listener != null){
                        engine.listener.onClientEvent(ClientEvent.ENUM_OPERATION_CAMPED_GROUP_UPDATE, ResultCode.ENUM_FAILURE);
                    }
                }
                else
                {
                    if(engine.listener != null){
                        engine.listener.onClientEvent(ClientEvent.ENUM_OPERATION_CAMPED_GROUP_UPDATE, ResultCode.ENUM_SUCCESS);
                    }
                }
            }
            else
            {
                Logger.logPltFormatted(logTag, "----------- KN_OPTYPE_CAMPED_GROUP_UPDATE : Feature disabled ---------");
            }
        }
        break;
        case KN_OPTYPE_DELETE_GROUP:
        {
        	if(errorcode != KN_SERVER_RESPONSE_CODE.KN_SERV_STATUS_SUCCESS)
        	{
        		if(engine.listener != null){
        			engine.listener.onClientEvent(ClientEvent.ENUM_OPERATION_DELETE_GROUP, ResultCode.ENUM_FAILURE);
        		}
        	}
        }
        break;
        case KN_OPTYPE_UPDATE_GROUP:
        {
        	if(errorcode != KN_SERVER_RESPONSE_CODE.KN_SERV_STATUS_SUCCESS)
        	{
        		if(engine.listener != null){
                                        engine.listener.onClientEvent(ClientEvent.ENUM_OPERATION_UPDATE_GROUP, ResultCode.ENUM_FAILURE);
        		}
        	}
        }
        break;
        // HTTP, SMS and unsupported-device failures set engineState to 8 with distinct result
        // codes; VERSION_NOT_SUPPORTED reports without a state change, and any other activation
        // code is ignored.
        case KN_OPTYPE_ACTIVATION:
        {
            if(errorcode == KN_SERVER_RESPONSE_CODE.KN_SERV_ACT_HTTP_FAILED)
            {
                engine.engineState = 8;
                if(engine.listener != null){
                    engine.listener.onClientEvent(ClientEvent.ENUM_OPERATION_APP_SERVICE_ACTIVATE, ResultCode.ENUM_FAILURE);
                }
            }
            else if(errorcode == KN_SERVER_RESPONSE_CODE.KN_SERV_ACT_SMS_FAILED)
            {
                engine.engineState = 8;
                if(engine.listener != null){
                    engine.listener.onClientEvent(ClientEvent.ENUM_OPERATION_APP_SERVICE_ACTIVATE, ResultCode.ENUM_ACTIVATION_SMS_DELIVERY_FAILED);
                }
            }
            else if(errorcode == KN_SERVER_RESPONSE_CODE.KN_SERV_DEVICE_NOT_SUPPORTED)
            {
                engine.engineState = 8;
                if(engine.listener != null){
                    engine.listener.onClientEvent(ClientEvent.ENUM_OPERATION_APP_SERVICE_ACTIVATE, ResultCode.ENUM_DEVICE_NOT_SUPPORTED);
                }
            }
            else if(errorcode == KN_SERVER_RESPONSE_CODE.KN_SERV_VERSION_NOT_SUPPORTED)
            {
                // Same result code as a login with an unsupported version, but reported under the
                // activation event.
                if(engine.listener != null){
                    engine.listener.onClientEvent(ClientEvent.ENUM_OPERATION_APP_SERVICE_ACTIVATE, ResultCode.ENUM_VERSION_NOT_SUPPORTED);
                }
            }
        }
        break;
        // Only a publish failure is reported; a successful self-presence update raises nothing
        // here.
        case KN_OPTYPE_UPDATE_SELF_PRESENCE:
        {
            if(errorcode == KN_SERVER_RESPONSE_CODE.KN_SERV_PUBLISH_FAILED)
            {
                Logger.logPltFormatted(logTag, "---------------------- KN_SERV_PUBLISH_FAILED --------------");
                if(engine.listener != null){
                    engine.listener.onClientEvent(ClientEvent.ENUM_OPERATION_PUBLISH_FAILURE, ResultCode.ENUM_FAILURE);
                }
            }
        }
        break;
        case KN_OPTYPE_UPDATE_MEMBER_NAME:
        {
            if(errorcode != KN_SERVER_RESPONSE_CODE.KN_SERV_STATUS_SUCCESS)
            {
                if(engine.listener != null){
                    engine.listener.onClientEvent(ClientEvent.ENUM_OPERATION_GROUP_MEMBER_NAME_UPDATE, ResultCode.ENUM_FAILURE);
                }
            }
        }
        break;
        // Transport results need a listener even for the in-progress case, which starts a worker
        // thread instead of raising an event.
        case KN_OPTYPE_TRANSPORT:
        {
            Logger.logPltFormatted(logTag, "Operation type = "+"KN_OPTYPE_TRANSPORT"+", ResponseCode = "+errorcode);

            if(engine.listener != null)
            {
                switch(errorcode)
                {
                    case KN_SERV_TRANSPORT_INPROGRESS: {
                         // The runnable gets this observer and runs on a new thread, so the
                         // callback returns to the native side without waiting for it.
                         new Thread(new CdeThreadRunnable(this)).start();

                    }
                    break;
                    case KN_SERV_TRANSPORT_SUCCESS:
                    {
                        engine.listener.onClientEvent(ClientEvent.ENUM_OPERATION_TRANSPORT_SUCCESS, ResultCode.ENUM_SUCCESS);
                    }
                    break;
                    case KN_SERV_TRANSPORT_FAILED:
                    {
                        engine.listener.onClientEvent(ClientEvent.ENUM_OPERATION_TRANSPORT_FAILURE, ResultCode.ENUM_SUCCESS);
                    }
                    break;
                    default:
                    break;
                }
            }
        }
        break;
		// All TGSC list operations share this branch and report only failures, through onMessage
		// with an op-type string.
		case KN_OPTYPE_CREATE_TGSC_LIST:
		case KN_OPTYPE_DELETE_TGSC_LIST:
		case KN_OPTYPE_UPDATE_TGSC_LIST:
		case KN_OPTYPE_ADD_GRP_TGSC_LIST:
		case KN_OPTYPE_DEL_GRP_TGSC_LIST:
		case KN_OPTYPE_UPDATE_GRP_TGSC_LIST:
		case KN_OPTYPE_UPDATE_TGSC_MODE:
		case KN_OPTYPE_UPDATE_TGSC_LIST_NAME:
			Logger.logPltFormatted(logTag, "Operation type "+operation_type," ResponseCode = "+errorcode);
			if(errorcode != KN_SERVER_RESPONSE_CODE.KN_SERV_STATUS_SUCCESS){
				// Maps the failed operation to its label; the strings match those in the success
				// objects built in KN_OnGroupMgmtInfoChangeCB. List and group updates both become
				// UPDATE, while KN_OPTYPE_UPDATE_TGSC_LIST_NAME matches no branch and keeps the
				// initial value.
				String opType="";
				if(operation_type.equals(KN_OPERATION_TYPE.KN_OPTYPE_CREATE_TGSC_LIST)){
					opType = "CREATE";
				}else if(operation_type.equals(KN_OPERATION_TYPE.KN_OPTYPE_ADD_GRP_TGSC_LIST)){
					opType = "ADD";
				}else if(operation_type.equals(KN_OPERATION_TYPE.KN_OPTYPE_UPDATE_TGSC_LIST)){
					opType = "UPDATE";
				}else if(operation_type.equals(KN_OPERATION_TYPE.KN_OPTYPE_DEL_GRP_TGSC_LIST)){
					opType = "REMOVE";
				}else if(operation_type.equals(KN_OPERATION_TYPE.KN_OPTYPE_UPDATE_GRP_TGSC_LIST)){
					opType = "UPDATE";
				}else if(operation_type.equals(KN_OPERATION_TYPE.KN_OPTYPE_DELETE_TGSC_LIST)){
					opType = "DELETE";
				}else if(operation_type.equals(KN_OPERATION_TYPE.KN_OPTYPE_UPDATE_TGSC_MODE)){
					opType = "TGSC_MODE";
				}
				if(engine.listener != null){
					engine.listener.onMessage(opType);
				}
			}
			break;
        case KN_OPTYPE_CLIENT_UPGRADE_QUERY:
        {
        	Logger.logPltFormatted(logTag, "Operation type "+operation_type," ResponseCode = "+errorcode);

        	// The data pointer is read as an upgrade-info structure before the status check; only
        	// notify-upgrade, notify-deny and ok statuses produce a callback, and any other status
        	// is logged and dropped.
        	long dataPtr = SWIGTYPE_p_void.getCPtr(data);

        	ClientLCMSInfo cLCMSInfo = new ClientLCMSInfo(dataPtr,false);

        	JSONObject jsonObjectRes= new JSONObject();

        	Logger.logPltFormatted(logTag,"Upgrade Status"+cLCMSInfo.getStatus());
        	// The same status is read three times here; each read goes through the wrapper to the
        	// native structure.
        	if(cLCMSInfo.getStatus() == kn_json_status_value.kn_json_status_notify_upgrd ||cLCMSInfo.getStatus() == kn_json_status_value.kn_json_status_notify_deny||cLCMSInfo.getStatus() == kn_json_status_value.kn_json_status_ok){

	        	
	        	UpgradeStatusInfo upgradeInfo =  cLCMSInfo.getUpgrade_info();
	        	DenyStatusInfo denyInfo =  cLCMSInfo.getDeny_info();

	        	try {
                    // statusCode is read first because it is passed on its own as the second
                    // argument of onUpgradeStatus, besides sitting in the JSON object.
                    int statusCode = denyInfo.getStatus_code();
	        		//DENY STATUS
                    jsonObjectRes.put("statusCode",denyInfo.getStatus_code());
                    jsonObjectRes.put("statusText",denyInfo.getStatus_txt());
                    jsonObjectRes.put("statusUserNotifyMand",denyInfo.getUser_notify_mand());
                    jsonObjectRes.put("statusStartDate",denyInfo.getStart_date());
                    jsonObjectRes.put("statusUrl",denyInfo.getStatus_url());

		        	//UPGRADE STATUS
		        	jsonObjectRes.put("downloadUrl",upgradeInfo.getDwnld_url());
		        	jsonObjectRes.put("relNotesUrl",upgradeInfo.getRelnotes_url());
		        	jsonObjectRes.put("level",upgradeInfo.getLevel());
		        	jsonObjectRes.put("type",upgradeInfo.getType());
		        	jsonObjectRes.put("version",upgradeInfo.getVersion());

        		
		        	Logger.logPltFormatted(logTag,"Upgrade Status"+cLCMSInfo.getStatus()+"Data recved from CDE :-"
		        			+ "Status Code"+denyInfo.getStatus_code()
		            +"Stauts text"+denyInfo.getStatus_txt()
		            +"downloadUrl"+ upgradeInfo.getDwnld_url()
		        	+"Rel Note url"+upgradeInfo.getRelnotes_url()
		        	+"Level"+upgradeInfo.getLevel()
		        	+"type"+upgradeInfo.getType()
		        	+"version"+upgradeInfo.getVersion()
                            +"User Notify Mand"+denyInfo.getUser_notify_mand());

		        	if(engine.listener != null){
						engine.listener.onUpgradeStatus(jsonObjectRes,statusCode);
					 }
        		
        	    } catch (JSONException e) {
        		e.printStackTrace();
        	    }
        	}
        }
        break;
        // Only a KN_SERV_CQI_RESULT code carries data; any other code for this operation is
        // ignored.
        case KN_OPTYPE_CQI_RESPONSE:
        {
        	if(errorcode == KN_SERVER_RESPONSE_CODE.KN_SERV_CQI_RESULT)
        	{
    			try
    			{
                            long dataPtr = SWIGTYPE_p_void.getCPtr(data);
	    				KN_CQIResInfo cqiResInfo = new KN_CQIResInfo(dataPtr,false);
	        			cqiInfo_Array cqiArray = cqiInfo_Array.frompointer(cqiResInfo.getCqiResultParam());
	        			
	        			// count is a short giving how many items of the native array are read from
	        			// index 0; a count of 0 still sends an empty array to onArrayUpdate.
	        			short count = cqiResInfo.getRemoteCount();
	        			Logger.logPltFormatted(logTag, "-------cqiResInfo count"+count);
	        			JSONArray mdnsCatagoryList = new JSONArray();
	        			for(int i = 0; i < count; i++)
	        			{
	        				cqiInfo cqiObject = cqiArray.getitem(i);
	        				String str_reqMDN = cqiObject.getRequestedMDN();
	        				KN_CQI_Catagory_e catagory_e = cqiObject.getCqiCatagory();
	        				Logger.logPltFormatted(logTag, "-------MDN:"+str_reqMDN+"catagory_e:"+catagory_e);
	        				JSONObject json = new JSONObject();
	        				json.put("mdn", str_reqMDN);
	        				// The category is sent as the text of its ordinal, e.g. the third enum
	        				// constant becomes "2".
	        				json.put("catagory", ""+catagory_e.ordinal() );
	        				mdnsCatagoryList.put(json);
	        			}
	        			if(engine.listener != null){
                            engine.listener.onArrayUpdate(mdnsCatagoryList);

                        }
    			}
    			catch(Exception ex)
    			{
    				ex.printStackTrace();
    			}
        	}
        }
        break;
    	// Success sends onFlagChange(true) and any other code sends false; the same true call is
    	// made for KN_DB_CAMP_SETTING_UPDATED in KN_OnGroupMgmtInfoChangeCB.
    	case KN_OPTYPE_UPDATE_CAMP_SETTINGS:
    	{
    		if(engine.listener != null){
    			if(errorcode == KN_SERVER_RESPONSE_CODE.KN_SERV_STATUS_SUCCESS)
    			{
    				engine.listener.onFlagChange(true);
    			}
    			 else
    			{
    				 engine.listener.onFlagChange(false);
    			}
    		 }
    	}
    	break;
    	default:
        break;
    }
    
    }

	/**
	 * Handles changes to the native contact and group database. pVoidPtr has a different structure
	 * for each DB_status, and several cases read it without a null check, so a null pointer there
	 * would throw. The listener is checked once at the top, so no case runs without one.
	 */
	@Override
	public void KN_OnGroupMgmtInfoChangeCB(KN_DB_STATUS DB_status, SWIGTYPE_p_void	 pVoidPtr) {
		Logger.logPltFormatted(logTag, "--- KN_OnGroupMgmtInfoChangeCB: --- "+DB_status.toString());

        if(engine.listener != null){

			// Simple DB notifications map straight to success events that complete the
			// failure-only server responses handled in KN_OnServerResponseRecievedCB.
			switch(DB_status)
			{
				case KN_DB_MEMBER_NAME_CHANGED:
				{
					engine.listener.onClientEvent(ClientEvent.ENUM_OPERATION_GROUP_MEMBER_NAME_UPDATE, ResultCode.ENUM_SUCCESS);
				}
				break;
				case KN_DB_GROUP_MODIFIED:
				{	
					engine.listener.onClientEvent(ClientEvent.ENUM_OPERATION_UPDATE_GROUP, ResultCode.ENUM_SUCCESS);
				
				}
				break;
				case KN_DB_CONTACT_LIST_UPDATED:
				{
				engine.listener.onClientEvent(ClientEvent.ENUM_CONTACT_LIST_UPDATED, ResultCode.ENUM_SUCCESS);
				}
				break;
				case KN_DB_CONTACT_PRESENCE_CHANGE:
				// Presence changes need a payload; a null pointer drops the update without
				// notifying anyone.
				if(pVoidPtr != null)
				{
					try
					{
		                String[] presenceStr;
		                int[] presenceInt;
		
		                long dataPtr = SWIGTYPE_p_void.getCPtr(pVoidPtr);
		                KN_Presentity_List presenceEntityList = new KN_Presentity_List(dataPtr, false);
						KN_PresentityInfo_Array presentity_Info = KN_PresentityInfo_Array.frompointer(presenceEntityList.getPresentityList());

						long presenceListcount = presenceEntityList.getCount();
						KN_PRESENCE_STATUS  defaultPresenceBit = presenceEntityList.getDefaultPresenceStatus();

						Logger.logPltFormatted(logTag, "presenceListCount : " + presenceListcount + " Default Pres Bit : " + defaultPresenceBit.ordinal());

		                // Both arrays are sized from the native count and filled at the same
		                // index, so presenceStr[i] and presenceInt[i] describe one presentity; a
		                // count of 3 gives two three-element arrays.
		                presenceStr = new String[(int) presenceListcount];
		                presenceInt = new int[(int) presenceListcount];
		                KN_Presentity_Info presentityInfo = null;
		
		                for (int data = 0; data < (int) presenceListcount; data++)
		                {
		                	presentityInfo = presentity_Info.getitem(data);
		                    KN_PRESENCE_STATUS  iconPresenceBit = presentityInfo.getPresenceStatus();

                            presenceStr[data] = presentityInfo.getUri();
	                        presenceInt[data] = iconPresenceBit.ordinal();
		
		                }
		                // Presence is sent as enum ordinals, with the list's default status passed
		                // separately as a third argument.
		                engine.listener.onPresenceChanged(presenceStr, presenceInt, defaultPresenceBit.ordinal());

						Logger.logPltFormatted(logTag, "----Successfully Updated PrresenceChange-----");
					}
					catch(Exception ex)
	                {
		                ex.printStackTrace();
	                }
				}
				break;
				case KN_DB_CONTACT_ADDED:
					engine.listener.onClientEvent(ClientEvent.ENUM_OPERATION_ADD_CONTACTS, ResultCode.ENUM_SUCCESS);
				break;
				case KN_DB_CONTACT_DELETED:
					engine.listener.onClientEvent(ClientEvent.ENUM_OPERATION_DELETE_CONTACTS, ResultCode.ENUM_SUCCESS);
				break;
				case KN_DB_CONTACT_RENAMED:
					engine.listener.onClientEvent(ClientEvent.ENUM_OPERATION_EDIT_CONTACT, ResultCode.ENUM_SUCCESS);
				break;
				case KN_DB_SUBSCRIBER_NAME_UPDATED:
					engine.listener.onClientEvent(ClientEvent.ENUM_OPERATION_SELF_NAME_UPDATED, ResultCode.ENUM_SUCCESS);
				break;
				case KN_DB_GROUP_DELETED:
				{
					long dataPtr = SWIGTYPE_p_void.getCPtr(pVoidPtr);
					KN_POC_GRP_DATA_T grpDataDelete = new KN_POC_GRP_DATA_T(dataPtr, false);
			
					String grpId = grpDataDelete.getGrpId();
			
					Logger.logPltFormatted(logTag, "---------Group id = "  + grpId );
					// The deleted group id is stored on the engine before onGroupDeleted runs.
					engine.lastDeletedId = grpId;
					engine.listener.onGroupDeleted(grpId, ResultCode.ENUM_SUCCESS);
				}
				break;
				case KN_DB_GROUP_CREATED:
					engine.listener.onClientEvent(ClientEvent.ENUM_OPERATION_ADD_GROUP, ResultCode.ENUM_SUCCESS);
				
					break;
				case KN_DB_CAMP_SETTING_UPDATED:
					if(engine.listener != null){
						engine.listener.onFlagChange(true);
					}	
					
					break;
				// The payload is a change list whose entries are laid out back to back in native
				// memory; each entry becomes one JSON object in jsonArray.
				case KN_DB_CONTACT_UPDATED:
				{
					JSONArray jsonArray = new JSONArray();
					long dataptr = SWIGTYPE_p_void.getCPtr(pVoidPtr);
					Logger.logPltFormatted(logTag, "KN_DB_CONTACT_UPDATED : Pointer Value"+dataptr);

                    // A zero pointer skips the whole block, so no onArrayData call is made, not
                    // even with an empty array.
                    if(dataptr != 0)
                    {
                        KN_ChangeInfoList pCDEChangeInfoList  = new KN_ChangeInfoList(dataptr,false);

                        int NumOfElement = pCDEChangeInfoList.getCount();
                        int deltaSize = pCDEChangeInfoList.getSizeOfDeltaInfoStruct();
                        long pChgrpSng = 0, dataPtr = 0;

                        Logger.logPltFormatted(logTag, "------------KN_DB_CONTACT_UPDATED----------Count:"+NumOfElement);

                        for(int k=0; k < NumOfElement; k++)
                        {
                                pChgrpSng = pCDEChangeInfoList.getPChangeInfo(); 
                                // Entry k lies k times the struct size past the list base, e.g.
                                // base 4096, size 48, k = 2 gives 4192.
                                dataPtr = pChgrpSng + (k*deltaSize);
                                KN_ChangeInfo changeinfoObj = new KN_ChangeInfo(dataPtr, false);

                                JSONObject contactJson = null;
                                // Adds and updates take their JSON from ContactsManager; deletes
                                // build a minimal object with the URI and change type.
                                if(changeinfoObj.getChangeType() != KN_CDE_CHANGE_TYPE_E.KN_CDE_EVENT_DELETE)
                                {
                                   contactJson = ContactsManager.getInstance().getContactJson(changeinfoObj.getUri(), changeinfoObj.getChangeType().ordinal());
                                }else
                                {
                                        // For a delete the cached avatar image and the stored
                                        // image colour for that URI are removed as well.
                                        contactJson = new JSONObject();
        
                                        try {
                                                contactJson.put("teluri", changeinfoObj.getUri());
                                                contactJson.put("ChangeType", changeinfoObj.getChangeType().ordinal());
                                                final ImageColorDbHelper dbHelper = ImageColorDbHelper.getInstance();
                                                long avatar_id = dbHelper.getAvatarId(changeinfoObj.getUri());
                                                // Clearing the temp image has its own catch, so a
                                                // failure there still lets deleteImageColor run.
                                                try
                                                {
                                                        ((StartupActivity)ApiManager.getInstance().getActivityContext()).clearTempImage(avatar_id+"");
                                                }
                                                catch(Exception err)
                                                {
                                                    Logger.logPltFormatted(logTag, "---"+err.getMessage());
                                                }
                                                dbHelper.deleteImageColor(changeinfoObj.getUri());
                                        } catch (JSONException e) {
                                                e.printStackTrace();
                                        }
                                }
                                jsonArray.put(contactJson);
                        }
                        engine.listener.onArrayData(jsonArray);
                    }
				}
				break;
                // Builds one group object with its fields and, when present, a delta list of added
                // members, then sends it through onIndexedData with index 102. Exceptions,
                // including JSONException, are logged and drop the update.
                case KN_DB_GROUP_UPDATED:
				{
				    try
                    {
                    	Logger.logPltFormatted(logTag, "------ KN_OnGroupMgmtInfoChangeCB():KN_DB_GROUP_UPDATED --------");

                        JSONArray jsonArray = new JSONArray();
                        JSONArray deltaJsonArray = new JSONArray();
                        JSONObject jsonObj = new JSONObject();

                        // The raw pointer is read as a group delta structure; its count and struct
                        // size drive the loop below.
                        KN_GroupDeltaInfo deltaInfo = new KN_GroupDeltaInfo( SWIGTYPE_p_void.getCPtr(pVoidPtr), false);

                        int change_type = deltaInfo.getChangeType();
                        int groupPriviledge = deltaInfo.getGroupPriviledge();
                        int numberOfElement = deltaInfo.getNumberOfElemet();
                        String groupId = deltaInfo.getGroupId();
                        String groupName = deltaInfo.getGroupName();

                        Logger.logPltFormatted(logTag, "----- KN_OnGroupMgmtInfoChangeCB():KN_DB_GROUP_UPDATED >> ChangeType="+change_type+"; Group priviledge="+groupPriviledge+"; Number of element="+ numberOfElement+"; group Id="+groupId+"; group Name="+ groupName+"; grpAttrType");

                        jsonObj.put("groupPriviledge", groupPriviledge);
                        jsonObj.put("NumberOfElemet", numberOfElement);
                        jsonObj.put("groupId", groupId);
                        jsonObj.put("groupName", groupName);

                        // With location sharing on, the group attribute and member count are
                        // added; with it off, the group-count-change bit is cleared from the
                        // change type instead.
                        if(GlobalSettingsAgent.locationSharing)
                        {
                            KN_GRP_ATTR_TYPE grpAttrType = deltaInfo.getGrpAttr();
                            int memberCount = deltaInfo.getGroupMemberCount();

                            jsonObj.put("grpAttrType",engine.getGroupAttrValue(grpAttrType));
                            jsonObj.put("memb", memberCount);
                            Logger.logPltFormatted(logTag, "----- KN_OnGroupMgmtInfoChangeCB():KN_DB_GROUP_UPDATED >> ChangeType="+change_type+"; Group priviledge="+groupPriviledge+"; Number of element="+ numberOfElement+"; group Id="+groupId+"; group Name="+ groupName+"; grpAttrType"+grpAttrType+"memberCount"+memberCount);
                        }
                        else
                        {
                            // Clears only that bit; if it were 4, a change type of 6 would become
                            // 2.
                            change_type = change_type & ~XcapDiffType.ENUM_XCAP_DIFF_GROUP_COUNT_CHANGE.getValue();
                        }

                        jsonObj.put("ChangeType", change_type);

                        SWIGTYPE_p_void delList = deltaInfo.getDeltaList();
                        // Without a delta list the group object is sent alone, and the break
                        // leaves the DB switch.
                        if(delList == null){
                            Logger.logPltFormatted(logTag, "----- KN_OnGroupMgmtInfoChangeCB():KN_DB_GROUP_UPDATED >> Delta list is NULL -----");
                            jsonArray.put(jsonObj);
                            engine.listener.onIndexedData(102, jsonArray);
                            break;
                        }

                        int sizeOfStruct = deltaInfo.getSizeOfDeltaInfoStruct();
                        long deltaListPointerValue = SWIGTYPE_p_void.getCPtr(delList);

        
                        // The loop runs only while numberOfElement is below 249; at 249 or more no
                        // entries are read and an empty deltaList is sent.
                        for(int i = 0; (numberOfElement <249) && (i < numberOfElement); i++){
                            JSONObject deltajsonObj = new JSONObject();
                            // Entry i lies i times sizeOfStruct past the delta list base.
                            KN_GroupDataFromServer pNewGroupDataInfo = new KN_GroupDataFromServer(deltaListPointerValue + (i * sizeOfStruct),false);
                            int changeBit = pNewGroupDataInfo.getChangeBit();

                            // Any change bit other than member-add posts message 101 with the
                            // group id to engine.handler and returns. Entries already collected
                            // are discarded and onIndexedData is not called.
                            if(changeBit != XcapDiffType.ENUM_XCAP_DIFF_MEMBER_ADD.getValue())
                            {
                                Logger.logPltFormatted(logTag, "----- KN_OnGroupMgmtInfoChangeCB():KN_DB_GROUP_UPDATED >> Change bit is other than add member; i.e. changeBit="+changeBit+"-----groupId--" + groupId);
        
                                Message message = new Message();
                                message.what = 101;
                                message.obj = groupId;
                                engine.handler.sendMessage(message);
                                Logger.logPltFormatted(logTag, "-------------KN_OnGroupMgmtInfoChangeCB Control back to CDE thread---------- ");

                                // the handler takes over; no delta list is reported
                                return;
                            }

                            deltajsonObj.put("mUri", pNewGroupDataInfo.getMUri());
                            deltajsonObj.put("mName", pNewGroupDataInfo.getMName());
                            deltajsonObj.put("mSupervisorStr", pNewGroupDataInfo.getMSupervisor());
                            deltajsonObj.put("changeBit", changeBit);

                            deltaJsonArray.put(deltajsonObj);
                        }

                        jsonObj.put("deltaList", deltaJsonArray);
                        jsonArray.put(jsonObj);

                        engine.listener.onIndexedData(102, jsonArray);
                    }catch(Exception e){
                        Logger.logPltFormatted(logTag, "----- KN_OnGroupMgmtInfoChangeCB():KN_DB_GROUP_UPDATED >> Error"+e.getMessage());
                        e.printStackTrace();
                    }
				}
				break;
				// Builds {"scanListData":[{"scanListID":...}], "opStatus":"SUCCESS",
				// "opType":"DELETE"} from the id array; the list count field is not read here.
				case KN_DB_TGSC_LIST_DELETED:
				{
					long dataPtr = SWIGTYPE_p_void.getCPtr(pVoidPtr);
					KN_TGSC_LIST_Change_Info scList = new KN_TGSC_LIST_Change_Info(dataPtr, false);
					String[] scListIds = scList.getPScanListId();
		            JSONObject delSCLObj = new JSONObject();
		            JSONArray delScanListIDArray = new JSONArray();
			
					try
					{
						// The loop follows the length of the id array, so an empty array gives an
						// empty scanListData.
						for (int i = 0; i < scListIds.length; i++)
						{
		                JSONObject delscanListJson = new JSONObject();
		                delscanListJson.put("scanListID", scListIds[i]);
		                delScanListIDArray.put(delscanListJson);
		            }
		            delSCLObj.put("scanListData", delScanListIDArray);
		            delSCLObj.put("opStatus", "SUCCESS");
		            delSCLObj.put("opType", "DELETE");
		            engine.listener.onObjectUpdate(delSCLObj);
					}catch(JSONException e)
					{
						e.printStackTrace();
					}
				}
				break;
				// These statuses share one builder: engine.getTGScLists turns the op type, list
				// count and ids into the object passed to onObjectUpdate.
				case KN_DB_TGSC_LIST_ACTIVE_STATUS_UPDATED:
				case KN_DB_TGSC_LIST_CREATED:
				case KN_DB_TGSC_LIST_UPDATED:
				case KN_DB_TGSC_LIST_GROUP_ADDED:
				case KN_DB_TGSC_LIST_GROUP_UPDATED:
				case KN_DB_TGSC_LIST_GROUP_DELETED:
				{
					long dataPtr = SWIGTYPE_p_void.getCPtr(pVoidPtr);
					KN_TGSC_LIST_Change_Info scListChngInfo = new KN_TGSC_LIST_Change_Info(dataPtr, false);
					int noOfLists = (int)scListChngInfo.getNoOfLists();
					String[] scListIds = scListChngInfo.getPScanListId();
					String opType = "";
					// The labels match those used for failures in KN_OnServerResponseRecievedCB;
					// KN_DB_TGSC_LIST_ACTIVE_STATUS_UPDATED matches no branch and keeps the
					// initial value.
					if(DB_status.equals(KN_DB_STATUS.KN_DB_TGSC_LIST_CREATED)){
						opType = "CREATE";
					}else if(DB_status.equals(KN_DB_STATUS.KN_DB_TGSC_LIST_GROUP_ADDED)){
						opType = "ADD";
					}else if(DB_status.equals(KN_DB_STATUS.KN_DB_TGSC_LIST_GROUP_UPDATED)
                                    || DB_status.equals(KN_DB_STATUS.KN_DB_TGSC_LIST_UPDATED)){
						opType = "UPDATE";
					}else if(DB_status.equals(KN_DB_STATUS.KN_DB_TGSC_LIST_GROUP_DELETED)){
						opType = "REMOVE";
					}
					JSONObject tgscObj = engine.getTGScLists(opType, noOfLists, scListIds);
					engine.listener.onObjectUpdate(tgscObj);
				}
				break;
				// The payload is a single int holding the scan-mode flag; the wrapper's delete is
				// called once the value is read.
				case KN_DB_TGSC_LIST_MODE_UPDATED:
				{
					long dataPtr = SWIGTYPE_p_void.getCPtr(pVoidPtr);
					intp tgscEnable = new intp(dataPtr, false);
					int isTGSCEnable = tgscEnable.value();
                                    tgscEnable.delete();

					boolean isTGSCEnabled = false;
		
					// Any value of 1 or more counts as enabled; 0 or negative means disabled.
					if(isTGSCEnable >=1)
						isTGSCEnabled = true;
					JSONObject statusObj = new JSONObject();
					try {
						statusObj.put("opStatus", "SUCCESS");
						statusObj.put("opType", "TGSC_MODE");
						statusObj.put("scanModeStatus", isTGSCEnabled);
                                            engine.listener.onObjectUpdate(statusObj);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				break;
                // A channel list change triggers notifyStartup on the listener rather than a
                // ClientEvent.
                case KN_DB_CHANNEL_LIST_UPDATED:
					if(engine.listener != null){
						engine.listener.notifyStartup();
					}
					break;
                case KN_DB_GROUP_LIST_UPDATED:
					engine.listener.onClientEvent(ClientEvent.ENUM_GROUP_LIST_UPDATED,ResultCode.ENUM_SUCCESS);

					break;
                // The call-history change is read here and handed to a worker thread, so the
                // callback returns without waiting for the operation.
                case KN_DB_CALL_HISTORY_UPDATED:
				{
					long dataPtr = SWIGTYPE_p_void.getCPtr(pVoidPtr);
					KN_CALL_HISTORY_DATA callHistoryData = new KN_CALL_HISTORY_DATA(dataPtr,false);

					KN_CH_Operation operationType = callHistoryData.getCh_operation();
					String threadId = callHistoryData.getThreadId();
					int recId = callHistoryData.getRecordId();
					Logger.logPltFormatted(logTag,"------------KN_DB_CALL_HISTORY_UPDATED ----kn_CH_Operation"+operationType+"--threadId--"+threadId+"---recId --"+recId );
					// Operation type, record id and thread id are passed in that order to the
					// runnable together with this observer.
					new Thread(new ChannelOperationRunnable(this,operationType,recId,threadId)).start();

				}

		        break;
				// A call permission change posts message 101 with the group id, the same message a
				// non-member-add group delta sends.
				case KN_DB_GROUP_CALL_PERMISSION_UPDATED:
				{
					long dataPtr = SWIGTYPE_p_void.getCPtr(pVoidPtr);
					KN_POC_GRP_DATA_T tempData = new KN_POC_GRP_DATA_T(dataPtr,false);

					if(tempData!=null)
					{
						String grpId = tempData.getGrpId();
						Logger.logPltFormatted(logTag, "---------Group id = "  + grpId );
						Message message = new Message();
						message.what = 101;
						message.obj = grpId;
						engine.handler.sendMessage(message);
					}
				}
				break;
				default:
				break;
			}
		}
	}

	/**
	 * Forwards a pager-mode message's sender and content to onPagerMessage. A null message info
	 * throws inside the try and is only logged.
	 */
	@Override
	public void KN_onPagerModeMsgReceivedCb (KN_PagerMsgInfo pMessageInfo) {
		Logger.logPltFormatted(logTag, "------ KN_onPagerModeMsgReceivedCb -------");
		String pSenderId = null, MessageContent = null;

		try
		{
			pSenderId = pMessageInfo.getPSenderId();
			MessageContent = pMessageInfo.getMessageContent();

			if(engine.listener != null){
				engine.listener.onPagerMessage(pSenderId, MessageContent);
			}
		}catch (Exception ex) {
			Logger.logPltFormatted(logTag, "Error in KN_onPagerModeMsgReceivedCb(): " + ex.getMessage());
		}
	}

	/**
	 * An incoming instant personal alert is reported through onCallAlert with no group name, the
	 * sender's URI and name, and the one-to-one call type.
	 */
	@Override
	public void KN_OnIpaRecievedCB(KN_MemberIdentity identity) {
		
		try {
			String telUri = identity.getUri();
			String displayName = identity.getName();
			Logger.logPltFormatted(logTag, "IPA Recvd: "+telUri);

            if(engine.listener != null){
                // The first argument is the group name slot, null here because personal alerts
                // have no group.
                engine.listener.onCallAlert(null, telUri, displayName, AlertType.ENUM_INSTANT_PERSONAL_ALERT,CallType.ENUM_ONE_TO_ONE_PRIVATE_CALL);
            }
        } catch (final Exception e) {
            Logger.logPltThrowable(logTag, e);
        }
	}

	/**
	 * Reports a missed call only for KN_ALERT_TYPE_MISSED_CALL with call info and an originator
	 * present; all other inputs are dropped without logging. Exceptions go to logPltThrowable.
	 */
	@Override
	public void KN_OnDisplayMissedCallAlertCB(KN_ALERT_TYPE a_alertType, KN_CallInfo pCallInfo) {
 			try
			{
				Logger.logPltFormatted(logTag, "----------- KN_OnDisplayMissedCallAlertCB ------- ");

			    // getDisplayName gives the value passed as the group name for both call kinds
			    // below.
			    if(pCallInfo != null && a_alertType == KN_ALERT_TYPE.KN_ALERT_TYPE_MISSED_CALL){

					KN_MemberIdentity md = pCallInfo.getCallOriginator();
					KN_CALL_TYPE callTypeEnum = pCallInfo.getCalltype();
					
					String groupName = pCallInfo.getDisplayName();
					String telUri = null;
					String displayName = null; 
					
					// The call type defaults to one-to-one, so native types outside the three
					// mapped ones, such as broadcast, are reported as one-to-one private calls.
					CallType callType = CallType.ENUM_ONE_TO_ONE_PRIVATE_CALL;
					
					if(md != null)
					{
						telUri = md.getUri();
						displayName = md.getName();
					
						if(callTypeEnum == KN_CALL_TYPE.KN_ONE_TO_ONE_PRIVATE_CALL){
							callType = CallType.ENUM_ONE_TO_ONE_PRIVATE_CALL;
					   } else if (callTypeEnum == KN_CALL_TYPE.KN_PRE_ARRANGED_GROUP_CALL){
						   callType = CallType.ENUM_PRE_ARRANGED_GROUP_CALL;
						
					   }else if(callTypeEnum == KN_CALL_TYPE.KN_ADHOC_GROUP_CALL){
						   callType = CallType.ENUM_ADHOC_GROUP_CALL;
					   }
					Logger.logPltFormatted(logTag, "Missed Call Alert:-  TelURI: "+telUri+"Call Type: "+ callType+"Name: "+displayName);
								
					if(engine.listener != null){
					
						// A pre-arranged group call reports the called party id instead of the
						// originator's URI, so the alert points to the group, not the caller.
						if(callTypeEnum == KN_CALL_TYPE.KN_PRE_ARRANGED_GROUP_CALL){
							
							String prearrangedGroupTelUri = pCallInfo.getPCalledPartyId();
						
							if(prearrangedGroupTelUri  != null)
								Logger.logPltFormatted(logTag, "----------- Pre Arranged Group Call; Uri: "+prearrangedGroupTelUri+groupName+displayName);
							else
								Logger.logPltFormatted(logTag, "----------- Pre Arranged Group Call; Uri: NULL");
							engine.listener.onCallAlert(groupName, prearrangedGroupTelUri, displayName, AlertType.ENUM_MISSED_CALL_ALERT,callType);
						}
						else
							engine.listener.onCallAlert(groupName, telUri, displayName, AlertType.ENUM_MISSED_CALL_ALERT,callType);
					   }
					}
			   }
				  
			} catch (final Exception e) {
	            Logger.logPltThrowable(logTag, e);
	        }
		
	}

	/**
	 * Handles call alerts; only the missed type with an originator present reaches the listener,
	 * and END is logged only. A null alert info is ignored silently.
	 */
	@Override
	public void KN_OnCallAlertRecievedCB(KN_CallAlertInfo  pCallAlertInfo) {

		try
		{ 
				Logger.logPltFormatted(logTag, "----------- KN_OnCallAlertRecievedCB ------- ");

			    if(pCallAlertInfo != null){
			    	
			    	KN_CALL_ALERT_TYPE  callAlertType = pCallAlertInfo.getCallAlertType();

                                Logger.logPltFormatted(logTag, "----------- callAlertType ------- "+ callAlertType);
			    	// The alert type picks the branch; any type other than missed or end falls to
			    	// the default and does nothing.
			    	switch(callAlertType)
			    	{
			    	case KN_CALL_ALERT_TYPE_MISSED:
			    	{
			    		KN_CALL_TYPE  callType = pCallAlertInfo.getCallType();
			    		KN_MemberIdentity memberIdentity = pCallAlertInfo.getCallOriginator();
			    		KN_CallAlertInfo_u callAlertUnion = null;
			    		KN_CallAlert_GroupInfo callAlertGroupInfo = null;
			    		String telUri = null;
			    		String displayName = null;
                                        String name = null;

			    		if(memberIdentity != null)
			    		{
             	              // A null listener is only logged here; each listener call below has
             	              // its own null check.
             	              if(engine.listener == null){
             	              Logger.logPltFormatted(logTag, "----------- mEngineObserver is NULL----------------- ");
             	              }
             	 
			    			telUri = memberIdentity.getUri();
							name = memberIdentity.getName();
							displayName = name;
                                                        Logger.logPltFormatted(logTag, "---callType : - " + callType + "--- telUri : -" + telUri+"---- name : -" + name);
			    			
			    			switch(callType)
			    			{
								// Pre-arranged and broadcast group calls both read group data from
								// the union and are both reported as ENUM_PRE_ARRANGED_GROUP_CALL,
								// with the group name used for both name arguments.
								case KN_PRE_ARRANGED_GROUP_CALL:
								case KN_BROADCAST_GROUP_CALL:
								{
									callAlertUnion = pCallAlertInfo.getU();
									
									if(callAlertUnion == null){
										Logger.logPltFormatted(logTag, "----------- callAlertUnion is null: ");
										return;
									}
									
									callAlertGroupInfo = callAlertUnion.getGroupInfo();
									String miscInfo = callAlertGroupInfo.getGroupID();
									String groupname = callAlertGroupInfo.getGroupName();
									if(miscInfo  != null)
										Logger.logPltFormatted(logTag, "----------- Pre Arranged Group Call; Uri: "+miscInfo+" -- Group Name --- "+groupname);
									else
										Logger.logPltFormatted(logTag, "----------- Pre Arranged Group Call; Uri: NULL");
									if(engine.listener != null){
										engine.listener.onCallAlert(groupname, miscInfo, groupname, AlertType.ENUM_CALL_ALERT_TYPE_MISSED,CallType.ENUM_PRE_ARRANGED_GROUP_CALL);}
								}
								break;
					
								// For one-to-one calls displayName was set from name, so the
								// originator's name fills both name arguments.
								case KN_ONE_TO_ONE_PRIVATE_CALL:
								{			
									if(engine.listener != null)
										engine.listener.onCallAlert(name, telUri, displayName, AlertType.ENUM_CALL_ALERT_TYPE_MISSED,CallType.ENUM_ONE_TO_ONE_PRIVATE_CALL);
								}
								break;
								
								case KN_ADHOC_GROUP_CALL:
									if(engine.listener != null)
									engine.listener.onCallAlert(name, telUri, displayName, AlertType.ENUM_CALL_ALERT_TYPE_MISSED, CallType.ENUM_ADHOC_GROUP_CALL);
									break;
								default:
									break;
								}
			    		}
			    	}
			    	break;
			    	// End alerts reach no listener method, only the log.
			    	case KN_CALL_ALERT_TYPE_END:
			    		Logger.logPltFormatted(logTag, "----------- KN_CALL_ALERT_TYPE_END UI is Not HAndling this: ");
			    		break;
			    	default:
			    		break;
			    	}
			    }
		}
		catch (final Exception e) {
            Logger.logPltThrowable(logTag, e);
        }
		    
	}

	/**
	 * Maps data-session status to network events: DOWN to NETWORK_DOWN, RESET to NETWORK_UP, UP to
	 * NETWORK_UP_NO_IP_CHANGE, wait-timer expiry to its own event. Any other status, or a null
	 * listener, raises nothing.
	 */
	@Override
	public void KN_OnDataSessionStatusChangeCB(KN_DATA_SESSION_STATUS status) {

        try
		{
		Logger.logPltFormatted(logTag,"KN_OnDataSessionStatusChangeCB status = " + status + "mEngineObserver is " + engine.listener);
		
		if(engine.listener == null){
			Logger.logPltFormatted(logTag,"Observer is NULL");
			return;
		}

		// RESET maps to NETWORK_UP while UP maps to NETWORK_UP_NO_IP_CHANGE, so the listener can
		// tell a reset session from a resumed one.
		if(status == KN_DATA_SESSION_STATUS.KN_DATA_SESSION_DOWN)
		{
			Logger.logPltFormatted(logTag,"------- Received KN_DATA_SESSION_DOWN from CDE -----");
			engine.listener.onClientEvent(ClientEvent.ENUM_CALLBACK_NETWORK_DOWN,  ResultCode.ENUM_SUCCESS);
		}
		else if(status == KN_DATA_SESSION_STATUS.KN_DATA_SESSION_RESET)
		{
			Logger.logPltFormatted(logTag,"------- Received KN_DATA_SESSION_RESET from CDE -----");
			engine.listener.onClientEvent(ClientEvent.ENUM_CALLBACK_NETWORK_UP,  ResultCode.ENUM_SUCCESS);
		}
		else if(status == KN_DATA_SESSION_STATUS.KN_DATA_SESSION_UP)
		{
			Logger.logPltFormatted(logTag,"------- Received KN_DATA_SESSION_UP from CDE -----");
			engine.listener.onClientEvent(ClientEvent.ENUM_CALLBACK_NETWORK_UP_NO_IP_CHANGE,  ResultCode.ENUM_SUCCESS);
		}
		else if(status == KN_DATA_SESSION_STATUS.KN_DATA_SESSION_WAIT_TIMER_EXPIRY)
		{
			Logger.logPltFormatted(logTag,"------- Received KN_DATA_SESSION_WAIT_TIMER_EXPIRY from CDE -----");
			engine.listener.onClientEvent(ClientEvent.ENUM_OPERATION_DATA_SESSION_WAIT_TIMER_EXPIRY,  ResultCode.ENUM_SUCCESS);
		}
		}
        catch (final Exception e) {
            Logger.logPltThrowable(logTag, e);
        }
	}

	/**
	 * Reports an incoming call to onIncomingCall after mapping its call type.
	 * a_UserConfirmationEnabled is not read, and any exception, such as a null call info, is
	 * logged and drops the call.
	 */
	@Override
	public void KN_OnCallIncomingCB(long callId, KN_CallInfo pCallInfo, short a_UserConfirmationEnabled) {
		
		try
        {
			String pCalledPartyId = null;
			Logger.logPltFormatted(logTag, "------- CallHandler.isIncomingTonePlayInProgress -----"+CallsHandler.floorTakenCount);
			// The floor-taken counter is reset to 0 at the start of every incoming call, before
			// the listener check.
			CallsHandler.floorTakenCount = 0;
			// notifyEvent(17) runs for every package except the one named in this comparison, and
			// also runs when no listener is set.
			if(PocApplication.appContext.getPackageName().equals("com.blink.ptt") == false)
			{
				ApiManager.getInstance().notifyEvent(17);
			}

			Logger.logPltTagged(ccdeTag, csk2Tag, cdePltTag, "RETURNED KN_OnCallIncomingCB : "  + callId);

		 if(engine.listener != null){

                                // Only pre-arranged and broadcast group calls carry a called party
                                // id; other known types send null, and an unknown type stays
                                // ENUM_INVALID_CALL_TYPE but is still forwarded.
                                CallType callType = CallType.ENUM_INVALID_CALL_TYPE;

                                if(pCallInfo.getCalltype() == KN_CALL_TYPE.KN_ADHOC_GROUP_CALL){
                                    callType = CallType.ENUM_ADHOC_GROUP_CALL;
                                    pCalledPartyId = null;
                                }else if(pCallInfo.getCalltype() == KN_CALL_TYPE.KN_ONE_TO_ONE_PRIVATE_CALL){
                                    callType = CallType.ENUM_ONE_TO_ONE_PRIVATE_CALL;
                                    pCalledPartyId = null;
                                }else if(pCallInfo.getCalltype() == KN_CALL_TYPE.KN_PRE_ARRANGED_GROUP_CALL){
                                    callType = CallType.ENUM_PRE_ARRANGED_GROUP_CALL;
                                    pCalledPartyId = pCallInfo.getPCalledPartyId();
                                }else if(pCallInfo.getCalltype() == KN_CALL_TYPE.KN_BROADCAST_GROUP_CALL){
                                    callType = CallType.ENUM_BROADCAST_GROUP_CALL;
                                    pCalledPartyId = pCallInfo.getPCalledPartyId();
                                }

                                KN_MemberIdentity callOriginator = pCallInfo.getCallOriginator();
                                String displayName = pCallInfo.getDisplayName();

                                KN_MemberIdentity name = pCallInfo.getCallOriginator();
                                String norm_name = null;
                                if(name != null)
                                    norm_name = name.getName();

                                if(callOriginator != null)
                                    Logger.logPltFormatted(logTag,"Incoming call number = "+callOriginator.getPhoneNumber());
                                // Both the originator and a display name are required; with either
                                // one null the call is only logged and never reaches the listener.
                                if(callOriginator!= null && displayName != null){
                                if(callType == CallType.ENUM_ADHOC_GROUP_CALL)

                                        {
                                            // Ad-hoc calls take the number from the URI text after
                                            // the first '+', e.g. "tel:+123456" gives "123456";
                                            // with no '+' indexOf returns -1 and the whole URI is
                                            // kept.
                                            String telAddress =callOriginator.getUri();
                                            int beginIndex = telAddress.indexOf('+');
                                            String telUri = telAddress.substring(beginIndex+1);
                                        engine.listener.onIncomingCall(displayName, telUri, norm_name, callId, callType, pCalledPartyId);
                                        }
                                else
                                {
                                    // All other call types pass the originator's phone number in
                                    // the same argument position.
                                    engine.listener.onIncomingCall(displayName, callOriginator.getPhoneNumber(), norm_name, callId, callType, pCalledPartyId);

                                }
                                }else{

                                    Logger.logPltFormatted(logTag, "--- callOriginator = null ----------");
                                }
            }

		}catch (final Exception e) {
            Logger.logPltThrowable(logTag, e);
        }
	}

	/**
	 * Translates one native call status report into four app enums (call state, disconnect reason,
	 * floor state and user role), each left at its unknown or invalid default when unmapped, and
	 * passes them together to onCallStatusChanged.
	 */
	@Override
	public void KN_OnCallStatusChangeCB(long callId, KN_CALL_STATUS callStatus, KN_FLOOR_STATUS floorStatus,
			KN_FLOOR_STATUS_REASON FloorReason, KN_USER_TYPE callUserType) {

        try
         {
        	Logger.logPltTagged(ccdeTag, csk2Tag, cdePltTag, "RETURNED callId = " + callId + " callStatus " + callStatus +" Floor Status = "+floorStatus+" User Type = " + callUserType);

			if(engine.listener != null){
                CallState callState = CallState.ENUM_UNKNOWN;
                FloorState fenmezoCallFloorState = FloorState.ENUM_UNKNOWN;
                DisconnectReason disconnectReason = DisconnectReason.DISCONNECT_REASON_UNKNOWN;
                UserRole callUserTypeEnum = UserRole.ENUM_USER_INVALID;

                // Call state; an unmapped status stays ENUM_UNKNOWN.
                switch(callStatus){
                    case KN_ANSWERING:
                        callState = CallState.ENUM_ANSWERING;
                        break;
                    case KN_CONNECTED:
                        callState = CallState.ENUM_CONNECTED;
                        break;
                    case KN_DISCONNECTED:
                        callState = CallState.ENUM_DISCONNECTED;
                        break;
                    case KN_DIALING:
                        callState = CallState.ENUM_DIALING;
                        break;
                    case KN_HANGINGUP:
                        callState = CallState.ENUM_HANGINGUP;
                        break;
                    case KN_RINGING:
                        callState = CallState.ENUM_RINGING;
                        break;
                    case KN_FLOOR_CHANGE:
                        callState = CallState.ENUM_FLOOR_CHANGE;
                        break;
                    // Besides the state, this sets the static networkDisconnected flag, and it is
                    // set only when a listener exists.
                    case KN_RECONNECTING_CALL:
                    	CallsHandler.networkDisconnected = true;
                        callState = CallState.ENUM_RECONNECTING_CALL;
                        break;
                    case KN_RECONNECTING_CALL_PARTICIPANT:
                        callState = CallState.ENUM_RECONNECTING_CALL_PARTICIPANT;
                        break;
                    default:
                        break;
                }

                // The floor reason argument carries disconnect and revoke reasons; unmapped
                // reasons stay DISCONNECT_REASON_UNKNOWN.
                switch(FloorReason){
                    case KN_DISCONNECT_REASON_NORMAL:
                        disconnectReason = DisconnectReason.DISCONNECT_REASON_NORMAL;
                        break;
                    case KN_DISCONNECT_REASON_CALL_TO_A_NON_FENMEZO_USER:
                        disconnectReason = DisconnectReason.DISCONNECT_REASON_CALL_TO_A_NON_FENMEZO_USER;
                        break;
                    case KN_DISCONNECT_CALL_TO_A_DELETED_GROUP:
                        disconnectReason = DisconnectReason.DISCONNECT_REASON_CALL_TO_A_DELETED_GROUP;
                        break;
                    case KN_DISCONNECT_REASON_CALL_TO_A_DND_USER:
                        disconnectReason = DisconnectReason.DISCONNECT_REASON_CALL_TO_A_DND_USER;
                        break;
                    case KN_DISCONNECT_REASON_USER_TEMPORARY_UNAVAILABLE:
                        disconnectReason = DisconnectReason.DISCONNECT_USER_TEMPORARY_UNAVAILABLE;
                        break;
                    // Both coverage cases, caller and user, map to the user out-of-coverage
                    // reason.
                    case KN_DISCONNECT_CALLER_OUT_OF_COVERAGE_AREA:
                    case KN_DISCONNECT_REASON_USER_OUT_OF_COVERAGE_AREA:
                        disconnectReason = DisconnectReason.DISCONNECT_REASON_USER_OUT_OF_COVERAGE_AREA;
                        break;
                    case KN_DISCONNECT_REASON_ALL_GROUP_MEMEBERS_ARE_UNAVAILABLE:
                        disconnectReason = DisconnectReason.DISCONNECT_REASON_ALL_GROUP_MEMEBERS_ARE_UNAVAILABLE;
                        break;
                    case KN_DISCONNECT_REASON_USER_BUSY:
                    	disconnectReason = DisconnectReason.DISCONNECT_REASON_USER_BUSY;
                        break;
                    case KN_DISCONNECT_REASON_CALL_TO_A_ZERO_MEMBER_GROUP:
                    	disconnectReason = DisconnectReason.DISCONNECT_REASON_CALL_TO_A_ZERO_MEMBER_GROUP;
                        break;
                    case KN_DISCONNECT_CALL_FROM_CORPORATE_TO_A_PUBLIC_SUBSCRIBER_TYPE_ONE_TO_ONE:
                    	disconnectReason = DisconnectReason.DISCONNECT_CALL_FROM_CORPORATE_TO_A_PUBLIC_SUBSCRIBER_TYPE_ONE_TO_ONE;
                        break;
                    case KN_DISCONNECT_CALL_FROM_PUBLIC_TO_A_CORPORATE_SUBSCRIBER_TYPE_ONE_TO_ONE:
                    	disconnectReason = DisconnectReason.DISCONNECT_CALL_FROM_PUBLIC_TO_A_CORPORATE_SUBSCRIBER_TYPE_ONE_TO_ONE;
                        break;
                    case KN_DISCONNECT_CALL_FROM_CORPORATE_TO_A_PUBLIC_SUBSCRIBER_TYPE_PRE_ARRANGED:
                    	disconnectReason = DisconnectReason.DISCONNECT_CALL_FROM_CORPORATE_TO_A_PUBLIC_SUBSCRIBER_TYPE_PRE_ARRANGED;
                        break;
                    case KN_DISCONNECT_CALL_FROM_PUBLIC_TO_A_CORPORATE_SUBSCRIBER_TYPE_PRE_ARRANGED:
                    	disconnectReason = DisconnectReason.DISCONNECT_CALL_FROM_PUBLIC_TO_A_CORPORATE_SUBSCRIBER_TYPE_PRE_ARRANGED;
                        break;
                    case KN_DISCONNECT_CALL_FROM_CORPORATE_TO_A_PUBLIC_SUBSCRIBER_TYPE_ADHOC:
                    	disconnectReason = DisconnectReason.DISCONNECT_CALL_FROM_CORPORATE_TO_A_PUBLIC_SUBSCRIBER_TYPE_ADHOC;
                        break;
                    case KN_DISCONNECT_CALL_FROM_PUBLIC_TO_A_CORPORATE_SUBSCRIBER_TYPE_ADHOC:
                    	disconnectReason = DisconnectReason.DISCONNECT_CALL_FROM_PUBLIC_TO_A_CORPORATE_SUBSCRIBER_TYPE_ADHOC;
                        break;
                    case KN_DISCONNECT_REASON_CALL_TO_AN_OFFLINE_USER:
                    	disconnectReason = DisconnectReason.DISCONNECT_REASON_CALL_TO_AN_OFFLINE_USER;
                        break;
                    case KN_DISCONNECT_REASON_CALL_TO_A_DEACTIVATED_USER:
                        disconnectReason = DisconnectReason.DISCONNECT_REASON_CALL_TO_A_DEACTIVATED_USER;
                        break;
                    case KN_DISCONNECT_FLEET_MEMBER_MADE_1_1_CALL_TO_DISPATCHER:
                        disconnectReason = DisconnectReason.DISCONNECT_REASON_FLEET_MEMBER_MADE_1_1_CALL_TO_DISPATCHER;
                        break;
                    case KN_DISCONNECT_REASON_TEMPORARY_FAILURE:
                    	disconnectReason = DisconnectReason.DISCONNECT_REASON_TEMPORARY_FAILURE;
                        break;
                    case KN_REASON_INVALID:
                        disconnectReason = DisconnectReason.DISCONNECT_REASON_INVALID;
                        break;
                    case KN_REVOKE_REASON_CODE_0:
                        disconnectReason = DisconnectReason.REVOKE_REASON_CODE_0;
                        break;
                    case KN_REVOKE_REASON_CODE_1:
                        disconnectReason = DisconnectReason.REVOKE_REASON_CODE_1;
                        break;
                    case KN_REVOKE_REASON_CODE_2:
                        disconnectReason = DisconnectReason.REVOKE_REASON_CODE_2;
                        break;
                    case KN_REVOKE_REASON_CODE_3:
                        disconnectReason = DisconnectReason.REVOKE_REASON_CODE_3;
                        break;
                    case KN_REVOKE_REASON_CODE_4:
                        disconnectReason = DisconnectReason.REVOKE_REASON_CODE_4;
                        break;
                    case KN_DISCONNECT_CALL_FROM_PUB_OR_CP_TO_OTH_CORP:
                        disconnectReason = DisconnectReason.DISCONNECT_CALL_FROM_PUB_OR_CP_TO_OTH_CORP;
                        break;
                     case KN_DISCONNECT_CALL_FROM_CORP_TO_OTH_PUB_OR_CP:
                        disconnectReason = DisconnectReason.DISCONNECT_CALL_FROM_CORP_TO_OTH_PUB_OR_CP;
                        break;
                    // Both preempt reasons end up as DISCONNECT_CALL_WITH_HIGH_PRIORITY_TGSC_CALL.
                    case KN_PREEMPT_CALL_WITH_HIGH_PRIORITY_TGSC_CALL:
                    	disconnectReason = DisconnectReason.DISCONNECT_CALL_WITH_HIGH_PRIORITY_TGSC_CALL;
                    case KN_PREEMPT_CALL_WITH_HIGH_PRIORITY_BGC_CALL:
                        disconnectReason = DisconnectReason.DISCONNECT_CALL_WITH_HIGH_PRIORITY_TGSC_CALL;
                        break;
                    case KN_DISCONNECT_REASON_HIGH_PRIORITY_CALL_INCOMING:
                        disconnectReason = DisconnectReason.DISCONNECT_REASON_HIGH_PRIORITY_CALL_INCOMING;
                        break;
                     case KN_DISCONNECT_REASON_RECEIVE_ONLY_TALKGROUP:
                        disconnectReason = DisconnectReason.DISCONNECT_REASON_RECEIVE_ONLY_TALKGROUP;
                        break;
                     case KN_DISCONNECT_REASON_LISTEN_ONLY_TALKGROUP:
                        disconnectReason = DisconnectReason.DISCONNECT_REASON_LISTEN_ONLY_TALKGROUP;
                        break;
                    default:
                        break;

                }

                // Floor state; an unmapped value stays ENUM_UNKNOWN.
                switch(floorStatus){
                    case KN_FLOOR_REQUESTED:
                        fenmezoCallFloorState = FloorState.ENUM_FLOOR_REQUESTED;
                        break;
                    // A taken floor is also reported to MosEventsResponseHandler, before the
                    // listener hears about the status.
                    case KN_FLOOR_TAKEN:
                    	fenmezoCallFloorState = FloorState.ENUM_FLOOR_TAKEN;
                        MosEventsResponseHandler.getInstance().handleFloorStatusEvent(FloorState.ENUM_FLOOR_TAKEN);
                        break;
                    case KN_FLOOR_IDLE:
                    	fenmezoCallFloorState = FloorState.ENUM_FLOOR_IDLE;
                        break;
                    case KN_FLOOR_REVOKED:
                    	fenmezoCallFloorState = FloorState.ENUM_FLOOR_REVOKED;
                        break;
                    case KN_FLOOR_RELEASED:
                    	fenmezoCallFloorState = FloorState.ENUM_FLOOR_RELEASED;
                        break;
                    case KN_FLOOR_DENIED:
                    	fenmezoCallFloorState = FloorState.ENUM_FLOOR_DENIED;
                        break;
                    case KN_FLOOR_GRANTED:
                    	fenmezoCallFloorState = FloorState.ENUM_FLOOR_GRANTED;
                        break;
                    default:
                        break;

                }

		// User role; KN_USER_UNUSED and any unmapped type both end as ENUM_USER_INVALID.
		switch(callUserType){
                    case KN_USER_NORMAL:
                    	callUserTypeEnum = UserRole.ENUM_USER_NORMAL;
                        break;
                    case KN_USER_DISPATCHER:
                    	callUserTypeEnum = UserRole.ENUM_USER_DISPATCHER;
                        break;
                    case KN_USER_SUPERVISOR:
                    	callUserTypeEnum = UserRole.ENUM_USER_SUPERVISOR;
                        break;
                    case KN_USER_PDR:
                    	callUserTypeEnum = UserRole.ENUM_USER_PDR;
                        break;
                    case KN_USER_UNUSED:
                    	callUserTypeEnum = UserRole.ENUM_USER_INVALID;
                        break;
                    default:
                        break;
                 
										}
	// One listener call carries all four mapped values for this callId.
	engine.listener.onCallStatusChanged(callId, callState, fenmezoCallFloorState, disconnectReason, callUserTypeEnum);
	}
else
{
Logger.logPltFormatted(logTag, "-----  mEngineObserver = null --------");
}
// The exit line is logged whether or not a listener was present.
Logger.logPltFormatted(logTag, "------ Exiting KN_OnCallStatusChangeCB--------------");
	}
               catch (final Exception e) {
            Logger.logPltThrowable(logTag, e);
        }
	}

	@Override
	public void KN_OnShutDownCompleteCB(KN_SHUTDOWN_REASON kn_shutdown_reason) {
		// Do Nothing here
	}

	/**
	 * Reports the current talker through onTalkerChanged. The value used as the URI argument is
	 * the talker's name, and the display-name argument is the phone number; the client type is
	 * always the ordinal of KN_INVALID_CLIENT_TYPE.
	 */
	@Override
	public void KN_OnCallInfoChangeCB(long callid, KN_TalkerInfo pCurrentTalkerInfo) {
        try
         {
            Logger.logPltFormatted(logTag, "KN_OnCallInfoChangeCB");

            KN_MemberIdentity callTalker = pCurrentTalkerInfo.getPCurrentTalker();
			String normalizedUri = callTalker.getName();
			String displayName = callTalker.getPhoneNumber();
			
			// No client type is read from the talker info, so this default is always what is sent.
			KN_CLIENT_TYPE clientType = KN_CLIENT_TYPE.KN_INVALID_CLIENT_TYPE;

            // A talker with a null name is skipped without notifying the listener.
            if(normalizedUri != null)
			{
				Logger.logPltFormatted(logTag, "Current Talker: "+normalizedUri);
				if(engine.listener != null){
					engine.listener.onTalkerChanged(callid, normalizedUri, displayName, clientType.ordinal());
				}
			}
		}
               catch (final Exception e) {
            Logger.logPltThrowable(logTag, e);
        }
	}

	/**
	 * Walks the array of pointers to changed subscriber settings and handles each by its config
	 * type. The whole loop is inside one try, so an exception on one item, such as a
	 * JSONException, skips the rest of the list.
	 */
	@Override 
	public void KN_OnSubscriberConfigInfoChangeCB(SWIGTYPE_p_p_KN_SubscriberConfigInfo pConfigList, long NoOfElement) {
		Logger.logPltFormatted(logTag, "----KN_OnSubscriberConfigInfoChangeCB "+NoOfElement);
		// A null list pointer returns at once; null items inside the list are skipped one by one
		// below.
		if(pConfigList == null)
			return;

		try{

			KN_SubscriberInfo_Array subConfigArray = KN_SubscriberInfo_Array.frompointer(pConfigList);
			if(subConfigArray == null)
				return;

			KN_SubscriberConfigInfo subConfigInfo = null;
			
			// NoOfElement is narrowed to int and trusted as the array length; no bounds are
			// checked against the native array.
			for(int i = 0; i < (int)NoOfElement; i++)
			{
				subConfigInfo = subConfigArray.getitem(i);
				if(subConfigInfo == null)
					continue;

				KN_SUB_CONFIG_INFO_TYPE subConfigType = subConfigInfo.getConfigInfoType();
				Logger.logPltFormatted(logTag, "----KN_OnSubscriberConfigInfoChangeCB  configInfoType "+subConfigType);
				// Each config type has its own payload: an int for status, type and timers, a
				// structure for camping and TGSC info, and nothing read for the name events.
				switch(subConfigType){
					case KN_CONFIG_INFO_TYPE_SUB_STATUS: {
						long data = SWIGTYPE_p_void.getCPtr(subConfigInfo.getData());
						intp subStatus = new intp(data, false);
						int value = subStatus.value();
						
						Logger.logPltFormatted(logTag, "----KN_CONFIG_INFO_TYPE_SUB_STATUS "+value);
						// swigToEnum turns the raw int into the subscription status enum that
						// drives the cases below.
						KN_SUBSCRIPTION_STATUS subStatusEnum = KN_SUBSCRIPTION_STATUS.swigToEnum(value);
						Logger.logPltFormatted(logTag, "----KN_OnSubscriberConfigInfoChangeCB "+subStatusEnum);

						switch(subStatusEnum)
						{
							// Activation: when the IPv6 feature is on, the carrier type is
							// refreshed and a worker thread starts only if it changed; then
							// callInProgress is set, state becomes 18 and the subscriber type is
							// copied from the engine before the event.
							case KN_SUBSCRIPTION_ENABLED:
								{
									Logger.logPltFormatted(logTag, "KN_OnServerResponseRecievedCB: KN_ACTIVATION_RESPONSE");

									 if(DeviceUtils.isCcFeatureEnabledForIpv6()) {
									 
									 CarrierType previousCarrierType = GlobalSettingsAgent.getInstance().getOffCarrierState();
									 engine.refreshCarrierType();
									 
									 
									 Logger.logPltFormatted(logTag, "KN_SUBSCRIPTION_ENABLED - Previous CarrierType ="+previousCarrierType +
									 " Current CarrierType =" + GlobalSettingsAgent.getInstance().getOffCarrierState());
									 
									 if(previousCarrierType != GlobalSettingsAgent.getInstance().getOffCarrierState()) {
									 
									 		 
									 		 new Thread(new ReceivedEventRunnableTwo(this)).start();
									 		 				 	
									 }
									 }
                                    // These three updates run whether or not a listener exists;
                                    // only the event is guarded.
                                    GlobalSettingsAgent.callInProgress=true;
									engine.engineState = 18;
									GlobalSettingsAgent.getInstance().setSubscriberType(engine.getSubscriptionType());
                                    if(engine.listener != null){
                                        engine.listener.onClientEvent(ClientEvent.ENUM_CALLBACK_SUBSCRIBER_ACTIVATED, ResultCode.ENUM_SUCCESS);
                                    }

								}
								break;
							// Cancelled and deleted set distinct states, 23 and 24, and report
							// deactivation and deprovisioning respectively.
							case KN_SUBSCRIPTION_CANCELLED:
								engine.engineState = 23;
								if(engine.listener != null){
									engine.listener.onClientEvent(ClientEvent.ENUM_OPERATION_APP_SERVICE_DEACTIVATED, ResultCode.ENUM_SUCCESS);
								}
                                break;
							case KN_SUBSCRIPTION_DELETED:
								engine.engineState = 24;
								if(engine.listener != null){
									engine.listener.onClientEvent(ClientEvent.ENUM_OPERATION_APP_SERVICE_DEPROVISIONED, ResultCode.ENUM_SUCCESS);
								}
                                break;
                            // Same carrier refresh as activation but with a different worker; no
                            // state change here.
                            case KN_SUBSCRIPTION_CLIENT_TYPE_CHANGED:
                            	if(DeviceUtils.isCcFeatureEnabledForIpv6()) {
							 
							 CarrierType previousCarrierType = GlobalSettingsAgent.getInstance().getOffCarrierState();
							 engine.refreshCarrierType();
						
							 Logger.logPltFormatted(logTag, "KN_SUBSCRIPTION_CLIENT_TYPE_CHANGED - Previous CarrierType ="+previousCarrierType +
							 " Current CarrierType =" + GlobalSettingsAgent.getInstance().getOffCarrierState());
							 
							 if(previousCarrierType != GlobalSettingsAgent.getInstance().getOffCarrierState()) {
							 
							 		 
							 		 new Thread(new ReceivedEventRunnableThree(this)).start();
							 		 				 	
							 }
							 }
								if(engine.listener != null){
									engine.listener.onClientEvent(ClientEvent.ENUM_OPERATION_SUBSCRIPTION_CLIENT_TYPE_CHANGED, ResultCode.ENUM_SUCCESS);
								}
								break;
							case KN_SUBSCRIPTION_CRED_CHANGED:
							if(engine.listener != null){
								engine.listener.onClientEvent(ClientEvent.ENUM_OPERATION_SUBSCRIPTION_CRED_CHANGED, ResultCode.ENUM_SUCCESS);
							}
							break;
							case KN_SUBSCRIPTION_MSISDN_CHANGED:
								if(engine.listener != null){
									engine.listener.onClientEvent(ClientEvent.ENUM_OPERATION_SUBSCRIPTION_MSISDN_CHANGED, ResultCode.ENUM_SUCCESS);
								}
								break;
							// An invalid or unconfigured subscription sets state 8, the same value
							// used for activation failures, and reports activation failure with
							// different result codes.
							case KN_INVALID_SUBSCRIPTION_STATE:
								engine.engineState = 8;
								if(engine.listener != null){
									engine.listener.onClientEvent(ClientEvent.ENUM_OPERATION_APP_SERVICE_ACTIVATE, ResultCode.ENUM_FAILURE);
								}
                                break;
							case KN_SUBSCRIPTION_NOT_CONFIGURED:
								engine.engineState = 8;
								if(engine.listener != null){
									engine.listener.onClientEvent(ClientEvent.ENUM_OPERATION_APP_SERVICE_ACTIVATE, ResultCode.ENUM_INVALID_PTT_SUBSCRIBER);
								}
                                break;
							default:
								break;
						}
					}
					break;

					// The payload is an int timer value; it is read, the wrapper's delete is
					// called, and the value is passed to a new CallStopThread.
					case KN_CONFIG_LOC_PUBLISH_TIMER:
					{
						long data = SWIGTYPE_p_void.getCPtr(subConfigInfo.getData());
						intp locPubTimer = new intp(data,false);

						int pubTimer = locPubTimer.value();
						locPubTimer.delete();

						Logger.logPltFormatted(logTag, "----KN_CONFIG_LOC_PUBLISH_TIMER "+pubTimer);
					
						// The location-published flag is set before the thread starts.
						PocMisc.getInstance().setLocationPublished(true);				
						new CallStopThread(this,pubTimer).start();
					}
					break;
					case KN_CONFIG_INFO_TYPE_SUB_NAME_BLOCKING_STATUS:
						if(engine.listener != null){
							engine.listener.onClientEvent(ClientEvent.ENUM_OPERATION_SET_SELF_NAME_BLOCK_STATUS, ResultCode.ENUM_SUCCESS);
						}
						break;
					case KN_CONFIG_INFO_TYPE_SUB_NAME:
					if(engine.listener != null){	
						engine.listener.onClientEvent(ClientEvent.ENUM_OPERATION_SELF_NAME_UPDATED, ResultCode.ENUM_SUCCESS);
						}
						break;
					// The new subscription type is compared with the stored one to choose a
					// transition event.
					case KN_CONFIG_INFO_TYPE_SUB_TYPE:
					{
						long data = SWIGTYPE_p_void.getCPtr(subConfigInfo.getData());
						intp subscriptionType = new intp(data, false);
						int value = subscriptionType.value();
						Logger.logPltFormatted(logTag, "----"+ "KN_CONFIG_INFO_TYPE_SUB_TYPE "+value);
						KN_SUBSCRIPTION_TYPE subscriptionTypeEnum = KN_SUBSCRIPTION_TYPE.swigToEnum(value);
						
						// The old type is read before any update, so transitions compare against
						// the value stored before this callback.
						SubscriptionCategory oldSubscriptionType = GlobalSettingsAgent.getInstance().getSubscriberType();
						
						Logger.logPltFormatted(logTag, "----"+"KN_SUBSCRIPTION_TYPE  "+subscriptionTypeEnum +", oldSubscriptionType = "+oldSubscriptionType);

						// The new type is stored only when a listener exists, so without a
						// listener the stored type stays unchanged.
						if(engine.listener != null)
						{
							switch(subscriptionTypeEnum)
							{
								// Transitions fire only for listed pairs, e.g. PUBLIC to
								// CORPORATE_PUBLIC raises P_TO_CP; an unchanged type stores the
								// same value and raises nothing.
								case KN_SUB_TYPE_CORPORATE_PUBLIC:
								{
										 GlobalSettingsAgent.getInstance().setSubscriberType(SubscriptionCategory.ENUM_SUBCRIPTION_TYPE_CORPORATE_PUBLIC);
										if(oldSubscriptionType == SubscriptionCategory.ENUM_SUBCRIPTION_TYPE_PUBLIC)
											engine.listener.onClientEvent(ClientEvent.ENUM_OPERATION_TYPE_P_TO_CP_SUBSCRIPTION_TRANSITION, ResultCode.ENUM_SUCCESS);
										else if(oldSubscriptionType == SubscriptionCategory.ENUM_SUBCRIPTION_TYPE_CORPORATE)
											engine.listener.onClientEvent(ClientEvent.ENUM_OPERATION_TYPE_C_TO_CP_SUBSCRIPTION_TRANSITION, ResultCode.ENUM_SUCCESS);
								}
								break;
								case KN_SUB_TYPE_CORPORATE:
								{
										GlobalSettingsAgent.getInstance().setSubscriberType(SubscriptionCategory.ENUM_SUBCRIPTION_TYPE_CORPORATE);
										if(oldSubscriptionType == SubscriptionCategory.ENUM_SUBCRIPTION_TYPE_PUBLIC)
											engine.listener.onClientEvent(ClientEvent.ENUM_OPERATION_TYPE_P_TO_C_SUBSCRIPTION_TRANSITION, ResultCode.ENUM_SUCCESS);
										else if(oldSubscriptionType == SubscriptionCategory.ENUM_SUBCRIPTION_TYPE_CORPORATE_PUBLIC)
											engine.listener.onClientEvent(ClientEvent.ENUM_OPERATION_TYPE_CP_TO_C_SUBSCRIPTION_TRANSITION, ResultCode.ENUM_SUCCESS);
								}
								break;
								case KN_SUB_TYPE_PUBLIC:
								{
										GlobalSettingsAgent.getInstance().setSubscriberType(SubscriptionCategory.ENUM_SUBCRIPTION_TYPE_PUBLIC);
										// Two separate ifs, but the old type can match at most
										// one, so at most one transition event is sent.
										if(oldSubscriptionType == SubscriptionCategory.ENUM_SUBCRIPTION_TYPE_CORPORATE_PUBLIC)
											engine.listener.onClientEvent(ClientEvent.ENUM_OPERATION_TYPE_CP_TO_P_SUBSCRIPTION_TRANSITION, ResultCode.ENUM_SUCCESS);
										if(oldSubscriptionType == SubscriptionCategory.ENUM_SUBCRIPTION_TYPE_CORPORATE)
											engine.listener.onClientEvent(ClientEvent.ENUM_OPERATION_TYPE_C_TO_P_SUBSCRIPTION_TRANSITION, ResultCode.ENUM_SUCCESS);
								}
								break;
								default:
									break;
							}
						}
					}
					break;
					// Camping is ignored unless pocEnabled is set.
					case KN_CONFIG_INFO_TYPE_CAMP_GROUP:
						if(GlobalSettingsAgent.pocEnabled)
						{
							Logger.logPltFormatted(logTag, "----------- KN_CONFIG_INFO_TYPE_CAMP_GROUP----------- ");
						
							long data = SWIGTYPE_p_void.getCPtr(subConfigInfo.getData());
							KN_CampGroupInfo groupInfo = new KN_CampGroupInfo(data, false);
						
							KN_CAMPING_STATE state = groupInfo.getCampState();
						
							// Only the ON and NOT_ALLOWED camping states raise an update; other
							// states are dropped.
							if((state == KN_CAMPING_STATE.KN_CAMPING_STATE_ON 
								|| state == KN_CAMPING_STATE.KN_CAMPING_STATE_NOT_ALLOWED) && engine.listener != null)
								engine.listener.onClientEvent(ClientEvent.ENUM_OPERATION_CAMPED_GROUP_UPDATE, ResultCode.ENUM_SUCCESS);
						
						}else{
							Logger.logPltFormatted(logTag, "KN_CONFIG_INFO_TYPE_CAMP_GROUP : Talk Group Feature is disabled ... ");
						}
						break;
					
					// Builds a TGSC info object from the config structure and passes it to
					// onObjectUpdate when a listener exists.
					case KN_CONFIG_INFO_TYPE_TGSC_INFO:
					{
						Logger.logPltFormatted(logTag, "----------- KN_CONFIG_INFO_TYPE_TGSC_INFO----------- ");
						long data = SWIGTYPE_p_void.getCPtr(subConfigInfo.getData());
						KN_TGSC_Config_Info tgscConfigInfo = new KN_TGSC_Config_Info(data, false);
						JSONObject tgscObj = new JSONObject();
						tgscObj.put("opStatus", "SUCCESS");
						tgscObj.put("opType", "TGSC_INFO");
						tgscObj.put("maxtgscgroups",tgscConfigInfo.getMaxNoGrpsInScanList());
						tgscObj.put("maxtgscpriority",tgscConfigInfo.getMaxPriority());
						tgscObj.put("tgscmaxscanlistcount",tgscConfigInfo.getMaxNoScanLists());
						tgscObj.put("tgscgroupdefaultpriority",tgscConfigInfo.getGroupDefaultPriority());
						// Edit mode becomes a boolean: any non-zero value is true.
						tgscObj.put("tgsceditmode",(tgscConfigInfo.getIsEditEnable() !=0));
						if(engine.listener != null)
							engine.listener.onObjectUpdate(tgscObj);
					}
					break;
					// The alert timer is read as an int, the wrapper's delete is called, and the
					// value goes to onCode.
					case KN_CONFIG_INFO_IPA_ALERT_TIMER:
					{
						long timerValue = SWIGTYPE_p_void.getCPtr(subConfigInfo.getData());
						intp alertTimerValue = new intp(timerValue, false);

						int ipaAlertValue = alertTimerValue.value();
						alertTimerValue.delete();
						Logger.logPltFormatted(logTag, "----"+"KN_CONFIG_INFO_IPA_ALERT_TIMER "+ipaAlertValue);

						if(engine.listener != null)
							engine.listener.onCode(ipaAlertValue);
					}
					break;
					default:
						break;
				}
			}
		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Reacts to sync status changes by setting the native delta-change flag and raising sync
	 * events. The flag is 0 when a sync begins and 1 when it ends, fails or aborts; the native
	 * result is only logged on success. Nothing runs without a listener.
	 */
	@Override
	public void KN_OnSyncStatusChangeCB(KN_SYNC_STATUS syncSatus, SWIGTYPE_p_void syncData){

		Logger.logPltFormatted(logTag, "KN_OnSyncStatusChangeCB "+syncSatus);
		if(engine.listener != null){
			KN_ERROR errorCode;
			switch(syncSatus)
				{
				// Each case allocates its own native error cell for the out-parameter of
				// KN_SetDeltaChangeFlag.
				case KN_SYNC_BEGUN:
				{
					 final SWIGTYPE_p__KN_ERROR errorType = (SWIGTYPE_p__KN_ERROR)CdeApi.new_KN_ERROR();

					 final short isInBackground = (short)0;
					 CdeApi.KN_SetDeltaChangeFlag(isInBackground,errorType);
					 final int errorTypeInt = CdeApi.get_enum_KN_ERROR(errorType);
                                        errorCode = KN_ERROR.swigToEnum(errorTypeInt);
                                        if( errorCode == KN_ERROR.KN_SUCCESS )
					   Logger.logPltFormatted(logTag, "-----KN_SetDeltaChangeFlag is Successs---- ");
					// The begun event is raised whatever result the flag call returned.
					engine.listener.onClientEvent(ClientEvent.ENUM_OPERATION_FORCE_SYNC_BEGUN, ResultCode.ENUM_SUCCESS);
				}
				break;
				case KN_SYNC_ENDED:
					{
						 final SWIGTYPE_p__KN_ERROR errorType = (SWIGTYPE_p__KN_ERROR)CdeApi.new_KN_ERROR();

						 final short isInBackground = (short)1;
						 CdeApi.KN_SetDeltaChangeFlag(isInBackground,errorType);
                                                 final int errorTypeInt = CdeApi.get_enum_KN_ERROR(errorType);
                                                 errorCode = KN_ERROR.swigToEnum(errorTypeInt);
                                                 if( errorCode == KN_ERROR.KN_SUCCESS )
						 Logger.logPltFormatted(logTag, "-----KN_SetDeltaChangeFlag is Successs---- ");
					
					engine.listener.onClientEvent(ClientEvent.ENUM_OPERATION_FORCE_SYNC_END, ResultCode.ENUM_SUCCESS);
				}
				break;
				// Failure and abort both send FORCE_SYNC_END first and FORCE_SYNC_FAILURE second,
				// so listeners see the end before the failure.
				case KN_SYNC_FAILURE:
					 {
						 final SWIGTYPE_p__KN_ERROR errorType = (SWIGTYPE_p__KN_ERROR)CdeApi.new_KN_ERROR();

						 final short isInBackground = (short)1;
						 CdeApi.KN_SetDeltaChangeFlag(isInBackground, errorType);
                                                 final int errorTypeInt = CdeApi.get_enum_KN_ERROR(errorType);
                                                 errorCode = KN_ERROR.swigToEnum(errorTypeInt);
                                                 if( errorCode == KN_ERROR.KN_SUCCESS )
						   Logger.logPltFormatted(logTag, "-----KN_SetDeltaChangeFlag is Successs---- ");

						 
					
					engine.listener.onClientEvent(ClientEvent.ENUM_OPERATION_FORCE_SYNC_END, ResultCode.ENUM_SUCCESS);
					engine.listener.onClientEvent(ClientEvent.ENUM_OPERATION_FORCE_SYNC_FAILURE, ResultCode.ENUM_SUCCESS);
				}
				break;
				case KN_SYNC_ABORTED:
				 {
					 final SWIGTYPE_p__KN_ERROR errorType = (SWIGTYPE_p__KN_ERROR)CdeApi.new_KN_ERROR();

					 final short isInBackground = (short)1;
					 CdeApi.KN_SetDeltaChangeFlag(isInBackground,errorType);
                                         final int errorTypeInt = CdeApi.get_enum_KN_ERROR(errorType);
                                         errorCode = KN_ERROR.swigToEnum(errorTypeInt);
                                         if( errorCode == KN_ERROR.KN_SUCCESS )
					   Logger.logPltFormatted(logTag, "-----KN_SetDeltaChangeFlag is Successs---- ");

					 engine.listener.onClientEvent(ClientEvent.ENUM_OPERATION_FORCE_SYNC_END, ResultCode.ENUM_SUCCESS);
					engine.listener.onClientEvent(ClientEvent.ENUM_OPERATION_FORCE_SYNC_FAILURE, ResultCode.ENUM_SUCCESS);
				}
				break;
				default:
				break;
			}
		}

	}

	/**
	 * Maps the user's own presence to a PresenceState: DND and offline map directly, and every
	 * other value, including unknown ones, becomes available. Exceptions are logged through
	 * logPltThrowable.
	 */
	@Override
	public void KN_OnSelfPresenceChangeCB(SWIGTYPE_p_KN_PRESENCE_STATUS userPresence)
    {
        // Called when the user's own presence changes, e.g. from available to DND or back.

        try
        {
			PresenceState userPresenceButton = PresenceState.ENUM_PRESENCE_AVAILABLE;
        	int value = CdeApi.get_enum_KN_PRESENCE_STATUS(userPresence);
        	Logger.logPltFormatted(logTag, "KN_OnSelfPresenceChangeCB; presenceValue =  " + value);
        	// swigToEnum runs on the same int twice, once for each comparison.
        	if(KN_PRESENCE_STATUS.swigToEnum(value) == KN_PRESENCE_STATUS.KN_ICON_DND){				
        		userPresenceButton = PresenceState.ENUM_PRESENCE_DND;
       	    }else if (KN_PRESENCE_STATUS.swigToEnum(value) == KN_PRESENCE_STATUS.KN_ICON_OFFLINE){			
        		userPresenceButton = PresenceState.ENUM_PRESENCE_OFFLINE;
       	    }
        
	        // isManualLogin is read at the moment of the callback and passed along with the
	        // presence.
	        if(engine.listener != null)
	        	engine.listener.onSelfPresenceChanged(userPresenceButton, UIController.getInstance().isManualLogin());  
        }
        catch(final Exception e)
        {
            Logger.logPltThrowable(logTag, e);
        }
		
    }
}
