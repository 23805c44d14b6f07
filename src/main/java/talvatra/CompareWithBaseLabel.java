package talvatra;

/**
 * Label for the command comparing with the base revision.
 */
public final class CompareWithBaseLabel {

  /**
   * A fixed English literal, not looked up by locale.
   */
  public static String getText() {
    return "Compare with Base";
  }
}
