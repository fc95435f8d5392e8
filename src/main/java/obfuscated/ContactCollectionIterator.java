/*
 * Steps once through a ContactCollection's entries by reading its package-visible entries list
 * directly.
 */
package obfuscated;

class ContactCollectionIterator implements Resettable
{
    int position;
    final ContactCollection collection;

    ContactCollectionIterator(ContactCollection crt)
    {
        this.collection=crt;
        position=0;
    }

    @Override
    public Object getValue()
    {
        // Returns the current entry and moves on; position never moves back, so the entries can be
        // walked only once.
        return collection.entries.get(position++);
    }

    @Override
    public boolean isReady()
    {
        return position< collection.entries.size() && collection.entries.get(position)!=null;
    }

    @Override
    public void reset()
    {
        // Empties the shared entry list instead of rewinding position.
        collection.entries.clear();
    }
}
