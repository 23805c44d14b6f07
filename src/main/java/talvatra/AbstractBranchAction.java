/*
 * Applies a ChangeCommand from the paired node on this action's pane to its peer on the opposite
 * pane, for the node found at the caret. performAt and refreshAt share one search. The caret
 * line's node is taken as it is unless its factory accepts it. In that case, the next or previous
 * node is tried when the caret is on the last or first line of a revision and that node has no
 * matching marker pair. forSide then maps the node found in the caret's pane to this action's pane
 * or its peer.
 */
package talvatra;

public abstract class AbstractBranchAction extends CaretActionBase {
  private final DiffPanels diffPanels;
  private final ConflictSide side;

  public AbstractBranchAction(DiffPanels diffPanels, ConflictSide viewTitle) {
    super(diffPanels);
    // Only one of this panel's two panes may be the side, so "the other pane" is always well
    // defined.
    Assertions2.isTrue(viewTitle == diffPanels.getLeftView() || viewTitle == diffPanels.getRightView());
    this.diffPanels = diffPanels;
    side = viewTitle;
  }

  public final void performAt(ConflictSide viewTitle, TextBlockLine caretLocation) {
    PairedNode pairedNode;
    if ((pairedNode = findTarget(viewTitle, caretLocation)) == null) {
      return;
    }
    ChangeCommand.apply(pairedNode, side, pairedNode.peer, side == diffPanels.getLeftView() ? diffPanels.getRightView() : diffPanels.getLeftView());
  }

  public final void refreshAt(ConflictSide viewTitle, TextBlockLine caretLocation) {
    setEnabled((side == diffPanels.getLeftView() ? diffPanels.getRightView() : diffPanels.getLeftView()).getDocument().isModifiedState() && this.findTarget(viewTitle, caretLocation) != null);
  }

  private PairedNode findTarget(ConflictSide viewTitle, TextBlockLine caretLocation) {
    TextDocument textDocument = viewTitle.getDocument();
    PairedNode node;
    AbstractNodeFactory factoryOf = NodeUtils.factoryOf((node = (PairedNode) caretLocation.lineContext));
    if (factoryOf == null) {
      return null;
    }
    if (!factoryOf.accepts(node)) {
      return forSide(node, viewTitle);
    }
    PairedNode nextPairedNode;
    if (RevisionNodes.isLastOfRevision(caretLocation) && (nextPairedNode = (PairedNode) TreeNavigator.nextNode(node)) != null && !DocumentMarkerPair.hasMatch(textDocument, nextPairedNode)) {
      return forSide(nextPairedNode, viewTitle);
    }
    PairedNode previousPairedNode;
    return !RevisionNodes.isFirstOfRevision(caretLocation) || (previousPairedNode = (PairedNode) TreeNavigator.previousNode(node)) == null || DocumentMarkerPair.hasMatch(textDocument, previousPairedNode) ? null : forSide(previousPairedNode, viewTitle);
  }

  private PairedNode forSide(PairedNode node, ConflictSide view) {
    return view == side ? node : node.peer;
  }
}
