/*
 * Character-level comparison source over two strings. getStart and getEnd return the lengths of
 * the left and right text, isValid compares a left character with a right one, and matches and
 * differs compare two positions within the left text or within the right text. Each comparison
 * first runs the cancel checker, which may throw AbortedException. setSequences must be called
 * before any other method.
 */
package talvatra;

public final class TextLineSequence implements IndexRange, DiffEqualityChecker {
  private String leftText;
  private String rightText;
  private ThrowingAction cancelChecker;

  public final int getStart() {
    return this.leftText.length();
  }

  public final int getEnd() {
    return this.rightText.length();
  }

  public final boolean isValid(int index1, int index2) throws AbortedException {
    this.cancelChecker.run();
    // index1 indexes the left text and index2 the right text.
    if (this.leftText.charAt(index1) == this.rightText.charAt(index2)) return true;
    else return false;
  }

  public final boolean matches(int index1, int index2) throws AbortedException {
    this.cancelChecker.run();
    if (this.leftText.charAt(index1) == this.leftText.charAt(index2)) return true;
    else return false;
  }

  public final boolean differs(int index1, int index2) throws AbortedException {
    this.cancelChecker.run();
    // Returns true when both right-text characters are equal, mirroring matches on the left text.
    if (this.rightText.charAt(index1) == this.rightText.charAt(index2)) return true;
    else return false;
  }

  public final void setSequences(String left, String right, ThrowingAction cancelChecker) {
    this.leftText = left;
    this.rightText = right;
    this.cancelChecker = cancelChecker;
  }
}
