/*
 * Lazily builds one registry that maps InterfaceType keys to manager objects. Most of these
 * objects come from their own getInstance singletons, while the Couchbase Lite and geolocation
 * managers are constructed here. Callers fetch one through getInstance().getInterface(key) and
 * cast the Object to the type they need; a key with no entry gives null.
 */
package obfuscated;

import java.util.HashMap;

public class ServiceLocator {
	/**
	 * Created on the first getInstance call and kept afterwards, since nothing resets it.
	 */
	private static ServiceLocator serviceLocator = null;

	// Interface objects
	private GroupsManager groupManager = null;
	private ContactsManager contactManager = null;
	private EventMarker favoritesHandler = null;
	private ContactController callsHandler = null;
	private CallSession cdeInterface = null;
	private EventListener transportManager = null;
	private ChannelController ptxManager = null;
	private ChannelController couchbaseManager = null;
	private Refreshable geolocationManager = null;
	
	private String appFactoryClassName = "com.fenmezo.api.AppInterfaceFactory";
	String couchbaseManagerClassName = "com.fenmezo.couchbase.CouchBaseLiteManager";
	String geolocationManagerClassName = "com.fenmezo.geolocation.KnGeoLocationManager";
	String couchbaseAuthManagerClassName = "com.fenmezo.couchbase.CouchbaseAuthSSLManager";

	/**
	 * getInterface reads only this map; the typed fields above hold the same objects.
	 */
	HashMap<InterfaceType, Object> interfaces = new HashMap<InterfaceType, Object>();

	/**
	 * Eight types are registered here. Lookups for PTX and CBAUTH, which nothing fetches, return
	 * null, and their fields stay null.
	 */
	private ServiceLocator(){

		groupManager = GroupsManager.getInstance();
		interfaces.put(InterfaceType.ENUM_GROUPS_INTERFACE, groupManager);

		contactManager = ContactsManager.getInstance();
		interfaces.put(InterfaceType.ENUM_CONTACTS_INTERFACE, contactManager);

		favoritesHandler = FavoritesManager.getInstance();
		interfaces.put(InterfaceType.ENUM_FAVORITES_INTERFACE, favoritesHandler);

		callsHandler = CallsManager.getInstance();
		interfaces.put(InterfaceType.ENUM_CALLS_INTERFACE, callsHandler);

		cdeInterface = CdeLifecycleManager.getInstance();
		interfaces.put(InterfaceType.ENUM_CDE_INTERFACE, cdeInterface);

		transportManager = TransportManager.getInstance();
		interfaces.put(InterfaceType.ENUM_TRANSPORT_INTERFACE, transportManager);

		// These two are constructed here rather than fetched from a singleton, so the single
		// locator owns the only instances that it registers.
		couchbaseManager = new CbLiteManager();
		interfaces.put(InterfaceType.ENUM_CBLITE_INTERFACE, couchbaseManager);

		geolocationManager = new GeoLocationManager();
		interfaces.put(InterfaceType.ENUM_GEOLOCATION_INTERFACE, geolocationManager);

	}

	public static ServiceLocator getInstance(){
		if (serviceLocator == null){
			serviceLocator = new ServiceLocator();
		}
		return serviceLocator;
	}

	/**
	 * Returns the registered object or null, and the caller must cast it; for example
	 * ENUM_GROUPS_INTERFACE gives the GroupsManager instance.
	 */
	public Object getInterface(InterfaceType interfaceType){
		if(interfaces != null){
			return interfaces.get(interfaceType);
		}
		return null;
	}

}
