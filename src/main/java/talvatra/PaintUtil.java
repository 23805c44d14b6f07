package talvatra;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;

/**
 * Paints the backgrounds and block borders of the lines of a compare text area. A line's colours
 * come from its document's status provider: the block colour fills the row, and the first and
 * last rows of a block get a border line in the status colours.
 */
public final class PaintUtil {
  public static final Color highlightColor = new Color(255, 200, 0);

  public static void paintBackground(ConflictSide side, Graphics g) {
    g.setColor(side.getBackground());
    g.fillRect(0, 0, side.getWidth(), side.getHeight());
  }

  /**
   * Fills the row of the line whose text baseline is y with its block colour, then lets the
   * view's style paint the line's gutter.
   */
  public static void paintRow(WrappedTextLine view, Graphics g, TextBlockLine line, int y) {
    ColorPair info = view.getDocumentModel().context.fetchInfo(line);
    if (info != null) {
      paintRowBand(view, g, y, info.top);
    }
    view.context.getStyle().paint(view, line, g, y);
  }

  /**
   * Draws the top border of a block's first row and the bottom border of its last row.
   */
  public static void paintOverlay(WrappedTextLine view, Graphics g, TextBlockLine line, int y) {
    StatusProvider provider = view.getDocumentModel().context;
    FontMetrics metrics = view.getFontMetrics();
    int top = y - metrics.getAscent();
    int width = view.getContainer().getWidth();
    ColorPair first = provider.fetchStatus(line, RevisionNodes.isFirstOfRevision(line));
    if (first != null) {
      g.setColor(first.bottom);
      g.drawLine(0, top, width, top);
    }
    ColorPair last = provider.fetchRemoteStatus(line, RevisionNodes.isLastOfRevision(line));
    if (last != null) {
      g.setColor(last.bottom);
      g.drawLine(0, top + metrics.getHeight() - 1, width, top + metrics.getHeight() - 1);
    }
  }

  public static void paintRowBand(WrappedTextLine view, Graphics g, int y, Color color) {
    FontMetrics metrics = view.getFontMetrics();
    g.setColor(color);
    g.fillRect(0, y - metrics.getAscent(), view.getContainer().getWidth(), metrics.getHeight());
  }
}
