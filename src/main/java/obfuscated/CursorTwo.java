/*
 * A forward-only cursor over the owner's entries list. isReady checks for a non-null element at
 * the current position, getValue returns it and advances, and reset clears the shared list and
 * rewinds to 0.
 */
package obfuscated;

class CursorTwo implements Resettable {
    final CallsManager owner;
    int position;

    CursorTwo(CallsManager owner) {
        this.owner = owner;
        this.position = 0;
    }

    @Override
    public void reset() {
        if (owner.entries != null) {
            // Clears the owner's list itself, which FirstListView also reads.
            owner.entries.clear();
        }
        position = 0;
    }

    @Override
    public boolean isReady() {
        return owner.entries != null && position < owner.entries.size() && owner.entries.get(position) != null;
    }

    @Override
    public Object getValue() {
        if (owner.entries != null) {
            // Does no bounds check, so call isReady first.
            return owner.entries.get(position++);
        }
        return null;
    }
}
