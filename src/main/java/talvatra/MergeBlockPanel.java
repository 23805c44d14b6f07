/*
 * Draws a fixed 60x50 strip between the two text viewports of a comparison view. On each paint it
 * collects the paired blocks visible in either viewport. For each pair it registers, with one
 * RowMouseHandler, a connector painter that spans both sides' row ranges. It also registers
 * clickable action regions: "Take Block" icons stacked from the left edge and "Discard Block"
 * icons stacked from the right, 12 pixels apart. The handler then draws the result, and it also
 * receives the panel's mouse events. Change events and text updates from either viewport trigger a
 * repaint.
 */
package talvatra;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public final class MergeBlockPanel extends JPanel implements ChangeListener, Performable {
    public final TextViewport leftView;
    public final TextViewport rightView;
    /**
     * Rebuilt on every paint: reset discards the old regions for the current width before the
     * blocks are registered again.
     */
    private final RowMouseHandler mouseHandler;

    public MergeBlockPanel(TextViewport leftDiffView, TextViewport rightDiffView) {
        this.setDoubleBuffered(false);

        this.leftView = leftDiffView;
        this.rightView = rightDiffView;
        this.mouseHandler = new RowMouseHandler(leftDiffView, rightDiffView, this);

        // Viewport change events and text-area updates from both sides all end in repaint, through
        // stateChanged and perform.
        this.leftView.addChangeListener(this);
        this.leftView.textArea.addUpdateListener(this);
        this.rightView.addChangeListener(this);
        this.rightView.textArea.addUpdateListener(this);

        this.addMouseListener(this.mouseHandler);

        ComponentUtils.setFixedSize(this, new Dimension(60, 50));
    }

    public final void stateChanged(ChangeEvent event) {
        this.repaint();
    }

    public final void perform() {
        this.repaint();
    }

    public final void paintComponent(Graphics g) {
        Graphics2D g2 = ((Graphics2D)g);
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

        super.paintComponent(g);

        // Must run before any region or painter is added in this pass, or entries from the
        // previous paint would remain.
        this.mouseHandler.reset(this.getWidth());

        Iterator iter;
        // Blocks visible on the left are passed as (block, peer).
        iter = collectVisibleBlocks(this.leftView).iterator();
        while (iter.hasNext()) {
            PairedNode lnode = (PairedNode) iter.next();
            PairedNode rnode = lnode.peer;
            this.paintBlockPair(lnode, rnode, this.mouseHandler);
        }

        // Blocks found through the right viewport are passed with the peer first, so
        // paintBlockPair always receives the left document's node first. A pair visible in both
        // viewports therefore goes through paintBlockPair once per side.
        iter = collectVisibleBlocks(this.rightView).iterator();
        while (iter.hasNext()) {
            PairedNode lnode = (PairedNode) iter.next();
            PairedNode rnode = lnode.peer;
            this.paintBlockPair(rnode, lnode, this.mouseHandler);
        }

        this.mouseHandler.paint(g);
    }

    /**
     * Adds the left node's actions as regions 12 pixels wide, starting at x = 0. Nothing is added
     * while either text area is disabled. The height spans both end rows; for example, rows 10 to
     * 14 give 5.
     */
    private void drawTakeBlocks(PairedNode node, int startRow, int endRow, RowMouseHandler mouseHandler) {
        final ConflictSide leftSide = this.leftView.textArea;
        final ConflictSide rightSide = this.rightView.textArea;

        int xMin = 0;
        if (!this.leftView.textArea.isEnabled() || !this.rightView.textArea.isEnabled()) {
            return;
        }
        int height = endRow - startRow + 1;
        Iterator lIter = buildBlockActions(leftSide, rightSide, node, true).iterator();
        while (lIter.hasNext()) {
            BaseAction action = (BaseAction) lIter.next();
            mouseHandler.addLeftRegion(xMin, startRow, height, action);
            xMin += 12;
        }
    }

    /**
     * Mirrors drawTakeBlocks from the right edge. With width 60, the first region starts at 48 and
     * the second at 36.
     */
    private void drawDiscardBlocks(PairedNode node, int startRow, int endRow, RowMouseHandler mouseHandler) {
        final ConflictSide leftSide = this.leftView.textArea;
        final ConflictSide rightSide = this.rightView.textArea;

        int xMax = this.getWidth();
        if (!this.leftView.textArea.isEnabled() || !this.rightView.textArea.isEnabled()) {
            return;
        }
        int height = endRow - startRow + 1;
        Iterator iter = buildBlockActions(rightSide, leftSide, node, false).iterator();
        while (iter.hasNext()) {
            BaseAction action = (BaseAction) iter.next();
            mouseHandler.addRightRegion(xMax - 12, startRow, height, action);
            xMax -= 12;
        }
    }

    /**
     * Returns at most two actions for one side's node. The list is empty when the source document
     * has no marker pair for the node, or when the node's factory accepts it. That is the same
     * test addIfVisible uses to drop a node. "Take Block" is added when the target document
     * reports a modified state, built with node and source side first. "Discard Block" is added
     * when the source document reports a modified state and the peer has no marker pair in the
     * target. It is built with the peer and target side first. isLeft only picks the take icon.
     */
    private static List buildBlockActions(ConflictSide sourceSide, ConflictSide targetSide, PairedNode node, boolean isLeft) {
        TextDocument sourceDoc = sourceSide.getDocument();
        TextDocument targetDoc = targetSide.getDocument();

        NodePair2 sourcePair = DocumentMarkerPair.findPair(sourceDoc, node);
        if (sourcePair == null) {
            return Collections.EMPTY_LIST;
        }
        final AbstractNodeFactory diffStatusSetter = NodeUtils.factoryOf(node);
        if (diffStatusSetter.accepts((OwnedItem) node)) {
            return Collections.EMPTY_LIST;
        }
        List actions = new ArrayList(2);
        if (targetDoc.isModifiedState()) {
            actions.add(ChangeCommand.create(node, sourceSide, node.peer, targetSide, "Take Block", (isLeft) ? CompareIcons.getBlockTakeLeftIcon() : CompareIcons.getBlockTakeRightIcon()));
        }
        if (sourceDoc.isModifiedState()) {
            NodePair2 targetPair = DocumentMarkerPair.findPair(targetDoc, node.peer);
            if (targetPair == null) {
                actions.add(ChangeCommand.create(node.peer, targetSide, node, sourceSide, "Discard Block", CompareIcons.getBlockDiscardIcon()));
            }
        }
        return actions;
    }

    /**
     * Finds each node's row range in its own text area and takes the colors from the left node's
     * factory. Take regions use the left rows, discard regions the right rows, and the connector
     * joins both ranges.
     */
    private void paintBlockPair(PairedNode leftNode, PairedNode rightNode, RowMouseHandler mouseHandler) {
        int leftStart = MatchFinder.findNext(this.leftView.textArea, leftNode);
        int leftEnd = MatchFinder.findPrevious(this.leftView.textArea, leftNode);
        int rightStart = MatchFinder.findNext(this.rightView.textArea, rightNode);
        int rightEnd = MatchFinder.findPrevious(this.rightView.textArea, rightNode);
        final AbstractNodeFactory diffStatusSetter = NodeUtils.factoryOf(leftNode);
        final ColorPair colorPair = diffStatusSetter.fetchStatus2(leftNode);
        this.drawTakeBlocks(leftNode, leftStart, leftEnd, mouseHandler);
        this.drawDiscardBlocks(rightNode, rightStart, rightEnd, mouseHandler);
        mouseHandler.addPainter(leftStart, leftEnd, rightStart, rightEnd, colorPair);
    }

    /**
     * Maps the top and bottom of the visible rectangle to lines, using the document's last line
     * when the bottom falls past the end. It then walks with TreeNavigator.nextNode from the start
     * line's node to the end line's node. The result is empty when the document's context is not
     * an AbstractNodeFactory, when either line has no context, or when either node has no owner.
     * The walk stops only on reaching endNode itself, so endNode must be reachable from startNode.
     */
    private static List collectVisibleBlocks(TextViewport view) {
        ArrayList blocks = new ArrayList();
        StatusProvider colorProvider = view.textArea.getDocument().context;
        if (!(colorProvider instanceof AbstractNodeFactory)) {
            return blocks;
        }
        AbstractNodeFactory blockColorProvider = (AbstractNodeFactory)colorProvider;
        Rectangle viewRect = view.getViewRect();
        TextBlockLine startLine = RowGeometry.rowAt(view.textArea, viewRect.y);
        if (startLine == null || startLine.lineContext == null) {
            return blocks;
        }
        TextBlockLine endLine = RowGeometry.rowAt(view.textArea, viewRect.y + viewRect.height);
        LineRoot lineRoot = view.textArea.getDocument().rootElement;
        if (endLine == null && lineRoot.getLineCount() > 0) {
            endLine = lineRoot.getLine(lineRoot.getLineCount() - 1);
        }
        if (endLine == null || endLine.lineContext == null) {
            return blocks;
        }
        PairedNode startNode = (PairedNode)startLine.lineContext;
        if (((OwnedItem) startNode).owner == null) {
            return blocks;
        }
        PairedNode endNode = (PairedNode)endLine.lineContext;
        if (((OwnedItem) endNode).owner == null) {
            return blocks;
        }
        PairedNode currentNode = startNode;
        while (true) {
            MergeBlockPanel.addIfVisible(blocks, currentNode, blockColorProvider);
            if (currentNode == endNode) {
                break;
            }
            currentNode = (PairedNode) TreeNavigator.nextNode(currentNode);
        }
        return blocks;
    }

    /**
     * Keeps only nodes the factory does not accept and that have a peer, because each pair is
     * drawn against its peer on the other side.
     */
    private static void addIfVisible(List blocks, PairedNode node, AbstractNodeFactory blockColorProvider) {
        Assertions2.notNull(node);
        if (blockColorProvider.accepts((OwnedItem) node)) {
            return;
        }
        if (node.peer == null) {
            return;
        }
        blocks.add(node);
    }
}
