package talvatra;

import java.util.List;
import java.util.Map;

/**
 * Shows the results of a three-way diff: the hunks of both sides against the merged result are
 * merged into change sets, and every line of the three documents gets its style and ranges.
 * Results whose documents changed since the diff started are dropped.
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
    new DiffAligner(left, right, bottom, new RangeMatcher(left, right, options.getSelectable()))
        .align(ChangeMerger.merge(leftHunks, rightHunks), leftMatches, rightMatches,
            new OverlapFilter(leftBaseHunks), new OverlapFilter(rightBaseHunks));
    if (finalizer != null) {
      finalizer.run();
    }
  }
}
