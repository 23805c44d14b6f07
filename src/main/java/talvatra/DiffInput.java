package talvatra;

/**
 * A snapshot of two line lists to diff, with a code for each line: equal codes mark lines that
 * match, and all codes lie below count. The lines are ProgressReporters whose title is their text.
 */
public class DiffInput implements DiffSource, DiffSourceComparable {

  private final int[] codesA;
  private final int[] codesB;
  private final Object[] itemsA;
  private final Object[] itemsB;
  private final int count;

  public DiffInput(int[] codesA, int[] codesB, Object[] itemsA, Object[] itemsB, int count) {
    Assertions2.isTrue(codesA.length == itemsA.length && codesB.length == itemsB.length);
    this.codesA = codesA;
    this.codesB = codesB;
    this.itemsA = itemsA;
    this.itemsB = itemsB;
    this.count = count;
  }

  public AbstractDiffSequence computeDiff(ThrowingAction checker) throws AbortedException {
    return new TextDiffSequence(codesA, codesB, count, checker);
  }

  public final int getOldLineCount() {
    return itemsA.length;
  }

  public final int getNewLineCount() {
    return itemsB.length;
  }

  public final boolean linesEqual(int oldLine, int newLine) {
    return getLineA(oldLine).equals(getLineB(newLine));
  }

  public final String getLineA(int index) {
    return ((ProgressReporter) itemsA[index]).getTitle();
  }

  public final String getLineB(int index) {
    return ((ProgressReporter) itemsB[index]).getTitle();
  }
}
