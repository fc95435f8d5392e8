package obfuscated;

import com.kn.jni.CdeApi;
import com.kn.jni.KN_ERROR;
import com.kn.jni.KN_MemberInfo;
import com.kn.jni.KN_PRESENCE_STATUS;
import com.kn.jni.SWIGTYPE_p__KN_ERROR;

/**
 * Presence of a member, asked from the engine by its URI. A member the engine does not know, or
 * a failed lookup, reads as offline.
 */
public class ContactLookup {
	static String logTag = "com.fenmezo.contacts.ContactLookup";

	public static PresenceState lookupPresence(String uri) {
		try {
			SWIGTYPE_p__KN_ERROR errorCode = CdeApi.new_KN_ERROR();
			KN_MemberInfo info = new KN_MemberInfo();
			CdeApi.KN_GetMemberInfo("11111111111", uri, info, errorCode);
			if (KN_ERROR.swigToEnum(CdeApi.get_enum_KN_ERROR(errorCode)) == KN_ERROR.KN_SUCCESS) {
				KN_PRESENCE_STATUS presence = info.getMembericontype();
				if (presence == KN_PRESENCE_STATUS.KN_ICON_AVAILABLE) {
					return PresenceState.ENUM_PRESENCE_AVAILABLE;
				} else if (presence == KN_PRESENCE_STATUS.KN_ICON_DND) {
					return PresenceState.ENUM_PRESENCE_DND;
				} else if (presence == KN_PRESENCE_STATUS.KN_ICON_UNKNOWN) {
					return PresenceState.ENUM_PRESENCE_UNKNOWN;
				}
			}
		} catch (Exception e) {
			Logger.logPltThrowable(logTag, e);
		}
		return PresenceState.ENUM_PRESENCE_OFFLINE;
	}
}
