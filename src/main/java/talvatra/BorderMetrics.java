package talvatra;

import java.awt.Insets;

/**
 * The spacing that panels and layouts use: the margin around components, the insets of a window's
 * content, and the gaps between columns and rows. One instance is current; the look and feel may
 * install another at start.
 */
public final class BorderMetrics {
  private static BorderMetrics current = new BorderMetrics(new Insets(0, 0, 0, 0), new Insets(10, 10, 10, 10), 8, 4, 5, 12);

  public final Insets margin;
  public final Insets insets;
  public final int horizontalGap;
  public final int verticalGap;
  public final int cornerRadius;
  public final int labelGap;
  /**
   * Derived gaps: columns and rows are spaced by the horizontal and vertical gap, large row gaps
   * are twice the vertical gap, and a label is set apart from its field by the label gap.
   */
  public final int gap;
  public final int columnGap;
  public final int rowGap;
  public final int largeColumnGap;
  public final int largeRowGap;

  public BorderMetrics(Insets margin, Insets insets, int horizontalGap, int verticalGap, int cornerRadius, int labelGap) {
    this.margin = margin;
    this.insets = insets;
    this.horizontalGap = horizontalGap;
    this.verticalGap = verticalGap;
    this.cornerRadius = cornerRadius;
    this.labelGap = labelGap;
    this.gap = horizontalGap;
    this.columnGap = horizontalGap;
    this.rowGap = verticalGap;
    this.largeColumnGap = labelGap;
    this.largeRowGap = 2 * verticalGap;
  }

  public static synchronized BorderMetrics current() {
    return current;
  }

  public static BorderMetrics get() {
    return current();
  }

  public static BorderMetrics getInstance() {
    return current();
  }

  public static BorderMetrics getDefault() {
    return current();
  }

  public static synchronized void install(BorderMetrics metrics) {
    if (metrics == null) {
      throw new NullPointerException("metrics must not be null");
    }
    current = metrics;
  }
}
