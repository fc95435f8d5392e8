package obfuscated;

/**
 * Tells a favourite contact entry apart from a favourite group entry.
 */
public enum ContactType {
	// Types of favourite contacts
	ENUM_FAVOURITE_CONTACT,
	ENUM_FAVOURITE_GROUP,
}
