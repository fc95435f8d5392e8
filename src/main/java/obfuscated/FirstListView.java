/*
 * Presents the owner's entries list as a Session2. size and getAttribute read the list and treat a
 * null list as size 0 with null elements. getPayload returns the owner's recordLoader, and close
 * empties the shared list.
 */
package obfuscated;

class FirstListView implements Session2 {
    final CallsManager owner;

    FirstListView(CallsManager owner) {
        this.owner = owner;
    }

    @Override
    public int size() {
        return owner.entries != null ? owner.entries.size() : 0;
    }

    @Override
    public Resettable getPayload() {
        return owner.recordLoader;
    }

    @Override
    public Object getAttribute(int index) {
        return owner.entries != null ? owner.entries.get(index) : null;
    }

    @Override
    public void close() {
        // Clears the owner's list itself, so other readers of entries, such as CursorTwo, see it
        // empty afterwards.
        if (owner.entries != null) {
            owner.entries.clear();
        }
    }
}
