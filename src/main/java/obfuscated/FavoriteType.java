/*
 * Tells whether a favourite entry is a contact or a group.
 */
package obfuscated;

public enum FavoriteType {
	EnumFavIsContact,
	EnumFavIsGroup
}
