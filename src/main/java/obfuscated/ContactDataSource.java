/*
 * Declares lookups and parsing over a set of entries. The find and parse methods report a
 * ResultCode, and the entry getters return JSONArray results. It also holds the search text and
 * the last query.
 */
package obfuscated;

import org.json.JSONArray;
import org.json.JSONObject;

public interface ContactDataSource {
	int getCount();
	ResultCode findEntryById ( String id );
	ResultCode findEntryByKey( GroupEntry entry, String key );
	
	ResultCode findEntryByRecord( CampingState record );
	ResultCode findEntryByName( String name );
	ResultCode findEntryByNumber( String number );
	
	ResultCode parseEntry( JSONObject contact );
	ResultCode parseFavorite( JSONObject contact );
	ResultCode parseEntries( JSONArray entries );
	/**
	 * Overload of parseEntry that takes a GroupEntry and returns a String instead of a ResultCode.
	 */
	String parseEntry( GroupEntry g );
	
	JSONArray getFavoriteEntries();
	JSONArray getEntriesByGroup( String filter );
	JSONArray getAllEntries();
	
	ResultCode getDefaultEntry();
	CampingState getSelectedRecord();
	
	String getSearchText();
	void setLastQuery( String q );
	String getLastQuery();
	
	boolean isFlagSet( String name, boolean exclusive );
}
