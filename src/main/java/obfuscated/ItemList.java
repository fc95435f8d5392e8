/*
 * Vector-backed member list with one shared ItemIterator, so every caller of getPayload advances
 * the same position.
 */
package obfuscated;

import java.util.Vector;

public class ItemList implements Session2 {

	Vector<EditableRecord> items = null;
	private ItemIterator iterator = null;
	
	public ItemList() {
		items = new Vector<EditableRecord>(); 
		iterator = new ItemIterator(this);
	}
	
	/**
	 * Returns null for an empty list or for an index at or past the end.
	 */
	@Override
	public Object getAttribute(int n) {
		Object item = null;
		int len = items.size();
		if(len > 0 && n < len)
			item = items.elementAt(n);
		return item;
	}

	@Override
	public Resettable getPayload() { 
		return iterator;  
	}

	@Override
	public int size()              { 
		return items.size();  
	}

	@Override
	public void close()            { }
	
	/**
	 * Elements must be EditableRecord; any other type fails the cast.
	 */
	public void addItem(Object item) {
		items.add((EditableRecord)item);
	}
}
