/*
 * Connects the app's group, talk-group scan list (TGSc), camping and call-permission features to
 * the native CdeApi binding. It turns JSON payloads and app entry objects into KN_* native
 * structures, and turns native results back into JSON or entries. Most methods follow one pattern:
 * allocate a fresh native error holder, make one CdeApi call, read the error enum, then map
 * KN_SUCCESS to success and anything else to a failure code, null, false, zero or an empty string.
 * One lazily created instance holds lastStatus, which group creation and scan-list creation or
 * update overwrite and getDefaultEntry reads back. That status is only meaningful right after the
 * call that set it.
 */
package obfuscated;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.preference.PreferenceManager;

import com.kn.jni.CdeApi;
import com.kn.jni.KN_CALL_PERMISSION_TYPE;
import com.kn.jni.KN_CAMPING_STATE;
import com.kn.jni.KN_CallPermissionInfo;
import com.kn.jni.KN_CampInfo;
import com.kn.jni.KN_Channel_Group_Info;
import com.kn.jni.KN_Channel_Group_Info_Array;
import com.kn.jni.KN_ERROR;
import com.kn.jni.KN_GROUP_PRIVILEGE;
import com.kn.jni.KN_GRP_ATTR_TYPE;
import com.kn.jni.KN_GRP_FILTER_TYPE;
import com.kn.jni.KN_GRP_TYPE;
import com.kn.jni.KN_GroupInfo;
import com.kn.jni.KN_GroupInfo_Array;
import com.kn.jni.KN_MEMBER_PRIVILEGE;
import com.kn.jni.KN_MemberIdentity;
import com.kn.jni.KN_MemberIdentity_Array;
import com.kn.jni.KN_MemberInfo;
import com.kn.jni.KN_MemberInfo_Array;
import com.kn.jni.KN_TGSc_Group_Info;
import com.kn.jni.KN_TGSc_Group_Info_Array;
import com.kn.jni.SWIGTYPE_p_KN_CAMPING_STATE;
import com.kn.jni.SWIGTYPE_p__KN_ERROR;
import com.kn.jni.intp;
import com.kn.jni.unsigned_intp;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupsManager implements ContactDataSource {
	/**
	 * Lazily created by getInstance. It is shared by every caller, so lastStatus is shared as
	 * well.
	 */
	private static GroupsManager instance = null;
	private final String logTag = "com.fenmezo.groups.GroupsManager";
	/**
	 * Outcome of the most recent parseEntry(GroupEntry), createTgscList or parseEntries call. Each
	 * of them resets it to ENUM_SUCCESS on entry. getDefaultEntry returns it, so a later call on
	 * any thread replaces the value an earlier caller may still want to read.
	 */
	private ResultCode lastStatus;
	
	private GroupsManager() {
		lastStatus = ResultCode.ENUM_SUCCESS;
	}

	/**
	 * The synchronized modifier makes concurrent first calls share one instance instead of racing
	 * to build two.
	 */
	public static synchronized GroupsManager getInstance() {
		if (instance == null) 
			instance = new GroupsManager();
		return instance;
	}
	
	/**
	 * Asks the native layer how many groups match the filter, through the intp out-parameter. The
	 * error code is logged but never checked, so whatever iRetCount holds after the call is
	 * returned. Only a thrown exception forces the result to 0.
	 */
	private int getGroupCount(KN_GRP_FILTER_TYPE groupType) {
		int count = 0;
		try {
			SWIGTYPE_p__KN_ERROR pKnError1 = CdeApi.new_KN_ERROR();
			intp iRetCount = new intp();

			Logger.logPltTagged(Logger.pltTag, Logger.pluginPltTag, Logger.pltCdeTag,"CALLED getNumberOfGroups");
			// iRetCount.cast() passes a native int pointer that KN_GetNumOfGroups writes the count
			// into.
			CdeApi.KN_GetNumOfGroups(groupType, iRetCount.cast(), pKnError1);
			Logger.logPltFormatted(logTag, "getNumberOfGroups: Error code: "
					+ CdeApi.get_enum_KN_ERROR(pKnError1), new Object[0]);
			Logger.logPltTagged(Logger.pltTag, Logger.pluginCdeTag, Logger.cdePltTag,"RETURNED getNumberOfGroups--> errorCode:"
					+ CdeApi.get_enum_KN_ERROR(pKnError1));
			Logger.logPltFormatted(logTag, "Groups Count: " + iRetCount.value(),
					new Object[0]);
			count = iRetCount.value();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return count;
	}
	
	/**
	 * Same pattern as getGroupCount, but for one group's member count. The error code is only
	 * logged, and 0 is returned just when an exception is thrown.
	 */
	private int getMemberCount(String groupId) {
		int count = 0;
		try {
			SWIGTYPE_p__KN_ERROR pKnError = CdeApi.new_KN_ERROR();
			intp iRetCount = new intp();
			
			Logger.logPltTagged(Logger.pltTag, Logger.pluginPltTag, Logger.pltCdeTag,"CALLED getGroupSize");
			CdeApi.KN_GetNumOfGroupMembers(groupId, iRetCount.cast(), pKnError);
			int errorCode = CdeApi.get_enum_KN_ERROR(pKnError);
			Logger.logPltFormatted(logTag, "KN_GetNumOfGroupMembers: " + errorCode, new Object[0]);
			Logger.logPltTagged(Logger.pltTag, Logger.pluginCdeTag, Logger.cdePltTag,"RETURNED getGroupSize--> errorCode: "+errorCode);
			Logger.logPltFormatted(logTag, "Members Count: " + iRetCount.value(), new Object[0]);
			count = iRetCount.value();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return count;
	}

	/**
	 * Builds one JSON array from the self-created groups followed by the corporate groups; this
	 * order also fixes their order in the output. The corporate pass is the one that refreshes the
	 * camped group id. With no groups at all the array comes back empty. A runtime exception
	 * thrown inside appendGroups lands in the catch here, and the groups appended before it are
	 * still returned.
	 */
	public JSONArray getStoredGroups2() {
		JSONArray jsonGroups = null;
		try {
			Logger.logPltFormatted(logTag, "------ IGroupsManager:getStoredGroups() ------", new Object[0]);
			jsonGroups = new JSONArray();
			appendGroups(KN_GRP_FILTER_TYPE.KN_GROUP_FILTER_PRE_ARRANGED, jsonGroups);
			appendGroups(KN_GRP_FILTER_TYPE.KN_GROUP_FILTER_CORPORATE_PRE_ARRANGED, jsonGroups);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return jsonGroups;
	}
	
	/**
	 * Any native result of 1 or more counts as favourite. The error holder is not consulted, and
	 * an exception yields false.
	 */
	public boolean isFavorite(final String groupId) {
		boolean isFavorite = false;
		try {
			SWIGTYPE_p__KN_ERROR pKnError = CdeApi.new_KN_ERROR();
			int result = CdeApi.KN_IsFavorite(groupId, pKnError);
			if (result >= 1)
				isFavorite = true;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return isFavorite;
	}

	/**
	 * Only the PRE_ARRANGED filter maps to the pre-arranged value. Every other filter, corporate
	 * included, falls through to the corporate value.
	 */
	private int getSubscriptionType(final KN_GRP_FILTER_TYPE kn_grp_filter_type) {
		int subs = GroupFilterType.ENUM_GROUP_FILTER_CORPORATE_PRE_ARRANGED.getValue();
		if (kn_grp_filter_type == KN_GRP_FILTER_TYPE.KN_GROUP_FILTER_PRE_ARRANGED)
			subs = GroupFilterType.ENUM_GROUP_FILTER_PRE_ARRANGED.getValue();
		
		return subs;
	}
	
	/**
	 * Maps the four known native group privileges to PrivilegeLevel values. Anything else,
	 * including KN_GRP_PRI_INVALID or null, keeps ENUM_PRIVILEGE_INVALID's value.
	 */
	private int convertGroupPrivilege(KN_GROUP_PRIVILEGE groupPrivilege) {
		int privilege = PrivilegeLevel.ENUM_PRIVILEGE_INVALID.getValue();
		if (groupPrivilege == KN_GROUP_PRIVILEGE.KN_GRP_PRI_NORMAL)
			privilege = PrivilegeLevel.ENUM_PRIVILEGE_NORMAL.getValue();
		else if(groupPrivilege == KN_GROUP_PRIVILEGE.KN_GRP_PRI_SUPERVISOR)
			privilege = PrivilegeLevel.ENUM_PRIVILEGE_SUPERVISOR.getValue();
		else if (groupPrivilege == KN_GROUP_PRIVILEGE.KN_GRP_PRI_DISPATCHER)
			privilege = PrivilegeLevel.ENUM_PRIVILEGE_DISPATCHER.getValue();
		else if (groupPrivilege == KN_GROUP_PRIVILEGE.KN_GRP_PRI_INTER_OP)
			privilege = PrivilegeLevel.ENUM_PRIVILEGE_INTER_OP.getValue();
		
		return privilege;
	}

	/**
	 * Member-level counterpart of convertGroupPrivilege, using UserPrivilegeLevel. Unmatched or
	 * null input gives the invalid value.
	 */
	private int convertMemberPrivilege(KN_MEMBER_PRIVILEGE memberPrvilege) {
		int privilege = UserPrivilegeLevel.ENUM_PRIVILEGE_INVALID.getValue();
		if (memberPrvilege == KN_MEMBER_PRIVILEGE.KN_MEMBER_PRI_NORMAL)
			privilege = UserPrivilegeLevel.ENUM_PRIVILEGE_NORMAL.getValue();
		else if (memberPrvilege == KN_MEMBER_PRIVILEGE.KN_MEMBER_PRI_SUPERVISOR)
			privilege = UserPrivilegeLevel.ENUM_PRIVILEGE_SUPERVISOR.getValue();
		else if (memberPrvilege == KN_MEMBER_PRIVILEGE.KN_MEMBER_PRI_DISPATCHER)
			privilege = UserPrivilegeLevel.ENUM_PRIVILEGE_DISPATCHER.getValue();
		else if (memberPrvilege == KN_MEMBER_PRIVILEGE.KN_MEMBER_PRI_INTER_OP)
			privilege = UserPrivilegeLevel.ENUM_PRIVILEGE_INTER_OP.getValue();

		return privilege;
	}

	/**
	 * Only NORMAL and BROADCAST are recognised; any other attribute type returns
	 * ENUM_GRP_ATTR_INVALID's value.
	 */
	private int convertGroupAttrType(KN_GRP_ATTR_TYPE arrtType) {
		int value = GroupAttribute.ENUM_GRP_ATTR_INVALID.getValue();
		if (arrtType == KN_GRP_ATTR_TYPE.KN_GRP_ATTR_NORMAL)
			value = GroupAttribute.ENUM_GRP_ATTR_NORMAL.getValue();
		else if (arrtType == KN_GRP_ATTR_TYPE.KN_GRP_ATTR_BROADCAST)
			value = GroupAttribute.ENUM_GRP_ATTR_BROADCAST.getValue();

		return value;
	}

	/**
	 * Appends one JSON object per group of the given filter to jsonGroups. It gets the group
	 * count, fetches every group's header, then for each group that has members fetches its
	 * details and members. Along the way it may rewrite the group's avatar and colour row, and it
	 * serialises name, id, favourite flag, privilege, colour, avatar id, member count and members.
	 * Groups whose member count is 0, or whose detail fetch fails, are left out without any error
	 * being reported.
	 */
	private void appendGroups(KN_GRP_FILTER_TYPE groupType, JSONArray jsonGroups) {
		try {
			// Read once before the loop, so every group in this pass sees the same colour-upgrade
			// setting.
			boolean colorEnabled = GlobalSettingsAgent.getInstance().getDoImageColorUpgrade();
			
			// This single error holder is reused by KN_GetAllGroupsInfo and by every
			// KN_GetGroupInfo call. Each call overwrites it, which is why it is read immediately
			// after each call.
			SWIGTYPE_p__KN_ERROR pKnError1 = CdeApi.new_KN_ERROR();
			int iCount = getGroupCount(groupType);
			
			// This runs before the group-count check, so the camped group id is refreshed on the
			// corporate pass even when there are no corporate groups.
			if (GlobalSettingsAgent.pocEnabled) {
				if (groupType == KN_GRP_FILTER_TYPE.KN_GROUP_FILTER_CORPORATE_PRE_ARRANGED) {
					String campedGrp = getLastQuery();
					// getLastQuery returns "" on failure. This guard also keeps null from
					// ever reaching setCampGroupId.
					if (campedGrp == null) {
						campedGrp = "";
					}
					Logger.logPltFormatted(logTag, "---- GOT CAMPED GROUP ID IS: "+campedGrp, new Object[0]);
					GlobalSettingsAgent.getInstance().setCampGroupId(campedGrp);
				}
			} else {
				Logger.logPltFormatted(logTag, "---- TALK GROUP FEATURE DISABLED  ----", new Object[0]);
			}
		
			if (iCount == 0) {
				Logger.logPltFormatted(logTag, "No Groups Present for the requested Group Type", new Object[0]);
			}else {
				// Each slot must hold a fresh KN_GroupInfo before the native call, because
				// KN_GetAllGroupsInfo fills the objects in place rather than allocating them.
				KN_GroupInfo_Array pGroupInfoList = new KN_GroupInfo_Array(iCount);
				for (int cnt = 0; cnt < iCount; cnt++) {
					pGroupInfoList.setitem(cnt, new KN_GroupInfo());
				}
				
				Logger.logPltTagged(Logger.pltTag, Logger.pluginPltTag, Logger.pltCdeTag,"CALLED KN_GetAllGroupsInfo");
				// The group-info array, the count and the error holder are all passed at once.
				// Only group headers arrive here; members come later from KN_GetGroupInfo.
				CdeApi.KN_GetAllGroupsInfo(groupType, iCount,pGroupInfoList.cast(), pKnError1);
				int errorCode = CdeApi.get_enum_KN_ERROR(pKnError1);
				Logger.logPltTagged(Logger.pltTag, Logger.pluginCdeTag, Logger.cdePltTag,"RETURNED KN_GetAllGroupsInfo --> errorCode: "+errorCode);
				Logger.logPltWarn(logTag, "KN_GetAllGroupsInfo: " + errorCode);
				if (KN_ERROR.swigToEnum(errorCode)== KN_ERROR.KN_SUCCESS ) {
					
					// A single 250-slot member buffer is allocated once and reused for every
					// group. Each fetch is given that group's member count iCnt, and only the
					// first iCnt slots are read afterwards. Slots beyond that may still hold
					// members of an earlier group but are never read.
					KN_MemberInfo_Array pMemberInfoList = new KN_MemberInfo_Array(250);
					for (int cnt = 0; cnt < 250; cnt++) {
						pMemberInfoList.setitem(cnt, new KN_MemberInfo());
					}
					for (int Cnt = 0; Cnt < iCount; Cnt++) {
						KN_GroupInfo pGroupInfo = pGroupInfoList.getitem(Cnt);
						String groupId = pGroupInfo.getGroupId();
						// A group reporting 0 members gets no JSON entry at all, not even its
						// name.
						int iCnt = getMemberCount(groupId);
						if (iCnt != 0) {
							// KN_GetGroupInfo refills the same pGroupInfo object taken from the
							// list, so the privilege, attribute and name read below come from this
							// detailed fetch.
							CdeApi.KN_GetGroupInfo(pGroupInfo.getGroupId(), pGroupInfo, iCnt,pMemberInfoList.cast(), pKnError1);
							Logger.logPltWarn(logTag, "KN_GetGroupInfo: " + CdeApi.get_enum_KN_ERROR(pKnError1));
							if (KN_ERROR.swigToEnum(CdeApi.get_enum_KN_ERROR(pKnError1)) == KN_ERROR.KN_SUCCESS) {
								JSONObject jsonObj2 = new JSONObject();
								jsonObj2.put("groupName", pGroupInfo.getGroupName());
								jsonObj2.put("id", groupId);
								jsonObj2.put("favorite", isFavorite(groupId));
								// The subscription type comes from the filter this pass was called
								// with, not from the group's own type field.
								jsonObj2.put("subscriptionType", getSubscriptionType(groupType));
								JSONArray jsonArrayUsers = new JSONArray();

								int privilege = convertGroupPrivilege(pGroupInfo.getGroupPrivilege());
								jsonObj2.put("privilegeType",privilege);
								
								// isLocationWatcher is added only when the carrier override is on;
								// otherwise the key is missing from the object.
								if (GlobalSettingsAgent.getInstance().getCarrierOverrideEnabled()) {
									jsonObj2.put("isLocationWatcher", pGroupInfo.getBIsLocWatcher());
									Logger.logPltFormatted(logTag, "----- groupName is ----"
											+ pGroupInfo.getGroupName()
									        + "--isLocationWatcher----"
											+ pGroupInfo.getBIsLocWatcher(),
											new Object[0]);
								}
								
								ImageColorDbHelper dbHelper = ImageColorDbHelper.getInstance();
								
								// When colour upgrade is on, the group's stored avatar bytes and
								// colour are read and the row is deleted. A row is then rewritten.
								// If the bytes decode to a bitmap, the bitmap is saved and the row
								// gets a new timestamp-based avatar id. If there is no bitmap but
								// the colour is non-empty, the row gets avatar id 0. With no
								// bitmap and an empty colour the row stays deleted.
								if (colorEnabled) {
								
									byte[] imgByte = dbHelper.getAvatarImage(groupId);
									String colorString =  dbHelper.getColorString(groupId);
									dbHelper.deleteImageColor(groupId);
									Logger.logPltFormatted(logTag, "----- colorString is ----"+colorString+"--data----"+imgByte,new Object[0]);
									// Normalising null to "" lets the equals chains below run
									// without a null check. It also makes a missing colour behave
									// like black.
									if(colorString == null)
										colorString = "";
									// Colour text maps to a numeric code. Black or empty gives 0,
									// blue 1, brown 2, green 6, purple 8. Any other text also
									// keeps 0, so a string equal to Color2.ENUM_GREEN's toString()
									// stores 6, while an unknown string stores 0.
									int color = 0;
									if(colorString.equals(Color2.ENUM_BLACK.toString())||colorString.equals("")){
										color = 0;
									}else if(colorString.equals(Color2.ENUM_BLUE.toString())){
										color = 1;
									}else if(colorString.equals(Color2.ENUM_BROWN.toString())){
										color = 2;
									}else if(colorString.equals(Color2.ENUM_GREEN.toString())){
										color = 6;
									}else if(colorString.equals(Color2.ENUM_PURPLE.toString())){
										color = 8;
									}
									// Convert the byte[] into a bitmap.
									Bitmap bitmap = null;
									if(imgByte != null)
										bitmap = PocMisc.getInstance().decodeBitmap(imgByte);
									// One timestamp serves as both the saved bitmap's name
									// argument and the avatar id written to the row. The avatar id
									// that getAvatarId returns later is therefore this millisecond
									// value.
									long timeInMillies = System.currentTimeMillis();
									// The colour clause holds for any string, so this branch is
									// taken whenever a bitmap was decoded. In that case the colour
									// text plays no part in the choice.
									if(bitmap != null && (!colorString.equals("")||colorString.equals(""))){
										ImageUtils.saveBitmapToFile(bitmap, ""+timeInMillies);
										dbHelper.insertImageColor(groupId, timeInMillies, color);
									} else if (bitmap == null && !colorString.equals("")) {
										dbHelper.insertImageColor(groupId, Long
												.parseLong("0"), color);
										
									} 
									// The path check below only logs whether the file exists; it
									// changes neither the row nor the JSON.
									String pathName = GlobalSettingsAgent
											.getInstance().getAvatarPath()
											+ timeInMillies + ".png";
									File file = new File(pathName);
									
									if (file.exists()) {
										Logger.logPltFormatted(logTag,"----- Image is private path----" , new Object[0]);
									}else{
										Logger.logPltFormatted(logTag,"----- No Image is private path----" , new Object[0]);
									}
								}

								// Colour and avatar id are read back after the possible rewrite,
								// so the JSON reflects the refreshed row. If the row was deleted
								// and not reinserted, they reflect whatever the helper returns for
								// a missing row.
								String grpColor = dbHelper.getColorString(groupId);
								long avatarId = dbHelper.getAvatarId(groupId);
								jsonObj2.put("color", grpColor);
								jsonObj2.put("avatar", String.valueOf(avatarId));
								// memb is the native member count, which can exceed the length of
								// the members array, because members without an identity or URI
								// are skipped below.
								jsonObj2.put("memb", iCnt);

								JSONObject jsonObjUser;
								int uPriv;
								// When locationSharing is off, grpAttr stays at NORMAL's ordinal,
								// groupAttrType is left out of the JSON, and the members loop
								// always runs.
								int grpAttr = GroupAttribute.ENUM_GRP_ATTR_NORMAL.ordinal();
								if(GlobalSettingsAgent.locationSharing){
									//---------- For BGC > start  //----------
									grpAttr = convertGroupAttrType(pGroupInfo.getAttrType());
									jsonObj2.put("groupAttrType",grpAttr);
									Logger.logPltFormatted(logTag, "-----BGC Group Name Info----" + pGroupInfo.getGroupName() + "grpAttrType : " + grpAttr+ "numberOfMembers : " + iCnt, new Object[0]);
									//---------- BGC < End  ----------
								}
								
								// Groups whose attribute matches the broadcast ordinal still
								// produce an entry and a memb count, but with an empty members
								// array.
								if(grpAttr != GroupAttribute.ENUM_GRP_ATTR_BROADCAST.ordinal()){
									
									for (int cnt = 0; cnt < iCnt; cnt++) {	
										KN_MemberInfo pMemberInfo = pMemberInfoList.getitem(cnt);
										KN_MemberIdentity pMemberIdentity = pMemberInfo.getMemberIdentity();
										
										// Members with no identity or no URI are skipped. The
										// phone number may be null and is still written as mdn.
										if (pMemberIdentity != null) {
											String URI = pMemberIdentity.getUri();
											String mdn = pMemberIdentity.getPhoneNumber();
											
											if (URI != null) {
												jsonObjUser = new JSONObject();
												jsonObjUser.put("subsName", pMemberIdentity.getName());
												jsonObjUser.put("mdn", mdn);
												uPriv = convertMemberPrivilege(pMemberInfo.getMPrivilege());
												jsonObjUser.put("privilegeType", uPriv);
												jsonArrayUsers.put(jsonObjUser);
											}
										}
									}
								}
								jsonObj2.put("members", jsonArrayUsers);
								jsonGroups.put(jsonObj2);
							}
						}
					}
				} else {
					Logger.logPltFormatted(logTag, "Error in fetching groups " + KN_ERROR.swigToEnum(errorCode), new Object[0]);
				}
			}
			
		} catch (JSONException ex) {
			ex.printStackTrace();
		}
	}
	
	
	/**
	 * Creates a self-created pre-arranged group named from entry.getDescription(), with the
	 * entry's owner list as members. It returns the new group id and also stores that id on the
	 * entry. On any failure it returns null and records the reason in lastStatus. A null entry
	 * returns null while lastStatus stays ENUM_SUCCESS.
	 */
	@Override
	public String parseEntry(GroupEntry entry) {
		lastStatus = ResultCode.ENUM_SUCCESS;
		String groupId = null;
		if (entry != null) {
			try {
				Session2 items = entry.getOwner();
				int iUsercount = items.size();
				
				String eventName = entry.getDescription();
				SWIGTYPE_p__KN_ERROR kn_error = CdeApi.new_KN_ERROR();
				// The identity array is sized exactly to the owner list, and the same count is
				// passed to KN_CreateGroup.
				KN_MemberIdentity_Array pMemberIdentityList = new KN_MemberIdentity_Array(iUsercount);
				KN_MemberIdentity pMemberIdentity;
				for (int Cnt = 0; Cnt < iUsercount; Cnt++) {
					EditableRecord pUser;
					// Every item must be an EditableRecord; any other type throws
					// ClassCastException, reported as ENUM_FAILURE. getTag supplies the member
					// URI, getDescription the name and getName the number.
					pUser = (EditableRecord) items.getAttribute(Cnt);
					pMemberIdentity = new KN_MemberIdentity();
					pMemberIdentity.setName(pUser.getDescription());
					pMemberIdentity.setPhoneNumber(pUser.getName());
					pMemberIdentity.setUri(pUser.getTag());
					pMemberIdentityList.setitem(Cnt, pMemberIdentity);
				}
				// The native call writes the new id into this 200-byte buffer and its length into
				// piGrpId. A reported length above 200 makes the String constructor throw, which
				// the catch turns into ENUM_FAILURE and a null return.
				byte[] pucGrpId = new byte[200];
				intp piGrpId = new intp();

				Logger.logPltTagged(Logger.pltTag, Logger.pluginPltTag, Logger.pltCdeTag,"CALLED createGroup");
				CdeApi.KN_CreateGroup(KN_GRP_TYPE.KN_SELF_CREATED_PRE_ARRANGED_GROUP, eventName,iUsercount, pMemberIdentityList.cast(), pucGrpId, piGrpId.cast(),kn_error);
				int errorCode = CdeApi.get_enum_KN_ERROR(kn_error);
				Logger.logPltTagged(Logger.pltTag, Logger.pluginCdeTag, Logger.cdePltTag,"RETURNED createGroup--> errorCode:"+errorCode);
				KN_ERROR error = KN_ERROR.swigToEnum(errorCode);
				Logger.logPltFormatted(logTag, "KN_CreateGroup error code: " + error, new Object[0]);
				
				if (error == KN_ERROR.KN_SUCCESS) {
					// pucGrpId is always 200 bytes long, so this test always passes.
					if (pucGrpId.length > 0) {
						// The id is decoded from the first piGrpId.value() bytes using the
						// platform default charset. With a reported length of 12, only bytes 0 to
						// 11 are used.
						groupId = new String(pucGrpId, 0, piGrpId.value());
						Logger.logPltFormatted(logTag, "Group Created With ID: "
								+ groupId, new Object[0]);
						entry.setPhoneNumber(groupId);
					}
				} else if (error == KN_ERROR.KN_GROUP_MEMBER_LIMIT_REACHED
						|| error == KN_ERROR.KN_INVALID_COUNT) {
					lastStatus = ResultCode.ENUM_GRP_MAX_MEMBERS_LIMIT_REACHED;
				} else if (error == KN_ERROR.KN_MAX_GROUPS_EXCEEDED) {
					lastStatus = ResultCode.ENUM_MAX_GROUPS_LIMIT_REACHED;
				} else if(error == KN_ERROR.KN_GROUP_ALREADY_EXISTS){
					 lastStatus = ResultCode.ENUM_ENTRY_ALREADY_EXISTS;
				 }
				else {
					lastStatus = ResultCode.ENUM_FAILURE;
				}
			} catch (Exception ex) {
				ex.printStackTrace();
				lastStatus = ResultCode.ENUM_FAILURE;
				groupId = null;
			}
		}
		return groupId;
	}
	
	/**
	 * Deletes the group whose id is given, through KN_DeleteGroup. It returns ENUM_SUCCESS only on
	 * KN_SUCCESS; every other error code and any exception give ENUM_FAILURE.
	 */
	@Override
	public ResultCode findEntryByName(final String groupId) {
		try {
			SWIGTYPE_p__KN_ERROR pKnError = CdeApi.new_KN_ERROR();
			
			Logger.logPltTagged(Logger.pltTag, Logger.pluginPltTag, Logger.pltCdeTag,"CALLED deleteGroup");
			CdeApi.KN_DeleteGroup(groupId, pKnError);
			int errorCode = CdeApi.get_enum_KN_ERROR(pKnError);
			Logger.logPltTagged(Logger.pltTag, Logger.pluginCdeTag, Logger.cdePltTag,"RETURNED deleteGroup--> errorCode:"+errorCode);
			Logger.logPltFormatted(logTag, "KN_DeleteGroup error code: " + errorCode,new Object[0]);
			KN_ERROR error =KN_ERROR.swigToEnum(errorCode);
			if (error == KN_ERROR.KN_SUCCESS)
				return ResultCode.ENUM_SUCCESS;
			else
				return ResultCode.ENUM_FAILURE;
		} catch (Exception ex) {
			ex.printStackTrace();
			return ResultCode.ENUM_FAILURE;
		}	
	}
	
	/**
	 * Replaces an existing group's name and member list through KN_UpdateGroup. entry.getName() is
	 * sent as the group id, getDescription() as the new name, and the owner list as the full
	 * member set. Owner items follow the same EditableRecord field mapping as in
	 * parseEntry(GroupEntry).
	 */
	@Override
	public ResultCode findEntryByKey(final GroupEntry entry, final String key) {
		try {
			if (entry == null) {
				return ResultCode.ENUM_FAILURE;
			}
			SWIGTYPE_p__KN_ERROR pKnError = CdeApi.new_KN_ERROR();
			Session2 items = entry.getOwner();

			int iUsercount = items.size();
			Logger.logPltFormatted(logTag,"------Update Group Members Size is " + iUsercount, new Object[0]);
			String eventName = entry.getDescription();

			KN_MemberIdentity_Array pMemberIdentityList = new KN_MemberIdentity_Array(iUsercount);
			KN_MemberIdentity pMemberIdentity;
			EditableRecord pUser;
			for (int Cnt = 0; Cnt < iUsercount; Cnt++) {
				pUser = (EditableRecord) items.getAttribute(Cnt);
				pMemberIdentity = new KN_MemberIdentity();
				pMemberIdentity.setName(pUser.getDescription());
				pMemberIdentity.setPhoneNumber(pUser.getName());
				pMemberIdentity.setUri(pUser.getTag());
				pMemberIdentityList.setitem(Cnt, pMemberIdentity);
			}
			
			Logger.logPltTagged(Logger.pltTag, Logger.pluginPltTag, Logger.pltCdeTag,"CALLED updateGroupInfo");
			CdeApi.KN_UpdateGroup(entry.getName(),eventName, iUsercount,pMemberIdentityList.cast(), pKnError);
			int errorCode = CdeApi.get_enum_KN_ERROR(pKnError);
			Logger.logPltFormatted(logTag, "--- KN_UpdateGroup error code:" + errorCode, new Object[0]);
			Logger.logPltTagged(Logger.pltTag, Logger.pluginCdeTag, Logger.cdePltTag,"RETURNED updateGroupInfo--> errorCode:"+errorCode);
			
			KN_ERROR error = KN_ERROR.swigToEnum(errorCode);
			// Success, already-exists and the two member-limit errors have their own results.
			// Every other error code falls through to ENUM_FAILURE after the try block.
			if (error == KN_ERROR.KN_SUCCESS) {
				return ResultCode.ENUM_SUCCESS;
			} else if (error == KN_ERROR.KN_GROUP_ALREADY_EXISTS) {
				return ResultCode.ENUM_ENTRY_ALREADY_EXISTS;
			} else if (error == KN_ERROR.KN_GROUP_MEMBER_LIMIT_REACHED
					|| error == KN_ERROR.KN_INVALID_COUNT) {
				return ResultCode.ENUM_GRP_MAX_MEMBERS_LIMIT_REACHED;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return ResultCode.ENUM_FAILURE;
	}

	/**
	 * Returns lastStatus as left by the last creation or scan-list call on this shared instance.
	 */
	@Override
	public ResultCode getDefaultEntry() {
		return lastStatus;
	}
	
	/**
	 * Returns the native maximum number of members for a self-created pre-arranged group. It
	 * returns 0 when the native call reports an error or an exception is thrown.
	 */
	@Override
	public int getCount() {
		int count = 0; 

		try {
			SWIGTYPE_p__KN_ERROR pKnError = CdeApi.new_KN_ERROR();
			intp iRetCount = new intp();
			
			Logger.logPltTagged(Logger.pltTag, Logger.pluginPltTag, Logger.pltCdeTag,"CALLED getMaxMembersLimit");
			CdeApi.KN_GetMaxGroupMembersLimit(KN_GRP_TYPE.KN_SELF_CREATED_PRE_ARRANGED_GROUP, iRetCount.cast(), pKnError);
			int errorCode = CdeApi.get_enum_KN_ERROR(pKnError);
			Logger.logPltTagged(Logger.pltTag, Logger.pluginCdeTag, Logger.cdePltTag,"RETURNED getMaxMembersLimit--> errorCode:"+errorCode);
			Logger.logPltFormatted(logTag, "--- KN_GetMaxGroupMembersLimit error code:"+ errorCode, new Object[0]);
			KN_ERROR error = KN_ERROR.swigToEnum(errorCode);
			if (error == KN_ERROR.KN_SUCCESS)
				count = iRetCount.value();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return count;
	}
	
	/**
	 * Factories that give callers fresh app-side objects, which they then fill and pass to
	 * parseEntry or findEntryByKey.
	 */
	public GroupEntry newGroupInfo() {
		return new GroupEntry();
	}
	
	public EditableRecord newMemberIdentity() {
		return new ContactEntry2();
	}
	
	/**
	 * Never returns null. A failed fetch or exception yields a blank GroupEntry. The id goes to
	 * setPhoneNumber, the favourite flag to setFavorite, and the location-watcher flag to setRank.
	 */
	public GroupEntry getGroupFromCde(final String groupId) {
		Logger.logPltFormatted(logTag,"-----getGroupFromCDE() >>  groupId = " + groupId + "-----",new Object[0]);
		GroupEntry myGroup = null;
		
		try {
			
			myGroup = new GroupEntry();
			int countUsers = 0;
			SWIGTYPE_p__KN_ERROR pKnError = CdeApi.new_KN_ERROR();
			KN_GroupInfo pGroupInfo = new KN_GroupInfo();
			// The member count is fetched first so the member array can be sized exactly. A count
			// of 0 gives an empty array, and the group header is still fetched.
			countUsers = getMemberCount(groupId);
			KN_MemberInfo_Array pMemberList = new KN_MemberInfo_Array(countUsers);
			
			for (int cnt = 0; cnt < countUsers; cnt++) {
				pMemberList.setitem(cnt, new KN_MemberInfo());
			}
			Logger.logPltTagged(Logger.pltTag, Logger.pluginPltTag, Logger.pltCdeTag,"CALLED getGroupFromCDE");
			CdeApi.KN_GetGroupInfo(groupId, pGroupInfo, countUsers, pMemberList.cast(),pKnError);
			int errorCode = CdeApi.get_enum_KN_ERROR(pKnError);
			Logger.logPltFormatted(logTag,"-----getGroupFromCDE():KN_GetGroupInfo >> Error Code = "+ errorCode,new Object[0]);
			Logger.logPltTagged(Logger.pltTag, Logger.pluginCdeTag, Logger.cdePltTag,"RETURNED getGroupFromCDE--> errorCode:"+errorCode);
			if (KN_ERROR.swigToEnum(errorCode) == KN_ERROR.KN_SUCCESS) {
				
				KN_GROUP_PRIVILEGE pGrpPriv = pGroupInfo.getGroupPrivilege();	
				final String grpName = pGroupInfo.getGroupName();
				final boolean isFav = isFavorite(groupId);

				myGroup.setName(grpName);
				myGroup.setFavorite(isFav);
				// The id stored via setPhoneNumber is the one reported back by the native layer,
				// not the groupId argument.
				String phoneNum = pGroupInfo.getGroupId();
				myGroup.setPhoneNumber(phoneNum);
				
				if (GlobalSettingsAgent.getInstance().getCarrierOverrideEnabled()) {
					myGroup.setRank(pGroupInfo.getBIsLocWatcher());
					Logger.logPltFormatted(logTag, "-----isLocationWatcher----"+ pGroupInfo.getBIsLocWatcher(), new Object[0]);
				}
				
				// Only corporate and self-created pre-arranged types set a filter type; any other
				// type leaves it as GroupEntry's default.
				KN_GRP_TYPE grpType = pGroupInfo.getGroupType();
				
				Logger.logPltFormatted(logTag,"-----getGroupFromCDE() >> grpPrivi = " + pGrpPriv + "; grp name = "+ grpName + "; is favorite = " + isFav + "; grp Id = " + phoneNum + "----- ",new Object[0]);
				if(grpType == KN_GRP_TYPE.KN_CORPORATE_PRE_ARRANGED_GROUP){
					myGroup.setFilterType(GroupFilterType.ENUM_GROUP_FILTER_CORPORATE_PRE_ARRANGED); //corp grp
				} else if (grpType == KN_GRP_TYPE.KN_SELF_CREATED_PRE_ARRANGED_GROUP){
					myGroup.setFilterType(GroupFilterType.ENUM_GROUP_FILTER_PRE_ARRANGED);//self grp
				}
				
				// The five known privileges are mapped one by one. Any other native value leaves
				// the entry's privilege type unset.
				if (pGrpPriv == KN_GROUP_PRIVILEGE.KN_GRP_PRI_INVALID) {
					myGroup.setPrivilegeType(PrivilegeLevel.ENUM_PRIVILEGE_INVALID);
				}else if (pGrpPriv == KN_GROUP_PRIVILEGE.KN_GRP_PRI_NORMAL) {
					myGroup.setPrivilegeType(PrivilegeLevel.ENUM_PRIVILEGE_NORMAL);
				}else if (pGrpPriv == KN_GROUP_PRIVILEGE.KN_GRP_PRI_SUPERVISOR) {
					myGroup.setPrivilegeType(PrivilegeLevel.ENUM_PRIVILEGE_SUPERVISOR);
				}else if (pGrpPriv == KN_GROUP_PRIVILEGE.KN_GRP_PRI_DISPATCHER) {
					myGroup.setPrivilegeType(PrivilegeLevel.ENUM_PRIVILEGE_DISPATCHER);
				}else if (pGrpPriv == KN_GROUP_PRIVILEGE.KN_GRP_PRI_INTER_OP) {
					myGroup.setPrivilegeType(PrivilegeLevel.ENUM_PRIVILEGE_INTER_OP);
				}
				
			    KN_MEMBER_PRIVILEGE pEemPrivi;
			    
			    for (int cnt = 0; cnt < countUsers; cnt++) {

					KN_MemberInfo pMemberInfo = pMemberList.getitem(cnt);
					KN_MemberIdentity pMemberIdentity = pMemberInfo.getMemberIdentity();

					if (pMemberIdentity != null) {
						String URI = pMemberIdentity.getUri();
						String mdn = pMemberIdentity.getPhoneNumber();
						if (URI != null) {
							pEemPrivi = pMemberInfo.getMPrivilege();
							// This inner catch drops only the contact whose construction threw
							// NullPointerException. The remaining members are still added.
							try {
								// Each member becomes a ContactEntry2. The member name goes to
								// setName, the raw number to setDescription, the URI to setTag,
								// the formatted number to setLabel and the privilege to setSource.
								ContactEntry2 contact = new ContactEntry2();
								contact.setName(pMemberIdentity.getName());
								contact.setDescription(mdn);
								contact.setTag(URI);
								String formattedPhoneNumber = PhoneNumberFormatter.getInstance().formatPhoneNumber(mdn);
								contact.setLabel(formattedPhoneNumber);
								if (pEemPrivi == KN_MEMBER_PRIVILEGE.KN_MEMBER_PRI_INVALID) {
									contact.setSource(UserPrivilegeLevel.ENUM_PRIVILEGE_INVALID);
								} else if (pEemPrivi == KN_MEMBER_PRIVILEGE.KN_MEMBER_PRI_NORMAL) {
									contact.setSource(UserPrivilegeLevel.ENUM_PRIVILEGE_NORMAL);
								} else if (pEemPrivi ==	KN_MEMBER_PRIVILEGE.KN_MEMBER_PRI_SUPERVISOR) {
									contact.setSource(UserPrivilegeLevel.ENUM_PRIVILEGE_SUPERVISOR);
								} else if (pEemPrivi ==	KN_MEMBER_PRIVILEGE.KN_MEMBER_PRI_DISPATCHER) {
									contact.setSource(UserPrivilegeLevel.ENUM_PRIVILEGE_DISPATCHER);
								} else if (pEemPrivi ==	KN_MEMBER_PRIVILEGE.KN_MEMBER_PRI_INTER_OP) {
									contact.setSource(UserPrivilegeLevel.ENUM_PRIVILEGE_INTER_OP);
								}
								myGroup.addItem(contact);
							} catch (NullPointerException npe) {
								npe.printStackTrace();
							}
						}
					}
				}
				
			}
		} catch (Exception ex ) {
			ex.printStackTrace();
			myGroup = new GroupEntry();
		}
		return myGroup;
	}

	/**
	 * Returns the id of the currently camped group, read into a 200-byte buffer whose used length
	 * comes back through piCampedGrpId. A native error or any exception, including a reported
	 * length above 200, yields "".
	 */
	@Override
	public String getLastQuery() {
		
		String groupName = "";
		try {
			SWIGTYPE_p__KN_ERROR pKnError = CdeApi.new_KN_ERROR();
			byte[] pucCampedGrpId = new byte[200];
			intp piCampedGrpId = new intp();
			CdeApi.KN_GetCampedGroupId(200, pucCampedGrpId, piCampedGrpId.cast(), pKnError);
			int errorCode = CdeApi.get_enum_KN_ERROR(pKnError);
			Logger.logPltWarn(logTag,"KN_GetCampedGroupId: " + errorCode);

			if (KN_ERROR.swigToEnum(errorCode) == KN_ERROR.KN_SUCCESS) {
				groupName = new String(pucCampedGrpId, 0, piCampedGrpId.value());
				Logger.logPltWarn(logTag,"KN_GetCampedGroupId: Group_ID" + groupName);
			}
		} catch (Exception e) {
			Logger.logPltThrowable(logTag, e);
		}
		return groupName;
	}


	/**
	 * Makes grpId the camped group. A null id returns ENUM_FAILURE without calling the native
	 * layer, and only KN_SUCCESS maps to ENUM_SUCCESS.
	 */
	@Override
	public ResultCode findEntryById(String grpId) {
		try {
			if(grpId ==null){
				return ResultCode.ENUM_FAILURE;
			}
			SWIGTYPE_p__KN_ERROR pKnError = CdeApi.new_KN_ERROR();
			Logger.logPltTagged(Logger.cpltTag, Logger.pluginUiTag, Logger.uiCdeTag,"CALLED setCampedGroup");
			CdeApi.KN_SetCampedGroup(grpId,pKnError);
			int errorCode = CdeApi.get_enum_KN_ERROR(pKnError);
			Logger.logPltFormatted(logTag, "--- KN_SetCampedGroup error code:"+ errorCode, new Object[0]);
			Logger.logPltTagged(Logger.ccdeTag, Logger.pluginCdeTag, Logger.cdeUiTag,"RETURNED "+ errorCode);
			KN_ERROR error = KN_ERROR.swigToEnum(errorCode);
			if(error == KN_ERROR.KN_SUCCESS ){
				return ResultCode.ENUM_SUCCESS;
			}else{
				return ResultCode.ENUM_FAILURE;
			}	
		} catch (Exception ex) {
			ex.printStackTrace();
			return ResultCode.ENUM_FAILURE;
		}
	}
	
	/**
	 * Removes grpId as the camped group, with the same null guard and result mapping as
	 * findEntryById.
	 */
	@Override
	public ResultCode findEntryByNumber(String grpId) {
		try {
			if(grpId ==null){
				return ResultCode.ENUM_FAILURE;
			}
			SWIGTYPE_p__KN_ERROR pKnError = CdeApi.new_KN_ERROR();
			Logger.logPltTagged(Logger.cpltTag, Logger.pluginUiTag, Logger.uiCdeTag,"CALLED removeCampedGroup");
			CdeApi.KN_RemoveCampedGroup(grpId, pKnError);
			int errorCode = CdeApi.get_enum_KN_ERROR(pKnError);
			Logger.logPltFormatted(logTag, "--- removeCampedGroup error code:"+ errorCode, new Object[0]);
			Logger.logPltTagged(Logger.ccdeTag, Logger.pluginCdeTag, Logger.cdeUiTag,"RETURNED "+ errorCode);
			KN_ERROR error = KN_ERROR.swigToEnum(errorCode);
			if(error == KN_ERROR.KN_SUCCESS ){
				return ResultCode.ENUM_SUCCESS;
			}else{
				return ResultCode.ENUM_FAILURE;
			}	
		} catch (Exception ex) {
			ex.printStackTrace();
			return ResultCode.ENUM_FAILURE;
		}
	}

	/**
	 * Converts the app camping state to the native one and sends it. ON and OFF map directly. Any
	 * other value, including null, sends KN_CAMPING_STATE_INVALID to the native layer, which
	 * decides the error code.
	 */
	@Override
	public ResultCode findEntryByRecord(final CampingState campingState) {
		try {
			Logger.logPltFormatted(logTag,"--- setCampingState Start:"+ campingState, new Object[0]);
			KN_CAMPING_STATE campState = KN_CAMPING_STATE.KN_CAMPING_STATE_INVALID;
			SWIGTYPE_p__KN_ERROR pKnError = CdeApi.new_KN_ERROR();
			if (campingState == CampingState.ENUM_CAMPING_STATE_ON) {
				campState = KN_CAMPING_STATE.KN_CAMPING_STATE_ON;
			} else if (campingState == CampingState.ENUM_CAMPING_STATE_OFF) {
				campState = KN_CAMPING_STATE.KN_CAMPING_STATE_OFF;
			}
			Logger.logPltTagged(Logger.cpltTag, Logger.pluginUiTag , Logger.uiCdeTag,"CALLED setCampingState");
			CdeApi.KN_SetCampingState(campState, pKnError);
			int errorCode = CdeApi.get_enum_KN_ERROR(pKnError);
			Logger.logPltFormatted(logTag, "--- setCampingState error code:"+ errorCode, new Object[0]);
			Logger.logPltTagged(Logger.ccdeTag, Logger.pluginCdeTag, Logger.cdeUiTag,"RETURNED "+ errorCode);
			KN_ERROR error = KN_ERROR.swigToEnum(errorCode);
			if(error == KN_ERROR.KN_SUCCESS ){
				return ResultCode.ENUM_SUCCESS;
			}else{
				return ResultCode.ENUM_FAILURE;
			}	
		} catch (Exception ex) {
			ex.printStackTrace();
			return ResultCode.ENUM_FAILURE;
		}
	}

	/**
	 * Reads the native camping state. A native error gives ENUM_CAMPING_STATE_INVALID. On success,
	 * ON maps to ON and every other native state, invalid included, maps to OFF. No exceptions are
	 * caught here, so they reach the caller.
	 */
	@Override
	public CampingState getSelectedRecord() {
		
		CampingState campState=CampingState.ENUM_CAMPING_STATE_INVALID;
		SWIGTYPE_p__KN_ERROR pKnError = CdeApi.new_KN_ERROR();
		// A native camping-state cell is allocated for KN_GetCampingState to write into. It is
		// read back with get_enum_KN_CAMPING_STATE.
		SWIGTYPE_p_KN_CAMPING_STATE pKnCampingState=CdeApi.new_KN_CAMPING_STATE();
		CdeApi.KN_GetCampingState(pKnCampingState,pKnError);
		Logger.logPltFormatted(logTag, "KN_GetCampingState:" + CdeApi.get_enum_KN_ERROR(pKnError), new Object[0]);
		KN_ERROR error=KN_ERROR.swigToEnum(CdeApi.get_enum_KN_ERROR(pKnError));
		if(error!=KN_ERROR.KN_SUCCESS){
			campState= CampingState.ENUM_CAMPING_STATE_INVALID;
		}else{
			KN_CAMPING_STATE state=KN_CAMPING_STATE.swigToEnum(CdeApi.get_enum_KN_CAMPING_STATE(pKnCampingState));
			if(state==KN_CAMPING_STATE.KN_CAMPING_STATE_ON){
				campState=CampingState.ENUM_CAMPING_STATE_ON;
			}else{
				campState=CampingState.ENUM_CAMPING_STATE_OFF;
			}
			Logger.logPltFormatted(logTag, "campingState:" + campState, new Object[0]);
		}
		
		return campState;
	}
	
	/**
	 * Creates a TGSc scan list from array[0]. That object supplies scanListName, groupCount,
	 * isActive, and groupsInfo entries of groupID and a priority string. The method returns the
	 * new list id, or null with lastStatus set to ENUM_FAILURE. A missing key, a non-object
	 * element or a bad priority throws and lands in the catch.
	 */
	public String createTgscList(final JSONArray array) {
		String tgscListName = null;
		try {
			lastStatus = ResultCode.ENUM_SUCCESS;
			SWIGTYPE_p__KN_ERROR pKnError = CdeApi.new_KN_ERROR();
			final JSONObject jsonObj = array.getJSONObject(0);

			final String UTF8ListName = jsonObj.getString("scanListName");
			final int iGrpCnt = jsonObj.getInt("groupCount");
			final JSONArray grpsInfo = jsonObj.getJSONArray("groupsInfo");
			final boolean isActive = jsonObj.getBoolean("isActive");
			final short sListSelected = (short) (isActive ? 1 : 0);

			// The native array and the count passed to the native call both come from groupCount,
			// while the loop below follows groupsInfo.length(). An index at or beyond groupCount
			// therefore goes into setitem past the array's declared size.
			KN_TGSc_Group_Info_Array pTGSc_Group_InfoArray = new KN_TGSc_Group_Info_Array(iGrpCnt);
			KN_TGSc_Group_Info pTGSc_Group_Info;
			for (int i = 0; i < grpsInfo.length(); i++) {
				pTGSc_Group_Info = new KN_TGSc_Group_Info();
				final JSONObject jsonGroup = (JSONObject) grpsInfo.get(i);
				final String UTF8GroupId = jsonGroup.getString("groupID");
				final String priority = jsonGroup.getString("priority");
				pTGSc_Group_Info.setGrpID(UTF8GroupId);
				// Long.decode accepts decimal, "0x" or "#" hex, and leading-zero octal. For
				// example, "10" gives 10, "0x10" gives 16 and "010" gives 8. Text it cannot parse
				// throws NumberFormatException, which the catch reports as ENUM_FAILURE.
				pTGSc_Group_Info.setPriority(Long.decode(priority));
				pTGSc_Group_InfoArray.setitem(i, pTGSc_Group_Info);
			}
			byte[] pucListId = new byte[200];
			intp piListId = new intp();

			Logger.logPltTagged(Logger.cpltTag, Logger.pluginUiTag, Logger.uiCdeTag,"CALLED KN_CreateNewTGScList");
			// The list id comes back the same way as a group id: bytes in pucListId plus a length
			// in piListId, decoded with the default charset.
			CdeApi.KN_CreateNewTGScList(UTF8ListName, iGrpCnt,pTGSc_Group_InfoArray.cast(), pucListId, piListId.cast(),(short) sListSelected, pKnError);
			int errorCode = CdeApi.get_enum_KN_ERROR(pKnError);
			Logger.logPltTagged(Logger.pltTag, Logger.pluginCdeTag, Logger.cdePltTag,"RETURNED KN_CreateNewTGScList --> errorCode:"+errorCode);
			final KN_ERROR error = KN_ERROR.swigToEnum(errorCode);
			Logger.logPltFormatted(logTag, "createTGScList error code: "+ error,new Object[0]);

			if (error == KN_ERROR.KN_SUCCESS && pucListId.length > 0) {
				tgscListName = new String(pucListId, 0, piListId.value());
				Logger.logPltFormatted(logTag,"TGSc List With ID: " + tgscListName,new Object[0]);
			} else {
				lastStatus = ResultCode.ENUM_FAILURE;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			lastStatus = ResultCode.ENUM_FAILURE;
		}
		return tgscListName;
	}
	
	/**
	 * Returns true only when KN_GetTGScMode succeeds and reports a mode of 1 or more; errors and
	 * exceptions give false.
	 */
	public boolean isTgscModeEnabled() {
		boolean isEnabled = false;
		try {
			SWIGTYPE_p__KN_ERROR pKnError = CdeApi.new_KN_ERROR();
			Logger.logPltTagged(Logger.cpltTag, Logger.pluginUiTag, Logger.uiCdeTag,"CALLED KN_GetTGScMode");
			short mode = CdeApi.KN_GetTGScMode(pKnError);
			int errorCode = CdeApi.get_enum_KN_ERROR(pKnError);
			Logger.logPltFormatted(logTag, "--- KN_GetTGScMode error code:"+ errorCode, new Object[0]);
			Logger.logPltTagged(Logger.ccdeTag, Logger.pluginCdeTag, Logger.cdeUiTag,"RETURNED -> KN_GetTGScMode"+ errorCode);

			KN_ERROR error = KN_ERROR.swigToEnum(errorCode);
			if (error == KN_ERROR.KN_SUCCESS) {
				if (mode >= 1) 
				   isEnabled = true;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			isEnabled = false;
		}
		return isEnabled;
	}
	
	/**
	 * Sends mode 1 for true and 0 for false. Only KN_SUCCESS returns ENUM_SUCCESS.
	 */
	public ResultCode setTgscMode(final boolean enabled) {
		try {
			SWIGTYPE_p__KN_ERROR pKnError = CdeApi.new_KN_ERROR();
			short mode = (short) (enabled ? 1 : 0);	
			Logger.logPltTagged(Logger.cpltTag, Logger.pluginUiTag, Logger.uiCdeTag,"CALLED KN_SetTGScMode" + mode);
			CdeApi.KN_SetTGScMode(mode, pKnError);
			int errorCode = CdeApi.get_enum_KN_ERROR(pKnError);
			Logger.logPltFormatted(logTag, "--- setTGScMode error code:"+ errorCode, new Object[0]);
			Logger.logPltTagged(Logger.ccdeTag, Logger.pluginCdeTag, Logger.cdeUiTag,"RETURNED KN_SetTGScMode"+ errorCode);
			final KN_ERROR error = KN_ERROR.swigToEnum(errorCode);

			if (error == KN_ERROR.KN_SUCCESS) {
				return ResultCode.ENUM_SUCCESS;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return ResultCode.ENUM_FAILURE;
	}
	
	/**
	 * Adds groups to an existing scan list named by scanListID. Here the loop runs groupCount
	 * times, so a groupsInfo shorter than groupCount throws JSONException before the native call
	 * and returns ENUM_FAILURE. The priority is read with getLong, not by decoding a string as the
	 * other TGSc methods do.
	 */
	public ResultCode addGroupsToTgscList(final JSONObject jsonObj) {
		try {
			SWIGTYPE_p__KN_ERROR pKnError = CdeApi.new_KN_ERROR();
			final String scanListId = jsonObj.getString("scanListID");
			final JSONArray grpsInfo = jsonObj.getJSONArray("groupsInfo");
			int iCount = jsonObj.getInt("groupCount");
			KN_TGSc_Group_Info_Array pGroupsInfo = new KN_TGSc_Group_Info_Array(iCount);
			KN_TGSc_Group_Info pTGSc_Group_Info;

			for (int i = 0; i < iCount; i++) {
				pTGSc_Group_Info = new KN_TGSc_Group_Info();
				final JSONObject jsonGroup = grpsInfo.getJSONObject(i);
				final String UTF8GroupId = jsonGroup.getString("groupID");
				final long priority = jsonGroup.getLong("priority");
				pTGSc_Group_Info.setGrpID(UTF8GroupId);
				pTGSc_Group_Info.setPriority(priority);
				pGroupsInfo.setitem(i, pTGSc_Group_Info);
			}
			Logger.logPltTagged(Logger.cpltTag, Logger.pluginUiTag, Logger.uiCdeTag,"CALLED KN_AddGroupsToTGScList");
			CdeApi.KN_AddGroupsToTGScList(scanListId, iCount,pGroupsInfo.cast(), pKnError);
			int errorCode = CdeApi.get_enum_KN_ERROR(pKnError);
			Logger.logPltFormatted(logTag,"--- KN_AddGroupsToTGScList error code:" + errorCode,new Object[0]);
			Logger.logPltTagged(Logger.ccdeTag, Logger.pluginCdeTag, Logger.cdeUiTag,"RETURNED ->KN_AddGroupsToTGScList " + errorCode);
			final KN_ERROR error = KN_ERROR.swigToEnum(errorCode);
			if (error == KN_ERROR.KN_SUCCESS)
				return ResultCode.ENUM_SUCCESS;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return ResultCode.ENUM_FAILURE;
	}

	/**
	 * Replaces the priorities or membership of groups in an existing scan list through
	 * KN_UpdateGroupsInTGScList. It loops groupCount times over groupsInfo and decodes each
	 * priority with Long.decode. Missing entries or unparsable priorities throw and return
	 * ENUM_FAILURE.
	 */
	@Override
	public ResultCode parseEntry(final JSONObject jsonObj) {
		try {
			SWIGTYPE_p__KN_ERROR pKnError = CdeApi.new_KN_ERROR();
			final String scanListId = jsonObj.getString("scanListID");
			final JSONArray grpsInfo = jsonObj.getJSONArray("groupsInfo");

			int iCount = jsonObj.getInt("groupCount");
			KN_TGSc_Group_Info_Array pGroupsInfo = new KN_TGSc_Group_Info_Array(iCount);
			KN_TGSc_Group_Info pTGSc_Group_Info;

			for (int i = 0; i < iCount; i++) {
				pTGSc_Group_Info = new KN_TGSc_Group_Info();
				final String UTF8GroupId = grpsInfo.getJSONObject(i).getString("groupID");
				final String priority = grpsInfo.getJSONObject(i).getString("priority");
				pTGSc_Group_Info.setGrpID(UTF8GroupId);
				pTGSc_Group_Info.setPriority(Long.decode(priority));
				pGroupsInfo.setitem(i, pTGSc_Group_Info);
			}
			
			Logger.logPltTagged(Logger.cpltTag, Logger.pluginUiTag, Logger.uiCdeTag,"CALLED KN_UpdateGroupsInTGScList");
			CdeApi.KN_UpdateGroupsInTGScList(scanListId, iCount,pGroupsInfo.cast(), pKnError);
			final int errorCode = CdeApi.get_enum_KN_ERROR(pKnError);
			Logger.logPltFormatted(logTag,"--- KN_UpdateGroupsInTGScList error code:" + errorCode,new Object[0]);
			Logger.logPltTagged(Logger.ccdeTag, Logger.pluginCdeTag, Logger.cdeUiTag,"RETURNED -->KN_UpdateGroupsInTGScList " + errorCode);
			final KN_ERROR error = KN_ERROR.swigToEnum(errorCode);
			if (error == KN_ERROR.KN_SUCCESS)
				return ResultCode.ENUM_SUCCESS;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return ResultCode.ENUM_FAILURE;
	}
	
	/**
	 * Removes groups from a scan list. The ids are read from the objects under "groupIDs" into an
	 * array sized by groupCount. More entries than groupCount throws
	 * ArrayIndexOutOfBoundsException, caught as ENUM_FAILURE. Fewer entries leave the trailing
	 * slots null when the array is passed to KN_RemoveGroupsFromTGScList.
	 */
	@Override
	public ResultCode parseFavorite(final JSONObject jsonObj) {
        try {
        	SWIGTYPE_p__KN_ERROR pKnError = CdeApi.new_KN_ERROR();	
        	String scanListId = jsonObj.getString("scanListID");
        	final JSONArray grpsInfo = jsonObj.getJSONArray("groupIDs");
        	int iCount = jsonObj.getInt("groupCount");
			String[] groupIds = new String[iCount];
			for (int i = 0; i < grpsInfo.length(); i++) {
				final String UTF8GroupId = grpsInfo.getJSONObject(i).getString("groupID");
				groupIds[i] = UTF8GroupId;
			}
			Logger.logPltTagged(Logger.cpltTag, Logger.pluginUiTag, Logger.uiCdeTag,"CALLED KN_RemoveGroupsFromTGScList");
			CdeApi.KN_RemoveGroupsFromTGScList(scanListId, iCount,groupIds, pKnError);
			int errorCode = CdeApi.get_enum_KN_ERROR(pKnError);
			Logger.logPltFormatted(logTag,"--- KN_RemoveGroupsFromTGScList error code:" + errorCode,new Object[0]);
			Logger.logPltTagged(Logger.ccdeTag, Logger.pluginCdeTag, Logger.cdeUiTag,"RETURNED ->KN_RemoveGroupsFromTGScList " + errorCode);
			KN_ERROR error = KN_ERROR.swigToEnum(errorCode);
			if (error == KN_ERROR.KN_SUCCESS)
				return ResultCode.ENUM_SUCCESS;
        } catch (Exception ex) {
			ex.printStackTrace();
        }
        return ResultCode.ENUM_FAILURE;
	}
	
	/**
	 * Deletes the scan list with the given name or id string through KN_DeleteTGScList; only
	 * KN_SUCCESS counts as success.
	 */
	public ResultCode deleteTgscList(final String listName) {
		try {
			SWIGTYPE_p__KN_ERROR pKnError = CdeApi.new_KN_ERROR();
			Logger.logPltTagged(Logger.pltTag, Logger.pluginPltTag, Logger.pltCdeTag,"CALLED KN_DeleteTGScList");
			CdeApi.KN_DeleteTGScList(listName, pKnError);
			int errorCode = CdeApi.get_enum_KN_ERROR(pKnError);
			Logger.logPltTagged(Logger.pltTag, Logger.pluginCdeTag, Logger.cdePltTag,"RETURNED KN_DeleteTGScList --> errorCode:"+errorCode);
			Logger.logPltFormatted(logTag,"KN_DeleteTGScList error code: " + errorCode,new Object[0]);
			final KN_ERROR error = KN_ERROR.swigToEnum(errorCode);
			if (error == KN_ERROR.KN_SUCCESS)
				return ResultCode.ENUM_SUCCESS;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return ResultCode.ENUM_FAILURE;
	}

	/**
	 * Updates a whole scan list. It expects scanlist[0] to hold groupCount plus a nested
	 * scanListData object carrying scanListID, scanListName, groupsInfo and isActive. lastStatus
	 * is reset to ENUM_SUCCESS on entry, and the outcome is given only by the returned code.
	 */
	@Override
	public ResultCode parseEntries(JSONArray scanlist) {
		try {
			lastStatus = ResultCode.ENUM_SUCCESS;
			SWIGTYPE_p__KN_ERROR pKnError = CdeApi.new_KN_ERROR();
			final JSONObject tgscList = scanlist.getJSONObject(0);
			final int iGrpCnt = tgscList.getInt("groupCount");
			final JSONObject jsonObj = tgscList.getJSONObject("scanListData");
			final String scanListId = jsonObj.getString("scanListID");
			final String listName = jsonObj.getString("scanListName");
			final JSONArray grpsInfo = jsonObj.getJSONArray("groupsInfo");
			final boolean isActive = jsonObj.getBoolean("isActive");
			final short sListSelected = (short) (isActive ? 1 : 0);

			KN_TGSc_Group_Info_Array pTGSc_Group_InfoArray = new KN_TGSc_Group_Info_Array(iGrpCnt);
			KN_TGSc_Group_Info pTGSc_Group_Info;
			for (int i = 0; i < grpsInfo.length(); i++) {
				pTGSc_Group_Info = new KN_TGSc_Group_Info();
				final JSONObject jsonGroup = (JSONObject) grpsInfo.get(i);
				final String UTF8GroupId = jsonGroup.getString("groupID");
				final String priority = jsonGroup.getString("priority");
				pTGSc_Group_Info.setGrpID(UTF8GroupId);
				pTGSc_Group_Info.setPriority(Long.decode(priority));
				pTGSc_Group_InfoArray.setitem(i, pTGSc_Group_Info);
			}
			
			Logger.logPltTagged(Logger.cpltTag, Logger.pluginUiTag, Logger.uiCdeTag,"CALLED KN_UpdateTGScList");
			// The list name, group array, target list id and active flag are all sent at once, so
			// the native side receives the full replacement list.
			CdeApi.KN_UpdateTGScList(listName, iGrpCnt,pTGSc_Group_InfoArray.cast(), scanListId, (short) sListSelected, pKnError);
			int errorCode = CdeApi.get_enum_KN_ERROR(pKnError);
			
			Logger.logPltTagged(Logger.pltTag, Logger.pluginCdeTag, Logger.cdePltTag,"RETURNED KN_UpdateTGScList --> errorCode:"+errorCode);
			final KN_ERROR error = KN_ERROR.swigToEnum(errorCode);
			Logger.logPltFormatted(logTag,"KN_UpdateTGScList error code: " + error,new Object[0]);
			
			if (error == KN_ERROR.KN_SUCCESS) {
				return ResultCode.ENUM_SUCCESS;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return ResultCode.ENUM_FAILURE;
	}

	/**
	 * Returns the stored TGSc mode state string from the default shared preferences, or "0" if it
	 * has never been written.
	 */
	@Override
	public String getSearchText() {
		SharedPreferences pre = PreferenceManager
				.getDefaultSharedPreferences(ApiManager.getInstance()
						.getContext());
		String state = pre.getString("tgsc.mode.state", "0");
		return state;
	}

	/**
	 * Writes the TGSc mode state that getSearchText reads back. commit() runs synchronously and
	 * reports success, and that result is only logged.
	 */
	@Override
	public void setLastQuery(String sb) {
		SharedPreferences pre = PreferenceManager
				.getDefaultSharedPreferences(ApiManager.getInstance()
						.getContext());
		SharedPreferences.Editor edit = pre.edit();
		if (edit.putString("tgsc.mode.state", sb).commit()) {
			Logger.logPltFormatted(logTag, "setStoreTGSCModeState() >> TGSC mode state stored successfully.",new Object[0]);
		} else {
			Logger.writePltLine(logTag, "setStoreTGSCModeState() >> Failed to store TGSC mode state.");
		}
	}
	
	/**
	 * Fetches the subscriber's call permissions for groupId. The result is a one-element array
	 * holding an object with initiate, receive and incall values, each the ordinal of the returned
	 * permission enum. On a native error or JSONException it returns null. Other runtime
	 * exceptions are not caught here.
	 */
	@Override
	public JSONArray getEntriesByGroup(final String groupId) {
		Logger.logPltFormatted(logTag,"Entering getCallPermission" + groupId,new Object[0]);
		JSONArray mMembers = null;
		try {
			// The number of permission types passed to the native call is taken from the ordinal
			// of the MAX enum constant, so it equals the number of constants declared before MAX.
			int iNumSrvcPerms = KN_CALL_PERMISSION_TYPE.KN_CALL_PERMISSION_TYPE_MAX.ordinal();
			SWIGTYPE_p__KN_ERROR pKnError = CdeApi.new_KN_ERROR();
			KN_CallPermissionInfo info = new KN_CallPermissionInfo();
			Logger.logPltTagged(Logger.pltTag, Logger.pluginPltTag, Logger.pltCdeTag,"CALLED KN_GetSubscriberGroupCallPermission");
			CdeApi.KN_GetSubscriberGroupCallPermission(groupId, info, iNumSrvcPerms, pKnError);
			int errorCode = CdeApi.get_enum_KN_ERROR(pKnError);
			Logger.logPltTagged(Logger.pltTag, Logger.pluginCdeTag, Logger.cdePltTag,"RETURNED KN_GetSubscriberGroupCallPermission--> errorCode:"+errorCode);
			KN_ERROR error = KN_ERROR.swigToEnum(errorCode);
			
			if (error == KN_ERROR.KN_SUCCESS) {
				mMembers = new JSONArray();
				JSONObject jsonObj = new JSONObject();
				// Ordinals are written, not native enum values, so the numbers depend on the
				// declaration order of the Java enum constants.
				jsonObj.put("initiate", info.getECallInitiatePermVal().ordinal());
				jsonObj.put("receive", info.getECallReceivePermVal().ordinal());
				jsonObj.put("incall", info.getEInCallPermVal().ordinal());
				mMembers.put(jsonObj);
				
			} else {
				mMembers = null;
				Logger.logPltFormatted(logTag, "KN_GetSubscriberGroupCallPermission error code: " + error,new Object[0]);
			}
		} catch (JSONException ex) {
			Logger.logPltFormatted(logTag,"Exception getCallPermission ",	new Object[0]);
		}
		Logger.logPltFormatted(logTag, "Exiting getCallPermission " + mMembers,new Object[0]);
		return mMembers;
	}

	/**
	 * Lists the channel groups as JSON objects with channelIndex, grpID, priority, avatarID and
	 * grpName. The count from getChannelGroupCount sizes a prefilled native array that
	 * KN_GetChannelGroupList fills. It returns null on a native error or any exception, and an
	 * empty array when the count is 0 and the call succeeds.
	 */
	@Override
	public JSONArray getAllEntries() { // KN_GetChannelGroupList
		Logger.logPltFormatted(logTag, "-----getChannelGrpList() -----",new Object[0]);
		JSONArray jsonChanGrps = null;
		try {
			SWIGTYPE_p__KN_ERROR pKnError = CdeApi.new_KN_ERROR();	
			int iCount = getChannelGroupCount();
			KN_Channel_Group_Info_Array channelInfoArray;
			
			channelInfoArray = new KN_Channel_Group_Info_Array(iCount);
			
			// Slots are prefilled so the native list call has objects to write into, as with the
			// group-info array in appendGroups.
			for (int cnt = 0; cnt < iCount; cnt++) {
				channelInfoArray.setitem(cnt, new KN_Channel_Group_Info());
			}
			Logger.logPltTagged(Logger.pltTag, Logger.pluginPltTag, Logger.pltCdeTag,"CALLED KN_GetChannelGroupList");
			CdeApi.KN_GetChannelGroupList(channelInfoArray.cast(), iCount, pKnError);	
			int errorCode = CdeApi.get_enum_KN_ERROR(pKnError);
			Logger.logPltFormatted(logTag,"-----KN_GetChannelGroupList() Error Code = "+ errorCode,new Object[0]);
			Logger.logPltTagged(Logger.pltTag, Logger.pluginCdeTag, Logger.cdePltTag,"RETURNED KN_GetChannelGroupList--> errorCode:"+errorCode);
			KN_ERROR err = KN_ERROR.swigToEnum(errorCode);
			
			if (err != KN_ERROR.KN_SUCCESS) {
				return null;
			}
			
			jsonChanGrps = new JSONArray();
			
			for (int i = 0; i < iCount; i++) {
				
				JSONObject jsonChannelGrp = new JSONObject();
				jsonChannelGrp.put("channelIndex", channelInfoArray.getitem(i).getChannelIndex());
				jsonChannelGrp.put("grpID", channelInfoArray.getitem(i).getGrpID());
				jsonChannelGrp.put("priority",channelInfoArray.getitem(i).getPriority());
				jsonChannelGrp.put("avatarID",channelInfoArray.getitem(i).getAvatarID());
				jsonChannelGrp.put("grpName",channelInfoArray.getitem(i).getGroupName());
				jsonChanGrps.put(jsonChannelGrp);
			}
			
		} catch (Exception ex) {
			Logger.logPltFormatted(logTag, "-----KN_GetChannelGroupList() Exception ",new Object[0]);
		}
		return jsonChanGrps;
	}
	
	/**
	 * Returns the native channel-group count, or 0 on error. The unsigned value is cast to int, so
	 * a count above 2147483647 turns negative and then makes array allocation in getAllEntries
	 * throw. No exceptions are caught here.
	 */
	public int getChannelGroupCount(){
		int iCount=0;
		SWIGTYPE_p__KN_ERROR pKnError = CdeApi.new_KN_ERROR();
		unsigned_intp piCount = new unsigned_intp();	
		CdeApi.KN_GetChannelGroupCount(piCount.cast(), pKnError);
		KN_ERROR error = KN_ERROR.swigToEnum(CdeApi.get_enum_KN_ERROR(pKnError));
		
		if (error == KN_ERROR.KN_SUCCESS) {
			Logger.logPltFormatted(logTag, "---------CDE Returned getChannelGrpCount  "+ piCount.value(), new Object[0]);
			iCount=(int) piCount.value();	
		}
		return iCount;
	}

	/**
	 * Sets the camp info: the default group id and whether its mode is on, sent as 1 or 0. It
	 * returns true only on KN_SUCCESS; errors and exceptions give false.
	 */
	@Override
	public boolean isFlagSet(final String groupId,final boolean flag) {
		try {
			SWIGTYPE_p__KN_ERROR pKnError = CdeApi.new_KN_ERROR();
			final short enabled = (short) (flag ? 1 : 0);
			Logger.logPltTagged(Logger.cpltTag, Logger.pluginUiTag, Logger.uiCdeTag,"CALLED KN_SetCampInfo" + enabled);
			KN_CampInfo info = new KN_CampInfo();
			info.setGroupId(groupId);
			info.setModeEnabled(enabled);

			CdeApi.KN_SetCampInfo(info, pKnError);
			
			int errorCode = CdeApi.get_enum_KN_ERROR(pKnError);
			Logger.logPltFormatted(logTag, "--- KN_SetCampInfo error code:"+ errorCode, new Object[0]);
			Logger.logPltTagged(Logger.ccdeTag, Logger.pluginCdeTag, Logger.cdeUiTag,"RETURNED KN_SetCampInfo"+ errorCode);
			KN_ERROR error = KN_ERROR.swigToEnum(errorCode);
		
			if (error == KN_ERROR.KN_SUCCESS) {
				return true;
			}
		} catch (Exception e) {
			Logger.logPltFormatted(logTag, "--- KN_SetCampInfo Exception " + e.getMessage(), new Object[0]);
		}
		return false;
	}

	/**
	 * Reads the camp info into a one-element array holding mode and defaultgrpId. mode is true
	 * only when the native flag is exactly 1. A native error or any exception returns null.
	 */
	@Override
	public JSONArray getFavoriteEntries() {
		JSONArray defaultGroupDetail = null;
		try {
			SWIGTYPE_p__KN_ERROR pKnError = CdeApi.new_KN_ERROR();
			Logger.logPltTagged(Logger.cpltTag, Logger.pluginUiTag, Logger.uiCdeTag,"CALLED KN_GetCampInfo");
			KN_CampInfo info = new KN_CampInfo();
			CdeApi.KN_GetCampInfo(info, pKnError);
			int errorCode = CdeApi.get_enum_KN_ERROR(pKnError);
			Logger.logPltFormatted(logTag, "--- KN_GetCampInfo error code:"+ errorCode, new Object[0]);
			Logger.logPltTagged(Logger.ccdeTag, Logger.pluginCdeTag, Logger.cdeUiTag,"RETURNED KN_GetCampInfo"+ errorCode);
			KN_ERROR error = KN_ERROR.swigToEnum(errorCode);
		
			if (error == KN_ERROR.KN_SUCCESS) {
				final boolean isEnabled = info.getModeEnabled() == 1 ? true : false;
				defaultGroupDetail = new JSONArray();
				JSONObject jsonObj = new JSONObject();
				jsonObj.put("mode", isEnabled);
				jsonObj.put("defaultgrpId", info.getGroupId());
				defaultGroupDetail.put(jsonObj);
			}
		} catch (Exception e) {
			Logger.logPltFormatted(logTag, "--- KN_SetCampInfo Exception " + e.getMessage(), new Object[0]);
		}
		return defaultGroupDetail;
	}

	
	
}
