package obfuscated;

/**
 * Outcome passed with an acknowledgement to EventListener.onAckResult.
 */
public enum EventResult {
	ENUM_EVENT_SUCCESS, // SUCCESS

	ENUM_EVENT_FAILURE, // FAILURE

	ENUM_MANUAL_INPUT, // MANUAL INPUT

	ENUM_UI_NOT_READY, // UI NOT READY

	ENUM_NOT_APPLICABLE // not applicable
}
