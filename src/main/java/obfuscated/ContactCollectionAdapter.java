/*
 * Presents ContactsReader's shared contacts vector as a Session2. size and getAttribute read it
 * live, returning 0 and null when the vector is null or the index is at or past its end.
 * getPayload hands out the reader's iterator object.
 */
package obfuscated;

class ContactCollectionAdapter implements Session2 {

   final ContactsReader owner;

   ContactCollectionAdapter(final ContactsReader reader) {
      this.owner = reader;
   }

   @Override
   public Object getAttribute(int i) {
      if ((owner.contacts != null) && (i < owner.contacts.size())) {
         return owner.contacts.get(i);
      }

      return null;
   }

   @Override
   public Resettable getPayload() {
      return owner.contactIterator;
   }

   @Override
   public int size() {
      if (owner.contacts != null) {
         return owner.contacts.size();
      }

      return 0;
   }

   @Override
   public void close() {
   }
}
