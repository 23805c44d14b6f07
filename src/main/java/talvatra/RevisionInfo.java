package talvatra;

import java.util.Date;

/**
 * One annotated line: the revision that last changed it, its author (path), the commit date and
 * that date as shown (author), the line's text (message) and its zero-based index.
 */
public final class RevisionInfo implements HashableItem {
  public final Revision owner;
  public final String path;
  public final Date date;
  public final String author;
  public final String message;
  public final int index;

  public RevisionInfo(Revision owner, String path, Date date, String author, String message, int index) {
    this.owner = owner;
    this.path = path;
    this.date = date;
    this.author = author;
    this.message = message;
    this.index = index;
  }

  public final int getHash() {
    return message != null ? message.hashCode() : 0;
  }

  /**
   * Same text, last changed in the same revision.
   */
  public final boolean matches(HashableItem other) {
    if (!(other instanceof RevisionInfo)) {
      return false;
    }
    RevisionInfo info = (RevisionInfo) other;
    return owner.equals(info.owner) && Comparisons.equalsNullSafe(message, info.message);
  }
}
