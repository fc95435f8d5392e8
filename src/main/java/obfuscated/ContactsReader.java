/*
 * Reads the device phone book into a shared vector of entries, one entry per usable phone number,
 * and exposes that vector through a live collection adapter. loadAllContacts walks raw contacts
 * and their data rows in the same id order, collects each raw contact's name and numbers,
 * normalizes and filters the numbers, then removes duplicate entries. The adapter and iterator
 * fields read the same vector, so a later load or clear changes what earlier callers see.
 * getImagePath separately fetches one raw contact's photo and saves it to a file.
 */
package obfuscated;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.ContactsContract;
import android.widget.Toast;

import com.fenvimex.mirs4g.ptt.StartupActivity;

import java.io.ByteArrayInputStream;
import java.util.Vector;

public class ContactsReader {

   private static ContactsReader instance = null;
   private Context context = null;
   /**
    * Package-visible so ContactCollectionAdapter and ContactIteratorImpl can read and clear it;
    * each load refills this same vector rather than replacing it.
    */
   Vector<ContactEntry3> contacts = null;
   private ContentResolver contentResolver = null;
   /**
    * Kept in fields so the finally block in loadAllContacts can close whichever cursors are still
    * open.
    */
   private Cursor rawContactsCursor;
   private Cursor dataCursor;

   /**
    * Returned by every loadAllContacts call, always this same object, reading contacts live.
    */
   private final Session2 contactCollection = new ContactCollectionAdapter(this);
   final Resettable contactIterator = new ContactIteratorImpl(this);

   /**
    * Needs UIController to already hold a context, since getContentResolver is called on it here.
    */
   private ContactsReader() {
      context = UIController.getInstance().getContext();
      contacts = new Vector<>();
      contentResolver = context.getContentResolver();
   }

   /**
    * Creates the instance on first call and returns that same object afterwards.
    */
   public static ContactsReader getInstance() {
      if (instance == null) {
         instance = new ContactsReader();
      }
      return instance;
   }

   public void clear() {
      if (contacts != null) {
         contacts.clear();
      }
   }

   /**
    * Synchronized so two loads can't interleave clearing and filling the shared vector. Returns
    * the adapter in every path, including after an error, when the vector may be empty or partly
    * filled.
    */
   public synchronized Session2 loadAllContacts() {
      Logger.logPltFormatted("NativeContactsReader", "------ loadAllContacts Enter----------");
      try {
         // Cleared first so entries from an earlier load never mix with this one.
         contacts.clear();
         Vector numbers = new Vector<String>();
         rawContactsCursor = queryRawContacts();
         // Both queries sort by raw contact _ID, which the merge walk below relies on; column 8
         // here is that id.
         dataCursor = contentResolver.query(ContactsContract.RawContactsEntity.CONTENT_URI, new String[] {
          ContactsContract.RawContactsEntity.DATA_ID,
          ContactsContract.RawContactsEntity.MIMETYPE,
          ContactsContract.RawContactsEntity.DATA1,
          ContactsContract.RawContactsEntity.DATA2,
          ContactsContract.RawContactsEntity.DATA3,
          ContactsContract.RawContactsEntity.DATA5,
          ContactsContract.RawContactsEntity.IS_PRIMARY,
          ContactsContract.RawContactsEntity.DATA15,
          ContactsContract.Contacts._ID
         }, ContactsContract.RawContacts.DELETED + " = 0", null, ContactsContract.RawContacts._ID);
         rawContactsCursor.moveToFirst();
         dataCursor.moveToFirst();
         try {
            // An empty phone book returns at once; the finally block still closes both cursors.
            if (rawContactsCursor.getCount() == 0) {
               Logger.logPltFormatted("NativeContactsReader","No Contacts in Native Phone Book");
               return this.contactCollection;
            }
            Logger.logPltFormatted("NativeContactsReader","Load all Contacts:BEGIN");
            // Works like merging two sorted lists: for each raw contact, the data cursor is
            // advanced to that id, then consumed until the id changes.
            for (int i = 0, count = rawContactsCursor.getCount(); i < count; i++) {
               String contactId = rawContactsCursor.getString(rawContactsCursor.getColumnIndex(ContactsContract.Contacts._ID));
               String contact = null;
               // Skips data rows of ids with no matching raw contact, stopping on the last row so
               // the cursor never moves past the end.
               while (!dataCursor.getString(8).equals(contactId) && !dataCursor.isLast()) {
                  dataCursor.moveToNext();
               }
               // If the search ended on a non-matching last row, this loop doesn't run and the
               // contact gets no name or numbers.
               while (dataCursor.getString(8).equals(contactId)) {
                  // Rows with a null data id carry no data and are skipped.
                  if (!dataCursor.isNull(0)) {
                     String type = dataCursor.getString(1);
                     String data1 = dataCursor.getString(2);
                     String data2 = dataCursor.getString(3);
                     if (type.equals(ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)) {
                        // Given name plus family name when both exist, e.g. "Ana" and "Lee" give
                        // "Ana Lee"; otherwise the display name in data1.
                        if (data2 != null && dataCursor.getString(4) != null) {
                           contact = data2 + " " + dataCursor.getString(4);
                        } else {
                           contact = data1;
                        }
                     } else if (data1 != null && !data1.equals("") && type.equals(ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)) {
                        numbers.add(data1);
                     }
                  }
                  // Breaking here leaves the cursor on the last row, where the next raw contact's
                  // search starts.
                  if (dataCursor.isLast()) {
                     break;
                  }
                  dataCursor.moveToNext();
               }
               // One entry per number, so a raw contact with two valid numbers yields two entries
               // sharing the name and the raw contact id as label.
               for (int j = 0; j < numbers.size(); j++) {
                  String number = (String) numbers.elementAt(j);
                  ContactEntry3 contactEntry = new ContactEntry3();
                  // The 7 to 18 length check runs before formatting is stripped, e.g. "(555)
                  // 123-4567" has 14 characters, passes, and becomes "5551234567".
                  if (number != null && number.length() <= 18 && number.length() >= 7) {
                     ContactNumber contactNumber = new ContactNumber();
                     number = number.replace(" ", "").replace("(", "").replace(")", "").replace("-", "").replace("/", "").replace(".", "");
                     contactNumber.setNumber(number);
                     contactEntry.addContact(contactNumber);
                     // No name, or a single space, is stored as an empty string.
                     if (contact != null && !contact.equals(" ")) {
                        contactEntry.setName(contact);
                     } else {
                        contactEntry.setName(""); 
                     }
                     contactEntry.setLabel(contactId);
                     if (contacts != null) {
                        contacts.add(contactEntry);
                     }
                  }
               }
               // Numbers are per raw contact, so the list is emptied before the next one.
               numbers.clear();
               rawContactsCursor.moveToNext();
            }
            // Removes entries whose first detail has an equal getId() and whose names are equal,
            // keeping the earlier one. After removing index j, j steps back to test the element
            // that shifted into j, and i steps back when j was before it so i still names the same
            // entry. E.g. [A, B, A2] with A2 matching A: at i=0, j=2 removes A2, leaving [A, B].
            for (int i = 0; i < contacts.size(); i++) {
               for (int j = 0; j < contacts.size(); j++) {
                  if (i != j) {
                     Identifiable identifiable1 = (Identifiable) contacts.get(i).getDetails().getAttribute(0);
                     Identifiable identifiable2 = (Identifiable) contacts.get(j).getDetails().getAttribute(0);
                     if (identifiable1.getId().equals(identifiable2.getId()) && contacts.get(i).getName().equals(contacts.get(j).getName())) {
                        contacts.removeElementAt(j);
                        if (j < i) {
                           i--;
                        }
                        j--;
                     }
                  }
               }
            }
            Logger.logPltFormatted("NativeContactsReader", "Load all Contacts:END");
            dataCursor.close();
            rawContactsCursor.close();
         } catch (Exception ex) {
            Logger.logPltFormatted("NativeContactsReader", " Generic Exception in Load All Contacts in Pim Wrapper ....." + ex.toString());
            dataCursor.close();
            rawContactsCursor.close();
         } finally {
            Logger.logPltFormatted("NativeContactsReader", " In finally block closing the cursors if not closed");
            // The success and catch paths already close both cursors; these checks close only what
            // is still open, as after the early return.
            if (dataCursor != null && !dataCursor.isClosed()) {
               dataCursor.close();
            }
            if (rawContactsCursor != null && !rawContactsCursor.isClosed()) {
               rawContactsCursor.close();
            }
         }
         Logger.logPltFormatted("NativeContactsReader", "------ loadAllContacts Exit----------");
      } catch (Exception ex) {
         Logger.logPltFormatted("NativeContactsReader", " Generic Exception in Load All Contacts in Pim Wrapper ....." + ex.toString());
         ex.printStackTrace();
      }
      return this.contactCollection;
   }

   /**
    * Returns the rawContactsCursor field. On a SecurityException it shows a short toast; on any
    * caught failure the field keeps its earlier value, null before any successful query.
    */
   private Cursor queryRawContacts() {
      try {
         rawContactsCursor = contentResolver.query(ContactsContract.RawContacts.CONTENT_URI, null, ContactsContract.RawContacts.DELETED
             + " = 0", null, ContactsContract.RawContacts._ID);
      } catch (SecurityException se) {
         Toast.makeText(context, "Contacts Permission in settings is disabled", Toast.LENGTH_SHORT).show();
         Logger.logPltFormatted("NativeContactsReader", "getContactList SecurityException" + se.toString());
         se.printStackTrace();
      } catch (RuntimeException re) {
         re.printStackTrace();
      } catch (Error error) {
         error.printStackTrace();
      }
      return rawContactsCursor;
   }

   /**
    * Returns the saved file's name, not the value returned by saveBitmapToFile. Returns null when
    * the id is null or empty, no photo row exists, the blob is null, or saving fails.
    */
   public String getImagePath(String contactId) {
      String path = null;
      Logger.logPltFormatted("NativeContactsReader", "NC Enterning getImagePath for id:: " + contactId);
      if ((contactId == null) || (contactId.isEmpty())) {
         return path;
      }
      String[] sNameProjection = {
          ContactsContract.CommonDataKinds.Photo.PHOTO
      };
      String[] sNameSelectionArgs = {
          contactId, ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE
      };
      // Matches this raw contact's photo rows; only the first row is read.
      Cursor cursor = contentResolver.query(ContactsContract.Data.CONTENT_URI, sNameProjection,
          ContactsContract.CommonDataKinds.Photo.RAW_CONTACT_ID + "=? AND " + ContactsContract.CommonDataKinds.Photo.MIMETYPE + " =?",
          sNameSelectionArgs, null);
      if (cursor.moveToFirst()) {
         Logger.logPltFormatted("NativeContactsReader", "NC img_is available for " + contactId);
         byte[] photoByteArray = cursor.getBlob(0);
         if (photoByteArray == null) {
            cursor.close();
            return path;
         }
         Bitmap bitmapPhoto = BitmapFactory.decodeStream(new ByteArrayInputStream(photoByteArray));
         // The adjustment is optional. If the activity context is not a StartupActivity, or
         // getCompressedImage throws, the unadjusted bitmap is saved.
         try {
            StartupActivity act = (StartupActivity) ApiManager.getInstance().getActivityContext();
            bitmapPhoto = act.getCompressedImage(bitmapPhoto);
         } catch (Exception e) {
            Logger.logPltFormatted("NativeContactsReader", "---" + e.getMessage());
         }
         // The current time in milliseconds, as text, becomes both the file name and the returned
         // value.
         String fileName = System.currentTimeMillis() + "";
         if (ImageUtils.saveBitmapToFile(bitmapPhoto, fileName) != null) {
            path = fileName;
            cursor.close();
         } else {
            Logger.logPltFormatted("NativeContactsReader", "Not able to save img_is available for " + contactId);
            cursor.close();
         }
      } else {
         Logger.logWarn("NativeContactsReader", "Photo thumbnail not found for the given raw contact id.");
         cursor.close();
      }

      return path;
   }
}
