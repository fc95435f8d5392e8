/*
 * Steps through an ItemList's vector: getValue returns the current element and then advances,
 * isReady stops at the end or at a null element, and reset empties the list itself.
 */
package obfuscated;

class ItemIterator implements Resettable
{
	int index;
	final ItemList   list;
	
	ItemIterator(ItemList list) { index = 0; this.list = list;		}
	
	@Override
	public Object getValue()    { return list.items.get(index++);   }
	@Override
	public boolean isReady()    { return (index < list.items.size()) && list.items.get(index)!= null; }
	@Override
	public void    reset()      { list.items.clear();               }
}
