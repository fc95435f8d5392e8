/*
 * Static entry points over CdeApiJNI, each of which unwraps its arguments and forwards them
 * unchanged. Enums become their swigValue integers and wrapper objects become native addresses
 * through getCPtr. Most operations take an error holder allocated by new_KN_ERROR and return
 * nothing, so that holder, read with get_enum_KN_ERROR, is the status channel. The other
 * new_/get_enum_ pairs give holders for single-value reads such as camping state or bearer type.
 * Several reads come in pairs: a count query fills an int holder, and a fetch takes that count
 * with the destination.
 */
package com.kn.jni;

public class CdeApi {

    /**
     * Allocates an error holder natively. A zero address comes back as null rather than as a
     * wrapper, so callers must test for null before passing the result to the KN_ operations.
     */
    public static SWIGTYPE_p__KN_ERROR new_KN_ERROR() {
        long cPtr = CdeApiJNI.new_KN_ERROR();
        return cPtr == 0L ? null : new SWIGTYPE_p__KN_ERROR(cPtr, false);
    }

    /**
     * Reads the integer currently stored in the holder. It is meaningful after an operation that
     * received the same holder has returned.
     */
    public static int get_enum_KN_ERROR(SWIGTYPE_p__KN_ERROR value) {
        return CdeApiJNI.get_enum_KN_ERROR(SWIGTYPE_p__KN_ERROR.getCPtr(value));
    }

    /**
     * Same allocate-or-null pattern as new_KN_ERROR. The holder is the out-parameter of
     * KN_GetAutoLoginState, and its value is read back with the matching get_enum_ method.
     */
    public static SWIGTYPE_p_KN_AUTOLOGIN_STATE new_KN_AUTOLOGIN_STATE() {
        long cPtr = CdeApiJNI.new_KN_AUTOLOGIN_STATE();
        return cPtr == 0L ? null : new SWIGTYPE_p_KN_AUTOLOGIN_STATE(cPtr, false);
    }

    public static int get_enum_KN_AUTOLOGIN_STATE(SWIGTYPE_p_KN_AUTOLOGIN_STATE value) {
        return CdeApiJNI.get_enum_KN_AUTOLOGIN_STATE(SWIGTYPE_p_KN_AUTOLOGIN_STATE.getCPtr(value));
    }

    /**
     * Holder for KN_GetActiveBearerType, read with get_enum_KN_BEARER_TYPE. Null means the native
     * allocation returned zero.
     */
    public static SWIGTYPE_p_KN_BEARER_TYPE new_KN_BEARER_TYPE() {
        long cPtr = CdeApiJNI.new_KN_BEARER_TYPE();
        return cPtr == 0L ? null : new SWIGTYPE_p_KN_BEARER_TYPE(cPtr, false);
    }

    public static int get_enum_KN_BEARER_TYPE(SWIGTYPE_p_KN_BEARER_TYPE value) {
        return CdeApiJNI.get_enum_KN_BEARER_TYPE(SWIGTYPE_p_KN_BEARER_TYPE.getCPtr(value));
    }

    /**
     * Holder for KN_GetCampingState. Setting the state goes the other way: KN_SetCampingState
     * takes the KN_CAMPING_STATE enum directly instead of this holder.
     */
    public static SWIGTYPE_p_KN_CAMPING_STATE new_KN_CAMPING_STATE() {
        long cPtr = CdeApiJNI.new_KN_CAMPING_STATE();
        return cPtr == 0L ? null : new SWIGTYPE_p_KN_CAMPING_STATE(cPtr, false);
    }

    public static int get_enum_KN_CAMPING_STATE(SWIGTYPE_p_KN_CAMPING_STATE value) {
        return CdeApiJNI.get_enum_KN_CAMPING_STATE(SWIGTYPE_p_KN_CAMPING_STATE.getCPtr(value));
    }

    /**
     * Holder for KN_GetCarrierType, read with get_enum_KN_CARRIER_TYPE.
     */
    public static SWIGTYPE_p_KN_CARRIER_TYPE new_KN_CARRIER_TYPE() {
        long cPtr = CdeApiJNI.new_KN_CARRIER_TYPE();
        return cPtr == 0L ? null : new SWIGTYPE_p_KN_CARRIER_TYPE(cPtr, false);
    }

    public static int get_enum_KN_CARRIER_TYPE(SWIGTYPE_p_KN_CARRIER_TYPE value) {
        return CdeApiJNI.get_enum_KN_CARRIER_TYPE(SWIGTYPE_p_KN_CARRIER_TYPE.getCPtr(value));
    }

    /**
     * Holder for KN_GetClientType, read with get_enum_KN_CLIENT_TYPE.
     */
    public static SWIGTYPE_p_KN_CLIENT_TYPE new_KN_CLIENT_TYPE() {
        long cPtr = CdeApiJNI.new_KN_CLIENT_TYPE();
        return cPtr == 0L ? null : new SWIGTYPE_p_KN_CLIENT_TYPE(cPtr, false);
    }

    public static int get_enum_KN_CLIENT_TYPE(SWIGTYPE_p_KN_CLIENT_TYPE value) {
        return CdeApiJNI.get_enum_KN_CLIENT_TYPE(SWIGTYPE_p_KN_CLIENT_TYPE.getCPtr(value));
    }

    /**
     * The same holder type serves KN_GetSubscriberPresenceStatus and arrives in
     * Callback.KN_OnSelfPresenceChangeCB.
     */
    public static SWIGTYPE_p_KN_PRESENCE_STATUS new_KN_PRESENCE_STATUS() {
        long cPtr = CdeApiJNI.new_KN_PRESENCE_STATUS();
        return cPtr == 0L ? null : new SWIGTYPE_p_KN_PRESENCE_STATUS(cPtr, false);
    }

    public static int get_enum_KN_PRESENCE_STATUS(SWIGTYPE_p_KN_PRESENCE_STATUS value) {
        return CdeApiJNI.get_enum_KN_PRESENCE_STATUS(SWIGTYPE_p_KN_PRESENCE_STATUS.getCPtr(value));
    }

    /**
     * Holder for KN_GetSubscriptionStatus. A null result must not be passed on, because no holder
     * exists behind it.
     */
    public static SWIGTYPE_p_KN_SUBSCRIPTION_STATUS new_KN_SUBSCRIPTION_STATUS() {
        long cPtr = CdeApiJNI.new_KN_SUBSCRIPTION_STATUS();
        return cPtr == 0L ? null : new SWIGTYPE_p_KN_SUBSCRIPTION_STATUS(cPtr, false);
    }

    public static int get_enum_KN_SUBSCRIPTION_STATUS(SWIGTYPE_p_KN_SUBSCRIPTION_STATUS value) {
        return CdeApiJNI.get_enum_KN_SUBSCRIPTION_STATUS(SWIGTYPE_p_KN_SUBSCRIPTION_STATUS.getCPtr(value));
    }

    /**
     * Holder for KN_GetSubscriptionType, read with get_enum_KN_SUBSCRIPTION_TYPE.
     */
    public static SWIGTYPE_p_KN_SUBSCRIPTION_TYPE new_KN_SUBSCRIPTION_TYPE() {
        long cPtr = CdeApiJNI.new_KN_SUBSCRIPTION_TYPE();
        return cPtr == 0L ? null : new SWIGTYPE_p_KN_SUBSCRIPTION_TYPE(cPtr, false);
    }

    public static int get_enum_KN_SUBSCRIPTION_TYPE(SWIGTYPE_p_KN_SUBSCRIPTION_TYPE value) {
        return CdeApiJNI.get_enum_KN_SUBSCRIPTION_TYPE(SWIGTYPE_p_KN_SUBSCRIPTION_TYPE.getCPtr(value));
    }

    /**
     * Passes the raw address behind ptr to the native free entry point. The wrapper object keeps
     * its address afterward, so it must not be reused.
     */
    public static void free(SWIGTYPE_p_void ptr) {
        CdeApiJNI.free(SWIGTYPE_p_void.getCPtr(ptr));
    }

    /**
     * Hands over both the native address and the Java object. Because Callback.getCPtr maps null
     * to 0, setCallback(null) forwards address 0.
     */
    public static void setCallback(Callback callback) {
        CdeApiJNI.setCallback(Callback.getCPtr(callback), callback);
    }

    /**
     * Same two-part hand-over as setCallback, for a vendor callback object.
     */
    public static void setVendorCallback(VendorCallback callback) {
        CdeApiJNI.setVendorCallback(VendorCallback.getCPtr(callback), callback);
    }

    /**
     * Returns nothing, so the error holder is the only status visible to the caller.
     */
    public static void KN_InitEngine(SWIGTYPE_p__KN_ERROR err) {
        CdeApiJNI.KN_InitEngine(SWIGTYPE_p__KN_ERROR.getCPtr(err));
    }

    public static void KN_ActivateService(SWIGTYPE_p__KN_ERROR err) {
        CdeApiJNI.KN_ActivateService(SWIGTYPE_p__KN_ERROR.getCPtr(err));
    }

    public static void KN_Login(SWIGTYPE_p__KN_ERROR err) {
        CdeApiJNI.KN_Login(SWIGTYPE_p__KN_ERROR.getCPtr(err));
    }

    public static void KN_StopEngine(SWIGTYPE_p__KN_ERROR err) {
        CdeApiJNI.KN_StopEngine(SWIGTYPE_p__KN_ERROR.getCPtr(err));
    }

    /**
     * data is forwarded as an opaque address. This method neither reads nor keeps it.
     */
    public static void KN_ShutdownEngine(SWIGTYPE_p__KN_ERROR err, SWIGTYPE_p_void data) {
        CdeApiJNI.KN_ShutdownEngine(SWIGTYPE_p__KN_ERROR.getCPtr(err), SWIGTYPE_p_void.getCPtr(data));
    }

    public static void KN_ReConnect(SWIGTYPE_p__KN_ERROR err) {
        CdeApiJNI.KN_ReConnect(SWIGTYPE_p__KN_ERROR.getCPtr(err));
    }

    /**
     * The key is passed as a Java string, and any conversion happens on the native side.
     */
    public static void KN_SetActivationKey(String key, SWIGTYPE_p__KN_ERROR err) {
        CdeApiJNI.KN_SetActivationKey(key, SWIGTYPE_p__KN_ERROR.getCPtr(err));
    }

    public static void KN_SetClientFeatureSet(String featureSet, SWIGTYPE_p__KN_ERROR err) {
        CdeApiJNI.KN_SetClientFeatureSet(featureSet, SWIGTYPE_p__KN_ERROR.getCPtr(err));
    }

    /**
     * Unlike KN_GetSubscriberName, no capacity accompanies buf here. Only the array itself and the
     * int holder for the length are passed.
     */
    public static void KN_GetActiveFeatureSet(byte[] buf, SWIGTYPE_p_int len, SWIGTYPE_p__KN_ERROR err) {
        CdeApiJNI.KN_GetActiveFeatureSet(buf, SWIGTYPE_p_int.getCPtr(len), SWIGTYPE_p__KN_ERROR.getCPtr(err));
    }

    public static void KN_SetWifiOnlyClient(SWIGTYPE_p__KN_ERROR err) {
        CdeApiJNI.KN_SetWifiOnlyClient(SWIGTYPE_p__KN_ERROR.getCPtr(err));
    }

    public static void KN_InitAlarmEngine(short isInBackground, SWIGTYPE_p__KN_ERROR err) {
        CdeApiJNI.KN_InitAlarmEngine(isInBackground, SWIGTYPE_p__KN_ERROR.getCPtr(err));
    }

    public static void KN_SetDeltaChangeFlag(short flag, SWIGTYPE_p__KN_ERROR err) {
        CdeApiJNI.KN_SetDeltaChangeFlag(flag, SWIGTYPE_p__KN_ERROR.getCPtr(err));
    }

    /**
     * state.swigValue() runs before the native call, so a null state throws here and leaves the
     * error holder untouched.
     */
    public static void KN_CurrentAppState(KN_APP_STATE state, SWIGTYPE_p__KN_ERROR err) {
        CdeApiJNI.KN_CurrentAppState(state.swigValue(), SWIGTYPE_p__KN_ERROR.getCPtr(err));
    }

    public static void KN_TrackAppEvent(KN_APP_EVENT event, SWIGTYPE_p__KN_ERROR err) {
        CdeApiJNI.KN_TrackAppEvent(event.swigValue(), SWIGTYPE_p__KN_ERROR.getCPtr(err));
    }

    /**
     * Both enums are converted to their integers in argument order, component first and then
     * event.
     */
    public static void KN_TrackUserAction(KN_UI_COMPONENT component, KN_UI_EVENT event, SWIGTYPE_p__KN_ERROR err) {
        CdeApiJNI.KN_TrackUserAction(component.swigValue(), event.swigValue(), SWIGTYPE_p__KN_ERROR.getCPtr(err));
    }

    /**
     * Same as KN_TrackUserAction, plus a request-info struct passed both as its address and as the
     * object itself.
     */
    public static void KN_TrackUserAction_CQI(KN_UI_COMPONENT component, KN_UI_EVENT event, SWIGTYPE_p__KN_ERROR err, KN_CQIReqInfo reqInfo) {
        CdeApiJNI.KN_TrackUserAction_CQI(component.swigValue(), event.swigValue(), SWIGTYPE_p__KN_ERROR.getCPtr(err), KN_CQIReqInfo.getCPtr(reqInfo), reqInfo);
    }

    public static void KN_SetDynamicTonePlayMode(short mode, SWIGTYPE_p__KN_ERROR err) {
        CdeApiJNI.KN_SetDynamicTonePlayMode(mode, SWIGTYPE_p__KN_ERROR.getCPtr(err));
    }

    /**
     * info is passed as its address and as the object, so the native side has the struct to fill.
     */
    public static void KN_GetEngineBuildInfo(KN_EngineBuildInfo info, SWIGTYPE_p__KN_ERROR err) {
        CdeApiJNI.KN_GetEngineBuildInfo(KN_EngineBuildInfo.getCPtr(info), info, SWIGTYPE_p__KN_ERROR.getCPtr(err));
    }

    public static void KN_GetSubscriptionStatus(SWIGTYPE_p_KN_SUBSCRIPTION_STATUS status, SWIGTYPE_p__KN_ERROR err) {
        CdeApiJNI.KN_GetSubscriptionStatus(SWIGTYPE_p_KN_SUBSCRIPTION_STATUS.getCPtr(status), SWIGTYPE_p__KN_ERROR.getCPtr(err));
    }

    public static void KN_GetSubscriptionType(SWIGTYPE_p_KN_SUBSCRIPTION_TYPE type, SWIGTYPE_p__KN_ERROR err) {
        CdeApiJNI.KN_GetSubscriptionType(SWIGTYPE_p_KN_SUBSCRIPTION_TYPE.getCPtr(type), SWIGTYPE_p__KN_ERROR.getCPtr(err));
    }

    public static void KN_GetAutoLoginState(SWIGTYPE_p_KN_AUTOLOGIN_STATE state, SWIGTYPE_p__KN_ERROR err) {
        CdeApiJNI.KN_GetAutoLoginState(SWIGTYPE_p_KN_AUTOLOGIN_STATE.getCPtr(state), SWIGTYPE_p__KN_ERROR.getCPtr(err));
    }

    public static void KN_GetClientType(SWIGTYPE_p_KN_CLIENT_TYPE type, SWIGTYPE_p__KN_ERROR err) {
        CdeApiJNI.KN_GetClientType(SWIGTYPE_p_KN_CLIENT_TYPE.getCPtr(type), SWIGTYPE_p__KN_ERROR.getCPtr(err));
    }

    public static void KN_GetCarrierType(SWIGTYPE_p_KN_CARRIER_TYPE type, SWIGTYPE_p__KN_ERROR err) {
        CdeApiJNI.KN_GetCarrierType(SWIGTYPE_p_KN_CARRIER_TYPE.getCPtr(type), SWIGTYPE_p__KN_ERROR.getCPtr(err));
    }

    public static void KN_GetActiveBearerType(SWIGTYPE_p_KN_BEARER_TYPE type, SWIGTYPE_p__KN_ERROR err) {
        CdeApiJNI.KN_GetActiveBearerType(SWIGTYPE_p_KN_BEARER_TYPE.getCPtr(type), SWIGTYPE_p__KN_ERROR.getCPtr(err));
    }

    /**
     * config goes across as a raw address with no type check here. The enum integer is the only
     * description of it that crosses with it.
     */
    public static void KN_GetConfigInfo(KN_CONFIG_INFO_TYPE type, SWIGTYPE_p_void config, SWIGTYPE_p__KN_ERROR err) {
        CdeApiJNI.KN_GetConfigInfo(type.swigValue(), SWIGTYPE_p_void.getCPtr(config), SWIGTYPE_p__KN_ERROR.getCPtr(err));
    }

    public static void KN_UploadCompressedLog(KN_UploadLogDetails details, SWIGTYPE_p__KN_ERROR err) {
        CdeApiJNI.KN_UploadCompressedLog(KN_UploadLogDetails.getCPtr(details), details, SWIGTYPE_p__KN_ERROR.getCPtr(err));
    }

    /**
     * size travels separately from buf and is never compared with buf.length in this method. For a
     * 32-byte array with size 64, the mismatch reaches native code unchanged.
     */
    public static void KN_GetSubscriberName(byte[] buf, int size, SWIGTYPE_p_int len, SWIGTYPE_p__KN_ERROR err) {
        CdeApiJNI.KN_GetSubscriberName(buf, size, SWIGTYPE_p_int.getCPtr(len), SWIGTYPE_p__KN_ERROR.getCPtr(err));
    }

    public static void KN_SetSubscriberName(String name, SWIGTYPE_p__KN_ERROR err) {
        CdeApiJNI.KN_SetSubscriberName(name, SWIGTYPE_p__KN_ERROR.getCPtr(err));
    }

    /**
     * Same shape as KN_GetActiveFeatureSet: an array and a length holder, with no size argument.
     */
    public static void KN_GetSelfMobileNumber(byte[] buf, SWIGTYPE_p_int len, SWIGTYPE_p__KN_ERROR err) {
        CdeApiJNI.KN_GetSelfMobileNumber(buf, SWIGTYPE_p_int.getCPtr(len), SWIGTYPE_p__KN_ERROR.getCPtr(err));
    }

    public static void KN_GetTUSMSAddress(byte[] buf, SWIGTYPE_p_int len, SWIGTYPE_p__KN_ERROR err) {
        CdeApiJNI.KN_GetTUSMSAddress(buf, SWIGTYPE_p_int.getCPtr(len), SWIGTYPE_p__KN_ERROR.getCPtr(err));
    }

    /**
     * Three independent output fields, each described by a triple of array, capacity and length
     * holder. Each capacity belongs to the array just before it.
     */
    public static void KN_GetCDEDialPlan(byte[] cc, int ccSize, SWIGTYPE_p_int ccLen, byte[] idc, int idcSize, SWIGTYPE_p_int idcLen, byte[] ndc, int ndcSize, SWIGTYPE_p_int ndcLen, SWIGTYPE_p__KN_ERROR err) {
        CdeApiJNI.KN_GetCDEDialPlan(cc, ccSize, SWIGTYPE_p_int.getCPtr(ccLen), idc, idcSize, SWIGTYPE_p_int.getCPtr(idcLen), ndc, ndcSize, SWIGTYPE_p_int.getCPtr(ndcLen), SWIGTYPE_p__KN_ERROR.getCPtr(err));
    }

    /**
     * The input number is a string and the result comes back in buf, with size and len describing
     * it as in KN_GetSubscriberName.
     */
    public static void KN_Format_PhoneNumber(String number, short format, byte[] buf, int size, SWIGTYPE_p_int len, SWIGTYPE_p__KN_ERROR err) {
        CdeApiJNI.KN_Format_PhoneNumber(number, format, buf, size, SWIGTYPE_p_int.getCPtr(len), SWIGTYPE_p__KN_ERROR.getCPtr(err));
    }

    /**
     * Returns its result directly while still reporting status through the holder.
     */
    public static int KN_GetSelfNameBlockingStatus(SWIGTYPE_p__KN_ERROR err) {
        return CdeApiJNI.KN_GetSelfNameBlockingStatus(SWIGTYPE_p__KN_ERROR.getCPtr(err));
    }

    public static void KN_SetSubscriberAvailabilityStatus(KN_AVAILABILITY_STATUS status, SWIGTYPE_p__KN_ERROR err) {
        CdeApiJNI.KN_SetSubscriberAvailabilityStatus(status.swigValue(), SWIGTYPE_p__KN_ERROR.getCPtr(err));
    }

    public static void KN_GetSubscriberPresenceStatus(SWIGTYPE_p_KN_PRESENCE_STATUS status, SWIGTYPE_p__KN_ERROR err) {
        CdeApiJNI.KN_GetSubscriberPresenceStatus(SWIGTYPE_p_KN_PRESENCE_STATUS.getCPtr(status), SWIGTYPE_p__KN_ERROR.getCPtr(err));
    }

    public static void KN_GetMaxGroupsLimit(KN_GRP_TYPE type, SWIGTYPE_p_int limit, SWIGTYPE_p__KN_ERROR err) {
        CdeApiJNI.KN_GetMaxGroupsLimit(type.swigValue(), SWIGTYPE_p_int.getCPtr(limit), SWIGTYPE_p__KN_ERROR.getCPtr(err));
    }

    public static void KN_GetMaxGroupMembersLimit(KN_GRP_TYPE type, SWIGTYPE_p_int limit, SWIGTYPE_p__KN_ERROR err) {
        CdeApiJNI.KN_GetMaxGroupMembersLimit(type.swigValue(), SWIGTYPE_p_int.getCPtr(limit), SWIGTYPE_p__KN_ERROR.getCPtr(err));
    }

    public static void KN_GetMaxFavoriteCount(KN_FAVORITE_TYPE type, SWIGTYPE_p_int count, SWIGTYPE_p__KN_ERROR err) {
        CdeApiJNI.KN_GetMaxFavoriteCount(type.swigValue(), SWIGTYPE_p_int.getCPtr(count), SWIGTYPE_p__KN_ERROR.getCPtr(err));
    }

    public static void KN_GetNumOfContactByType(SWIGTYPE_p_int publicCount, SWIGTYPE_p_int corpCount, SWIGTYPE_p__KN_ERROR err) {
        CdeApiJNI.KN_GetNumOfContactByType(SWIGTYPE_p_int.getCPtr(publicCount), SWIGTYPE_p_int.getCPtr(corpCount), SWIGTYPE_p__KN_ERROR.getCPtr(err));
    }

    /**
     * One of the few calls with neither an error holder nor arguments; the value is returned as
     * is.
     */
    public static int KN_GetMaxAdhocGrpSizeValue() {
        return CdeApiJNI.KN_GetMaxAdhocGrpSizeValue();
    }

    /**
     * Count to pass to KN_GetAllContactsInfo.
     */
    public static void KN_GetNumOfContactMembers(SWIGTYPE_p_int count, SWIGTYPE_p__KN_ERROR err) {
        CdeApiJNI.KN_GetNumOfContactMembers(SWIGTYPE_p_int.getCPtr(count), SWIGTYPE_p__KN_ERROR.getCPtr(err));
    }

    /**
     * count is forwarded beside a single KN_MemberInfo wrapper, and nothing here checks that the
     * memory behind it holds that many entries.
     */
    public static void KN_GetAllContactsInfo(int count, KN_MemberInfo members, SWIGTYPE_p__KN_ERROR err) {
        CdeApiJNI.KN_GetAllContactsInfo(count, KN_MemberInfo.getCPtr(members), members, SWIGTYPE_p__KN_ERROR.getCPtr(err));
    }

    public static void KN_AddMembers(String self, int count, KN_MemberIdentity members, SWIGTYPE_p__KN_ERROR err) {
        CdeApiJNI.KN_AddMembers(self, count, KN_MemberIdentity.getCPtr(members), members, SWIGTYPE_p__KN_ERROR.getCPtr(err));
    }

    /**
     * count and uris are forwarded separately. A three-element array with count 2 is passed as is,
     * with no length check here.
     */
    public static void KN_DeleteMembers(String self, int count, String[] uris, SWIGTYPE_p__KN_ERROR err) {
        CdeApiJNI.KN_DeleteMembers(self, count, uris, SWIGTYPE_p__KN_ERROR.getCPtr(err));
    }

    public static void KN_SetMemberName(String self, String uri, String name, SWIGTYPE_p__KN_ERROR err) {
        CdeApiJNI.KN_SetMemberName(self, uri, name, SWIGTYPE_p__KN_ERROR.getCPtr(err));
    }

    public static void KN_GetMemberInfo(String self, String uri, KN_MemberInfo info, SWIGTYPE_p__KN_ERROR err) {
        CdeApiJNI.KN_GetMemberInfo(self, uri, KN_MemberInfo.getCPtr(info), info, SWIGTYPE_p__KN_ERROR.getCPtr(err));
    }

    /**
     * The int result comes straight back, and the holder carries the status.
     */
    public static int KN_IsFavorite(String uri, SWIGTYPE_p__KN_ERROR err) {
        return CdeApiJNI.KN_IsFavorite(uri, SWIGTYPE_p__KN_ERROR.getCPtr(err));
    }

    /**
     * The entry struct is passed as its address and as the object.
     */
    public static void KN_AddToFavorites(KN_FavoriteEntry entry, SWIGTYPE_p__KN_ERROR err) {
        CdeApiJNI.KN_AddToFavorites(KN_FavoriteEntry.getCPtr(entry), entry, SWIGTYPE_p__KN_ERROR.getCPtr(err));
    }

    public static void KN_RemoveFromFavorites(String uri, SWIGTYPE_p__KN_ERROR err) {
        CdeApiJNI.KN_RemoveFromFavorites(uri, SWIGTYPE_p__KN_ERROR.getCPtr(err));
    }

    /**
     * Pair this with KN_GetAllGroupsInfo using the same filter, so that the count matches the set
     * being fetched.
     */
    public static void KN_GetNumOfGroups(KN_GRP_FILTER_TYPE filter, SWIGTYPE_p_int count, SWIGTYPE_p__KN_ERROR err) {
        CdeApiJNI.KN_GetNumOfGroups(filter.swigValue(), SWIGTYPE_p_int.getCPtr(count), SWIGTYPE_p__KN_ERROR.getCPtr(err));
    }

    /**
     * count and groups follow the same unchecked count-plus-wrapper pattern as
     * KN_GetAllContactsInfo.
     */
    public static void KN_GetAllGroupsInfo(KN_GRP_FILTER_TYPE filter, int count, KN_GroupInfo groups, SWIGTYPE_p__KN_ERROR err) {
        CdeApiJNI.KN_GetAllGroupsInfo(filter.swigValue(), count, KN_GroupInfo.getCPtr(groups), groups, SWIGTYPE_p__KN_ERROR.getCPtr(err));
    }

    public static void KN_GetNumOfGroupMembers(String groupId, SWIGTYPE_p_int count, SWIGTYPE_p__KN_ERROR err) {
        CdeApiJNI.KN_GetNumOfGroupMembers(groupId, SWIGTYPE_p_int.getCPtr(count), SWIGTYPE_p__KN_ERROR.getCPtr(err));
    }

    /**
     * One group struct plus count member entries. The count comes from KN_GetNumOfGroupMembers for
     * the same groupId.
     */
    public static void KN_GetGroupInfo(String groupId, KN_GroupInfo info, int count, KN_MemberInfo members, SWIGTYPE_p__KN_ERROR err) {
        CdeApiJNI.KN_GetGroupInfo(groupId, KN_GroupInfo.getCPtr(info), info, count, KN_MemberInfo.getCPtr(members), members, SWIGTYPE_p__KN_ERROR.getCPtr(err));
    }

    /**
     * The new group's id comes back through idBuf, and its length through the idLen holder.
     */
    public static void KN_CreateGroup(KN_GRP_TYPE type, String name, int count, KN_MemberIdentity members, byte[] idBuf, SWIGTYPE_p_int idLen, SWIGTYPE_p__KN_ERROR err) {
        CdeApiJNI.KN_CreateGroup(type.swigValue(), name, count, KN_MemberIdentity.getCPtr(members), members, idBuf, SWIGTYPE_p_int.getCPtr(idLen), SWIGTYPE_p__KN_ERROR.getCPtr(err));
    }

    public static void KN_UpdateGroup(String groupId, String name, int count, KN_MemberIdentity members, SWIGTYPE_p__KN_ERROR err) {
        CdeApiJNI.KN_UpdateGroup(groupId, name, count, KN_MemberIdentity.getCPtr(members), members, SWIGTYPE_p__KN_ERROR.getCPtr(err));
    }

    public static void KN_DeleteGroup(String groupId, SWIGTYPE_p__KN_ERROR err) {
        CdeApiJNI.KN_DeleteGroup(groupId, SWIGTYPE_p__KN_ERROR.getCPtr(err));
    }

    public static void KN_GetSubscriberGroupCallPermission(String groupId, KN_CallPermissionInfo info, int count, SWIGTYPE_p__KN_ERROR err) {
        CdeApiJNI.KN_GetSubscriberGroupCallPermission(groupId, KN_CallPermissionInfo.getCPtr(info), info, count, SWIGTYPE_p__KN_ERROR.getCPtr(err));
    }

    /**
     * The count is read into an unsigned int holder, while KN_GetChannelGroupList takes it back as
     * a signed int.
     */
    public static void KN_GetChannelGroupCount(SWIGTYPE_p_unsigned_int count, SWIGTYPE_p__KN_ERROR err) {
        CdeApiJNI.KN_GetChannelGroupCount(SWIGTYPE_p_unsigned_int.getCPtr(count), SWIGTYPE_p__KN_ERROR.getCPtr(err));
    }

    public static void KN_GetChannelGroupList(KN_Channel_Group_Info groups, int count, SWIGTYPE_p__KN_ERROR err) {
        CdeApiJNI.KN_GetChannelGroupList(KN_Channel_Group_Info.getCPtr(groups), groups, count, SWIGTYPE_p__KN_ERROR.getCPtr(err));
    }

    public static void KN_SetCampedGroup(String groupId, SWIGTYPE_p__KN_ERROR err) {
        CdeApiJNI.KN_SetCampedGroup(groupId, SWIGTYPE_p__KN_ERROR.getCPtr(err));
    }

    public static void KN_RemoveCampedGroup(String groupId, SWIGTYPE_p__KN_ERROR err) {
        CdeApiJNI.KN_RemoveCampedGroup(groupId, SWIGTYPE_p__KN_ERROR.getCPtr(err));
    }

    /**
     * The parameter order is size then buf, the reverse of KN_GetSubscriberName.
     */
    public static void KN_GetCampedGroupId(int size, byte[] buf, SWIGTYPE_p_int len, SWIGTYPE_p__KN_ERROR err) {
        CdeApiJNI.KN_GetCampedGroupId(size, buf, SWIGTYPE_p_int.getCPtr(len), SWIGTYPE_p__KN_ERROR.getCPtr(err));
    }

    public static void KN_SetCampingState(KN_CAMPING_STATE state, SWIGTYPE_p__KN_ERROR err) {
        CdeApiJNI.KN_SetCampingState(state.swigValue(), SWIGTYPE_p__KN_ERROR.getCPtr(err));
    }

    public static void KN_GetCampingState(SWIGTYPE_p_KN_CAMPING_STATE state, SWIGTYPE_p__KN_ERROR err) {
        CdeApiJNI.KN_GetCampingState(SWIGTYPE_p_KN_CAMPING_STATE.getCPtr(state), SWIGTYPE_p__KN_ERROR.getCPtr(err));
    }

    /**
     * KN_SetCampInfo and KN_GetCampInfo share the KN_CampInfo struct type, in opposite directions.
     */
    public static void KN_SetCampInfo(KN_CampInfo info, SWIGTYPE_p__KN_ERROR err) {
        CdeApiJNI.KN_SetCampInfo(KN_CampInfo.getCPtr(info), info, SWIGTYPE_p__KN_ERROR.getCPtr(err));
    }

    public static void KN_GetCampInfo(KN_CampInfo info, SWIGTYPE_p__KN_ERROR err) {
        CdeApiJNI.KN_GetCampInfo(KN_CampInfo.getCPtr(info), info, SWIGTYPE_p__KN_ERROR.getCPtr(err));
    }

    /**
     * Count of lists for KN_GetAllTGScLists, returned through an unsigned int holder.
     */
    public static void KN_GetNoOfTGScLists(SWIGTYPE_p_unsigned_int count, SWIGTYPE_p__KN_ERROR err) {
        CdeApiJNI.KN_GetNoOfTGScLists(SWIGTYPE_p_unsigned_int.getCPtr(count), SWIGTYPE_p__KN_ERROR.getCPtr(err));
    }

    public static void KN_GetAllTGScLists(int count, KN_TGSc_List_Info lists, SWIGTYPE_p__KN_ERROR err) {
        CdeApiJNI.KN_GetAllTGScLists(count, KN_TGSc_List_Info.getCPtr(lists), lists, SWIGTYPE_p__KN_ERROR.getCPtr(err));
    }

    /**
     * Per-list group count, used to size the groups argument of KN_GetTGScList for the same
     * listId.
     */
    public static void KN_GetNoOfGroupsInTGScList(String listId, SWIGTYPE_p_unsigned_int count, SWIGTYPE_p__KN_ERROR err) {
        CdeApiJNI.KN_GetNoOfGroupsInTGScList(listId, SWIGTYPE_p_unsigned_int.getCPtr(count), SWIGTYPE_p__KN_ERROR.getCPtr(err));
    }

    public static void KN_GetTGScList(String listId, KN_TGSc_List_Info info, KN_TGSc_Group_Info groups, int count, SWIGTYPE_p__KN_ERROR err) {
        CdeApiJNI.KN_GetTGScList(listId, KN_TGSc_List_Info.getCPtr(info), info, KN_TGSc_Group_Info.getCPtr(groups), groups, count, SWIGTYPE_p__KN_ERROR.getCPtr(err));
    }

    /**
     * Returns the created list's id through idBuf and idLen, like KN_CreateGroup. active is a
     * short.
     */
    public static void KN_CreateNewTGScList(String name, int count, KN_TGSc_Group_Info groups, byte[] idBuf, SWIGTYPE_p_int idLen, short active, SWIGTYPE_p__KN_ERROR err) {
        CdeApiJNI.KN_CreateNewTGScList(name, count, KN_TGSc_Group_Info.getCPtr(groups), groups, idBuf, SWIGTYPE_p_int.getCPtr(idLen), active, SWIGTYPE_p__KN_ERROR.getCPtr(err));
    }

    /**
     * Here listId comes after the groups, unlike KN_AddGroupsToTGScList and
     * KN_UpdateGroupsInTGScList, where it comes first.
     */
    public static void KN_UpdateTGScList(String name, int count, KN_TGSc_Group_Info groups, String listId, short active, SWIGTYPE_p__KN_ERROR err) {
        CdeApiJNI.KN_UpdateTGScList(name, count, KN_TGSc_Group_Info.getCPtr(groups), groups, listId, active, SWIGTYPE_p__KN_ERROR.getCPtr(err));
    }

    public static void KN_AddGroupsToTGScList(String listId, int count, KN_TGSc_Group_Info groups, SWIGTYPE_p__KN_ERROR err) {
        CdeApiJNI.KN_AddGroupsToTGScList(listId, count, KN_TGSc_Group_Info.getCPtr(groups), groups, SWIGTYPE_p__KN_ERROR.getCPtr(err));
    }

    public static void KN_UpdateGroupsInTGScList(String listId, int count, KN_TGSc_Group_Info groups, SWIGTYPE_p__KN_ERROR err) {
        CdeApiJNI.KN_UpdateGroupsInTGScList(listId, count, KN_TGSc_Group_Info.getCPtr(groups), groups, SWIGTYPE_p__KN_ERROR.getCPtr(err));
    }

    /**
     * Groups are removed by id strings with a separate count, the same unchecked shape as
     * KN_DeleteMembers.
     */
    public static void KN_RemoveGroupsFromTGScList(String listId, int count, String[] groupIds, SWIGTYPE_p__KN_ERROR err) {
        CdeApiJNI.KN_RemoveGroupsFromTGScList(listId, count, groupIds, SWIGTYPE_p__KN_ERROR.getCPtr(err));
    }

    public static void KN_DeleteTGScList(String listId, SWIGTYPE_p__KN_ERROR err) {
        CdeApiJNI.KN_DeleteTGScList(listId, SWIGTYPE_p__KN_ERROR.getCPtr(err));
    }

    public static void KN_SetTGScMode(short mode, SWIGTYPE_p__KN_ERROR err) {
        CdeApiJNI.KN_SetTGScMode(mode, SWIGTYPE_p__KN_ERROR.getCPtr(err));
    }

    /**
     * The mode is returned directly as a short, matching the type KN_SetTGScMode takes.
     */
    public static short KN_GetTGScMode(SWIGTYPE_p__KN_ERROR err) {
        return CdeApiJNI.KN_GetTGScMode(SWIGTYPE_p__KN_ERROR.getCPtr(err));
    }

    /**
     * The call id comes back through an unsigned int holder. Later call operations and the
     * Callback events take it as a long.
     */
    public static void KN_MakeCall(KN_CallInfo info, SWIGTYPE_p_unsigned_int callId, KN_UI_CALL_SCREEN screen, SWIGTYPE_p__KN_ERROR err) {
        CdeApiJNI.KN_MakeCall(KN_CallInfo.getCPtr(info), info, SWIGTYPE_p_unsigned_int.getCPtr(callId), screen.swigValue(), SWIGTYPE_p__KN_ERROR.getCPtr(err));
    }

    /**
     * callId is a long, so an id read from the unsigned int holder fits without sign loss.
     */
    public static void KN_AcquireFloor(long callId, SWIGTYPE_p__KN_ERROR err) {
        CdeApiJNI.KN_AcquireFloor(callId, SWIGTYPE_p__KN_ERROR.getCPtr(err));
    }

    public static void KN_ReleaseFloor(long callId, SWIGTYPE_p__KN_ERROR err) {
        CdeApiJNI.KN_ReleaseFloor(callId, SWIGTYPE_p__KN_ERROR.getCPtr(err));
    }

    /**
     * reason is a short and is forwarded unchanged.
     */
    public static void KN_EndCall(long callId, short reason, SWIGTYPE_p__KN_ERROR err) {
        CdeApiJNI.KN_EndCall(callId, reason, SWIGTYPE_p__KN_ERROR.getCPtr(err));
    }

    /**
     * The new alert's id comes back through an unsigned int holder.
     */
    public static void KN_SendInstantPersonalAlert(String uri, SWIGTYPE_p_unsigned_int alertId, SWIGTYPE_p__KN_ERROR err) {
        CdeApiJNI.KN_SendInstantPersonalAlert(uri, SWIGTYPE_p_unsigned_int.getCPtr(alertId), SWIGTYPE_p__KN_ERROR.getCPtr(err));
    }

    public static void KN_GetNumOfCallHistThreads(SWIGTYPE_p_int count, SWIGTYPE_p__KN_ERROR err) {
        CdeApiJNI.KN_GetNumOfCallHistThreads(SWIGTYPE_p_int.getCPtr(count), SWIGTYPE_p__KN_ERROR.getCPtr(err));
    }

    /**
     * count normally comes from KN_GetNumOfCallHistThreads, and threads must back that many
     * entries.
     */
    public static void KN_GetAllCallHistThreads(int count, KN_CallHistRecDetails threads, SWIGTYPE_p__KN_ERROR err) {
        CdeApiJNI.KN_GetAllCallHistThreads(count, KN_CallHistRecDetails.getCPtr(threads), threads, SWIGTYPE_p__KN_ERROR.getCPtr(err));
    }

    public static void KN_GetNumOfCallHistThreadedCallRecs(String threadId, SWIGTYPE_p_int count, SWIGTYPE_p__KN_ERROR err) {
        CdeApiJNI.KN_GetNumOfCallHistThreadedCallRecs(threadId, SWIGTYPE_p_int.getCPtr(count), SWIGTYPE_p__KN_ERROR.getCPtr(err));
    }

    /**
     * Pair this with KN_GetNumOfCallHistThreadedCallRecs for the same threadId.
     */
    public static void KN_GetCallHistThreadedCallRecs(String threadId, int count, KN_CallHistRec records, SWIGTYPE_p__KN_ERROR err) {
        CdeApiJNI.KN_GetCallHistThreadedCallRecs(threadId, count, KN_CallHistRec.getCPtr(records), records, SWIGTYPE_p__KN_ERROR.getCPtr(err));
    }

    /**
     * recordId is an int here, while KN_GetDeliveryReport takes its recordId as a long.
     */
    public static void KN_GetCallHistRecDetails(int recordId, KN_CallHistRecDetails details, SWIGTYPE_p__KN_ERROR err) {
        CdeApiJNI.KN_GetCallHistRecDetails(recordId, KN_CallHistRecDetails.getCPtr(details), details, SWIGTYPE_p__KN_ERROR.getCPtr(err));
    }

    /**
     * Unlike the other history calls, this one takes the record id through an unsigned int holder
     * instead of a plain value.
     */
    public static void KN_ClearAllCallHistRecs(String threadId, SWIGTYPE_p_unsigned_int recordId, SWIGTYPE_p__KN_ERROR err) {
        CdeApiJNI.KN_ClearAllCallHistRecs(threadId, SWIGTYPE_p_unsigned_int.getCPtr(recordId), SWIGTYPE_p__KN_ERROR.getCPtr(err));
    }

    public static void KN_GetDeliveryReport(String threadId, long recordId, KN_Delivery_Report report, SWIGTYPE_p__KN_ERROR err) {
        CdeApiJNI.KN_GetDeliveryReport(threadId, recordId, KN_Delivery_Report.getCPtr(report), report, SWIGTYPE_p__KN_ERROR.getCPtr(err));
    }

    /**
     * Logging switches take a plain short and have no error holder, so no failure is visible to
     * the caller.
     */
    public static void kn_plt_set_log_to_console(short flag) {
        CdeApiJNI.kn_plt_set_log_to_console(flag);
    }

    public static void kn_plt_set_log_to_file(short flag) {
        CdeApiJNI.kn_plt_set_log_to_file(flag);
    }

    /**
     * Each interface struct is passed as its address and as the object. The short result is the
     * only status returned.
     */
    public static short kn_plt_vendor_getFactoryImpls(kn_plt_platform_interface i, kn_plt_audio_device_interface ai) {
        return CdeApiJNI.kn_plt_vendor_getFactoryImpls(kn_plt_platform_interface.getCPtr(i), i, kn_plt_audio_device_interface.getCPtr(ai), ai);
    }

    public static short kn_plt_vendor_alarm_funcs(kn_vendor_alarm_interface i) {
        return CdeApiJNI.kn_plt_vendor_alarm_funcs(kn_vendor_alarm_interface.getCPtr(i), i);
    }

    public static short kn_plt_vendor_getHookImpls(kn_plt_vendor_hook_funcs i) {
        return CdeApiJNI.kn_plt_vendor_getHookImpls(kn_plt_vendor_hook_funcs.getCPtr(i), i);
    }

    /**
     * Same address-plus-object hand-over as the other vendor calls, with a short result.
     */
    public static short kn_plt_vendor_getKapBtImpls(kn_plt_kap_bt_interface i) {
        return CdeApiJNI.kn_plt_vendor_getKapBtImpls(kn_plt_kap_bt_interface.getCPtr(i), i);
    }
}
