package talvatra;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PushbackInputStream;
import java.io.Reader;
import java.io.Writer;

/**
 * Reads and writes the content of one file. If BOM detection is on, a byte order mark that
 * starts the read content selects its encoding and is skipped, and the writer puts it back in
 * front of the written content. Otherwise the reader and writer factories decide the encoding.
 * Lines are ended by the line separator writer.
 */
public final class BomAwareCodec implements ItemHandler {
  private static final String[] ENCODINGS = {"UTF-8", "UTF-16BE", "UTF-16LE"};
  private static final byte[][] BOMS = {
      {(byte) 0xEF, (byte) 0xBB, (byte) 0xBF}, {(byte) 0xFE, (byte) 0xFF}, {(byte) 0xFF, (byte) 0xFE}};

  public static BomAwareCodec create(ReaderFactory readerFactory, WriterFactory2 writerFactory, ContentWriter lineSeparator, boolean detectBom) {
    return new BomAwareCodec(readerFactory, writerFactory, lineSeparator, detectBom);
  }

  private final ReaderFactory readerFactory;
  private final WriterFactory2 writerFactory;
  private final ContentWriter lineSeparator;
  private final boolean detectBom;
  /**
   * Index into BOMS of the mark found by the last createReader, or -1.
   */
  private int bom = -1;

  private BomAwareCodec(ReaderFactory readerFactory, WriterFactory2 writerFactory, ContentWriter lineSeparator, boolean detectBom) {
    this.readerFactory = readerFactory;
    this.writerFactory = writerFactory;
    this.lineSeparator = lineSeparator;
    this.detectBom = detectBom;
  }

  public final Reader createReader(InputStream stream) throws IOException {
    bom = -1;
    if (!detectBom) {
      return readerFactory.createReader(stream);
    }
    final PushbackInputStream in = new PushbackInputStream(stream, 3);
    final byte[] head = new byte[3];
    int count = 0;
    int n;
    while (count < head.length && (n = in.read(head, count, head.length - count)) > 0) {
      count += n;
    }
    for (int i = 0; i < BOMS.length && bom < 0; i++) {
      if (startsWith(head, count, BOMS[i])) {
        bom = i;
      }
    }
    final int skip = bom >= 0 ? BOMS[bom].length : 0;
    in.unread(head, skip, count - skip);
    return bom >= 0 ? new InputStreamReader(in, ENCODINGS[bom]) : readerFactory.createReader(in);
  }

  public final Writer openWriter(OutputStream stream) throws IOException {
    if (bom < 0) {
      return writerFactory.openWriter(stream);
    }
    stream.write(BOMS[bom]);
    return new OutputStreamWriter(stream, ENCODINGS[bom]);
  }

  /**
   * Writes a line end.
   */
  public final void write(Writer writer) throws IOException {
    lineSeparator.write(writer);
  }

  private static boolean startsWith(byte[] head, int count, byte[] prefix) {
    if (count < prefix.length) {
      return false;
    }
    for (int i = 0; i < prefix.length; i++) {
      if (head[i] != prefix[i]) {
        return false;
      }
    }
    return true;
  }
}
