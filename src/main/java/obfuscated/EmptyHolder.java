/*
 * Package-private class with no members; it declares no state or behaviour.
 */
package obfuscated;

class EmptyHolder { }
