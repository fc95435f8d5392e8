package obfuscated;

/**
 * Delivered through EventListener.onRequestEvent. Unlike the other event enums, it has no invalid
 * entry.
 */
public enum RequestEvent {
	ENUM_EVENT_REGISTER_SUCCESS_REQ, // when registeration success

	ENUM_EVENT_REGISTER_FAILED_REQ, // when registeration failed

	ENUM_EVENT_INCOMING_CALL_REQ, // incoming_call
	ENUM_EVENT_IPA_RECEIVED_REQ, // ipa received
	ENUM_EVENT_TALK_PERMITTED_REQ, // Talk Permited
	ENUM_EVENT_FIRST_AUDIO_PACKET_REQ, // First Audio Packet
	ENUM_EVENT_TALK_BURST_ENDED_REQ, // Talk Burst Ended
	ENUM_EVENT_CALL_ENDED_REQ, // Call End
	ENUM_EVENT_VOLUME_UP_REQ, // Volume Increased
	ENUM_EVENT_VOLUME_DOWN_REQ, // Volume Decreased
	ENUM_EVENT_WAKEUP_REQ, // Device Wake Up
	ENUM_EVENT_SLEEP_REQ, // Device Sleeping
	ENUM_EVENT_ACCESSORY_QUERY_REQ; // query whether an accessory is connected
}
