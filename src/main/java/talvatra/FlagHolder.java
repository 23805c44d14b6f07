package talvatra;

/**
 * Holds a flag that applies to the first view only.
 */
public final class FlagHolder {
  private final boolean enabled;

  /**
   * Standard constructor.
   */
  public FlagHolder(final boolean enabled) {
    this.enabled = enabled;
  }

  /**
   * Returns true if the flag is set and the view index is 0.
   */
  public final boolean isEnabledFor(final int viewIndex) {
    // Any other index, negative ones included, gives false even when the flag is set.
    return enabled && viewIndex == 0;
  }

  /**
   * Always returns false.
   */
  public final boolean neverApplies() {
    return false;
  }
}
