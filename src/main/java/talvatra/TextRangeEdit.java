package talvatra;

import java.util.List;

/**
 * Removes a range of characters from a TextDocument: the lines it touches are replaced by the
 * text left before and after it.
 */
public final class TextRangeEdit {

  private final TextDocument document;
  private final ItemResolver resolver;
  private final int offset;
  private final int length;

  public TextRangeEdit(TextDocument document, ItemResolver resolver, int offset, int length) {
    this.document = document;
    this.resolver = resolver;
    this.offset = offset;
    this.length = length;
  }

  public void apply() {
    final LineRoot root = document.rootElement;
    final TextBlockLine first = root.getLine(root.getLineStart(offset));
    final TextBlockLine last = root.getLine(root.getLineStart(offset + length));
    Assertions2.notNull(first);
    Assertions2.notNull(last);

    final String text = first.getText().substring(0, offset - first.getStartOffset())
        + last.getText().substring(offset + length - last.getStartOffset());
    // The kept text ends with the last line's break, which leaves an empty last element.
    final List lines = StringUtils.split(text, "\n", false);
    lines.remove(lines.size() - 1);
    LineInsertion.insertLines(first, last, (String[]) lines.toArray(new String[lines.size()]), resolver);
  }
}
