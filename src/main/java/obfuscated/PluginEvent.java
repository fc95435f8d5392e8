package obfuscated;

/**
 * Declaration order fixes each ordinal(), so inserting or reordering entries shifts every later
 * constant.
 */
public enum PluginEvent {
	EVENT_INVALID, // Invalid
	EVENT_INIT, // Init

	EVENT_PTT_CALL_SETUP, // PTT_Call_Setup
	EVENT_PTT_KEY_DOWN, // PTT_Key_Down
	EVENT_PTT_KEY_UP, // PTT_Key_Up
	EVENT_PTT_END_CALL, // PTT_End_Call
	EVENT_SEND_IPA, // Send_IPA
	EVENT_JOG_DIAL_UP, // Jog_Dial_up
	EVENT_JOG_DIAL_DOWN, // jog_Dial_Down
	EVENT_EMERGENCY, // Emergency
	EVENT_SPEAKER_ON, // speaker_on
	EVENT_SPEAKER_OFF, // speaker_Off
	EVENT_PRESENCE_DND, // presence_dnd
	EVENT_PRESENCE_AVAILABLE, // presence_available
	EVENT_LOGOUT, // logout

	// KAP related
	EVENT_KAP_CONNECTED, // kap connected
	EVENT_KAP_DISCONNECTED, // kap disconnected
	EVENT_KAP_JOG_DIAL_RIGHT, // kap jog dial rotated clock-wise
	EVENT_KAP_JOG_DIAL_LEFT, // kap jog dial rotated anti-clockwise
	EVENT_KAP_PTT_KEY_FUN_ASSGN_PREV_KEY, // KAP PTT key + FUNCTION ASSIGN_ PREVIOUS short key
	EVENT_KAP_PTT_KEY_FUN_ASSGN_NEXT_KEY, // KAP PTT Key + FUNCTION ASSIGN_NEXT short key
	EVENT_KAP_PTT_KEY_HOT_FUN_ASSGN_KEY; // KAP PTT key + FUNCTION ASSIGN_ HOT
											// long key
}
