/*
 * Keeps the POC account's contacts in step with a JSON list of PTT numbers. syncPocContacts reads
 * the native contacts from ContactsReader and normalizes each number; for numbers found in the
 * list it calls addContact, and list numbers that never matched go to deleteFromRawContact.
 * addContact creates an entry only when PhoneLookup finds a native contact with that number and no
 * account Data row already holds it, and it copies that native display name. All reads and writes
 * use the ContentResolver of the shared context, and the synchronized methods hold the instance
 * lock, so no two of them run at once.
 */
package obfuscated;

import android.accounts.Account;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.PhoneLookup;
import android.provider.ContactsContract.RawContacts;

import com.fenvimex.mirs4g.ptt.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Mirrors PTT contacts into the device contacts provider under the POC account of type
 * "com.fenmezo.ptt.auth_example". Each POC contact is a raw contact with a StructuredName row and a
 * custom PTT MIME row whose DATA2 holds the number. DATA2 is the key for duplicate checks and
 * deletes. setContext must run first.
 */
public class AddressBookSyncHandler
{
	private static final String TAG = " com.fenmezo.pim.contacts.AddressBookSyncHandler";

	/**
	 * Set by setContext; until then every method that asks it for a ContentResolver throws inside
	 * its try block, and the exception is only logged.
	 */
	private Context context =  null;
	
	/**
	 * Package-private; AddressBookSyncHandlerHolder creates and keeps the instance that other code
	 * shares.
	 */
	AddressBookSyncHandler()
	{
		
		
	}
	
	public void setContext(Context ctx)
    {
    	context = ctx;
    }
	

	/**
	 * Adds every list entry straight away, with no native-contact walk. subsName is passed in the
	 * accountName slot, which addContact uses only for logging, and mdn is used unnormalized;
	 * addContact still skips numbers with no native contact and numbers already present.
	 */
	public synchronized void addPocAccountContacts(JSONArray contactsArray)
	{
		int contactNo = 0;
		try
		{
			Logger.logPltFormatted(TAG , "--------Entering addPOCAccountContacts--------"+ (contactsArray.length()));
			Account account;
			account = new Account(PocAccountConfig.accountName,"com.fenmezo.ptt.auth_example");
			// A JSONException on any entry, such as a missing mdn, ends the loop; entries before
			// it stay added.
			while (contactNo < contactsArray.length())
			{
				JSONObject c = contactsArray.getJSONObject(contactNo);
				
				String nativeName    = c.getString("subsName");
				
				String nativeNumber  = c.getString("mdn");
				

				addContact(account, nativeName, nativeNumber,PocAccountConfig.accountName);
				contactNo++;
			}
			
			Logger.logPltFormatted(TAG , "--------Exiting addPOCAccountContacts--------");
        } catch (JSONException e) {

        	Logger.logPltFormatted(TAG , e.getMessage());
        }
	}
	
	/**
	 * Turns local or 00-prefixed numbers into + form: "0044123456" becomes "+44123456",
	 * "0123456789" becomes "+", then getCdePrefix(), then "123456789", and "1234567" gets "+" plus
	 * the prefix in front. Null, empty, numbers of six characters or fewer and numbers already
	 * starting with "+" come back unchanged.
	 */
	public String normalizeNumber(String nativeNumber)
	{
		try
		{
			if (nativeNumber != null && !nativeNumber.equals("") && nativeNumber.length() > 6)
			{
				if (!nativeNumber.startsWith("+"))
				{
					if (nativeNumber.startsWith("00"))
					{
						nativeNumber = nativeNumber.substring(2, nativeNumber.length());
						nativeNumber = "+" + nativeNumber;
					}
					else
					{
						if (nativeNumber.startsWith("0"))
						{
							nativeNumber =  nativeNumber.substring(1, nativeNumber.length());
							nativeNumber = "+" + PhoneNumberFormatter.getInstance().getCdePrefix() + nativeNumber;
						}
						else
						{
							nativeNumber = "+" + PhoneNumberFormatter.getInstance().getCdePrefix() + nativeNumber;
						}

					}
				}

			}
		}
		catch (Exception e)
		{
			// The number is returned as far as it had been changed, so if getCdePrefix throws for
			// "0123456789" the result is "123456789".
			Logger.logPltFormatted(TAG , e.getMessage());
		}

		return nativeNumber;
	}
	
	/**
	 * Matching is plain string equality between a normalized native number and the raw mdn, so an
	 * mdn only matches when it is already in the same + form.
	 */
	public synchronized void syncPocContacts(JSONArray contactsArray)
	{
		// mdn values that matched a native contact in the first pass; the second pass deletes each
		// mdn not in this list.
		ArrayList<String> docContacts = new ArrayList<>();
		try
		{
			Logger.logPltFormatted(TAG , "------Entering syncPOCContacts----------");
			
			Session2 cc = ContactsReader.getInstance().loadAllContacts();
			Logger.logPltFormatted(TAG , "---contactsCollection.Size()"+ cc.size());
			// If either side is empty or the list is null, nothing is added or deleted, so an
			// empty list does not clear the account.
			if(cc != null && cc.size() > 0 && contactsArray != null && contactsArray.length() > 0)
			{
				
				for (int i = 0; i < cc.size(); i++)
				{
					ContactInfo ca  = (ContactInfo) (cc.getAttribute(i));
					
					// Walks this contact's numbers through its collection's shared iterator;
					// getValue advances the position, so each number is visited once, and the loop
					// ends when isReady turns false.
					while(ca.getDetails().getPayload().isReady())
					{
						Identifiable crt = (Identifiable) ca.getDetails().getPayload().getValue();
						String nativeNumber = crt.getId();
						boolean match      = false;
						
						for (int contactIterator = 0; contactIterator < contactsArray.length(); contactIterator++)
						{
							JSONObject contact = contactsArray.getJSONObject(contactIterator);
							String pocNumber   = contact.getString("mdn");
							
							nativeNumber = normalizeNumber(nativeNumber);
							
							if (nativeNumber.equals(pocNumber))
							{
								Logger.logPltFormatted(TAG , "---Native contact after validation---"+ nativeNumber + "and PTT num"+ pocNumber);
								// ca.getName() fills the accountName slot, which is only logged;
								// the stored display name comes from PhoneLookup inside
								// addContact.
								addContact(new Account(PocAccountConfig.accountName,"com.fenmezo.ptt.auth_example"), ca.getName(), nativeNumber,PocAccountConfig.accountName);
								docContacts.add(pocNumber);
								match = true;
							}
							
							// Stops at the first list entry equal to this native number.
							if(match == true)
								break;
						}
						
					}
				}
				
				// Second pass: with list [A, B] and only A matched, B is passed to
				// deleteFromRawContact.
				for (int contactIterator = 0; contactIterator < contactsArray.length(); contactIterator++) 
				{
					boolean matchFound	 = false;
					
					JSONObject contact = contactsArray.getJSONObject(contactIterator);
					String pocNumber   = contact.getString("mdn");
					for(int i = 0 ; i < docContacts.size(); i ++)
					{
						String docContactNumber = docContacts.get(i);
						if (pocNumber.equals(docContactNumber))
						{
							matchFound = true;
						}
					}
					
					if(matchFound == false)
					{
						// Only rows whose DATA2 equals this mdn are removed, so an mdn that was
						// never added deletes nothing.
						deleteFromRawContact(pocNumber);
					}
				}
			}
			else
			{
				Logger.logPltFormatted(TAG , "------Native contacts or PTT contacts are empty----------");
			}
			
			Logger.logPltFormatted(TAG , "------Exiting syncPOCContacts----------");
			
		}
		catch(Exception e)
		{
			Logger.logPltFormatted(TAG , e.getMessage());
		}
	}
	
	/**
	 * accountName appears only in log lines. pocAccount is stored in SYNC1 and DATA1, and the
	 * display name written is the DISPLAY_NAME of the matched native contact.
	 */
	protected synchronized  void addContact(Account account, String accountName, String number, String pocAccount ) {
        Cursor userCursor4 = null;
        Cursor userCursor6 = null;
        try {
            String contactId = null;
            String contactMatch = null;
            final ContentResolver resolver = context.getContentResolver();
            final Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, 
                                      Uri.encode(number));
            
            // Looks up native contacts by this number through PhoneLookup, leaving out rows
            // flagged as deleted.
            userCursor4 = resolver.query(
                    uri, 
                    new String[]{PhoneLookup.DISPLAY_NAME, PhoneLookup._ID},
                    "deleted = 0", 
                    null, 
                    null );
            if (userCursor4 != null) {
                
                // Stops at the first row with a non-empty _ID; contactMatch then holds that row's
                // display name.
                while (userCursor4.moveToNext()) {
                    Logger.logPltFormatted(TAG , "Native contacts matched count : " + userCursor4.getCount());
                    contactMatch = userCursor4.getString(userCursor4.getColumnIndexOrThrow(PhoneLookup.DISPLAY_NAME));
                    contactId = userCursor4.getString(userCursor4.getColumnIndexOrThrow(PhoneLookup._ID)); 
                    if (contactId != null && !(contactId.equals("")))
                    {
                        Logger.logPltFormatted(TAG , "contactMatch name: "  + contactMatch + "for number" + number);
                        Logger.logPltFormatted(TAG , "contactMatch id: "  + contactId + "for number" + number);
                        Logger.logPltFormatted(TAG , "--- Contact ID Matched brking from the loop ---");
                        break;
                    }
                }

                userCursor4.close();
                
                // Without a native match nothing is created, so a number that is not in the device
                // contacts never gets a POC entry.
                if (contactId != null && !(contactId.equals("")))
                {
                     // Reads DATA2 from every Data row of raw contacts in the POC account; the
                     // account name and type are passed as URI query parameters.
                     userCursor6 = resolver.query(ContactsContract.Data.CONTENT_URI.buildUpon()
                    .appendQueryParameter(ContactsContract.RawContacts.ACCOUNT_NAME, PocAccountConfig.accountName)
                    .appendQueryParameter(ContactsContract.RawContacts.ACCOUNT_TYPE, "com.fenmezo.ptt.auth_example")
                    .build() , new String[] { ContactsContract.Data.DATA2,ContactsContract.Data.DATA4, ContactsContract.Data.RAW_CONTACT_ID ,ContactsContract.Data.CONTACT_ID}, null, 
                            null, null);
                    
                    while(userCursor6.moveToNext())
                    {
                        // Any existing row with the same DATA2 ends the call, which keeps one POC
                        // entry per number; the finally block closes this cursor on that early
                        // return.
                        if(number.equals(userCursor6.getString(userCursor6.getColumnIndex(
                                    ContactsContract.Data.DATA2))))
                        {
                            Logger.logPltFormatted(TAG , "Returning as contact is already exists in POC account " + accountName);
                            return;
                        }
                    }
                    
                    userCursor6.close();

                    Logger.logPltFormatted(TAG , "Adding contact: " + accountName);
                    ArrayList<ContentProviderOperation> operationList = new ArrayList<>();
                    // Create our RawContact
                    ContentProviderOperation.Builder builder = ContentProviderOperation.newInsert(
                            RawContacts.CONTENT_URI);
                    builder.withValue(RawContacts.ACCOUNT_NAME, account.name);
                    builder.withValue(RawContacts.ACCOUNT_TYPE, account.type);
                    builder.withValue(RawContacts.SYNC1, pocAccount);
                    
                    // The raw contact goes in its own batch so its new id can be parsed from
                    // results[0].uri and written into the data rows below. If that insert fails,
                    // nothing else is written.
                    operationList.add(builder.build());
                    long contactIDLng=0;
                    try {
                        ContentProviderResult[] results = resolver.applyBatch(
                                ContactsContract.AUTHORITY, operationList);
                        contactIDLng=ContentUris.parseId(results[0].uri);
                   
                        Logger.logPltFormatted(TAG , "Adding contact contactID: " + contactIDLng);
                        operationList.clear();
                    } catch (RemoteException e) {
                        Logger.logPltFormatted(TAG , e.getMessage());
                        return;
                    } catch (OperationApplicationException e) {
                        Logger.logPltFormatted(TAG , e.getMessage());
                        return;
                    }
                    // Marks ungrouped contacts of this account as visible in the provider's
                    // settings.
                    operationList.add(ContentProviderOperation.newInsert(android.provider.ContactsContract.Settings.CONTENT_URI)
                            .withValue(android.provider.ContactsContract.Settings.ACCOUNT_NAME, account.name)
                            .withValue(android.provider.ContactsContract.Settings.ACCOUNT_TYPE, account.type)
                            .withValue(android.provider.ContactsContract.Settings.UNGROUPED_VISIBLE, true).build());
                    // Create a ContactsContract.Data record of common type 'StructuredName' for our RawContact
                    builder=ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI);
                    builder.withValue(ContactsContract.Data.RAW_CONTACT_ID, (int) contactIDLng);
                    builder.withValue(ContactsContract.Data.MIMETYPE,
                            ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);
                    builder.withValue(StructuredName.DISPLAY_NAME, contactMatch);
                    operationList.add(builder.build());

                    // Create a ContactsContract.Data record for our PTT MimeType
                    builder=ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI);
                    builder.withValue(ContactsContract.Data.RAW_CONTACT_ID, (int) contactIDLng);
                    builder.withValue(ContactsContract.Data.MIMETYPE,
                            "vnd.android.cursor.item/com.fenmezo.ptt.profile");
                    // DATA1 holds pocAccount, DATA4 the native display name, and DATA3 the app
                    // name string resource.
                    builder.withValue(ContactsContract.Data.DATA1, pocAccount);
                    builder.withValue(ContactsContract.Data.DATA4, contactMatch);
                    builder.withValue(ContactsContract.Data.DATA2, number);
                    String cdeName = context.getString(R.string.str_app_name);
                    builder.withValue(ContactsContract.Data.DATA3, cdeName);
                    operationList.add(builder.build());
                    try {
                        // A failure in this second batch is only logged; the raw contact inserted
                        // above stays without these rows.
                        resolver.applyBatch(ContactsContract.AUTHORITY, operationList);
                        Logger.logPltFormatted(TAG , "Adding contact success for :- " + contactIDLng);
                    } catch (Exception e) {
                        Logger.logPltFormatted(TAG , "Something went wrong during creation! " + e);
                        e.printStackTrace();
                    } 
                }
              
            }
        } catch ( Exception e ) {
            Logger.logPltFormatted(TAG , e.getMessage());
        }
        finally {
            if (userCursor4 != null)
              userCursor4.close();
            if (userCursor6 != null)
                userCursor6.close();
        }
        
    }
	/**
	 * Finds the first Data row in the POC account whose DATA2 equals deleteNumber and deletes
	 * through that row's CONTACT_ID; later matches are not acted on. A null deleteNumber throws at
	 * the comparison and is only logged.
	 */
	private synchronized void deleteFromRawContact(String deleteNumber)
	{
        ContentResolver resolver=null;
        Cursor cursor = null;
	    
	    try
	    {
	        Logger.logPltFormatted(TAG , "---Entering deleteFromRawContact---");
	        resolver = context.getContentResolver();
	         cursor = resolver.query(ContactsContract.Data.CONTENT_URI.buildUpon()
                      .appendQueryParameter(ContactsContract.RawContacts.ACCOUNT_NAME, PocAccountConfig.accountName)
                      .appendQueryParameter(ContactsContract.RawContacts.ACCOUNT_TYPE,"com.fenmezo.ptt.auth_example")
                      .build() , new String[] { ContactsContract.Data.DATA2,ContactsContract.Data.DATA4, ContactsContract.Data.RAW_CONTACT_ID, ContactsContract.Data.CONTACT_ID}, null, 
                               null, null);
	        if(cursor != null)
	        {
	            while(cursor.moveToNext())
	            {
	               if(deleteNumber.equals(cursor.getString(cursor.getColumnIndex(ContactsContract.Data.DATA2))))
	               {
	                   Logger.logPltFormatted(TAG , " ---- Deleting POC contact from Native:-- " + deleteNumber );
	                   String rawContactID = cursor.getString(cursor.getColumnIndex(
                               ContactsContract.Data.RAW_CONTACT_ID));
	                   String contactID = cursor.getString(cursor.getColumnIndex(
                               ContactsContract.Data.CONTACT_ID));
	                   Logger.logPltFormatted(TAG , " ---- Deleting POC contact from Native:-- " + deleteNumber + rawContactID +contactID );
	                   ArrayList<ContentProviderOperation> operations = new ArrayList<>();
                       // Selecting by CONTACT_ID plus account removes every POC raw contact
                       // aggregated into that contact, not just the matching row.
                       // CALLER_IS_SYNCADAPTER makes the provider remove the rows at once instead
                       // of flagging them as deleted.
                       operations.add(ContentProviderOperation.newDelete(
                               ContactsContract.RawContacts.CONTENT_URI.buildUpon().appendQueryParameter(
                                       android.provider.ContactsContract.CALLER_IS_SYNCADAPTER, 
                                       "true").build()).
                               withSelection(ContactsContract.RawContacts.CONTACT_ID + " = ? AND "
                                       +  ContactsContract.RawContacts.ACCOUNT_NAME + " = ? AND "
                                       +  ContactsContract.RawContacts.ACCOUNT_TYPE + " = ?", 
                                       new String[]{contactID, PocAccountConfig.accountName, "com.fenmezo.ptt.auth_example"}).
                                       build());
	                   resolver.applyBatch(ContactsContract.AUTHORITY, operations);
	                   return;
	               }
	            }
	        } 
	    
	       Logger.logPltFormatted(TAG , "---Exiting deleteFromRawContact---");
           
	    }
	    catch(Exception e)
	    {
	        Logger.logPltFormatted(TAG , e.getMessage());
            
	    }
        finally {
            if (cursor != null)
                cursor.close();
        }
	        
	}
	
	/**
	 * Removes every raw contact of the POC account in one sync-adapter delete, whatever numbers
	 * they hold.
	 */
	public synchronized void deleteAllRawContacts2()
	{
		try
		{
			Logger.logPltFormatted(TAG , "------Entering deleteAllRawContacts()-------");
			ArrayList<ContentProviderOperation> operations = null;
			final ContentResolver resolver = context.getContentResolver();
			operations = new ArrayList<>();
			operations.add(ContentProviderOperation.newDelete(
					RawContacts.CONTENT_URI.buildUpon().appendQueryParameter(
									  android.provider.ContactsContract.CALLER_IS_SYNCADAPTER, 
													"true").build()).
													withSelection(ContactsContract.RawContacts.ACCOUNT_NAME + " = ? AND "
							                +  ContactsContract.RawContacts.ACCOUNT_TYPE + " = ?",
					                new String[]{PocAccountConfig.accountName, "com.fenmezo.ptt.auth_example"}).
													build());
			
			resolver.applyBatch(ContactsContract.AUTHORITY, operations);
			 Logger.logPltFormatted(TAG , "------Exiting deleteAllRawContacts() -------" + PocAccountConfig.accountName);
		}
		catch(Exception e)
		{
			Logger.logPltFormatted(TAG , e.getMessage());
		}
	}
	
	/**
	 * Only the first array element is used; an empty array throws JSONException, which is logged,
	 * and nothing is deleted.
	 */
	public void deleteFromNativeContact(JSONArray deleteFromCollection)
	{
		try
		{

			Logger.logPltFormatted(TAG , "---Entering deleteFrmNativeContact---");

			JSONObject c = deleteFromCollection.getJSONObject(0);

			String poc = c.getString("mdn");
			
			// Strips only the "tel:+" text: "tel:+15551234" becomes "15551234", while
			// "tel:15551234" stays as it is because replace finds no match.
			if(poc.contains("tel:"))
				poc = poc.replace("tel:+", "");
			deleteFromRawContact(poc);
			Logger.logPltFormatted(TAG , "---Exiting deleteFrmNativeContact---");
			
		}catch (Exception e)
		{
			Logger.logPltFormatted(TAG , e.getMessage());
		}
	}
    
}
