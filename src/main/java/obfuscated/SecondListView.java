/*
 * Presents the owner's threadRecords list as a Session2. size and getAttribute read the list and
 * treat a null list as size 0 with null elements. getPayload returns the owner's threadLoader, and
 * close empties the shared list.
 */
package obfuscated;

class SecondListView implements Session2 {
    final CallsManager owner;

    SecondListView(CallsManager owner) {
        this.owner = owner;
    }

    @Override
    public int size() {
        return owner.threadRecords != null ? owner.threadRecords.size() : 0;
    }

    @Override
    public Resettable getPayload() {
        return owner.threadLoader;
    }

    @Override
    public Object getAttribute(int index) {
        return owner.threadRecords != null ? owner.threadRecords.get(index) : null;
    }

    @Override
    public void close() {
        // Clears the owner's list itself, which CursorOne also iterates, so any cursor over it
        // finds nothing afterwards.
        if (owner.threadRecords != null) {
            owner.threadRecords.clear();
        }
    }
}
