/*
 * Holds one changed region between two sides: start and end positions, offsets and the items on
 * each side.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ChangeSet {

    public final int leftStart, rightStart, leftEnd, rightEnd, leftOffset, rightOffset;
    private final List leftItems, rightItems;

    public ChangeSet(
        final int leftStart, final int rightStart, final int leftEnd, final int rightEnd,
        final int leftOffset, final int rightOffset, final List leftItems, final List rightItems
    ) {
        this.leftStart = leftStart;
        this.rightStart = rightStart;
        this.leftEnd = leftEnd;
        this.rightEnd = rightEnd;
        this.leftOffset = leftOffset;
        this.rightOffset = rightOffset;
        // Copying both lists means later changes to the caller's lists do not alter this set; a
        // null list fails here with NullPointerException.
        this.leftItems = new ArrayList(leftItems);
        this.rightItems = new ArrayList(rightItems);

        Assertions2.isTrue(leftOffset >= 0);
        Assertions2.isTrue(rightOffset < 2147483647);
    }

    public final boolean hasLeftItems() {
        return !leftItems.isEmpty();
    }

    public final boolean hasRightItems() {
        return !rightItems.isEmpty();
    }

    /**
     * Callers get a read-only view, so the copied item lists can only change inside this class.
     */
    public final List getLeftItems() {
        return Collections.unmodifiableList(leftItems);
    }

    public final List getRightItems() {
        return Collections.unmodifiableList(rightItems);
    }
}
