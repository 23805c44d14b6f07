/*
 * Holds a fixed minimum and maximum and returns sizes unchanged in both pixel conversions, so
 * sizes are treated as already in pixels.
 */
package talvatra;

public final class OffsetPair implements SizeMetrics {
  private final int minimum;
  private final int maximum;

  public OffsetPair(final int minimum, final int maximum) {
    this.minimum = minimum;
    this.maximum = maximum;
  }

  public int toPixels(final int size) {
    return size;
  }

  public int fromPixels(final int size) {
    return size;
  }

  public int getMinimum() {
    return minimum;
  }

  public int getMaximum() {
    return maximum;
  }
}
