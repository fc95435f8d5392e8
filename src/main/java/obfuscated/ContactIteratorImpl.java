/*
 * Implements Resettable over ContactsReader's shared contacts vector. reset empties that vector,
 * so resetting the payload of a returned collection also empties the collection itself.
 */
package obfuscated;

import java.util.Iterator;

class ContactIteratorImpl implements Resettable {

   final ContactsReader owner;

   ContactIteratorImpl(final ContactsReader reader) {
      this.owner = reader;
   }

   @Override
   public void reset() {
      if (owner.contacts != null) owner.contacts.clear();
   }

   @Override
   public boolean isReady() {
      if (owner.contacts != null) {
         Iterator iterator = owner.contacts.iterator();
         iterator.hasNext();
      }

      return false;
   }

   @Override
   public Object getValue() {
      if (owner.contacts != null) {
         Iterator iterator = owner.contacts.iterator();
         iterator.next();
      }

      return null;
   }
}
