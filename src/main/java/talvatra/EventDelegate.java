package talvatra;

/**
 * Fixed English texts of the ignore-whitespace toggle.
 */
public final class EventDelegate {
  public static String getToggleLabel() { return "Ignore Whitespace"; }
  public static String getToggleDescription() { return "Ignore whitespace changes when comparing"; }
}
