/*
 * Presents a RangeView as an IndexRange, with the two sides' line counts as start and end.
 */
package talvatra;

public final class ComparisonModel implements IndexRange {

  private final RangeView range;
  private final PropertyValidator validator;
  private final ThrowingAction action;

  public ComparisonModel(RangeView range, PropertyValidator validator, ThrowingAction action) {
    this.range = range;
    this.validator = validator;
    this.action = action;
  }

  public int getStart() {
    return this.range.lineCount;
  }

  public int getEnd() {
    return this.range.otherLineCount;
  }

  public boolean isValid(int left, int right) throws AbortedException {
    String s1 = this.range.getLine(left);
    String s2 = this.range.getOtherLine(right);

    // A missing line on either side never matches; only when both lines exist does the validator
    // decide, using the stored action.
    if ((s1 == null) || (s2 == null))
      return false;

    return this.validator.check(s1, s2, this.action);
  }
}
