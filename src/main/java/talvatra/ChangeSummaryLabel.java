/*
 * Tree node label that shows the owning path of the wrapped log node followed by its entry count,
 * and shows no icon.
 */
package talvatra;

import javax.swing.Icon;

public final class ChangeSummaryLabel extends RevisionTreeNode3 {
  public ChangeSummaryLabel(final LogNode node) {
    super(node);
  }

  public final Icon getIcon() {
    return null;
  }

  public final String getLabel() {
    final int changeCount = baseSource.changeCount;

    // Only a count of exactly one is singular: 1 gives "1 entry", while 0 gives "0 entries" and 3
    // gives "3 entries".
    final String changeSummary = changeCount + (changeCount == 1 ? " entry" : " entries");

    return baseSource.owner.path + " (" + changeSummary + ")";
  }
}
