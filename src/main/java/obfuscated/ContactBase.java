/*
 * Common contact fields. The instance initializer sets every string to null, enabled to false, and
 * rank and flags to zero.
 */
package obfuscated;

public class ContactBase {
  protected String displayName;
  protected String label;
  protected String identifier;
  protected String phoneNumber;
  protected boolean enabled;
  protected int rank;
  protected short flags;

  {
    this.displayName = null;
    this.label = null;
    this.identifier = null;
    this.phoneNumber = null;
    this.enabled = false;
    this.rank = 0;
    this.flags = 0;
  }
}
