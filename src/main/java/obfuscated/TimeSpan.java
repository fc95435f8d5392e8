/*
 * Package-private holder for two long fields, start and end.
 */
package obfuscated;

class TimeSpan
{
  long end;
  long start;
}
