/*
 * Lists application events; the constants carry no explicit code, only their ordinal.
 */
package obfuscated;

public enum AppEvent {
	
	ENUM_EVENT_APP_DATA_INIT,
	ENUM_EVENT_APP_NTWK_WAIT,
	ENUM_EVENT_APP_UI_READY,
	ENUM_INVALID_EVENT;
}
