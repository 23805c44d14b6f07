package talvatra;

import java.io.IOException;
import java.io.Reader;

/**
 * Reads lines out of a Reader and emits them via a callback
 * function.  It understands CR, LF, CR&LF and LF&CR as newline delimiters.
 * <p/>
 * The last line is always emitted, even if it is empty.
 */
public abstract class LineReader {
  /**
   * The buffer is shared and cleared after emit returns, so its text must be copied to be kept.
   * systemLineEnd is false only for the last line.
   */
  public abstract void emit(StringBuffer line, boolean systemLineEnd) throws IOException;

  /**
   * Read lines out of the reader.
   *
   * @param reader The Reader to read lines from.
   * @throws IOException if any i/o error occured
   */
  public final void readLines(Reader reader) throws IOException {
    int theChar;
    // Holds the character that would complete a two-character line end, or 0 for none. "a\r\nb"
    // emits "a" and "b"; "a\n\n" emits "a", "" and "".
    char okSecondCharOfLineEnd = 0;
    try {
      while ((theChar = reader.read()) >= 0) {
        char ch = (char) theChar;

        if (okSecondCharOfLineEnd != 0) {
          if (ch == okSecondCharOfLineEnd) {
            okSecondCharOfLineEnd = 0;
            continue;
          }

          // Any other character drops the pending pair and is handled normally.
          okSecondCharOfLineEnd = 0;
        }

        if (ch == '\r') {
          // possible end of line
          emitLine(true);
          okSecondCharOfLineEnd = '\n';
        } else if (ch == '\n') {
          // possible end of line
          emitLine(true);
          okSecondCharOfLineEnd = '\r';
        } else {
          lineBuffer.append(ch);
        }
      }

      // don't forget the last line
      emitLine(false);
    } 
    finally {
      // The reader is closed even after an error; a failing close is ignored.
      if (reader != null) {
        try {
          reader.close();
        } catch (IOException ignored) {
        }
      }
    }
  }

  // --- Non-public methods. ---

  private void emitLine(boolean systemLineEnd) throws IOException {
    emit(lineBuffer, systemLineEnd);
    // resets the StringBuffer
    lineBuffer.setLength(0);
  }

  // --- Fields. ---
  private final StringBuffer lineBuffer = new StringBuffer(512);

}
