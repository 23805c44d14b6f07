/*
 * Draws the gutter between two diff text views and builds its clickable block actions, repainting
 * whenever either viewport changes or either text area updates. Each paint resets the shared row
 * mouse handler to the current width and registers one connector painter per distinct visible
 * block. It then registers take and discard regions for each block's two sides and lets the
 * handler paint everything. The mirrored flag swaps the handler's view order, the span order of
 * connectors and the edge from which action regions are laid out.
 */
package talvatra;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Panel between two diff text views that draws the connections between
 * corresponding blocks and offers the take and discard block actions.
 */
public final class DiffConnectorPanel extends JPanel implements ChangeListener, Performable {

    private final RowMouseHandler mouseHandler;

    private final TextViewport leftTextPanel;
    private final TextViewport rightTextPanel;

    private final boolean mirrored;

    
    public DiffConnectorPanel(final TextViewport left, final TextViewport right, final boolean mirrored) {
        setDoubleBuffered(false);

        // When not mirrored, the handler receives the right view first, matching the swapped span
        // order in drawBlocks.
        mouseHandler = mirrored ? new RowMouseHandler(left, right, this)
                : new RowMouseHandler(right, left, this);

        this.leftTextPanel = left;
        this.rightTextPanel = right;
        this.mirrored = mirrored;

        leftTextPanel.addChangeListener(this);
        leftTextPanel.textArea.addUpdateListener(this);

        rightTextPanel.addChangeListener(this);
        rightTextPanel.textArea.addUpdateListener(this);

        addMouseListener(mouseHandler);

        // The gutter is fixed at 60 pixels wide, which limits the room for the 12 pixel action
        // regions stacked from each edge.
        ComponentUtils.setFixedSize(this, new Dimension(60, 50));
    }

    // Implemented Interfaces

    /** 
     * Repaints on change.
     */
    public void stateChanged(final ChangeEvent event) {
        repaint();
    }

    /** 
     * Repaints on change.
     */
    public void perform() {
        repaint();
    }

    public void paintComponent(final Graphics g) {
        ((Graphics2D) g).setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                RenderingHints.VALUE_ANTIALIAS_ON);

        super.paintComponent(g);

        final RowMouseHandler mouseHandler = this.mouseHandler;
        // Painters and regions are added again on every paint, so reset must come before any add
        // call.
        mouseHandler.reset(getWidth());

        // The set removes blocks found in both lists, so each connector is registered once; the
        // lists themselves keep duplicates and feed the per-side action regions.
        final Set blocks = new HashSet();
        final List left = collectVisibleBlocks(leftTextPanel, mirrored);
        final List right = collectVisibleBlocks(rightTextPanel, mirrored);
        blocks.addAll(left);
        blocks.addAll(right);

        drawBlocks(blocks, mouseHandler);

        for (Iterator i = left.iterator(); i.hasNext();) {
            final ColumnSet block = (ColumnSet) i.next();
            drawBlock(block, mouseHandler);
        }

        for (Iterator i = right.iterator(); i.hasNext();) {
            final ColumnSet block = (ColumnSet) i.next();
            drawBlock(block, mouseHandler);
        }

        mouseHandler.paint(g);
    }

    // Other Methods

    private void drawBlocks(final Set blocks,
                            final RowMouseHandler mouseHandler) {
        for (Iterator iterator = blocks.iterator(); iterator.hasNext();) {
            final ColumnSet block = (ColumnSet) iterator.next();

            // Blocks with an unattached line on either side get no connector.
            final int[] left = computeRowSpan(block.first, block.second, leftTextPanel.textArea);
            if (left == null) continue;

            final int[] right = computeRowSpan(block.third, block.fourth, rightTextPanel.textArea);
            if (right == null) continue;

            final ColorPair colors = block.renderer.statusKind;

            // The span order passed to the painter follows the mirrored flag, in the same way the
            // handler's views were ordered in the constructor.
            if (mirrored) {
                mouseHandler.addPainter(left[0], left[1], right[0], right[1], colors);
            } else {
                mouseHandler.addPainter(right[0], right[1], left[0], left[1], colors);
            }
        }
    }

    /**
     * Draw one differential block.
     */
    private void drawBlock(final ColumnSet blockHandler,
                           final RowMouseHandler mouseHandler) {
        // A disabled view still gets connectors from drawBlocks but no action regions.
        if (!leftTextPanel.isEnabled() || !rightTextPanel.isEnabled()) return;

        final int[] left = computeRowSpan(blockHandler.first, blockHandler.second, leftTextPanel.textArea);
        if (left == null) return;

        final int[] right = computeRowSpan(blockHandler.third, blockHandler.fourth, rightTextPanel.textArea);
        if (right == null) return;

        drawBlockSide(blockHandler, left[0], left[1], mouseHandler, true);
        drawBlockSide(blockHandler, right[0], right[1], mouseHandler, false);
    }

    private void drawBlockSide(final ColumnSet blockHandler, final int top,
                               final int height, final RowMouseHandler mouseHandler, final boolean left) {
        final ConflictSide fromPanel = leftTextPanel.textArea;
        final ConflictSide toPanel = rightTextPanel.textArea;

        // Regions for the side that matches the mirrored flag start at the left edge and step
        // right by 12 pixels; the other side starts at the width and steps left, so a width of 60
        // gives regions at 48 and then 36.
        int shift = mirrored == left ? 0 : getWidth();

        final List actions = createBlockOps(blockHandler, fromPanel, toPanel, mirrored, left);
        for (Iterator i = actions.iterator(); i.hasNext();) {
            final ChangeCommand action = (ChangeCommand) i.next();

            if (mirrored == left) {
                // The height argument holds the bottom position, so the region height is bottom
                // minus top plus one: rows from 100 to 119 give 20 pixels.
                mouseHandler.addLeftRegion(shift, top, height - top + 1, action);
                shift += 12;
            } else {
                shift -= 12;
                mouseHandler.addRightRegion(shift, top, height - top + 1, action);
            }
        }
    }

    /**
     * List with all possible Actions for a difference block.
     *
     * @return List with the take and discard actions that apply.
     * @see #isOutOfOrder(TextBlockLine, TextBlockLine)
     */
    private static List createBlockOps(final ColumnSet blockHandler,
                                       final ConflictSide from, final ConflictSide to, final boolean mirrored,
                                       final boolean left /* as in block handler */) {
        // Source and target are chosen by side: the left side reads the block's first two lines
        // and uses the left text area as source, while the right side reads the third and fourth
        // lines with the right text area as source.
        final ConflictSide fromSide = left ? from : to;
        final TextDocument fromDocument = (left ? from : to).getDocument();
        final TextBlockLine fromLine = left ? blockHandler.first : blockHandler.third;
        final NodeEntry fromStart = left ? blockHandler.second : blockHandler.fourth;

        final ConflictSide toSide = left ? to : from;
        final TextDocument toDocument = (left ? to : from).getDocument();
        final NodeEntry toStart = left ? blockHandler.third : blockHandler.first;
        final NodeEntry toEnd = left ? blockHandler.fourth : blockHandler.second;

        if (isOutOfOrder(fromLine, fromStart)) {
            // The shared empty list is immutable, so callers must only read the result.
            return Collections.EMPTY_LIST;
        }

        final SettingsNode2 lineRange = (SettingsNode2) fromLine.lineContext;
        // lineContext must be a SelectedItemModel for the left side and a RevisionRange3 otherwise; any
        // other type throws ClassCastException.
        final SettingsNode2 fromRange = left ? ((SelectedItemModel) lineRange).selectedItem
                : mirrored ? ((RevisionRange3) lineRange).from : ((RevisionRange3) lineRange).to;

        final List result = new ArrayList(2);

        // Take is offered when the target document is in modified state; it uses the take-left
        // icon when the side matches the mirrored flag, otherwise the take-right icon.
        if (toDocument.isModifiedState()) {
            final ChangeCommand takeAction = ChangeCommand.createWithTarget(
                    fromSide, fromLine, fromStart, toSide, toStart, toEnd, fromRange, "Take Block",
                    mirrored == left
                            ? CompareIcons.getBlockTakeLeftIcon() : CompareIcons.getBlockTakeRightIcon());
            result.add(takeAction);
        }

        // Discard is offered only when the source document is in modified state and the target
        // lines are missing, unattached or reversed; it carries the whole line context rather than
        // the selected range.
        if (fromDocument.isModifiedState() && isOutOfOrder(toStart, toEnd)) {
            final ChangeCommand discardAction = ChangeCommand.createWithTarget(
                    toSide, toStart, toEnd, fromSide, fromLine, fromStart, lineRange, "Discard Block",
                    CompareIcons.getBlockDiscardIcon());
            result.add(discardAction);
        }

        return result;
    }

    private static List collectVisibleBlocks(final TextViewport panel,
                                             final boolean left) {
        // The visible rows run from the row at the top edge of the view rectangle to the row at
        // its bottom edge.
        final LineRoot diffPane = panel.textArea.getDocument().rootElement;

        final Rectangle bounds = panel.getViewRect();

        final TextBlockLine firstLine = RowGeometry.rowAt(panel.textArea, bounds.y);
        if (firstLine == null || firstLine.lineContext == null) {
            return Collections.EMPTY_LIST;
        }

        TextBlockLine lastLine = RowGeometry.rowAt(panel.textArea, bounds.y + bounds.height);
        // If no row lies at the bottom edge, for example when the view extends past the text, the
        // document's last line is used instead.
        if (lastLine == null) {
            lastLine = diffPane.getLine(diffPane.getLineCount() - 1);
        }
        if (lastLine == null || lastLine.lineContext == null) {
            return Collections.EMPTY_LIST;
        }

        final List result = new ArrayList();
        // Both ends are inclusive, and every line in between must be a NodeEntry; a pair shared by
        // several visible lines is added once for each of them.
        for (int i = firstLine.getIndex(); i <= lastLine.getIndex(); i++) {
            final NodeEntry line = (NodeEntry) diffPane.getLine(i);

            final ComparisonPair handler = line.owner;
            if (handler == null) continue;

            // The flag picks which member of each pair is collected.
            if (left && handler.left != null) {
                result.add(handler.left);
            } else if (!left && handler.right != null) {
                result.add(handler.right);
            }
        }

        return result;
    }

    /**
     * Computes the top and bottom position of the rows between the given lines.
     *
     * @return top and bottom position, or null if a given line is not usable.
     */
    private static int[] computeRowSpan(final TextBlockLine first,
                                        final TextBlockLine last,
                                        final ConflictSide side) {
        // A non-null line that is not attached makes the span unusable.
        if (first != null && !first.isAttached() || last != null && !last.isAttached()) {
            return null;
        }

        int top;
        int bottom;

        // A missing first line gives a zero-height span at the bottom of the last line; a missing
        // last line gives one at the top of the first line.
        if (first == null) {
            top = bottom = RowGeometry.bottomOfRow(side, last);
        } else {
            if (last == null) {
                bottom = top = RowGeometry.topOfRow(side, first);
            } else {
                // When the last line precedes the first, the span covers the gap between them:
                // last at row 4 and first at row 5 run from the bottom of row 4 to the top of row
                // 5.
                if (last.getIndex() < first.getIndex()) {
                    top = RowGeometry.bottomOfRow(side, last);
                    bottom = RowGeometry.topOfRow(side, first);
                } else {
                    top = RowGeometry.topOfRow(side, first);
                    bottom = RowGeometry.bottomOfRow(side, last);
                }
            }
        }

        return new int[]{top, bottom};
    }

    /**
     * Checks the order of the given lines.
     *
     * @return true - a line is missing or unusable, or the first comes after the last
     */
    private static boolean isOutOfOrder(final TextBlockLine first, final TextBlockLine last) {
        // Equal indices count as in order, so a one-line range is usable.
        if (first == null || last == null || !first.isAttached() || !last.isAttached()) {
            return true;
        } else if (first.getIndex() > last.getIndex()) {
            return true;
        } else return false;
    }

}
