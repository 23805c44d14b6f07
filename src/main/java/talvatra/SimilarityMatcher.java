package talvatra;

/**
 * Two lines are alike when the characters left unchanged by a character diff make at least half
 * of the longer line.
 */
public final class SimilarityMatcher implements PropertyValidator {

  public boolean check(String line1, String line2, ThrowingAction checker) throws AbortedException {
    return TokenizerValidator.alike(line1, line2, new ChangeListProvider2().listEntries(line1, line2, checker));
  }
}
