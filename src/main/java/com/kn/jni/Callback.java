/*
 * Wraps a native callback object held by its address. Each event method forwards that address,
 * this object and its converted arguments to CdeApiJNI. The public constructor creates the native
 * object, marks it as owned, and connects this instance to it so native code can reach methods
 * overridden in Java. The ownership flag decides whether delete, whether called directly or from
 * finalize, also frees the native object. Once delete has run, the stored address is zero and
 * every later forward passes zero.
 */
package com.kn.jni;

public class Callback {
    /**
     * Address of the native callback object. Zero means none is attached, either because none was
     * ever set or because delete has already cleared it.
     */
    private transient long swigCPtr;
    /**
     * True while this Java object is responsible for the native object. delete frees it natively
     * only while this is set.
     */
    protected transient boolean swigCMemOwn;

    protected Callback(long cPtr, boolean cMemoryOwn) {
        this.swigCMemOwn = cMemoryOwn;
        this.swigCPtr = cPtr;
    }

    /**
     * Gives CdeApi.setCallback the raw address. A null argument yields 0 instead of throwing, so
     * setCallback(null) forwards address 0.
     */
    protected static long getCPtr(Callback obj) {
        return obj == null ? 0L : obj.swigCPtr;
    }

    /**
     * Runs delete when the collector reclaims this object, so an owned native object that nobody
     * deleted is freed then.
     */
    protected void finalize() {
        this.delete();
    }

    /**
     * Synchronized so that delete and finalize cannot both pass the nonzero check and free twice.
     * The flag is cleared before the native delete and the address is zeroed afterward, so a
     * second call finds 0 and does nothing. An unowned object only has its address zeroed and its
     * native object is left in place.
     */
    public synchronized void delete() {
        if (this.swigCPtr != 0L) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                CdeApiJNI.delete_Callback(this.swigCPtr);
            }
            this.swigCPtr = 0L;
        }
    }

    /**
     * Clearing ownership first makes the following delete zero the address without freeing the
     * native object.
     */
    protected void swigDirectorDisconnect() {
        this.swigCMemOwn = false;
        this.delete();
    }

    /**
     * Updates the local flag and tells the native side, at the current address, that Java no
     * longer owns it. A later delete then skips the native free.
     */
    public void swigReleaseOwnership() {
        this.swigCMemOwn = false;
        CdeApiJNI.Callback_change_ownership(this, this.swigCPtr, false);
    }

    /**
     * The reverse of swigReleaseOwnership: after this call, delete frees the native object.
     */
    public void swigTakeOwnership() {
        this.swigCMemOwn = true;
        CdeApiJNI.Callback_change_ownership(this, this.swigCPtr, true);
    }

    /**
     * Every method from here on forwards the stored address with this object. Enum arguments are
     * converted with swigValue and wrapper arguments with their getCPtr. A null enum argument
     * throws NullPointerException here, before anything reaches native code.
     */
    public void KN_PltPutClientFSForCC(String clientFS) {
        CdeApiJNI.Callback_KN_PltPutClientFSForCC(this.swigCPtr, this, clientFS);
    }

    public void KN_PltUpdateValueCB(KN_PLTUPDATE_VAL_T updtValue, SWIGTYPE_p_void data) {
        CdeApiJNI.Callback_KN_PltUpdateValueCB(this.swigCPtr, this, updtValue.swigValue(), SWIGTYPE_p_void.getCPtr(data));
    }

    public void KN_PltStartGetSubConfigCB(long arg1) {
        CdeApiJNI.Callback_KN_PltStartGetSubConfigCB(this.swigCPtr, this, arg1);
    }

    public void KN_OnEnableLoggingCB(long arg1) {
        CdeApiJNI.Callback_KN_OnEnableLoggingCB(this.swigCPtr, this, arg1);
    }

    public void KN_OnLogUploadCompletedCB(KN_UploadLogDetails pUploadLogDetails, short IsSuccess) {
        CdeApiJNI.Callback_KN_OnLogUploadCompletedCB(this.swigCPtr, this, KN_UploadLogDetails.getCPtr(pUploadLogDetails), pUploadLogDetails, IsSuccess);
    }

    public void KN_WatchDogActionCB(app_action_type_enum AppActionType) {
        CdeApiJNI.Callback_KN_WatchDogActionCB(this.swigCPtr, this, AppActionType.swigValue());
    }

    public void KN_OnKapBtMsgReceivedCB(kn_kap_bt_incoming_acc_event_enum IncomingEvent, SWIGTYPE_p_void data1, SWIGTYPE_p_void data2) {
        CdeApiJNI.Callback_KN_OnKapBtMsgReceivedCB(this.swigCPtr, this, IncomingEvent.swigValue(), SWIGTYPE_p_void.getCPtr(data1), SWIGTYPE_p_void.getCPtr(data2));
    }

    public void KN_onIpaDeliveryStatusCb(long arg1, short arg2, KN_ERROR arg3) {
        CdeApiJNI.Callback_KN_onIpaDeliveryStatusCb(this.swigCPtr, this, arg1, arg2, arg3.swigValue());
    }

    public void KN_OnInitCompleteCB(KN_STATUS InitStatus, KN_ERROR ErrorCode) {
        CdeApiJNI.Callback_KN_OnInitCompleteCB(this.swigCPtr, this, InitStatus.swigValue(), ErrorCode.swigValue());
    }

    public void KN_OnServerRequestSendingCB(KN_OPERATION_TYPE OperationWillBeSent) {
        CdeApiJNI.Callback_KN_OnServerRequestSendingCB(this.swigCPtr, this, OperationWillBeSent.swigValue());
    }

    public void KN_OnReConnectRequestCB(KN_RECONNECT_REASON reConnectReason) {
        CdeApiJNI.Callback_KN_OnReConnectRequestCB(this.swigCPtr, this, reConnectReason.swigValue());
    }

    public void KN_OnServerResponseRecievedCB(KN_OPERATION_TYPE operation_type, KN_SERVER_RESPONSE_CODE errorcode, SWIGTYPE_p_void data) {
        CdeApiJNI.Callback_KN_OnServerResponseRecievedCB(this.swigCPtr, this, operation_type.swigValue(), errorcode.swigValue(), SWIGTYPE_p_void.getCPtr(data));
    }

    public void KN_OnGroupMgmtInfoChangeCB(KN_DB_STATUS DB_status, SWIGTYPE_p_void pVoidPtr) {
        CdeApiJNI.Callback_KN_OnGroupMgmtInfoChangeCB(this.swigCPtr, this, DB_status.swigValue(), SWIGTYPE_p_void.getCPtr(pVoidPtr));
    }

    public void KN_onPagerModeMsgReceivedCb(KN_PagerMsgInfo pMessageInfo) {
        CdeApiJNI.Callback_KN_onPagerModeMsgReceivedCb(this.swigCPtr, this, KN_PagerMsgInfo.getCPtr(pMessageInfo), pMessageInfo);
    }

    public void KN_OnIpaRecievedCB(KN_MemberIdentity identity) {
        CdeApiJNI.Callback_KN_OnIpaRecievedCB(this.swigCPtr, this, KN_MemberIdentity.getCPtr(identity), identity);
    }

    public void KN_OnDisplayMissedCallAlertCB(KN_ALERT_TYPE a_alertType, KN_CallInfo pCallInfo) {
        CdeApiJNI.Callback_KN_OnDisplayMissedCallAlertCB(this.swigCPtr, this, a_alertType.swigValue(), KN_CallInfo.getCPtr(pCallInfo), pCallInfo);
    }

    public void KN_OnCallAlertRecievedCB(KN_CallAlertInfo pCallAlertInfo) {
        CdeApiJNI.Callback_KN_OnCallAlertRecievedCB(this.swigCPtr, this, KN_CallAlertInfo.getCPtr(pCallAlertInfo), pCallAlertInfo);
    }

    public void KN_OnDataSessionStatusChangeCB(KN_DATA_SESSION_STATUS status) {
        CdeApiJNI.Callback_KN_OnDataSessionStatusChangeCB(this.swigCPtr, this, status.swigValue());
    }

    /**
     * callId is a long here and in KN_AcquireFloor, KN_ReleaseFloor and KN_EndCall, while
     * CdeApi.KN_MakeCall hands the id back through an unsigned int holder.
     */
    public void KN_OnCallIncomingCB(long callId, KN_CallInfo pCallInfo, short a_UserConfirmationEnabled) {
        CdeApiJNI.Callback_KN_OnCallIncomingCB(this.swigCPtr, this, callId, KN_CallInfo.getCPtr(pCallInfo), pCallInfo, a_UserConfirmationEnabled);
    }

    public void KN_OnCallStatusChangeCB(long callId, KN_CALL_STATUS callStatus, KN_FLOOR_STATUS floorStatus, KN_FLOOR_STATUS_REASON FloorReason, KN_USER_TYPE callUserType) {
        CdeApiJNI.Callback_KN_OnCallStatusChangeCB(this.swigCPtr, this, callId, callStatus.swigValue(), floorStatus.swigValue(), FloorReason.swigValue(), callUserType.swigValue());
    }

    public void KN_OnShutDownCompleteCB(KN_SHUTDOWN_REASON kn_shutdown_reason) {
        CdeApiJNI.Callback_KN_OnShutDownCompleteCB(this.swigCPtr, this, kn_shutdown_reason.swigValue());
    }

    public void KN_OnCallInfoChangeCB(long callid, KN_TalkerInfo pCurrentTalkerInfo) {
        CdeApiJNI.Callback_KN_OnCallInfoChangeCB(this.swigCPtr, this, callid, KN_TalkerInfo.getCPtr(pCurrentTalkerInfo), pCurrentTalkerInfo);
    }

    /**
     * NoOfElement travels beside the list address, and nothing here checks that the two agree.
     */
    public void KN_OnSubscriberConfigInfoChangeCB(SWIGTYPE_p_p_KN_SubscriberConfigInfo pConfigList, long NoOfElement) {
        CdeApiJNI.Callback_KN_OnSubscriberConfigInfoChangeCB(this.swigCPtr, this, SWIGTYPE_p_p_KN_SubscriberConfigInfo.getCPtr(pConfigList), NoOfElement);
    }

    public void KN_OnSyncStatusChangeCB(KN_SYNC_STATUS syncSatus, SWIGTYPE_p_void syncData) {
        CdeApiJNI.Callback_KN_OnSyncStatusChangeCB(this.swigCPtr, this, syncSatus.swigValue(), SWIGTYPE_p_void.getCPtr(syncData));
    }

    public void KN_OnSelfPresenceChangeCB(SWIGTYPE_p_KN_PRESENCE_STATUS userPresence) {
        CdeApiJNI.Callback_KN_OnSelfPresenceChangeCB(this.swigCPtr, this, SWIGTYPE_p_KN_PRESENCE_STATUS.getCPtr(userPresence));
    }

    /**
     * The this(...) call must set swigCPtr and swigCMemOwn before the connect call reads them. The
     * connect then links this Java instance to the newly created native object.
     */
    public Callback() {
        this(CdeApiJNI.new_Callback(), true);
        CdeApiJNI.Callback_director_connect(this, this.swigCPtr, this.swigCMemOwn, true);
    }
}
