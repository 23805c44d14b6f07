package talvatra;

/**
 * Tells whether two lines are alike enough to be shown as one changed line.
 */
public interface PropertyValidator {

  boolean check(String line1, String line2, ThrowingAction checker) throws AbortedException;
}
