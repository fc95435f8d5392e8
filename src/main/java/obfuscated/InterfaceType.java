package obfuscated;

/**
 * Keys of the ServiceLocator map. PTX and CBAUTH have no entry there.
 */
public enum InterfaceType {
	
	/**
	 * Interfaces for each component
	 */
	ENUM_GROUPS_INTERFACE, 
	ENUM_CONTACTS_INTERFACE, 
	ENUM_CALLS_INTERFACE, 
	ENUM_CDE_INTERFACE, 
	ENUM_FAVORITES_INTERFACE, 
	ENUM_TRANSPORT_INTERFACE, 
	ENUM_PTX_INTERFACE,
	ENUM_CBLITE_INTERFACE,
	ENUM_GEOLOCATION_INTERFACE,
	ENUM_CBAUTH_INTERFACE;
}
