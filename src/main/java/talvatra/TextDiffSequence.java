/*
 * Turns the lines of both sides of a DiffModel into int codes through one map shared by the two
 * sides, so the diff compares ints instead of lines; two codes match exactly when the lines are
 * equal by equals and hashCode.
 */
package talvatra;

import java.util.HashMap;
import java.util.Map;

/**
 * The lines of a DiffModel as codes: equal lines of either side get the same code.
 */
public final class TextDiffSequence extends AbstractDiffSequence {

  private final int[] codesA;
  private final int[] codesB;
  private final int count;

  public TextDiffSequence(DiffModel model, ThrowingAction checker) throws AbortedException {
    super(checker);
    // One map serves both sides, and codes go out in order of first sight, side A before side B.
    // For example, A = [x, y, x] and B = [y, z] give [0, 1, 0] and [1, 2], with a count of 3.
    final Map codes = new HashMap();
    codesA = codesOf(model, new ItemAccessor(), codes);
    codesB = codesOf(model, new ListAccessor(), codes);
    count = codes.size();
  }

  public TextDiffSequence(int[] codesA, int[] codesB, int count, ThrowingAction checker) {
    super(checker);
    this.codesA = codesA;
    this.codesB = codesB;
    this.count = count;
  }

  private int[] codesOf(DiffModel model, Indexer side, Map codes) throws AbortedException {
    final int[] result = new int[side.indexOf(model)];
    for (int i = 0; i < result.length; i++) {
      // Checked for each line, so a long side can be stopped midway with AbortedException.
      ensureOpen();
      final Object line = side.valueAt(model, i);
      Integer code = (Integer) codes.get(line);
      if (code == null) {
        code = Integer.valueOf(codes.size());
        codes.put(line, code);
      }
      result[i] = code.intValue();
    }
    return result;
  }

  public int getCount() {
    return count;
  }

  public int[] getCodesA() {
    return codesA;
  }

  public int[] getCodesB() {
    return codesB;
  }

  public int getStart() {
    return codesA.length;
  }

  public int getEnd() {
    return codesB.length;
  }

  public boolean isValid(int a, int b) throws AbortedException {
    ensureOpen();
    return codesA[a] == codesB[b];
  }
}
