/*
 * Four traversal events for tabs and callable screens, with no custom code.
 */
package obfuscated;

public enum TraversalEvent
{
	ENUM_TAB_TRAVERSAL, 
	ENUM_SUB_TAB_TRAVERSABLE, 
	ENUM_CALLABLE_SCREEN_TRAVERSAL, 
	ENUM_CALLABLE_CONTACT_SELECTED;
}
