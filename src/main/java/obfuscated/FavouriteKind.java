package obfuscated;

/**
 * Which favourite limit CallSession.getMaxFavoriteCount asks the engine for.
 */
public enum FavouriteKind {
	ENUM_FAVOURITE_CONTACT,
	ENUM_FAVOURITE_GROUP
}
