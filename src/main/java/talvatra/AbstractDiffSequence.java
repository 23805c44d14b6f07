package talvatra;

/**
 * Two sequences to diff, each item replaced by an int code: equal items have equal codes, and
 * the codes run from 0 to getCount() - 1. Every comparison runs the cancellation check first.
 */
public abstract class AbstractDiffSequence implements IndexRange, DiffEqualityChecker {

  private final ThrowingAction checker;

  protected AbstractDiffSequence(ThrowingAction checker) {
    this.checker = checker;
  }

  public abstract int getCount();

  public abstract int[] getCodesA();

  public abstract int[] getCodesB();

  /**
   * Runs the cancellation check.
   */
  public final void ensureOpen() throws AbortedException {
    checker.run();
  }

  public final int getMinimum() {
    return getStart();
  }

  public final int getMaximum() {
    return getEnd();
  }

  /**
   * Compares two items of the first sequence.
   */
  public final boolean matches(int index1, int index2) throws AbortedException {
    ensureOpen();
    return getCodesA()[index1] == getCodesA()[index2];
  }

  /**
   * Compares two items of the second sequence; true when they are equal.
   */
  public final boolean differs(int index1, int index2) throws AbortedException {
    ensureOpen();
    return getCodesB()[index1] == getCodesB()[index2];
  }
}
