package talvatra;

/**
 * Dummy item that is always equal to another item.
 *
 */
public final class ZeroPriorityItem implements HashableItem {
    /**
     * Constant hash plus always matching keeps hash and equality consistent: every instance equals
     * any item.
     */
    public final int getHash() {
        return 0;
    }

    public final boolean matches(HashableItem other) {
        return true;
    }
}
