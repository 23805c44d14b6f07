package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * The lines of an annotated file, with the revisions, authors and dates that occur in them and the
 * widest text of each of these columns.
 */
public final class LogEntryCollector5 {
  private final SortedSet revisions = new TreeSet();
  private final SortedSet names = new TreeSet();
  private final SortedSet dates = new TreeSet();
  public final NameIndex index = new NameIndex(names);
  public int maxPathLength;
  public int maxNameLength;
  public int maxMessageLength;

  public void add(RevisionInfo info) {
    revisions.add(info.owner);
    maxPathLength = Math.max(maxPathLength, info.owner.asText().length());
    if (info.path != null) {
      names.add(info.path);
      maxNameLength = Math.max(maxNameLength, info.path.length());
    }
    if (info.author != null) {
      dates.add(info.author);
      maxMessageLength = Math.max(maxMessageLength, info.author.length());
    }
  }

  /**
   * The revisions of the lines, oldest first.
   */
  public List getPaths() {
    return new ArrayList(revisions);
  }

  /**
   * The authors of the lines, in name order.
   */
  public SortedSet getNames() {
    return Collections.unmodifiableSortedSet(names);
  }

  public SortedSet getDates() {
    return Collections.unmodifiableSortedSet(dates);
  }

  /**
   * The position of a name among all names, as a ratio from 0 (first) to below 1.
   */
  public static final class NameIndex {
    private final SortedSet names;

    NameIndex(SortedSet names) {
      this.names = names;
    }

    public float getRatio(String name) {
      return names.isEmpty() ? 0 : (float) names.headSet(name).size() / names.size();
    }
  }
}
