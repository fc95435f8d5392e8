/*
 * Turns call, contact, group, history, alert, favorites and talk-group state into org.json objects
 * and arrays, several of them wrapped as a one-element JSONArray. Every builder is static and
 * keeps no state of its own. Data comes from the records passed in or from interfaces reached
 * through ServiceLocator, GlobalSettingsAgent and other singletons. The two history builders walk
 * a session of thread records, look up each thread's detail session by its channel, and shut down
 * the calls interface only after the walk ends. Errors are mostly caught and logged rather than
 * thrown, and the builders return whatever was built so far.
 */
package obfuscated;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PttJson {

	/**
	 * @param callName
	 * @param from
	 * @param srcName
	 * @param callId
	 * @param callType
	 * @param threadId
	 * @return JSONArray
	 */
	public static JSONArray buildIncomingCallJson(String callName, String from, String srcName, long callId, int callType, String threadId) {
		JSONObject jsonObject1 = null;
		JSONArray jsonArray = null;
		try {
			jsonArray = new JSONArray();
			jsonObject1 = new JSONObject();

			jsonObject1.put("displayName", callName); // Thread name
			jsonObject1.put("mdn", from); // Originator
			jsonObject1.put("originatorName", srcName); // Source name
			// callId goes in as a JSON number, while the thread id is sent under the groupId key.
			jsonObject1.put("callId", callId); // Call Id
			jsonObject1.put("callType", callType); // Call Type
			jsonObject1.put("groupId", threadId); // Thread Id 

			// The object is appended last, so a JSONException raised earlier returns an empty
			// array rather than null.
			jsonArray.put(jsonObject1);
			Logger.logPltFormatted(_ID, "getInComingCallData JSON array :: " + jsonArray);
		} catch (JSONException e) {
			Logger.logPltThrowable(_ID, e);
		}
		return jsonArray;
	}

	/**
	 * Build Contact JSON Array
	 * @param rec
	 * @return JSONArray
	 */
	public static JSONArray buildContactJson(DetailedRecord rec) {
		// rec must be non-null, because its tag is read outside the try block.
		String _address = rec.getTag();

		JSONObject jsonObject1 = null;
		JSONArray jsonArray = null;
		try {
			jsonArray = new JSONArray();
			jsonObject1 = new JSONObject();
			jsonObject1.put("subsName", rec.getDescription()); // Subscriber Name
			jsonObject1.put("mdn", _address.startsWith("tel:") ? _address.substring(5) : _address); // Subscriber POC Id
			jsonObject1.put("presence", rec.getPayload().getValue());// Presence value
			jsonObject1.put("subscriptionType", rec.getStatus().getValue()); // Subscription type
			jsonObject1.put("favorite", rec.isEnabled()); // is this Favourite?
			jsonObject1.put("teluri", rec.getTag()); // TelUri
			jsonObject1.put("privilegeType", rec.getSource().getValue()); // User role in this list
			// color and avatar are sent as decimal strings built from the record's type and
			// timestamp.
			jsonObject1.put("color", Integer.toString(rec.getType())); // Color Code
			jsonObject1.put("avatar", Long.toString(rec.getTimestamp())); // Resource Id	
			jsonArray.put(jsonObject1);
			Logger.logPltFormatted(_ID, "Contact JSON array = " + jsonArray.toString());
		} catch (JSONException e) {
			Logger.logPltThrowable(_ID, e);
		}
		return jsonArray;
	}

	/**
	 * @param rec
	 * @return JSONArray
	 */
	public static JSONArray buildGroupJson(TrackedRecord rec) {
		JSONObject jsonObject1 = null;
		JSONArray jsonArray = null;
		JSONArray members = null;
		try {
			jsonArray = new JSONArray();
			jsonObject1 = new JSONObject();

			// A null rec yields an empty array rather than null.
			if (rec != null) {
				jsonObject1.put("groupName", rec.getDescription());
				jsonObject1.put("id", rec.getName());
				jsonObject1.put("favorite", rec.isEnabled()); // is this a Favorite?
				jsonObject1.put("subscriptionType", rec.getLocation().getValue()); // Subscription Type
				jsonObject1.put("privilegeType", rec.getChannel().getValue()); // User role in this list
				jsonObject1.put("color", Integer.toString(rec.getType())); // Color code
				jsonObject1.put("avatar", Long.toString(rec.getTimestamp()));
				jsonObject1.put("avatar", Long.toString(rec.getTimestamp()));
				
				// isLocationWatcher is written only when the carrier override setting is on.
				if (GlobalSettingsAgent.getInstance().getCarrierOverrideEnabled()) {
					jsonObject1.put("isLocationWatcher", rec.getPriority()); // Location watcher enabled?
				}
				
				// Without an owner session, members stays null, and neither memb nor a member list
				// is produced.
				Session2 col = rec.getOwner();
				if (col != null) {
					members = new JSONArray();


					// Broadcast groups report the count held on the record as memb, and other
					// groups report the owner session's size. Example: a broadcast record counting
					// 50 whose session holds 3 loaded members sends memb 50.
					if (rec.getMetadata().getValue() == GroupAttribute.ENUM_GRP_ATTR_BROADCAST.ordinal()) {
						jsonObject1.put("memb", rec.getCount());
					} else {
						jsonObject1.put("memb", col.size());
					}

					// This loop has no update step, so moving through the session depends on the
					// Resettable's isReady and getValue. Null entries are skipped.
					for (Resettable r = col.getPayload(); r.isReady();) {
						ContactEntry2 it = (ContactEntry2) r.getValue();
						if (it != null) {
							JSONObject obj = new JSONObject();

							obj.put("subsName", it.getDescription()); // Subscriber name
							obj.put("mdn", it.getName()); // Subscriber POC Id
							// Member entries use the same field names as buildContactJson, but mdn
							// comes from getName and presence from findContact.
							obj.put("presence", it.findContact().getValue()); // Presence Value
							obj.put("privilegeType", it.getSource().getValue()); // User role in this list
							obj.put("avatar", "");
							obj.put("teluri", it.getTag()); // TelUri
							obj.put("color", Integer.toString(it.getType())); // Color code
							obj.put("avatar", Long.toString(it.getTimestamp())); // Resource Id
							members.put(obj);
						}
					}

				}
				// org.json removes a key whose value is null, so members is absent when there is
				// no owner session.
				jsonObject1.put("members", members);
				jsonArray.put(jsonObject1);
				Logger.logPltFormatted(_ID, "Group ADD / EDIT JSONARRAY :: " + jsonArray);
			}

		} catch (JSONException e) {
			Logger.logPltThrowable(_ID, e);
		}
		return jsonArray;
	}

	/**
	 * Build History JSON Array during initial stage
	 * @return JSONArray
	 */
	public static JSONArray buildInitialHistoryJson() {
		JSONArray jsonArray = new JSONArray();
		try {
			Logger.logPltFormatted(_ID, "-----Entry getHistoryRecordsJsonArrayInitial ----");

			// The calls interface is fetched from ServiceLocator, and openSession with the
			// any-call-type filter yields the thread list walked below.
			ContactController ic = (ContactController) ServiceLocator.getInstance().getInterface(InterfaceType.ENUM_CALLS_INTERFACE);
			Session2 col = ic.openSession(CallType.ENUM_ANY_CALL_TYPE);

			Logger.logPltFormatted(_ID, "-----History records collection size() : " + col.size());
			// Null records are skipped entirely, and each non-null record becomes one thread
			// object.
			for (Resettable r = col.getPayload(); r.isReady();) {
				AdhocGroupCall rec = (AdhocGroupCall) r.getValue();

				JSONObject jsonObject = new JSONObject();
				if (rec != null) {
					jsonObject.put("timeStamp", Long.toString(rec.getCreatedTime())); // View Time Stamp
					CallType type = rec.getGroupType();
					ImageColorDbHelper icdb = ImageColorDbHelper.getInstance();

					// Color & Avatar are from ColorDb based on threadId
					switch (type) {

						// All four handled types resolve color and avatar the same way, keyed by
						// the channel. Other types, broadcast included, get neither key here.
						case ENUM_ADHOC_GROUP_CALL :
							jsonObject.put("color", Integer.toString(icdb.getColor(rec.getChannel()))); // Color
							jsonObject.put("avatar", Long.toString(icdb.getAvatarId(rec.getChannel()))); // Resource Id
							break;

						case ENUM_INSTANT_PERSONAL_ALERT :
							jsonObject.put("color", Integer.toString(icdb.getColor(rec.getChannel()))); // Color
							jsonObject.put("avatar", Long.toString(icdb.getAvatarId(rec.getChannel()))); // Resource Id
							break;

						case ENUM_ONE_TO_ONE_PRIVATE_CALL :
							jsonObject.put("color", Integer.toString(icdb.getColor(rec.getChannel()))); // Color
							jsonObject.put("avatar", Long.toString(icdb.getAvatarId(rec.getChannel()))); // Resource Id
							break;

						case ENUM_PRE_ARRANGED_GROUP_CALL :
							jsonObject.put("color", Integer.toString(icdb.getColor(rec.getChannel()))); // Color
							jsonObject.put("avatar", Long.toString(icdb.getAvatarId(rec.getChannel()))); // Resource Id
							break;

						default :
							break;

					}
					jsonObject.put("calltype", type.getValue()); // Call Type
					jsonObject.put("callDirection", rec.getCallType().getValue()); // Call Direction
					jsonObject.put("calledParty", rec.getDescription()); // Called Party
					jsonObject.put("groupName", rec.getGroupName()); // Call Name { Display Name } 
					jsonObject.put("calledPartyId", rec.getTopic()); // Called Party Id
					jsonObject.put("callId", rec.getGroupId()); // Call Id
					// Unlike buildHistoryJson, id here is always the group alias, whatever the
					// call type.
					jsonObject.put("id", rec.getGroupAlias()); // Original source thread Id
					jsonObject.put("originator", rec.getCreator()); // Originator
					jsonObject.put("originatorId", rec.getOwnerId()); // Originator Id
					jsonObject.put("phoneNumber", rec.getRegion()); // Phone number
					jsonObject.put("threadId", rec.getChannel()); // Target thread Id

					String[] strArray = rec.getMembers();
					String[] strArrayId = rec.getPendingMembers();

					// Participants appear only when both arrays are present. Names and ids are
					// paired by index, and the id array's length sets the count. Example: ids
					// {a,b} with names {x,y} give [{name:x,id:a},{name:y,id:b}].
					if (strArray != null && strArrayId != null) {
						Logger.logPltFormatted(_ID, "History Participants Not NULL!!");
						int totalCount = strArrayId.length;
						JSONArray jsonArray1 = new JSONArray();

						for (int i = 0; i < totalCount; i++) {
							JSONObject jsonObject2 = new JSONObject();
							jsonObject2.put("name", strArray[i]);
							jsonObject2.put("id", strArrayId[i]);
							jsonArray1.put(jsonObject2);
						}
						jsonObject.put("participants", jsonArray1);
					}


					// Each thread's detail records come from a second session looked up by that
					// thread's channel.
					Session2 col1 = ic.getSession(rec.getChannel());
					JSONArray json = new JSONArray();
					JSONObject jsonObjectl = null;
					BroadcastGroupCall recBroadcast = null;
					BroadcastCallState bas = null;

					Resettable k = col1.getPayload();
					Logger.logPltFormatted(_ID, "History-detail records collection size() : " + col1.size());
					for (; k.isReady();) {
						recBroadcast = (BroadcastGroupCall) k.getValue();
						// A new object is appended for every detail entry, so a null entry still
						// adds an empty object to details.
						jsonObjectl = new JSONObject();

						if (recBroadcast != null) {
							// A delivery report is attached only when location sharing is on, the
							// entry is a broadcast call and isMuted returns true. It is also
							// skipped when getExtras returns null.
							if (GlobalSettingsAgent.locationSharing && recBroadcast.getGroupType() == CallType.ENUM_BROADCAST_GROUP_CALL) {
								// handle delivery report
								if (recBroadcast.isMuted()) {
									JSONObject json1 = new JSONObject();
									bas = recBroadcast.getExtras();

									if (bas != null) {
										json1.put("success", bas.getVolume());
										json1.put("failure", bas.getFailureCount());
										json1.put("total", bas.getPriority());

										jsonObjectl.put("delivery_report", json1);
									}
								}
							}
							// Detail fields map from differently named getters: duration from
							// getVolume, threadId from getDuration and originator from
							// getGroupName. All three timestamps come from getEndTime, the first
							// two as strings and timeStampOrig as a number.
							jsonObjectl.put("callDuration", Long.toString(recBroadcast.getVolume()));
							jsonObjectl.put("timeStampOne", Long.toString(recBroadcast.getEndTime()));
							jsonObjectl.put("timeStampTwo", Long.toString(recBroadcast.getEndTime()));
							jsonObjectl.put("threadId", recBroadcast.getDuration());
							jsonObjectl.put("callDirection", recBroadcast.getCallType().getValue());
							jsonObjectl.put("callType", recBroadcast.getGroupType().getValue());
							jsonObjectl.put("originator", recBroadcast.getGroupName());
							jsonObjectl.put("timeStampOrig", recBroadcast.getEndTime());
						}

						json.put(jsonObjectl);
					}

					jsonObject.put("details", json); // CallLog Details

					jsonArray.put(jsonObject);

				}
			}

			// The calls interface is shut down only after the whole walk. A JSONException jumps
			// past this step, and other exceptions propagate to the caller.
			final ContactController i = (ContactController) ServiceLocator.getInstance().getInterface(InterfaceType.ENUM_CALLS_INTERFACE);
			i.shutdown();

		} catch (JSONException e) {
			Logger.logPltThrowable(_ID, e);
		}
		// On a JSONException, the threads built so far are returned.
		return jsonArray;
	}

	/**
	 * Build History JSON Array for all history item
	 * @return JSONArray
	 */
	public static JSONArray buildHistoryJson() {

		JSONArray jsonArray = new JSONArray();
		try {
			// This follows the same thread-and-detail walk as buildInitialHistoryJson, but it
			// reads the calls interface's current session instead of opening one for any call
			// type.
			final ContactController ic = (ContactController) ServiceLocator.getInstance().getInterface(InterfaceType.ENUM_CALLS_INTERFACE);
			Session2 col = ic.getCurrentSession();
			Logger.logPltFormatted(_ID, "History records collection size() : " + col.size());
			for (Resettable r = col.getPayload(); r.isReady();) {
				AdhocGroupCall rec = (AdhocGroupCall) r.getValue();
				JSONObject jsonObject = new JSONObject();

				if (rec != null) {

					jsonObject.put("timeStamp", Long.toString(rec.getCreatedTime())); // View Time Stamp
					CallType type = rec.getGroupType();
					ImageColorDbHelper icdb = ImageColorDbHelper.getInstance();

					// Color & Avatar are from ColorDb based on threadId
					switch (type) {

						// Private calls and personal alerts take id from the originator id, while
						// adhoc, pre-arranged and broadcast calls take it from the group alias.
						// Other types get no color, avatar or id.
						case ENUM_ADHOC_GROUP_CALL :
							jsonObject.put("color", Integer.toString(icdb.getColor(rec.getChannel()))); // Color
							jsonObject.put("avatar", Long.toString(icdb.getAvatarId(rec.getChannel()))); // Resource Id
							jsonObject.put("id", rec.getGroupAlias()); // Original source ThreadId
							break;

						case ENUM_INSTANT_PERSONAL_ALERT :
							jsonObject.put("color", Integer.toString(icdb.getColor(rec.getChannel()))); // Color
							jsonObject.put("avatar", Long.toString(icdb.getAvatarId(rec.getChannel()))); // Resource Id
							jsonObject.put("id", rec.getOwnerId()); // Originator Id
							break;

						case ENUM_ONE_TO_ONE_PRIVATE_CALL :

							jsonObject.put("color", Integer.toString(icdb.getColor(rec.getChannel()))); // Color
							jsonObject.put("avatar", Long.toString(icdb.getAvatarId(rec.getChannel()))); // Resource Id
							jsonObject.put("id", rec.getOwnerId()); // Originator Id
							break;

						case ENUM_PRE_ARRANGED_GROUP_CALL :
							jsonObject.put("color", Integer.toString(icdb.getColor(rec.getChannel()))); // Color
							jsonObject.put("avatar", Long.toString(icdb.getAvatarId(rec.getChannel()))); // Resource Id
							jsonObject.put("id", rec.getGroupAlias()); // Original source ThreadId
							break;

						case ENUM_BROADCAST_GROUP_CALL :
							jsonObject.put("color", Integer.toString(icdb.getColor(rec.getChannel())));
							jsonObject.put("avatar", Long.toString(icdb.getAvatarId(rec.getChannel())));
							jsonObject.put("id", rec.getGroupAlias());
							break;

						default :
							break;

					}
					jsonObject.put("calltype", type.getValue()); // Call Type
					jsonObject.put("callDirection", rec.getCallType().getValue()); // Call Direction
					jsonObject.put("calledParty", rec.getDescription()); // Called Party
					jsonObject.put("groupName", rec.getGroupName()); // Call Name { Display Name } 
					jsonObject.put("calledPartyId", rec.getTopic()); // Called Party Id
					jsonObject.put("callId", rec.getGroupId()); // Call Id
					jsonObject.put("originator", rec.getCreator()); // Originator
					jsonObject.put("originatorId", rec.getOwnerId()); // Originator Id
					jsonObject.put("phoneNumber", rec.getRegion()); // Phone number
					jsonObject.put("threadId", rec.getChannel()); // Target thread Id

					String[] strArray = rec.getMembers();
					String[] strArrayId = rec.getPendingMembers();

					// Here a missing array still writes an empty participants list, so the key is
					// always present for non-null records.
					if (strArray != null && strArrayId != null) {
						Logger.logPltFormatted(_ID, "History Participants Not NULL!!");
						int totalCount = strArrayId.length;
						JSONArray jsonArray1 = new JSONArray();

						for (int i = 0; i < totalCount; i++) {
							JSONObject jsonObject2 = new JSONObject();
							jsonObject2.put("name", strArray[i]);
							jsonObject2.put("id", strArrayId[i]);
							jsonArray1.put(jsonObject2);
						}
						jsonObject.put("participants", jsonArray1);
					} else {
						jsonObject.put("participants", new JSONArray());
					}


					Session2 col1 = ic.getSession(rec.getChannel());
					JSONArray json = new JSONArray();
					JSONObject jsonObjectl = null;
					BroadcastGroupCall recBroadcast = null;
					BroadcastCallState bas = null;

					Resettable k = col1.getPayload();
					Logger.logPltFormatted(_ID, "History-detail records collection size() : " + col1.size());
					for (; k.isReady();) {
						recBroadcast = (BroadcastGroupCall) k.getValue();
						jsonObjectl = new JSONObject();

						if (recBroadcast != null) {
							switch (type) {
								// Each detail entry repeats its thread's color, avatar and id,
								// chosen by the thread's type rather than the entry's own type.
								case ENUM_ADHOC_GROUP_CALL :
									jsonObjectl.put("color", Integer.toString(icdb.getColor(rec.getChannel())));
									jsonObjectl.put("avatar", Long.toString(icdb.getAvatarId(rec.getChannel())));
									jsonObjectl.put("id", rec.getGroupAlias());
									break;

								case ENUM_INSTANT_PERSONAL_ALERT :
									jsonObjectl.put("color", Integer.toString(icdb.getColor(rec.getChannel())));
									jsonObjectl.put("avatar", Long.toString(icdb.getAvatarId(rec.getChannel())));
									jsonObjectl.put("id", rec.getOwnerId());
									break;

								case ENUM_ONE_TO_ONE_PRIVATE_CALL :
									jsonObjectl.put("color", Integer.toString(icdb.getColor(rec.getChannel())));
									jsonObjectl.put("avatar", Long.toString(icdb.getAvatarId(rec.getChannel())));
									jsonObjectl.put("id", rec.getOwnerId());
									break;

								case ENUM_PRE_ARRANGED_GROUP_CALL :
									jsonObjectl.put("color", Integer.toString(icdb.getColor(rec.getChannel())));
									jsonObjectl.put("avatar", Long.toString(icdb.getAvatarId(rec.getChannel())));
									jsonObjectl.put("id", rec.getGroupAlias());
									break;

								case ENUM_BROADCAST_GROUP_CALL :
									jsonObjectl.put("color", Integer.toString(icdb.getColor(rec.getChannel())));
									jsonObjectl.put("avatar", Long.toString(icdb.getAvatarId(rec.getChannel())));
									jsonObjectl.put("id", rec.getGroupAlias());
									// The delivery report is checked only for broadcast threads.
									// Location sharing must be on, isMuted must be true and
									// getExtras must return non-null; success then comes from
									// getVolume and total from getPriority.
									if (GlobalSettingsAgent.locationSharing && recBroadcast.isMuted()) {
										// handle delivery report
										bas = recBroadcast.getExtras();

										if (bas != null) {
											JSONObject json1 = new JSONObject();
											json1.put("success", bas.getVolume());
											json1.put("failure", bas.getFailureCount());
											json1.put("total", bas.getPriority());

											jsonObjectl.put("delivery_report", json1);
										}
									}
									break;

								default :
									break;
							}
							jsonObjectl.put("callDuration", Long.toString(recBroadcast.getVolume()));
							jsonObjectl.put("timeStampOne", Long.toString(recBroadcast.getEndTime()));
							jsonObjectl.put("timeStampTwo", Long.toString(recBroadcast.getEndTime()));
							jsonObjectl.put("threadId", recBroadcast.getDuration());
							jsonObjectl.put("callDirection", recBroadcast.getCallType().getValue());
							jsonObjectl.put("callType", recBroadcast.getGroupType().getValue());
							jsonObjectl.put("originator", recBroadcast.getGroupName());
							jsonObjectl.put("timeStampOrig", recBroadcast.getEndTime());
						}


						// As in the initial build, a null entry still adds an empty object here.
						json.put(jsonObjectl);
					}

					jsonObject.put("details", json); // CallLog Details

					jsonArray.put(jsonObject);
				}
			}
			// The calls interface is shut down after this log. As in the initial build, that step
			// is skipped when a JSONException is thrown.
			Logger.logPltFormatted(_ID, "History Threads = " + jsonArray + " Array length=" + jsonArray.length());

			((ContactController) ServiceLocator.getInstance().getInterface(InterfaceType.ENUM_CALLS_INTERFACE)).shutdown();
			Logger.logPltFormatted(_ID, "------------Clear History objects-----------");

		} catch (JSONException e) {
			Logger.logPltThrowable(_ID, e);
		}
		return jsonArray;
	}

	/**
	 * Prepare Alert JSON Object
	 * @param rec
	 * @param isDeviceLocked
	 * @return JSONObject
	 */
	public static JSONObject buildCallAlertJson(AlertRecord rec, boolean isDeviceLocked) {
		// Any exception, a null rec included, is logged as a warning, and the partly filled object
		// is still logged and returned.
		JSONObject json = new JSONObject();
		try {
			json.put("displayName", rec.getNumber());
			json.put("teluri", rec.getName());
			json.put("name", rec.getName());
			json.put("alertType", rec.getAlertType().getValue());
			json.put("callType", rec.getCallType().getValue());
			json.put("timeStamp", rec.getTime());
			// The lock status is sent as the string true or false, not as a JSON boolean.
			json.put("deviceLockStatus", String.valueOf(isDeviceLocked));
			// alertQueueSize reports the shared alert queue's count at the moment of building.
			json.put("alertQueueSize", PocAlertQueue.getInstance().getCount());
		} catch (Exception e) {
			Logger.logPltWarn(_ID, "Error in getCallAlertJsonArray() :: " + e.getMessage());
		}
		Logger.logPltFormatted(_ID, "getCallAlertJson = " + json);
		return json;
	}


	public static JSONArray buildFavoritesJson(Vector<String> successItems, Vector<String> failedItems) {
		// The result has the shape [{success:[{id}...]},{failure:[{id}...]}]. Example: success {A}
		// with failed {} gives [{success:[{id:A}]},{failure:[]}].
		JSONArray jsonArray = null;
		try {
			JSONArray successArr = new JSONArray();
			for (int i = 0; i < successItems.size(); i++) {
				JSONObject json = new JSONObject();
				json.put("id", successItems.get(i));
				successArr.put(json);
			}

			JSONArray failArr = new JSONArray();
			for (int i = 0; i < failedItems.size(); i++) {
				JSONObject json = new JSONObject();
				json.put("id", failedItems.get(i));
				failArr.put(json);
			}

			jsonArray = new JSONArray();
			JSONObject obSuccess = new JSONObject();
			obSuccess.putOpt("success", successArr);

			JSONObject obFailure = new JSONObject();
			obFailure.putOpt("failure", failArr);

			jsonArray.put(obSuccess);
			jsonArray.put(obFailure);

			Logger.logPltFormatted(_ID, "Favorite JSON from Platform to UI = " + jsonArray);
		} catch (Exception ex) {
			Logger.logPltFormatted(_ID, "Error in getFavoriteJsonArray() :: " + ex);
			// Any error, such as a null vector, makes the method return null rather than a partial
			// array.
			jsonArray = null;
		}
		return jsonArray;
	}

	/**
	 * @param queryResultCol
	 * @return JSONArray
	 */
	public static JSONArray buildContactsJson(Session2 queryResultCol) {
		JSONArray jsonArrayContacts = null;

		// A null session returns null, while an empty session returns an empty array.
		if (queryResultCol == null) return null;
		
		int colSize = queryResultCol.size();
		jsonArrayContacts = new JSONArray();

		for (int k = 0; k < colSize; k++) {
			// Entries are read by index, and each contact's object is appended even if a
			// JSONException stops it partway.
			ContactInfo ci = (ContactInfo) queryResultCol.getAttribute(k);
			JSONObject jsonObject = new JSONObject();
			JSONArray phoneNumbersJsonArray = new JSONArray();

			try {
				jsonObject.put("displayName", ci.getName());
				jsonObject.put("id", ci.getNumber());
				while (ci.getDetails().getPayload().isReady()) {
					Identifiable ii = (Identifiable) ci.getDetails().getPayload().getValue();
					JSONObject jsonObject1 = new JSONObject();
					// Each detail's id becomes one value entry in phoneNumbers.
					jsonObject1.put("value", ii.getId());
					phoneNumbersJsonArray.put(jsonObject1);
				}
				jsonObject.put("phoneNumbers", phoneNumbersJsonArray);
			} catch (JSONException e1) {
				e1.printStackTrace();
			}

			jsonArrayContacts.put(jsonObject);
		}
		return jsonArrayContacts;
	}

	/**
	 * @param statusCode
	 * @return JSONArray
	 */
	public static JSONArray buildTgsStatusJson(int statusCode) {
		JSONArray jsonArrayBg = null;
		try {
			jsonArrayBg = new JSONArray();
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("tgs_enabled", PocMisc.getInstance().isSpeakerMode());
			jsonObject.put("talk_group_id", GlobalSettingsAgent.getInstance().getCampGroupId());
			// Zero means no error, so errorCode is omitted. Example: 3 adds errorCode 3, while 0
			// leaves only the two base keys.
			if (statusCode != 0) {
				jsonObject.put("errorCode", statusCode);
			}
			jsonArrayBg.put(jsonObject);

		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		return jsonArrayBg;
	}

	/**
	 * @return JSONArray
	 */
	public static JSONArray buildCampingStateJson() {
		JSONArray jsonArrayCamp = null;
		try {
			jsonArrayCamp = new JSONArray();
			JSONObject jsonObject = new JSONObject();
			final ContactDataSource gi = (ContactDataSource) ServiceLocator.getInstance().getInterface(InterfaceType.ENUM_GROUPS_INTERFACE);
			// The selected camping state decides the fields. On or off sends the group interface's
			// last query as talk_group_id, and not-allowed sends an empty id. Any other state
			// leaves the object empty but still appends it.
			CampingState state = gi.getSelectedRecord();
			if (state == CampingState.ENUM_CAMPING_STATE_ON) {
				jsonObject.put("tgs_enabled", true);
				jsonObject.put("talk_group_id", gi.getLastQuery());
			} else if (state == CampingState.ENUM_CAMPING_STATE_OFF) {
				jsonObject.put("tgs_enabled", false);
				jsonObject.put("talk_group_id", gi.getLastQuery());
			} else if (state == CampingState.ENUM_CAMPING_STATE_NOT_ALLOWED) {
				jsonObject.put("tgs_enabled", false);
				jsonObject.put("talk_group_id", "");
			}
			jsonArrayCamp.put(jsonObject);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		return jsonArrayCamp;
	}

	private static final String _ID = "com.fenvimex.mirs4g.ptt.util.JSONObjectData";
}
