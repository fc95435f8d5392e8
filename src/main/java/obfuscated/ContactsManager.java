/*
 * Bridges the app's contact model to the native contact engine reached through CdeApi. Each
 * operation allocates a native error holder, calls one or more KN_ functions with selfNumber as
 * the first argument, reads the holder back as a KN_ERROR, and maps it to a ResultCode or to JSON.
 * updateGroup adds ContactEntry objects as members and then writes the URI and number the engine
 * assigned back into them. getStoredContacts2 and getContactJson read members out as JSON, joining
 * presence, subscription, favourite state and the image/colour store. The single instance holds no
 * mutable state, so calls share only the native engine and that store.
 */
package obfuscated;

import android.graphics.Bitmap;

import com.kn.jni.CdeApi;
import com.kn.jni.KN_ERROR;
import com.kn.jni.KN_MEMBER_PRIVILEGE;
import com.kn.jni.KN_MEMBER_TYPE;
import com.kn.jni.KN_MemberIdentity;
import com.kn.jni.KN_MemberIdentity_Array;
import com.kn.jni.KN_MemberInfo;
import com.kn.jni.KN_MemberInfo_Array;
import com.kn.jni.KN_PRESENCE_STATUS;
import com.kn.jni.SWIGTYPE_p__KN_ERROR;
import com.kn.jni.intp;

import java.io.File;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContactsManager implements GroupManager
{
	/**
	 * Created lazily by getInstance; the synchronized accessor keeps two threads from building
	 * separate instances.
	 */
	private static ContactsManager instance = null;
	/**
	 * Passed as the first argument to every add, delete, rename and member-lookup call below.
	 */
	private final String selfNumber = "11111111111";
	
	private final String logTag = "com.fenmezo.contacts.ContactsManager";
	
	private ContactsManager()
	{
	}

	public static synchronized ContactsManager getInstance()
	{
		if (instance == null)
		{
			instance = new ContactsManager();
		}
		return instance;
	}

	/**
	 * Asks the engine for the number of stored members. The intp value is read whatever the error
	 * holder reports, and any exception gives 0, which getStoredContacts2 treats as an empty list.
	 */
	public int getContactCount()
	{
		int returnValue = 0;
		try
		{
			SWIGTYPE_p__KN_ERROR errorCode = CdeApi.new_KN_ERROR();
			intp count=new intp();
			Logger.logPltTagged(Logger.cpltTag, Logger.pluginPltTag,
					Logger.pltCdeTag, "CALLED getNumberOfCdeContacts");
			CdeApi.KN_GetNumOfContactMembers(count.cast(), errorCode);
			Logger.logInfo(logTag, "KN_GetNumOfContactMembers: " + CdeApi.get_enum_KN_ERROR(errorCode), new Object[0]);
			Logger.logPltTagged(Logger.cpltTag, Logger.pluginCdeTag, Logger.cdePltTag,
					"RETURNED getNumberOfCdeContacts--> errorCode:" + errorCode);
			Logger.logInfo(logTag, "Contacts Count: " + count.value(), new Object[0]);
			returnValue = count.value();
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return returnValue;
	}

	/**
	 * Adds each entry as an engine member, then updates the entries in place with the URI and
	 * number the engine returns. A null or empty vector fails without a native call. Because the
	 * ContactEntry setters are crosswise, getDescription yields the value given to setName and
	 * getName the value given to setPhoneNumber; e.g. setName("Ann") with setPhoneNumber("555")
	 * sends name "Ann" and number "555".
	 */
	@Override
	public ResultCode updateGroup(Vector<ContactEntry> contacts)
	{
		int i = 0;
		ResultCode result = ResultCode.ENUM_FAILURE;
		ContactEntry contact = null;
		try
		{
			if (contacts == null)
			{ //No Contacts. So, nothing to add. return failure
				result = ResultCode.ENUM_FAILURE;
			}
			else if (contacts.size() == 0)
			{ //No Contacts. So, nothing to add. return failure
				result = ResultCode.ENUM_FAILURE;
			}
			else
			{
				int len = contacts.size();
				// Convert the contacts to KN_MemberIdentity for CDE.
				KN_MemberIdentity_Array membersIdentity = new KN_MemberIdentity_Array(len); 
				for (i = 0; i < len; i++) {
					contact = contacts.elementAt(i);
					KN_MemberIdentity member = new KN_MemberIdentity();
					member.setName(contact.getDescription());
					member.setPhoneNumber(contact.getName());
					membersIdentity.setitem(i, member);
				}

				SWIGTYPE_p__KN_ERROR errorCode = CdeApi.new_KN_ERROR();
				Logger.logPltTagged(Logger.cpltTag, Logger.pluginPltTag,
						Logger.pltCdeTag, "CALLED addContacts");
				// After this call, the loop below reads each assigned URI back from the same
				// membersIdentity array.
				CdeApi.KN_AddMembers(selfNumber, len, membersIdentity.cast(), errorCode);
				int status = CdeApi.get_enum_KN_ERROR(errorCode);
				Logger.logWarn(logTag, "KN_AddMembers: " + status);
				Logger.logPltTagged(Logger.cpltTag, Logger.pluginCdeTag, Logger.cdePltTag,
						"RETURNED addContacts--> errorCode:" + errorCode);
				KN_ERROR error = KN_ERROR.swigToEnum(status);
				if (error == KN_ERROR.KN_SUCCESS) {
					for (i = 0; i < len; i++) {
						// update the returned Tel URI to the list of contacts that we sent to CDE.
						contact = contacts.elementAt(i);
						KN_MemberIdentity identity = membersIdentity.getitem(i);
						if (identity != null) {
							String uri = identity.getUri();
							contact.setUri(uri);
							// Each member's lookup is guarded separately, so a failing lookup
							// leaves that contact's URI set and the loop moves on; the overall
							// result stays ENUM_SUCCESS.
							try{
								KN_MemberInfo info = new KN_MemberInfo();
								CdeApi.KN_GetMemberInfo(selfNumber, uri, info, errorCode);
								status = CdeApi.get_enum_KN_ERROR(errorCode);
								Logger.logWarn(logTag, "---- KN_GetMemberInfo : " + status);
								error = KN_ERROR.swigToEnum(status);

								if(error == KN_ERROR.KN_SUCCESS){
									String phoneNumber = info.getMemberIdentity().getPhoneNumber();
									if(phoneNumber != null){
										Logger.logInfo(logTag, "---- CDE Returned Number = " +  phoneNumber, new Object[0]);
										contact.setPhoneNumber(phoneNumber);

										// The raw engine number goes to displayName through
										// setPhoneNumber and its formatted form goes to label, so
										// getName then returns the engine's number.
										contact.setFormattedNumber(PhoneNumberFormatter.getInstance().formatPhoneNumber(phoneNumber));
									}
								}
							}
							catch(Exception e)
							{
								e.printStackTrace();
							}
						}
					}
					result = ResultCode.ENUM_SUCCESS;
				} else if (error == KN_ERROR.KN_MEMBER_ALREADY_EXISTS) {
					result = ResultCode.ENUM_ENTRY_ALREADY_EXISTS;
				}
				else if(error == KN_ERROR.KN_CANNOT_ADD_SELF_URI) {
					result = ResultCode.ENUM_CANNOT_ADD_SELF;
				}
				else if(error == KN_ERROR.KN_GROUP_MEMBER_LIMIT_REACHED) {
					result = ResultCode.ENUM_MAX_CONTACT_LIMIT_REACHED;
				}
				else if(error == KN_ERROR.KN_INVALID_NUMBER_SIZE) {
					result = ResultCode.ENUM_INVALID_NUMBER_SIZE;
				}
				else {
					result = ResultCode.ENUM_FAILURE;
				}
			}
		} catch (Exception e) {
			// Any exception, including one from a null element in the vector, reports failure, and
			// entries already updated keep their new values.
			result = ResultCode.ENUM_FAILURE;
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Maps the engine member type to the int value of a SubscriptionType; an unrecognised or null
	 * type gives ENUM_INVALID's value.
	 */
	private int toSubscriptionType(KN_MEMBER_TYPE membertype)
	{
		int subscriptionType = SubscriptionType.ENUM_INVALID.getValue();
		if (membertype == KN_MEMBER_TYPE.KN_MEMBER_TYPE_CORPORATE)
		{
			subscriptionType = SubscriptionType.ENUM_CORPORATE_SUBSCRIPTION
					.getValue();
		}
		else if (membertype == KN_MEMBER_TYPE.KN_MEMBER_TYPE_PUBLIC)
		{
			subscriptionType = SubscriptionType.ENUM_PUBLIC_SUBSCRIPTION
					.getValue();
		}
		else if (membertype == KN_MEMBER_TYPE.KN_MEMBER_TYPE_PUBLIC_CORPORATE)
		{
			subscriptionType = SubscriptionType.ENUM_PUBLIC_CORPORATE_SUBSCRIPTION
					.getValue();
		}
		return subscriptionType;
	}

	/**
	 * Unlisted presence values, null included, fall back to offline, so only available, DND and
	 * unknown are reported as such.
	 */
	private int toPresenceStatus(KN_PRESENCE_STATUS presence)
	{
		int presenceStatus = PresenceState.ENUM_PRESENCE_OFFLINE.getValue();
		if (presence == KN_PRESENCE_STATUS.KN_ICON_AVAILABLE)
		{
			presenceStatus = PresenceState.ENUM_PRESENCE_AVAILABLE.getValue();
		}
		else if (presence == KN_PRESENCE_STATUS.KN_ICON_DND)
		{
			presenceStatus = PresenceState.ENUM_PRESENCE_DND.getValue();
		}
		else if (presence == KN_PRESENCE_STATUS.KN_ICON_UNKNOWN)
		{
			presenceStatus = PresenceState.ENUM_PRESENCE_UNKNOWN.getValue();
		}
		return presenceStatus;
	}

	/**
	 * Unlisted or null privilege levels give ENUM_PRIVILEGE_INVALID's value, which JSON consumers
	 * receive as privilegeType.
	 */
	private int toPrivilegeType(KN_MEMBER_PRIVILEGE pri_level)
	{
		int privilegeType = UserPrivilegeLevel.ENUM_PRIVILEGE_INVALID
				.getValue();
		if (pri_level == KN_MEMBER_PRIVILEGE.KN_MEMBER_PRI_NORMAL)
		{
			privilegeType = UserPrivilegeLevel.ENUM_PRIVILEGE_NORMAL
					.getValue();
		}
		else if (pri_level == KN_MEMBER_PRIVILEGE.KN_MEMBER_PRI_SUPERVISOR)
		{
			privilegeType = UserPrivilegeLevel.ENUM_PRIVILEGE_SUPERVISOR
					.getValue();
		}
		else if (pri_level == KN_MEMBER_PRIVILEGE.KN_MEMBER_PRI_DISPATCHER)
		{
			privilegeType = UserPrivilegeLevel.ENUM_PRIVILEGE_DISPATCHER
					.getValue();
		}
		return privilegeType;
	}

	/**
	 * Returns one JSON object per stored member that has a non-empty phone number; a zero count or
	 * a failed bulk read yields an empty array. Only JSONException is caught here, so other
	 * exceptions reach the caller.
	 */
	public JSONArray getStoredContacts2()
	{
		JSONArray array = null;
		try
		{
			int colorvalue = 0;
			String  colorString = "";
			byte[] data = null;
			Bitmap bitmap = null;
			long id = 0;
			String imageName;
			// When set, each member's stored avatar and colour are read, deleted and re-inserted
			// under a fresh avatar id; otherwise the store is only read.
			boolean enableCaching = GlobalSettingsAgent.getInstance().getDoImageColorUpgrade();
			array = new JSONArray();
			SWIGTYPE_p__KN_ERROR errorCode = CdeApi.new_KN_ERROR();
			int count = getContactCount();
			if (count == 0)
			{
				Logger.logInfo(logTag, "------ getStoredContacts(): No Contacts Present ------", new Object[0]);
			}
			else
			{
				// Every slot gets its own KN_MemberInfo before the native call, so the engine has
				// an object to fill at each index.
				KN_MemberInfo_Array memberInfoArray = new KN_MemberInfo_Array(
						count);
				for (int i = 0; i < count; i++)
				{
					KN_MemberInfo info = new KN_MemberInfo();
					memberInfoArray.setitem(i, info);
				}
				Logger.logPltTagged(Logger.cpltTag, Logger.pluginPltTag,
						Logger.pltCdeTag, "CALLED getStoredContacts");
				CdeApi.KN_GetAllContactsInfo(count, memberInfoArray.cast(),
						errorCode);
				int status = CdeApi.get_enum_KN_ERROR(errorCode);
				
				KN_ERROR error = KN_ERROR.swigToEnum(status);
				if (error != KN_ERROR.KN_SUCCESS) {
					Logger.logPltTagged(Logger.cpltTag, Logger.pluginCdeTag, Logger.cdePltTag,
							"Failed getStoredContacts--> errorCode:" + status);
				} else {
					for (int i = 0; i < count; i++) {
						JSONObject entry = new JSONObject();
						KN_MemberInfo info = memberInfoArray.getitem(i);
						KN_MemberIdentity identity = info.getMemberIdentity();
						String mdn = identity.getPhoneNumber();
						// Members without a number are skipped, so the array can be shorter than
						// count.
						if (mdn != null && mdn.length() > 0) {
							// Reset for each member so a previous member's image or colour can't
							// carry over into this one.
							data = null; colorvalue = 0;
							colorString = ""; bitmap = null;
							String name = identity.getName();
							entry.put("subsName", name);
							entry.put("mdn", identity.getPhoneNumber());
							entry.put("presence", toPresenceStatus(info.getMembericontype()));
							entry.put("subscriptionType", toSubscriptionType(info.getMembertype()));
							entry.put("favorite", isFavorite(identity.getUri()));
							entry.put("teluri", identity.getUri());
							// contactType is the enum ordinal, so reordering that enum's constants
							// changes the numbers sent out.
							entry.put("contactType", info.getMemberCorp().ordinal());
							String teluri=identity.getUri();
							ImageColorDbHelper colorDb = ImageColorDbHelper.getInstance();
							if (enableCaching) 
							{
								data = colorDb.getAvatarImage(teluri);
								colorString = colorDb.getColorString(teluri);
								// The old row is removed before either insert below; if neither
								// insert branch runs, the member is left with no row at all.
								colorDb.deleteImageColor(teluri);
								Logger.logInfo(logTag, "----- colorString is ----" + colorString +
									       "--data----" + data, new Object[0]);
								if (colorString == null) { colorString = ""; }
								// Unmatched colour strings keep the 0 set at the top of the loop;
								// e.g. the blue name gives 1 and green gives 6.
								if(colorString.equals(Color2.ENUM_BLACK.toString()) ||
									colorString.equals("") )
									colorvalue = 0; 
								else if (colorString.equals(Color2.ENUM_BLUE.toString()))
									colorvalue = 1;
								else if (colorString.equals(Color2.ENUM_BROWN.toString()))
									colorvalue = 2;
								else if (colorString.equals(Color2.ENUM_GREEN.toString()))
									colorvalue = 6;
								else if (colorString.equals(Color2.ENUM_PURPLE.toString()))
									colorvalue = 8;
								// if the image data is null then no bitmap is decoded

								if (data != null)
									bitmap = PocMisc.getInstance().decodeBitmap(data);
								// The same id, a millisecond value kept distinct per contact, names
								// the saved bitmap and becomes its avatar id, e.g. id 12345 is
								// checked below as getAvatarPath() + "12345.png".
								id = Math.max(System.currentTimeMillis(), id + 1);
								// Whenever a bitmap was decoded, it is saved to a file and stored
								// under the new id together with the colour value.
								if (bitmap != null && (!colorString.equals("") || (colorString.equals("")))) {
										ImageUtils.saveBitmapToFile(bitmap, id + "");
										colorDb.insertImageColor(teluri, id, colorvalue);
								}
								else
								{
										// With no bitmap, a row is written only for a non-empty
										// colour string, using avatar id 0.
										if (bitmap == null && !colorString.equals("")) {
											colorDb.insertImageColor(teluri, Long.parseLong("0"), colorvalue);
									    }
								}
								// This check only logs; the entry's avatar field comes from the
								// store below, not from the file.
								imageName = GlobalSettingsAgent.getInstance().getAvatarPath() + id +".png";
								File file = new File(imageName);
								if(file.exists()) {
									Logger.logInfo(logTag, "----- Image is private path----", new Object[0]);
								}
								else {
									Logger.logInfo(logTag, "----- No Image is private path----", new Object[0]);
								}
							}
							// Read after any re-insert, so color and avatar reflect the new row
							// when caching is on, and the store's existing values otherwise.
							entry.put("color",colorDb.getColor(teluri));
							entry.put("avatar", String.valueOf(colorDb.getAvatarId(teluri)));
							entry.put("privilegeType", toPrivilegeType(info.getMPrivilege()));
							array.put(entry);
						}
					}
				}
			}
		}
		catch (JSONException je)
		{
			je.printStackTrace();
		}
		return array;
	}

	/**
	 * Deletes members by URI in one native call. Null or empty input fails without calling the
	 * engine, and success means only that the engine returned KN_SUCCESS.
	 */
	@Override
	public ResultCode deleteGroup(String[] urls)
	{
		ResultCode result = ResultCode.ENUM_FAILURE;
		try
		{
			if (urls == null)
			{ //No Contacts. So, nothing to delete. return failure
				result = ResultCode.ENUM_FAILURE;
			}
			else if (urls.length == 0)
			{ //No Contacts. So, nothing to delete. return failure
				result = ResultCode.ENUM_FAILURE;
			}
			else
			{
				SWIGTYPE_p__KN_ERROR errorCode = CdeApi.new_KN_ERROR();
				Logger.logPltTagged(Logger.cpltTag, Logger.pluginPltTag,
						Logger.pltCdeTag, "CALLED deleteContacts");
				CdeApi.KN_DeleteMembers(selfNumber, urls.length, urls, errorCode);
				int status = CdeApi.get_enum_KN_ERROR(errorCode);
				Logger.logWarn(logTag, "KN_DeleteContacts Error code: " + status);
				Logger.logPltTagged(Logger.cpltTag, Logger.pluginCdeTag, Logger.cdePltTag,
						"RETURNED deleteContacts--> errorCode:" + status);
				if (KN_ERROR.swigToEnum(status) != KN_ERROR.KN_SUCCESS)
				{
					result = ResultCode.ENUM_FAILURE;
				}
				else
				{
					result = ResultCode.ENUM_SUCCESS;
				}
			}
		}
		catch (Exception e)
		{
			result = ResultCode.ENUM_FAILURE;
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Renames the member at groupContactURI to description through KN_SetMemberName; a null for
	 * either argument fails before any native call.
	 */
	@Override
	public ResultCode addGroup(String description, String groupContactURI)
	{
		ResultCode result = ResultCode.ENUM_FAILURE;
		try
		{
			if (groupContactURI == null)
			{
				result = ResultCode.ENUM_FAILURE;
			}
			else if (description == null)
			{
				result = ResultCode.ENUM_FAILURE;
			}
			else
			{
				Logger.logInfo(logTag, "Calling CDE API to Update contact. Name=" + description + ", TelUri=" 
						   + groupContactURI, new Object[0]);
				SWIGTYPE_p__KN_ERROR errorCode = CdeApi.new_KN_ERROR();
				Logger.logPltTagged(Logger.cpltTag, Logger.pluginPltTag,
						Logger.pltCdeTag, "CALLED updateContactInfo");
				CdeApi.KN_SetMemberName(selfNumber, groupContactURI, description, errorCode);
				int status = CdeApi.get_enum_KN_ERROR(errorCode);
				Logger.logWarn(logTag, "KN_SetMemberName Error code: " + status);
				Logger.logPltTagged(Logger.cpltTag, Logger.pluginCdeTag, Logger.cdePltTag,
						"RETURNED updateContactInfo--> errorCode:" + status);
				if (KN_ERROR.swigToEnum(status) != KN_ERROR.KN_SUCCESS)
				{
					result = ResultCode.ENUM_FAILURE;
				}
				else
				{
					result = ResultCode.ENUM_SUCCESS;
				}
			}
		}
		catch (Exception e)
		{
			result = ResultCode.ENUM_FAILURE;
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Returns a fresh, blank ContactEntry on each call; nothing is read from the engine.
	 */
	@Override
	public ContactEntry getSelectedGroup()
	{
		return new ContactEntry();
	}

	/**
	 * Any value of one or more from KN_IsFavorite means favourite; the error holder isn't read,
	 * and an exception gives false.
	 */
	private boolean isFavorite(String teluri)
	{
		boolean status = false;
		try{
			SWIGTYPE_p__KN_ERROR errorCode = CdeApi.new_KN_ERROR();
			int favoriteState = CdeApi.KN_IsFavorite(teluri, errorCode);		
			if(favoriteState >= 1)
			{
				status = true;
			}
			else
			{
				status = false;
			}
		}catch(Exception e)
		{
			e.printStackTrace();
		}
		return status;
	}

	/**
	 * Looks up one member by URI and returns its name, or null when the lookup doesn't succeed or
	 * throws.
	 */
	public String getAdhocParticipantsName(String teluri)
	{
		String participantName = null;
		try{
			SWIGTYPE_p__KN_ERROR errorCode = CdeApi.new_KN_ERROR();
			KN_MemberInfo info = new KN_MemberInfo();
			CdeApi.KN_GetMemberInfo(selfNumber, teluri, info, errorCode);
			int status = CdeApi.get_enum_KN_ERROR(errorCode);
			Logger.logWarn(logTag, "---- KN_GetMemberInfo : " + status);
			KN_ERROR error = KN_ERROR.swigToEnum(status);

			if(error == KN_ERROR.KN_SUCCESS){
				KN_MemberIdentity identity = info.getMemberIdentity();
				participantName = identity.getName();
				Logger.logWarn(logTag, "---- Name of the Participant: " + participantName);

			}
		}catch(Exception e)
		{
			Logger.logWarn(logTag, "Error in getAdhocPariciapantsName() : " + e.getMessage());
		}
		return participantName;
	}

	/**
	 * Builds the same fields as getStoredContacts2 for one member, plus ChangeType, but without
	 * privilegeType or any store rewrite. Returns null when the lookup fails or a JSONException
	 * occurs.
	 */
	public JSONObject getContactJson(String teluri, int ChangeType)
	{
		try{

			JSONObject json = new JSONObject();

			SWIGTYPE_p__KN_ERROR errorCode = CdeApi.new_KN_ERROR();
			KN_MemberInfo info = new KN_MemberInfo();
			CdeApi.KN_GetMemberInfo(selfNumber, teluri, info, errorCode);
			int status = CdeApi.get_enum_KN_ERROR(errorCode);
			Logger.logWarn(logTag, "---- KN_GetMemberInfo : " + status);
			KN_ERROR error = KN_ERROR.swigToEnum(status);

			if(error == KN_ERROR.KN_SUCCESS){
				KN_MemberIdentity identity = info.getMemberIdentity();		
				json.put("subsName", identity.getName());
				json.put("mdn", identity.getPhoneNumber());
				json.put("presence",toPresenceStatus(info.getMembericontype()));
				json.put("subscriptionType", toSubscriptionType(info.getMembertype()));
				json.put("favorite", isFavorite(identity.getUri()));
				json.put("teluri", identity.getUri());
				json.put("ChangeType", ChangeType);
				json.put("contactType",info.getMemberCorp().ordinal());
				ImageColorDbHelper colorDb = ImageColorDbHelper.getInstance();
				// Colour and avatar are keyed by the teluri argument, while favourite uses the URI
				// the engine returned for the member.
				json.put("color",colorDb.getColor(teluri));
				json.put("avatar", String.valueOf(colorDb.getAvatarId(teluri)));
				return json;
			}
		}
		catch (JSONException je)
		{
		}
		return null;
	}
}
