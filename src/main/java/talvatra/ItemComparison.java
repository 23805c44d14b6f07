/*
 * Holds one ItemPair and compares its two sides as soon as it is constructed. The constructor
 * checks every dependency for null, then calls compare with a default whitespace policy. compare
 * stores a three-state result: FALSE when kindMatcher matches the pair, otherwise whether the line
 * diff found any blocks, and null if the diff was aborted. isEquivalent and getStatus read that
 * result.
 */
package talvatra;

import java.util.List;

public final class ItemComparison {
  public final ItemPair pair;
  private final ReaderFactory reader;
  private final KindMatcher kindMatcher;
  private final StatusSink statusSink;
  private Boolean equivalence;

  public ItemComparison(ItemPair pair, KindMatcher kindMatcher,
                        ReaderFactory reader, StatusSink statusSink) {

    Assertions2.notNull(pair);
    Assertions2.notNull(reader);
    Assertions2.notNull(statusSink);
    Assertions2.notNull(kindMatcher);

    this.pair = pair;
    this.kindMatcher = kindMatcher;
    this.reader = reader;
    this.statusSink = statusSink;

    DefaultStatusPolicy whitespacePolicy = new DefaultStatusPolicy();
    compare(whitespacePolicy, statusSink);
  }

  public NodeLocator getLeft() {
    return this.pair.getSource();
  }

  public boolean hasLeft() {
    return this.pair.getStart() != null;
  }

  public boolean hasRight() {
    return this.pair.getEnd() != null;
  }

  public FileComparison createComparer() {
    return new FileComparison(this.reader, this.pair.getStart(), this.pair.getEnd(), this.statusSink);
  }

  public boolean isEquivalent() {
    // Returns false only when the stored result is FALSE; null and TRUE both return true.
    return !((this.equivalence != null) && (!this.equivalence));
  }

  public NodeLocator getRight() {
    return this.pair.getSource();
  }

  /**
   * The row's key: the path the pair was made for.
   */
  public NodeLocator getContext() {
    return this.pair.getSource();
  }

  public String getLeftName() {
    return this.pair.getSource().getName();
  }

  public ChangeKind getStatus() {
    // Order of checks: a missing end gives REMOVED and asserts that the start exists. A missing
    // start gives ADDED. A FALSE result gives EQUAL, and TRUE or null gives CHANGED.
    if (this.pair.getEnd() == null) {
      Assertions2.checkTrue(this.pair.getStart() != null, ((RepositoryPath) this.pair.getSource()).path);
      return ChangeKind.REMOVED;
    }
    if (this.pair.getStart() == null) {
      return ChangeKind.ADDED;
    }
    if ((this.equivalence != null) && (!this.equivalence)) {
      return ChangeKind.EQUAL;
    }
    return ChangeKind.CHANGED;
  }

  public void compare(Selectable whitespacePolicy, StatusSink statusSink) {
    FileComparison fileComparison = createComparer();
    // The comparer is created, and its lines read, even when kindMatcher matches and the diff is
    // skipped.
    this.equivalence = (this.kindMatcher.matchesKind(this.pair)) ? Boolean.FALSE
        : compareLists(fileComparison.lines1, fileComparison.lines2, whitespacePolicy, statusSink);
  }

  private static Boolean compareLists(List a, List b, Selectable whitespacePolicy, StatusSink statusSink) {
    TextDiffModel theModel = new TextDiffModel(a, b);
    List blocks;
    try {
      blocks = new BlockDiffBuilder(theModel, whitespacePolicy.isEnabled(), new NoOpListener()).buildBlocks();
    } catch (DiffException e) {
      // A DiffException is rethrown unchecked. An abort is reported to statusSink with "Recompare"
      // and leaves the result null.
      throw new AppRuntimeException();
    } catch (AbortedException e) {
      statusSink.reportMessage(e.getMessage(), "Recompare");
      return null;
    }
    return new Boolean(!blocks.isEmpty());
  }
}
