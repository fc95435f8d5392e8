/*
 * A contact with a copied name, a label and a ContactCollection of Identifiable numbers, read
 * through the ContactInfo methods getName and getDetails.
 */
package obfuscated;

public class ContactEntry3 implements ContactInfo
{

    private String name=null;
    private String label=null;
    private ContactCollection contacts=null;

    public ContactEntry3()
    {
        contacts=new ContactCollection();
    }

    public void setName(String nm)
    {
        // A null name is ignored, and the earlier value is kept.
        if(nm!= null)
            name=new String(nm);
    }

    @Override
    public String getName()
    {
        return name;
    }

    @Override
    public Session2 getDetails()
    {
        return contacts;
    }

    public void addContact(Identifiable value)
    {
        if(contacts!=null)
            contacts.add(value);
    }

    @Override
    public String getNumber()
    {
        // Returns the label set by setLabel, not a number from the collection.
        return label;
    }

    public void setLabel(String lbl)
    {
        label=lbl;
    }
}
