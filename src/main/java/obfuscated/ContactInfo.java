/*
 * Contract exposing a contact's name, number and its Session2 detail object.
 */
package obfuscated;

public interface ContactInfo {

    public String getName();
    public String getNumber();
    public Session2 getDetails();
}
