package talvatra;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

/**
 * Used for converting a multi-line string to a list of strings and back.
 */
public final class TextLines {
  /**
   * UniqueElementList is used as given. Order follows insertion.
   */
  private final UniqueElementList lines;

  /**
   * Creates a lines instance from the given string.
   *
   * @param text the list of lines as a string
   */
  public TextLines(final String text) {
    // A null text gives an empty list, the same as an empty string.
    this.lines = (text != null) ? splitLines(text) : new UniqueElementList();
  }

  /**
   * Creates a lines instance from the given list of lines.
   *
   * @param lines the list of lines
   */
  public TextLines(final Collection lines) {
    this.lines = new UniqueElementList(lines);
  }

  /**
   * Returns the lines as a list of strings.
   *
   * @return list of strings
   */
  public final List getLines() {
    // Returns a copy, so callers can't change the internal list.
    return new ArrayList(lines);
  }

  public final void addLine(final String line) {
    lines.add(line);
  }

  /**
   * Returns the lines as a newline separated string, or null if there are no lines.
   *
   * @return newline separated string
   */
  public final String toText() {
    return joinLines(lines);
  }

  //
  // private helper methods
  //

  /*--- Text/Lines conversion ---*/

  /**
   * Converts a list of strings to a multi-line string.
   *
   * @param lines list of strings
   * @return string with the content of the list separated by newlines
   */
  private static String joinLines(final UniqueElementList lines) {
    // No lines give null, not "", so a round trip of "" or null stays null.
    if (lines.isEmpty()) {
      return null;
    } else {
      StringBuffer text = new StringBuffer();

      // Every line, including the last, ends with "\n". For example, ["a", "b"] gives "a\nb\n".
      for (Iterator iterator = lines.iterator(); iterator.hasNext();) {
        String line = (String) iterator.next();
        text.append(line).append("\n");
      }

      return text.toString();
    }
  }

  /**
   * Tokenizes the given string at tabs and line breaks to
   * get the lines.
   *
   * @param multilines newline separated string
   * @return list of strings
   */
  private static UniqueElementList splitLines(final String multilines) {
    final UniqueElementList lines = new UniqueElementList();

    // Tabs split lines just like line breaks. "a\tb\r\nc" gives ["a", "b", "c"], and the
    // delimiters never appear in a line.
    StringTokenizer tokenizer = new StringTokenizer(multilines, "\t\n\r");
    while (tokenizer.hasMoreTokens()) {
      String line = tokenizer.nextToken();
      if (line.length() == 0) continue;

      lines.add(line);
    }

    return lines;
  }
}
