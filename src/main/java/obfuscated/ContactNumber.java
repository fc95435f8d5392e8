/*
 * Holds one phone number and returns it through getId; setNumber ignores null and keeps its own
 * copy.
 */
package obfuscated;

public class ContactNumber implements Identifiable
{
    private String number=null;
    public void setNumber(String nm)
    {
        if(nm!=null)
            number =new String(nm);
    }
    @Override
    public String getId()
    {
        return number;
    }
}
