/*
 * Mirrors a native list of operation kinds, covering group, contact, login, list and settings
 * operations with UNKNOWN last. Each constant carries the int the native side uses, and swigToEnum
 * turns a native int back into a constant.
 */
package com.kn.jni;

public enum KN_OPERATION_TYPE {
    /**
     * No constant sets a value, so each takes KN_OPERATION_TYPE$SwigNext.next and increments it.
     * The 35 values are therefore consecutive in declaration order, and UNKNOWN sits 34 above the
     * first.
     */
    KN_OPTYPE_CREATE_GROUP,
    KN_OPTYPE_DELETE_GROUP,
    KN_OPTYPE_GROUP_MODIFY,
    KN_OPTYPE_LOGIN,
    KN_OPTYPE_LOGOUT,
    KN_OPTYPE_ADD_CONTACT,
    KN_OPTYPE_DELETE_CONTACT,
    KN_OPTYPE_RENAME_CONTACT,
    KN_OPTYPE_ADD_MEMBERS,
    KN_OPTYPE_DEL_MEMBERS,
    KN_OPTYPE_UPDATE_GRP_NAME,
    KN_OPTYPE_UPDATE_MEMBER_NAME,
    KN_OPTYPE_UPDATE_SUBSCRIBER_NAME,
    KN_OPTYPE_UPDATE_GROUP,
    KN_OPTYPE_ACTIVATION,
    KN_OPTYPE_MSISDN_CHANGE_ACTIVATION,
    KN_OPTYPE_UPDATE_SELF_PRESENCE,
    KN_OPTYPE_ALL_REG_SUCCESS,
    KN_OPTYPE_UPDATE_FEATURE_SET,
    KN_OPTYPE_TRANSPORT,
    KN_OPTYPE_CAMPED_GROUP_UPDATE,
    KN_OPTYPE_ON_DMND_LOC_REQUEST,
    KN_OPTYPE_CREATE_TGSC_LIST,
    KN_OPTYPE_DELETE_TGSC_LIST,
    KN_OPTYPE_UPDATE_TGSC_LIST,
    KN_OPTYPE_ADD_GRP_TGSC_LIST,
    KN_OPTYPE_DEL_GRP_TGSC_LIST,
    KN_OPTYPE_UPDATE_GRP_TGSC_LIST,
    KN_OPTYPE_UPDATE_TGSC_LIST_NAME,
    KN_OPTYPE_UPDATE_TGSC_MODE,
    KN_OPTYPE_CLIENT_UPGRADE_QUERY,
    KN_OPTYPE_CQI_RESPONSE,
    KN_OPTYPE_MULTIDISP_RESPONSE,
    KN_OPTYPE_UPDATE_CAMP_SETTINGS,
    KN_OPTYPE_UNKNOWN;
    
    private final int swigValue;

    public final int swigValue() {
        return this.swigValue;
    }

    public static KN_OPERATION_TYPE swigToEnum(int swigValue) {
        KN_OPERATION_TYPE[] swigValues = (KN_OPERATION_TYPE[]) KN_OPERATION_TYPE.class.getEnumConstants();
        // If the counter starts at 0, every value equals its position and this index check returns
        // at once. Otherwise the scan below compares all 35 values and throws
        // IllegalArgumentException when none matches.
        if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue) {
            return swigValues[swigValue];
        }
        KN_OPERATION_TYPE[] candidates = swigValues;
        int length = candidates.length;
        for (int i = 0; i < length; i++) {
            KN_OPERATION_TYPE swigEnum = candidates[i];
            if (swigEnum.swigValue == swigValue) {
                return swigEnum;
            }
        }
        throw new IllegalArgumentException("No enum " + KN_OPERATION_TYPE.class + " with value " + swigValue);
    }

    private KN_OPERATION_TYPE() {
        this.swigValue = KN_OPERATION_TYPE$SwigNext.next++;
    }

    /**
     * An explicit value restarts the numbering, so the next constant without a value gets
     * swigValue + 1.
     */
    private KN_OPERATION_TYPE(int swigValue) {
        this.swigValue = swigValue;
        KN_OPERATION_TYPE$SwigNext.next = swigValue + 1;
    }

    private KN_OPERATION_TYPE(KN_OPERATION_TYPE swigEnum) {
        this.swigValue = swigEnum.swigValue;
        KN_OPERATION_TYPE$SwigNext.next = this.swigValue + 1;
    }
}
