package talvatra;

public final class RevisionColumnModel extends LongValueComparator {

  /**
   * A null revision is shown as "HEAD".
   */
  private static String revisionLabel(PathRevisionHolder pl) {
    if (pl.revision == null) {
      return "HEAD";
    } else {
      return pl.revision.toString();
    }
  }

  private static Long getRevisionNumber(PathRevisionHolder pl) {
    return pl.revision;
  }

  public RevisionColumnModel() {
    super(ExternalsStrings.getRevisionLabel());
  }

  /**
   * HEAD yields null here, not a number.
   */
  public Long toLong(Object obj) {
    PathRevisionHolder pl = (PathRevisionHolder) obj;
    return getRevisionNumber(pl);
  }

  public String formatValue(Object obj) {
    PathRevisionHolder pl = (PathRevisionHolder) obj;
    return revisionLabel(pl);
  }

}
