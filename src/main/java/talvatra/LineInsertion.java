/*
 * Inserts text at a character offset in a line-structured document by splitting the target line at
 * the offset, joining head, text and tail, and replacing the original line with the resulting
 * lines. The static insertLines performs that replacement for any range of lines and can be used
 * on its own.
 */
package talvatra;

import java.util.List;

import javax.swing.text.BadLocationException;

public final class LineInsertion {
  private final TextDocument document;
  private final ItemResolver resolver;

  private final int offset;
  private final String text;

  /**
   * Removes firstLine through lastLine, inclusive, from their section, then writes each new text
   * line at consecutive indexes starting where firstLine was, using the resolver's value for
   * firstLine for every one of them.
   */
  public static void insertLines(final TextBlockLine firstLine, final TextBlockLine lastLine, final String[] textLines, final ItemResolver hashResolver) {
    final LineRoot section = firstLine.parentSection;

    final int lineIndex = section.indexOfLine(firstLine);

    final TextDocument document = (TextDocument) firstLine.parentSection.document;

    // remove lines between (including)
    TextBlockLine next = firstLine;
    TextBlockLine line;
    // The next sibling is fetched before the current line is removed so the walk can continue past
    // it; the loop ends once lastLine has been removed.
    do {
      line = next;
      next = SiblingNavigator.nextItem(next);
      section.removeLine(line);
    }
    while (line != null && line != lastLine);

    for (int i = 0; i < textLines.length; i++) {
      final String text = textLines[i];
      document.replaceAt(text, hashResolver.resolve(firstLine), lineIndex + i);
    }
  }

  public LineInsertion(final TextDocument document, final ItemResolver resolver, final int offset, final String text) {
    this.document = document;
    this.resolver = resolver;

    this.offset = offset;
    this.text = text;
  }

  public final void insert() throws BadLocationException {
    // Maps the offset to the start of its line and then to the line object; a null line means no
    // line covers the offset.
    final int lineOffset = document.rootElement.getLineStart(offset);
    final TextBlockLine line = document.rootElement.getLine(lineOffset);

    if (line == null) {
      throw new BadLocationException("Can't insert for offset " + offset, offset);
    }

    // replace the line with the split text
    insertLines(
        line, line,
        buildLines(line, offset, text),
        resolver);
  }

  private static String[] buildLines(final TextBlockLine line, final int offset, final String notation) {
    // Offset relative to the line start; it must lie between 0 and the line's weight, so inserting
    // at the very end of the line is allowed.
    final int offsetInLine = offset - line.getStartOffset();
    Assertions2.isTrue(offsetInLine >= 0 && offsetInLine <= line.getWeight());

    final String headText = line.getText().substring(0, offsetInLine);
    final String tailText = line.getText().substring(offsetInLine);

    final StringBuffer buffer = new StringBuffer();
    buffer.append(headText);
    buffer.append(notation);
    buffer.append(tailText);

    // e.g. line text "ab" split at 1 with "X\nY" joins to "aX\nYb", which becomes the two lines
    // "aX" and "Yb". An empty final piece, as left by a trailing newline, is dropped so no extra
    // blank line is inserted.
    final List list = StringUtils.split(buffer.toString(), "\n", false);
    final int lastIndex = list.size() - 1;
    final String last = (String) list.get(lastIndex);
    if (last.length() == 0) {
      list.remove(lastIndex);
    }

    return (String[]) list.toArray(new String[0]);
  }
}
