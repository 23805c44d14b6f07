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

/**
 * Gutter drawn between the two diff views. It paints a connector for each visible block pair and
 * registers clickable take and discard regions with the mouse handler.
 */
public final class MergeBlockPanel extends JPanel implements ChangeListener, Performable {
    public final DiffViewport leftView;
    public final DiffViewport rightView;
    private final RowMouseHandler mouseHandler;

    public MergeBlockPanel(DiffViewport leftDiffView, DiffViewport rightDiffView) {
        this.setDoubleBuffered(false);

        this.leftView = leftDiffView;
        this.rightView = rightDiffView;
        this.mouseHandler = new RowMouseHandler(leftDiffView, rightDiffView, this);

        // Repaints when either view changes or its conflict side reports an update, so connectors
        // follow scrolling and edits.
        this.leftView.addChangeListener(this);
        this.leftView.conflictSide.addUpdateListener(this);
        this.rightView.addChangeListener(this);
        this.rightView.conflictSide.addUpdateListener(this);

        this.addMouseListener(this.mouseHandler);

        // Fixed at 60x50; the right-hand regions are laid out from this width.
        ComponentSizes.setFixedSize(this, new Dimension(60, 50));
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

        // Regions and painters are rebuilt on every paint. Resetting first, with the current
        // width, keeps click targets matched to what is drawn.
        this.mouseHandler.reset(this.getWidth());

        Iterator iter;
        iter = collectVisibleBlocks(this.leftView).iterator();
        while (iter.hasNext()) {
            LinkedDocumentNode lnode = (LinkedDocumentNode) iter.next();
            LinkedDocumentNode rnode = lnode.peer;
            this.paintBlockPair(lnode, rnode, this.mouseHandler);
        }

        // The second pass walks blocks visible in the right view. Node and peer are swapped so
        // paintBlockPair still gets the left node first. A block visible in both views is handled
        // in both passes.
        iter = collectVisibleBlocks(this.rightView).iterator();
        while (iter.hasNext()) {
            LinkedDocumentNode lnode = (LinkedDocumentNode) iter.next();
            LinkedDocumentNode rnode = lnode.peer;
            this.paintBlockPair(rnode, lnode, this.mouseHandler);
        }

        // Painting is left to the handler until every region and painter for this frame has been
        // collected.
        this.mouseHandler.paint(g);
    }

    /**
     * Stacks one 12 px region per action from the left edge, so two actions cover x 0-11 and
     * 12-23. Nothing is registered unless both sides are enabled.
     */
    private void drawTakeBlocks(LinkedDocumentNode node, int startRow, int endRow, RowMouseHandler mouseHandler) {
        final ConflictSide leftSide = this.leftView.conflictSide;
        final ConflictSide rightSide = this.rightView.conflictSide;

        int xMin = 0;
        if (!this.leftView.conflictSide.isEnabled() || !this.rightView.conflictSide.isEnabled()) {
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
     * Mirror of drawTakeBlocks from the right edge: at width 60, the first region starts at x 48
     * and the second at x 36.
     */
    private void drawDiscardBlocks(LinkedDocumentNode node, int startRow, int endRow, RowMouseHandler mouseHandler) {
        final ConflictSide leftSide = this.leftView.conflictSide;
        final ConflictSide rightSide = this.rightView.conflictSide;

        int xMax = this.getWidth();
        if (!this.leftView.conflictSide.isEnabled() || !this.rightView.conflictSide.isEnabled()) {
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
     * Returns at most two actions. The list is empty when the node has no marker pair in the
     * source document or its status setter skips it. Take is offered when the target document is
     * in modified state. Discard is offered when the source is in modified state and the peer has
     * no pair in the target.
     */
    private static List buildBlockActions(ConflictSide sourceSide, ConflictSide targetSide, LinkedDocumentNode node, boolean isLeft) {
        TextDocument sourceDoc = sourceSide.getDocument();
        TextDocument targetDoc = targetSide.getDocument();

        DocumentMarkerPair sourcePair = DocumentMarkerPair.findPair(sourceDoc, node);
        if (sourcePair == null) {
            return Collections.EMPTY_LIST;
        }
        final DiffStatusSetter diffStatusSetter = NodeUtils.getStatusSetter(node);
        if (diffStatusSetter.isSkipped((DocumentNode) node)) {
            return Collections.EMPTY_LIST;
        }
        List actions = new ArrayList(2);
        if (targetDoc.isModifiedState()) {
            actions.add(ChangeCommand.create(node, sourceSide, node.peer, targetSide, "Take Block", (isLeft) ? CompareIcons.getBlockTakeLeftIcon() : CompareIcons.getBlockTakeRightIcon()));
        }
        if (sourceDoc.isModifiedState()) {
            DocumentMarkerPair targetPair = DocumentMarkerPair.findPair(targetDoc, node.peer);
            if (targetPair == null) {
                actions.add(ChangeCommand.create(node.peer, targetSide, node, sourceSide, "Discard Block", CompareIcons.getBlockDiscardIcon()));
            }
        }
        return actions;
    }

    /**
     * Start and end rows on each side come from MatchFinder. The drawn height is end - start + 1.
     */
    private void paintBlockPair(LinkedDocumentNode leftNode, LinkedDocumentNode rightNode, RowMouseHandler mouseHandler) {
        int leftStart = MatchFinder.findNext(this.leftView.conflictSide, leftNode);
        int leftEnd = MatchFinder.findPrevious(this.leftView.conflictSide, leftNode);
        int rightStart = MatchFinder.findNext(this.rightView.conflictSide, rightNode);
        int rightEnd = MatchFinder.findPrevious(this.rightView.conflictSide, rightNode);
        final DiffStatusSetter diffStatusSetter = NodeUtils.getStatusSetter(leftNode);
        final ColorPair colorPair = diffStatusSetter.getColorPair(leftNode);
        this.drawTakeBlocks(leftNode, leftStart, leftEnd, mouseHandler);
        this.drawDiscardBlocks(rightNode, rightStart, rightEnd, mouseHandler);
        mouseHandler.addPainter(leftStart, leftEnd, rightStart, rightEnd, colorPair);
    }

    /**
     * Walks the nodes from the line at the top of the view rectangle to the line at its bottom,
     * both included. If the bottom lies past the text, the last line is used. The result is empty
     * when the status provider is not an AbstractNodeFactory, when either boundary line has no
     * context, or when either boundary node has no owner.
     */
    private static List collectVisibleBlocks(DiffViewport view) {
        ArrayList blocks = new ArrayList();
        StatusProvider colorProvider = view.conflictSide.getDocument().statusProvider;
        if (!(colorProvider instanceof AbstractNodeFactory)) {
            return blocks;
        }
        AbstractNodeFactory blockColorProvider = (AbstractNodeFactory)colorProvider;
        Rectangle viewRect = view.getViewRect();
        TextBlockLine startLine = RowGeometry.rowAt(view.conflictSide, viewRect.y);
        if (startLine == null || startLine.lineContext == null) {
            return blocks;
        }
        TextBlockLine endLine = RowGeometry.rowAt(view.conflictSide, viewRect.y + viewRect.height);
        LineRoot lineRoot = view.conflictSide.getDocument().lineStore;
        if (endLine == null && lineRoot.getLineCount() > 0) {
            endLine = lineRoot.getLine(lineRoot.getLineCount() - 1);
        }
        if (endLine == null || endLine.lineContext == null) {
            return blocks;
        }
        LinkedDocumentNode startNode = (LinkedDocumentNode)startLine.lineContext;
        if (((DocumentNode) startNode).owner == null) {
            return blocks;
        }
        LinkedDocumentNode endNode = (LinkedDocumentNode)endLine.lineContext;
        if (((DocumentNode) endNode).owner == null) {
            return blocks;
        }
        LinkedDocumentNode currentNode = startNode;
        while (true) {
            MergeBlockPanel.addIfVisible(blocks, currentNode, blockColorProvider);
            if (currentNode == endNode) {
                break;
            }
            currentNode = (LinkedDocumentNode) TreeNavigator.nextNode(currentNode);
        }
        return blocks;
    }

    /**
     * Nodes the factory accepts are skipped, as are nodes without a peer, since a connector needs
     * both sides.
     */
    private static void addIfVisible(List blocks, LinkedDocumentNode node, AbstractNodeFactory blockColorProvider) {
        Assertions2.notNull(node);
        if (blockColorProvider.accepts((DocumentNode) node)) {
            return;
        }
        if (node.peer == null) {
            return;
        }
        blocks.add(node);
    }
}
