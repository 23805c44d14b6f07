/*
 * Revision column that sorts by the revision as a Long and shows it as text, with a null revision
 * shown as "HEAD".
 */
package talvatra;

public final class RevisionColumnModel extends LongValueComparator {

  private static String revisionLabel(PathRevisionHolder holder) {
    if (holder.revision == null) {
      return "HEAD";
    } else {
      return holder.revision.toString();
    }
  }

  private static Long getRevisionNumber(PathRevisionHolder holder) {
    // A null revision is passed to the comparator as-is.
    return holder.revision;
  }

  public RevisionColumnModel() {
    super(ExternalsStrings.getRevisionLabel());
  }

  public Long toLong(Object obj) {
    PathRevisionHolder holder = (PathRevisionHolder) obj;
    return getRevisionNumber(holder);
  }

  public String formatValue(Object obj) {
    PathRevisionHolder holder = (PathRevisionHolder) obj;
    return revisionLabel(holder);
  }

}
