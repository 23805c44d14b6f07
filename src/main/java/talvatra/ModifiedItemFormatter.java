package talvatra;

/**
 * Formats the parent path of an entry, or nothing if both files have the same parent.
 */
public final class ModifiedItemFormatter extends BaseComparator {
  public ModifiedItemFormatter() {
    super(SmartMoveStrings.getToPathHeader());
  }

  public String textOf(Object target) {
    return formatItem((SelectableItem) target);
  }

  private String formatItem(SelectableItem item) {
    // The second file's parent is the value shown under the "to path" header.
    RepoPath modifiedRev = getRevisionOf(item.getSecondFile());
    RepoPath origRev = getRevisionOf(item.getFirstFile());

    // Equal parents, both null included, give null so the cell stays empty.
    if (Comparisons.equalsNullSafe(origRev, modifiedRev)) {
      return null;
    }

    return PathUtils.toPathString(modifiedRev);
  }

  /**
   * Returns the parent of the provided entry.
   *
   * @param entry the entry to query
   *
   * @return the parent of the entry
   */
  private static RepoPath getRevisionOf(RepositoryPath entry) {
    return entry.getParent();
  }
}
