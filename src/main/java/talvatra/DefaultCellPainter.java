package talvatra;

import java.awt.Color;
import java.awt.Graphics;

/**
 * Paints the one-based line number in front of each line, right-aligned in a column as wide as
 * the largest number.
 */
public final class DefaultCellPainter implements CellPainter {
  public final void paint(WrappedTextLine view, TextBlockLine line, Graphics graphics, int baseline) {
    LineRoot root = view.getDocumentModel().rootElement;
    String number = String.valueOf(root.indexOfLine(line) + 1);
    int width = view.getFontMetrics().stringWidth(number);
    graphics.setColor(Color.gray);
    graphics.drawString(number, measure(view) - 8 - width, baseline);
  }

  public final int measure(WrappedTextLine view) {
    int digits = String.valueOf(view.getDocumentModel().rootElement.getLineCount()).length();
    return view.getFontMetrics().stringWidth(StringUtils.padRight("", digits, '9')) + 8;
  }
}
