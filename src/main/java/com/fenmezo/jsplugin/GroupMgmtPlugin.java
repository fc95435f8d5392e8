/*
 * Receives actions from the Cordova web page and routes each one, by its action string, to a group
 * operation. For group create and update, it reads the JSON arguments into GroupEntry and
 * EditableRecord objects. Deletes and the list and mode changes forward ids or raw JSON to
 * UIController. Other actions write to SessionState, SettingsManager or the groups
 * ContactDataSource, or hand work to SpeakTask, CallPermissionsTask or SetGroupTask on Cordova's
 * thread pool. Any exception, unknown action or failed null check ends at the shared tail, which
 * sends ERROR and returns false. The TextToSpeech engine in ttobj is created lazily inside execute
 * and shut down in onDestroy.
 */
package com.fenmezo.jsplugin;

import android.speech.tts.TextToSpeech;

import obfuscated.ApiManager;
import obfuscated.ContactDataSource;
import obfuscated.EditableRecord;
import obfuscated.GroupAttribute;
import obfuscated.GroupEntry;
import obfuscated.GroupFilterType;
import obfuscated.GroupsManager;
import obfuscated.ServiceLocator;
import obfuscated.InterfaceType;
import obfuscated.Logger;
import obfuscated.SessionState;
import obfuscated.SettingsManager;
import obfuscated.TtsInitListener;
import obfuscated.UIController;
import obfuscated.UserPrivilegeLevel;
import obfuscated.SpeakTask;
import obfuscated.CallPermissionsTask;
import obfuscated.SetGroupTask;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONObject;

public class GroupMgmtPlugin extends CordovaPlugin {

    /**
     * Null before the first execute call and again after onDestroy; at most one engine is held per
     * plugin instance.
     */
    public TextToSpeech ttobj;

    /**
     * Action names sent by the page; execute compares them with equals, so they are case-sensitive
     * and must match the page's strings exactly.
     */
    private static final String ADD_GRP_TO_TALK_GRP_SCLIST = "addGroupsToTGScListFromUI";
    private static final String REMOVE_GRP_FROM_TALK_GRP_SCLIST = "removeGroupsFromTGScListFromUI";
    private static final String UPDATE_TALK_GROUP = "updateGroupsInTGScListFromUI";
    private static final String CREATE_TALK_GROUP_SCLIST = "createNewTGScListFromUI"; 
    private static final String UPDATE_TALK_GROUP_LIST = "updateTGScListFromUI";
    private static final String DELETE_TALK_GROUP_SCLIST = "deleteTGScListFromUI" ;
    private static final String SET_TGSC_MODE = "setTGScModeFromUI" ;
    private static final String SCAN_MODE_SELECTED_GROUPID = "scanModeSelectedGroupId"; 
    private static final String TAG = "com.fenmezo.jsplugin.GroupMgmtPlugin";
    private static final String STORE_TGSC_MODE_STATE = "setgscModeState";
    private static final String GET_CALL_PERMISSIONS = "getCallPermissions";
    private static final String SET_CAMP_MODE = "setCampMode";
    private static final String CHECK_BOX_CHANGED = "checkBoxChanged";
    
    /**
     * Instance fields rather than static constants, but matched in the same way as the names
     * above.
     */
    private final String CREATE_GROUP = "createGroup";
    private final String UPDATE_GROUP = "updateGroup";
    private final String DELETE_GROUP = "deleteGroup";
            
    @Override
    public boolean execute(String action, JSONArray data, CallbackContext callbackContext) {
    	try {
            // This runs before the action is matched, so the first call, even an unknown action,
            // creates ttobj, a TextToSpeech engine whose init is reported to a
            // TtsInitListener built with this plugin.
            if (ttobj == null) {
                ttobj = new TextToSpeech(ApiManager.getInstance().getContext(), new TtsInitListener(this));
            }
    		  // Only logs; a null data still reaches the branches, and those that read it without
    		  // a check throw, which the catch turns into ERROR.
    		  if (data != null)
            {
                Logger.logPltFormatted(TAG,"GroupMgmtPlugin UI -> Platform JSON = " + data.toString());
            } 		
        	if( action.equals(CREATE_GROUP))
            {
        		Logger.logPltTagged(Logger.cuiTag, Logger.pluginPltTag, Logger.uiPltTag, "CALLED CREATE_GROUP Plugin");
                 Logger.logPltFormatted(TAG, "CREATE_GROUP Plugin");
           
                // Expects [[{groupName, favorite, color, avatar, members:[...]}]]; a missing key
                // makes its getter throw, so createGroup is not reached, though SessionState may
                // already have been written.
                JSONObject groupMetaJsonData =  data.getJSONArray(0).getJSONObject(0);
                // Taken from the GroupsManager factory, whereas UPDATE_GROUP builds its GroupEntry
                // with new.
                GroupEntry hGroupInfo = GroupsManager.getInstance().newGroupInfo();
                hGroupInfo.setName(groupMetaJsonData.getString("groupName"));
                hGroupInfo.setFavorite(groupMetaJsonData.getBoolean("favorite"));
                
                SessionState sessionState= SessionState.getInstance();
                // color and avatar go to the SessionState singleton rather than to hGroupInfo, so
                // each create or update overwrites the values left by the one before.
                sessionState.setCount(groupMetaJsonData.getInt("color"));
                sessionState.setTimestamp(groupMetaJsonData.getLong("avatar"));
                
                JSONArray subscriberArray = groupMetaJsonData.getJSONArray("members");
                for(int i=0; i < subscriberArray.length();i++) {
                    JSONObject subscriberInfo = subscriberArray.getJSONObject(i);
                    EditableRecord hUserIdentity = GroupsManager.getInstance().newMemberIdentity();
                    hUserIdentity.setName(subscriberInfo.getString("subsName"));
                    // An empty teluri leaves the description unset; otherwise a leading "tel:" is
                    // cut off, so "tel:1001" gives the description "1001".
                    String phno = (String)subscriberInfo.getString("teluri");
                    if (phno != null && !phno.equals(""))
                    {
                        if (phno.startsWith("tel:")) {
                            // startsWith has just held, so index is 0 and substring(4) drops
                            // exactly the four prefix characters.
                            int index = phno.indexOf("tel:");
                            phno = phno.substring(index+4);
                        }
                        hUserIdentity.setDescription(phno);
                    }
                    // The tag gets teluri read again from the JSON, so it keeps the prefix:
                    // "tel:1001" stays "tel:1001".
                    hUserIdentity.setTag(subscriberInfo.getString("teluri"));
                    hGroupInfo.addItem(hUserIdentity);  
                }
            	// OK is sent once createGroup returns without throwing; a throw from it goes to
            	// the catch and ERROR instead.
            	UIController.getInstance().createGroup(hGroupInfo);
            	callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));
            	return true;
            }
    		else if( action.equals(CHECK_BOX_CHANGED))
            {    
    			 // SpeakTask gets the plugin and the JSON but not callbackContext, so this action
    			 // sends no result to the page's callback, and execute returns without waiting for
    			 // the task.
    			 JSONObject json =  data.getJSONArray(0).getJSONObject(0);
    			 cordova.getThreadPool().execute(new SpeakTask(this,json));
    			return true;
            }else if( action.equals(UPDATE_GROUP))
            {
            	Logger.logPltTagged(Logger.cuiTag, Logger.pluginPltTag, Logger.uiPltTag, "CALLED UPDATE_GROUP Plugin");
                Logger.logPltFormatted(TAG, "UPDATE_GROUP Plugin");
           
                // Overwritten from the JSON before use; the false value is never passed on.
                boolean isCdeCall = false;
                JSONObject groupMetaJsonData =  data.getJSONArray(0).getJSONObject(0);
                // The JSON id is stored with setPhoneNumber on a GroupEntry built directly.
                GroupEntry hUpdateGroupInfo = new GroupEntry();
                hUpdateGroupInfo.setPhoneNumber(groupMetaJsonData.getString("id"));
                hUpdateGroupInfo.setName(groupMetaJsonData.getString("groupName"));
                hUpdateGroupInfo.setFavorite(groupMetaJsonData.getBoolean("favorite"));
                // Only a broadcast groupAttrType sets the attribute and reads memb; for any other
                // value both keep what the GroupEntry constructor gives and memb is not required.
                if (groupMetaJsonData.getInt("groupAttrType") == GroupAttribute.ENUM_GRP_ATTR_BROADCAST.getValue() ) {
                	hUpdateGroupInfo.setAttribute(GroupAttribute.ENUM_GRP_ATTR_BROADCAST);
                	hUpdateGroupInfo.setCount(groupMetaJsonData.getInt("memb"));
                }
                
                SessionState sessionState= SessionState.getInstance();
                sessionState.setCount(groupMetaJsonData.getInt("color"));
                sessionState.setTimestamp(groupMetaJsonData.getLong("avatar"));

                // subscriptionType is compared with each constant's getValue() in turn, reading
                // the key up to three times; a value matching none becomes
                // ENUM_INVALID_FILTER_TYPE rather than an error.
                if (groupMetaJsonData.getInt("subscriptionType") == GroupFilterType.ENUM_GROUP_FILTER_PRE_ARRANGED.getValue()) {
                    hUpdateGroupInfo.setFilterType(GroupFilterType.ENUM_GROUP_FILTER_PRE_ARRANGED);
                } else if (groupMetaJsonData.getInt("subscriptionType") == GroupFilterType.ENUM_GROUP_FILTER_CORPORATE_PRE_ARRANGED.getValue()) {
                    hUpdateGroupInfo.setFilterType(GroupFilterType.ENUM_GROUP_FILTER_CORPORATE_PRE_ARRANGED);
                } else if (groupMetaJsonData.getInt("subscriptionType") == GroupFilterType.ENUM_GROUP_FILTER_ALL.getValue()) {
                    hUpdateGroupInfo.setFilterType(GroupFilterType.ENUM_GROUP_FILTER_ALL);
                } else {
                    hUpdateGroupInfo.setFilterType(GroupFilterType.ENUM_INVALID_FILTER_TYPE);
                }
                Logger.logPltFormatted(TAG, "Group SubscriptionType :: " + hUpdateGroupInfo.getLocation());
                JSONArray subscriberArray = groupMetaJsonData.getJSONArray("members");
                for(int i=0; i < subscriberArray.length();i++) {
                    JSONObject subscriberInfo = subscriberArray.getJSONObject(i);
                    EditableRecord hUserIdentity = GroupsManager.getInstance().newMemberIdentity();
                    hUserIdentity.setName(subscriberInfo.getString("subsName"));
                    String phno = (String)subscriberInfo.getString("teluri");
                    if (phno != null && !phno.equals(""))
                    {
                        if (phno.startsWith("tel:")) {
                            int index = phno.indexOf("tel:");
                            phno = phno.substring(index+4);
                        }
                        hUserIdentity.setDescription(phno);
                    }
                    hUserIdentity.setTag(subscriberInfo.getString("teluri"));
                    // A privilegeType matching none of the five constants leaves the member's
                    // source unset, with no fallback, unlike the filter type above.
                    if (subscriberInfo.getInt("privilegeType") == UserPrivilegeLevel.ENUM_PRIVILEGE_NORMAL.getValue()) {
                    	hUserIdentity.setSource(UserPrivilegeLevel.ENUM_PRIVILEGE_NORMAL);
                    } else if (subscriberInfo.getInt("privilegeType") == UserPrivilegeLevel.ENUM_PRIVILEGE_SUPERVISOR.getValue()) {
                    	hUserIdentity.setSource(UserPrivilegeLevel.ENUM_PRIVILEGE_SUPERVISOR);
                    } else if (subscriberInfo.getInt("privilegeType") == UserPrivilegeLevel.ENUM_PRIVILEGE_INVALID.getValue()) {
                    	hUserIdentity.setSource(UserPrivilegeLevel.ENUM_PRIVILEGE_INVALID);
                    } else if (subscriberInfo.getInt("privilegeType") == UserPrivilegeLevel.ENUM_PRIVILEGE_INTER_OP.getValue()) {
                    	hUserIdentity.setSource(UserPrivilegeLevel.ENUM_PRIVILEGE_INTER_OP);
                    } else if (subscriberInfo.getInt("privilegeType") == UserPrivilegeLevel.ENUM_PRIVILEGE_DISPATCHER.getValue()) {
                    	hUserIdentity.setSource(UserPrivilegeLevel.ENUM_PRIVILEGE_DISPATCHER);
                    }
                    Logger.logPltFormatted(TAG, " -------------- Member PrivilegeType ------------- " + hUserIdentity.getSource());
                    hUpdateGroupInfo.addItem(hUserIdentity);  
                }
                // Read after the member loop, so a bad member entry throws first and updateGroup
                // is never called.
                String oldname = groupMetaJsonData.getString("oldGroupName");
                isCdeCall = groupMetaJsonData.getBoolean("isCdeCall");
                
            	// OK follows only if updateGroup returns without throwing.
            	UIController.getInstance().updateGroup(hUpdateGroupInfo, oldname, isCdeCall);
            	callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));
            	return true;
            }else if( action.equals(DELETE_GROUP))
            {
            	Logger.logPltTagged(Logger.cuiTag, Logger.pluginPltTag, Logger.uiPltTag, "CALLED DELETE_GROUP Plugin");
                 Logger.logPltFormatted(TAG, "DELETE_GROUP Plugin");
                // From here on, a null data skips the branch body and falls through to the ERROR
                // result.
                if( data != null) {
                    // Expects [[{id}]]; the id string is passed to deleteGroup unchanged.
                    JSONObject groupId = data.getJSONArray(0).getJSONObject(0);
                	 	String id = groupId.getString("id");
                     UIController.getInstance().deleteGroup(id);
                     callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));
                     return true;
                }
            }else if( action.equals(CREATE_TALK_GROUP_SCLIST))
            {
                Logger.logPltTagged(Logger.cuiTag, Logger.pluginPltTag, Logger.uiPltTag, "CALLED CREATE_TALK_GROUP_SCLIST Plugin");
                Logger.logPltFormatted(TAG, "CREATE_TALK_GROUP_SCLIST Plugin");

                if( data != null) {
                    // Passes the whole first array, not its first object, and sends no result from
                    // here.
                    JSONArray scanListInfo = data.getJSONArray(0);
                    UIController.getInstance().createNewTgscList(scanListInfo);
                    return true;
                }
            }else if( action.equals(DELETE_TALK_GROUP_SCLIST)) {
                Logger.logPltTagged(Logger.cuiTag, Logger.pluginPltTag, Logger.uiPltTag, "CALLED DELETE_TALK_GROUP_SCLIST Plugin");
                Logger.logPltFormatted(TAG, "DELETE_TALK_GROUP_SCLIST Plugin");

                if (data != null) {
                    JSONObject scanListId = data.getJSONArray(0).getJSONObject(0);
                    // The key is read as "scanListID", exactly as spelled, from [[{scanListID}]].
                    String id = scanListId.getString("scanListID");
                    UIController.getInstance().deleteTgscList(id);
                    return true;
                }
            }else if( action.equals(ADD_GRP_TO_TALK_GRP_SCLIST))
            {
                Logger.logPltTagged(Logger.cuiTag, Logger.pluginPltTag, Logger.uiPltTag, "CALLED ADD_GRP_TO_TALK_GRP_SCLIST Plugin");
                Logger.logPltFormatted(TAG, "ADD_GRP_TO_TALK_GRP_SCLIST Plugin");

                if( data != null) {
                    JSONObject json = data.getJSONArray(0).getJSONObject(0);
                    // The JSON object is forwarded unparsed; what keys it needs is up to
                    // UIController.
                    UIController.getInstance().addTgscGroup(json);
                    return true;
                }
            }else if( action.equals(REMOVE_GRP_FROM_TALK_GRP_SCLIST))
            {
                Logger.logPltTagged(Logger.cuiTag, Logger.pluginPltTag, Logger.uiPltTag, "CALLED REMOVE_GRP_FROM_TALK_GRP_SCLIST Plugin");
                Logger.logPltFormatted(TAG, "REMOVE_GRP_FROM_TALK_GRP_SCLIST Plugin");

                if( data != null) {
                    JSONObject json = data.getJSONArray(0).getJSONObject(0);
                    UIController.getInstance().removeTgscGroup(json);
                    return true;
                }
            } else if( action.equals(UPDATE_TALK_GROUP))
            {
                Logger.logPltTagged(Logger.cuiTag, Logger.pluginPltTag, Logger.uiPltTag, "CALLED UPDATE_TALK_GROUP Plugin");
                Logger.logPltFormatted(TAG, "UPDATE_TALK_GROUP Plugin");

                if( data != null) {
                    JSONObject json = data.getJSONArray(0).getJSONObject(0);
                    UIController.getInstance().updateTgscGroup(json);
                    return true;
                }
            } else if( action.equals(SET_TGSC_MODE))
            {
                Logger.logPltTagged(Logger.cuiTag, Logger.pluginPltTag, Logger.uiPltTag, "CALLED SET_TGSC_MODE Plugin");
                Logger.logPltFormatted(TAG, "SET_TGSC_MODE Plugin");

                if( data != null) {
                    JSONObject scanListMode = data.getJSONArray(0).getJSONObject(0);
                    // A missing scanListModeStatus key, or a value that is not boolean-like, makes
                    // getBoolean throw and the page gets ERROR.
                    boolean doScan = scanListMode.getBoolean("scanModeStatus");
                    UIController.getInstance().setTgscMode(doScan);
                    return true;
                }
            } else if( action.equals(UPDATE_TALK_GROUP_LIST))
            {
                Logger.logPltTagged(Logger.cuiTag, Logger.pluginPltTag, Logger.uiPltTag, "CALLED UPDATE_TALK_GROUP_LIST Plugin");
                Logger.logPltFormatted(TAG, "UPDATE_TALK_GROUP_LIST Plugin");

                if( data != null) {
                    // Like the create branch, the full first array goes to UIController.
                    JSONArray scanListInfo = data.getJSONArray(0);
                    UIController.getInstance().updateTgscList(scanListInfo);
                    return true;
                }
            }else if (action.equals(STORE_TGSC_MODE_STATE)) {
            	Logger.logPltTagged(Logger.cuiTag, Logger.pluginPltTag, Logger.uiPltTag, "CALLED STORE_TGSC_MODE_STATE Plugin");
                Logger.logPltFormatted(TAG, "STORE_TGSC_MODE_STATE Plugin");
                
                if( data != null) {
                	// Here the first element is read as a plain string, so the page sends
                	// ["value"], not a nested object.
                	String id = data.getString(0);
                	// The groups interface from ServiceLocator is cast to ContactDataSource; a
                	// different type would throw ClassCastException, caught as ERROR.
                	ContactDataSource groupsDataSource = (ContactDataSource) ServiceLocator.getInstance().getInterface(InterfaceType.ENUM_GROUPS_INTERFACE);
                	groupsDataSource.setLastQuery(id);
                    return true;
                }
            } else if (action.equals(GET_CALL_PERMISSIONS)) {
            	Logger.logPltTagged(Logger.cuiTag, Logger.pluginPltTag, Logger.uiPltTag, "CALLED GET_CALL_PERMISSIONS Plugin");
                Logger.logPltFormatted(TAG, "GET_CALL_PERMISSIONS Plugin");
                
                if( data != null) {
                	String id = data.getString(0);
                	// callbackContext goes to CallPermissionsTask, so any answer comes from that
                	// task on the thread pool after execute has returned true.
                	cordova.getThreadPool().execute(new CallPermissionsTask(this, id, callbackContext));
                    return true;
                }
            } else if( action.equals(SET_CAMP_MODE))
            {
                Logger.logPltTagged(Logger.cuiTag, Logger.pluginPltTag, Logger.uiPltTag, "CALLED SET_CAMP_MODE Plugin");
                Logger.logPltFormatted(TAG, "SET_CAMP_MODE Plugin");

                if( data != null) {
                    JSONObject campMode = data.getJSONArray(0).getJSONObject(0);
                    // SetGroupTask gets no callbackContext, so this action sends no result to the
                    // page.
                    cordova.getThreadPool().execute(new SetGroupTask(this, campMode));                    
                    return true;
                }
            } else if( action.equals(SCAN_MODE_SELECTED_GROUPID)) 
            {
            	Logger.logPltTagged(Logger.cuiTag, Logger.pluginPltTag, Logger.uiPltTag, "CALLED SCAN_MODE_SELECTED_GROUPID Plugin");
            	Logger.logPltFormatted(TAG, "SCAN_MODE_SELECTED_GROUPID Plugin");
            	
            	if (data != null)
            	{
            		Logger.logPltFormatted(TAG, "SCAN_MODE_SELECTED_GROUPID data != null");
            		
            		JSONObject json = data.getJSONArray(0).getJSONObject(0);
            		// The groupId string is stored in SettingsManager as given; an empty string is
            		// accepted.
            		String scanModeSelectedGroupId = json.getString("groupId");
            		Logger.logPltFormatted(TAG, "SCAN_MODE_SELECTED_GROUPID Plugin scanModeSelectedGroupId = " + scanModeSelectedGroupId);
            		SettingsManager.getInstance().setScanModeSelectedGroupId(scanModeSelectedGroupId);
            		
            		callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));
            		return true;
            	}
            	else
            	{
            		// Logs only; execution leaves the if chain and reaches the ERROR result.
            		Logger.logPltFormatted(TAG, "SCAN_MODE_SELECTED_GROUPID data == null");
            	}
            }
    	 }catch(Exception e) {
    		 Logger.logPltError(TAG, "Exception in GroupMgmtPlugin execute() : " + e);
    	 }
    	 
    	 // Reached by an unknown action, a failed null check or a caught exception. Cordova treats
    	 // the false return as an unhandled action.
    	 callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR));
         return false;
		}

    @Override
    public void onDestroy() {
        if (ttobj != null) {
            ttobj.shutdown();
            ttobj = null;
        }
        super.onDestroy();
    }
}
