package talvatra;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Shows the results of a three-way diff: the hunks of both sides against the merged result are
 * merged into change sets, every line of the three documents gets its style and ranges, and the
 * documents are split into the blocks of the change sets. Results whose documents changed since
 * the diff started are dropped.
 */
public final class FileHandler {

  private final DualTreeModel model;
  private final CompareOptions options;
  private final Runnable finalizer;

  public FileHandler(DualTreeModel model, CompareOptions options, Runnable finalizer) {
    this.model = model;
    this.options = options;
    this.finalizer = finalizer;
  }

  public void showResults(List leftHunks, List rightHunks, List leftBaseHunks, List rightBaseHunks, Map leftMatches,
                          Map rightMatches, long leftStamp, long rightStamp, long bottomStamp) {
    SwingUtils.assertEdt();
    if (model.leftView.getModificationCount() != leftStamp || model.rightView.getModificationCount() != rightStamp
        || model.bottomView.getModificationCount() != bottomStamp) {
      return;
    }
    final List left = model.leftView.rootElement.getLines();
    final List right = model.rightView.rootElement.getLines();
    final List bottom = model.bottomView.rootElement.getLines();
    final List changeSets = ChangeMerger.merge(leftHunks, rightHunks);
    new DiffAligner(left, right, bottom, new RangeMatcher(left, right, options.getSelectable()))
        .align(changeSets, leftMatches, rightMatches,
            new OverlapFilter(leftBaseHunks), new OverlapFilter(rightBaseHunks));
    splitBlocks(changeSets, left, right, bottom);
    if (finalizer != null) {
      finalizer.run();
    }
  }

  /**
   * Rebuilds the block chains of the three documents: each change set becomes a block, CONFLICTED
   * when both sides changed there and CHANGED when one did, and the lines between them EQUAL
   * blocks. The blocks of one place are linked, so that a side's block can be taken into the
   * merged file. A change set gives the left lines leftStart..rightStart, the right lines
   * leftEnd..rightEnd and the merged lines leftOffset..rightOffset.
   */
  private void splitBlocks(List changeSets, List left, List right, List bottom) {
    model.leftListener.clear();
    model.rightListener.clear();
    model.bottomListener.clear();
    int leftNext = 0;
    int rightNext = 0;
    int bottomNext = 0;
    for (Iterator it = changeSets.iterator(); it.hasNext();) {
      final ChangeSet set = (ChangeSet) it.next();
      if (set.leftStart > leftNext || set.leftEnd > rightNext || set.leftOffset > bottomNext) {
        addBlock(ChangeStatus.EQUAL, left, leftNext, set.leftStart - 1, right, rightNext, set.leftEnd - 1, bottom, bottomNext, set.leftOffset - 1);
      }
      addBlock(set.hasLeftItems() && set.hasRightItems() ? ChangeStatus.CONFLICTED : ChangeStatus.CHANGED,
          left, set.leftStart, set.rightStart, right, set.leftEnd, set.rightEnd, bottom, set.leftOffset, set.rightOffset);
      leftNext = set.rightStart + 1;
      rightNext = set.rightEnd + 1;
      bottomNext = set.rightOffset + 1;
    }
    if (leftNext < left.size() || rightNext < right.size() || bottomNext < bottom.size()) {
      addBlock(ChangeStatus.EQUAL, left, leftNext, left.size() - 1, right, rightNext, right.size() - 1, bottom, bottomNext, bottom.size() - 1);
    }
  }

  private void addBlock(ChangeStatus status, List left, int leftStart, int leftEnd, List right, int rightStart, int rightEnd,
                        List bottom, int bottomStart, int bottomEnd) {
    final SelectedItemModel leftBlock = new SelectedItemModel(model.leftListener, status);
    final SelectedItemModel rightBlock = new SelectedItemModel(model.rightListener, status);
    final RevisionRange3 bottomBlock = new RevisionRange3(model.bottomListener, status);
    leftBlock.selectedItem = bottomBlock;
    rightBlock.selectedItem = bottomBlock;
    bottomBlock.setRange(leftBlock, rightBlock);
    assign(left, leftStart, leftEnd, leftBlock);
    assign(right, rightStart, rightEnd, rightBlock);
    assign(bottom, bottomStart, bottomEnd, bottomBlock);
  }

  private static void assign(List lines, int start, int end, HashableItem block) {
    for (int i = Math.max(start, 0); i <= end && i < lines.size(); i++) {
      ((TextBlockLine) lines.get(i)).setLineContext(block);
    }
  }
}
