package talvatra;

import java.io.IOException;
import java.io.Writer;

import javax.swing.text.BadLocationException;
import javax.swing.text.Element;

/**
 * Writes the lines of a document, each ended by the codec's line separator.
 */
public final class TemplateWriter {
  public static void writeAll(TextDocument document, Writer writer, BomAwareCodec codec) throws IOException {
    Element root = document.getDefaultRootElement();
    try {
      for (int i = 0; i < root.getElementCount(); i++) {
        Element line = root.getElement(i);
        // Each line of the document holds its text and one "\n", which the separator replaces.
        writer.write(document.getText(line.getStartOffset(), line.getEndOffset() - line.getStartOffset() - 1));
        codec.write(writer);
      }
    } catch (BadLocationException e) {
      throw new IOException(e.getMessage());
    }
  }
}
