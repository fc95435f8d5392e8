/*
 * Bridges the app's call features to the native call engine exposed through CdeApi, as a lazily
 * created singleton. The call setup methods fill a KN_CallInfo, call KN_MakeCall and return the
 * new call id as a decimal string, keeping any failure code in a static last-error field. The
 * floor, end-call and history-delete methods take such ids back, decode them with Long.decode and
 * translate the native KN_ERROR into a ResultCode. History is read at two levels: openSession
 * fills entries with one AdhocGroupCall per history thread and returns recordList, getSession
 * fills threadRecords with one BroadcastGroupCall per record of one thread and returns threadList,
 * and updateRecordDetails rebuilds both vectors from a single record. Every native call reports
 * through an error holder that is read back after the call, and the methods that start calls or
 * touch history catch Exception and fall back to null or ENUM_FAILURE.
 */
package obfuscated;

import com.kn.jni.CdeApi;
import com.kn.jni.KN_CALL_HIST_REC_DIR;
import com.kn.jni.KN_CALL_HIST_REC_FLAGS;
import com.kn.jni.KN_CALL_HIST_REC_TYPE;
import com.kn.jni.KN_CALL_TYPE;
import com.kn.jni.KN_CallHistCallParticipants;
import com.kn.jni.KN_CallHistRec;
import com.kn.jni.KN_CallHistRecDetails;
import com.kn.jni.KN_CallHistRecDetailsNew_Array;
import com.kn.jni.KN_CallHistRecNew_Array;
import com.kn.jni.KN_CallInfo;
import com.kn.jni.KN_Delivery_Report;
import com.kn.jni.KN_ERROR;
import com.kn.jni.KN_MemberIdentity;
import com.kn.jni.KN_MemberIdentity_Struct_Array;
import com.kn.jni.KN_UI_CALL_SCREEN;
import com.kn.jni.SWIGTYPE_p__KN_ERROR;
import com.kn.jni.intp;
import com.kn.jni.unsigned_intp;

import java.util.Vector;

/**
 * The overridden methods map onto call operations whatever their names say. connect and disconnect
 * acquire and release the floor, and register ends a call. unregister, reset and
 * connectWithTimeout delete history. getStatus counts history threads, and getCount reads the
 * maximum ad hoc group size.
 */
public class CallsManager implements ContactController {
   /**
    * Shared by all callers of the singleton. Each make*Call method resets it to KN_SUCCESS first
    * and stores the native code only on failure, so it describes the most recent call attempt, not
    * the most recent operation of any kind.
    */
   private static KN_ERROR lastErrorCode = KN_ERROR.KN_SUCCESS;
   /**
    * Set true by a successful make*Call; nothing in this class sets it back to false, so clearing
    * it depends on a setEnabled(false) call.
    */
   private static boolean outgoingCall = false;
   /**
    * Created on the first getInstance call, under the class lock.
    */
   private static CallsManager instance = null;
   /**
    * History threads built by openSession and updateRecordDetails, one AdhocGroupCall per thread.
    * openSession appends to it, and only updateRecordDetails clears it.
    */
   final Vector<Object> entries = new Vector();
   /**
    * Records of one thread, built by getSession and updateRecordDetails as BroadcastGroupCall
    * objects and held as Marker.
    */
   final Vector<Marker> threadRecords = new Vector();
   /**
    * Reset at the start of getSession and updateRecordDetails, before threadRecords is refilled.
    */
   final Resettable threadLoader = new CursorOne(this);
   /**
    * Reset at the start of openSession and updateRecordDetails, before entries is refilled.
    */
   final Resettable recordLoader = new CursorTwo(this);
   /**
    * Handed out by openSession and getCurrentSession and closed by shutdown; it is built with this
    * manager as its argument.
    */
   private final Session2 recordList = new FirstListView(this);
   /**
    * Handed out by getSession and getDefaultSession and closed by shutdown; it is built with this
    * manager as its argument.
    */
   private final Session2 threadList = new SecondListView(this);

   /**
    * Private, so getInstance is the only way to obtain the manager. The field initialisers above
    * run as part of construction and pass this to the cursors and list views before the
    * constructor returns.
    */
   private CallsManager() {
   }

   /**
    * synchronized makes the null check and the creation one step, so concurrent first callers all
    * receive the same instance.
    */
   public static synchronized CallsManager getInstance() {
      if(instance == null) {
         instance = new CallsManager();
      }

      return instance;
   }

   /**
    * Returns the number of history threads the native layer reports. The error code is only
    * logged, so after a native error whatever the int holder contains is returned. An exception
    * yields 0.
    */
   @Override
   public int getStatus() {
      int count = 0;

      try {
         // A fresh error holder is used for each call. The native function writes its result code
         // into it, and get_enum_KN_ERROR reads that code back as an int.
         SWIGTYPE_p__KN_ERROR error = CdeApi.new_KN_ERROR();
         intp istruct = new intp();
         Logger.logPltTagged(Logger.cpltTag, Logger.pluginPltTag, Logger.pltCdeTag, "CALLED getNumberOfCallHistoryEntries");
         // istruct.cast() passes a pointer, so the native side writes the thread count straight
         // into istruct.
         CdeApi.KN_GetNumOfCallHistThreads(istruct.cast(), error);
         Logger.logPltFormatted("com.fenmezo.calls.CallsManager", "KN_GetNumOfCallHistThreads: Error code: " + CdeApi.get_enum_KN_ERROR(error), new Object[0]);
         Logger.logPltTagged(Logger.cpltTag, Logger.pluginCdeTag, Logger.cdePltTag, "RETURNED getNumberOfCallHistoryEntries--> errorCode:" + CdeApi.get_enum_KN_ERROR(error));
         Logger.logPltFormatted("com.fenmezo.calls.CallsManager", "Call History Count: " + istruct.value(), new Object[0]);
         count = istruct.value();
      } catch (Exception ex) {
         ex.printStackTrace();
      }

      return count;
   }

   /**
    * Deletes all call history. It returns ENUM_SUCCESS only for KN_SUCCESS, and ENUM_FAILURE for
    * any other code or for an exception.
    */
   @Override
   public ResultCode reset() {
      try {
         SWIGTYPE_p__KN_ERROR error = CdeApi.new_KN_ERROR();
         Logger.logPltTagged(Logger.cpltTag, Logger.pluginPltTag, Logger.pltCdeTag, "CALLED deleteCallHistory");
         // Passing null for both thread and record is the widest delete. unregister narrows it to
         // one thread, and connectWithTimeout narrows it to one record of one thread.
         CdeApi.KN_ClearAllCallHistRecs(null, null, error);
         int errorCode = CdeApi.get_enum_KN_ERROR(error);
         Logger.logPltTagged(Logger.cpltTag, Logger.pluginCdeTag, Logger.cdePltTag, "RETURNED deleteCallHistory--> errorCode:" + errorCode);
         Logger.d("com.fenmezo.calls.CallsManager", "KN_ClearAllCallHistRecs: " + errorCode);
         if(KN_ERROR.swigToEnum(errorCode) == KN_ERROR.KN_SUCCESS) {
            return ResultCode.ENUM_SUCCESS;
         }
      } catch (Exception ex) {
         ex.printStackTrace();
      }

      return ResultCode.ENUM_FAILURE;
   }

   /**
    * Deletes the history of one thread. The given id goes in the thread slot and the record slot
    * stays null, unlike reset, which nulls both.
    */
   @Override
   public ResultCode unregister(String callId) {
      try {
         SWIGTYPE_p__KN_ERROR error = CdeApi.new_KN_ERROR();
         Logger.logPltTagged(Logger.cpltTag, Logger.pluginPltTag, Logger.pltCdeTag, "CALLED deleteCallHistoryThread");
         CdeApi.KN_ClearAllCallHistRecs(callId, null, error);
         int errorCode = CdeApi.get_enum_KN_ERROR(error);
         Logger.d("com.fenmezo.calls.CallsManager", "KN_ClearAllCallHistRecs: " + errorCode);
         Logger.logPltTagged(Logger.cpltTag, Logger.pluginCdeTag, Logger.cdePltTag, "RETURNED deleteCallHistoryThread--> errorCode:" + errorCode);
         if(KN_ERROR.swigToEnum(errorCode) == KN_ERROR.KN_SUCCESS) {
            return ResultCode.ENUM_SUCCESS;
         }
      } catch (Exception ex) {
         ex.printStackTrace();
      }

      return ResultCode.ENUM_FAILURE;
   }

   /**
    * Deletes a single record. Both callId and recId go to the same native delete that reset and
    * unregister use, which narrows it from all history to one entry.
    */
   @Override
   public ResultCode connectWithTimeout(String callId, long recId) {
      try {
         SWIGTYPE_p__KN_ERROR error = CdeApi.new_KN_ERROR();
         // recId is copied into a native holder because the delete call takes the record id as a
         // pointer, in the same slot that unregister leaves null.
         unsigned_intp recordId = new unsigned_intp();
         recordId.assign(recId);
         Logger.logPltTagged(Logger.cpltTag, Logger.pluginPltTag, Logger.pltCdeTag, "CALLED deleteThreadRecord");
         CdeApi.KN_ClearAllCallHistRecs(callId, recordId.cast(), error);
         int errorCode = CdeApi.get_enum_KN_ERROR(error);
         Logger.d("com.fenmezo.calls.CallsManager", "KN_ClearAllCallHistRecs: " + errorCode);
         Logger.logPltTagged(Logger.cpltTag, Logger.pluginCdeTag, Logger.cdePltTag, "RETURNED deleteThreadRecord--> errorCode:" + errorCode);
         if(KN_ERROR.swigToEnum(errorCode) == KN_ERROR.KN_SUCCESS) {
            return ResultCode.ENUM_SUCCESS;
         }
      } catch (Exception ex) {
         ex.printStackTrace();
      }

      return ResultCode.ENUM_FAILURE;
   }

   /**
    * Reports the code left by the last make*Call. sendInstantPersonalAlert and the floor and
    * history methods never update it.
    */
   public KN_ERROR getLastErrorCode() {
      Logger.logPltFormatted("com.fenmezo.calls.CallsManager", "mLastKnownErrorCode = " + lastErrorCode, new Object[0]);
      return lastErrorCode;
   }

   /**
    * Starts a KN_PRE_ARRANGED_GROUP_CALL to one called party id and returns the native call id as
    * a decimal string. It returns null when calledPartyId is null, when the native call fails or
    * when anything throws.
    */
   public String makePreArrangedGroupCall(String calledPartyId, String callName, int uiStartedCallScreen) {
      String callId = null;

      try {
         // The reset comes before the null check, so a null calledPartyId leaves KN_SUCCESS
         // together with a null result, and so does an exception.
         lastErrorCode = KN_ERROR.KN_SUCCESS;
         if(calledPartyId != null) {
            KN_CallInfo info = new KN_CallInfo();
            info.setCalltype(KN_CALL_TYPE.KN_PRE_ARRANGED_GROUP_CALL);
            info.setPCalledPartyId(calledPartyId);
            // The party is addressed by id alone, but an empty member identity with a member count
            // of 0 is still supplied.
            KN_MemberIdentity identity = new KN_MemberIdentity();
            info.setPMemberIdentity(identity);
            info.setPMemCount(0);
            // A null name is only logged, and the display name on the info stays unset.
            if(callName == null) {
               Logger.logPltFormatted("com.fenmezo.calls.CallsManager", "------ Group Name is Null ------", new Object[0]);
            } else {
               info.setDisplayName(callName);
            }

            SWIGTYPE_p__KN_ERROR error = CdeApi.new_KN_ERROR();
            unsigned_intp Id = new unsigned_intp();
            Logger.logPltTagged(Logger.cpltTag, Logger.csk1Tag, Logger.pltCdeTag, "CALLED makePreArrangedGroupCall");
            // uiStartedCallScreen is mapped with swigToEnum, which throws IllegalArgumentException
            // for an unknown value. That exception reaches the catch below and returns null
            // without setting lastErrorCode.
            CdeApi.KN_MakeCall(info, Id.cast(), KN_UI_CALL_SCREEN.swigToEnum(uiStartedCallScreen), error);
            int errorCode = CdeApi.get_enum_KN_ERROR(error);
            Logger.d("com.fenmezo.calls.CallsManager", "makePreArrangedGroupCall: " + errorCode);
            Logger.logPltTagged(Logger.cpltTag, Logger.pluginCdeTag, Logger.cdePltTag, "RETURNED makePreArrangedGroupCall--> errorCode:" + errorCode);
            if(KN_ERROR.swigToEnum(errorCode) == KN_ERROR.KN_SUCCESS) {
               // The outgoing flag is raised only after the native layer accepted the call. For
               // example, an id of 42 written into Id is returned as "42".
               this.setEnabled(true);
               callId = Long.toString(Id.value());
            } else {
               // The failing code is kept for getLastErrorCode, since the caller only sees null.
               lastErrorCode = KN_ERROR.swigToEnum(errorCode);
            }
         }
      } catch (Exception ex) {
         ex.printStackTrace();
      }

      return callId;
   }

   /**
    * Same flow as makePreArrangedGroupCall, with type KN_ONE_TO_ONE_PRIVATE_CALL and no display
    * name set.
    */
   public String makePrivateCall(String calledPartyId, int uiStartedCallScreen) {
      String callId = null;

      try {
         lastErrorCode = KN_ERROR.KN_SUCCESS;
         if(calledPartyId != null) {
            KN_CallInfo info = new KN_CallInfo();
            info.setCalltype(KN_CALL_TYPE.KN_ONE_TO_ONE_PRIVATE_CALL);
            info.setPCalledPartyId(calledPartyId);
            KN_MemberIdentity identity = new KN_MemberIdentity();
            info.setPMemberIdentity(identity);
            info.setPMemCount(0);
            SWIGTYPE_p__KN_ERROR error = CdeApi.new_KN_ERROR();
            unsigned_intp Id = new unsigned_intp();
            Logger.logPltTagged(Logger.cpltTag, Logger.csk1Tag, Logger.pltCdeTag, "CALLED makePrivateCall");
            CdeApi.KN_MakeCall(info, Id.cast(), KN_UI_CALL_SCREEN.swigToEnum(uiStartedCallScreen), error);
            int errorCode = CdeApi.get_enum_KN_ERROR(error);
            Logger.d("com.fenmezo.calls.CallsManager", "KN_MakeCall: " + errorCode);
            Logger.logPltTagged(Logger.cpltTag, Logger.pluginCdeTag, Logger.cdePltTag, "RETURNED makePrivateCall--> errorCode:" + errorCode);
            if(KN_ERROR.swigToEnum(errorCode) == KN_ERROR.KN_SUCCESS) {
               this.setEnabled(true);
               callId = Long.toString(Id.value());
            } else {
               lastErrorCode = KN_ERROR.swigToEnum(errorCode);
            }
         }
      } catch (Exception ex) {
         ex.printStackTrace();
      }

      return callId;
   }

   /**
    * Starts an ad hoc group call with every given id as a member. A null or empty array returns
    * null without calling the native layer, and the length is not checked against getCount here.
    */
   public String makeAdhocGroupCall(String[] callPartyIds, int uiStartedCallScreen) {
      String callId = null;

      try {
         lastErrorCode = KN_ERROR.KN_SUCCESS;
         if(callPartyIds != null && callPartyIds.length != 0) {
            // One native struct per id, filled in order: element i of callPartyIds becomes member
            // i, with the id as its uri.
            KN_MemberIdentity_Struct_Array members = new KN_MemberIdentity_Struct_Array(callPartyIds.length);

            for(int i = 0; i < callPartyIds.length; ++i) {
               KN_MemberIdentity identity = new KN_MemberIdentity();
               identity.setUri(callPartyIds[i]);
               members.setitem(i, identity);
            }

            KN_CallInfo info = new KN_CallInfo();
            info.setCalltype(KN_CALL_TYPE.KN_ADHOC_GROUP_CALL);
            // The member count is the array length, so the native side reads exactly the structs
            // filled above; three ids give a count of 3. No called party id is set for this call
            // type.
            info.setPMemberIdentity(members.cast());
            info.setPMemCount(callPartyIds.length);
            SWIGTYPE_p__KN_ERROR error = CdeApi.new_KN_ERROR();
            unsigned_intp Id = new unsigned_intp();
            Logger.logPltTagged(Logger.cpltTag, Logger.csk1Tag, Logger.pltCdeTag, "CALLED makeAdhocGroupCall");
            CdeApi.KN_MakeCall(info, Id.cast(), KN_UI_CALL_SCREEN.swigToEnum(uiStartedCallScreen), error);
            int errorCode = CdeApi.get_enum_KN_ERROR(error);
            Logger.d("com.fenmezo.calls.CallsManager", "KN_MakeCall: " + errorCode);
            Logger.logPltTagged(Logger.cpltTag, Logger.pluginCdeTag, Logger.cdePltTag, "RETURNED makeAdhocGroupCall--> errorCode:" + errorCode);
            if(KN_ERROR.swigToEnum(errorCode) == KN_ERROR.KN_SUCCESS) {
               this.setEnabled(true);
               callId = Long.toString(Id.value());
            } else {
               lastErrorCode = KN_ERROR.swigToEnum(errorCode);
            }
         }
      } catch (Exception ex) {
         ex.printStackTrace();
      }

      return callId;
   }

   /**
    * Acquires the floor for the call whose id is given as a string. It returns
    * ENUM_TOO_MANY_FLOOR_REQUESTS for KN_POC_TOO_FREQUENT_FLR_REQUESTS and ENUM_SUCCESS for
    * success. A null id, an unparsable id or any other code gives ENUM_FAILURE.
    */
   @Override
   public ResultCode connect(String callId) {
      try {
         if(callId == null) {
            return ResultCode.ENUM_FAILURE;
         }

         SWIGTYPE_p__KN_ERROR error = CdeApi.new_KN_ERROR();
         // Long.decode reads the decimal ids the make*Call methods return, so "42" becomes 42. It
         // also reads a leading 0 as octal and 0x or # as hex, so "010" becomes 8. A non-numeric
         // id throws NumberFormatException and ends in ENUM_FAILURE.
         Logger.logPltFormatted("com.fenmezo.calls.CallsManager", "CDE acquireFloor - Long.decode(callId) : " + Long.decode(callId), new Object[0]);
         Logger.logPltTagged(Logger.cpltTag, Logger.pluginPltTag, Logger.pltCdeTag, "CALLED acquireFloor");
         CdeApi.KN_AcquireFloor(Long.decode(callId).longValue(), error);
         int errorCode = CdeApi.get_enum_KN_ERROR(error);
         Logger.d("com.fenmezo.calls.CallsManager", "KN_AcquireFloor: " + errorCode);
         Logger.logPltTagged(Logger.cpltTag, Logger.pluginCdeTag, Logger.cdePltTag, "RETURNED acquireFloor--> errorCode:" + errorCode);
         if(KN_ERROR.swigToEnum(errorCode) == KN_ERROR.KN_SUCCESS) {
            return ResultCode.ENUM_SUCCESS;
         }

         if(KN_ERROR.swigToEnum(errorCode) == KN_ERROR.KN_POC_TOO_FREQUENT_FLR_REQUESTS) {
            return ResultCode.ENUM_TOO_MANY_FLOOR_REQUESTS;
         }
      } catch (Exception ex) {
         ex.printStackTrace();
      }

      return ResultCode.ENUM_FAILURE;
   }

   /**
    * Ends the call with the given id, passing 0 as the short argument. KN_INVALID_CALL_ID maps to
    * ENUM_INVALID_CALL_ID. outgoingCall is left as it is.
    */
   @Override
   public ResultCode register(String callId) {
      try {
         if(callId == null) {
            return ResultCode.ENUM_FAILURE;
         }

         SWIGTYPE_p__KN_ERROR error = CdeApi.new_KN_ERROR();
         Logger.logPltTagged(Logger.cpltTag, Logger.pluginPltTag, Logger.pltCdeTag, "CALLED endCall");
         CdeApi.KN_EndCall(Long.decode(callId).longValue(), (short)0, error);
         int errorCode = CdeApi.get_enum_KN_ERROR(error);
         Logger.d("com.fenmezo.calls.CallsManager", "KN_EndCall: " + errorCode);
         Logger.logPltTagged(Logger.cpltTag, Logger.pluginCdeTag, Logger.cdePltTag, "RETURNED endCall--> errorCode:" + errorCode);
         if(KN_ERROR.swigToEnum(errorCode) == KN_ERROR.KN_SUCCESS) {
            return ResultCode.ENUM_SUCCESS;
         }

         if(KN_ERROR.swigToEnum(errorCode) == KN_ERROR.KN_INVALID_CALL_ID) {
            return ResultCode.ENUM_INVALID_CALL_ID;
         }
      } catch (Exception ex) {
         ex.printStackTrace();
      }

      return ResultCode.ENUM_FAILURE;
   }

   /**
    * Releases the floor for the call. Unlike connect, only KN_SUCCESS gets its own result; every
    * other code is ENUM_FAILURE.
    */
   @Override
   public ResultCode disconnect(String callId) {
      try {
         if(callId == null) {
            return ResultCode.ENUM_FAILURE;
         }

         SWIGTYPE_p__KN_ERROR error = CdeApi.new_KN_ERROR();
         Logger.logPltFormatted("com.fenmezo.calls.CallsManager", "CDE releaseFloor - Long.decode(callId) : " + Long.decode(callId), new Object[0]);
         Logger.logPltTagged(Logger.cpltTag, Logger.pluginPltTag, Logger.pltCdeTag, "CALLED releaseFloor");
         CdeApi.KN_ReleaseFloor(Long.decode(callId).longValue(), error);
         int errorCode = CdeApi.get_enum_KN_ERROR(error);
         Logger.d("com.fenmezo.calls.CallsManager", "KN_ReleaseFloor: " + errorCode);
         Logger.logPltTagged(Logger.cpltTag, Logger.pluginCdeTag, Logger.cdePltTag, "RETURNED releaseFloor--> errorCode:" + errorCode);
         if(KN_ERROR.swigToEnum(errorCode) == KN_ERROR.KN_SUCCESS) {
            return ResultCode.ENUM_SUCCESS;
         }
      } catch (Exception ex) {
         ex.printStackTrace();
      }

      return ResultCode.ENUM_FAILURE;
   }

   /**
    * Sends an alert to one party and maps five member or subscriber states to their own ResultCode
    * values. Any other code, a null party or an exception gives ENUM_FAILURE. Unlike the make*Call
    * methods, it leaves lastErrorCode and outgoingCall alone.
    */
   public ResultCode sendInstantPersonalAlert(String calledPartyId, int uiStartedCallScreen) {
      try {
         if(calledPartyId == null) {
            return ResultCode.ENUM_FAILURE;
         }

         SWIGTYPE_p__KN_ERROR errCode = CdeApi.new_KN_ERROR();
         unsigned_intp callId = new unsigned_intp();
         Logger.logPltTagged(Logger.cpltTag, Logger.pluginPltTag, Logger.pltCdeTag, "CALLED sendInstantPersonalAlert");
         // callId receives the id the native layer gives the alert; it is only logged, never
         // returned.
         CdeApi.KN_SendInstantPersonalAlert(calledPartyId, callId.cast(), errCode);
         int errorCode = CdeApi.get_enum_KN_ERROR(errCode);
         Logger.d("com.fenmezo.calls.CallsManager", "------------------- KN_SendInstantPersonalAlert Error Code: " + errorCode + "IPA Sent ID" + callId.value());
         Logger.logPltTagged(Logger.cpltTag, Logger.pluginCdeTag, Logger.cdePltTag, "RETURNED sendInstantPersonalAlert--> errorCode:" + errorCode);
         // Each comparison maps the code again with swigToEnum. An unknown code throws
         // IllegalArgumentException, which the catch turns into ENUM_FAILURE.
         if(KN_ERROR.swigToEnum(errorCode) == KN_ERROR.KN_SUCCESS) {
            return ResultCode.ENUM_SUCCESS;
         }

         if(KN_ERROR.swigToEnum(errorCode) == KN_ERROR.KN_MEMBER_DND) {
            return ResultCode.ENUM_MEMBER_DND;
         }

         if(KN_ERROR.swigToEnum(errorCode) == KN_ERROR.KN_MEMBER_OFFLINE) {
            return ResultCode.ENUM_MEMBER_OFFLINE;
         }

         if(KN_ERROR.swigToEnum(errorCode) == KN_ERROR.KN_MEMBER_NOT_EXISTS) {
            return ResultCode.ENUM_MEMBER_NOT_EXISTS;
         }

         if(KN_ERROR.swigToEnum(errorCode) == KN_ERROR.KN_CDF_SUBSCRIBER_DEACTIVATED) {
            return ResultCode.ENUM_CDF_SUBSCRIBER_DEACTIVATED;
         }

         if(KN_ERROR.swigToEnum(errorCode) == KN_ERROR.KN_USER_TEMPORARY_UNAVAILABLE) {
            return ResultCode.ENUM_USER_TEMPORARY_UNAVAILABLE;
         }
      } catch (Exception ex) {
         ex.printStackTrace();
      }

      return ResultCode.ENUM_FAILURE;
   }

   /**
    * Static and without a try block, so native or conversion failures propagate to the caller;
    * getSession relies on its own catch for that. The error code is only logged, and the holder's
    * value is returned regardless.
    */
   public static int getThreadCallRecordCount(String callId) {
      SWIGTYPE_p__KN_ERROR errCode = CdeApi.new_KN_ERROR();
      intp istruct = new intp();
      Logger.logPltTagged(Logger.cpltTag, Logger.pluginPltTag, Logger.pltCdeTag, "CALLED testKN_GetNumOfCallHistThreadedCallRecs");
      CdeApi.KN_GetNumOfCallHistThreadedCallRecs(callId, istruct.cast(), errCode);
      Logger.logPltFormatted("com.fenmezo.calls.CallsManager", "KN_GetNumOfCallHistThreadedCallRecs: Error code: " + CdeApi.get_enum_KN_ERROR(errCode), new Object[0]);
      Logger.logPltTagged(Logger.cpltTag, Logger.pluginCdeTag, Logger.cdePltTag, "RETURNED testKN_GetNumOfCallHistThreadedCallRecs--> errorCode:" + CdeApi.get_enum_KN_ERROR(errCode));
      Logger.logPltFormatted("com.fenmezo.calls.CallsManager", "Call Thread Count: " + istruct.value(), new Object[0]);
      int count = istruct.value();
      return count;
   }

   /**
    * Returns the native maximum ad hoc group size directly, with no error holder and no exception
    * handling.
    */
   @Override
   public int getCount() {
      Logger.logPltTagged(Logger.cpltTag, Logger.pluginPltTag, Logger.pltCdeTag, "CALLED getMaxNoOfAllowedParticipantsForQuickGroupCall");
      int maxNoOfAllowedParticipants = CdeApi.KN_GetMaxAdhocGrpSizeValue();
      Logger.logPltFormatted("com.fenmezo.calls.CallsManager", "--- KN_GetMaxAdhocGrpSizeValue: " + maxNoOfAllowedParticipants, new Object[0]);
      Logger.logPltTagged(Logger.cpltTag, Logger.pluginCdeTag, Logger.cdePltTag, "RETURNED getMaxNoOfAllowedParticipantsForQuickGroupCall--> size:" + maxNoOfAllowedParticipants);
      return maxNoOfAllowedParticipants;
   }

   /**
    * Reads the static flag, so every holder of the singleton sees the same value.
    */
   @Override
   public boolean isEnabled() {
      Logger.logPltFormatted("com.fenmezo.calls.CallsManager", "------------isOutgoingCall(): " + outgoingCall, new Object[0]);
      return outgoingCall;
   }

   /**
    * Writes the static flag, so the change is visible to every holder of the manager.
    */
   @Override
   public void setEnabled(boolean bool) {
      outgoingCall = bool;
      Logger.logPltFormatted("com.fenmezo.calls.CallsManager", "------------setOutgoingCall(): " + outgoingCall, new Object[0]);
   }

   /**
    * Rebuilds the thread list. It reads the thread count, has the native side fill an array of
    * that many detail structs, turns each matching thread into an AdhocGroupCall appended to
    * entries, and returns recordList. category filters by call type, and ENUM_ANY_CALL_TYPE keeps
    * all types. An exception inside the loop stops it but keeps the records already added.
    */
   @Override
   public Session2 openSession(CallType category) {
      try {
         // The cursor is reset before counting, so it starts over even when the early return below
         // is taken.
         this.recordLoader.reset();
         int count = this.getStatus();
         // With no threads, no native array is built and recordList is returned as it is.
         if(count == 0) {
            return this.recordList;
         }

         // The array is sized from getStatus and every slot is pre-filled. count is passed
         // alongside, so the native fill uses exactly those slots.
         KN_CallHistRecDetailsNew_Array threadslist = new KN_CallHistRecDetailsNew_Array(count);

         for(int i = 0; i < count; ++i) {
            threadslist.setitem(i, new KN_CallHistRecDetails());
         }

         SWIGTYPE_p__KN_ERROR error = CdeApi.new_KN_ERROR();
         Logger.logPltTagged(Logger.cpltTag, Logger.pluginPltTag, Logger.pltCdeTag, "CALLED getCallhistory");
         // The error code is only logged; the loop below reads the array whatever the call
         // returned.
         CdeApi.KN_GetAllCallHistThreads(count, threadslist.cast(), error);
         Logger.logPltFormatted("com.fenmezo.calls.CallsManager", "KN_GetCallHistoryEntries Error code: " + CdeApi.get_enum_KN_ERROR(error), new Object[0]);
         Logger.logPltTagged(Logger.cpltTag, Logger.pluginCdeTag, Logger.cdePltTag, "RETURNED getCallhistory--> errorCode:" + CdeApi.get_enum_KN_ERROR(error));
         Logger.logPltFormatted("com.fenmezo.calls.CallsManager", "**************** Details ****************", new Object[0]);

         for(int i = 0; i < count; ++i) {
            KN_CallHistRecDetails varCallRecDetails = threadslist.getitem(i);
            if(varCallRecDetails == null) {
               Logger.logPltFormatted("com.fenmezo.calls.CallsManager", "--- record = null ----", new Object[0]);
            } else {
               KN_CallHistRec callRec = varCallRecDetails.getCallRec();
               if(callRec == null) {
                  Logger.logPltFormatted("com.fenmezo.calls.CallsManager", "--- callHistRec = null ----", new Object[0]);
               } else {
                  String recThreadId = callRec.getThreadId();
                  Logger.logPltFormatted("com.fenmezo.calls.CallsManager", "--- Thread ID = " + recThreadId, new Object[0]);
                  // Record types are mapped to CallType. Any type not listed here, including a
                  // private call, stays ENUM_ONE_TO_ONE_PRIVATE_CALL.
                  CallType varCallType = CallType.ENUM_ONE_TO_ONE_PRIVATE_CALL;
                  KN_CALL_HIST_REC_TYPE eRecordType = callRec.getRecordType();
                  if(eRecordType == KN_CALL_HIST_REC_TYPE.KN_CALL_HIST_REC_ADHOC_CALL) {
                     varCallType = CallType.ENUM_ADHOC_GROUP_CALL;
                  } else if(eRecordType == KN_CALL_HIST_REC_TYPE.KN_CALL_HIST_REC_GROUP_CALL) {
                     varCallType = CallType.ENUM_PRE_ARRANGED_GROUP_CALL;
                  } else if(eRecordType == KN_CALL_HIST_REC_TYPE.KN_CALL_HIST_REC_IPA) {
                     varCallType = CallType.ENUM_INSTANT_PERSONAL_ALERT;
                  } else if(eRecordType == KN_CALL_HIST_REC_TYPE.KN_CALL_HIST_REC_BGC_CALL) {
                     varCallType = CallType.ENUM_BROADCAST_GROUP_CALL;
                  }

                  // Filter step. For example, category ENUM_ADHOC_GROUP_CALL keeps only
                  // KN_CALL_HIST_REC_ADHOC_CALL threads, while ENUM_ANY_CALL_TYPE keeps every
                  // thread.
                  if(category == varCallType || category == CallType.ENUM_ANY_CALL_TYPE) {
                     KN_CALL_HIST_REC_DIR recDir = callRec.getCallDir();
                     // A thread without a direction is logged and skipped, so it adds nothing to
                     // entries.
                     if(recDir == null) {
                        Logger.logPltFormatted("com.fenmezo.calls.CallsManager", "--- recDir = null ----", new Object[0]);
                     } else {
                        long recId = callRec.getId();
                        long timeStamp = callRec.getTimeStamp();
                        // The MISSED default survives only when flags are present and the
                        // direction is neither IN nor OUT, or when there are no flags and the
                        // direction matches neither.
                        CallDirection direction = CallDirection.ENUM_MISSED;
                        KN_CALL_HIST_REC_FLAGS eRecFlags = null;
                        // Alerts never read flags, so an incoming alert is always RECEIVED. For
                        // other types, an unknown flag value makes getFlags throw
                        // IllegalArgumentException, and the record is then treated as having no
                        // flags.
                        if(varCallType != CallType.ENUM_INSTANT_PERSONAL_ALERT) {
                           try {
                              eRecFlags = callRec.getFlags();
                           } catch (IllegalArgumentException ex) {
                              Logger.d("com.fenmezo.calls.CallsManager", "--- IllegalArgumentException; No record Flag ---");
                           }
                        }

                        // Direction table: IN with the MISSED flag gives MISSED, and IN with any
                        // other flag gives RECEIVED. OUT gives DIALLED with or without flags, and
                        // IN without flags gives RECEIVED.
                        if(eRecFlags != null) {
                           if(recDir == KN_CALL_HIST_REC_DIR.KN_CALL_HIST_REC_CALL_DIR_IN) {
                              if(eRecFlags == KN_CALL_HIST_REC_FLAGS.KN_CALL_HIST_REC_CALL_MISSED) {
                                 direction = CallDirection.ENUM_MISSED;
                              } else {
                                 direction = CallDirection.ENUM_RECEIVED;
                              }
                           } else if(recDir == KN_CALL_HIST_REC_DIR.KN_CALL_HIST_REC_CALL_DIR_OUT) {
                              direction = CallDirection.ENUM_DIALLED;
                           }
                        } else if(recDir == KN_CALL_HIST_REC_DIR.KN_CALL_HIST_REC_CALL_DIR_IN) {
                           direction = CallDirection.ENUM_RECEIVED;
                        } else if(recDir == KN_CALL_HIST_REC_DIR.KN_CALL_HIST_REC_CALL_DIR_OUT) {
                           direction = CallDirection.ENUM_DIALLED;
                        }

                        // The record id goes into setGroupId as a decimal string. The timestamp is
                        // multiplied by 1000, so a stored 5 becomes 5000. The thread id becomes
                        // the channel, which later fallbacks read back.
                        AdhocGroupCall record = new AdhocGroupCall(varCallType);
                        record.setGroupId(Long.toString(recId));
                        record.setCallType(direction);
                        record.setCreatedTime(1000L * timeStamp);
                        record.setChannel(callRec.getThreadId());
                        String threadId = callRec.getThreadId();
                        // Only DIALLED enters this branch; RECEIVED and MISSED take the else
                        // branch, which sets the creator.
                        if(direction != CallDirection.ENUM_RECEIVED && direction != CallDirection.ENUM_MISSED) {
                           if(direction == CallDirection.ENUM_DIALLED) {
                              // participants is used without a null check, so a null value throws
                              // and the outer catch ends the whole loop.
                              KN_CallHistCallParticipants participants = varCallRecDetails.getParticipants();
                              String calledPartyDispName = participants.getDisplayName();
                              Logger.logPltFormatted("com.fenmezo.calls.CallsManager", "-----Call History name is ------- " + calledPartyDispName, new Object[0]);
                              record.setTopic(recThreadId);
                              record.setDescription(calledPartyDispName);
                              // Group and broadcast threads take the called party's display name
                              // as group name and the thread id as alias, but only when that name
                              // is non-null.
                              if(varCallType != CallType.ENUM_ONE_TO_ONE_PRIVATE_CALL && varCallType != CallType.ENUM_INSTANT_PERSONAL_ALERT) {
                                 if(varCallType == CallType.ENUM_PRE_ARRANGED_GROUP_CALL || varCallType == CallType.ENUM_BROADCAST_GROUP_CALL) {
                                    if(calledPartyDispName != null) {
                                       Logger.logPltFormatted("com.fenmezo.calls.CallsManager", "--- Pre-Group call ; Called Party -----" + calledPartyDispName, new Object[0]);
                                       record.setGroupName(calledPartyDispName);
                                       record.setGroupAlias(recThreadId);
                                    }
                                 } else if(varCallType == CallType.ENUM_ADHOC_GROUP_CALL) {
                                    // Ad hoc threads record each participant separately instead of
                                    // using a group name.
                                    String[] participantIds = participants.getU().getAdhocCallParticipantIds();
                                    String name;
                                    if(participantIds != null) {
                                       int length = participantIds.length;
                                       // The contacts service is looked up once per thread,
                                       // outside the member loop.
                                       ContactsManager contacts = (ContactsManager)ServiceLocator.getInstance().getInterface(InterfaceType.ENUM_CONTACTS_INTERFACE);

                                       for(int j = 0; j < length; ++j) {
                                          if(participantIds[j] != null) {
                                             try {
                                                // Each id is shown by its contact name when one is
                                                // found, else by the raw id, with every "tel:"
                                                // removed; "tel:+100" with no contact becomes
                                                // "+100". A NullPointerException, such as from a
                                                // missing contacts service, skips only this member's
                                                // name.
                                                name = contacts.getAdhocParticipantsName(participantIds[j]);
                                                if(name == null) {
                                                   name = new String(participantIds[j]);
                                                }

                                                name = name.replace("tel:", "");
                                                record.addMember(name);
                                             } catch (NullPointerException ex) {
                                                ex.printStackTrace();
                                             }

                                             // The raw id is added as a pending member even when
                                             // the name lookup threw, so pending members keep the
                                             // original ids in array order.
                                             record.addPendingMember(participantIds[j]);
                                          }
                                       }
                                    }
                                 }
                              } else if(calledPartyDispName != null) {
                                 // Dialled private calls and alerts with a display name keep the
                                 // thread id without "tel:" as region, so "tel:+100" becomes
                                 // "+100".
                                 threadId = threadId.replace("tel:", "");
                                 record.setRegion(threadId);
                              }
                           }
                        } else {
                           // Received and missed threads take the caller's display name as
                           // creator, falling back to the thread id when the name is null or
                           // empty.
                           String displayName = varCallRecDetails.getParticipants().getDisplayName();
                           Logger.logPltFormatted("com.fenmezo.calls.CallsManager", "-----Call History name is ------- " + displayName, new Object[0]);
                           if(displayName != null && !displayName.equals("")) {
                              record.setCreator(displayName);
                           } else {
                              Logger.logPltFormatted("com.fenmezo.calls.CallsManager", "-- ENUM_RECEIVED; originator = null ----", new Object[0]);
                              // The fallback reads the channel set above, which is the thread id,
                              // with "tel:" removed. A null thread id leaves the creator null.
                              String originator = record.getChannel();
                              if(originator != null) {
                                 originator = originator.replace("tel:", "");
                              }

                              record.setCreator(originator);
                           }

                           record.setOwnerId(recThreadId);
                           if((varCallType == CallType.ENUM_ONE_TO_ONE_PRIVATE_CALL || varCallType == CallType.ENUM_INSTANT_PERSONAL_ALERT) && recThreadId != null) {
                              // Here "tel:+" is removed, so "tel:+100" gives "100", unlike the
                              // dialled branch, which keeps the plus sign.
                              record.setRegion(recThreadId.replace("tel:+", ""));
                           }

                           // Group and broadcast threads name the group after the originator and
                           // use the thread id as alias.
                           if((varCallType == CallType.ENUM_PRE_ARRANGED_GROUP_CALL || varCallType == CallType.ENUM_BROADCAST_GROUP_CALL) && displayName != null) {
                              Logger.logPltFormatted("com.fenmezo.calls.CallsManager", "--- Pre-Group call ; originator -----" + displayName, new Object[0]);
                              record.setGroupName(displayName);
                              record.setGroupAlias(record.getChannel());
                           }
                        }

                        // Only threads that passed the filter and had a direction reach this
                        // point. entries is appended to here; updateRecordDetails is what clears
                        // it.
                        this.entries.add(record);
                     }
                  }
               }
            }
         }
      } catch (Exception ex) {
         // The failure is logged with its stack, and recordList is still returned with whatever
         // entries were added before it.
         Logger.logPltThrowable("com.fenmezo.calls.CallsManager", ex);
      }

      return this.recordList;
   }

   /**
    * Loads every record of the given thread into threadRecords as BroadcastGroupCall objects and
    * returns threadList. For broadcast records with received statistics, the same thread id is
    * passed to getDeliveryReport.
    */
   @Override
   public Session2 getSession(String callId) {
      try {
         this.threadLoader.reset();
         Logger.logPltFormatted("com.fenmezo.calls.CallsManager", "testKN_GetCallHistThreadedCallRecs: " + callId, new Object[0]);
         // A failing count call throws out of getThreadCallRecordCount and reaches the catch
         // below. A count of 0 skips both loops and adds nothing.
         int count = getThreadCallRecordCount(callId);
         KN_CallHistRecNew_Array callrecs = new KN_CallHistRecNew_Array(count);

         for(int i = 0; i < count; ++i) {
            callrecs.setitem(i, new KN_CallHistRec());
         }

         SWIGTYPE_p__KN_ERROR error = CdeApi.new_KN_ERROR();
         Logger.logPltTagged(Logger.cpltTag, Logger.pluginPltTag, Logger.pltCdeTag, "CALLED getCallDetailRecords");
         // As in openSession, the error code is only logged and the array is read regardless.
         CdeApi.KN_GetCallHistThreadedCallRecs(callId, count, callrecs.cast(), error);
         Logger.logPltFormatted("com.fenmezo.calls.CallsManager", "KN_GetCallHistThreadedCallRecs Error code: " + CdeApi.get_enum_KN_ERROR(error), new Object[0]);
         Logger.logPltTagged(Logger.cpltTag, Logger.pluginCdeTag, Logger.cdePltTag, "RETURNED getCallDetailRecords--> errorCode:" + CdeApi.get_enum_KN_ERROR(error));
         Logger.logPltFormatted("com.fenmezo.calls.CallsManager", "**************** Details **************** Thread Count " + count, new Object[0]);
         boolean statsReceived = false;

         for(int i = 0; i < count; ++i) {
            // statsReceived is reset for each record, so one broadcast record's flag cannot carry
            // over to the next.
            statsReceived = false;
            KN_CallHistRec varCallRec = callrecs.getitem(i);
            if(varCallRec != null) {
               KN_CALL_HIST_REC_DIR varDir = varCallRec.getCallDir();
               if(varDir == null) {
                  Logger.logPltFormatted("com.fenmezo.calls.CallsManager", "--- recDir = null ----", new Object[0]);
               } else {
                  CallType callType = CallType.ENUM_ONE_TO_ONE_PRIVATE_CALL;
                  KN_CALL_HIST_REC_TYPE eRecordType = varCallRec.getRecordType();
                  if(eRecordType == KN_CALL_HIST_REC_TYPE.KN_CALL_HIST_REC_ADHOC_CALL) {
                     callType = CallType.ENUM_ADHOC_GROUP_CALL;
                  } else if(eRecordType == KN_CALL_HIST_REC_TYPE.KN_CALL_HIST_REC_GROUP_CALL) {
                     callType = CallType.ENUM_PRE_ARRANGED_GROUP_CALL;
                  } else if(eRecordType == KN_CALL_HIST_REC_TYPE.KN_CALL_HIST_REC_IPA) {
                     callType = CallType.ENUM_INSTANT_PERSONAL_ALERT;
                  } else if(eRecordType == KN_CALL_HIST_REC_TYPE.KN_CALL_HIST_REC_BGC_CALL) {
                     callType = CallType.ENUM_BROADCAST_GROUP_CALL;
                  }

                  long id = varCallRec.getId();
                  BroadcastGroupCall record = new BroadcastGroupCall(callType);
                  // The record is added before its fields are set. The setters below act on the
                  // same object, so the list entry ends up complete unless an exception interrupts
                  // them.
                  this.threadRecords.add(record);
                  // A caller name, when present, becomes the group name for every direction,
                  // unlike updateRecordDetails, which blanks it for DIALLED.
                  String callerName = varCallRec.getCallerName();
                  if(callerName != null) {
                     record.setGroupName(callerName);
                  }

                  KN_CALL_HIST_REC_FLAGS flags = null;
                  CallDirection direction = CallDirection.ENUM_MISSED;
                  if(callType != CallType.ENUM_INSTANT_PERSONAL_ALERT) {
                     try {
                        flags = varCallRec.getFlags();
                     } catch (IllegalArgumentException ex) {
                        Logger.d("com.fenmezo.calls.CallsManager", "--- IllegalArgumentException; No record Flag ---");
                     }
                  }

                  if(flags != null) {
                     if(varDir == KN_CALL_HIST_REC_DIR.KN_CALL_HIST_REC_CALL_DIR_IN) {
                        if(flags == KN_CALL_HIST_REC_FLAGS.KN_CALL_HIST_REC_CALL_MISSED) {
                           direction = CallDirection.ENUM_MISSED;
                        } else {
                           direction = CallDirection.ENUM_RECEIVED;
                        }
                     } else if(varDir == KN_CALL_HIST_REC_DIR.KN_CALL_HIST_REC_CALL_DIR_OUT) {
                        direction = CallDirection.ENUM_DIALLED;
                        // Only outgoing records can set statsReceived. An incoming record carrying
                        // BGC_STATS_RECVD counts as RECEIVED.
                        if(flags == KN_CALL_HIST_REC_FLAGS.KN_CALL_HIST_REC_BGC_STATS_RECVD) {
                           statsReceived = true;
                        }
                     }
                  } else if(varDir == KN_CALL_HIST_REC_DIR.KN_CALL_HIST_REC_CALL_DIR_IN) {
                     direction = CallDirection.ENUM_RECEIVED;
                  } else if(varDir == KN_CALL_HIST_REC_DIR.KN_CALL_HIST_REC_CALL_DIR_OUT) {
                     direction = CallDirection.ENUM_DIALLED;
                  }

                  // The delivery report is fetched only when location sharing is on, the record is
                  // a broadcast call and stats were flagged. It runs before the setters below, so
                  // the later setVolume with the duration replaces the count the report stored
                  // through setVolume.
                  if(GlobalSettingsAgent.locationSharing && callType == CallType.ENUM_BROADCAST_GROUP_CALL && statsReceived) {
                     this.getDeliveryReport(callId, id, record);
                  }

                  record.setCallType(direction);
                  record.setGroupType(callType);
                  // The duration in seconds goes to setVolume, the timestamp times 1000 to
                  // setEndTime, and the native record id to setDuration.
                  record.setVolume(varCallRec.getDurationInSecs());
                  record.setEndTime(varCallRec.getTimeStamp() * 1000L);
                  record.setDuration(id);
               }
            }
         }
      } catch (Exception ex) {
         Logger.logPltThrowable("com.fenmezo.calls.CallsManager", ex);
      }

      return this.threadList;
   }

   /**
    * Replaces both lists with one record fetched by the given record id. entries gets one
    * AdhocGroupCall built as in openSession, with no category filter, and threadRecords gets one
    * BroadcastGroupCall built as in getSession. If anything throws after the clearing, the lists
    * keep only what was added before the exception.
    */
   public void updateRecordDetails(int records) {
      try {
         // Both vectors are cleared and both cursors reset first, so readers see only the new
         // record.
         this.entries.clear();
         this.recordLoader.reset();
         this.threadRecords.clear();
         this.threadLoader.reset();
         KN_CallHistRecDetails details = new KN_CallHistRecDetails();
         SWIGTYPE_p__KN_ERROR errCode = CdeApi.new_KN_ERROR();
         Logger.logPltTagged(Logger.cpltTag, Logger.pluginPltTag, Logger.pltCdeTag, "CALLED " + "getUpdatedRecordDetails");
         // The error code is only logged, and details is read whatever the call returned. A null
         // call record throws at getRecordType and ends the method with both lists empty.
         CdeApi.KN_GetCallHistRecDetails(records, details, errCode);
         Logger.logPltFormatted("com.fenmezo.calls.CallsManager", "KN_GetCallHistRecDetails Error code: " + CdeApi.get_enum_KN_ERROR(errCode), new Object[0]);
         Logger.logPltTagged(Logger.cpltTag, Logger.pluginCdeTag, Logger.cdePltTag, "RETURNED " + "getUpdatedRecordDetails" + "--> errorCode:" + CdeApi.get_enum_KN_ERROR(errCode));
         KN_CallHistRec callRec = details.getCallRec();
         CallType varCallType = CallType.ENUM_ONE_TO_ONE_PRIVATE_CALL;
         KN_CALL_HIST_REC_TYPE eRecordType = callRec.getRecordType();
         if(eRecordType == KN_CALL_HIST_REC_TYPE.KN_CALL_HIST_REC_ADHOC_CALL) {
            varCallType = CallType.ENUM_ADHOC_GROUP_CALL;
         } else if(eRecordType == KN_CALL_HIST_REC_TYPE.KN_CALL_HIST_REC_GROUP_CALL) {
            varCallType = CallType.ENUM_PRE_ARRANGED_GROUP_CALL;
         } else if(eRecordType == KN_CALL_HIST_REC_TYPE.KN_CALL_HIST_REC_IPA) {
            varCallType = CallType.ENUM_INSTANT_PERSONAL_ALERT;
         } else if(eRecordType == KN_CALL_HIST_REC_TYPE.KN_CALL_HIST_REC_BGC_CALL) {
            varCallType = CallType.ENUM_BROADCAST_GROUP_CALL;
         }

         KN_CALL_HIST_REC_DIR recDir = callRec.getCallDir();
         // A null direction is only logged, not skipped as in openSession. It then matches neither
         // direction check and stays MISSED.
         if(recDir == null) {
            Logger.logPltFormatted("com.fenmezo.calls.CallsManager", "--- recDir = null ----", new Object[0]);
         }

         long recId = callRec.getId();
         long timeStamp = callRec.getTimeStamp();
         CallDirection direction = CallDirection.ENUM_MISSED;
         KN_CALL_HIST_REC_FLAGS eRecFlags = null;
         if(varCallType != CallType.ENUM_INSTANT_PERSONAL_ALERT) {
            try {
               eRecFlags = callRec.getFlags();
            } catch (IllegalArgumentException ex) {
               Logger.d("com.fenmezo.calls.CallsManager", "--- IllegalArgumentException; No record Flag ---");
            }
         }

         // statsReceived follows the same rule as in getSession: only OUT with the BGC_STATS_RECVD
         // flag sets it.
         boolean statsReceived = false;
         if(eRecFlags != null) {
            if(recDir == KN_CALL_HIST_REC_DIR.KN_CALL_HIST_REC_CALL_DIR_IN) {
               if(eRecFlags == KN_CALL_HIST_REC_FLAGS.KN_CALL_HIST_REC_CALL_MISSED) {
                  direction = CallDirection.ENUM_MISSED;
               } else {
                  direction = CallDirection.ENUM_RECEIVED;
               }
            } else if(recDir == KN_CALL_HIST_REC_DIR.KN_CALL_HIST_REC_CALL_DIR_OUT) {
               direction = CallDirection.ENUM_DIALLED;
               if(eRecFlags == KN_CALL_HIST_REC_FLAGS.KN_CALL_HIST_REC_BGC_STATS_RECVD) {
                  statsReceived = true;
               }
            }
         } else if(recDir == KN_CALL_HIST_REC_DIR.KN_CALL_HIST_REC_CALL_DIR_IN) {
            direction = CallDirection.ENUM_RECEIVED;
         } else if(recDir == KN_CALL_HIST_REC_DIR.KN_CALL_HIST_REC_CALL_DIR_OUT) {
            direction = CallDirection.ENUM_DIALLED;
         }

         AdhocGroupCall record = new AdhocGroupCall(varCallType);
         record.setGroupId(Long.toString(recId));
         record.setCallType(direction);
         record.setCreatedTime(1000L * timeStamp);
         record.setChannel(callRec.getThreadId());
         String threadId = callRec.getThreadId();
         Logger.logPltFormatted("com.fenmezo.calls.CallsManager", "-----Call History callingPartId is ------- " + threadId, new Object[0]);
         if(direction != CallDirection.ENUM_RECEIVED && direction != CallDirection.ENUM_MISSED) {
            if(direction == CallDirection.ENUM_DIALLED) {
               KN_CallHistCallParticipants participants = details.getParticipants();
               // participants is read without a null check; a null value throws into the catch
               // after the lists were cleared.
               Logger.logPltFormatted("com.fenmezo.calls.CallsManager", "-----participants size ------- " + participants.getNumOfAdhocParticipants(), new Object[0]);
               String displayName = participants.getDisplayName();
               Logger.logPltFormatted("com.fenmezo.calls.CallsManager", "-----Call History name is ------- " + displayName, new Object[0]);
               // A non-null display name sets the creator to an empty string. In every dialled
               // case, owner id and topic take the thread id.
               if(displayName != null) {
                  record.setCreator("");
               }

               record.setOwnerId(threadId);
               record.setTopic(threadId);
               record.setDescription(displayName);
               if(varCallType != CallType.ENUM_ONE_TO_ONE_PRIVATE_CALL && varCallType != CallType.ENUM_INSTANT_PERSONAL_ALERT) {
                  if(varCallType == CallType.ENUM_PRE_ARRANGED_GROUP_CALL || varCallType == CallType.ENUM_BROADCAST_GROUP_CALL) {
                     if(displayName != null) {
                        Logger.logPltFormatted("com.fenmezo.calls.CallsManager", "--- Pre-Group call ; Called Party -----" + displayName, new Object[0]);
                        record.setGroupName(displayName);
                        record.setGroupAlias(threadId);
                     }
                  } else if(varCallType == CallType.ENUM_ADHOC_GROUP_CALL) {
                     String[] participantIds = participants.getU().getAdhocCallParticipantIds();
                     String name;
                     if(participantIds != null) {
                        int length = participantIds.length;
                        ContactsManager contacts = (ContactsManager)ServiceLocator.getInstance().getInterface(InterfaceType.ENUM_CONTACTS_INTERFACE);

                        for(int i = 0; i < length; ++i) {
                           if(participantIds[i] != null) {
                              try {
                                 name = contacts.getAdhocParticipantsName(participantIds[i]);
                                 if(name == null) {
                                    name = new String(participantIds[i]);
                                 }

                                 name = name.replace("tel:", "");
                                 record.addMember(name);
                              } catch (NullPointerException ex) {
                                 ex.printStackTrace();
                              }

                              record.addPendingMember(participantIds[i]);
                           }
                        }
                     }
                  }
               } else if(displayName != null) {
                  threadId = threadId.replace("tel:", "");
                  record.setRegion(threadId);
               }
            }
         } else {
            KN_CallHistCallParticipants participants = details.getParticipants();
            String displayName = participants.getDisplayName();
            Logger.logPltFormatted("com.fenmezo.calls.CallsManager", "-----Call History name is ------- " + displayName, new Object[0]);
            String recNum;
            // Received and missed records also copy the name, or the stripped thread id, into
            // description, which openSession does not do.
            if(displayName != null && !displayName.equals("")) {
               record.setCreator(displayName);
               record.setDescription(displayName);
            } else {
               Logger.logPltFormatted("com.fenmezo.calls.CallsManager", "-- ENUM_RECEIVED; originator = null ----", new Object[0]);
               recNum = record.getChannel();
               if(recNum != null) {
                  recNum = recNum.replace("tel:", "");
               }

               record.setDescription(recNum);
               record.setCreator(recNum);
            }

            // Here owner id and topic are set only for private calls and alerts, while openSession
            // sets the owner id for every received or missed thread.
            if((varCallType == CallType.ENUM_ONE_TO_ONE_PRIVATE_CALL || varCallType == CallType.ENUM_INSTANT_PERSONAL_ALERT) && threadId != null) {
               recNum = threadId.replace("tel:+", "");
               record.setRegion(recNum);
               record.setOwnerId(threadId);
               record.setTopic(threadId);
            }

            if((varCallType == CallType.ENUM_PRE_ARRANGED_GROUP_CALL || varCallType == CallType.ENUM_BROADCAST_GROUP_CALL) && displayName != null) {
               Logger.logPltFormatted("com.fenmezo.calls.CallsManager", "--- Pre-Group call ; originator -----" + displayName, new Object[0]);
               record.setGroupName(displayName);
               record.setGroupAlias(record.getChannel());
            }
         }

         // The thread record below is built from the same call record. Its group name is blank for
         // DIALLED and the caller name otherwise.
         this.entries.add(record);
         long callRecId = callRec.getId();
         BroadcastGroupCall threadRecord = new BroadcastGroupCall(varCallType);
         threadRecord.setCallType(direction);
         if(direction == CallDirection.ENUM_DIALLED) {
            threadRecord.setGroupName("");
         } else {
            String callerName = callRec.getCallerName();
            if(callerName != null) {
               threadRecord.setGroupName(callerName);
            }
         }

         // The delivery report uses the record's own thread id. As in getSession, the later
         // setVolume overwrites the value the report stored.
         if(GlobalSettingsAgent.locationSharing && varCallType == CallType.ENUM_BROADCAST_GROUP_CALL && statsReceived) {
            this.getDeliveryReport(callRec.getThreadId(), callRecId, threadRecord);
         }

         threadRecord.setGroupType(varCallType);
         threadRecord.setVolume(callRec.getDurationInSecs());
         threadRecord.setEndTime(1000L * timeStamp);
         threadRecord.setDuration(callRecId);
         this.threadRecords.add(threadRecord);
         Logger.logPltFormatted("com.fenmezo.calls.CallsManager", "------ Exit getUpdatedRecordDetails------", new Object[0]);
      } catch (Exception ex) {
         ex.printStackTrace();
      }

   }

   /**
    * Returns the same object openSession returns, without reloading anything.
    */
   @Override
   public Session2 getCurrentSession() {
      return this.recordList;
   }

   /**
    * Returns the same object getSession returns, without reloading anything.
    */
   @Override
   public Session2 getDefaultSession() {
      return this.threadList;
   }

   @Override
   public void shutdown() {
      // Both lists are final and created at construction, so the check always passes and both are
      // closed.
      if(this.recordList != null && this.threadList != null) {
         this.recordList.close();
         this.threadList.close();
      }

   }

   /**
    * Fills a broadcast record with the native delivery report for the given thread id and record
    * id. record must be a BroadcastGroupCall, because the fields are written through a cast. Any
    * other type throws ClassCastException, which is caught and printed.
    */
   public void getDeliveryReport(String msgId, long callRedId, Marker record) {
      try {
         SWIGTYPE_p__KN_ERROR error = CdeApi.new_KN_ERROR();
         KN_Delivery_Report deliveryReport = new KN_Delivery_Report();
         Logger.logPltTagged(Logger.cuiTag, Logger.pluginUiTag, Logger.uiCdeTag, "CALLED KN_GetDeliveryReport");
         CdeApi.KN_GetDeliveryReport(msgId, callRedId, deliveryReport, error);
         int errorCode = CdeApi.get_enum_KN_ERROR(error);
         Logger.logPltTagged(Logger.ccdeTag, Logger.pluginCdeTag, Logger.cdeUiTag, "RETURNED ->KN_GetDeliveryReport " + errorCode);
         // Only success writes anything. setMuted(true) marks the record, and then the missed,
         // offline, rejected and unavailable failure counts, the successful-call count and the
         // total go to setInterval, setSequence, setThreshold, setRetries, setVolume and
         // setPriority, in that order. On failure the record is left unchanged.
         if(KN_ERROR.swigToEnum(errorCode) == KN_ERROR.KN_SUCCESS) {
            ((BroadcastGroupCall)record).setMuted(true);
            ((BroadcastGroupCall)record).setInterval(deliveryReport.getNoOfFailCntMissed());
            ((BroadcastGroupCall)record).setSequence(deliveryReport.getNoOfFailCntOffline());
            ((BroadcastGroupCall)record).setThreshold(deliveryReport.getNoOfFailCntRejected());
            ((BroadcastGroupCall)record).setRetries(deliveryReport.getNoOfFailCntUnavailable());
            ((BroadcastGroupCall)record).setVolume(deliveryReport.getNoOfSuccessfulCalls());
            ((BroadcastGroupCall)record).setPriority(deliveryReport.getTotalCount());
            Logger.logPltFormatted("com.fenmezo.calls.CallsManager", "--- getDeliveryReport error code:" + errorCode, new Object[0]);
         }
      } catch (Exception ex) {
         ex.printStackTrace();
      }

   }

   /**
    * Same flow as makePreArrangedGroupCall, with type KN_BROADCAST_GROUP_CALL. The id comes back
    * in the decimal form that connect, register and disconnect decode.
    */
   public String makeBroadcastGroupCall(String calledPartyId, String callName, int uiStartedCallScreen) {
      String callId = null;

      try {
         lastErrorCode = KN_ERROR.KN_SUCCESS;
         if(calledPartyId != null) {
            KN_CallInfo info = new KN_CallInfo();
            info.setCalltype(KN_CALL_TYPE.KN_BROADCAST_GROUP_CALL);
            info.setPCalledPartyId(calledPartyId);
            KN_MemberIdentity identity = new KN_MemberIdentity();
            info.setPMemberIdentity(identity);
            info.setPMemCount(0);
            if(callName == null) {
               Logger.logPltFormatted("com.fenmezo.calls.CallsManager", "------ Group Name is Null ------", new Object[0]);
            } else {
               info.setDisplayName(callName);
            }

            SWIGTYPE_p__KN_ERROR error = CdeApi.new_KN_ERROR();
            unsigned_intp Id = new unsigned_intp();
            Logger.logPltTagged(Logger.cpltTag, Logger.csk1Tag, Logger.pltCdeTag, "CALLED makeBroadcastGroupCall");
            CdeApi.KN_MakeCall(info, Id.cast(), KN_UI_CALL_SCREEN.swigToEnum(uiStartedCallScreen), error);
            int errorCode = CdeApi.get_enum_KN_ERROR(error);
            Logger.d("com.fenmezo.calls.CallsManager", "makeBroadcastGroupCall: " + errorCode);
            Logger.logPltTagged(Logger.cpltTag, Logger.pluginCdeTag, Logger.cdePltTag, "RETURNED makeBroadcastGroupCall--> errorCode:" + errorCode);
            if(KN_ERROR.swigToEnum(errorCode) == KN_ERROR.KN_SUCCESS) {
               this.setEnabled(true);
               callId = Long.toString(Id.value());
            } else {
               lastErrorCode = KN_ERROR.swigToEnum(errorCode);
            }
         }
      } catch (Exception ex) {
         ex.printStackTrace();
      }

      return callId;
   }
}
