package talvatra;

/**
 * The "from path" column of the Smart Move table: the directory of the missing file.
 */
public final class RepositoryPathRenderer extends BaseComparator {
  public RepositoryPathRenderer() {
    super(SmartMoveStrings.getFromPathHeader());
  }

  public final String textOf(Object value) {
    return PathUtils.toPathString(((SelectableItem) value).getFirstFile().getParent());
  }
}
