package talvatra;

/**
 * Stores two lines, left and right.
 */
public final class LinePair implements NodePair2 {
  /**
   * The line of the left side. Never <code>null</code>.
   */
  private final TextBlockLine first;

  /**
   * The line of the right side. Never <code>null</code>.
   */
  private final TextBlockLine second;

  // lifecycle

  /**
   * Creates a new line pair.
   *
   * @param first The line to be displayed on the left side. Must not be
   *        <code>null</code>.
   * @param second The line to be displayed on the right side. Must not be
   *        <code>null</code>.
   */
  public LinePair(final TextBlockLine first, final TextBlockLine second) {
    // Both lines are required, so the getters never return null. The first line is the left one
    // and the second the right one.
    Assertions2.notNull(first);
    Assertions2.notNull(second);

    this.first = first;
    this.second = second;
  }

  // access

  /**
   * Returns the line of this pair which is displayed on the left side.
   *
   * @return The appropriate line. Never <code>null</code>.
   */
  @Override
  public final TextBlockLine getLeft() {
    return this.first;
  }

  /**
   * Returns the line of this pair which is displayed on the right side.
   *
   * @return the appropriate line. Never <code>null</code>.
   */
  public final TextBlockLine getRight() {
    return this.second;
  }
}
