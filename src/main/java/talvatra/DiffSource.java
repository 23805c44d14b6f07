package talvatra;

/**
 * Two line lists to diff: computeDiff gives the sequences the diff runs on, linesEqual compares
 * two lines exactly.
 */
public interface DiffSource {

  AbstractDiffSequence computeDiff(ThrowingAction checker) throws AbortedException;

  int getOldLineCount();

  int getNewLineCount();

  boolean linesEqual(int oldLine, int newLine);
}
