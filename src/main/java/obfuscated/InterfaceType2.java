package obfuscated;

/**
 * ENUM_INVALID_INTERFACE marks the case where neither BT nor IPC applies.
 */
public enum InterfaceType2 {
	ENUM_BT_INTERFACE, // BT interface
	ENUM_IPC_INTERFACE, // IPC Interface
	ENUM_INVALID_INTERFACE; // invalid Interface
}
