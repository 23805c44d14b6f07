/*
 * Describes how one line or block is painted: a background fill in the given colors and, on each
 * side flagged as an edge, a one-pixel outline column. leftNeighbor and rightNeighbor pick the
 * decoration to use beside this one from the shared LocationPairs, based on which edges this one
 * has.
 */
package talvatra;

import java.awt.Graphics;

public final class LineDecoration {
  private final LocationPairs styles;
  private final LabeledValue2 colors;
  private final LabeledValue2 edgeColors;
  private final boolean hasLeftEdge;
  private final boolean hasRightEdge;
  private final String label;

  public LineDecoration(LocationPairs styles, LabeledValue2 colors, LabeledValue2 edgeColors, boolean hasLeftEdge, boolean hasRightEdge, String label) {
    Assertions2.notNull(styles);
    Assertions2.notNull(colors);
    Assertions2.notNull(edgeColors);
    Assertions2.notNull(label);
    this.styles = styles;
    this.colors = colors;
    this.edgeColors = edgeColors;
    this.hasLeftEdge = hasLeftEdge;
    this.hasRightEdge = hasRightEdge;
    this.label = label;
  }

  public String toString() {
    // A dash marks each edged side, e.g. a label "x" with only a left edge prints "-x".
    return (hasLeftEdge ? "-" : "") + label + (hasRightEdge ? "-" : "");
  }

  /**
   * Paints the decoration to the given graphics context.
   *
   * @param g      Graphics context
   * @param x      X coordinate of the rectangle to be painted
   * @param y      Y coordinate of the rectangle to be painted
   * @param width  Width of the rectangle to be painted
   * @param height Height of the rectangle to be painted
   */
  public void paint(Graphics g, int x, int y, int width, int height) {
    fillBackground(g, this.colors, x, y, width, height);
    if (edgeColors == null) {
      return;
    }

    if (hasLeftEdge) {
      drawLeftEdge(g, edgeColors, x, y, width, height);
    }
    if (hasRightEdge) {
      drawRightEdge(g, edgeColors, x, y, width, height);
    }
  }

  /**
   * Left edge: this one; right edge only: recursiveIgnorePair; no edge: ignorePair.
   */
  public LineDecoration leftNeighbor() {
    if (hasLeftEdge) {
      return this;
    } else if (hasRightEdge) {
      return styles.recursiveIgnorePair;
    } else {
      return styles.ignorePair;
    }
  }

  /**
   * Right edge: this one; left edge only: recursiveIgnorePair; no edge: recursivePair. A
   * decoration with both edges returns itself from both sides.
   */
  public LineDecoration rightNeighbor() {
    if (hasRightEdge) {
      return this;
    } else if (hasLeftEdge) {
      return styles.recursiveIgnorePair;
    } else {
      return styles.recursivePair;
    }
  }

  private static void fillBackground(Graphics g, LabeledValue2 painting, int x, int y, int width, int height) {
    ColorPair colors = painting.value;
    // A null ColorPair paints nothing, so a LabeledValue2 without a value leaves the area
    // untouched; both edge helpers follow the same rule.
    if (colors == null) {
      return;
    }
    g.setColor(colors.fillColor);
    g.fillRect(x, y, width, height);
  }

  private static void drawLeftEdge(Graphics g, LabeledValue2 painting, int x, int y, int width, int height) {
    ColorPair colors = painting.value;
    if (colors == null) {
      return;
    }
    Assertions2.isTrue(width >= 0);
    g.setColor(colors.outlineColor);
    g.fillRect(x, y, 1, height);
  }

  private static void drawRightEdge(Graphics g, LabeledValue2 painting, int x, int y, int width, int height) {
    ColorPair colors = painting.value;
    if (colors == null) {
      return;
    }
    g.setColor(colors.outlineColor);
    // The outline takes the last column inside the rectangle: x 10 with width 5 draws column 14.
    g.fillRect(x + width - 1, y, 1, height);
  }
}
