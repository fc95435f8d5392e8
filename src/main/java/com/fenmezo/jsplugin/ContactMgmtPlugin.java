/*
 * Receives contact actions from the web layer and turns them into contact updates. Edit actions
 * fill in the entry returned by the contacts service with JSON fields and store the color and
 * avatar values in the SessionState singleton. They then hand the entry to the UI controller.
 * Success and collection notices are passed, together with the raw args, to tasks started on new
 * threads. Unknown actions and exceptions end in one shared ERROR result and false.
 */
package com.fenmezo.jsplugin;

import java.util.Vector;

import obfuscated.AddContactsTask;
import obfuscated.ContactEntry;
import obfuscated.ContactsCollectionTask;
import obfuscated.ContactsUpdateTask;
import obfuscated.DeleteContactsTask;
import obfuscated.GlobalSettingsAgent;
import obfuscated.GroupManager;
import obfuscated.ServiceLocator;
import obfuscated.InterfaceType;
import obfuscated.Logger;
import obfuscated.SessionState;
import obfuscated.SubscriptionType;
import obfuscated.UIController;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONObject;

public class ContactMgmtPlugin extends CordovaPlugin {
	private static final String TAG = ContactMgmtPlugin.class.getName();
	// Contact actions
	private static final String ADD_CONTACT = "addContact";
	private static final String UPDATE_CONTACT = "updateContact";
	private static final String DELETE_CONTACT = "deleteContact";

	// View the list of Natively saved contacts
	private static final String GET_CONTACT_LIST = "getNativeContacts";

	private static final String ADD_CONTACTS_SUCCESS_TO_PLT = "addContactSuccessToPLT";

	// List of contacts - Collection
	private static final String CONTACTS_COLLECTION_TO_PLT = "contactCollectionToPLT";

	private static final String DELETE_CONTACTS_SUCCESS_TO_PLT = "deleteContactSuccessToPLT";

	/**
	 * Edit actions send OK even when args is null or empty and nothing changed. Task-based actions
	 * return true without sending a result here.
	 */
	@Override
	public boolean execute(String action, JSONArray args,
			CallbackContext callbackContext) {

		try {
			if (args != null) {
				Logger.debug(TAG, "ContactMgmtPlugin UI -> Platform JSON = "
						+ args.toString(), new Object[0]);
			}
			if (action.equals(ADD_CONTACT)) {
				Logger.logModule(Logger.cuiTag, Logger.pluginPltTag, Logger.uiPltTag, "CALLED ADD_CONTACT Plugin");
				Logger.debug(TAG, "ADD_CONTACT Plugin", new Object[0]);
				if (args != null && args.length() > 0) {
					JSONObject contactJsonObj = args.getJSONArray(0)
							.getJSONObject(0);
					// Fields are set on the entry returned by getSelectedGroup. Any field not set
					// below keeps whatever that entry already held.
					GroupManager contactMgr = (GroupManager) ServiceLocator.getInstance()
							.getInterface(InterfaceType.ENUM_CONTACTS_INTERFACE);
					ContactEntry contactEntry = contactMgr.getSelectedGroup();
					contactEntry.setName(contactJsonObj.getString("name"));
					contactEntry.setPhoneNumber(contactJsonObj.getString("number"));
					contactEntry.setFavorite(contactJsonObj.getBoolean("favorite"));
					// The color and avatar values are not stored on the entry but on SessionState,
					// as a count and a timestamp. avatar must parse as a long.
					SessionState se = SessionState.getInstance();
					se.setCount(contactJsonObj.getInt("color"));
					se.setTimestamp(contactJsonObj.getLong("avatar"));
					// A single-element vector, because addContacts takes a collection.
					Vector<ContactEntry> contacts = new Vector<ContactEntry>();
					contacts.add(contactEntry);
					UIController.getInstance().addContacts(contacts);
				}
				callbackContext.sendPluginResult(new PluginResult(
						PluginResult.Status.OK));
				return true;
			} else if (action.equals(UPDATE_CONTACT)) {
				Logger.logModule(Logger.cuiTag, Logger.pluginPltTag, Logger.uiPltTag, "CALLED UPDATE_CONTACT Plugin");
				Logger.debug(TAG, "UPDATE_CONTACT Plugin", new Object[0]);
				if (args != null && args.length() > 0) {
					// args[0] must hold at least three objects: [0] the new contact data, [1] an
					// object with the previous teluri, and [2] an object with the previous
					// subscription name.
					JSONArray contactsArray = args.getJSONArray(0);
					JSONObject contactJsonObj = contactsArray.getJSONObject(0);
					String prevTeluri = contactsArray.getJSONObject(1).getString(
							"teluri");
					String prevSubName = contactsArray.getJSONObject(2).getString(
							"oldSubsName");
					GroupManager contactMgr = (GroupManager) ServiceLocator.getInstance()
							.getInterface(InterfaceType.ENUM_CONTACTS_INTERFACE);
					ContactEntry contactEntry = contactMgr.getSelectedGroup();
					contactEntry.setName(contactJsonObj.getString("name"));
					contactEntry.setPhoneNumber(contactJsonObj.getString("number"));
					// The entry is given the previous teluri as its URI, so the update is keyed by
					// the old identity.
					contactEntry.setUri(prevTeluri);
					SessionState se = SessionState.getInstance();
					se.setCount(contactJsonObj.getInt("color"));
					se.setTimestamp(contactJsonObj.getLong("avatar"));
					// Maps the integer to an enum by comparing getValue. Any value other than the
					// three known ones becomes ENUM_INVALID.
					int subscriptionType = contactJsonObj.getInt("subscriptionType");
					if ( subscriptionType == SubscriptionType.ENUM_PUBLIC_SUBSCRIPTION.getValue()) {
						contactEntry.setSubscriptionType(SubscriptionType.ENUM_PUBLIC_SUBSCRIPTION);
					} else if (subscriptionType == SubscriptionType.ENUM_CORPORATE_SUBSCRIPTION.getValue()) {
						contactEntry.setSubscriptionType(SubscriptionType.ENUM_CORPORATE_SUBSCRIPTION);
					} else if (subscriptionType == SubscriptionType.ENUM_PUBLIC_CORPORATE_SUBSCRIPTION.getValue()) {
						contactEntry.setSubscriptionType(SubscriptionType.ENUM_PUBLIC_CORPORATE_SUBSCRIPTION);
					} else {
						contactEntry.setSubscriptionType(SubscriptionType.ENUM_INVALID);
					}	
					contactEntry.setFavorite(contactJsonObj.getBoolean("favorite"));
					UIController.getInstance().updateContactDetails(contactEntry,prevTeluri,prevSubName);
				}
				callbackContext.sendPluginResult(new PluginResult(
						PluginResult.Status.OK));
				return true;
			} else if (action.equals(DELETE_CONTACT)) {
				Logger.logModule(Logger.cuiTag, Logger.pluginPltTag, Logger.uiPltTag, "CALLED DELETE_CONTACT Plugin");
				Logger.debug(TAG, "DELETE_CONTACT Plugin", new Object[0]);
				// Each teluri in args[0] is collected in order, so an empty array passes an empty
				// id array to deleteContacts.
				JSONArray contactsJsonArray = args.getJSONArray(0);
				String[] contactsSubsIds = new String[contactsJsonArray.length()];
				for (int i = 0; i < contactsJsonArray.length(); i++) {
					JSONObject contactJsonObj = contactsJsonArray
							.getJSONObject(i);
					contactsSubsIds[i] = contactJsonObj.getString("teluri");
				}
				UIController.getInstance().deleteContacts(contactsSubsIds);
				callbackContext.sendPluginResult(new PluginResult(
						PluginResult.Status.OK));
				return true;
			} else if (action.equals(GET_CONTACT_LIST)) {
				Logger.logModule(Logger.cuiTag, Logger.pluginPltTag, Logger.uiPltTag, "CALLED GET_CONTACT_LIST Plugin");
				Logger.debug(TAG, "GET_CONTACTS_LIST Plugin", new Object[0]);
				// Only requests contacts permission. No callback result is sent here.
				UIController.getInstance().requestContactsPermission();
				return true;
			}else if (action.equals(ADD_CONTACTS_SUCCESS_TO_PLT)) {
				Logger.logModule(Logger.cuiTag, Logger.pluginPltTag, Logger.uiPltTag, "CALLED ADD_CONTACTS_SUCCESS_TO_PLT Plugin");
				Logger.debug(TAG,
						"ADD_CONTACTS_SUCCESS_TO_PLT Plugin", new Object[0]);
				// Starts a new thread for each call and passes args to the task unchanged.
				new Thread(new AddContactsTask(this, args)).start();
				return true;
			} else if (action.equals(CONTACTS_COLLECTION_TO_PLT)) {
				Logger.logModule(Logger.cuiTag, Logger.pluginPltTag, Logger.uiPltTag, "CALLED CONTACTS_COLLECTION_TO_PLT Plugin");
				Logger.debug(TAG,
						"CONTACTS_COLLECTION_TO_PLT Plugin", new Object[0]);
				// The first collection runs the full collection task. Once contactsLoaded is
				// set, later calls run the update task.
				if(!GlobalSettingsAgent.contactsLoaded){
					new Thread(new ContactsCollectionTask(this,args)).start(); 
				}else{
					new Thread(new ContactsUpdateTask(this,args)).start(); 					
				}
				return true;
			}else if (action.equals(DELETE_CONTACTS_SUCCESS_TO_PLT)) {
				Logger.logModule(Logger.cuiTag, Logger.pluginPltTag, Logger.uiPltTag, "CALLED DELETE_CONTACTS_SUCCESS_TO_PLT Plugin");
				Logger.debug(TAG,
						"DELETE_CONTACTS_SUCCESS_TO_PLT Plugin", new Object[0]);
				new Thread(new DeleteContactsTask(this, args)).start();
				return true;
			}
		} catch (Exception e) {
			// Exceptions are logged at debug level, whereas CallHandlerPlugin logs them as errors.
			// Control then falls to the shared ERROR result.
			Logger.debug(TAG, "Exception in ContactsPlugin execute() : " + e, new Object[0]);
		}

		// Reached by unknown actions and after any exception.
		callbackContext
		.sendPluginResult(new PluginResult(PluginResult.Status.ERROR));
		return false;
	}
}
