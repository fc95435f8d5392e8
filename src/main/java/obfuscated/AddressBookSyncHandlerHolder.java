/*
 * Holds the one AddressBookSyncHandler, built when this class is initialized, and hands it out.
 */
package obfuscated;

public class AddressBookSyncHandlerHolder
{

  private static final AddressBookSyncHandler instance = new AddressBookSyncHandler();

  public static AddressBookSyncHandler getSyncHandler()
  {
    return instance;
  }
  
}
