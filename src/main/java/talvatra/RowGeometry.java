/*
 * Converts between line rows and pixel y positions in a ConflictSide, assuming every row is as
 * tall as the font's height. Top of row i is i*h and bottom is (i+1)*h-1 inclusive; for example,
 * with h 16, row 3 spans 48 to 63, and rowAt at y 50 gives 50/16 = 3.
 */
package talvatra;

import java.awt.FontMetrics;

public final class RowGeometry {
  /**
   * A pair's top is the top of its start node's row, while bottomOfNode uses the end node's row.
   */
  public static int topOfNode(ConflictSide tab, NodePair2 nodePair) {
    TextBlockLine start = RevisionNodes.getStartNode(nodePair);

    return topOfRow(tab, start);
  }

  public static int topOfRow(ConflictSide tab, TextBlockLine node2) {
    return topOfIndex(tab, tab.getDocument().rootElement.indexOfLine(node2));
  }

  public static int bottomOfNode(ConflictSide tab, NodePair2 nodePair) {
    TextBlockLine start = RevisionNodes.getEndNode(nodePair);

    return bottomOfRow(tab, start);
  }

  public static int bottomOfRow(ConflictSide tab, TextBlockLine node2) {
    return bottomOfIndex(tab, tab.getDocument().rootElement.indexOfLine(node2));
  }

  public static TextBlockLine rowAt(ConflictSide tab, int y) {
    // Integer division maps every pixel within a row to that row's index.
    int index = y / metricsOf(tab).getHeight();

    return tab.getDocument().rootElement.getLine(index);
  }

  public static int topOfIndex(ConflictSide tab, int index) {
    return index * metricsOf(tab).getHeight();
  }

  public static int bottomOfIndex(ConflictSide tab, int index) {
    return (index + 1) * metricsOf(tab).getHeight() - 1;
  }

  private static FontMetrics metricsOf(ConflictSide tab) {
    return tab.getFontMetrics(tab.getFont());
  }
}
