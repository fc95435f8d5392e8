/*
 * A Vector-backed list of Identifiable entries behind the Session2 interface. getAttribute reads
 * by position, size counts the entries, and getPayload returns one iterator bound to this
 * collection; close does nothing.
 */
package obfuscated;

import java.util.Vector;

public class ContactCollection implements Session2
{
    Vector<Identifiable> entries=null;
    /**
     * Every getPayload call returns this same iterator, so all callers share its position.
     */
    private ContactCollectionIterator iterator=null;

    public ContactCollection()
    {
        entries=new Vector<>();
        iterator= new ContactCollectionIterator(this);
    }

    @Override
    public Object getAttribute(int pos)
    {
        int size=entries.size();
        // Returns null for an empty list or for a position at or past the end, for example pos 3
        // with 3 entries.
        return (size<= 0|| pos>=size) ? null : entries.elementAt(pos);
    }
    @Override
    public Resettable getPayload()
    {
        return iterator;
    }
    @Override
    public int size()
    {
        return entries.size();
    }
    public void add(Object crt)
    {
        entries.add((Identifiable) crt);
    }
    @Override
    public void close()
    {
        ;
    }
}
