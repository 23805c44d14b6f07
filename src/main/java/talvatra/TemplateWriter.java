package talvatra;

import java.io.IOException;
import java.io.Writer;

import javax.swing.text.BadLocationException;
import javax.swing.text.Element;

/**
 * Writes the lines of a document with the codec's line separator between them. A text that ends
 * with a line break has an empty last line, so the break is written back.
 */
public final class TemplateWriter {
  public static void writeAll(TextDocument document, Writer writer, BomAwareCodec codec) throws IOException {
    Element root = document.getDefaultRootElement();
    try {
      for (int i = 0; i < root.getElementCount(); i++) {
        Element line = root.getElement(i);
        if (i > 0) {
          codec.write(writer);
        }
        // Each line of the document holds its text and one "\n", which the separator replaces.
        writer.write(document.getText(line.getStartOffset(), line.getEndOffset() - line.getStartOffset() - 1));
      }
    } catch (BadLocationException e) {
      throw new IOException(e.getMessage());
    }
  }
}
