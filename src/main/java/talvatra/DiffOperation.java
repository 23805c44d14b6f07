/*
 * Computes a line diff between the two editors of a DualEditorModel and reports it to a
 * TreeUpdateListener in two stages. execute first copies both editors' lines and their order
 * values while holding both root-element locks, builds diff blocks from that copy and reports them
 * with onUpdate. It then merges ranges using the repository validator, asks the RepositoryAccess
 * for entries on each line pair of every changed hunk, and reports both with onUpdateWithProps.
 * The object is passed to each stage as its ThrowingAction; its run throws DiffException once
 * cancel has been called.
 */
package talvatra;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class DiffOperation implements ExceptionalTask, ThrowingAction {
  private final TreeUpdateListener leftSide;
  private final DualEditorModel sources;
  private final RepositoryAccess matcher;
  private final boolean ignoreWhitespace;
  /**
   * volatile so a cancel made on one thread is seen by run on another.
   */
  private volatile boolean cancelled;

  public void run() throws DiffException {
    if (cancelled) {
      throw new DiffException();
    }
  }

  public DiffOperation(
    final TreeUpdateListener leftSide,
    final DualEditorModel sources,
    final boolean ignoreWhitespace,
    final RepositoryAccess matcher)
  {
    this.leftSide = leftSide;
    this.sources = sources;
    this.ignoreWhitespace = ignoreWhitespace;
    this.matcher = matcher;
  }

  public void execute() throws AbortedException {
    final DiffSequenceSource source;

    // Both locks are held during the copy, left before right, so code synchronizing on the same
    // root elements cannot change either side between the two snapshots.
    synchronized(sources.leftEditor.rootElement) {
      synchronized(sources.rightEditor.rootElement) {
        final TextBlockLine[] linesA = (TextBlockLine[]) sources.leftEditor.rootElement.getLines().toArray(new TextBlockLine[0]);
        final TextBlockLine[] linesB = (TextBlockLine[]) sources.rightEditor.rootElement.getLines().toArray(new TextBlockLine[0]);

        // nextId is read under the same locks as the lines, so it belongs to the same snapshot.
        final int index = sources.selection.nextId;
        final int[] indexesA = indexesOf(linesA);
        final int[] indexesB = indexesOf(linesB);

        source = new DiffSequenceSource(index, indexesA, indexesB, linesA, linesB);
      }
    }

    // Blocks are built outside the locks, from the snapshot only.
    List items = new BlockDiffBuilder(source, ignoreWhitespace, this).buildBlocks();
    leftSide.onUpdate(items, this);

    final PropertyValidator repository = matcher.getRepository();

    final List ranges = new RangeMerger(source, items, repository, this).expandAndMerge();
    final Map matches = computeMatches(ranges, source.linesA, source.linesB, this.matcher, this);
    leftSide.onUpdateWithProps(ranges, matches, this);
  }

  public void cancel() {
    cancelled = true;
  }

  /**
   * Maps each line of every changed hunk to the entry list the matcher returns for its line pair;
   * hunks that are not changes are skipped. Hunk ends are inclusive, so startA 3 and endA 5 give a
   * count of 3.
   */
  public static Map computeMatches(
    final List items,
    final TextBlockLine[] linesA,
    final TextBlockLine[] linesB,
    final RepositoryAccess matcher,
    final ThrowingAction throwingAction
  )
    throws AbortedException
  {
    final Map matches = new HashMap();

    for (final Iterator iterator = items.iterator(); iterator.hasNext(); ) {
      final DiffHunk hunk = (DiffHunk) iterator.next();
      if (!hunk.isChange) {
        continue;
      }

      final int startA = hunk.startA;
      final int startB = hunk.startB;
      final int countA = hunk.endA - hunk.startA + 1;
      final int countB = hunk.endB - hunk.startB + 1;

      matchRange(matches, linesA, linesB, startA, startB, countA, countB, matcher, throwingAction);
    }

    return matches;
  }

  private static void matchRange(
    final Map matches,
    final TextBlockLine[] linesA,
    final TextBlockLine[] linesB,
    final int startA, final int startB,
    final int countA, final int countB,
    final RepositoryAccess matcher,
    final ThrowingAction throwingAction
  )
    throws AbortedException
  {
    // Changed hunks are paired line by line, so both sides must have the same length; countA 3
    // with countB 2 fails here.
    Assertions2.isTrue(countA == countB);

    for(int i = 0; i < countA; i++) {
      final TextBlockLine a = linesA[startA + i];
      final TextBlockLine b = linesB[startB + i];
      matchPair(matches, a, b, matcher, throwingAction);
    }
  }

  private static void matchPair(
    final Map matches,
    final TextBlockLine a,
    final TextBlockLine b,
    final RepositoryAccess matcher,
    final ThrowingAction toa
  )
    throws AbortedException
  {
    final List entries1 = matcher.listEntries(a.getText(), b.getText(), toa);
    // The same list is stored under both lines; a line that appears in two pairs keeps the list
    // from the later put.
    matches.put(a, entries1);
    matches.put(b, entries1);
  }

  /**
   * Every line must be a ListItemGroup, or the cast throws ClassCastException, and its order value
   * must be zero or more.
   */
  private static synchronized int[] indexesOf(final TextBlockLine[] lines) {
    final int[] indexes = new int[lines.length];
    for(int i = 0; i < lines.length; i++) {
      final ListItemGroup group = (ListItemGroup) lines[i];
      final int order = group.order;
      Assertions2.isTrue(order >= 0);
      indexes[i] = order;
    }
    return indexes;
  }
}
