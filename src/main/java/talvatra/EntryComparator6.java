/*
 * Orders StatusCollector2 objects by their root paths, delegating to the entry comparator variant
 * that does not put directories first. Arguments of any other type fail the cast.
 */
package talvatra;

import java.util.Comparator;

public final class EntryComparator6 implements Comparator
{
  private final Comparator delegate;

  public EntryComparator6()
  {
    this.delegate = EntryComparator.withoutDirsFirst();
  }

  private int compareEntries(StatusCollector2 left, StatusCollector2 right)
  {
    RepoPath sanitizedLeft = left.root;
    RepoPath sanitizedRight = right.root;
    return this.delegate.compare(sanitizedLeft,sanitizedRight);
  }

  public final int compare(Object left, Object right)
  {
    StatusCollector2 leftCollector = (StatusCollector2 )left;
    StatusCollector2 rightCollector = (StatusCollector2 )right;
    return this.compareEntries(leftCollector,rightCollector);
  }
}
