package obfuscated;

/**
 * A forward-only cursor over the owner's threadRecords list. isReady tells whether the current
 * position holds a non-null element, getValue returns that element and advances, and reset empties
 * the shared list and rewinds to 0.
 */
class CursorOne implements Resettable {
    final CallsManager owner;
    int position;

    CursorOne(CallsManager owner) {
        this.owner = owner;
        this.position = 0;
    }

    @Override
    public void reset() {
        if (owner.threadRecords != null) {
            owner.threadRecords.clear();
        }
        position = 0;
    }

    @Override
    public boolean isReady() {
        return owner.threadRecords != null && position < owner.threadRecords.size() && owner.threadRecords.get(position) != null;
    }

    @Override
    public Object getValue() {
        if (owner.threadRecords != null) {
            // Does no bounds check, so call isReady first; at position 2 this returns element 2
            // and leaves position at 3.
            return owner.threadRecords.get(position++);
        }
        return null;
    }
}
