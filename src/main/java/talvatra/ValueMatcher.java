package talvatra;

/**
 * Decides whether a value selects one of the options of a RadioGroupPanel.
 */
public interface ValueMatcher {
  boolean matches(Object value, Object option);
}
