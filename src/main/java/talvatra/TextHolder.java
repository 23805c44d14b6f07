package talvatra;

/**
 * A property holding a text.
 */
public final class TextHolder extends SvnProperty {
  /**
   * Public and mutable. It stays null until a value is assigned.
   */
  public String text;
}
