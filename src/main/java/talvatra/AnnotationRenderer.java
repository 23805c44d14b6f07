/*
 * Paints the annotation column of a text view, one row per line. The constructor fixes the column
 * widths and decides once, from the collector's name and date lists, whether placeholder cells are
 * needed. paint tints the row band with a translucent highlight and then draws the text that
 * formatRow builds: the line number, the owner's revision text, an optional path and an optional
 * author, each separated by two spaces. measure sizes the column from the same maximum lengths and
 * separators, so the widths used there and in formatRow must stay in step.
 */
package talvatra;

import java.awt.Color;
import java.awt.Graphics;

public final class AnnotationRenderer implements CellPainter {
  /**
   * Built once from PaintUtil's highlight colour, keeping its red, green and blue but with alpha
   * 64 of 255, so the band only tints the row.
   */
  private static final Color highlightColor;
  private final LogEntryCollector5 annotations;
  private final boolean showAuthor;
  private final boolean showDate;

  static {
    Color base = PaintUtil.highlightColor;
    highlightColor = new Color(base.getRed(), base.getGreen(), base.getBlue(), 64);
  }

  public AnnotationRenderer(LogEntryCollector5 annotations) {
    Assertions2.notNull(annotations);
    this.annotations = annotations;
    // Both flags are computed once here, so later changes to the collector's lists do not affect
    // them.
    this.showAuthor = !annotations.getNames().isEmpty();
    this.showDate = !annotations.getDates().isEmpty();
  }

  public final void paint(WrappedTextLine view, TextBlockLine row, Graphics graphics, int baseline) {
    // The row's context object must be a RevisionInfo, or this cast fails.
    RevisionInfo info = (RevisionInfo)row.lineContext;
    PaintUtil.paintRowBand(view, graphics, baseline, highlightColor);
    String text = formatRow(view, row, info);
    graphics.setColor(Color.black);
    graphics.drawString(text, 0, baseline);
  }

  public final int measure(WrappedTextLine view) {
    // Builds a run of '9' characters as long as the widest possible row, counting each two-space
    // separator. For example, a line-number width of 3 and maximum lengths 5, 8 and 20 give
    // 3+2+5+2+8+2+20 = 42 characters. The extra 8 pixels are added on top of that string's width.
    String sample = StringUtils.padRight("", lineNumberWidth(view) + 2 + this.annotations.maxPathLength + 2 + this.annotations.maxNameLength + 2 + this.annotations.maxMessageLength, '9');
    return view.getFontMetrics().stringWidth(sample) + 8;
  }

  private String formatRow(WrappedTextLine view, TextBlockLine row, RevisionInfo info) {
    int lineIndex;
    // The row's index in the document's root element is turned into a 1-based number and padded to
    // the width shared by every row.
    String lineNumber = StringUtils.padAt(formatLineNumber(lineIndex = view.getDocumentModel().rootElement.indexOfLine(row)), lineNumberWidth(view), 0, ' ');
    String revisionNumber = StringUtils.padAt(info.owner.asText(), this.annotations.maxPathLength, 0, ' ');
    String path;
    // When the path is missing but showAuthor is set, "?" fills the cell so that later cells stay
    // aligned. When both are absent, the whole path cell and its separator are left out.
    if ((path = info.path) == null && this.showAuthor) {
      path = "?";
    }
    String pathPart = path != null ? new StringBuffer().append("  ").append(StringUtils.padRight(path, this.annotations.maxNameLength, ' ')).toString() : "";
    String author;
    // The same placeholder rule applies to the author cell, keyed on showDate.
    if ((author = info.author) == null && this.showDate) {
      author = "?";
    }
    String authorPart = author != null ? new StringBuffer().append("  ").append(StringUtils.padRight(author, this.annotations.maxMessageLength, ' ')).toString() : "";
    return new StringBuffer().append(lineNumber).append("  ").append(revisionNumber).append(pathPart).append(authorPart).toString();
  }

  private static String formatLineNumber(int lineIndex) {
    // Indexes are 0-based, so 0 is shown as "1".
    return String.valueOf(lineIndex + 1);
  }

  private static int lineNumberWidth(WrappedTextLine view) {
    // Uses the digit count of the element count plus one. For example, 99 elements give
    // countDigits(100), so every line number is padded to 3 characters.
    return LongDigits.countDigits(view.getDocumentModel().rootElement.getElementCount() + 1);
  }
}
