package obfuscated;

/**
 * The counter for AccessoryCallType's constructors has to sit outside the enum, which cannot read its own
 * statics.
 */
class CallTypeCounter
{
  static int nextOrdinal = 0;
}
