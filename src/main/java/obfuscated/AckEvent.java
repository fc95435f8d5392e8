package obfuscated;

/**
 * The first fifteen PluginEvent entries have matching acknowledgements here, in the same order.
 * The KAP entries have none.
 */
public enum AckEvent {
	ENUM_EVENT_INVALID, // Invalid
	ENUM_EVENT_INIT_ACK, // Init GUI screen_ACK

	ENUM_EVENT_PTT_CALL_SETUP_ACK, // PTT_call_start_Ack
	ENUM_EVENT_PTT_KEY_DOWN_ACK, // PTT_key_Down_Ack
	ENUM_EVENT_PTT_KEY_UP_ACK, // PTT_key_Up_Ack
	ENUM_EVENT_PTT_END_CALL_ACK, // PTT_end_Call_Ack
	ENUM_EVENT_SEND_IPA_ACK, // Send IPA_Ack
	ENUM_EVENT_JOG_DIAL_UP_ACK, // Jog_Dial_Up_Ack
	ENUM_EVENT_JOG_DIAL_DOWN_ACK, // Jog_Dial_Down_Ack
	ENUM_EVENT_EMERGENCY_ACK, // Emergency_Ack
	ENUM_EVENT_SPEAKER_ON_ACK, // Speaker_On_Ack
	ENUM_EVENT_SPEAKER_OFF_ACK, // Speaker_Off_Ack
	ENUM_EVENT_PRESENCE_DND_ACK, // Presence_Dnd_Ack
	ENUM_EVENT_PRESENCE_AVAILABLE_ACK, // Presence_Available_Ack
	ENUM_EVENT_LOGOUT_ACK; // Logout_Ack
}
