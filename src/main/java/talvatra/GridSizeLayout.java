/*
 * Arranges components on a grid of explicitly declared columns and rows, each a LayoutSlot with a
 * base size, a StretchMode and a group. Callers declare columns and rows first and then add
 * components with a GridCell, because addComponent rejects cells that reach past the declared
 * slots. Sizing measures single-slot components per slot, then widens slots under spanning
 * components, and on layout shares leftover space among EXPANDING slots and turns the sizes into
 * pixel offsets. Offsets and the preferred and minimum sizes are cached in fields until
 * invalidateLayout clears all four.
 */
package talvatra;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class GridSizeLayout extends AbstractLayout {
    /**
     * These four measures let computeSizes and distributeSpan read either the minimum or the
     * preferred width or height through one code path; toString only names each measure.
     */
    private static final SizeMeasure minWidth = new SizeMeasure() {
        public String toString() {
            return "minWidth";
        }

        public int measure(final Component c) {
            return c.getMinimumSize().width;
        }
    };
    private static final SizeMeasure minHeight = new SizeMeasure() {
        public String toString() {
            return "minHeight";
        }

        public int measure(final Component c) {
            return c.getMinimumSize().height;
        }
    };
    private static final SizeMeasure prefWidth = new SizeMeasure() {
        public String toString() {
            return "prefWidth";
        }

        public int measure(final Component c) {
            return c.getPreferredSize().width;
        }
    };
    private static final SizeMeasure prefHeight = new SizeMeasure() {
        public String toString() {
            return "prefHeight";
        }

        public int measure(final Component c) {
            return c.getPreferredSize().height;
        }
    };

    /**
     * LayoutSlot entries in declaration order; a GridCell column or row is an index into these
     * lists.
     */
    private final List columns = new ArrayList();
    private final List rows = new ArrayList();
    /**
     * Maps each component to its GridCell; its key set is the full set of laid-out components,
     * including spanning ones that no slot lists.
     */
    private final Map constraints = new HashMap();

    /**
     * Cached results. Offset arrays have one more entry than there are slots, and all four stay as
     * computed after slot or component changes until invalidateLayout sets them back to null.
     */
    private int[] columnOffsets;
    private int[] rowOffsets;
    private Dimension preferredSize;
    private Dimension minimumSize;

    /**
     * isDebug compares against this static, so trace output is printed only by the instance stored
     * here.
     */
    private static GridSizeLayout debugLayout; 

    public void addComponent(final Component c, final Object constraintsObj) {
        if (c == null) {
            throw new NullPointerException("component must not be null");
        }
        // The constraints object must be a GridCell; any other type fails with a
        // ClassCastException.
        final GridCell constraints = (GridCell)constraintsObj;
        // The span must fit the declared slots: a cell at column 2 with width 3 needs at least 5
        // columns. Both checks run before any state changes, so a rejected cell leaves the layout
        // untouched.
        if (constraints.column + constraints.width > columns.size()) {
            throw new IllegalStateException(new StringBuffer().append("Not enough columns defined. Available: ").append(columns.size()).append(", required: ").append(constraints.column + constraints.width).toString());
        }
        if (constraints.row + constraints.height > rows.size()) {
            throw new IllegalStateException(new StringBuffer().append("Not enough rows defined. Available: ").append(rows.size()).append(", required: ").append(constraints.row + constraints.height).toString());
        }

        // Only components exactly one slot wide or high are registered with their column or row,
        // so only they feed that slot's measured size in computeSizes. Wider spans, and the
        // negative widths that layoutComponent treats as fixed, are left to distributeSpan or to
        // the cell itself.
        if (constraints.width == 1) {
            column(constraints.column).addComponent(c);
        }
        if (constraints.height == 1) {
            row(constraints.row).addComponent(c);
        }

        // Recording the cell is what makes the component visible to components(), which drives
        // both layout and span distribution.
        this.constraints.put(c, constraints);
    }

    public void removeComponent(final Component c) {
        if (c == null) {
            throw new NullPointerException("component must not be null");
        }
        // Unknown components are ignored. For known ones, removal is requested from the start
        // column and start row even when addComponent never registered a spanning component there.
        final GridCell constraints = (GridCell)this.constraints.remove(c);
        if (constraints == null) {
            return;
        }

        column(constraints.column).removeComponent(c);
        row(constraints.row).removeComponent(c);
    }

    public void layoutComponents(final Dimension bounds, final Insets insets) {
        if (isDebug()) {
            System.out.println("layoutContainer");
        }
        final int width = bounds.width;
        final int height = bounds.height;

        // Insets are subtracted here, and the offset computation adds insets.left or insets.top
        // back as the first offset, so components land inside the border.
        final int availableWidth = width - insets.left - insets.right;
        final int availableHeight = height - insets.top - insets.bottom;

        // Both calls return cached arrays when present, so a new available size only takes effect
        // after invalidateLayout.
        final int[] columnOffsets = computeColumnOffsets(availableWidth, insets);
        final int[] rowOffsets = computeRowOffsets(availableHeight, insets);

        for (final Iterator iterator = components().iterator(); iterator.hasNext();) {
            final Component component = (Component)iterator.next();
            layoutComponent(component, columnOffsets, rowOffsets);
        }
    }

    public Dimension computePreferredSize(final Insets insets) {
        if (isDebug()) {
            System.out.println("getPreferredLayoutSize");
        }
        // The insets from the first computing call are baked into the cached Dimension; later
        // calls with other insets return the same object until invalidateLayout.
        if (preferredSize != null) {
            return preferredSize;
        }
        computeLayoutSizes(insets);
        return preferredSize;
    }

    public Dimension computeMinimumSize(final Insets insets) {
        if (isDebug()) {
            System.out.println("getMinimumLayoutSize");
        }
        if (minimumSize != null) {
            return minimumSize;
        }
        computeLayoutSizes(insets);
        return minimumSize;
    }

    public void invalidateLayout(final Container container) {
        minimumSize = null;
        preferredSize = null;
        columnOffsets = null;
        rowOffsets = null;
    }

    /**
     * Returns the new column's index, which is the value a GridCell column should use; minWidth
     * becomes the slot's base size as interpreted by computeSizes.
     */
    public int addColumn(final int minWidth, final StretchMode stretchMode, final ColumnGroup columnGroup) {
        if (stretchMode == null) {
            throw new NullPointerException("stretchValue must not be null");
        }
        columns.add(new LayoutSlot(minWidth, stretchMode, columnGroup));
        return lastColumnIndex();
    }

    public int addRow(final int minHeight, final StretchMode stretchMode, final ColumnGroup rowGroup) {
        if (stretchMode == null) {
            throw new NullPointerException("stretchValue must not be null");
        }

        rows.add(new LayoutSlot(minHeight, stretchMode, rowGroup));
        return lastRowIndex();
    }

    /**
     * Returns -1 while no columns are declared.
     */
    public int lastColumnIndex() {
        return columns.size() - 1;
    }

    public int lastRowIndex() {
        return rows.size() - 1;
    }

    /**
     * Counts the slots whose stretch mode is EXPANDING; only these receive a share in
     * distributeExtraSpace.
     */
    private static int countExpanding(final List list) {
        int expandingCount = 0;
        for (final Iterator iterator = list.iterator(); iterator.hasNext();) {
            final LayoutSlot slot = (LayoutSlot)iterator.next();
            if (slot.stretch == StretchMode.EXPANDING) {
                expandingCount++;
            }
        }
        return expandingCount;
    }

    private LayoutSlot column(final int column) {
        return (LayoutSlot)columns.get(column);
    }

    private LayoutSlot row(final int row) {
        return (LayoutSlot)rows.get(row);
    }

    private GridCell constraintsOf(final Component component) {
        return (GridCell)constraints.get(component);
    }

    private static void distributeExtraSpace(final int availableSize, final int[] resultSizes, final int[] minSizes,
                                             final List slots)
    {
        final int expandingCount = countExpanding(slots);
        if (expandingCount == 0) {
            return; // no extra distribution for non-expanding slots
        }
        int totalSize = 0;
        for (int slot = 0, slotsLength = resultSizes.length; slot < slotsLength; slot++) {
            totalSize += resultSizes[slot];
        }

        // The share per slot is negative when the slots already exceed the available size, which
        // shrinks the expanding slots. Example: available 300 and sizes [50,100,50] with the last
        // two expanding gives 50 each, so [50,150,100]; available 150 gives -25 each, so
        // [50,75,25] before the minimum clamp.
        final double extraPerExpandSlot = (availableSize - totalSize) / (double)expandingCount;

        int slotIndex = 0;
        for (final Iterator iterator = slots.iterator(); iterator.hasNext();) {
            final LayoutSlot layoutSlot = (LayoutSlot)iterator.next();
            final boolean isExpandingSlot = layoutSlot.stretch == StretchMode.EXPANDING;
            // Non-expanding slots get 0. The int cast drops the fractional part of each share, so
            // shares do not always add up to the exact difference.
            final int extra = (int)(extraPerExpandSlot * (isExpandingSlot  ? 1 : 0));
            final int newSize = resultSizes[slotIndex] + extra;
            final int min = minSizes[slotIndex];
            // Every slot, expanding or not, is clamped to its minimum, so shrinking never goes
            // below minSizes.
            resultSizes[slotIndex] = newSize > min ? newSize : min;
            slotIndex++;
        }
    }

    /**
     * A slot with a positive base size and FIXED stretch uses that size exactly. A positive base
     * size with any other mode acts as a lower bound on the largest measured component, and a base
     * size of zero or less uses the largest measured component alone. Example: base 80, not fixed,
     * with components measuring 60 and 120 gives 120; with FIXED it gives 80.
     */
    private int[] computeSizes(final List slots, final SizeMeasure measure) {
        final int[] sizes = new int[slots.size()];
        int slotIndex = 0;
        for (final Iterator iterator = slots.iterator(); iterator.hasNext();) {
            final LayoutSlot slot = (LayoutSlot)iterator.next();
            if (slot.size > 0) {
                if (slot.stretch == StretchMode.FIXED) {
                    sizes[slotIndex] = slot.size;
                } else {
                    final int maxSize = maxSize(slot, measure);
                    sizes[slotIndex] = Math.max(slot.size, maxSize);
                }
            } else {
                sizes[slotIndex] = maxSize(slot, measure);
            }
            slotIndex++;
        }
        return sizes;
    }

    /**
     * Measures only the components registered with this slot, which are the single-slot ones; an
     * empty slot measures 0.
     */
    private static int maxSize(final LayoutSlot slot, final SizeMeasure measure) {
        int max = 0;
        for (final Iterator iterator = slot.getAllComponents().iterator(); iterator.hasNext();) {
            final Component component = (Component)iterator.next();
            final int d = measure.measure(component);
            max = Math.max(d, max);
        }
        return max;
    }

    /**
     * Raises each entry of into to at least the matching entry of values; values must be at least
     * as long as into.
     */
    private static void maxInto(final int[] into, final int[] values) {
        for (int i = into.length; i-- > 0;) {
            into[i] = Math.max(into[i], values[i]);
        }
    }

    private int[] computeColumnOffsets(final int availableWidth, final Insets insets) {
        if (columnOffsets != null) {
            return columnOffsets;
        }
        // Preferred sizes are raised to the minimums first, so a component whose minimum exceeds
        // its preferred size still fits. The minimums are kept separately for the clamp in
        // distributeExtraSpace.
        final int[] columnSizes = computeSizes(columns, prefWidth);
        final int[] minColumnSizes = computeSizes(columns, minWidth);
        maxInto(columnSizes, minColumnSizes);

        // Spanning components are applied after per-slot sizing, in the map's iteration order, and
        // each one sees the sizes already enlarged by earlier ones.
        for (final Iterator iterator = components().iterator(); iterator.hasNext();) {
            final Component component = (Component)iterator.next();
            final GridCell constraints = constraintsOf(component);
            if (constraints.width > 1) {
                distributeSpan(component, prefWidth, columns, constraints.column, constraints.width, columnSizes);
            }
        }
        distributeExtraSpace(availableWidth, columnSizes, minColumnSizes, columns);
        // A null insets starts the offsets at 0.
        columnOffsets = toOffsets(columnSizes, insets != null ? insets.left : 0);
        return columnOffsets;
    }

    private int[] computeRowOffsets(final int availableHeight, final Insets insets) {
        if (rowOffsets != null) {
            return rowOffsets;
        }
        // Mirrors computeColumnOffsets for rows, using heights and insets.top.
        final int[] rowSizes = computeSizes(rows, prefHeight);
        final int[] minRowSizes = computeSizes(rows, minHeight);
        maxInto(rowSizes, minRowSizes);

        for (final Iterator iterator = components().iterator(); iterator.hasNext();) {
            final Component component = (Component)iterator.next();
            final GridCell constraints = constraintsOf(component);
            if (constraints.height > 1) {
                distributeSpan(component, prefHeight, rows, constraints.row, constraints.height, rowSizes);
            }
        }
        distributeExtraSpace(availableHeight, rowSizes, minRowSizes, rows);
        rowOffsets = toOffsets(rowSizes, insets != null ? insets.top : 0);
        return rowOffsets;
    }

    /**
     * Builds cumulative offsets with one more entry than there are sizes, so slot i spans
     * offsets[i] to offsets[i+1]. Example: sizes [50,150,100] and first entry 5 give
     * [5,55,205,305].
     */
    private static int[] toOffsets(final int[] posSizes, final int firstEntry) {
        final int[] offsets = new int[posSizes.length + 1];
        offsets[0] = firstEntry;
        for (int i = 1; i < offsets.length; i++) {
            offsets[i] = offsets[i - 1] + posSizes[i - 1];
        }
        return offsets;
    }

    private static int sum(final int[] values) {
        int sum = 0;
        for (int i = values.length; i-- > 0;) {
            sum += values[i];
        }
        return sum;
    }

    /**
     * Widens the slots under one spanning component when its measured size exceeds their current
     * total, modifying sizes in place; FIXED slots never grow.
     */
    private static void distributeSpan(final Component component, final SizeMeasure measure,
                                       final List slots, final int fromSlot, final int cellSpan,
                                       final int[] sizes)
    {
        int expandingCount = 0;
        int compressingCount = 0;
        int occupiedSize = 0;
        int c = 0, slotNr = fromSlot;
        while (c < cellSpan) {
            final LayoutSlot slot = (LayoutSlot)slots.get(slotNr);
            final StretchMode stretch = slot.stretch;
            if (stretch == StretchMode.EXPANDING) {
                expandingCount++;
            } else if (stretch == StretchMode.FLEXIBLE) {
                compressingCount++;
            }
            occupiedSize += sizes[slotNr];
            c++;
            slotNr++;
        }
        // The shortfall is the measured size minus the slots' current total; a span that already
        // fits leaves sizes unchanged. Example: two slots of 50 against a preferred width of 120
        // leave 20 to distribute.
        final int unusedSize = measure.measure(component) - occupiedSize;
        if (unusedSize <= 0) {
            return;
        }
        if (expandingCount == 0 && compressingCount == 0) {
            // no expanding slots found - no use enlarging them
            return;
        }
        // When the span holds any expanding slot, flexible slots are skipped below and the divisor
        // becomes the expanding count; otherwise the flexible slots share the shortfall.
        if (expandingCount > 0) {
            compressingCount = expandingCount;
        }

        c = 0;
        slotNr = fromSlot;
        int remaining = unusedSize;
        int stillCompressing = compressingCount;
        while (c < cellSpan) {
            final LayoutSlot slot = (LayoutSlot)slots.get(slotNr);
            final StretchMode stretch = slot.stretch;
            if (stretch == StretchMode.FIXED ||
                (stretch == StretchMode.FLEXIBLE && expandingCount > 0))
            {
                // skip
            } else { // either not compressing or compressing components allowed
                // Each receiving slot gets the truncated equal share, and the slot at which
                // stillCompressing reaches zero adds what is left. Example: a shortfall of 10 over
                // three expanding slots gives steps 3, 3 and 4.
                int step = (int)(unusedSize / (double)compressingCount);
                remaining -= step;
                stillCompressing--;
                if (stillCompressing == 0) {
                    // the last slot also takes the rounding remainder
                    step += remaining;
                }
                sizes[slotNr] += step;
            }
            c++;
            slotNr++;
        }
    }

    /**
     * Places one component inside its cell using the final offsets; the cell's extent is the
     * difference between the offsets at its end slot and its start slot.
     */
    private void layoutComponent(final Component component, final int[] columnOffsets, final int[] rowOffsets) {
        final GridCell cell = constraintsOf(component);
        final Dimension pref = component.getPreferredSize();
        int preferredWidth = pref.width;
        int preferredHeight = pref.height;

        // A negative width means a fixed pixel width of -width occupying one column, overriding
        // the preferred width; a negative height works the same way for rows.
        if (cell.width < 0) {
            preferredWidth = -cell.width;
        }
        final int cellWidth = columnOffsets[cell.column + (cell.width < 0 ? 1 : cell.width)] - columnOffsets[cell.column];
        if (cell.height < 0) {
            preferredHeight = -cell.height;
        }
        final int cellHeight = rowOffsets[cell.row + (cell.height < 0 ? 1 : cell.height)] - rowOffsets[cell.row];

        // Half the slack goes on each side, which centres the component by default. Example: a
        // cell 100 wide and a component 40 wide give free space 30, so x is the column offset plus
        // 30.
        final float freeColumnSpace = (cellWidth - preferredWidth) / 2.0f;
        final float freeRowSpace = (cellHeight - preferredHeight) / 2.0f;

        float x = columnOffsets[cell.column] + freeColumnSpace;
        float y = rowOffsets[cell.row] + freeRowSpace;
        int spanWidth = preferredWidth;
        int spanHeight = preferredHeight;

        boolean leftAligned = false;
        if (cell.anchorLeft) {
            x = columnOffsets[cell.column];
            leftAligned = true;
        }

        boolean topAligned = false;
        if (cell.anchorTop) {
            y = rowOffsets[cell.row];
            topAligned = true;
        }

        // anchored on both sides fills the cell, on the far side only aligns to it
        if (cell.anchorRight) {
            if (leftAligned) {
                spanWidth = cellWidth;
            } else {
                // Adding the other half of the slack right-aligns the component: the offset plus
                // 60 in the example above, that is cellWidth minus preferredWidth.
                x += freeColumnSpace;
            }
        }

        if (cell.anchorBottom) {
            if (topAligned) {
                spanHeight = cellHeight;
            } else {
                y += freeRowSpace;
            }
        }

        // Float positions are truncated to whole pixels. A component that is not filling keeps its
        // preferred size even when that exceeds the cell, which makes the free space negative and
        // moves the position left of or above the cell start.
        component.setBounds((int)x, (int)y, spanWidth, spanHeight);
    }

    /**
     * Backed by a HashMap, so iteration order is not the order in which components were added.
     */
    private Collection components() {
        return constraints.keySet();
    }

    /**
     * Computes both cached sizes in one pass. Per-slot preferred and minimum sizes are each
     * widened by spanning components, then summed and padded by the insets on both sides.
     */
    private void computeLayoutSizes(final Insets insets) {
        final int[] columnSizes = computeSizes(columns, prefWidth);
        final int[] rowSizes = computeSizes(rows, prefHeight);
        final int[] minColumnSizes = computeSizes(columns, minWidth);
        final int[] minRowSizes = computeSizes(rows, minHeight);
        for (final Iterator iterator = components().iterator(); iterator.hasNext();) {
            final Component component = (Component)iterator.next();
            final GridCell constraints = constraintsOf(component);
            if (constraints.width > 1) {
                final int column = constraints.column;
                distributeSpan(component, prefWidth, columns, column, constraints.width, columnSizes);
                distributeSpan(component, minWidth, columns, column, constraints.width, minColumnSizes);
            }
            if (constraints.height > 1) {
                final int row = constraints.row;
                distributeSpan(component, prefHeight, rows, row, constraints.height, rowSizes);
                distributeSpan(component, minHeight, rows, row, constraints.height, minRowSizes);
            }
        }
        preferredSize = new Dimension(sum(columnSizes) + insets.left + insets.right,
                                      sum(rowSizes) + insets.top + insets.bottom);

        minimumSize = new Dimension(sum(minColumnSizes) + insets.left + insets.right,
                                    sum(minRowSizes) + insets.top + insets.bottom);
    }

    private boolean isDebug() {
        return debugLayout == this ? true : false;
    }
}
